/*
 * Binder proxy that asks the remote service for a boolean state through one transaction and then
 * recycles the reply.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class ServiceProxy2 extends BinderProxyBase implements RemoteServiceInterface {
    // Transaction 7 replies with a single boolean written as an int.
    public final boolean getBooleanState() throws RemoteException {
        Parcel reply = transact(obtainData(), 7);
        int flag = ParcelHelper.FLAG;
        // Any nonzero int reads as true; the reply is recycled right after and must not be used
        // afterwards.
        boolean result = reply.readInt() != 0;
        reply.recycle();
        return result;
    }

    public ServiceProxy2(IBinder binder, String descriptor, int code) {
        super(binder, descriptor, code);
    }
}
