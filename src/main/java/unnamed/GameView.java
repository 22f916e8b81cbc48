/*
 * Runs a side-scrolling flap-and-fall game. The constructor sizes the tiles, the player and a ring
 * of five obstacles from the screen and image sizes. Each tick, update moves the player, recycles
 * obstacles and counts score; render places the camera and draws. The static cameraX is written by
 * render and read by update to find obstacles that have left the screen, so update always sees the
 * camera from the previous render. Key 18 both starts the game and makes the player jump, and
 * flashCounter is set by update on a crash and counted down by render.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class GameView {
	
    /**
     * When false, render leaves cameraX at whatever value it last had.
     */
    private boolean followCamera = true;
    private boolean started;
    /** game objects*/
    public Player            player;
    
    /**
     * Right limit used to clamp the camera; update grows it by two screens whenever the player
     * comes within one screen of it.
     */
    private int             worldWidth;
    
    private Tile[] groundTiles;
    private Tile[] backTiles;
    private int             gapHeight;
    private int             obstacleWidth;
    private int             obstacleSpacing;
    /**
     * World x at which the next created obstacle is placed; each createObstacle call moves it one
     * obstacleSpacing further right.
     */
    private int             lastX;
    /**
     * lowerGap and upperGap bound the random top y of each obstacle's gap to the range [lowerGap,
     * upperGap).
     */
    private int             lowerGap;
    private int             upperGap;
    public int             score;
    private Obstacle[]      obsList;
    private int             playerXSpeed;
    /**
     * Number of render calls left that draw the shadow overlay.
     */
    private int             flashCounter;
    /**
     * Left world x of the visible area, shared through a static field; subtract it from a world x
     * to get a screen x.
     */
    public static int cameraX;
    public static int anchor;
    private int cameraOffset;
    private boolean shootRelease;
    
    public GameView() {
        super();
        this.started = false;
        new FrameCounter(FrameCounter.defaultLimit);
        this.score = 0;
        this.flashCounter = 0;
        cameraOffset = Core.GameMain.screenWidth/4;
        shootRelease = false;
        // The scaled ground image replaces the shared Assets field, so a later GameView finds it
        // already at one eighth of the screen height and skips the scaling.
        if(Assets.groundImage.getHeight() != Core.GameMain.screenHeight/8){
            Assets.groundImage = ImageUtil.scaleImage(Assets.groundImage, Assets.groundImage.getWidth(), Core.GameMain.screenHeight/8);
        }
        worldWidth = 4 * Core.GameMain.screenWidth;
        this.player = new Player(Core.GameMain.screenWidth/4, Core.GameMain.screenHeight/2);
        int count = 0;
        // Integer division drops any partial tile; for example, a 240-wide screen with a 64-wide
        // tile gives 720/64 = 11 tiles covering 704 px.
        groundTiles = new Tile[Core.GameMain.screenWidth * 3/ Assets.groundImage.getWidth()];
        for(int i = 0; i < groundTiles.length; i++){
        	groundTiles[i] = new Tile(count, 0);
        	count += Assets.groundImage.getWidth();
        }
        count = 0;
        backTiles = new Tile[Core.GameMain.screenWidth * 3/ Assets.backgroundImage.getWidth()];
        for(int i = 0; i < backTiles.length; i++){
        	backTiles[i] = new Tile(count, 0);
        	count += Assets.backgroundImage.getWidth();
        }
        // Example: a 24 px tall player on a 320 px screen with 40 px ground gives a gap of 96,
        // lowerGap 48 and upperGap 320 - 144 - 40 = 136. upperGap must exceed lowerGap, or nextInt
        // in createObstacle throws IllegalArgumentException.
        this.gapHeight = 4 * this.player.getHeight();
        this.obstacleWidth = Assets.pipeFrames[0].getWidth();
        this.obstacleSpacing = 5 * this.player.getWidth();
        this.lastX = Core.GameMain.screenWidth;
        this.lowerGap = (int)(0.5 * this.gapHeight);
        this.upperGap = Core.GameMain.screenHeight - (int)(1.5 * this.gapHeight) - Assets.groundImage.getHeight();
        // Five obstacles are laid out from the right screen edge, one obstacleSpacing apart.
        this.obsList = new Obstacle[5];
        for (int j = 0; j < this.obsList.length; ++j) {
            this.obsList[j] = this.createObstacle();
        }
        // The player crosses one obstacle spacing in about 40 ticks; for example, a 24 px wide
        // player gives a spacing of 120 and a speed of 3.
        this.playerXSpeed = this.obstacleSpacing / 40;
    }
    
    private Obstacle createObstacle() {
        // nextInt gives a value in [0, upperGap - lowerGap), so the gap top lands in [lowerGap,
        // upperGap).
        final Obstacle obstacle = new Obstacle(this.lastX, ImageUtil.random.nextInt(this.upperGap - this.lowerGap) + this.lowerGap, this.obstacleWidth, this.gapHeight);
        this.lastX += this.obstacleSpacing;
        return obstacle;
    }
    
    public final void update() {
    	// The world is extended ahead of the player, so the camera clamp at worldWidth is not
    	// reached during normal play.
    	if(worldWidth - player.getX() < Core.GameMain.screenWidth){
    		worldWidth += Core.GameMain.screenWidth * 2;
    	}
        if (Core.Input.isPressed((short) 18)) {
            if (!this.started) {
                this.started = true;
            }
            this.player.startJump();
            Core.Input.clear();
        }
        if (this.started) {
            if (!this.player.stopped) {
                for (int i = 0; i < this.obsList.length; ++i) {
                    // An obstacle whose right edge has passed the camera's left edge is replaced
                    // by a new one after the farthest, which keeps the five obstacles in x order.
                    if (this.obsList[i].x + this.obstacleWidth - cameraX < 0) {
                        this.obsList[i] = this.createObstacle();
                    }
                    final Obstacle obstacle = this.obsList[i];
                    // The player's box is shrunk by 6 px on each side. The first rectangle is the
                    // upper pipe from y 0 down to the gap top, and the second is the lower pipe
                    // starting at the gap bottom. For example, a 24x24 player at (100,100) is
                    // tested as (106,106,12,12).
                    if (ImageUtil.intersects(this.player.getX() + 6, this.player.getY() + 6, this.player.getWidth() - 12, this.player.getHeight() - 12, obstacle.x, 0, obstacle.width, obstacle.y) || ImageUtil.intersects(this.player.getX() + 6, this.player.getY() + 6, this.player.getWidth() - 12, this.player.getHeight() - 12, obstacle.x, obstacle.y + obstacle.height, obstacle.width, Core.GameMain.screenHeight - obstacle.y + obstacle.height)) {
                        this.player.stop();
                        this.flashCounter = 5;
                    }
                    // Scores once per obstacle, when the whole player box sits inside the gap (see
                    // collides); the scored flag blocks repeats.
                    if (!this.obsList[i].scored && ImageUtil.collides(this.obsList[i].x, this.obsList[i].y, this.obsList[i].width, this.obsList[i].height, this.player.posX, this.player.posY, this.player.getWidth(), this.player.getHeight())) {
                        ++this.score;
                        this.obsList[i].scored = true;
                    }
                }
            }
            // Animation advances only while the player is alive and wraps to the first frame.
            if (!this.player.stopped) {
                ++this.player.frame;
                if (this.player.frame > this.player.frames.length - 1) {
                    this.player.frame = 0;
                }
            }
            // Rising lasts five ticks, moving up by gravity each tick; on the fifth tick airTime
            // exceeds 4. After that, gravity becomes a third of the player's height and the flap
            // frames return.
            if (this.player.rising) {
                this.player.posY -= this.player.gravity;
                ++this.player.airTime;
                if (this.player.airTime > 4) {
                    this.player.airTime = 0;
                    this.player.rising = false;
                    this.player.gravity = this.player.getHeight() / 3;
                    this.player.frames = Assets.flapFrames;
                }
            }
            else {
                // The fall starts on the second tick and only moves on ticks where cycle.next()
                // returns 0. Velocity grows by height/15 per move, so a 24 px player starting at 8
                // falls 8, 9, 10 px and so on. The art switches to falling frames after 5 ticks
                // and to rotated frames after 10.
                ++this.player.airTime;
                if (this.player.airTime > 1 && this.player.cycle.next() == 0) {
                    this.player.posY += this.player.velocity;
                    this.player.velocity += this.player.getHeight() / 15;
                    if (this.player.airTime > 5) {
                        this.player.frames = Assets.fallingFrames;
                    }
                    if (this.player.airTime > 10) {
                        this.player.frames = Assets.rotatedFrames;
                    }
                }
            }
            // Reaching the top ends the rise early; posY is not clamped.
            if (this.player.posY <= 0) {
                this.player.rising = false;
            }
            if (!this.player.stopped) {
                this.player.posX += this.playerXSpeed;
            }
            // Hitting the bottom clamps the player to the screen bottom and stops it; the flash is
            // set only on the first contact, while the player is not yet stopped.
            if (this.player.posY + player.getHeight() > Core.GameMain.screenHeight) {
                this.player.posY = Core.GameMain.screenHeight - player.getHeight();
                if (!this.player.stopped) {
                    this.flashCounter = 5;
                }
                this.player.stop();
            }
        }
    }
    
    public final void render(final Graphics graphics) {
        if (followCamera) {
            // cameraX = posX - W/2 + W/4, which keeps the player a quarter screen from the left,
            // clamped to [0, worldWidth - W]. For example, with W = 240 and posX = 500, cameraX =
            // 440 and the player is drawn at x 60.
            if (player.posX - Core.GameMain.screenWidth/2  + cameraOffset <= 0) {
                cameraX = 0;
            }
            else if (player.posX + Core.GameMain.screenWidth/2 + cameraOffset>= worldWidth) {
                cameraX = worldWidth - Core.GameMain.screenWidth;
            }
            else {
                cameraX = player.posX - Core.GameMain.screenWidth/2 + cameraOffset;
            }
            
        }
        
        // Background tiles ignore cameraX, so the background never scrolls. With a right anchor,
        // each tile covers x from value - width to value.
        for(int i = 0; i < backTiles.length; i++){
        	graphics.drawImage( Assets.backgroundImage, backTiles[i].value, Core.GameMain.screenHeight, Graphics.BOTTOM | Graphics.RIGHT);
        }
        for (int i = 0; i < this.obsList.length; ++i) {
            // The upper pipe is drawn turned 180 degrees with its bottom-right corner at the gap
            // top, so it hangs upward from y. The lower pipe's top-left corner sits at the gap
            // bottom.
            graphics.drawRegion(Assets.pipeFrames[1], 0, 0, Assets.pipeFrames[1].getWidth(), Assets.pipeFrames[1].getHeight(), Sprite.TRANS_ROT180, this.obsList[i].x + this.obsList[i].width - cameraX, this.obsList[i].y, Graphics.BOTTOM | Graphics.RIGHT);
            graphics.drawImage(Assets.pipeFrames[1], this.obsList[i].x - cameraX, this.obsList[i].y + this.obsList[i].height,  Graphics.TOP | Graphics.LEFT);
        }
        graphics.setColor(100, 100, 100);
        // The frame is centred on the player's box, so frames of a different size stay centred on
        // the same spot.
        graphics.drawImage(this.player.frames[this.player.frame], this.player.posX + this.player.getWidth() / 2 - cameraX, this.player.posY + this.player.getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
        if (this.flashCounter > 0) {
            for (int i = 0; i < Core.GameMain.screenWidth; i += Assets.shadowImage.getWidth()) {
                for (int y = 0; y < Core.GameMain.screenHeight; y += Assets.shadowImage.getHeight()) {
                    graphics.drawImage(Assets.shadowImage, i, y, Graphics.TOP | Graphics.LEFT);
                }
            }
            // One frame is used up per render, so a crash shows the overlay for five drawn frames.
            --this.flashCounter;
        }
        graphics.setColor(255, 0, 0);
        if (this.started) {
            ScoreDigits.drawNumber(graphics, this.score, Core.GameMain.screenWidth/2, Core.GameMain.screenHeight / 2 - this.gapHeight, 3, false);
        }
        else {
            graphics.drawImage(Assets.helpImage, Core.GameMain.screenWidth/2, (Core.GameMain.screenHeight /2), Graphics.HCENTER | Graphics.VCENTER);
        }
    }
     
	public final void press() {
		// Feeds a press of key 18 into Core.Input, so update handles it like a key press.
		Core.Input.press(18);
	}

    public final void release() {
    	shootRelease = false;
    }
    
}
