/*
 * Holds fixed build constants: debug off, application id, release build type, empty flavor, and
 * the version code and name.
 */
package com.telnotix.cashier;

public final class AppBuildConfig {
  public static final boolean isDebug = false;
  public static final String applicationId = "com.telnotix.cashier";
  public static final String buildType = "release";
  public static final String flavor = "";
  public static final int versionCode = 20190125;
  public static final String versionName = "1.0.3";
}
