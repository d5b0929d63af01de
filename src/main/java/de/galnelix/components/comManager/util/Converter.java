/*
 * Provides conversions for moving text across the transport: a gzip format that wraps the chunked
 * strings of UTF8Enhancer, lower-case hex encoding and decoding, and helpers that read and write
 * files. The putToMap methods chain zipByteArray and byteToHex to store a value as a hex string.
 * hexToByte followed by unzipByteArray turns that string back into bytes, and main runs exactly
 * this round trip.
 */
package de.galnelix.components.comManager.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import sun.io.ByteToCharUTF8;

/**
 * Zur Uebersetzung  
 * von String in byte Array
 * von Hexwert in byte Array
 * von byte Array in Hexwert
 * 
 */

public class Converter {
	
	private static final char[] HEXCHAR ={'0','1','2','3','4','5','6','7','8','9','a','b','c','d','e', 'f'};
    /**
     * hexToByte looks characters up here. Digits and lower-case letters sit at their own values,
     * and the upper-case letters sit sixteen places later, so masking the index with 0xf gives the
     * same value for either case.
     */
    private final static String HEXINDEX = "0123456789abcdef          ABCDEF";

    
    /**
     * fuegt einen String als ZIP / HEX zu einer Map hinzu
     * 
     * @param aMap
     * @param aParameter
     * @param aValue
     * @throws IOException
     */
    public static void putToMap( Map aMap, String aParameter, String aValue ) throws IOException {
    	
    	// The platform default charset is used both here and when zipByteArray rebuilds the
    	// String.
    	byte[] zipped = zipByteArray (aValue.getBytes());
    	String hex = byteToHex( zipped );
    	aMap.put(aParameter, hex);

    }
    
    /**
     * fuegt einen String als ZIP / HEX zu einer Map hinzu
     * 
     * @param aMap
     * @param aParameter
     * @param aByteArrayOutputStream
     * @throws IOException
     */
    public static void putToMap( Map aMap, String aParameter, ByteArrayOutputStream aByteArrayOutputStream) throws IOException {
    	
    	// The stream's bytes are decoded as UTF-8, then re-encoded with the default charset before
    	// zipping. putUTF8StreamToMap performs exactly the same steps.
    	byte[] zipped = zipByteArray (aByteArrayOutputStream.toString("UTF-8").getBytes());
    	String hex = byteToHex( zipped );
    	aMap.put(aParameter, hex);
    	
    }
    
    /**
     * fuegt einen String als ZIP / HEX zu einer Map hinzu
     * 
     * @param aMap
     * @param aParameter
     * @param aByteArrayOutputStream
     * @throws IOException
     */
    public static void putUTF8StreamToMap( Map aMap, String aParameter, ByteArrayOutputStream aByteArrayOutputStream) throws IOException {
    	
    	byte[] zipped = zipByteArray (aByteArrayOutputStream.toString("UTF-8").getBytes());
    	String hex = byteToHex( zipped );
    	aMap.put(aParameter, hex);
    	
    }
    
    /**
     * This is a manual round-trip check. The built-in text is replaced by a file's content, which
     * is zipped, hex encoded, printed, then decoded and printed again.
     */
    public static void main (String [] args) {
    	
    	try {
    		String text = "abc\u0160\u0161\u0178" + "\n" +
		    "1    Definitions Contributor means each individual or entity that creates or contributes to the creation of Modifications." + "\n" +
		    "1.2. Contributor Version means the combination of the Original Software, prior Modifications used by a Contributor (if any), and the Modifications made by that particular Contributor." + "\n" +
		    "1.3. Covered Software means (a) the Original Software, or (b) Modifications, or (c) the combination of files containing Original Software with files containing Modifications, in each case including portions thereof." + "\n" +
		    "1.4. Executable means the Covered Software in any form other than Source Code." + "\n" +
		    "1.5. Initial Developer means the individual or entity that first makes Original Software available under this License." + "\n" +
		    "1.6. Larger Work means a work which combines Covered Software or portions thereof with code not governed by the terms of this License." + "\n" +
		    "1.7. License means this document." + "\n" +
		    "1.8. Licensable means having the right to grant, to the maximum extent possible, whether at the time of the initial grant or subsequently acquired, any and all of the rights conveyed herein." + "\n" +
		    "1.9. Modifications means the Source Code and Executable form of any of the following" + "\n";      

	    	text = load("/Users/jdoe/Desktop/download/test.xml"); 
	    	
	    	byte[] zipped = zipByteArray (text.getBytes());
	    	String hex = byteToHex( zipped );
	    	
	    	System.out.println("---> " + text);
	    	System.out.println("---> " + hex);

	    	byte[] bytes = hexToByte( hex );
	    	String s1 = new String( unzipByteArray (bytes ) );
	    	
	    	System.out.println("---> " + s1);

		} catch (IOException e) {
			e.printStackTrace();
		}
    }
    
