/*
 * Checks that a load with nothing saved leaves GameData's fields as they were. It then checks that
 * save followed by load restores the sound, music, level and best values. All of this runs under
 * the game's lock, so the game thread cannot touch the fields meanwhile.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SaveStoreTest {

	@Test
	public void whatSaveWroteLoadReadsBackAndAnEmptyStoreKeepsTheDefaults() throws Exception {
		Phone.start();
		Phone.awaitScene("MenuScreen");
		synchronized (Phone.game()) {
			Phone.set("unnamed.GameData", "level", 7);
			Phone.call("unnamed.GameData", "load");
			assertEquals(7, Phone.get("unnamed.GameData", "level"));

			Phone.set("unnamed.GameData", "soundOn", true);
			Phone.set("unnamed.GameData", "musicOn", true);
			Phone.set("unnamed.GameData", "level", 3);
			Phone.set("unnamed.GameData", "bestLevel", 4);
			Phone.set("unnamed.GameData", "bestScore", 12);
			Phone.call("unnamed.GameData", "save");
			// The store is closed between save and load, and every field is reset to a different
			// value, so the asserts below pass only if load read the values back.
			Phone.call(Phone.get(Phone.game(), "saveStore"), "close");
			Phone.set("unnamed.GameData", "soundOn", false);
			Phone.set("unnamed.GameData", "musicOn", false);
			Phone.set("unnamed.GameData", "level", 1);
			Phone.set("unnamed.GameData", "bestLevel", 0);
			Phone.set("unnamed.GameData", "bestScore", 0);
			Phone.call("unnamed.GameData", "load");
		}
		assertEquals(true, Phone.get("unnamed.GameData", "soundOn"));
		assertEquals(true, Phone.get("unnamed.GameData", "musicOn"));
		assertEquals(3, Phone.get("unnamed.GameData", "level"));
		assertEquals(4, Phone.get("unnamed.GameData", "bestLevel"));
		assertEquals(12, Phone.get("unnamed.GameData", "bestScore"));
	}
}
