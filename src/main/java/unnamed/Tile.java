/*
 * Holds one public integer value set at construction.
 */
package unnamed;

public final class Tile {
	public int value;

	public Tile(int v, int id) {
		this.value = v;
	}
}
