/*
 * Runs the title menu: a tiled background, a title image and play, sound and exit buttons. Of the
 * two sound buttons, only the one matching GameData.soundOn is ticked, painted or given input, and
 * this choice is made afresh on each call. The two share one action and are built with their
 * images swapped, so each one shows the other state while pressed. Keys 18, 19 and 20 force-press
 * play, exit and sound, and pointer press, drag and release go to each active button in turn.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MenuScreen extends Core.Scene {
   private Button playButton;
   private Button soundOnButton;
   private Button soundOffButton;
   private Button exitButton;
   private Image soundOnImage;
   private Image soundOffImage;
   private Tile[] tiles;
   private Image titleImage;

   public final void load() {
      // The actions are created before any image, so each button receives its action at
      // construction.
      StartMenuAction startAction = new StartMenuAction(this);
      SoundToggleAction soundAction = new SoundToggleAction(this);
      ExitMenuAction exitAction = new ExitMenuAction(this);

      try {
         Image playImage = Image.createImage("/bt_play_menu.png");
         Image playPressedImage = Image.createImage("/bt_play_menu2.png");
         // Button positions are centres: play sits mid-width, 100 px above the bottom. The sound
         // buttons sit 10 px inside the bottom-right corner, e.g. a 40x40 image on a 240x320
         // screen is centred at (210, 290), and exit sits the same way in the bottom-left.
         this.playButton = new Button(playImage, playPressedImage, Core.GameMain.screenWidth / 2, Core.GameMain.screenHeight - 100, startAction);
         this.soundOnImage = Image.createImage("/sound_on.png");
         this.soundOffImage = Image.createImage("/sound_off.png");
         this.soundOnButton = new Button(this.soundOnImage, this.soundOffImage, Core.GameMain.screenWidth - this.soundOnImage.getWidth() / 2 - 10, Core.GameMain.screenHeight - this.soundOnImage.getHeight() / 2 - 10, soundAction);
         this.soundOffButton = new Button(this.soundOffImage, this.soundOnImage, Core.GameMain.screenWidth - this.soundOffImage.getWidth() / 2 - 10, Core.GameMain.screenHeight - this.soundOffImage.getHeight() / 2 - 10, soundAction);
         Image cancelImage = Image.createImage("/bt_cancel.png");
         Image cancelPressedImage = Image.createImage("/bt_cancel2.png");
         this.exitButton = new Button(cancelImage, cancelPressedImage, 10 + cancelImage.getWidth() / 2, Core.GameMain.screenHeight - cancelImage.getHeight() / 2 - 10, exitAction);
         this.titleImage = Image.createImage("/ten_game.png");
      } catch (IOException e) {
         e.printStackTrace();
      }

      int tileX = 0;
      // The tile count uses the same three-screen-width division as GameScreen, so both scenes lay
      // tiles at the same x positions.
      this.tiles = new Tile[Core.GameMain.screenWidth * 3 / Assets.backgroundImage.getWidth()];

      for(int i = 0; i < this.tiles.length; ++i) {
         this.tiles[i] = new Tile(tileX, 0);
         tileX += Assets.backgroundImage.getWidth();
      }

   }

   public final void update() {
      if (this.playButton != null) {
         this.playButton.tick();
      }

      if (GameData.soundOn) {
         if (this.soundOnButton != null) {
            this.soundOnButton.tick();
         }
      } else if (this.soundOffButton != null) {
         this.soundOffButton.tick();
      }

      if (this.exitButton != null) {
         this.exitButton.tick();
      }

   }

   public final void paint(final Graphics g) {
      // Unlike GameScreen, this scene repaints the tiled background every frame instead of keeping
      // a buffer.
      g.setColor(14026);
      g.fillRect(0, 0, Core.GameMain.screenWidth, Core.GameMain.screenHeight);
      // groundImage is shared, so whichever scene draws first scales it, and later checks find the
      // height already matching.
      if (Assets.groundImage.getHeight() != Core.GameMain.screenHeight / 8) {
         Assets.groundImage = ImageUtil.scaleImage(Assets.groundImage, Assets.groundImage.getWidth(), Core.GameMain.screenHeight / 8);
      }

      for(int i = 0; i < this.tiles.length; ++i) {
         g.drawImage(Assets.backgroundImage, this.tiles[i].value, Core.GameMain.screenHeight, Graphics.BOTTOM | Graphics.RIGHT);
      }

      // Anchor 33 (BOTTOM | HCENTER) places the title's bottom edge 70 px above the play button's
      // centre.
      g.drawImage(this.titleImage, Core.GameMain.screenWidth / 2, this.playButton.centerY - 70, 33);
      if (this.playButton != null) {
         this.playButton.paint(g);
      }

      if (GameData.soundOn) {
         if (this.soundOnButton != null) {
            this.soundOnButton.paint(g);
         }
      } else if (this.soundOffButton != null) {
         this.soundOffButton.paint(g);
      }

      if (this.exitButton != null) {
         this.exitButton.paint(g);
      }

   }

   public final void unload() {
      // Only the buttons and sound images are released; the title image and tiles stay referenced.
      this.playButton = null;
      this.soundOnButton = null;
      this.soundOffButton = null;
      this.exitButton = null;
      this.soundOnImage = null;
      this.soundOffImage = null;
   }

   public final void keyPressed(final int key) {
      switch(key) {
      case 18:
         this.playButton.forcePress();
         break;
      case 19:
         this.exitButton.forcePress();
         break;
      case 20:
         if (GameData.soundOn) {
            this.soundOnButton.forcePress();
         } else {
            this.soundOffButton.forcePress();
         }
      }

   }

   /**
    * Every pointer event goes to play, to the one sound button matching GameData.soundOn, and to
    * exit, in that order.
    */
   public final void pointerPressed(final int x, final int y) {
      this.playButton.pressAt(x, y);
      if (GameData.soundOn) {
         this.soundOnButton.pressAt(x, y);
      } else {
         this.soundOffButton.pressAt(x, y);
      }

      this.exitButton.pressAt(x, y);
   }

   public final void pointerDragged(final int x, final int y) {
      this.playButton.dragAt(x, y);
      if (GameData.soundOn) {
         this.soundOnButton.dragAt(x, y);
      } else {
         this.soundOffButton.dragAt(x, y);
      }

      this.exitButton.dragAt(x, y);
   }

   public final void pointerReleased(final int x, final int y) {
      this.playButton.releaseAt(x, y);
      if (GameData.soundOn) {
         this.soundOnButton.releaseAt(x, y);
      } else {
         this.soundOffButton.releaseAt(x, y);
      }

      this.exitButton.releaseAt(x, y);
   }
}
