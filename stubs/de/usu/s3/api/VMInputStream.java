/*
 * Stand-in for the content platform's VM input stream: a plain InputStream over bytes.
 */
package de.usu.s3.api;

import java.io.ByteArrayInputStream;

public class VMInputStream extends ByteArrayInputStream {

	public VMInputStream(byte[] content) {
		super(content);
	}
}
