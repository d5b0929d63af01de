/*
 * Turns a service-broker order into mail sends and a delivery reply. execute reads named
 * parameters from the order and checks the required ones. When none are missing, it configures one
 * SendMail and sends a separate message for each recipient parameter, collecting error strings
 * from validation and sending alike. The reply carries status OK when that list is empty,
 * otherwise ERROR plus one error entry per collected message.
 */
package de.galnelix.components.comManager.services.mail;

import de.galnelix.components.comManager.nachrichten.ServiceBrokerAuftrag;
import de.galnelix.components.comManager.nachrichten.ServiceBrokerLieferung;
import de.galnelix.components.comManager.services.ServiceBasic;
import de.galnelix.components.comManager.services.ServiceException;
import de.galnelix.components.comManager.util.Log4jConfigurator;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.commons.logging.Log;

public class SendMailService extends ServiceBasic {

  private static Log log = Log4jConfigurator.configure(SendMailService.class);

  /**
   * Eine basis Service Adaption
   * 
   * @throws ServiceException
   *           Fehler in der Service und AusführungsFehler
   */
  public ServiceBrokerLieferung execute(final ServiceBrokerAuftrag auftrag)
    throws ServiceException {
    ServiceBrokerLieferung lieferung = null;
    ArrayList exceptions = new ArrayList();
    SendMail mail = new SendMail();
    // Debug is switched on only for the value "true" in any case; any other value, or a missing
    // one, leaves it off.
    String tempDebug = auftrag.findParameterValueByName("Auftrag", "Parameterliste", "Parameter", "debug");
    if (tempDebug != null) {
      if (tempDebug.equalsIgnoreCase("true")) {
        mail.setDebug(true);
      }
    }

    String header = auftrag.findParameterValueByName("Auftrag", "Parameterliste", "Parameter", "header");
    String subject = auftrag.findParameterValueByName("Auftrag", "Parameterliste", "Parameter", "subject");
    String protocol = auftrag.findParameterValueByName("Auftrag", "Parameterliste", "Parameter", "mailProtocol");
    String host = auftrag.findParameterValueByName("Auftrag", "Parameterliste", "Parameter", "mailHost");
    String user = auftrag.findParameterValueByName("Auftrag", "Parameterliste", "Parameter", "mailUser");
    String pwd = auftrag.findParameterValueByName("Auftrag", "Parameterliste", "Parameter", "mailPwd");
    String auth = auftrag.findParameterValueByName("Auftrag", "Parameterliste", "Parameter", "mailAuthenticate");
    String from = auftrag.findParameterValueByName("Auftrag", "Parameterliste", "Parameter", "from");
    // An empty protocol falls back to smtp; SendMail.send returns null only for protocols other
    // than smtp and lotus.
    if (protocol == null || protocol.length() == 0) {
      protocol = "smtp";
    }
    if (header == null || header.length() == 0) {
      exceptions.add("missing Mail Header Parameter");
    }
    if (subject == null || subject.length() == 0) {
      exceptions.add("missing Mail Subject Parameter");
    }
    if (host == null || host.length() == 0) {
      exceptions.add("missing Mail Host Parameter");
    }
    if (user == null || user.length() == 0) {
      exceptions.add("missing Mail User Parameter");
    }
    if (from == null || from.length() == 0) {
      exceptions.add("missing Mail From Parameter");
    }
    // A null auth is replaced by an empty string so the equalsIgnoreCase check below cannot fail;
    // a password is demanded only when auth is "true".
    if (auth == null) {
      auth = "";
    }
    if (auth.length() != 0 && auth.equalsIgnoreCase("true")) {
      if (pwd == null || pwd.length() == 0) {
        exceptions.add("missing Mail Password");
      }
    }
    // Any validation error skips configuration and sending entirely, so the reply then lists just
    // those missing-parameter messages.
    if (exceptions.isEmpty()) {
      mail.setHeader(header);
      mail.setSubject(subject);
      mail.setMailProtocol(protocol);
      mail.setMailHost(host);
      mail.setMailUser(user);
      mail.setMailPwd(pwd);
      mail.setMailAuthenticate(auth);
      mail.setFrom(from);

      String text;
      // Indices run from 1 to 9 only, and gaps are skipped: text1 and text3 yield two body lines,
      // while text10 is never read.
      for (int i = 1; i < 10; i++) {
        text = auftrag.findParameterValueByName("Auftrag", "Parameterliste", "Parameter", "text" + i);
        if (text != null) {
          mail.addText(text);
        }
      }
      String attachment;
      String attachmentName;
      for (int i = 1; i < 10; i++) {
        attachment = auftrag.findParameterValueByName("Auftrag", "Parameterliste", "Parameter", "attachment" + i);
        attachmentName = auftrag.findParameterValueByName("Auftrag", "Parameterliste", "Parameter", "attachmentName" + i);
        // A pair is added only when both values exist for the same index, which keeps the two
        // lists aligned because SendMail pairs them by position.
        if (attachment != null && attachmentName != null) {
          mail.addAttachment(attachment, attachmentName);
        }
      }
      String to;
      // Each recipient gets its own send with a one-element list that replaces the previous one
      // through setTo, so to1 and to2 produce two messages sharing the same text and attachments.
      for (int i = 1; i < 10; i++) {
        to = auftrag.findParameterValueByName("Auftrag", "Parameterliste", "Parameter", "to" + i);
        if (to != null) {
          ArrayList toList = new ArrayList();
          log.debug("send Mail to: " + to);
          toList.add(to);
          mail.setTo(toList);
          ArrayList sendExceptions = mail.send();
          // A null result marks an unknown protocol; otherwise the per-send error list is
          // appended, since send starts a fresh list on every call.
          if (sendExceptions == null) {
            exceptions.add("unknown Mail Protocol " + protocol);
          } else {
            exceptions.addAll(sendExceptions);
          }
        }
      }
    }
    lieferung = new ServiceBrokerLieferung();
    lieferung.setLieferungsId(auftrag.getAuftragsID());
    if (exceptions.isEmpty()) {
      lieferung.setStatus("OK");
    } else {
      lieferung.setStatus("ERROR");
      // Every message is passed to setMeldungElement in its own map with the same fixed type and
      // IDs; only nutzerMeldung differs.
      for (int i = 0; i < exceptions.size(); i++) {
        HashMap errorMap = new HashMap();
        errorMap.put("typ", "Fehler");
        errorMap.put("technischID", "T01");
        errorMap.put("technischMeldung", "VPM Service Error");
        errorMap.put("nutzerID", "N01");
        errorMap.put("nutzerMeldung", (String) exceptions.get(i));
        lieferung.setMeldungElement(errorMap);
      }
    }
    return lieferung;
  }
}
