/*
 * Stand-in for the Domino mail server API (not the vendor's library): only the members that
 * SendMail calls. Document.send prints the memo to standard output instead of mailing it.
 */
package lotus.domino;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

public class Document {
	private HashMap items = new HashMap();
	private MIMEEntity body;
	private RichTextItem attachments;

	public Object replaceItemValue(String name, Object value) throws NotesException {
		items.put(name, value);
		return null;
	}

	public MIMEEntity createMIMEEntity() throws NotesException {
		body = new MIMEEntity();
		return body;
	}

	public RichTextItem createRichTextItem(String name) throws NotesException {
		attachments = new RichTextItem();
		return attachments;
	}

	public void setSaveMessageOnSend(boolean save) throws NotesException {
	}

	/** Prints the memo: its form, the MIME headers, the text and the attachment names. */
	public void send(boolean attachForm, Vector recipients) throws NotesException {
		StringBuffer memo = new StringBuffer("Domino stand-in: memo (" + items.get("Form") + ") to " + recipients + "\n");
		for (Iterator it = body.headers.iterator(); it.hasNext();) {
			MIMEHeader header = (MIMEHeader) it.next();
			memo.append(header.name).append(": ").append(header.value).append("\n");
		}
		memo.append(body.content);
		memo.append("Attachments: ").append(attachments.names).append("\n");
		System.out.print(memo);
	}
}
