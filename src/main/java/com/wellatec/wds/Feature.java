/*
 * Holds the encoding and transport lists of one feature, each as a string array that may be null,
 * and renders them as text. The has methods treat null and empty arrays alike, and toString prints
 * only the lists that are non-empty.
 */
package com.wellatec.wds;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** This class represents a certain feature and more detailed information (like
     encoding ) like encoding or transport it supports
	
*/
public class Feature
{
    private static final Logger logger = LoggerFactory.getLogger(Feature.class); 
    private String [] encoding =null;
    private String [] transport = null;
    
    public boolean hasEncoding()
	{
		return encoding != null && encoding.length>0;
	}
    
    public String[] getEncoding() {
		return encoding;
	}
    
    public void setEncoding(String[] encoding) {
		this.encoding = encoding;
	}

	public boolean hasTransport()
	{
		return transport != null && transport.length>0;
	}
	
	public String[] getTransport() {
		return transport;
	}

	public void setTransport(String[] transport) {
		this.transport = transport;
	}

	@Override
    public String toString() {
		StringBuilder info = new StringBuilder();
		if(hasEncoding())
		{
			info.append("{Encoding: ");
			// Every entry is followed by a comma and space, including the last, so a single entry
			// e yields "{Encoding: e, }".
			for (String e : encoding) {
				info.append(e);
				info.append(", ");
			}
			info.append("}");
		}
		if(hasTransport())
		{
			info.append("{Transport: ");
			for (String e : transport) {
				info.append(e);
				info.append(", ");
			}
			info.append("}");

		}
		return info.toString();
	}
}
