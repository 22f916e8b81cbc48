/*
 * Acts as the single game host that owns the active scene and passes platform callbacks to it. The
 * constructor sets the static instance and starts sound. Then detectPlatform and setScreenSize
 * must run before any input, paint or tick call, because setScreenSize creates the first scene (id
 * 0) and those handlers dereference currentScene. setScene builds a scene by id and can keep the
 * old one underneath so paint draws both. The switching flag makes paint and tick skip work while
 * a scene is being replaced. Input handlers remember the scene id seen at press, so a release that
 * arrives after a scene change is dropped.
 */
package Core;

import javax.microedition.lcdui.Graphics;

import unnamed.GameScreen;
import unnamed.GameplayScene;
import unnamed.MenuScreen;
import unnamed.ResultScene;
import unnamed.ScoreDigits;
import unnamed.SplashScene;

public final class GameMain {
	
	/**
	 * Device class code set by detectPlatform from the user agent; it is reset to 0 when the agent
	 * is empty.
	 */
	public static int platformType = 0;
	public static int screenWidth;
	public static int screenHeight;
	
	public static boolean touchScreen = false;
	
	public static boolean softKeyFix = false;
	
	public static GameMain instance = null;

	public boolean updating = true;
	public Scene currentScene = null;
	private Scene previousScene = null;
	
	public SaveStore saveStore = new SaveStore("fh2014");
	public BitmapFont mediumFont = new BitmapFont("/font/medium.pak");
	public BitmapFont bigFont = new BitmapFont("/font/big.pak");
	
	/**
	 * Starts at -3, which setScene never assigns, so a key-up, drag or release with no earlier
	 * press is ignored.
	 */
	private short sceneIdAtInput = -3;
	private boolean switching = false;
	/**
	 * Press timestamp in milliseconds, used to compute TouchState.elapsed on release.
	 */
	private long pressTime = 0L;
	
	public GameMain() {
		instance = this;
		SoundManager.instance = new SoundManager();
		SoundManager.instance.init(false);
		this.bigFont.kerning = true;
	}
	
	/**
	 * Sets switching first so paint and tick stop touching the scene while it is unloaded;
	 * afterwards SoundManager.instance and saveStore are null.
	 */
	protected final void shutdown() {
		switching = true;
		ScoreDigits.releaseDigits();
		TouchState.clear();
		disposeCurrentScene();
		SoundManager.instance.release();
		SoundManager.instance = null;
		saveStore.close();
		saveStore = null;
	}
	
	/**
	 * Unloads the current scene and any scene stacked on top of it, then requests garbage
	 * collection; does nothing before the first scene exists.
	 */
	private static void disposeCurrentScene() {
		if (instance != null && instance.currentScene != null) {
			if (instance.currentScene.nextScene != null) {
				instance.currentScene.nextScene.unload();
			}
			instance.currentScene.unload();	
			System.gc();
		}
	}

	/**
	 * With keepPrevious false the old scene is unloaded; with true it stays loaded and is linked
	 * as previousScene so paint draws it beneath. An id other than 0, 1, 3, 4 or 5 leaves
	 * currentScene null and returns with switching still true, so paint and tick stay idle.
	 */
	public final void setScene(short id, boolean keepPrevious) {
		switching = true;
		previousScene = currentScene;
		if (!keepPrevious) disposeCurrentScene();	
		currentScene = null;
		switch (id) {
			case 0:
				currentScene = new SplashScene();
				break;
			case 1:
				currentScene = new MenuScreen();
				break;
			case 3:
				currentScene = new GameplayScene();
				break;
			case 4:
				currentScene = new ResultScene();
				break;
			case 5:
				currentScene = new GameScreen();
		}	
		if (currentScene == null) {
			return;
		}
		currentScene.sceneId = id;
		if (keepPrevious) {
			previousScene.nextScene = currentScene;
			currentScene.previousScene = previousScene;
		}	
		// Input and touch state are cleared before the new scene is paused, loaded and started, in
		// that order.
		Input.reset();
		TouchState.reset();
		currentScene.pause();
		this.updating = true;
		currentScene.load();
		currentScene.start();
		switching = false;
	}

