/*
 * Defines a binder interface for five widget calls and carries them across processes. Proxy2 is
 * the caller's side: each method writes an interface token and its arguments into a Parcel and
 * sends it with a transaction code. Stub is the receiving side: onTransact checks the token, reads
 * the arguments back in the same order and calls the matching abstract method, which a subclass
 * implements. asInterface chooses between the local Stub object and a new Proxy2. Both sides share
 * the transaction code constants, so the write order in Proxy2 and the read order in Stub must
 * change together.
 */
package app.widget;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.widget.RemoteViews;

/**
 * Each method except bindService takes the int i first, and every one can throw RemoteException
 * when the call crosses processes.
 */
public interface IAppWidgetService extends IInterface {
    void bindService(IBinder service) throws RemoteException;
    void updateWidgetOptions(int i, RemoteViews views, Bundle bundle) throws RemoteException;
    void updateWidgetRemote(int i, RemoteViews views, IBinder iBinder) throws RemoteException;
    void setWidgetData(int i, RemoteViews views, byte[] bArr) throws RemoteException;
    void removeWidget(int i) throws RemoteException;

    /**
     * The constructor registers this object under the interface descriptor, so queryLocalInterface
     * on it in the same process returns the object itself.
     */
    abstract class Stub extends Binder implements IAppWidgetService {
        public Stub() {
            attachInterface(this, "com.ralviria.main.IAppWidgetService");
        }

        /**
         * Null input gives null; a binder whose local interface is this type is returned as is, so
         * calls stay in-process without parcels; any other binder is wrapped in a new Proxy2.
         */
        public static IAppWidgetService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }

            IInterface iin = obj.queryLocalInterface("com.ralviria.main.IAppWidgetService");

            if (iin == null || !(iin instanceof IAppWidgetService)) {
                return new Proxy2(obj);
            }

            return (IAppWidgetService) iin;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString("com.ralviria.main.IAppWidgetService");
                    return true;

                case TRANSACTION_bindService:
                    data.enforceInterface("com.ralviria.main.IAppWidgetService");
                    
                    bindService(data.readStrongBinder());
                    reply.writeNoException();
                    return true;

                case TRANSACTION_updateWidgetOptions:
                    data.enforceInterface("com.ralviria.main.IAppWidgetService");

                    // Java evaluates these arguments left to right, which keeps the sequential
                    // Parcel reads in step with Proxy2: the id, a presence flag, the RemoteViews
                    // only when that flag is non-zero, then a second flag and the Bundle.
                    updateWidgetOptions(
                        data.readInt(),
                        (0 != data.readInt()) ? RemoteViews.CREATOR.createFromParcel(data) : null,
                        (0 != data.readInt()) ? Bundle.CREATOR.createFromParcel(data) : null
                    );
                    reply.writeNoException();
                    return true;

                case TRANSACTION_updateWidgetRemote:
                    data.enforceInterface("com.ralviria.main.IAppWidgetService");

                    updateWidgetRemote(
                        data.readInt(),
                        (0 != data.readInt()) ? RemoteViews.CREATOR.createFromParcel(data) : null,
                        data.readStrongBinder()
                    );
                    reply.writeNoException();
                    return true;

                case TRANSACTION_setWidgetData:
                    data.enforceInterface("com.ralviria.main.IAppWidgetService");

                    // createByteArray reads the length-prefixed array written by writeByteArray,
                    // and a null array sent by Proxy2 arrives as null.
                    setWidgetData(
                        data.readInt(),
                        (0 != data.readInt()) ? RemoteViews.CREATOR.createFromParcel(data) : null,
                        data.createByteArray()
                    );
                    reply.writeNoException();
                    return true;
                
                case TRANSACTION_removeWidget:
                    data.enforceInterface("com.ralviria.main.IAppWidgetService");

                    removeWidget(data.readInt());
                    reply.writeNoException();
                    return true;
                
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        @Override
        public abstract void bindService(IBinder service) throws RemoteException;

