/*
 * Drives a full run on the emulated phone: from the menu into the game, then a bot that taps the
 * screen to fly through two gaps and crash, then the result scene. A retry must start a new scene
 * at score 0, and a return to the menu is checked against GameData after a reload.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class GameplayTest {

	/** Taps to keep the bird in the next gap until it has scored twice, then lets it fall. */
	private static void play() throws Exception {
		// Gives up after 30 seconds, so a run that never ends cannot hang the test.
		long end = System.currentTimeMillis() + 30000;
		while (System.currentTimeMillis() < end) {
			boolean flap;
			synchronized (Phone.game()) {
				Object board = Phone.get(Phone.scene(), "board");
				Object player = Phone.get(board, "player");
				if ((Boolean) Phone.get(player, "stopped")) {
					return;
				}
				int x = (Integer) Phone.get(player, "posX");
				int bottom = (Integer) Phone.get(player, "posY") + (Integer) Phone.call(player, "getHeight");
				Object next = null;
				// Picks the obstacle with the smallest right edge that is not yet behind the
				// bird's x, which is the next gap to fly through.
				for (Object obstacle : (Object[]) Phone.get(board, "obsList")) {
					int right = (Integer) Phone.get(obstacle, "x") + (Integer) Phone.get(obstacle, "width");
					if (right >= x && (next == null || right < (Integer) Phone.get(next, "x") + (Integer) Phone.get(next, "width"))) {
						next = obstacle;
					}
				}
				int gapBottom = (Integer) Phone.get(next, "y") + (Integer) Phone.get(next, "height");
				boolean done = (Integer) Phone.get(board, "score") >= 2 && !(Boolean) Phone.get(next, "scored");
				boolean falling = !(Boolean) Phone.get(player, "rising");
				// Taps once to start the run, then only while the bird falls with its bottom lower
				// than 22 pixels above the gap's bottom: with a gap at y 100 and height 80 it
				// flaps once bottom passes 158. After two points it stops flapping before the next
				// gap, so the bird falls.
				flap = !(Boolean) Phone.get(board, "started") || !done && falling && bottom > gapBottom - 22;
			}
			if (flap) {
				Phone.tap(120, 160);
				Thread.sleep(60);
			}
			Thread.sleep(5);
		}
	}

	@Test
	public void aRunScoresInTheGapsEndsOnTheGroundAndRetryStartsAnother() throws Exception {
		Phone.start();
		Phone.awaitScene("MenuScreen");
		Phone.key(Phone.SELECT);
		Phone.awaitScene("GameplayScene");
		Object gameplay = Phone.scene();
		play();
		int score = (Integer) Phone.get(Phone.get(gameplay, "board"), "score");
		assertTrue(score >= 2);

		Phone.awaitScene("ResultScene");
		Object result = Phone.scene();
		assertEquals(score, Phone.get(result, "score"));
		assertNotNull(Phone.get(result, "medalImage"));

		Phone.key(Phone.SELECT);
		Phone.awaitScene("GameplayScene");
		assertNotSame(gameplay, Phone.scene());
		assertEquals(0, Phone.get(Phone.get(Phone.scene(), "board"), "score"));

		// the back key saves the settings and keeps the best score in the store
		Phone.key(Phone.RIGHT_SOFT);
		Phone.awaitScene("MenuScreen");
		synchronized (Phone.game()) {
			Phone.call("unnamed.GameData", "load");
		}
		assertEquals(score, Phone.get("unnamed.GameData", "bestScore"));
	}
}
