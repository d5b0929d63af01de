package de.galnelix.components.comManager.services.mail;

import de.galnelix.components.comManager.util.Log4jConfigurator;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.activation.URLDataSource;
import javax.mail.Address;
import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.internet.MimeUtility;

import lotus.domino.Database;
import lotus.domino.DbDirectory;
import lotus.domino.Document;
import lotus.domino.MIMEEntity;
import lotus.domino.MIMEHeader;
import lotus.domino.NotesException;
import lotus.domino.NotesFactory;
import lotus.domino.RichTextItem;
import lotus.domino.Stream;
import lotus.notes.NotesThread;

import org.apache.commons.logging.Log;

public class SendMail {

	private static Log log = Log4jConfigurator.configure(SendMail.class);

	private boolean debug = false;

	private String from = null;

	private String header = null;

	private String subject = null;

	private String mailProtocol = null;
	private String mailHost = null;
	private String mailAuthenticate = null;
	private String  mailUser = null;
	private String  mailPwd = null;
	
	private ArrayList to = new ArrayList();

	private ArrayList text = new ArrayList();

	private ArrayList attachments = new ArrayList();

	private ArrayList attachmentNames = new ArrayList();

	private ArrayList exceptions = new ArrayList();
	
	protected javax.mail.Session smtpSession = null;
	protected lotus.domino.Session lotusSession = null;

	public SendMail() {
		super();
	}

	/**
	 * Sends the mail via SMTP or Lotus, depending on the mail protocol.
	 * 
	 * @return the collected error messages, or null for an unknown protocol
	 */
	public ArrayList send() {
		exceptions = new ArrayList();
		if (mailProtocol.equalsIgnoreCase("smtp")) {
			return sendSMTP();
		} else if (mailProtocol.equalsIgnoreCase("lotus")) {
			return sendLotus();
		} else {
			return null;
		}

	}
	/**
	 * Sends the mail through the Lotus Notes mail database.
	 */
	public ArrayList sendLotus() {
		
		MIMEEntity body = null;
		MIMEHeader header = null;
		Stream stream = null;
		DbDirectory directory = null;		
		Database db = null;
		StringBuffer textBuffer = new StringBuffer();

		try {
			lotusSession = getMailLotusSession();
			if (lotusSession == null) {
				return exceptions;
			}
			stream = lotusSession.createStream();
			lotusSession.setConvertMIME(false);
			directory = lotusSession.getDbDirectory( null );
			db = directory.openMailDatabase();
			Document doc =  db.createDocument();
			doc.replaceItemValue("Form", "Memo");
	        body = doc.createMIMEEntity();
	    	header = body.createHeader("Subject");
	    	header.setHeaderVal(this.subject);
	    	Iterator it = this.to.iterator();
		    Vector tmpTo = new Vector();
		    StringBuffer tmpBuffer = new StringBuffer();
	    	while (it.hasNext()) {
	    		String tmpMailAddress = (String) it.next();
	    		tmpTo.add(tmpMailAddress);
	    		tmpBuffer.append(tmpMailAddress + ",");
	    	}
	    	tmpBuffer = tmpBuffer.deleteCharAt(tmpBuffer.length() -1);
	        header = body.createHeader("SendTo");
	        header.setHeaderVal(tmpBuffer.toString());
	    	it = this.text.iterator();
	    	while (it.hasNext()) {
	    		textBuffer.append(((String) it.next()));
	    		textBuffer.append("\n");
	    	}
	    	if (textBuffer.length() > 0) {
	    		stream.writeText(textBuffer.toString());
	    	}
	        body.setContentFromText(stream, "text/plain;charset=iso-8859-15", 1725);
	        Iterator att = this.attachments.iterator();
	        Iterator attName = this.attachmentNames.iterator();
	        RichTextItem tmpAttachments = doc.createRichTextItem("attachments");
	        
        	while (att.hasNext()) {
        		// 1454: embed as file attachment
        		tmpAttachments.embedObject(1454, (String) attName.next(), (String) att.next(), null);
        		
        	}
        	doc.setSaveMessageOnSend(true);
        	doc.send(false, tmpTo); //TODO gibt es da Fehlermeldungen
            lotusSession.setConvertMIME(true);
        	lotusSession = null;

		} catch (NotesException e) {
			e.printStackTrace();
			exceptions.add(e.getLocalizedMessage());
		}

		return exceptions;
	}
	
