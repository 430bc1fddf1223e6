/*
 * A single yes-or-no check for whether the network can be used right now.
 */
package com.belvotro.troll.interfaces;

public interface INetworkChecker {

    boolean isNetworkAvailable();

}
