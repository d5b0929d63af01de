package de.galnelix.components.comManager.servicebroker;

/**
 * Der Service Broker Service für alle Komponenten die auf einem
 * ComManager laufen
 */
public class ServiceBroker {

    //Der DefaultConstructor ist für diese Klasse nicht öffentlich
    protected ServiceBroker() {
        super();
    } 

   /**
    * Diese Methode macht den ServiceBroker-Worker für alle Operationen verfügbar 
    * 
    * @return Worker
    */    
    public static ServiceWorker getWorker() {
       // Each call returns a new worker, but the configuration it uses is static and loaded once
       // per class.
       return new ServiceWorker();
    }
}
