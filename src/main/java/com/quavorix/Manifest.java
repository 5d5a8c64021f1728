/*
 * Declares the package-scoped permission name string used for push messages.
 */
package com.quavorix;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.quavorix.permission.JPUSH_MESSAGE";
  }
}
