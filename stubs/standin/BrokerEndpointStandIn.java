/*
 * Stand-in for a broker's HTTP endpoint, the peer of ServiceWorkerDynamicHTTPHandler and of
 * ServiceBrokerCXFWebServiceImpl (redirectURL). The request body is gzip over UTF8Enhancer
 * records: "name=value" records with "&" records between them. It parses the "auftrag" value and
 * answers gzip over one record: a Lieferung with LieferungsId = AuftragsId, status OK and the
 * order's parameters repeated. Start: main [port], default 8180.
 */
package standin;

import de.galnelix.components.comManager.nachrichten.ServiceBrokerAuftrag;
import de.galnelix.components.comManager.nachrichten.ServiceBrokerLieferung;
import de.galnelix.components.comManager.util.UTF8Enhancer;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class BrokerEndpointStandIn implements HttpHandler {

	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", new BrokerEndpointStandIn());
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8180;
		start(port);
		System.out.println("broker endpoint stand-in: http://localhost:" + port + "/servicebroker");
	}

	/** The answer to an order: LieferungsId = AuftragsId, status OK, the order's parameters repeated. */
	public static ServiceBrokerLieferung antwort(ServiceBrokerAuftrag auftrag) {
		ServiceBrokerLieferung lieferung = new ServiceBrokerLieferung();
		lieferung.setLieferungsId(auftrag.getAuftragsID());
		lieferung.setStatus("OK");
		Hashtable parameter = auftrag.getParameterlisteAsHashtable("Parameterliste", "Parameter");
		for (Iterator it = parameter.entrySet().iterator(); it.hasNext();) {
			Map.Entry eintrag = (Map.Entry) it.next();
			lieferung.setParameterElement((String) eintrag.getKey(), (String) eintrag.getValue());
		}
		return lieferung;
	}

	public void handle(HttpExchange exchange) throws IOException {
		HashMap felder = new HashMap();
		DataInputStream dis = new DataInputStream(new GZIPInputStream(exchange.getRequestBody()));
		try {
			while (true) {
				String record = UTF8Enhancer.readUTF(dis);
				int trenner = record.indexOf('=');
				if (trenner > 0)
					felder.put(record.substring(0, trenner), record.substring(trenner + 1));
			}
		} catch (EOFException ende) {
			dis.close();
		}
		ServiceBrokerLieferung lieferung;
		try {
			lieferung = antwort(new ServiceBrokerAuftrag((String) felder.get("auftrag")));
		} catch (Exception e) {
			exchange.sendResponseHeaders(400, -1);
			exchange.close();
			return;
		}
		exchange.sendResponseHeaders(200, 0);
		DataOutputStream dos = new DataOutputStream(new GZIPOutputStream(exchange.getResponseBody()));
		UTF8Enhancer.writeUTF(dos, lieferung.serializeDoc());
		dos.close();
	}
}