    /**
     * Reverses zipByteArray and expects its format: a gzip stream holding UTF8Enhancer's type byte
     * and chunks. The string read back is returned as bytes in the default charset.
     */
    public static synchronized byte[] unzipByteArray(byte b[]) throws IOException {
        ByteArrayInputStream bis=new ByteArrayInputStream(b);
        DataInputStream dis=new DataInputStream(new GZIPInputStream(bis,4096));
        String tempStr=UTF8Enhancer.readUTF(dis);
        dis.close();
        bis.close();
        return tempStr.getBytes();
    }

    /**
     * This is not a raw gzip of the bytes. They are decoded to a String with the default charset
     * and written through UTF8Enhancer, and both zip methods lock the Converter class, so
     * concurrent calls run one at a time.
     */
    public static synchronized byte[] zipByteArray(byte b[]) throws IOException {
        ByteArrayOutputStream bas=new ByteArrayOutputStream(b.length+1024);
        DataOutputStream dos=new DataOutputStream(new GZIPOutputStream(bas,4096));
        UTF8Enhancer.writeUTF(dos, new String(b));
        dos.flush();
        // Closing writes the gzip trailer, so toByteArray must come after it to get complete data.
        dos.close();
        byte[] outBytes=bas.toByteArray();
        bas.close();
        return outBytes;
    }
	
    /**
	 * Einen Hex-String in ein ByteArray umwandeln
	 * @param s
	 * @return
	 */
    public static byte[] hexToByte(String s) {
		 // Halving ignores an odd trailing character, and a character missing from HEXINDEX gives
		 // -1, which masks to 15. Example: "4F" gives 4<<4 = 0x40, plus index 31 & 0xf = 15, so
		 // the byte is 0x4F.
		 int l = s.length()/2;
		 byte[] data= new byte[l];
		 int j = 0;
		 for (int i = 0; i < l; i++) {
		 	char c = s.charAt(j++);
		     int n, b;
		     n = HEXINDEX.indexOf(c);
		     b = (n & 0xf) << 4;
		     c = s.charAt(j++);
		     n = HEXINDEX.indexOf(c);
		     b += (n & 0xf);
		     data[i] = (byte)b;
		 }
		 return data;
	}
    
	/**
	 * Den Inhalt eines Streams in eine Datei schreiben
	 * @param aStream
	 * @param aFile
	 * @param convertToUTF8
	 * @throws IOException
	 */
    public static void testWriteBytes(ByteArrayOutputStream aStream, String aFile, boolean convertToUTF8) throws IOException {
    	
    	byte[] tmpBytes = null;
    	
    	// With convertToUTF8 set, the bytes are decoded as UTF-8 and re-encoded in the default
    	// charset; otherwise they are written unchanged.
    	if (convertToUTF8)
    		tmpBytes = aStream.toString("UTF-8").getBytes();
    	else
    	 	tmpBytes = aStream.toByteArray();

   	 	InputStream aIStream = new ByteArrayInputStream( tmpBytes );
   	 	OutputStream tmpOS = new FileOutputStream( aFile );
   	 	byte[] Buffer = new byte[(1024 * 64 ) * 1];
   	 	int bsize = 0;
   	 	while ( ( bsize = aIStream.read(Buffer) ) != -1 )
   	 	{
   	 		tmpOS.write( Buffer, 0, bsize );
   	 	}
   	 	tmpOS.flush();
   	 	tmpOS.close();
   	 	// Closes the caller's stream as well as the file.
   	 	aStream.close();
    	
	}
    
    
	/**
	 * Ein ByteArray in einen Hex-String umwandeln
	 * 
	 * @param b
	 * @return
	 */
    public static String byteToHex( byte [] b ){
			
		int len = b.length;
		StringBuffer s = new StringBuffer ();
		int c;
		
		for(int i = 0; i < len ; i++){
		    // Masking turns a negative byte into 0..255, so -1 becomes 255 and is written as "ff".
		    // Each byte yields exactly two characters.
		    c = b[i] & 0x00FF;
		    s.append( HEXCHAR[(c>>4) & 0x0f] );
		    s.append( HEXCHAR[c & 0x0f] );
		}
		
		return (s.toString());
	}
    
    
    /**
	 * Eine Datei im UTF 8 in einen String wandeln
	 * @param fileName
	 * @return
	 * @throws IOException
	 */
    public static String load( String fileName ) throws IOException {
    	
    	String result = null;	

    	File file = new File( fileName );
    	FileInputStream fis = new FileInputStream( file );
    	DataInputStream dis = new DataInputStream( fis );
    	ByteToCharUTF8 converter = new ByteToCharUTF8();	
    	// The whole file goes into one array sized by its length, and ByteToCharUTF8 decodes it as
    	// UTF-8.
    	int size = (int) file.length();
    	byte[] data = new byte[size];

    	dis.read(data);
    	result = new String( converter.convertAll(data) );
    	data = null;
    	dis.close();
    	fis.close();
    	converter.reset();
    	converter = null;
    	file = null;
    	
    	return result;
    }
}
