/*
 * Declares an empty final class with no fields or methods.
 */
package com.ralviria.main.standby;

public final class StandbyHelper{
}
