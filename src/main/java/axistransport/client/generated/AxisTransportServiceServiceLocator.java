/**
 * Service locator of the remote axistransport service, in the form of Axis' generated client code.
 */

package axistransport.client.generated;

import de.galnelix.components.comManager.propertiebroker.PropertieBroker;

public class AxisTransportServiceServiceLocator extends org.apache.axis.client.Service {

    /**
     * Qualified name of the remote operation; every proxy from this locator sends it with each
     * call.
     */
    private static final javax.xml.namespace.QName handleContentOperation =
        new javax.xml.namespace.QName("urn:axistransport", "handleContent");

    public AxisTransportServiceServiceLocator() {
    }

    public AxisTransportServiceServiceLocator(org.apache.axis.EngineConfiguration config) {
        super(config);
    }

    // The address of the axistransport port: the PropertieBroker entry axistransport_address
    public AxisTransportService getaxistransport() throws javax.xml.rpc.ServiceException {
        try {
            // The address is read again on each call, so a changed entry takes effect for the next
            // proxy; a malformed entry ends as the ServiceException below.
            return getaxistransport(new java.net.URL(PropertieBroker.getInstance().getEntry("axistransport_address")));
        }
        catch (java.net.MalformedURLException e) {
            throw new javax.xml.rpc.ServiceException(e);
        }
    }

    /**
     * The proxy keeps only the address; each handleContent call creates a new Call, so no call
     * state is carried from one invocation to the next.
     */
    public AxisTransportService getaxistransport(final java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
        return new AxisTransportService() {
            public byte[] handleContent(byte[] in0) throws java.rmi.RemoteException {
                org.apache.axis.client.Call _call;
                try {
                    _call = (org.apache.axis.client.Call) createCall();
                }
                catch (javax.xml.rpc.ServiceException e) {
                    // makeFault wraps the ServiceException in an AxisFault, which is a
                    // RemoteException, so the interface's throws clause still holds.
                    throw org.apache.axis.AxisFault.makeFault(e);
                }
                _call.setTargetEndpointAddress(portAddress);
                _call.setOperationName(handleContentOperation);
                // The bytes go out as xsd:base64, and the return type maps the reply back to
                // byte[], which the cast on the next line depends on.
                _call.addParameter("in0", org.apache.axis.Constants.XSD_BASE64, javax.xml.rpc.ParameterMode.IN);
                _call.setReturnType(org.apache.axis.Constants.XSD_BASE64, byte[].class);
                return (byte[]) _call.invoke(new java.lang.Object[] {in0});
            }
        };
    }
}
