/*
 * Stand-in for the Domino mail server API (not the vendor's library): only the members that
 * SendMail calls. Document.send prints the memo to standard output instead of mailing it.
 */
package lotus.domino;

import java.util.ArrayList;

public class RichTextItem {
	ArrayList names = new ArrayList();

	public Object embedObject(int type, String name, String source, String objectName) throws NotesException {
		names.add(name);
		return null;
	}
}
