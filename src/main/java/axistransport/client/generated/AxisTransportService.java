/**
 * Client interface of the remote axistransport service, in the form of Axis' generated client code.
 */

package axistransport.client.generated;

public interface AxisTransportService extends java.rmi.Remote {
    public byte[] handleContent(byte[] in0) throws java.rmi.RemoteException;
}
