/*
 * Stand-in for the Domino mail server API (not the vendor's library): only the members that
 * SendMail calls. Document.send prints the memo to standard output instead of mailing it.
 */
package lotus.domino;

import java.util.ArrayList;

public class MIMEEntity {
	ArrayList headers = new ArrayList();
	String content = "";

	public MIMEHeader createHeader(String name) throws NotesException {
		MIMEHeader header = new MIMEHeader(name);
		headers.add(header);
		return header;
	}

	public void setContentFromText(Stream stream, String contentType, int encoding) throws NotesException {
		content = stream.text.toString();
	}
}
