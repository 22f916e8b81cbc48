/*
 * Holds the pointer's shared state and maps a point to the id of the first SoftKeys area that
 * contains it, or -1; reset empties the areas and clears the press.
 */
package Core;

public final class TouchState {
	
	public static boolean pressed = false;
	public static int downX = 0;
	public static int downY = 0;
	public static int pressedTarget = -1;
	public static int target = -1;
	public static int elapsed = 0;
	
	public static int findTarget(int x, int y) {
		for (int i = 0; i < SoftKeys.areas.size(); i++) {
			int[] area = (int[]) SoftKeys.areas.elementAt(i);
			if (x >= area[1] && x < area[1] + area[3] && y >= area[2] && y < area[2] + area[4]) {
				return area[0];
			}
		}
		return -1;
	}
	
	public static void reset() {
		SoftKeys.areas.removeAllElements();
		pressed = false;
		pressedTarget = -1;
		target = -1;
	}
	
	public static void clear() {
		reset();
	}
}
