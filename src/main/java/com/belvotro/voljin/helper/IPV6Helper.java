/*
 * Reports IPv6 support; the check always returns true.
 */
package com.belvotro.voljin.helper;

public class IPV6Helper {

  public static boolean isIPV6Support() {
    return true;
  }
}