	/**
	 * Sends the mail via SMTP.
	 */
	public ArrayList sendSMTP() {
		smtpSession = getMailSMTPSession();
		MimeBodyPart messageBodyPart = null;
		Multipart multipart = new MimeMultipart();
		Address toAddr = null;
		DataSource source = null;
		StringBuffer textBuffer = new StringBuffer();

		smtpSession.setDebug(debug);
		MimeMessage msg = new MimeMessage(smtpSession);

		try {
			msg.setSubject(MimeUtility.encodeText(subject, "iso-8859-15", null));
			msg.setFrom(new InternetAddress(from));
			Iterator it = this.to.iterator();
			while (it.hasNext()) {
				toAddr = new InternetAddress(((String) it.next()));
				msg.addRecipient(Message.RecipientType.TO, toAddr);
			}
			it = this.text.iterator();
			while (it.hasNext()) {
				textBuffer.append(((String) it.next()));
				textBuffer.append("\n");
			}
			if (textBuffer.length() > 0) {
				messageBodyPart = new MimeBodyPart();
				messageBodyPart.setText(textBuffer.toString(), "iso-8859-15");
				multipart.addBodyPart(messageBodyPart);
			}

			Iterator att = this.attachments.iterator();
			Iterator attName = this.attachmentNames.iterator();
			while (att.hasNext()) {
				messageBodyPart = new MimeBodyPart();
				source = new URLDataSource(new URL((String) att.next()));
				messageBodyPart.setDataHandler(new DataHandler(source));
				messageBodyPart.setFileName((String) attName.next());
				multipart.addBodyPart(messageBodyPart);
			}
			msg.setContent(multipart);
			smtpSession.getTransport(mailProtocol);
			Transport.send(msg);
		} catch (MessagingException ex1) {
			log.error("Messaging exception: " + ex1.getMessage());
			ex1.printStackTrace();
			exceptions.add(ex1.getLocalizedMessage());
		} catch (MalformedURLException ex2) {
			log.error("MalformedURL exception exception: " + ex2.getMessage());
			exceptions.add(ex2.getLocalizedMessage());
		} catch (java.io.UnsupportedEncodingException ex3) {
			log.error("UnsupportedEncoding exception exception: "
					+ ex3.getMessage());
			exceptions.add(ex3.getLocalizedMessage());
		}

		return exceptions;
	}
	/**
	 * User abgeleitete Klasse für custom Authentication
	 *
	 */
	public static class customAuthenticator extends javax.mail.Authenticator{
		private final SendMail sendMail;

        /**
		 * @param pMail the owning SendMail instance
		 */
		public customAuthenticator(SendMail pMail) {
			sendMail = pMail;
		}

		/* (Kein Javadoc)
		 * @see javax.mail.Authenticator#getPasswordAuthentication()
		 */
		@Override
		public PasswordAuthentication getPasswordAuthentication() {
			return new PasswordAuthentication(sendMail.mailUser,sendMail.mailPwd);
		}
	}

	/**
	 * Diese Methode baut eine Session Verbindung auf.
	 * 
	 * @return ist die aktuelle SMTP Session oder aber auch ein neue.
	 */
	protected javax.mail.Session getMailSMTPSession() {
		if (smtpSession == null) {
			Properties props = new Properties();

			props.setProperty("mail.transport.protocol", mailProtocol);

			props.setProperty("mail.smtp.host", mailHost);
			props.setProperty("mail.smtp.auth", mailAuthenticate);
			Authenticator auth = new customAuthenticator(this);
			
			if (mailAuthenticate.equalsIgnoreCase("true")) {
				props.setProperty("mail.user", mailUser);
				smtpSession=Session.getInstance(props, auth);
			} else {
 			smtpSession = Session.getInstance(props, null);
			}
		}

		return smtpSession;
	}
	/**
	 * Diese Methode baut eine Lotus Session Verbindung auf.
	 * 
	 * @return ist die aktuelle Lotus Session oder aber auch ein neue.
	 */
	protected lotus.domino.Session getMailLotusSession() {
		if (lotusSession == null) {
			try {
				lotusSession = NotesFactory.createSession(mailHost, mailUser, mailPwd);
				
			} catch (NotesException e1) {
				log.error("NotesException: " + e1.getLocalizedMessage());
				try{
					NotesThread.sinitThread();
					lotusSession = NotesFactory.createSessionWithFullAccess(mailPwd);					
				} catch (NotesException e) {
					e.printStackTrace();
					log.error("NotesException: " + e.getMessage());
					exceptions.add(e.getLocalizedMessage());
				}
			}
		}
		return lotusSession;
	}

	/**
	 * Gets the debug.
	 * 
	 * @return Returns a boolean
	 */
	public boolean isDebug() {
		return debug;
	}

	/**
	 * Sets the debug.
	 * 
	 * @param debug
	 *            The debug to set
	 */
	public void setDebug(boolean debug) {
		this.debug = debug;
	}

