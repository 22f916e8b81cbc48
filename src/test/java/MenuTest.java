/*
 * Checks both ways into the game from the menu (the select key and a tap at the play button's
 * point) and the right soft key back. It also checks that the left soft key destroys the MIDlet
 * and clears the game's save store.
 */
import static org.junit.Assert.assertNull;

import javax.microedition.midlet.MIDlet;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class MenuTest {

	@Test
	public void selectAndThePlayButtonOpenTheGameAndTheLeftSoftKeyEndsTheMidlet() throws Exception {
		Phone.start();
		Phone.awaitScene("MenuScreen");
		Phone.key(Phone.SELECT);
		Phone.awaitScene("GameplayScene");
		Phone.key(Phone.RIGHT_SOFT);
		Phone.awaitScene("MenuScreen");
		Phone.tap(120, 220);
		Phone.awaitScene("GameplayScene");
		Phone.key(Phone.RIGHT_SOFT);
		Phone.awaitScene("MenuScreen");

		MIDlet midlet = Phone.midlet();
		Phone.key(Phone.LEFT_SOFT);
		Phone.await(() -> MIDletBridge.getMIDletContext(midlet) == null, 5000);
		assertNull(Phone.get(Phone.game(), "saveStore"));
	}
}
