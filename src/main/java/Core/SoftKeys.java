package Core;

import java.util.Vector;

public final class SoftKeys {
	
	// each area is { id, x, y, width, height }
	static Vector areas = new Vector();
	
	public static void add(int id, int x, int y, int width, int height) {
		areas.addElement(new int[] { id, x, y, width, height });
	}
}
