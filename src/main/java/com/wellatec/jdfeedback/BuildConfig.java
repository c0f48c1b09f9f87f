package com.wellatec.jdfeedback;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.wellatec.jdfeedback";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 64;
  public static final String VERSION_NAME = "1.1.1";
  public static final String PRIVACY_URL = "http://www.manufacturer.example/legal";
  public static final String BUILD_DATE = "03-05-2021 08:28";
}
