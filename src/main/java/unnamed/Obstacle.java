package unnamed;

// a pipe pair at x whose gap starts at y and is height tall
public final class Obstacle {
	public int x;
	public int y;
	public int width;
	public int height;
	/**
	 * Starts false. The gameplay test stops flapping once two points are in and the next pair is
	 * unscored.
	 */
	public boolean scored;

	public Obstacle(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.scored = false;
	}
}
