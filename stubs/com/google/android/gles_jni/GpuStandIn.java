// Stand-in for the device's GPU: GL10 and libGDX GL20 answered by proxies that draw nothing.
// Names (buffers, textures, shaders, programs) are handed out in increasing order, shaders compile
// and link, framebuffers are complete; every other call answers its type's default.
package com.google.android.gles_jni;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicInteger;

import com.badlogic.gdx.graphics.GL20;

import javax.microedition.khronos.opengles.GL10;

public final class GpuStandIn {
	/**
	 * One counter serves every object kind and both proxies, unlike GL, where each kind of object
	 * has its own names.
	 */
	private static final AtomicInteger names = new AtomicInteger(1);

	private GpuStandIn() {
	}

	public static GL10 gl10() {
		return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
				(proxy, method, args) -> answer(method.getName(), method.getReturnType(), args));
	}

	public static GL20 gl20() {
		return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] { GL20.class },
				(proxy, method, args) -> answer(method.getName(), method.getReturnType(), args));
	}

	private static Object answer(String name, Class<?> type, Object[] args) {
		if (name.startsWith("glGen") || name.startsWith("glCreate")) {
			if (args != null && args.length == 2 && args[1] instanceof IntBuffer) {
				IntBuffer buffer = (IntBuffer) args[1];
				for (int i = 0; i < (Integer) args[0]; i++) buffer.put(buffer.position() + i, names.getAndIncrement());
				return null;
			}
			if (type == int.class) return names.getAndIncrement();
		}
		if ((name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) && args[2] instanceof IntBuffer) {
			int pname = (Integer) args[1];
			boolean ok = pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS;
			((IntBuffer) args[2]).put(0, ok ? 1 : 0);
			return null;
		}
		if (name.equals("glGetIntegerv") && args[1] instanceof IntBuffer) {
			int pname = (Integer) args[0];
			// Limits are fixed here (4096, 16, else 0), whereas a real GPU reports its own.
			int value = pname == GL20.GL_MAX_TEXTURE_SIZE ? 4096 : pname == GL20.GL_MAX_TEXTURE_IMAGE_UNITS ? 16 : 0;
			((IntBuffer) args[1]).put(0, value);
			return null;
		}
		if (name.equals("glCheckFramebufferStatus")) return GL20.GL_FRAMEBUFFER_COMPLETE;
		if (name.equals("glGetString")) return "OpenGL ES 2.0 stand-in";
		if (type == String.class) return "";
		if (type == boolean.class) return false;
		if (type == int.class) return 0;
		if (type == float.class) return 0f;
		if (type == long.class) return 0L;
		return null;
	}
}
