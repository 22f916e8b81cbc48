/*
 * Edits a short text with phone-style multi-tap: the same digit again within a second cycles the
 * last letter, a new key or a pause appends the key's first letter, and key 20 deletes. paint
 * draws the box, the text and, when focused, a cursor that blinks on the tick count update
 * advances; a release inside the box gives it focus.
 */
package Core;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

// the one-line name field: keypad keys type letters as a phone does
public final class NameBox {
	
	private static final String[] KEYPAD = { "abc", "def", "ghi", "jkl", "mno", "pqrs", "tuv", "wxyz" };
	private static final long TAP_MILLIS = 1000L;
	
	public boolean focused = false;
	public int x;
	public int y;
	public int height;
	private int width;
	private int color;
	private int textY;
	private StringBuffer text;
	private int maxLength;
	/**
	 * The digit whose letter can still be cycled, or -1 once another key, a dropped letter or
	 * setText breaks the run.
	 */
	private int lastKey = -1;
	private long lastTime = 0L;
	private int taps = 0;
	private int ticks = 0;
	
	// mode 0 is letters, the only one the game uses
	public NameBox(String text, int maxLength, int mode) {
		this.text = new StringBuffer(text);
		this.maxLength = maxLength;
	}
	
	public final void setBounds(int x, int y, int width, int height, int rgb) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.color = rgb;
	}
	
	public final void layout() {
		textY = y + (height - Font.getDefaultFont().getHeight()) / 2;
	}
	
	public final void update() {
		ticks++;
	}
	
	public final void paint(Graphics g) {
		g.setColor(0xFFFFFF);
		g.fillRect(x, y, width, height);
		g.setColor(color);
		g.drawRect(x, y, width - 1, height - 1);
		g.setFont(Font.getDefaultFont());
		g.setColor(0);
		g.drawString(text.toString(), x + 10, textY, Graphics.LEFT | Graphics.TOP);
		// The cursor shows for 5 ticks of every 10.
		if (focused && ticks % 10 < 5) {
			int cursorX = x + 10 + Font.getDefaultFont().stringWidth(text.toString());
			g.setColor(color);
			g.drawLine(cursorX, y + 4, cursorX, y + height - 5);
		}
	}
	
	public final void keyPressed(int key) {
		long now = System.currentTimeMillis();
		// E.g. pressing 2 three times within a second types a, then b, then c; a fourth press has
		// taps 3 % 3 = 0 and wraps to a.
		boolean again = key == lastKey && now - lastTime < TAP_MILLIS;
		lastKey = -1;
		lastTime = now;
		// Key 20 removes the last character and leaves an empty text alone.
		if (key == 20) {
			if (text.length() > 0) {
				text.setLength(text.length() - 1);
			}
		} else if (key >= '2' && key <= '9') {
			String letters = KEYPAD[key - '2'];
			if (again) {
				taps = (taps + 1) % letters.length();
				text.setCharAt(text.length() - 1, letters.charAt(taps));
				lastKey = key;
			} else if (text.length() < maxLength) {
				taps = 0;
				text.append(letters.charAt(0));
				lastKey = key;
			}
		} else if (key >= ' ' && key <= '~' && text.length() < maxLength) {
			text.append((char) key);
		}
	}
	
	public final void pointerReleased(int px, int py) {
		focused = px >= x && px < x + width && py >= y && py < y + height;
	}
	
	public final String getText() {
		return text.toString();
	}
	
	public final void setText(String s) {
		text = new StringBuffer(s);
		lastKey = -1;
	}
}
