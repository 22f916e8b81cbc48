/*
 * Holds the bird's position, animation and flight state in package-private fields that
 * GameView.update reads and changes directly. Player itself only starts jumps and marks itself
 * stopped. Its size is taken from the flap frames whatever frame set is being drawn, and once
 * stopped, a jump does nothing.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class Player implements Bounds{
    
    int posX;
    int posY;
    Image[] frames;
    int frame;
    int velocity;
    boolean rising;
    int airTime;
    int gravity;
    public boolean stopped;
    FrameCounter cycle;
    
    public Player(final int posX, final int posY) {
        this.frame = 0;
        this.velocity = 3;
        this.rising = false;
        this.airTime = 0;
        this.gravity = 8;
        this.stopped = false;
        this.cycle = new FrameCounter(1);
        this.posX = posX;
        this.posY = posY;
        this.frames = Assets.flapFrames;
    }
    

    
	@Override
	public final int getHeight() {
        // Uses Assets.flapFrames rather than frames, so frame must be a valid index into the flap
        // set.
        return Assets.flapFrames[this.frame].getHeight();
    }
    
	@Override
    public final int getWidth() {
        return Assets.flapFrames[this.frame].getWidth();
    }
    
	@Override
	public int getX() {
		return posX;
	}
	
	@Override
	public int getY() {
		return posY;
	}
    
    /**
     * Resetting airTime makes each rise last five ticks in update. velocity becomes the fall speed
     * once rising ends.
     */
    public final void startJump() {
        if (this.stopped) {
            return;
        }
        this.rising = true;
        this.airTime = 0;
        this.frames = Assets.risingFrames;
        this.velocity = this.getHeight() / 3;
    }
    
    public final void stop() {
        if (this.stopped) {
            return;
        }
        this.stopped = true;
    }
    
}
