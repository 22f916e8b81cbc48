/*
 * Draws non-negative integers from digit sprite strips, splits strings, and builds an encrypted
 * score payload. loadDigits must run before any drawing, since it loads both strips and sets the
 * glyph sizes the draw methods read. drawSmallNumber lays digits rightward from (x, y), while
 * drawNumber centres them on (x, y), and both clamp negatives to zero.
 */
package unnamed;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ScoreDigits {
   private static Image smallDigits = null;
   private static byte smallDigitHeight = 0;
   private static byte smallDigitWidth = 0;
   private static Image digits = null;
   private static byte digitHeight = 0;
   private static byte digitWidth = 0;

   public static void loadDigits() {
      try {
         digits = Image.createImage("/numbers.png");
         digitHeight = (byte)digits.getHeight();
         // Each strip holds glyphs 0 to 9 side by side, so one glyph is a tenth of the width; a
         // 100-pixel strip gives 10-pixel digits.
         digitWidth = (byte)(digits.getWidth() / 10);
         smallDigits = Image.createImage("/numbers_small.png");
         smallDigitHeight = (byte)smallDigits.getHeight();
         smallDigitWidth = (byte)(smallDigits.getWidth() / 10);
      } catch (IOException e) {
         e.printStackTrace();
      }

      try {
         GameScreen.tag = new String(
            new Core.Codec().decrypt("AAAABkU7vAA3cyM5".getBytes("UTF-8")), "UTF-8"
         );
      } catch (UnsupportedEncodingException e) {
         e.printStackTrace();
      }
   }

   public static void releaseDigits() {
      smallDigits = null;
   }

   public static void drawSmallNumber(final Graphics g, int value, int x, final int y, final int align, final boolean dryRun) {
      if (value < 0) {
         value = 0;
      }

      final String s = "" + value;
      if (value < 0) {
         g.drawRegion(smallDigits, 12 * smallDigitWidth, 0, smallDigitWidth, smallDigitHeight, 0, x, y, 20);
      }

      final int length = s.length();
      for (int index = value < 0 ? 1 : 0; index < length; ++index) {
         // Subtracting 48, the code of '0', gives each glyph index; anchor 20 is TOP|LEFT, so
         // digit i's top-left corner sits at x plus i widths.
         g.drawRegion(smallDigits, (s.charAt(index) - 48) * smallDigitWidth, 0, smallDigitWidth, smallDigitHeight, 0, x + smallDigitWidth * index, y, 20);
      }
   }

   public static void drawNumber(final Graphics g, int value, int x, final int y, final int align, final boolean dryRun) {
      if (value < 0) {
         value = 0;
      }

      final String s = "" + value;
      int drawX = 0;
      int drawY = 0;
      final int length = s.length();
      // centered on (x, y)
      drawX = x - length * digitWidth / 2;
      drawY = y - digitHeight / 2;
      if (value < 0) {
         g.drawRegion(digits, 12 * digitWidth, 0, digitWidth, digitHeight, 0, drawX, drawY, 20);
      }

      for (int index = value < 0 ? 1 : 0; index < length; ++index) {
         g.drawRegion(digits, (s.charAt(index) - 48) * digitWidth, 0, digitWidth, digitHeight, 0, drawX + digitWidth * index, drawY, 20);
      }
   }

   public static String[] splitString(String text, final String separator) {
      int index = 0;
      final Vector parts = new Vector();

      // Each pass cuts the part before the first separator; "a,,b" split on "," gives "a", "",
      // "b", and text without a separator yields one element.
      while((index = text.indexOf(separator)) >= 0) {
         parts.addElement(text.substring(0, index));
         text = text.substring(index + separator.length());
      }

      parts.addElement(text);
      final String[] result = new String[parts.size()];
      if (parts.size() > 0) {
         for(int i = 0; i < parts.size(); ++i) {
            result[i] = (String)parts.elementAt(i);
         }
      }

      return result;
   }

   public static String buildSignedPayload(String name, final int score) {
      // Plain text before encryption: timestamp,0,score,level|name|score
      final long timestamp = System.currentTimeMillis();
      final long reserved = 0L;

      String payload = timestamp + "," + reserved + "," + score + "," + GameData.level + "|" + name + "|" + score;

      // The Codec is built from the bytes of SceneSwitchAction.decodeEmbeddedString(), and the
      // encrypted bytes become a String in the default charset.
      final Core.Codec codec = new Core.Codec(SceneSwitchAction.decodeEmbeddedString().getBytes());
      final byte[] encrypted = codec.encrypt(payload.getBytes());
      return new String(encrypted);
   }
}
