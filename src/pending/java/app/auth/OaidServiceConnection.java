/*
 * Binds to an OAID service and blocks the caller until the connection callback supplies a binder,
 * then wraps that binder as an OaidService. The latch hands off between the two methods: bind
 * awaits it, and onServiceConnected stores the binder and counts it down. bind must not run on the
 * main thread, where Android delivers that callback, or it waits forever.
 */
package app.auth;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.CountDownLatch;

public class OaidServiceConnection implements ServiceConnection {
    public String serviceKey;
    public CountDownLatch connectedLatch;
    public IBinder binder;
    public OaidService service;

    public OaidServiceConnection(String serviceKey, CountDownLatch connectedLatch) {
        this.serviceKey = serviceKey;
        this.connectedLatch = connectedLatch;
    }

    public OaidService getService() {
        return this.service;
    }

    public boolean bind(Context context, Intent intent) {
        if (context == null) {
            return false;
        }
        if (this.service != null) {
            return true;
        }
        try {
            // A latch already at zero belongs to an earlier connection. Without a fresh one, await
            // would return before the new binder arrives.
            if (this.connectedLatch.getCount() == 0) {
                this.connectedLatch = new CountDownLatch(1);
            }
            boolean bound = context.bindService(intent, this, 1);
            // Without a binding no connection callback will ever release the latch
            if (!bound) {
                return false;
            }
            this.connectedLatch.await();
            this.service = OaidService.fromBinder(this.binder, this.serviceKey);
            return bound;
        } catch (Throwable e) {
            return false;
        }
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        try {
            this.binder = iBinder;
            this.connectedLatch.countDown();
        } catch (Throwable e) {
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        this.service = null;
        this.binder = null;
    }
}
