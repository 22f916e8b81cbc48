/*
 * Runs the end-of-round scene: a background cached once in a back buffer, a score counter that
 * climbs toward the final score, a name box with a menu for posting the score, and blinking status
 * messages. setScore arms the counter and the timer, load builds every resource that update, paint
 * and the input handlers use, and unload drops them again. The shared timer paces both the
 * blinking and the exits. The int state steers input and drawing: 0 takes a name, 1 shows soft-key
 * labels and lets key 19 resend, and 2 shows a message until the timer runs out.
 */
package unnamed;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameScreen extends Core.Scene {
   private Image saveImage = null;
   private Image turnImage = null;
   private Image backBuffer;
   private Tile[] tiles;
   private Image menuBarLeft;
   private Image menuBarMiddle;
   private Image menuBarRight;
   private int score;
   private int displayedScore = 0;
   private int introProgress = 0;
   private int scoreStep;
   private int timer = 100;
   int state = 0;
   private String msg = "";
   private Core.NameBox nameBox;
   private Core.Menu menu;
   public static String cap;
   public static String server;
   public static String tag = "";
   public String sentMessage;
   public String notSentMessage;
   private String namePrompt;
   private String centerLabel;
   private String rightLabel;
   private String headerText;
   private String leftLabel;
   private String softKeyLabel;
   private String scorePrefix;

   /**
    * scoreStep is chosen so the counter reaches the score in about 48 updates. For example, 100
    * gives step 2 and takes 50 updates, while 30 gives 0, which is clamped to 1 and takes 30
    * updates. Resetting timer to 30 delays name-box updates and the automatic exit.
    */
   public final void setScore(final int level, final int score) {
      this.score = score;
      this.scoreStep = score / 48;
      if (this.scoreStep <= 0) {
         this.scoreStep = 1;
      }

      this.timer = 30;
   }

   public final void load() {
      // The label texts are produced by Core.Codec from fixed encoded strings and read as UTF-8.
      // If the encoding is refused, the stack trace is printed and the remaining labels stay null.
      try {
         this.sentMessage = new String((new Core.Codec()).decrypt("AAAAGePKphIcmWBj0SzZQ8X5SgLcgMUN7Q2kuG0DqgG5Iaxr".getBytes("UTF-8")), "UTF-8");
         this.notSentMessage = new String((new Core.Codec()).decrypt("AAAAHePKphIcmWBjWV0TEFs2ogzKuDUNYadLFC9Z4ZAXMq1w".getBytes("UTF-8")), "UTF-8");
         this.namePrompt = new String((new Core.Codec()).decrypt("AAAAD/Hq6Lg+fqOV5VnIZntSFs0=".getBytes("UTF-8")), "UTF-8");
         this.centerLabel = new String((new Core.Codec()).decrypt("AAAABEUDpABxacTG".getBytes("UTF-8")), "UTF-8");
         this.rightLabel = new String((new Core.Codec()).decrypt("AAAABjC/I3/UQyud".getBytes("UTF-8")), "UTF-8");
         this.headerText = new String((new Core.Codec()).decrypt("AAAAFcwCngmoDR4mQO0iOfTCP4v5OyVI5XVfWg==".getBytes("UTF-8")), "UTF-8");
         this.softKeyLabel = new String((new Core.Codec()).decrypt("AAAABAFYp/utv8SR".getBytes("UTF-8")), "UTF-8");
         this.scorePrefix = new String((new Core.Codec()).decrypt("AAAAB5tmHigPHhEU".getBytes("UTF-8")), "UTF-8");
         this.leftLabel = new String((new Core.Codec()).decrypt("AAAABD/vEypz5zaf".getBytes("UTF-8")), "UTF-8");
      } catch (UnsupportedEncodingException e) {
         e.printStackTrace();
      }

      try {
         this.saveImage = Image.createImage("/IGP/save.png");
         this.turnImage = Image.createImage("/IGP/turn.png");
         this.menu = new Core.Menu();
         this.menu.init(-1, -1, true);
         this.nameBox = new Core.NameBox("", 25, 0);
         // The menu takes the save and turn images and two action objects bound to this screen;
         // layoutMenu then places it and the name box.
         Core.GameMain.instance.pauseUpdates();
         this.menu.setImages(this.saveImage, null, this.turnImage);
         this.menu.setActions(new GameScreenActions(this), new SceneSwitchAction(this));
         this.layoutMenu();
         // The background is painted once into this screen-sized buffer, so paint copies a single
         // image each frame.
         this.backBuffer = Image.createImage(Core.GameMain.screenWidth, Core.GameMain.screenHeight);
         final Graphics bufferGraphics = this.backBuffer.getGraphics();
         bufferGraphics.setColor(14026);
         bufferGraphics.fillRect(0, 0, Core.GameMain.screenWidth, Core.GameMain.screenHeight);
         int tileX = 0;
         // Three screen widths are split into background-width tiles with integer division, e.g. a
         // 240 px screen and 288 px image give 720 / 288 = 2 tiles, at x 0 and 288.
         this.tiles = new Tile[Core.GameMain.screenWidth * 3 / Assets.backgroundImage.getWidth()];

         for(int i = 0; i < this.tiles.length; ++i) {
            this.tiles[i] = new Tile(tileX, 0);
            tileX += Assets.backgroundImage.getWidth();
         }

         // groundImage is static and shared, so it is scaled to one eighth of the screen height
         // only when it differs, e.g. 40 px on a 320 px screen.
         if (Assets.groundImage.getHeight() != Core.GameMain.screenHeight / 8) {
            Assets.groundImage = ImageUtil.scaleImage(Assets.groundImage, Assets.groundImage.getWidth(), Core.GameMain.screenHeight / 8);
         }

         for(int i = 0; i < this.tiles.length; ++i) {
            // The BOTTOM | RIGHT anchor puts each image's bottom-right corner at the tile's x and
            // the screen bottom.
            bufferGraphics.drawImage(Assets.backgroundImage, this.tiles[i].value, Core.GameMain.screenHeight, Graphics.BOTTOM | Graphics.RIGHT);
         }

         this.menuBarLeft = Image.createImage("/thanh_menu_1.png");
         this.menuBarMiddle = Image.createImage("/thanh_menu_2.png");
         this.menuBarRight = Image.createImage("/thanh_menu_3.png");
      } catch (IOException e) {
         e.printStackTrace();
      }
   }

   public final void layoutMenu() {
      // The menu gets 185 on screens shorter than 360 px and 252 otherwise, and the byte 2 on
      // screens at most 360 px wide.
      this.menu.layout(-1, -1, -1, Core.GameMain.screenHeight < 360 ? 185 : 252, (byte)(Core.GameMain.screenWidth <= 360 ? 2 : 0));
      int baseY = this.y;
      int boxY;
      if (!Core.GameMain.touchScreen) {
         boxY = this.height - 70;
      } else if (Core.GameMain.touchScreen && Core.GameMain.screenHeight < 300) {
         boxY = 30;
      } else {
         boxY = 90;
      }

      // boxY is an offset from this.y: height - 70 without touch, 30 on short touch screens and 90
      // otherwise. For example, with a visible 185 px menu on a 320 px screen, a candidate of 120
      // gives 146 > 135, so boxY becomes 109.
      final int candidateY = baseY + boxY;
      // keep the name box above the menu when both are shown
      if (this.menu.isVisible() && candidateY + 26 > Core.GameMain.screenHeight - this.menu.getHeight()) {
         boxY = Core.GameMain.screenHeight - this.menu.getHeight() - 26;
      } else {
         boxY = candidateY;
      }

      // The 150 px box ends 10 px inside the scene's right edge.
      this.nameBox.setBounds(this.x + this.width - 160, boxY, 150, 25, 16711680);
      this.nameBox.layout();
   }

   public final void unload() {
      // Only references are cleared here; load must run again before this scene is updated or
      // painted.
      this.saveImage = null;
      this.turnImage = null;
      this.backBuffer = null;
      this.menuBarLeft = null;
      this.menuBarMiddle = null;
      this.menuBarRight = null;
      this.msg = null;
      this.nameBox = null;
      this.menu = null;
      this.sentMessage = null;
      this.notSentMessage = null;
      this.namePrompt = null;
      this.centerLabel = null;
      this.rightLabel = null;
      this.headerText = null;
      this.leftLabel = null;
      this.softKeyLabel = null;
      this.scorePrefix = null;
   }

   public final void start() {
      this.addSoftKeys();
   }

   public final void addSoftKeys() {
      // Adds two 70x40 zones, id 0 in the bottom-left corner and id 1 in the bottom-right.
      Core.SoftKeys.add(0, 0, Core.GameMain.screenHeight - 40, 70, 40);
      Core.SoftKeys.add(1, Core.GameMain.screenWidth - 70, Core.GameMain.screenHeight - 40, 70, 40);
   }

   public final void keyReleased(final int key) {
      switch(key) {
      case 0:
         return;
      // Key 1 leaves for scene 1 only once state is past name entry; every other key does nothing
      // on release.
      case 1:
         if (this.state > 0) {
            this.switchScene((short)1);
            return;
         }
         break;
      default:
         return;
      }

   }

   public final void keyPressed(final int key) {
      // During name entry with a nonzero score, every key goes to the name box first, so keys 18
      // and 19 are typed there before they submit or leave.
      if (this.state == 0 && this.score != 0) {
         this.nameBox.keyPressed(key);
         this.nameBox.focused = true;
      }

      if (this.state == 0) {
         if (key == 19) {
            this.switchScene((short)1);
            return;
         }

         if (key == 18) {
            this.submitName();
            this.submitScore();
         }
      } else if (key == 19) {
         // Outside name entry, 19 resends only in state 1, while 20 leaves in any state.
         if (this.state == 1) {
            this.submitScore();
         }
      } else if (key == 20) {
         this.switchScene((short)1);
      }

   }

   void submitName() {
      // A zero score saves nothing. Otherwise a blank or all-space name becomes "unknown", and the
      // score is stored as GameData.bestLevel and saved before the menu is hidden.
      if (this.score == 0) {
         return;
      }

      this.nameBox.setText(this.nameBox.getText().trim());
      if (this.nameBox.getText().length() == 0) {
         this.nameBox.setText("unknown");
      }

      GameData.bestLevel = this.score;
      GameData.save();
      this.menu.hide();
   }

   public final void pointerPressed(final int x, final int y) {
      // Touch input reaches the menu only while there is a score to post and the menu is shown.
      if (Core.GameMain.touchScreen && this.score != 0 && this.menu.isVisible()) {
         this.menu.pointerPressed(x, y);
      }

   }

   public final void pointerReleased(final int x, final int y) {
      if (Core.GameMain.touchScreen && this.score != 0 && this.menu.isVisible()) {
         this.menu.pointerReleased();
         if (this.nameBox != null) {
            this.nameBox.pointerReleased(x, y);
         }
      }

   }

   public final void update() {
      // Each update adds a quarter of the remaining gap to 111, rounded up, so it never
      // overshoots: 0 goes to 28 ((111 + 4) >> 2), then 49, and so on, until a gap of 1 adds
      // exactly 1.
      if (this.introProgress < 111) {
         this.introProgress += 111 - this.introProgress + 4 >> 2;
      }

      if (this.displayedScore < this.score) {
         this.displayedScore += this.scoreStep;
         if (this.displayedScore > this.score) {
            this.displayedScore = this.score;
         }
      }

      // Until the timer reaches zero nothing leaves the scene. After that, a zero score or a
      // finished message (state 2) switches to scene 1, and otherwise the name box is updated
      // every frame.
      if (this.timer > 0) {
         --this.timer;
      } else if (this.score == 0) {
         this.switchScene((short)1);
      } else if (this.state == 2) {
         this.switchScene((short)1);
      } else if (this.score != 0) {
         this.nameBox.update();
      }

   }

   public final void paint(final Graphics g) {
      g.setColor(0);
      g.fillRect(0, 0, Core.GameMain.screenWidth, Core.GameMain.screenHeight);
      g.drawImage(this.backBuffer, 0, 0, 0);
      if (this.score != 0 && this.state == 0) {
         // The bar sits 25 px right of the box and 13 px lower. Middle pieces are tiled under a
         // 110 px clip, and the caps use anchor 6 (VCENTER | LEFT) and 10 (VCENTER | RIGHT): the
         // left cap ends at barLeft, and the right cap starts 110 px later.
         int barLeft = this.nameBox.x;
         int barY = this.nameBox.y - 3;
         barLeft += 25;
         barY += 16;
         g.setClip(barLeft, 0, 110, Core.GameMain.screenHeight);

         for(int barX = barLeft; barX < barLeft + 135 - 25; barX += this.menuBarMiddle.getWidth()) {
            g.drawImage(this.menuBarMiddle, barX, barY, 6);
         }

         g.setClip(0, 0, Core.GameMain.screenWidth, Core.GameMain.screenHeight);
         g.drawImage(this.menuBarLeft, barLeft, barY, 10);
         g.drawImage(this.menuBarRight, barLeft + 135 - 25, barY, 6);
         this.nameBox.paint(g);
         // An empty box shows the prompt whenever timer % 10 > 2. In the other frames it shows
         // "unknown" only once the timer is below 10, so after the timer stops at 0 it shows
         // "unknown" steadily.
         if (this.nameBox.getText().length() == 0) {
            if (this.timer % 10 > 2) {
               drawText(g, this.namePrompt, this.nameBox.x + 10, this.nameBox.y + this.nameBox.height / 2 - 7, 0, 0);
            } else if (this.timer < 10) {
               drawText(g, "unknown", this.nameBox.x + 10, this.nameBox.y + this.nameBox.height / 2 - 7, 0, 0);
            }
         }

         if (!Core.GameMain.touchScreen && this.state == 0) {
            drawLabel(g, this.centerLabel, Core.GameMain.screenWidth >> 1, Core.GameMain.screenHeight - 15, 2, 6238770);
            drawLabel(g, this.rightLabel, Core.GameMain.screenWidth - 5, Core.GameMain.screenHeight - 15, 1, 6238770);
         }

         if (Core.GameMain.touchScreen) {
            this.menu.paint(g);
         }
      }

      // The message blinks by the same timer test, at the name box's height, centred on the
      // screen.
      if (this.state == 2 && this.timer % 10 > 2) {
         drawText(g, this.msg, Core.GameMain.screenWidth >> 1, this.nameBox.y, 2, 16716032);
      }

      if (this.state == 1) {
         drawLabel(g, this.softKeyLabel, Core.GameMain.screenWidth - 5, Core.GameMain.screenHeight - 15, 1, 6238770);
         drawLabel(g, this.leftLabel, 5, Core.GameMain.screenHeight - 15, 0, 6238770);
         // The header is drawn twice, one pixel apart and in two colours, so the first copy shows
         // as a shadow.
         drawText(g, this.headerText, this.x + 5, this.y + 3, 0, 10066329);
         drawText(g, this.headerText, this.x + 6, this.y + 3, 0, 16755200);
      } else if (!Core.GameMain.touchScreen) {
         drawLabel(g, this.softKeyLabel, 5, Core.GameMain.screenHeight - 15, 0, 6238770);
      }

      // The climbing score is right-aligned 5 px inside the scene's top-right corner.
      drawLabel(g, this.scorePrefix + this.displayedScore, this.x + this.width - 5, this.y + 5, 1, 0);
   }

   void showMessage(final String message) {
      // Setting state 2 with timer 50 lets the message blink for about 50 updates before update
      // switches to scene 1.
      this.msg = message;
      this.timer = 50;
      this.state = 2;
   }

   void submitScore() {
      // With no server set, only the not-sent message is shown. Otherwise the request is the cap,
      // the tag and a payload built from the name and the score, joined by single spaces.
      if (GameScreen.server.length() == 0) {
         this.showMessage(this.notSentMessage);
      } else {
         String payload = ScoreDigits.buildSignedPayload(this.nameBox.getText(), this.score);
         String request = GameScreen.cap + " " + GameScreen.tag + " " + payload;
         ScoreSubmitter submitter;
         // A new thread is started only when ScoreSubmitter.busy is false; while it is busy the
         // submitter is constructed, but no thread runs it.
         if (!ScoreSubmitter.busy) {
            submitter = new ScoreSubmitter(request, GameScreen.server, new StartAction(this), new ExitAction(this));
            (new Thread(submitter)).start();
         } else {
            submitter = new ScoreSubmitter(request, GameScreen.server, new StartAction(this), new ExitAction(this));
         }
      }
   }

   // lets the button actions of this scene change the scene and show a message
   static void changeScene(final GameScreen screen, final short id) {
      screen.switchScene(id);
   }

   static void setMessageFor(final GameScreen screen, final String message) {
      screen.showMessage(message);
   }

   // align 0 left, 1 right, 2 centred
   private static void drawText(final Graphics g, final String text, final int x, final int y, final int align, final int rgb) {
      // The default font is set on every call, because callers may leave another font on the
      // Graphics.
      g.setFont(Font.getDefaultFont());
      g.setColor(rgb);
      g.drawString(text, x, y, Graphics.TOP | (align == 0 ? Graphics.LEFT : align == 1 ? Graphics.RIGHT : Graphics.HCENTER));
   }

   private static void drawLabel(final Graphics g, final String text, final int x, final int y, final int align, final int rgb) {
      drawText(g, text, x, y, align, rgb);
   }
}
