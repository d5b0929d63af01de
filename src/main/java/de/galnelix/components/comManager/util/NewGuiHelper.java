/*
 * Turns HashMaps into hex transport strings and back, in three paired formats. The writer without
 * a suffix uses Java serialization, then Base64, zipping and hex. The Test pair uses XMLEncoder
 * with the same Base64, zip and hex steps, while the Org pair uses XMLEncoder, zip and hex with no
 * Base64. A string has to be read by the method with the same suffix, because each reader undoes
 * only its own layers.
 */
package de.galnelix.components.comManager.util;

import de.usu.s3.api.VMInputStream;

import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

import org.apache.xerces.utils.Base64;

/**
 * Klasse zum arbeiten auf den Strings f\u00fcr das new GUI
 * 
 */

public class NewGuiHelper {

	// Daten auslesen
	
		public static HashMap getHashMapFromReturnStringOrg(String aString) {
			
			byte[] tmpba = Converter.hexToByte( aString );
    		byte[] ba = null;
				
    		try {
				ba = Converter.unzipByteArray( tmpba );
			} catch (IOException e) {
				e.printStackTrace();
			}
			ByteArrayInputStream bis = new ByteArrayInputStream(ba);
			XMLDecoder xdec = new XMLDecoder( bis );
			// Reads the single object written by doWriteHashtableInTransportStringOrg.
			HashMap map = (HashMap)xdec.readObject();
			
			return map;
			
		}
	
		public static HashMap getHashMapFromReturnString(String aString) {
						
			try {
				byte[] tmp = Converter.hexToByte( aString );
				byte[] tmp2 = Converter.unzipByteArray( tmp );			
				
				// Base64 is undone after unzipping, which reverses the writer's order of encoding
				// first and zipping second.
				byte[] bArray = Base64.decode( tmp2 );

				ByteArrayInputStream in = new ByteArrayInputStream(bArray);
			
				ObjectInputStream oin = new ObjectInputStream( in );
				HashMap map = (HashMap)oin.readObject();				

				return map;
				
			} catch (IOException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}

			// A read failure or a missing class yields an empty map rather than null or an
			// exception.
			return new HashMap();
			
		}
		
		public static HashMap getHashMapFromReturnStringTest(String aString) {
			
			try {
				byte[] tmp = Converter.hexToByte( aString );
				byte[] tmp2 = Converter.unzipByteArray( tmp );
			
				byte[] barray = Base64.decode( tmp2 );
				
				ByteArrayInputStream bis = new ByteArrayInputStream(barray);
				XMLDecoder xdec = new XMLDecoder( bis );
				HashMap map = (HashMap) xdec.readObject();
				
				return map;
				
			} catch (IOException e) {
				e.printStackTrace();

				// Only IOException is caught here; it yields an empty map.
				return new HashMap();
			}
		}
	
	// Daten einlesen
	
	public static String doWriteHashtableInTransportString( HashMap aHashMap ) {
		
			String str = null;
		
			try {
				ByteArrayOutputStream bout = new ByteArrayOutputStream();
				ObjectOutputStream oout = new ObjectOutputStream( bout );
				oout.writeObject( aHashMap );
				oout.flush();
				// The object stream is closed before toByteArray, so all of its buffered data has
				// reached bout.
				oout.close();
				bout.flush();
				bout.close();				
							
				byte[] b = Base64.encode( bout.toByteArray() );
				byte[] barray = Converter.zipByteArray( b );
				
				str =  Converter.byteToHex( barray );		

			} catch (Exception e) {
				// On any failure the trace is printed and the method returns null.
				e.printStackTrace();
			}
			
			return str;
		
		}
	
	public static String doWriteHashtableInTransportStringTest( HashMap aHashMap ) {
		
			String str = null;
			
			try {
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				XMLEncoder xenc = new XMLEncoder(bos);
				xenc.writeObject( aHashMap );
				xenc.flush();
				xenc.close();
				bos.flush();
				bos.close();
		
				byte[] b = Base64.encode( bos.toByteArray() );
				byte[] barray = Converter.zipByteArray( b );
				
				str =  Converter.byteToHex( barray );
				
			} catch (Exception e){
				e.printStackTrace();
			}
			
			return str;
		
		}
	
	public static String doWriteHashtableInTransportStringOrg( HashMap aHashMap ) {
		
		String str = null;
		
		try {
			
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			
			XMLEncoder xenc = new XMLEncoder(bos);
			
			xenc.writeObject( aHashMap );
			xenc.flush();
			xenc.close();
			bos.flush();
			bos.close();

			// There is no Base64 step, so this output matches only getHashMapFromReturnStringOrg.
			byte[] barray = Converter.zipByteArray( bos.toByteArray() );
			str =  Converter.byteToHex( barray );
			
		} catch (Exception e){
			e.printStackTrace();
		}
		
		return str;
	
	}
	
	public static String inputStreamAsString( InputStream stream ) throws IOException {
			
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			
			int BUF_SIZE = 9000;
			byte[] buffer = new byte[BUF_SIZE];
			int bytesRead = 0;
			
			// Reads until read returns 0 or -1, then closes the stream. The result is the hex of
			// the raw bytes, not decoded text.
			while ( ( bytesRead = stream.read(buffer) ) > 0 ) {
					out.write(buffer, 0, bytesRead);
			}
			stream.close();
			
			return Converter.byteToHex(out.toByteArray());
			
	}
	
	public static String inputStreamAsString2( VMInputStream stream ) throws IOException {
		
	 	ByteArrayOutputStream out = new ByteArrayOutputStream();
	 	byte[] ba = new byte[9000];
	 	int bytesRead = 0;
	 	// Works like inputStreamAsString but does not close the stream.
	 	while ( ( bytesRead = stream.read(ba) ) > 0 ) {
	 		out.write(ba, 0, bytesRead);
	 	}
	 	
		return Converter.byteToHex(out.toByteArray());
		
	}
	
}
