/*
 * Declares a JAX-WS web service whose only operation maps bytes to bytes.
 */
package lannetia;

import javax.jws.WebService;

@WebService
public interface ServiceBrokerCXFWebService {
	byte[] execute(byte[] strIn);
}
