/*
 * Moves a key press from the event thread to the frame loop: press stores it as pending, update
 * promotes it to pressed once per frame, and isPressed matches it until clear.
 */
package Core;

public final class Input {
	
	private static final int NONE = Integer.MIN_VALUE;
	
	// a press from the host's event thread waits here for the next frame
	private static int pending = NONE;
	private static int pressed = NONE;
	
	/**
	 * Codes -5, -6 and -7 become 18, 19 and 20; only state -2 registers a press, so key -6 with
	 * state -2 leaves 19 pending.
	 */
	public static int translateKey(int key, short state) {
		switch (key) {
			case -5:
				key = 18;
				break;
			case -6:
				key = 19;
				break;
			case -7:
				key = 20;
		}
		if (state == -2) {
			press(key);
		}
		return key;
	}
	
	public static void press(int key) {
		pending = key;
	}
	
	public static boolean isPressed(short key) {
		return pressed == key;
	}
	
	public static void clear() {
		pressed = NONE;
	}
	
	public static void update() {
		if (pending != NONE) {
			pressed = pending;
			pending = NONE;
		}
	}
	
	public static void reset() {
		pending = NONE;
		pressed = NONE;
	}
}
