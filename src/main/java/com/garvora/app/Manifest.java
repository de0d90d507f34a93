/*
 * Holds two permission name strings, each built around the app's package name.
 */
package com.garvora.app;

public final class Manifest {
  public static final class permission {
    public static final String MIPUSH_RECEIVE = "com.garvora.app.permission.MIPUSH_RECEIVE";
    public static final String app = "getui.permission.GetuiService.com.garvora.app";
  }
}
