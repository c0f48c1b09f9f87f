/*
 * Gathers static final constants: string keys, a file name and two integers, with no methods or
 * state.
 */
package com.wellatec.manual.utils;

public class AppConstants {
	public static final String LAUNCH_ADD = "LAUNCH_ADD";

	public static final String APP_LAUNCH_COUNT = "APP_LAUNCH_COUNT";

	public static final int REQUIRED_APP_LAUNCHES = 2;

	public static final String REMIND_LATER = "REMIND_LATER";
	
	public static final String START_MIGRATION = "START_MIGRATION";
	
	public static final String PREVIOUS_ACTIVITY_TAG = "previous_activity";
	
	public static final String MIGRATION_FILE = "migration.txt";

	/**
	 * The seven digit strings "0" to "6" are package-private, so only classes in this package can
	 * read them.
	 */
	static final String GO_BALE = "0";

	static final String Go_CHOP = "1";

	static final String Go_TILL = "2";

	static final String Go_COTTON = "3";

	static final String Go_DEMO = "4";

	static final String PLANTER_PLUS = "5";

	static final String APPLY_PLUS = "6";
	
	public static final String Go_APP_SHARED_PREF = "Go_APP_SHARED_PREF";
	
	public static final String GO_APP_NAME = "GO_APP_NAME";
	
	public static final String MACHINE_MIGRATED = "MACHINE_MIGRATED";
	
	public static final int MY_PERMISSIONS_WRITE_EXTERNAL_STORAGE = 3;
}