	public void addTo(String aTo) {
		this.to.add(aTo);
	}

	public void addAttachment(String aAtt, String aAttName) {
		this.attachments.add(aAtt);
		this.attachmentNames.add(aAttName);
	}

	public void addText(String aText) {
		this.text.add(aText);
	}

	/**
	 * Gets the attachmentNames.
	 * 
	 * @return Returns a ArrayList
	 */
	public ArrayList getAttachmentNames() {
		return this.attachmentNames;
	}

	/**
	 * Gets the attachments.
	 * 
	 * @return Returns a ArrayList
	 */
	public ArrayList getAttachments() {
		return this.attachments;
	}

	/**
	 * Gets the text.
	 * 
	 * @return Returns a ArrayList
	 */
	public ArrayList getText() {
		return this.text;
	}

	/**
	 * Gets the from.
	 * 
	 * @return Returns a String
	 */
	public String getFrom() {
		return this.from;
	}

	/**
	 * Gets the header.
	 * 
	 * @return Returns a String
	 */
	public String getHeader() {
		return this.header;
	}

	/**
	 * Gets the subject.
	 * 
	 * @return Returns a String
	 */
	public String getSubject() {
		return this.subject;
	}

	/**
	 * Gets the to.
	 * 
	 * @return Returns a ArrayList
	 */
	public ArrayList getTo() {
		return this.to;
	}

	/**
	 * Sets the attachmentNames.
	 * 
	 * @param attachmentNames
	 *            The attachmentNames to set
	 */
	public void setAttachmentNames(ArrayList attachmentNames) {
		this.attachmentNames = attachmentNames;
	}

	/**
	 * Sets the attachments.
	 * 
	 * @param attachments
	 *            The attachments to set
	 */
	public void setAttachments(ArrayList attachments) {
		this.attachments = attachments;
	}

	/**
	 * Sets the text.
	 * 
	 * @param text
	 *            The text to set
	 */
	public void setText(ArrayList text) {
		this.text = text;
	}

	/**
	 * Sets the from.
	 * 
	 * @param from
	 *            The from to set
	 */
	public void setFrom(String from) {
		this.from = from;
	}

	/**
	 * Sets the header.
	 * 
	 * @param header
	 *            The header to set
	 */
	public void setHeader(String header) {
		this.header = header;
	}

	/**
	 * Sets the subject.
	 * 
	 * @param subject
	 *            The subject to set
	 */
	public void setSubject(String subject) {
		this.subject = subject;
	}

	/**
	 * Sets the to.
	 * 
	 * @param to
	 *            The to to set
	 */
	public void setTo(ArrayList to) {
		this.to = to;
	}

	/**
	 * Gets the mailHost.
	 * @return Returns a String
	 */
	public String getMailHost() {
		return mailHost;
	}
	/**
	 * Gets the mailUser.
	 * @return Returns a String
	 */
	public String getMailUser() {
		return mailUser;
	}

	/**
	 * Sets the mailHost.
	 * @param mailHost The mailHost to set
	 */
	public void setMailHost(String mailHost) {
		this.mailHost = mailHost;
	}
	/**
	 * Sets the mailUser.
	 * @param pMailUser The mailUser to set
	 */
	public void setMailUser(String pMailUser) {
		this.mailUser = pMailUser;
	}

	/**
	 * Gets the exceptions.
	 * @return Returns a ArrayList
	 */
	public ArrayList getExceptions() {
		return exceptions;
	}

	/**
	 * Sets the exceptions.
	 * @param exceptions The exceptions to set
	 */
	public void setExceptions(ArrayList exceptions) {
		this.exceptions = exceptions;
	}
	
	/**
	 * Gets the mailPwd.
	 * @return Returns a String
	 */
	public String getMailPwd() {
		return mailPwd;
	}

	/**
	 * Sets the mailPwd.
	 * @param pMailPwd The mailPwd to set
	 */
	public void setMailPwd(String pMailPwd) {
		this.mailPwd = pMailPwd;
	}

	/**
	 * Gets the mailProtocol.
	 * @return Returns a String
	 */
	public String getMailProtocol() {
		return mailProtocol;
	}

	/**
	 * @param pMailprotocol the mailProtocol to set
	 */
	public void setMailProtocol(String pMailprotocol) {
		mailProtocol = pMailprotocol;
		
	}
	public String getMailAuthenticate() {
		return mailAuthenticate;
	}


	/**
	 * @param mailAuthenticate the mailAuthenticate to set
	 */
	public void setMailAuthenticate(String mailAuthenticate) {
		this.mailAuthenticate = mailAuthenticate;
	}
	
}
