package unnamed;

public interface Bounds {
	
	public int getWidth2();
	
	public int getHeight2();
	
	public int getX();
	
	public int getY();
}
