/*
 * Sends strings of any length through DataOutputStream.writeUTF by cutting them into chunks, and
 * reads them back. The format is one type byte, 0 for null and 1 for a value. A value is followed
 * by an int chunk count and then each chunk in writeUTF form.
 */
package de.galnelix.components.comManager.util;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Klasse um \u00fcber ein UTF8 Stream gr\u00f6\u00dferen Text zu senden
 * 
 */
public class UTF8Enhancer  {

	/**
	 * 16384 chars encode to at most 49152 bytes, which stays within writeUTF's 65535-byte limit.
	 */
	private static final int chunkSize = 16384;
	
	private static final byte NULL = (byte) 0;
	
	private static final byte OBJECT = (byte) 1;
			
	/**
	 * Gets a new string value.
	 * 
	 * @param dis
	 * @return The string value.
	 * @exception EOFException
	 * @exception IOException
	 */
	public static String readUTF( DataInputStream dis ) throws EOFException, IOException
	{
		byte type = dis.readByte();
	
		if( type == NULL )
		{
			return null;
		}
		else
		{
			
			int chunks = dis.readInt();
	
			// This is only a capacity hint for the buffer. For a single chunk it is capped by the
			// bytes available, or set to 256 when none are reported.
			int size = chunks*chunkSize;
			
			if (chunks == 1)
			{
	            int aSize = dis.available();
	            
	            if (aSize <= 0)
	            	aSize = 256;
	            
	            
	    		size = Math.min( aSize , size) ;
	            
			}
			
			StringBuffer sb = new StringBuffer( size );
	
			for( int i = 0; i < chunks; i++ )
			{
					sb.append( dis.readUTF() );
			}
	
			return( sb.toString() );
		}
	}
	
	public static void writeUTF( DataOutputStream dos, String value ) throws IOException
	{
		if( value == null )
		{
			dos.writeByte( NULL );
		}
		else
		{
			ArrayList v = new ArrayList();
			int contentLength = value.length();
				
			// Example: 40000 chars give the chunks 0-16384, 16384-32768 and 32768-40000, as
			// contentLength drops to 23616, then 7232, then below zero. An empty string writes
			// type 1 with zero chunks, which reads back as an empty string.
			while( contentLength > 0 )
			{
				String theChunk;
				int beginCopy = v.size() * chunkSize;

				if (contentLength <= chunkSize)
				{
					int endCopy = beginCopy + contentLength;
					theChunk =  value.substring( beginCopy, endCopy );
				}
				else
				{
					int endCopy = beginCopy + chunkSize;
					theChunk =  value.substring( beginCopy, endCopy );
				}
				
				v.add( theChunk );
				contentLength -= chunkSize;
			}
			
			dos.writeByte( OBJECT );
			dos.writeInt( v.size() );
			
			for( int i = 0; i < v.size(); i++ )
			{
				dos.writeUTF( (String) v.get( i ) );
			}
		}
	}
}
