package de.galnelix.components.comManager.nachrichten;

public class ServiceNotAvailableException extends java.lang.Exception{
	private static final long serialVersionUID = 1L;
    protected Throwable throwable = null;
	 
	    /**
	     *  It must be possible to explicitly declare a new Exception without a message detail.
	     */
	    public ServiceNotAvailableException() {
	    }
	
	
	    /**
	     * It must also be possible to explicitly declare a new Exception with a message detail.
	     * This method passes the message detail to the constructor of the superclass.
	     * @param Nachricht
	     */
	    public ServiceNotAvailableException(String Nachricht) {
	        super(Nachricht);
	    }
	    
	    
	    /**
	     * The following constructor is required to be capable of "wrapping" the 
	     * underlying exception thrown as the "root cause" of this exception.
	     * The wrapped exception is available via getException().
	     */
	    public ServiceNotAvailableException(Throwable Nachricht) {
	        // The cause is kept only in this field and is not passed to the superclass, so
	        // getMessage() and getCause() return null for exceptions built here.
	        throwable=Nachricht;
	    }
    
	    
	    /**
	     * Returns null unless the Throwable constructor was used.
	     */
	    public Throwable getException() {
	        return throwable;
	    }	    
    
}
