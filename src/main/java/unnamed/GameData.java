/*
 * Keeps settings and progress in static fields, read from and written to the game's save store in
 * one fixed order: two booleans, then three ints.
 */
package unnamed;

import Core.GameMain;
import Core.SaveStore;

public final class GameData {
	public static boolean soundOn = false;
	public static boolean musicOn = false;
	public static int level = 1;
	public static int bestLevel = 0;
	public static int bestScore = 0;

	public static void load() {
		SaveStore ss = GameMain.instance.saveStore;
		// If the store cannot be opened, the defaults above stay.
		if (ss.open(false)) {
			soundOn = ss.readBoolean();
			musicOn = ss.readBoolean();
			level = ss.readInt();
			bestLevel = ss.readInt();
			bestScore = ss.readInt();
		}
	}

	public static void save() {
		SaveStore ss = GameMain.instance.saveStore;
		if (ss.open(true)) {
			ss.writeBoolean(soundOn);
			ss.writeBoolean(musicOn);
			ss.writeInt(level);
			ss.writeInt(bestLevel);
			ss.writeInt(bestScore);
			ss.commit();
		}
	}
}
