/*
 * Turns bytes into Base64 text of an XTEA-enciphered form and back. encrypt puts a 4-byte
 * big-endian length header in front of the plain bytes, zero-pads them to whole 8-byte blocks,
 * enciphers only the blocks and then Base64-encodes everything. decrypt decodes the text,
 * deciphers each full block and cuts the result to the header's length.
 */
package Core;

// XTEA, block by block, in Base64 behind the plain length
public final class Codec {
	
	private static final byte[] OWN_KEY = { -116, 43, -104, 11, -126, 94, -81, -89, 33, 23, 8, -77, -30, 63, 83, -117 };
	private static final int DELTA = 0x9E3779B9;
	private static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
	
	/**
	 * The 128-bit key as four big-endian words; a key array passed in must hold at least 16 bytes.
	 */
	private int[] key = new int[4];
	
	public Codec() {
		this(OWN_KEY);
	}
	
	public Codec(byte[] key) {
		for (int i = 0; i < 4; i++) {
			this.key[i] = getInt(key, i * 4);
		}
	}
	
	public final byte[] encrypt(byte[] plain) {
		// The header plus the plain length rounded up to a multiple of 8: 5 plain bytes give 4 + 8
		// = 12, and 0 give just the 4-byte header.
		byte[] data = new byte[4 + (plain.length + 7) / 8 * 8];
		putInt(data, 0, plain.length);
		System.arraycopy(plain, 0, data, 4, plain.length);
		for (int at = 4; at < data.length; at += 8) {
			int v0 = getInt(data, at);
			int v1 = getInt(data, at + 4);
			int sum = 0;
			for (int i = 0; i < 32; i++) {
				v0 += (((v1 << 4) ^ (v1 >>> 5)) + v1) ^ (sum + key[sum & 3]);
				sum += DELTA;
				v1 += (((v0 << 4) ^ (v0 >>> 5)) + v0) ^ (sum + key[(sum >>> 11) & 3]);
			}
			putInt(data, at, v0);
			putInt(data, at + 4, v1);
		}
		StringBuffer text = new StringBuffer();
		for (int i = 0; i < data.length; i += 3) {
			int bits = (data[i] & 0xFF) << 16;
			if (i + 1 < data.length) {
				bits |= (data[i + 1] & 0xFF) << 8;
			}
			if (i + 2 < data.length) {
				bits |= data[i + 2] & 0xFF;
			}
			text.append(ALPHABET.charAt(bits >> 18));
			text.append(ALPHABET.charAt((bits >> 12) & 63));
			// A last group of 1 or 2 bytes is padded with '=', so 12 bytes give 16 characters and
			// 4 bytes give 8 ending in "==".
			text.append(i + 1 < data.length ? ALPHABET.charAt((bits >> 6) & 63) : '=');
			text.append(i + 2 < data.length ? ALPHABET.charAt(bits & 63) : '=');
		}
		return text.toString().getBytes();
	}
	
	public final byte[] decrypt(byte[] text) {
		byte[] data = new byte[text.length * 3 / 4];
		int length = 0;
		int bits = 0;
		int count = 0;
		// Each character adds 6 bits and a byte is emitted once 8 are pending; decoding stops at
		// the first '=', so length counts only real bytes.
		for (int i = 0; i < text.length && text[i] != '='; i++) {
			bits = (bits << 6) | ALPHABET.indexOf(text[i]);
			count += 6;
			if (count >= 8) {
				count -= 8;
				data[length++] = (byte) (bits >> count);
			}
		}
		for (int at = 4; at + 8 <= length; at += 8) {
			int v0 = getInt(data, at);
			int v1 = getInt(data, at + 4);
			// DELTA * 32 wraps to the sum that encrypt reaches after its 32 cycles, and the rounds
			// run backwards from it, v1 before v0.
			int sum = DELTA * 32;
			for (int i = 0; i < 32; i++) {
				v1 -= (((v0 << 4) ^ (v0 >>> 5)) + v0) ^ (sum + key[(sum >>> 11) & 3]);
				sum -= DELTA;
				v0 -= (((v1 << 4) ^ (v1 >>> 5)) + v1) ^ (sum + key[sum & 3]);
			}
			putInt(data, at, v0);
			putInt(data, at + 4, v1);
		}
		byte[] plain = new byte[getInt(data, 0)];
		System.arraycopy(data, 4, plain, 0, plain.length);
		return plain;
	}
	
	private static int getInt(byte[] b, int at) {
		return (b[at] & 0xFF) << 24 | (b[at + 1] & 0xFF) << 16 | (b[at + 2] & 0xFF) << 8 | (b[at + 3] & 0xFF);
	}
	
	private static void putInt(byte[] b, int at, int value) {
		b[at] = (byte) (value >> 24);
		b[at + 1] = (byte) (value >> 16);
		b[at + 2] = (byte) (value >> 8);
		b[at + 3] = (byte) value;
	}
}
