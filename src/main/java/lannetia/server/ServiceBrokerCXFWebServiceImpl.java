/*
 * Relays an order to the service broker at the configured redirectURL and returns the broker's
 * delivery. execute decodes the incoming bytes with Converter.hexToByte and
 * Converter.unzipByteArray. It sends the result gzip-compressed with an auftrag= prefix, reads the
 * gzip-compressed reply, and parses it as a ServiceBrokerLieferung. Finally it zips and
 * hex-encodes that message's serialization for the caller.
 */
package lannetia.server;

import lannetia.ServiceBrokerCXFWebService;

import de.galnelix.components.comManager.nachrichten.ServiceBrokerLieferung;
import de.galnelix.components.comManager.propertiebroker.PropertieBroker;
import de.galnelix.components.comManager.util.Converter;
import de.galnelix.components.comManager.util.UTF8Enhancer;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class ServiceBrokerCXFWebServiceImpl implements ServiceBrokerCXFWebService {

	public byte[] execute(byte[] inBytes) {
		byte[] lieferungAsBytes = null;
		DataOutputStream dos = null;
		DataInputStream dis = null;
		try {
			ServiceBrokerLieferung lieferung = null;
			// verbinden mit dem serviceBroker
			String redirectURL = PropertieBroker.getInstance().getEntry(
					"redirectURL");
			URL url = new URL(redirectURL);
			URLConnection con = url.openConnection();
			con.setAllowUserInteraction(false);
			con.setUseCaches(false);
			con.setDoInput(true);
			con.setDoOutput(true);
			dos = new DataOutputStream(new GZIPOutputStream(
					con.getOutputStream(), 4096));
			// The input bytes are turned into a String with the platform charset before hexToByte
			// sees them.
			byte[] zipedInBytes = Converter.hexToByte(new String(inBytes));
			UTF8Enhancer.writeUTF(dos, "auftrag="
					+ new String(Converter.unzipByteArray(zipedInBytes)));
			dos.flush();
			// Closing the gzip stream writes its trailer and ends the request body, so it has to
			// happen before the response is read.
			dos.close();
			// read compressed response message
			dis = new DataInputStream(new GZIPInputStream(con
					.getInputStream(), 4096));
			String retLieferung = UTF8Enhancer.readUTF(dis);
			// Parsing requires the reply to be well-formed XML; serializeDoc then rewrites it with
			// two-space indenting in the configured encoding.
			lieferung = new ServiceBrokerLieferung(retLieferung);
			dis.close();

			// compress output
			byte[] zipedOutBytes = Converter.zipByteArray(lieferung.serializeDoc()
					.getBytes());
			// convert to hex
			lieferungAsBytes = Converter.byteToHex(zipedOutBytes).getBytes();

		} catch (Exception ex) {
			// Any failure is only printed, and execute then returns null.
			ex.printStackTrace();
		} finally {
			// Streams already closed above are closed again here, and any IOException from that is
			// ignored.
			try { if (dos != null) dos.close(); if (dis != null) dis.close(); } catch (IOException e) { }
		}

		return lieferungAsBytes;
	}
}
