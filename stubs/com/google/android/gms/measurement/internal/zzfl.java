// Stand-in for the Play services measurement internal zzfl (the remote measurement service
// interface): the calls the app's merged runnables make.
package com.google.android.gms.measurement.internal;

import android.os.RemoteException;

public interface zzfl {
    void f(zzo app) throws RemoteException;

    void b0(zzo app) throws RemoteException;
}
