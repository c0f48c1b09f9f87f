/*
 * Stores a three-part WDS version made of platform, sprint and build numbers, formats it as a
 * dotted string, and orders two versions.
 */
package com.wellatec.wds;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** This class encapsulates a version info of the WDS command set
*/
public class WDSVersion 
{
	// Platform
	private static final int GENERIC_PLATFORM = 0;	
	private static final int SEEDING_PLATFORM = 1;

	private static final Logger logger = LoggerFactory.getLogger(WDSVersion.class);	
	
	/**
	 * The constructor sets all three values, so -1 only remains if a caller passes it.
	 */
	private int platform = -1;	
	private int sprint = -1;	
	private int build = -1;	

	public WDSVersion(int pl, int sp, int bu)
	{
		this.platform = pl;	
		this.sprint = sp;	
		this.build = bu;			
	}
	
	public String getWDSVersionString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append(platform);
		sb.append(".");
		sb.append(sprint);
		sb.append(".");
		sb.append(build);	

		return sb.toString();
	}
	
	@Override
	public String toString() {
		return getWDSVersionString();
	}
	
	public int getPlatform() {
		return platform;
	}

	public void setPlatform(int platform) {
		this.platform = platform;
	}

	public int getSprint() {
		return sprint;
	}

	public void setSprint(int sprint) {
		this.sprint = sprint;
	}

	public int getBuild() {
		return build;
	}

	public void setBuild(int build) {
		this.build = build;
	}
	
	
	
	/**
	 * Formats both versions, splits them on dots and compares the three parts from left to right,
	 * where the first part that differs decides. Returns 1 when A is higher, -1 when B is higher
	 * and 0 when they are equal; for example, A 2.5.17 against B 2.6.0 returns -1 at the sprint
	 * part.
	 */
	public static int compare(WDSVersion versionA, WDSVersion versionB) 
	{	 	 	
		String[] versionANumbers 
			= versionA.getWDSVersionString().split("\\.");
		String[] versionBNumbers 
		= versionB.getWDSVersionString().split("\\.");

		for(int i = 0; i< 3; i++)
		{
			if (Integer.parseInt(versionBNumbers[i]) 
				< Integer.parseInt(versionANumbers[i]))
				return 1; // versionB < versionA
			else if (Integer.parseInt(versionBNumbers[i]) 
				> Integer.parseInt(versionANumbers[i]))
				return -1; // versionB > versionA			
		}
		
		return 0; // versionB == versionA
	}
}
