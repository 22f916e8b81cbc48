/*
 * init, setImages and layout fix the bar's box before use; layout measures the images when no
 * height is given, so setImages must come first. A press records which end zone it hit and the
 * next release runs that end's action, while paint draws the bar only when visible.
 */
package Core;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// the touch menu bar at the foot of the screen: an image at each end runs its action
public final class Menu {
	
	private static final int COLOR = 0x333333;
	
	private Image leftImage = null;
	private Image middleImage = null;
	private Image rightImage = null;
	private Action leftAction = null;
	private Action rightAction = null;
	private int x;
	private int y;
	private int width;
	private int height;
	private int margin;
	private boolean visible = false;
	// 0 left, 1 right, -1 none
	private int pressed = -1;
	
	// -1 takes the screen's width or the images' height
	public final void init(int width, int height, boolean visible) {
		this.width = width;
		this.height = height;
		this.visible = visible;
	}
	
	public final void setImages(Image left, Image middle, Image right) {
		leftImage = left;
		middleImage = middle;
		rightImage = right;
	}
	
	public final void setActions(Action left, Action right) {
		leftAction = left;
		rightAction = right;
	}
	
	// -1 keeps the default: the images' height, the foot of the screen, centred
	public final void layout(int x, int y, int height, int width, byte margin) {
		if (width != -1) {
			this.width = width;
		}
		if (this.width == -1) {
			this.width = GameMain.screenWidth;
		}
		if (height != -1) {
			this.height = height;
		}
		if (this.height == -1) {
			// E.g. images 20 and 24 high with margin 4 give a height of 32.
			this.height = Math.max(leftImage.getHeight(), rightImage.getHeight()) + 2 * margin;
		}
		// Centred: a 240-wide screen and a 200-wide bar give x 20.
		this.x = x != -1 ? x : (GameMain.screenWidth - this.width) / 2;
		this.y = y != -1 ? y : GameMain.screenHeight - this.height;
		this.margin = margin;
	}
	
	public final boolean isVisible() {
		return visible;
	}
	
	public final int getHeight() {
		return height;
	}
	
	public final void hide() {
		visible = false;
		pressed = -1;
	}
	
	public final void pointerPressed(int px, int py) {
		pressed = -1;
		// Every press first drops the old choice, so a press outside the bar's rows selects
		// nothing.
		if (py < y || py >= y + height) {
			return;
		}
		// Each zone includes its margin: the left one spans x to x plus margin plus image width,
		// the right one mirrors it from the far edge, and the middle image is no target.
		if (px >= x && px < x + margin + leftImage.getWidth()) {
			pressed = 0;
		} else if (px >= x + width - margin - rightImage.getWidth() && px < x + width) {
			pressed = 1;
		}
	}
	
	public final void pointerReleased() {
		// Clearing before the action runs means a second release with no new press runs nothing.
		int released = pressed;
		pressed = -1;
		if (released == 0) {
			leftAction.run();
		} else if (released == 1) {
			rightAction.run();
		}
	}
	
	public final void paint(Graphics g) {
		if (!visible) {
			return;
		}
		g.setColor(COLOR);
		g.fillRect(x, y, width, height);
		int centerY = y + height / 2;
		g.drawImage(leftImage, x + margin, centerY, Graphics.LEFT | Graphics.VCENTER);
		if (middleImage != null) {
			g.drawImage(middleImage, x + width / 2, centerY, Graphics.HCENTER | Graphics.VCENTER);
		}
		g.drawImage(rightImage, x + width - margin, centerY, Graphics.RIGHT | Graphics.VCENTER);
	}
}
