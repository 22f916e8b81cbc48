/*
 * Loads two PNG images from the resource root into static fields on the first loadImages call; the
 * private constructor allows only static use, and an IOException ends loading without reporting an
 * error.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Image;

public final class Images {
	  private static Image sonhoImage;
      private static Image genericNumbersImage;
      
      static {
      	genericNumbersImage = null;
      	Images.sonhoImage = null;
      	new Vector();
      }
      
      private Images() {
          super();
      }
      
      public static void loadImages() {
          // Only the numbers image marks loading as done, so if the second image fails it stays
          // null and is not retried.
          if (Images.genericNumbersImage == null) {
              try {
                  (Images.genericNumbersImage = Image.createImage("/number.png")).getWidth();
                  Images.genericNumbersImage.getHeight();
                  (Images.sonhoImage = Image.createImage("/sonho.png")).getWidth();
                  Images.sonhoImage.getHeight();
              }
              catch (IOException ex) {}
          }
      }
}
