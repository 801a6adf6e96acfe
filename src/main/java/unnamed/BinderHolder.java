/*
 * Hands out whatever IBinder was stored in its public field, from asBinder().
 */
package unnamed;

import android.os.IBinder;

public final class BinderHolder implements ResultReceiverInterface {
   public IBinder binder;

   public final IBinder asBinder() {
      return this.binder;
   }
}
