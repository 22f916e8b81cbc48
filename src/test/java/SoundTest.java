/*
 * Checks that the menu's right soft key starts the music and that a reload afterwards keeps the
 * best score. It also checks that pausing the MIDlet drops the player at once, that resuming
 * restarts the music, and that pressing the key again stops it.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import javax.sound.sampled.Clip;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class SoundTest {

	private static boolean playing() throws Exception {
		Object player = Phone.get(Phone.get("Core.SoundManager", "instance"), "player");
		// Music counts as playing only when a player exists and its Java Sound clip is running.
		return player != null && ((Clip) Phone.get(player, "clip")).isRunning();
	}

	private static Object player() throws Exception {
		return Phone.get(Phone.get("Core.SoundManager", "instance"), "player");
	}

	@Test
	public void theSoundButtonAndThePauseStartAndStopTheMusic() throws Exception {
		Phone.start();
		Phone.awaitScene("MenuScreen");
		Phone.set("unnamed.GameData", "bestScore", 9);
		Phone.key(Phone.RIGHT_SOFT);
		Phone.await(SoundTest::playing, 5000);
		synchronized (Phone.game()) {
			Phone.call("unnamed.GameData", "load");
		}
		assertEquals(9, Phone.get("unnamed.GameData", "bestScore"));

		MIDletBridge.getMIDletAccess(Phone.midlet()).pauseApp();
		assertNull(player());
		MIDletBridge.getMIDletAccess(Phone.midlet()).startApp();
		Phone.await(SoundTest::playing, 5000);

		Phone.key(Phone.RIGHT_SOFT);
		Phone.await(() -> player() == null, 5000);
	}
}
