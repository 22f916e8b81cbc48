/*
 * Holds the fixed list of sound file names and their count, set once at class load.
 */
package unnamed;

public final class SoundNames {
   public static final String[] soundFiles;
   public static final int soundCount;

   static {
      String[] names = new String[]{"bg.wav", "confirm.wav"};
      soundFiles = names;
      soundCount = names.length;
   }
}
