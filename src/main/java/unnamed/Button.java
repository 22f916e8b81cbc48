/*
 * A touch button drawn centred on a point. The pointer handlers hit-test against the normal
 * image's bounds and start a short press countdown. Paint shows the pressed image while that
 * countdown is positive. Tick, called once per frame, counts down and runs the action two ticks
 * after a release inside the button.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import Core.Action;

public final class Button {
	private Image normalImage;
	private Image pressedImage;
	private int centerX;
	public int centerY;
	private int imageWidth;
	private int imageHeight;
	private Action action;
	private boolean held;
	/**
	 * Frames left to show the pressed image; any press, drag or release inside sets it to 2.
	 */
	private int pressTicks;
	private boolean pointerInside;

	public Button(Image n, Image pr, int cx, int cy, Action act) {
		this.normalImage = n;
		this.pressedImage = pr;
		this.centerX = cx;
		this.centerY = cy;
		this.imageWidth = n.getWidth();
		this.imageHeight = n.getHeight();
		this.action = act;
		this.held = false;
		this.pressTicks = 0;
		this.pointerInside = false;
	}

	public final void tick() {
		if (this.held) {
			this.pressTicks -= 1;
			// After a release sets this to 2, the action runs on the second tick; clearing held
			// makes it run once.
			if (this.pressTicks <= 0) {
				if (this.action != null) 
					this.action.run();
				this.held = false;
			}
		} else {
			// Frozen while the pointer stays on the button, keeping the pressed image shown.
			if (!this.pointerInside && this.pressTicks > 0) this.pressTicks -= 1;		
		}
	}

	public final void paint(Graphics g) {
		if (this.pressTicks > 0 && this.pressedImage != null) {
			g.drawImage(this.pressedImage, this.centerX, this.centerY, 3);
		} else {
			g.drawImage(this.normalImage, this.centerX, this.centerY, 3);
		}
	}

	public final boolean pressAt(int x, int y) {
		boolean bl = containsPoint(x, y);
		if (bl) {
			this.pressTicks = 2;
			this.pointerInside = true;
		}
		return bl;
	}

	public final boolean dragAt(int x, int y) {
		boolean bl = containsPoint(x, y);
		if (bl) {
			this.pressTicks = 2;
			this.pointerInside = true;
		} else this.pointerInside = false;
		return bl;
	}

	public final boolean releaseAt(int x, int y) {
		boolean bl = containsPoint(x, y);
		if (bl) {
			this.pressTicks = 2;
			this.held = true;
			this.pointerInside = false;
		}
		return bl;
	}
	
	private boolean containsPoint(int x, int y) {
		// Inclusive bounds with integer halves: a 41-pixel width covers centerX-20 to centerX+20.
		return this.centerX - this.imageWidth / 2 <= x
				&& x <= this.centerX + this.imageWidth / 2
				&& this.centerY - this.imageHeight / 2 <= y
				&& y <= this.centerY + this.imageHeight / 2;
	}
	
	public final void forcePress() {
		this.held = true;
		this.pressTicks = 2;
	}
}
