/*
 * Handles dialog clicks for several screens with one listener type, where kind decides what target
 * is cast to. Kind 0 signs the admin screen out, kind 1 hands a crop image source to a callback,
 * and kind 2 launches a notification-clearing job. Any other kind closes the watch party screen. A
 * target that does not match its kind fails the cast.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.Toast;

import com.canhub.cropper.CropImageActivity;

import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import shop.bragateam.dramas.ui.AdminActivity;
import shop.bragateam.dramas.ui.NotificationCenterActivity;
import shop.bragateam.dramas.ui.WatchPartyActivity;

public final class DialogClickListener2 implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public DialogClickListener2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Object target = this.target;
        switch (kind) {
            case 0:
                int flags = AdminActivity.DEFAULT_MODE;
                AdminActivity activity = (AdminActivity) target;
                // The token is removed from preferences and also cleared in memory, together with
                // the selected card, before the login screen is shown.
                activity.getPrefs().edit().remove("token").apply();
                activity.token = "";
                activity.selectedCard = null;
                activity.showLogin();
                Toast.makeText(activity, "Token apagado deste aparelho. 🔒", Toast.LENGTH_SHORT).show();
                return;

            case 1:
                Function1 callback = (Function1) target;

                CropImageActivity.Source camera = CropImageActivity.Source.CAMERA;

                CropImageActivity.Source source = CropImageActivity.Source.GALLERY;
                boolean value;
                // Item 0 maps to the camera. Any other index, for example 1, keeps the gallery.
                value = which == 0;
                if (value) {
                    source = camera;
                }
                callback.invoke(source);
                return;

            case 2:
                NotificationCenterActivity activity2 = (NotificationCenterActivity) target;

                // The job runs in the activity's lifecycle scope, so it is cancelled with that
                // lifecycle. The empty context adds nothing to the scope's context, and DEFAULT
                // start schedules the job at once.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> new ClearNotificationsJob(activity2).invoke(s, c));
                return;

            default:
                int flags4 = WatchPartyActivity.NO_FLAGS;
                WatchPartyActivity activity3 = (WatchPartyActivity) target;

                // The toast is shown before finish, so it is posted while the activity still
                // exists.
                activity3.showToast("Sala encerrada 👋");
                activity3.finish();
                return;
        }
    }
}
