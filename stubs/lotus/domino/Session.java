/*
 * Stand-in for the Domino mail server API (not the vendor's library): only the members that
 * SendMail calls. Document.send prints the memo to standard output instead of mailing it.
 */
package lotus.domino;

public class Session {

	public Stream createStream() throws NotesException {
		return new Stream();
	}

	public void setConvertMIME(boolean convert) throws NotesException {
	}

	public DbDirectory getDbDirectory(String server) throws NotesException {
		return new DbDirectory();
	}
}
