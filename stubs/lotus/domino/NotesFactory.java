/*
 * Stand-in for the Domino mail server API (not the vendor's library): only the members that
 * SendMail calls. Document.send prints the memo to standard output instead of mailing it.
 */
package lotus.domino;

public class NotesFactory {

	public static Session createSession(String host, String user, String password) throws NotesException {
		return new Session();
	}

	public static Session createSessionWithFullAccess(String password) throws NotesException {
		return new Session();
	}
}
