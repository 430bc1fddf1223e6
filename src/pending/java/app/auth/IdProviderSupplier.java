/*
 * Loads an OAID provider class by reflection and reads the identifier from it, caching a non-empty
 * result. loadProvider must succeed before getOaid, because getOaid instantiates providerClass;
 * with a null class that call throws, and the catch turns it into a null result.
 */
package app.auth;

import android.content.Context;
import android.text.TextUtils;

public class IdProviderSupplier implements OaidProvider {

    public Class providerClass;
    public String oaid;

    public IdProviderSupplier() {
        providerClass = null;
    }

    @Override
    public boolean loadProvider(Context context) {
        try {
            providerClass = Class.forName("com.android.id.impl.IdProviderImpl");
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    @Override
    public boolean isSupported(Context context) {
        // Reports support unconditionally; whether the class exists is decided only by
        // loadProvider.
        return true;
    }

    @Override
    public String getOaid(Context context) {
        // A non-empty result is cached. A null from getOAID stays null, so the next call retries.
        if (TextUtils.isEmpty(oaid)) {
            try {
                Object obj = providerClass.newInstance();
                Object id = providerClass.getMethod("getOAID", Context.class).invoke(obj, context);
                oaid = id == null ? null : String.valueOf(id);
            } catch (Throwable e) {
                oaid = null;
            }
        }
        return oaid;
    }
}
