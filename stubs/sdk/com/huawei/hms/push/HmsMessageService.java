// Stand-in for the Huawei push SDK (com.huawei.hms), which no Maven registry serves: the app's push service base.
// HMS is not available here, so no token or message ever arrives.
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HmsMessageService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
