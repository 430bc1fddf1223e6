/*
 * Returns the synced clock's time once SyncedClock reports a sync, and local device time otherwise
 * or if the check throws.
 */
package com.belvotro.voljin.model;

import clock.SyncedClock;

import java.util.Date;

public class DMTime {

  public static Date getDate() {
    try {
      // 已同步时使用同步后的时间，否则使用本地时间
      if (SyncedClock.isSynced()) {
        return SyncedClock.getDate();
      }
    } catch (Exception e) {
    }
    return new Date();
  }

  public static long getTime() {
    return getDate().getTime();
  }
}
