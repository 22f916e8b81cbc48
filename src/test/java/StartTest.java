/*
 * Right after start the splash scene is current and the game reports the 240 by 320 screen; the
 * menu follows.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StartTest {

	@Test
	public void theStartedMidletShowsTheSplashThenTheMenu() throws Exception {
		Phone.start();
		assertEquals("SplashScene", Phone.scene().getClass().getSimpleName());
		assertEquals(240, Phone.get("Core.GameMain", "screenWidth"));
		assertEquals(320, Phone.get("Core.GameMain", "screenHeight"));
		Phone.awaitScene("MenuScreen");
	}
}
