// Stand-in for the OPPO/HeyTap push SDK (com.heytap.msp), which no Maven registry serves: the app's push service base.
// The push service is not available here, so no message ever arrives.
package com.heytap.msp.push.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class DataMessageCallbackService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
