/*
 * A single-method callback; Menu runs one when a press and release land on an end of its bar.
 */
package Core;

public interface Action {
	
	public void run();
}
