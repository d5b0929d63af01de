/*
 * Stand-in for the Domino mail server API (not the vendor's library): only the members that
 * SendMail calls. Document.send prints the memo to standard output instead of mailing it.
 */
package lotus.domino;

public class MIMEHeader {
	String name;
	String value;

	MIMEHeader(String name) {
		this.name = name;
	}

	public boolean setHeaderVal(String value) throws NotesException {
		this.value = value;
		return true;
	}
}
