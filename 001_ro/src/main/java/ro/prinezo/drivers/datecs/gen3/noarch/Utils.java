package ro.prinezo.drivers.datecs.gen3.noarch;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Vector;

/**
 * Framing helpers of the Datecs protocol.
 */
public class Utils {

	/**
	 * The device prints texts in the Central European code page (Romanian letters).
	 */
	public static final Charset CHARSET = Charset.forName("windows-1250");

	/**
	 * The check sum of a frame: the sum of every byte after the 0x01 preamble, written as four
	 * nibbles offset by 0x30, the most significant first. The slots not yet written (check sum, end
	 * byte) are zero and add nothing.
	 */
	public static byte[] calcCRC(byte[] frame) {
		int sum = 0;
		for (int i = 1; i < frame.length; i++) {
			sum += frame[i] & 0xFF;
		}
		byte[] crc = new byte[4];
		for (int i = 0; i < crc.length; i++) {
			crc[i] = (byte) (0x30 + ((sum >> (12 - 4 * i)) & 0x0F));
		}
		return crc;
	}

	/**
	 * Keeps the empty pieces: "a\n\nb" gives "a", "", "b".
	 */
	public static Vector<String> splitString(String text, char separator) {
		Vector<String> result = new Vector<String>();
		int start = 0;
		int pos;
		while ((pos = text.indexOf(separator, start)) >= 0) {
			result.add(text.substring(start, pos));
			start = pos + 1;
		}
		result.add(text.substring(start));
		return result;
	}

	public static String getStringFromAscii(byte[] data) {
		return new String(data, CHARSET);
	}

	public static boolean verifyByteArray(byte[] first, byte[] second) {
		return Arrays.equals(first, second);
	}

	/**
	 * The payload of a command: its code, then its parameters as text.
	 */
	public static byte[] getCommandData(byte cmd, String parameters) {
		byte[] text = parameters.getBytes(CHARSET);
		byte[] data = new byte[text.length + 1];
		data[0] = cmd;
		System.arraycopy(text, 0, data, 1, text.length);
		return data;
	}
}
