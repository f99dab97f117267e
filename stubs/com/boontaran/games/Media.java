// Replaces the outside library com.boontaran; written from its callers in this project.
package com.boontaran.games;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * Sounds and musics, by file name, from two folders of an already loaded AssetManager. update()
 * runs the music fades and the delayed sounds.
 */
public class Media {
	private final AssetManager assets;
	private final String soundDir;
	private final String musicDir;
	private final ObjectMap<Music, Fade> fades = new ObjectMap<Music, Fade>();
	private final Array<Fade> doneFades = new Array<Fade>();
	private final Array<DelayedSound> delayed = new Array<DelayedSound>();

	private static class Fade {
		Music music;
		float from, to, time, duration;
		boolean stopAtEnd;
	}

	private static class DelayedSound {
		Sound sound;
		float time, volume;
	}

	public Media(AssetManager assets, String soundDir, String musicDir) {
		this.assets = assets;
		this.soundDir = soundDir;
		this.musicDir = musicDir;
	}

	private <T> T get(String dir, String name, Class<T> type) {
		return assets.get(dir + "/" + name, type);
	}

	public void playSound(String name) {
		playSound(name, 0, 1);
	}

	/** Plays the sound at that volume (0 to 1) after delay seconds of update time. */
	public void playSound(String name, float delay, float volume) {
		Sound sound = get(soundDir, name, Sound.class);
		if (delay <= 0) {
			sound.play(volume);
			return;
		}
		DelayedSound d = new DelayedSound();
		d.sound = sound;
		d.time = delay;
		d.volume = volume;
		delayed.add(d);
	}

	/** Plays the music looping at full volume; a music already playing goes on. */
	public void playMusic(String name) {
		Music music = get(musicDir, name, Music.class);
		fades.remove(music);
		music.setLooping(true);
		music.setVolume(1);
		if (!music.isPlaying()) music.play();
	}

	/** Raises the music from its volume (0 when it was silent) to volume over seconds. */
	public void playMusicFadeIn(String name, boolean loop, float volume, float seconds) {
		Music music = get(musicDir, name, Music.class);
		music.setLooping(loop);
		if (!music.isPlaying()) {
			fades.remove(music);
			music.setVolume(0);
			music.play();
		}
		fade(music, volume, seconds, false);
	}

	/** Lowers the music to silence over seconds, then stops it. */
	public void stopMusicFadeout(String name, float seconds) {
		Music music = get(musicDir, name, Music.class);
		if (!music.isPlaying()) {
			fades.remove(music);
			return;
		}
		fade(music, 0, seconds, true);
	}

	public void stopMusic(String name) {
		Music music = get(musicDir, name, Music.class);
		fades.remove(music);
		music.stop();
	}

	private void fade(Music music, float to, float seconds, boolean stopAtEnd) {
		Fade f = new Fade();
		f.music = music;
		f.from = music.getVolume();
		f.to = to;
		f.duration = seconds;
		f.stopAtEnd = stopAtEnd;
		fades.put(music, f);
		if (seconds <= 0) update(0);
	}

	public void update(float delta) {
		for (Fade f : fades.values()) {
			f.time += delta;
			if (f.time >= f.duration) {
				f.music.setVolume(f.to);
				if (f.stopAtEnd) f.music.stop();
				doneFades.add(f);
			} else {
				f.music.setVolume(f.from + (f.to - f.from) * f.time / f.duration);
			}
		}
		for (Fade f : doneFades) fades.remove(f.music);
		doneFades.clear();

		for (int i = delayed.size - 1; i >= 0; i--) {
			DelayedSound d = delayed.get(i);
			d.time -= delta;
			if (d.time <= 0) {
				delayed.removeIndex(i);
				d.sound.play(d.volume);
			}
		}
	}
}
