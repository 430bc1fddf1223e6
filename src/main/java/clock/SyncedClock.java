package clock;

import java.util.Date;

/**
 * Server time: device time shifted by the offset last measured against the server. Until a server
 * time is known it is not synced and callers use the device clock.
 */
public class SyncedClock {

  private static volatile Long offset;

  /**
   * @param serverTime the server's time in ms, as read from a response
   */
  public static void sync(long serverTime) {
    offset = serverTime - System.currentTimeMillis();
  }

  public static boolean isSynced() {
    return offset != null;
  }

  public static Date getDate() {
    Long diff = offset;
    return new Date(System.currentTimeMillis() + (diff == null ? 0 : diff));
  }
}
