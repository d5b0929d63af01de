/*
 * Replacement for the UTF-8 byte-to-char converter that is gone from the JDK: it decodes through
 * the JDK's own UTF-8 charset.
 */
package sun.io;

import java.nio.charset.StandardCharsets;

public class ByteToCharUTF8 {

	public char[] convertAll(byte[] input) {
		return new String(input, StandardCharsets.UTF_8).toCharArray();
	}

	/** Keeps no state between calls, so there is nothing to reset. */
	public void reset() {
	}
}
