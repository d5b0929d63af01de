package lannetia.server;

import lannetia.ServiceBrokerCXFWebService;

import de.galnelix.components.comManager.propertiebroker.PropertieBroker;

import org.apache.cxf.jaxws.JaxWsServerFactoryBean;

/**
 * Start: veröffentlicht den CXF-Webservice unter der Adresse des Eintrags serviceCxfAdress; die
 * Threads des Jetty-Transports halten den Prozess am Laufen
 */
public class ServiceBrokerCXFServer {

	public static void main(String[] args) {
		JaxWsServerFactoryBean factory = new JaxWsServerFactoryBean();
		factory.setServiceClass(ServiceBrokerCXFWebService.class);
		factory.setAddress(PropertieBroker.getInstance().getEntry("serviceCxfAdress"));
		factory.setServiceBean(new ServiceBrokerCXFWebServiceImpl());
		factory.create();
	}
}