        /**
         * Each call obtains a data parcel and a reply parcel, writes the same layout Stub reads,
         * and transacts with flags 0, so it blocks until the reply arrives; readException then
         * rethrows any exception the receiving side wrote.
         */
        public static class Proxy2 implements IAppWidgetService {
            /**
             * A static fallback shared by every proxy, used only when transact returns false; it
             * stays null unless something assigns it.
             */
            public static IAppWidgetService defaultImpl;
            public IBinder remote;

            public Proxy2(IBinder obj) {
                remote = obj;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void bindService(IBinder service) throws RemoteException {
                final var data = Parcel.obtain();
                final var reply = Parcel.obtain();
                
                try {
                    data.writeInterfaceToken("com.ralviria.main.IAppWidgetService");
                    data.writeStrongBinder(service);

                    // transact returns false when the other side did not handle the code; with a
                    // default implementation set, the call goes to that implementation and returns
                    // without reading the reply.
                    if (!remote.transact(Stub.TRANSACTION_bindService, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().bindService(service);
                        return;
                    }
                    
                    reply.readException();
                } finally {
                    // Recycling in finally returns both parcels to the pool on every path,
                    // including the early return and a thrown exception.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void updateWidgetOptions(int i, RemoteViews views, Bundle bundle) throws RemoteException {
                final var data = Parcel.obtain();
                final var reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.ralviria.main.IAppWidgetService");
                    data.writeInt(i);

                    // The 1 or 0 flag lets Stub tell a null RemoteViews from a present one before
                    // it reads the object.
                    if (views != null) {
                        data.writeInt(1);
                        views.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    if (bundle != null) {
                        data.writeInt(1);
                        bundle.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    if (!remote.transact(Stub.TRANSACTION_updateWidgetOptions, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().updateWidgetOptions(i, views, bundle);
                        return;
                    }

                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void updateWidgetRemote(int i, RemoteViews views, IBinder iBinder) throws RemoteException {
                final var data = Parcel.obtain();
                final var reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.ralviria.main.IAppWidgetService");
                    data.writeInt(i);

                    if (views != null) {
                        data.writeInt(1);
                        views.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    // writeStrongBinder sends a live object reference, which Stub reads back with
                    // readStrongBinder.
                    data.writeStrongBinder(iBinder);

                    if (!remote.transact(Stub.TRANSACTION_updateWidgetRemote, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().updateWidgetRemote(i, views, iBinder);
                        return;
                    }

                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setWidgetData(int i, RemoteViews views, byte[] bArr) throws RemoteException {
                final var data = Parcel.obtain();
                final var reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.ralviria.main.IAppWidgetService");
                    data.writeInt(i);

                    if (views != null) {
                        data.writeInt(1);
                        views.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    data.writeByteArray(bArr);

                    if (!remote.transact(Stub.TRANSACTION_setWidgetData, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().setWidgetData(i, views, bArr);
                        return;
                    }

                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void removeWidget(int i) throws RemoteException {
                final var data = Parcel.obtain();
                final var reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.ralviria.main.IAppWidgetService");
                    data.writeInt(i);

                    if (!remote.transact(Stub.TRANSACTION_removeWidget, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().removeWidget(i);
                        return;
                    }

                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        public static IAppWidgetService getDefaultImpl() {
            return Proxy2.defaultImpl;
        }

        /**
         * Codes start at 1, the first code Binder leaves to user calls; Stub and Proxy2 both use
         * these constants, so changing a value changes the wire protocol for both sides at once.
         */
        static final int TRANSACTION_bindService = 1;
        static final int TRANSACTION_updateWidgetOptions = 2;
        static final int TRANSACTION_updateWidgetRemote = 3;
        static final int TRANSACTION_setWidgetData = 4;
        static final int TRANSACTION_removeWidget = 5;
    }
}
