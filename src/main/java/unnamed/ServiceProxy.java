/*
 * Client side of a binder interface. Each method writes a callback binder, a class name and
 * further arguments into a parcel and sends it with its own transaction code through transact. It
 * then turns the binder read from the reply into a ServiceInterface. The write order in each
 * method must match what the remote side reads for that code. The reply parcel is recycled only
 * after its binder has been read.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class ServiceProxy extends ProxyBase {
    public final ServiceInterface lookup(ServiceStub callback, String className, int handle) throws RemoteException {
        Parcel data = obtainParcel();
        ParcelUtils.writeStrongInterface(data, callback);
        data.writeString(className);
        data.writeInt(handle);
        // Transaction code 2; lookupOrCreate, lookupWithTimeout and lookupWithParent send 4, 7 and
        // 8 and handle the reply the same way.
        Parcel reply = transact(data, 2);
        IBinder asBinder = reply.readStrongBinder();
        ServiceInterface service = ServiceStub.asInterface(asBinder);
        reply.recycle();
        return service;
    }

    public final ServiceInterface lookupOrCreate(ServiceStub callback, String className, int handle) throws RemoteException {
        Parcel data = obtainParcel();
        ParcelUtils.writeStrongInterface(data, callback);
        data.writeString(className);
        data.writeInt(handle);
        Parcel reply = transact(data, 4);
        IBinder asBinder = reply.readStrongBinder();
        ServiceInterface service = ServiceStub.asInterface(asBinder);
        reply.recycle();
        return service;
    }

    public final ServiceInterface lookupWithTimeout(ServiceStub callback, String className, boolean foreground, long timeout) throws RemoteException {
        Parcel data = obtainParcel();
        ParcelUtils.writeStrongInterface(data, callback);
        data.writeString(className);
        // The boolean goes out as an int, 1 for true and 0 for false, followed by the timeout as a
        // long.
        data.writeInt(foreground ? 1 : 0);
        data.writeLong(timeout);
        Parcel reply = transact(data, 7);
        IBinder asBinder = reply.readStrongBinder();
        ServiceInterface service = ServiceStub.asInterface(asBinder);
        reply.recycle();
        return service;
    }

    public final ServiceInterface lookupWithParent(ServiceStub callback, String className, int handle, ServiceStub parentCallback) throws RemoteException {
        Parcel data = obtainParcel();
        ParcelUtils.writeStrongInterface(data, callback);
        data.writeString(className);
        data.writeInt(handle);
        // The parent callback is written last, after the handle.
        ParcelUtils.writeStrongInterface(data, parentCallback);
        Parcel reply = transact(data, 8);
        IBinder asBinder = reply.readStrongBinder();
        ServiceInterface service = ServiceStub.asInterface(asBinder);
        reply.recycle();
        return service;
    }

    public ServiceProxy(IBinder binder, String className, int handle) {
        super(binder, className, handle);
    }
}
