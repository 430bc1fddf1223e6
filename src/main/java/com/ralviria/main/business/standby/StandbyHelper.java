/*
 * Empty final class that declares no fields or methods and holds no state.
 */
package com.ralviria.main.business.standby;

public final class StandbyHelper {
}
