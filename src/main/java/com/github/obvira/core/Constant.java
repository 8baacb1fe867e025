/*
 * Holds shared string constants; the private constructor prevents creating instances.
 */
package com.github.obvira.core;

@SuppressWarnings("WeakerAccess")
public class Constant {

  public static final String COLON = ":";

  private Constant() {}
}
