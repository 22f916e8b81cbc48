/*
 * Reads a whole classpath resource into a byte array when built; a read error is printed and any
 * bytes read before it are kept.
 */
package Core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class BitmapFont {
	
	public boolean kerning = false;
	private byte[] data = null;
	
	// loads the font file whole
	public BitmapFont(String path) {
		InputStream is = getClass().getResourceAsStream(path);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try {
			int b;
			while ((b = is.read()) != -1) {
				bytes.write(b);
			}
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		data = bytes.toByteArray();
	}
}
