/*
 * Writes a message to Logcat under tag "dtrace" when DConfig.DLOG_OPEN is set.
 */
package com.belvotro.voljin;

import android.util.Log;

public class DLog {

    public static void logVis(String logStr){
        if (DConfig.DLOG_OPEN){
            Log.i("dtrace", logStr);
        }
    }
}
