/*
 * Static helpers for images and rectangles: a shared Random, two overlap tests with different
 * rules, nearest-neighbour scaling, a quarter-turn rotation and loading of numbered frame images.
 */
package unnamed;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Image;

public final class ImageUtil
{
    /**
     * Shared generator; GameView draws obstacle gap positions from it.
     */
    public static Random random;
    private static Image numbersImage;
    private static Image numbers2Image;
    
    static {
        ImageUtil.random = new Random();
        ImageUtil.numbersImage = null;
        ImageUtil.numbers2Image = null;
    }
    
    private static int absDiff(int a, int b){
    	if (a > b) {
            return a - b;
        }
        return b - a;
    }
    
    /**
     * Not symmetric: true only when the second rectangle starts strictly right of and below the
     * first one's top-left corner and fits inside it, with 10 px of slack on each axis. For
     * example, first (0,0,50,50) and second (10,10,45,45) gives 10 + 45 - 10 = 45 ≤ 50, so true.
     */
    public static boolean collides(final int x1, final int y1, final int width1, final int height1, final int x2, final int y2, final int width2, final int height2) {
        if (x1 < x2 && y1 < y2 && absDiff(x1, x2) + width2 - 10 <= width1 && absDiff(y1, y2) + height2 - 10 <= height1) {
            return true;
        }
        return false;
    }
    
    public static void loadImages() {
        // A failed load is ignored; a later call tries again only while numbersImage is still
        // null.
        if (ImageUtil.numbersImage == null) {
            try {
                (ImageUtil.numbersImage = Image.createImage("/numbers.png")).getWidth();
                ImageUtil.numbersImage.getHeight();
                (ImageUtil.numbers2Image = Image.createImage("/number2.png")).getWidth();
                ImageUtil.numbers2Image.getHeight();
            }
            catch (IOException ex) {}
        }
    }
    
    /**
     * Nearest-neighbour scaling: target pixel (i,j) copies source row i*height/targetHeight and
     * column j*width/targetWidth. For example, scaling 64 rows to 40 makes target row 10 read
     * source row 16. Alpha is kept.
     */
    public static Image scaleImage(final Image source, final int targetWidth, final int targetHeight) {
        final int width = source.getWidth();
        final int height = source.getHeight();
        final int[] argb = new int[width * height];
        final int[] array = new int[targetWidth * targetHeight];
        source.getRGB(argb, 0, width, 0, 0, width, height);
        for (int i = 0; i < targetHeight; ++i) {
            final int n3 = (i * height / targetHeight) * width;
            for (int j = 0; j < targetWidth; ++j) {
                array[i * targetWidth + j] = argb[n3 + j * width / targetWidth];
            }
        }
        return Image.createRGBImage(array, targetWidth, targetHeight, true);
    }
    
    /**
     * Fills the given array in place from prefix1.png up to prefixN.png; a frame that fails to
     * load keeps its old entry and a stack trace is printed.
     */
    public static void loadFrames(final Image[] frames, final String prefix) {
    	for (int len = frames.length, i = 0; i< len; ++i) {
			try {
			    frames[i] = Image.createImage(new StringBuffer().append(prefix).append(i + 1).append(".png").toString());
			}
			catch (IOException ex) {
			    ex.printStackTrace();
			}
    	}
    }
    
    /**
     * Edges are inclusive, so rectangles that only touch count as overlapping; for example,
     * (0,0,10,10) and (10,0,5,5) gives true.
     */
    public static boolean intersects(final int x1, final int y1, final int width1, final int height1, final int x2, final int y2, final int width2, final int height2) {
        if (x1 <= x2 + width2 && x1 + width1 >= x2 && y1 <= y2 + height2 && y1 + height1 >= y2) {
            return true;
        }
        return false;
    }
    
    public static Image rotateImage(final Image source, final int centerX, final int centerY, final double angle, final int[] offset) {
        if (Math.abs(-90.0) < 0.1) {
            return source;
        }
        final int width = source.getWidth();
        final int height = source.getHeight();
        final int[] argb = new int[width * height];
        source.getRGB(argb, 0, width, 0, 0, width, height);
        // The output is a square of side 2r+1, where r is the distance from the image origin to
        // the centre, and each pixel is turned by -π/2 about that centre.
        final double radius = Math.sqrt(centerX * centerX + centerY * centerY);
        final int size = (int)(radius * 2.0 + 1.0);
        final int[] rotated = new int[size * size];
        for (int i = 0; i < width; ++i) {
            for (int j = 0; j < height; ++j) {
                final int rotatedX = (int)(radius + (i - centerX) * Math.cos(-Math.PI / 2) + (j - centerY) * Math.sin(-Math.PI / 2));
                final int rotatedY = (int)(radius + (j - centerY) * Math.cos(-Math.PI / 2) - (i - centerX) * Math.sin(-Math.PI / 2));
                final int rowStart = rotatedY * size;
                rotated[rowStart + rotatedX] = argb[j * width + i];
                // Each pixel is also written one column to the right, to fill gaps left by
                // truncating to int.
                rotated[rowStart + rotatedX + 1] = argb[j * width + i];
            }
        }
        // offset receives the top-left of the rotated image relative to the source image.
        offset[0] = (int)(centerX - radius);
        offset[1] = (int)(centerY - radius);
        return Image.createRGBImage(rotated, size, size, true);
    }
}
