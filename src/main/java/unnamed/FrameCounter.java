/*
 * Counts calls in a cycle, returning 1 up to limit minus one, then 0.
 */
package unnamed;

public final class FrameCounter {

	public static int defaultLimit = 15;
	private int limit = 3;
	private int count = 0;
	
	public FrameCounter(int limit){
		this.limit = limit;
	}
	
	/**
	 * With limit 3, successive calls return 1, 2, 0, 1.
	 */
	public final int next(){
		count++;
		if(count == limit){
			count = 0;
		}
		return count;
	}
	
}
