/*
 * Holds one shared constant: a two-element integer array, 240 and 320.
 */
package unnamed;

public interface Dimensions {
	
	static final int[] screenSizes = { 240, 320 };
}
