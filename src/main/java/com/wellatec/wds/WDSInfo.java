/*
 * Holds the package name, version, serial number, error list and component list reported for a
 * WDS, all null until set, and renders them as one bracketed line of text. The has methods report
 * presence: package, version and serial number only need to be non-null, while errors and
 * components must also be non-empty. WDSInfoParser fills these fields through the setters.
 */
package com.wellatec.wds;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This is a data object representing a WDS
 * Information. This object is derived from a
 * JSON response
    
 */
public class WDSInfo 
{
    private static final Logger logger = LoggerFactory.getLogger(WDSInfo.class); 
	
	private String pkg =null;
	private WDSVersion version =null;
	private String serialNumber =null;
	private String [] errors =null;
	private Component [] components =null;
			
	public boolean hasPkg()
	{
		return pkg!=null;
	}
	
	public String getPkg() {
		return pkg;
	}
	public void setPkg(String pkg) {
		this.pkg = pkg;
	}
	
	public boolean hasVersion()
	{
		return version !=null;
	}
	public WDSVersion getVersion() {
		return version;
	}
	public void setVersion(WDSVersion version) {
		this.version = version;
	}
	
	public boolean hasErrors()
	{
		return errors != null && errors.length>0;
	}
	public String[] getErrors() {
		return errors;
	}
	public void setErrors(String[] errors) {
		this.errors = errors;
	}
	
	public boolean hasComponents()
	{
		return components != null && components.length>0;
	}
	public Component[] getComponents() {
		return components;
	}
	public void setComponents(Component[] components) {
		this.components = components;
	}
	
	public boolean hasSerialNumber()
	{
		return serialNumber != null;
	}
	public String getSerialNumber() {
		return serialNumber;
	}
	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}
	
	@Override
	public String toString() {
		final StringBuilder info = new StringBuilder();
		info.append("  [WDSInfo : ");
		info.append(" Package:");
		// Appended without a check, so a missing package or version prints as "null".
		info.append(pkg);
		info.append(", Version:");
		info.append(version);
		// The serial number is not part of this text.
		if(hasErrors())
		{
			info.append("  [Errors : ");
			for (String e : errors) {
				info.append(e);
				info.append(", ");
			}
			info.append("]");
		}
		if(hasComponents())
		{
			info.append("  [Components : ");			
			for (Component e : components) {
				// Component texts are concatenated with no separator between them.
				info.append(e.toString());
			}
			info.append("]");
		}
        // Closes the bracket opened by "  [WDSInfo : ".
        info.append("]");
		return info.toString();
	}
}
