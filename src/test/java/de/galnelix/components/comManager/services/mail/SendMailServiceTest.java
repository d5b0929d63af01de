/*
 * Sends orders to SendMailService through the broker, using the shipped settings, and checks the
 * mail that reaches a GreenMail SMTP server on 127.0.0.1. mailAuftrag builds a complete order,
 * which each test changes by removing or adding Parameter elements. @Before empties every mailbox,
 * so each count of received messages covers only the current test. Failures come back as an ERROR
 * delivery whose Nutzer texts name the missing fields, and the error cases must leave the received
 * count unchanged.
 */
package de.galnelix.components.comManager.services.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.galnelix.components.comManager.nachrichten.ServiceBrokerAuftrag;
import de.galnelix.components.comManager.nachrichten.ServiceBrokerLieferung;
import de.galnelix.components.comManager.servicebroker.BrokerTestSupport;
import de.galnelix.components.comManager.servicebroker.ServiceBroker;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;

import javax.mail.Message;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

public class SendMailServiceTest {

    /**
     * One SMTP server for the whole class, started before the first test and stopped after the
     * last.
     */
    private static GreenMail smtp;

    @BeforeClass
    public static void startSmtp() {
        // Points the settings at an empty directory before the broker loads them, so it falls back
        // to the shipped config.
        BrokerTestSupport.useShippedConfig();
        // SendMail sets only mail.smtp.host, so the server listens on SMTP's own port
        smtp = new GreenMail(new ServerSetup(25, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
        smtp.start();
    }

    @AfterClass
    public static void stopSmtp() {
        smtp.stop();
    }

    @Before
    public void purge() throws Exception {
        // Clears mail from earlier tests, so that every assert on getReceivedMessages counts only
        // this test's mail.
        smtp.purgeEmailFromAllMailboxes();
    }

    /**
     * Builds an order with every field the mail service reads: header, subject, protocol, host,
     * account, sender, one text line and two To recipients.
     */
    private static ServiceBrokerAuftrag mailAuftrag(String protocol, String subject) {
        ServiceBrokerAuftrag auftrag = BrokerTestSupport.auftrag("SendMailService", "M-1");
        auftrag.setParameterElement("header", "Kopf");
        auftrag.setParameterElement("subject", subject);
        auftrag.setParameterElement("mailProtocol", protocol);
        auftrag.setParameterElement("mailHost", "127.0.0.1");
        auftrag.setParameterElement("mailUser", "broker");
        // An empty password is accepted here only because mailAuthenticate is false.
        auftrag.setParameterElement("mailPwd", "");
        auftrag.setParameterElement("mailAuthenticate", "false");
        auftrag.setParameterElement("from", "broker@localhost");
        auftrag.setParameterElement("text1", "Erste Zeile");
        auftrag.setParameterElement("to1", "anna@localhost");
        auftrag.setParameterElement("to2", "bert@localhost");
        return auftrag;
    }

    @Test
    public void smtpMailArrivesForEachRecipientWithTextAndAttachment() throws Exception {
        File anhang = File.createTempFile("anhang", ".txt");
        Files.write(anhang.toPath(), "Inhalt des Anhangs".getBytes());
        ServiceBrokerAuftrag auftrag = mailAuftrag("smtp", "Betreff");
        // The attachment is given as a file: URL, and attachmentName1 supplies the file name the
        // mail shows.
        auftrag.setParameterElement("attachment1", anhang.toURI().toURL().toString());
        auftrag.setParameterElement("attachmentName1", "bericht.txt");

        ServiceBrokerLieferung lieferung = ServiceBroker.getWorker().execute(auftrag);

        assertEquals("OK", lieferung.getStatus());
        assertEquals("M-1", lieferung.getLieferungsId());
        MimeMessage[] mails = smtp.getReceivedMessages();
        // Two To parameters give two messages, one for each recipient, rather than one message
        // with two recipients.
        assertEquals(2, mails.length);
        ArrayList empfaenger = new ArrayList();
        for (int i = 0; i < mails.length; i++) {
            assertEquals("Betreff", mails[i].getSubject());
            assertEquals("broker@localhost", mails[i].getFrom()[0].toString());
            empfaenger.add(mails[i].getRecipients(Message.RecipientType.TO)[0].toString());
            MimeMultipart teile = (MimeMultipart) mails[i].getContent();
            // The text line and the attachment arrive as two parts of a multipart body.
            assertEquals(2, teile.getCount());
            // trim drops line endings that the MIME encoding may add to the text part.
            assertEquals("Erste Zeile", ((String) teile.getBodyPart(0).getContent()).trim());
            assertEquals("bericht.txt", teile.getBodyPart(1).getFileName());
        }
        assertTrue(empfaenger.contains("anna@localhost"));
        assertTrue(empfaenger.contains("bert@localhost"));
    }

    @Test
    public void lotusRouteSendsTheMemo() {
        PrintStream out = System.out;
        ByteArrayOutputStream memo = new ByteArrayOutputStream();
        // The lotus route writes its memo to System.out, so standard output is captured here and
        // restored in finally, even if execute throws.
        System.setOut(new PrintStream(memo, true));
        ServiceBrokerLieferung lieferung;
        try {
            lieferung = ServiceBroker.getWorker().execute(mailAuftrag("lotus", "Notiz"));
        } finally {
            System.setOut(out);
        }
        assertEquals("OK", lieferung.getStatus());
        assertTrue(memo.toString(), memo.toString().contains("SendTo: anna@localhost"));
        assertTrue(memo.toString(), memo.toString().contains("Subject: Notiz"));
        assertTrue(memo.toString(), memo.toString().contains("Erste Zeile"));
        // The lotus route sends nothing over SMTP.
        assertEquals(0, smtp.getReceivedMessages().length);
    }

    @Test
    public void emptyFieldsGiveErrorAndSendNothing() throws Exception {
        // Subject and from are made empty, and authentication is switched on while the password
        // stays empty.
        ServiceBrokerAuftrag auftrag = mailAuftrag("smtp", "");
        auftrag.removeParameterByName("Auftrag", "Parameterliste", "Parameter", "from");
        auftrag.removeParameterByName("Auftrag", "Parameterliste", "Parameter", "mailAuthenticate");
        auftrag.setParameterElement("from", "");
        auftrag.setParameterElement("mailAuthenticate", "true");

        // parsed back, as an order from a file or the wire: its empty Parameter elements have no text node
        ServiceBrokerLieferung lieferung = ServiceBroker.getWorker().execute(new ServiceBrokerAuftrag(auftrag.serializeDoc()));

        // The mail service reports ERROR, not the Fehler that the broker's own error path uses.
        assertEquals("ERROR", lieferung.getStatus());
        ArrayList meldungen = lieferung.getMeldungslisteAsFlat("Meldungsliste");
        // The messages come in the order of the checks: subject, then from, then the password that
        // authentication needs.
        assertEquals(3, meldungen.size());
        assertEquals("missing Mail Subject Parameter", ((HashMap) meldungen.get(0)).get("Nutzer"));
        assertEquals("missing Mail From Parameter", ((HashMap) meldungen.get(1)).get("Nutzer"));
        assertEquals("missing Mail Password", ((HashMap) meldungen.get(2)).get("Nutzer"));
        assertEquals(0, smtp.getReceivedMessages().length);
    }

    private static String ersteMeldung(ServiceBrokerLieferung lieferung) {
        return (String) ((HashMap) lieferung.getMeldungslisteAsFlat("Meldungsliste").get(0)).get("Nutzer");
    }

    @Test
    public void missingOrUnknownParametersGiveErrorOrDefault() throws Exception {
        ServiceBrokerAuftrag ohneKopf = mailAuftrag("smtp", "Betreff");
        ohneKopf.removeParameterByName("Auftrag", "Parameterliste", "Parameter", "header");
        ServiceBrokerLieferung lieferung = ServiceBroker.getWorker().execute(ohneKopf);
        assertEquals("ERROR", lieferung.getStatus());
        assertEquals("missing Mail Header Parameter", ersteMeldung(lieferung));

        // An unknown protocol is refused before anything is sent.
        lieferung = ServiceBroker.getWorker().execute(mailAuftrag("pop3", "Betreff"));
        assertEquals("ERROR", lieferung.getStatus());
        assertEquals("unknown Mail Protocol pop3", ersteMeldung(lieferung));
        assertEquals(0, smtp.getReceivedMessages().length);

        // Without protocol, authentication and password the service uses its defaults and reaches
        // the SMTP server; both recipients get the mail.
        ServiceBrokerAuftrag ohneProtokoll = mailAuftrag("smtp", "Betreff");
        ohneProtokoll.removeParameterByName("Auftrag", "Parameterliste", "Parameter", "mailProtocol");
        ohneProtokoll.removeParameterByName("Auftrag", "Parameterliste", "Parameter", "mailAuthenticate");
        ohneProtokoll.removeParameterByName("Auftrag", "Parameterliste", "Parameter", "mailPwd");
        assertEquals("OK", ServiceBroker.getWorker().execute(ohneProtokoll).getStatus());
        assertEquals(2, smtp.getReceivedMessages().length);
    }

    @Test
    public void mailWithoutTextCarriesTheAttachment() throws Exception {
        // An empty file is enough, because only the attachment part is checked.
        File anhang = File.createTempFile("anhang", ".txt");
        ServiceBrokerAuftrag auftrag = mailAuftrag("smtp", "Betreff");
        auftrag.removeParameterByName("Auftrag", "Parameterliste", "Parameter", "text1");
        auftrag.setParameterElement("attachment1", anhang.toURI().toURL().toString());
        auftrag.setParameterElement("attachmentName1", "bericht.txt");

        assertEquals("OK", ServiceBroker.getWorker().execute(auftrag).getStatus());
        MimeMultipart teile = (MimeMultipart) smtp.getReceivedMessages()[0].getContent();
        // Without text1 the body has no text part, only the attachment.
        assertEquals(1, teile.getCount());
        assertEquals("bericht.txt", teile.getBodyPart(0).getFileName());
    }

    @Test
    public void eachOrderUsesItsOwnHostAndAccount() throws Exception {
        assertEquals("OK", ServiceBroker.getWorker().execute(mailAuftrag("smtp", "Betreff")).getStatus());
        ServiceBrokerAuftrag andererHost = mailAuftrag("smtp", "Betreff");
        andererHost.removeParameterByName("Auftrag", "Parameterliste", "Parameter", "mailHost");
        // nothing listens there: the mail server is bound to 127.0.0.1 only
        andererHost.setParameterElement("mailHost", "127.0.0.2");
        // The host is taken from each order, so this second order fails, and the count stays at
        // the two messages from the first one.
        assertEquals("ERROR", ServiceBroker.getWorker().execute(andererHost).getStatus());
        assertEquals(2, smtp.getReceivedMessages().length);

        // Each SendMail keeps its own user: creating a second instance does not change the
        // authenticator built from the first.
        SendMail anna = new SendMail();
        anna.setMailUser("anna");
        SendMail bert = new SendMail();
        bert.setMailUser("bert");
        assertEquals("anna", new SendMail.customAuthenticator(anna).getPasswordAuthentication().getUserName());
    }
}
