/*
 * Persists progress in a DataManager store named jailbreak. World and level progress default to 1,
 * and each level's stars default to -1. A running star total is kept in step by adding the
 * difference each time a level's stars are saved.
 */
package com.talvibex.supertoad;

import com.boontaran.DataManager;

public class Data {

	private DataManager manager;
	
	public Data()
	{
		manager = new DataManager("jailbreak");
	}

	public int getWorldProgress()
	{
		return manager.getInt("wpg", 1);
	}

	public void setWorldProgress(int id)
	{
		if (id > getWorldProgress())
		{
			manager.saveInt("wpg", id);
		}
	}

	public int getLevelProgress()
	{
		return manager.getInt("lpg", 1);
	}

	public void setLevelProgress(int id, boolean alowLess)
	{
		// Progress only rises unless alowLess is set; with 3 stored, setLevelProgress(2, false)
		// keeps 3, while setLevelProgress(2, true) stores 2.
		if (alowLess || id > getLevelProgress())
		{
			manager.saveInt("lpg", id);
		}
	}

	public void setStars(int worldId, int levelId, int num)
	{
		setStars(worldId, levelId, num, false);
	}

	public void setStars(int worldId, int levelId, int num, boolean dirty)
	{
		int oldStars = getStars(worldId, levelId);

		if (dirty || num > oldStars)
		{
			// -1 means no record yet, which counts as 0 stars in the total.
			int starsDiff = num - Math.max(oldStars, 0);
			manager.saveInt("s" + worldId + "w" + levelId, num);
			// With old 1 and new 3, the total grows by 2; with dirty true, old 2 and new 0, it
			// drops by 2.
			setTotalStars(getTotalStars() + starsDiff);
		}

	}

	public int getStars(int worldId, int levelId)
	{
		return manager.getInt("s" + worldId + "w" + levelId, -1);
	}

	public int getTotalStars()
	{
		return manager.getInt("tsp", 0);
	}

	public void setTotalStars(int num)
	{
		manager.saveInt("tsp", num);
	}
	
	
}
