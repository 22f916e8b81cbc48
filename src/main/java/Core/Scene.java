/*
 * Base for one game screen: subclasses supply load, update and paint and may override the empty
 * lifecycle and input hooks. width and height copy GameMain's screen size once, when the scene is
 * built, and switchScene hands the change to GameMain.instance.
 */
package Core;

import javax.microedition.lcdui.Graphics;

public abstract class Scene {
	
	public short sceneId;
	public Scene previousScene = null;
	public Scene nextScene = null;
	
	// the screen's area
	public int x = 0;
	public int y = 0;
	public int width = GameMain.screenWidth;
	public int height = GameMain.screenHeight;
	
	public abstract void load();
	
	public abstract void update();
	
	public abstract void paint(Graphics g);
	
	public void unload() {
	}
	
	public void pause() {
	}
	
	public void resume() {
	}
	
	public void start() {
	}
	
	public void keyPressed(int key) {
	}
	
	public void keyReleased(int key) {
	}
	
	public void pointerPressed(int x, int y) {
	}
	
	public void pointerDragged(int x, int y) {
	}
	
	public void pointerReleased(int x, int y) {
	}
	
	public final void switchScene(short id) {
		GameMain.instance.setScene(id, false);
	}
}
