/*
 * Checked exception for failed service calls, carrying a message or a wrapped Throwable.
 */
package de.galnelix.components.comManager.services;

public class ServiceException extends Exception {
  
  private static final long serialVersionUID = 1L;
  
  protected Throwable throwable = null;

  public ServiceException() {
    super();
  }  

  public ServiceException(String s) {
    super(s);
  }

  /**
   * The Throwable goes only into this field and not to the superclass, so getMessage and getCause
   * stay null and only getException returns it.
   */
  public ServiceException(Throwable throwable) {
    this.throwable = throwable;
  }

  public Throwable getException() {
    return throwable;
  }
  
}// end class
