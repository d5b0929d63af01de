/*
 * Stand-in for the remote Axis services, deployed by standin-server.wsdd on Axis' own
 * SimpleAxisServer: "axistransport" (handleContent: unzips the order, answers the stand-in
 * Lieferung and zips it back), the peer of AxisTransportService and SOAPTransportService, and the
 * rpc/encoded "hallo" service for ServiceWorkerDynamicSOAPHandler. Start: main [port], default 8182.
 * No "+" on strings here: Axis reads this class's bytecode for parameter names and cannot read the
 * invokedynamic entries that Java's string concatenation leaves in it.
 */
package standin;

import de.galnelix.components.comManager.nachrichten.ServiceBrokerAuftrag;
import de.galnelix.components.comManager.util.Converter;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.apache.axis.configuration.FileProvider;
import org.apache.axis.transport.http.SimpleAxisServer;

public class AxisServicesStandIn {

	public static SimpleAxisServer start(int port) throws Exception {
		SimpleAxisServer server = new SimpleAxisServer();
		server.setMyConfig(new FileProvider(AxisServicesStandIn.class.getResourceAsStream("standin-server.wsdd")));
		server.setServerSocket(new ServerSocket(port, 50, InetAddress.getByName("localhost")));
		server.start(true);
		return server;
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8182;
		start(port);
		System.out.println(new StringBuffer("Axis stand-in services: http://localhost:").append(port).append("/axis/services/axistransport and .../hallo"));
		Thread.currentThread().join();
	}

	public byte[] handleContent(byte[] zipedOrder) throws Exception {
		ServiceBrokerAuftrag auftrag = new ServiceBrokerAuftrag(new String(Converter.unzipByteArray(zipedOrder)));
		return Converter.zipByteArray(BrokerEndpointStandIn.antwort(auftrag).serializeDoc().getBytes());
	}

	public String hallo(String name) {
		return new StringBuffer("Hallo ").append(name).append("!").toString();
	}
}
