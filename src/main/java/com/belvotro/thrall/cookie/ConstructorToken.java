/*
 * Declares an empty final type; DTCookieJar's public constructor takes it as a parameter.
 */
package com.belvotro.thrall.cookie;

public final class ConstructorToken {
}
