/*
 * Sets up log4j once, when the class is loaded, and hands out commons-logging loggers. The static
 * block tries log4j.properties in the user's home directory first, then c:/log4j.properties, and
 * prints each attempt on standard output. If neither file exists, no configuration is applied.
 */
package de.galnelix.components.comManager.util;

import java.io.File;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.log4j.PropertyConfigurator;

public class Log4jConfigurator 
{
	static
	{
		System.out.println( "-------------------- Log4jConfigurator Init Start --------------------" );

		String log4jBundleURL =  System.getProperty("user.home") + "/log4j.properties";
		
		System.out.println( "Log4jConfigurator 1.Versuch: lade Config File vom user.home: " + log4jBundleURL );
		
		// The path on drive C is checked only when the home-directory file is absent.
		if( ( new File(log4jBundleURL) ).exists() ) {
			PropertyConfigurator.configure( log4jBundleURL );
			System.out.println( "Log4jConfigurator 1.Versuch: Config File vom user.home erfolgreich geladen" );
		} else {
			log4jBundleURL = "c:/log4j.properties";
			System.out.println( "Log4jConfigurator 1.Versuch: Config File vom user.home NICHT erfolgreich geladen" );
			
			System.out.println( "Log4jConfigurator 2.Versuch: lade Config File vom Laufwerk C: " + log4jBundleURL );
			
			if( ( new File(log4jBundleURL) ).exists() ) {
				PropertyConfigurator.configure( log4jBundleURL );
				System.out.println( "Log4jConfigurator 2.Versuch: Config File vom Laufwerk C erfolgreich geladen" );
			} else {
				System.out.println( "Log4jConfigurator 2.Versuch: Config File vom Laufwerk C NICHT erfolgreich geladen" );
			}
		}
		
		System.out.println( "-------------------- Log4jConfigurator Init Stop  --------------------" );
	}
	
	public static Log configure( Class refClass )
	{
		// The first call loads this class and runs the static block, so the loggers returned here
		// exist only after the configuration attempt.
		return LogFactory.getLog( refClass );
	}
}