	/**
	 * Vendor substrings are checked in a fixed order and the first match wins; port -20 sets type
	 * 5, but a later agent match overrides it. Digit images are loaded at the end.
	 */
	protected final void detectPlatform(boolean hasPointer, String userAgent, int port, String notUsed, boolean linksFix) {
		touchScreen = hasPointer;
		softKeyFix = linksFix;
		String upperAgent = userAgent.toUpperCase();	
		if (port == -20) {
			platformType = 5;
		}
		if (upperAgent != null && upperAgent.length() != 0) {
			if (upperAgent.indexOf("NOKIA") != -1) {
				platformType = 1;
			}
			else if (upperAgent.indexOf("SAMSUNG") != -1 || upperAgent.indexOf("S8300") != -1) {
				platformType = 7;
			}
			else if (upperAgent.indexOf("SONY") != -1) {
				platformType = 2;
			}
			else if (upperAgent.indexOf("RIM") != -1) {
				platformType = 3;
			}
			else if (upperAgent.indexOf("LG") != -1) {
				platformType = 45;
			}
			else if (upperAgent.indexOf("SIE-EL71") != -1) {
				platformType = 6;
			}
			else if (upperAgent.indexOf("MAUI") != -1) {
				platformType = 4;
				softKeyFix = true;
			}
		}
		else {
			platformType = 0;
		}
		// Forces the soft-key flag for one model string in the agent, unless a second model string
		// is present or the type is 4.
		if (upperAgent.indexOf("NOKIAE63") == -1 && platformType != 4 && upperAgent.indexOf("NOKIAE61") != -1) {
			softKeyFix = true;
		}
		ScoreDigits.loadDigits();
	}
	
	/**
	 * Records the size and shows scene 0; this is what creates the first scene.
	 */
	protected final void setScreenSize(int width, int height) {
		screenWidth = width;
		screenHeight = height;
		setScene((short) 0, false);
	}
	
	public final void pauseUpdates() {
		updating = false;
	}
	
	/**
	 * The key is translated with mode -2 for a press, while onKeyUp uses -3 for a release.
	 */
	protected final void onKeyDown(int key) {
		sceneIdAtInput = currentScene.sceneId;
		currentScene.keyPressed(Input.translateKey(key, (short) -2));
	}
	
	protected final void onKeyUp(int key) {
		if (sceneIdAtInput != currentScene.sceneId) {
			return;
		}
		Input.translateKey(key, (short) -3);
	}
	
	/**
	 * Stores the press position, time and touch target before the scene sees the press, so the
	 * release can compare against them.
	 */
	protected final void onPointerPressed(int x, int y) {
		TouchState.pressed = true;
		sceneIdAtInput = currentScene.sceneId;
		pressTime = System.currentTimeMillis();
		TouchState.downX = x;
		TouchState.downY = y;
		TouchState.pressedTarget = TouchState.findTarget(x, y);
		currentScene.pointerPressed(x, y);
	}
	
	protected final void onPointerDragged(int x, int y) {
		if (sceneIdAtInput != currentScene.sceneId) {
			return;
		}
		currentScene.pointerDragged(x, y);
	}

	protected final void onPointerReleased(int x, int y) {
		TouchState.pressed = false;
		if (sceneIdAtInput != currentScene.sceneId) {
			return;
		}
		TouchState.target = TouchState.findTarget(x, y);
		int dx = x - TouchState.downX;
		if (dx < 0) {
			dx = -dx;
		}
		int dy = y - TouchState.downY;
		if (dy < 0) {
			dy = -dy;
		}		
		TouchState.elapsed = (int)(System.currentTimeMillis() - pressTime);
		// keyReleased fires only if the release lands on the same target as the press; with no
		// target (-1) the pointer must also move at most 1 pixel on each axis. Example: a press at
		// (10,10) and a release at (11,12) with no target give dx 1 and dy 2, so no keyReleased,
		// but pointerReleased still runs.
		if (TouchState.target == TouchState.pressedTarget && (TouchState.target != -1 || TouchState.target == -1  && dx <= 1 && dy <= 1)) {
			currentScene.keyReleased(TouchState.target);
		}
		currentScene.pointerReleased(x, y);
	}
	
	protected static void pauseSound() {
		if (SoundManager.instance != null) {
			SoundManager.instance.pause();
		}
	}

	protected static void resumeSound() {
		if (SoundManager.instance != null) {
			SoundManager.instance.resume();
		}
	}
	
	/**
	 * Re-runs pause and resume on the underlying scene and the current scene, then start on the
	 * current one; unlike setScene, it does not reload.
	 */
	protected final void resize(int width, int height) {
		screenWidth = width;
		screenHeight = height;
		if (currentScene != null) {
			if (currentScene.previousScene != null) {
				currentScene.previousScene.pause();
				currentScene.previousScene.resume();
			}
			TouchState.reset();
			currentScene.pause();
			currentScene.resume();
			TouchState.reset();
			currentScene.start();
		}
	}
	
	protected final void paint(Graphics g) {
		if (switching) return;
		// The kept previous scene is painted first so the current one draws over it.
		if (currentScene.previousScene != null) {
			currentScene.previousScene.paint(g);
		}
		currentScene.paint(g);
	}

	protected final void tick() {
		if (switching){
			return;
		}
		// Input is updated before the scene so the scene reads this tick's state.
		Input.update();
		currentScene.update();
	}
}
