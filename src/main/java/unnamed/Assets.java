/*
 * Loads the game's images into public static fields that scenes read and may overwrite; GameScreen
 * and MenuScreen, for example, replace groundImage with a scaled copy. assetsLoaded is set only
 * after the last step, so an exception part-way leaves it false and the next call repeats the
 * whole sequence.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class Assets {
   private static boolean assetsLoaded = false;
   public static Image backgroundImage;
   public static Image groundImage;
   public static Image[] flapFrames = new Image[4];
   public static Image[] risingFrames = new Image[4];
   public static Image[] fallingFrames = new Image[4];
   public static Image[] rotatedFrames = new Image[4];
   public static Image[] pipeFrames = new Image[2];
   public static Image shadowImage;
   public static Image helpImage;

   public static void loadAssets() {
      if (!assetsLoaded) {
         try {
            ImageUtil.loadImages();
            Images.loadImages();
            helpImage = Image.createImage("/huongdan.png");
            Image.createImage("/gameover.png");
            backgroundImage = Image.createImage("/bg.png");
            groundImage = Image.createImage("/land.png");
            shadowImage = Image.createImage("/shadow2.png");
            ImageUtil.loadFrames(flapFrames, "/flap");
            ImageUtil.loadFrames(pipeFrames, "/ong");
            final int[] transforms = new int[]{0, 1};
            // risingFrames and fallingFrames hold the same Image references as flapFrames; only
            // rotatedFrames gets new images.
            for (int i = 0; i < flapFrames.length; i++) {
               risingFrames[i] = flapFrames[i];
            }

            for (int i = 0; i < flapFrames.length; i++) {
               fallingFrames[i] = flapFrames[i];
            }

            // Each frame turns by -90 degrees about its own centre, e.g. a 34x24 frame pivots at
            // (17, 12).
            for (int i = 0; i < flapFrames.length; i++) {
               rotatedFrames[i] = ImageUtil.rotateImage(flapFrames[i], flapFrames[i].getWidth() / 2, flapFrames[i].getHeight() / 2, -90.0, transforms);
            }

            assetsLoaded = true;
         } catch (Exception e) {
         }

      }
   }
}
