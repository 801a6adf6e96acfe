/*
 * Binder interface whose descriptor is built by turning each '$' into '.' when the interface
 * loads.
 */
package unnamed;

import android.os.IInterface;

public interface NotificationSideChannel extends IInterface {
    String DESCRIPTOR = "android$support$v4$app$INotificationSideChannel".replace('$', '.');
}
