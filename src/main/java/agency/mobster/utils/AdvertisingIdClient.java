/*
 * Fetches the advertising id by binding to the Google Play services identifier service and making
 * one raw Binder call. getAdvertisingIdInfo binds, waits on Connection's latch for the binder,
 * writes the interface token, transacts, and wraps the reply string in AdInfo. Once the bind
 * succeeds, every exit recycles both parcels and unbinds the service.
 */
package agency.mobster.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Reads the advertising id from the Google Play services advertising id service. Blocks while
 * it waits for the service, so call it off the main thread; throws where the service is absent.
 */
public final class AdvertisingIdClient {

    public static final class AdInfo {
        private final String id;

        AdInfo(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }

    /**
     * Stores the binder and then releases the latch, so the waiting thread reads the binder only
     * after it is set.
     */
    private static final class Connection implements ServiceConnection {
        final CountDownLatch connected = new CountDownLatch(1);
        IBinder binder;

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            binder = service;
            connected.countDown();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    }

    /**
     * Connection callbacks arrive on the main thread, so a wait made there would run out the 10
     * seconds and throw.
     */
    public static AdInfo getAdvertisingIdInfo(Context context) throws IOException, InterruptedException, RemoteException {
        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
        intent.setPackage("com.google.android.gms");
        Connection connection = new Connection();
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            throw new IOException("Google Play services not available");
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // A timeout and a null binder both end in IOException, and the finally block still
            // unbinds.
            if (!connection.connected.await(10, TimeUnit.SECONDS) || connection.binder == null) {
                throw new IOException("Advertising id service not connected");
            }
            data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
            connection.binder.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
            // Rethrows any exception the service wrote before the id string is read.
            reply.readException();
            return new AdInfo(reply.readString());
        } finally {
            reply.recycle();
            data.recycle();
            context.unbindService(connection);
        }
    }
}
