// Stands in for Play services maps' RuntimeRemoteException (com.google.android.gms:play-services-maps):
// the maps library is absent here.
package com.google.android.gms.maps.model;

import android.os.RemoteException;

/** A RemoteException from the map service, rethrown unchecked. */
public final class RuntimeRemoteException extends RuntimeException {

    public RuntimeRemoteException(RemoteException e) {
        super(e);
    }
}
