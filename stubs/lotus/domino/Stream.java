/*
 * Stand-in for the Domino mail server API (not the vendor's library): only the members that
 * SendMail calls. Document.send prints the memo to standard output instead of mailing it.
 */
package lotus.domino;

public class Stream {
	StringBuffer text = new StringBuffer();

	public void writeText(String value) throws NotesException {
		text.append(value);
	}
}
