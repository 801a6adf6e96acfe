/*
 * Notification screen: it sets an animated background on the layout root and wires the back,
 * mark-all-read and clear buttons. It fills a vertical RecyclerView through loadNotificationList,
 * launched once from onCreate in the activity's lifecycle scope.
 */
package shop.bragateam.dramas.ui;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bragaflix.bg.R;

import java.util.ArrayList;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import shop.bragateam.dramas.net.NotifItem;

import unnamed.AnimatedBackgroundDrawable;
import unnamed.DispatchRunnable;
import unnamed.MultiTypeAdapter;
import unnamed.NotificationListLoaderKt;
import unnamed.NotifReadJobKt;

public final class NotificationCenterActivity extends AppCompatActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_notifications);

        // Animated decorative background on the root view
        try {
            final android.view.ViewGroup root =
                ((android.view.ViewGroup) this.findViewById(android.R.id.content));
            // The first child of android.R.id.content is the root of the inflated layout, so the
            // background covers the whole screen; a missing root or child skips it.
            final View bgView = root != null ? root.getChildAt(0) : null;
            if (bgView != null) {
                final AnimatedBackgroundDrawable bgDrawable = new AnimatedBackgroundDrawable(this);
                bgView.setBackground(bgDrawable);
                // The drawable goes to a runnable posted on the view, so that step runs on the UI
                // thread after onCreate returns.
                bgView.post(new DispatchRunnable(bgView, 23, bgDrawable));
            }
        } catch (Exception ignore) {
            // never crash because of the decorative background
        }

        View backButton = this.findViewById(R.id.back);
        backButton.setOnClickListener(v -> finish());

        View readAllButton = this.findViewById(R.id.notifReadAll);
        // Each click launches a separate notifReadJob coroutine, and lifecycleScope cancels any
        // still running when the activity is destroyed.
        readAllButton.setOnClickListener(v -> BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (sc, c) -> NotifReadJobKt.notifReadJob(this, c)));

        // Clearing asks for confirmation first. The positive button delegates to
        // DialogClickListener2 with this activity and 2; the negative button has no listener, so
        // it only closes the dialog.
        this.findViewById(R.id.notifClear).setOnClickListener(v -> new androidx.appcompat.app.AlertDialog.Builder(this).setMessage("Apagar todas as notificações?")
            .setPositiveButton("Apagar", new unnamed.DialogClickListener2(this, 2)).setNegativeButton("Cancelar", null).show());

        View list = this.findViewById(R.id.notifList);
        this.list = ((RecyclerView) list);

            this.list.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            this.list.setAdapter(new MultiTypeAdapter(this, 10));

        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
        (sc, c) -> NotificationListLoaderKt.loadNotificationList(this, c));
    }

    /**
     * Final, so this one list lasts for the whole activity.
     */
    public final ArrayList<NotifItem> notifications = new ArrayList<>();

    public RecyclerView list;

    public NotificationCenterActivity() {
        super();
    }
}
