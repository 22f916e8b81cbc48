/*
 * Declares the position and size queries of an on-screen rectangle.
 */
package unnamed;

public interface Bounds {
	
	public int getWidth();
	
	public int getHeight();
	
	public int getX();
	
	public int getY();
}
