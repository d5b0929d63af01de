/*
 * Stand-in for the Domino mail server API (not the vendor's library): only the members that
 * SendMail calls. Document.send prints the memo to standard output instead of mailing it.
 */
package lotus.domino;

public class NotesException extends Exception {
	private static final long serialVersionUID = 1L;

	public NotesException(String message) {
		super(message);
	}
}
