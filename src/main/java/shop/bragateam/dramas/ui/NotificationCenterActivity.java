package shop.bragateam.dramas.ui;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bragaflix.bg.R;

import java.util.ArrayList;

import unnamed.AnimatedBackgroundDrawable;
import unnamed.BaseActivity;
import unnamed.ClickListener2;
import unnamed.DispatchRunnable;
import unnamed.K60;
import unnamed.MultiTypeAdapter;
import unnamed.NotificationListLoader;
import unnamed.nz;

public final class NotificationCenterActivity extends BaseActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_notifications);

        // Animated decorative background on the root view
        try {
            // The first child of the content frame is the root of activity_notifications, and it
            // gets the background.
            final android.view.ViewGroup root =
                ((android.view.ViewGroup) this.findViewById(android.R.id.content));
            final View bgView = root != null ? root.getChildAt(0) : null;
            if (bgView != null) {
                final AnimatedBackgroundDrawable bgDrawable = new AnimatedBackgroundDrawable(this);
                bgView.setBackground(bgDrawable);
                // Posted so the step runs after onCreate returns, on the view's message queue.
                bgView.post(new DispatchRunnable(bgView, 23, bgDrawable));
            }
        } catch (Exception ignore) {
            // never crash because of the decorative background
        }

        View backButton = this.findViewById(R.id.back);
        backButton.setOnClickListener(new ClickListener2(this, 0));

        View readAllButton = this.findViewById(R.id.notifReadAll);
        readAllButton.setOnClickListener(new ClickListener2(this, 1));

        View list = this.findViewById(R.id.notifList);
        this.list = ((RecyclerView) list);

            this.list.setLayoutManager(new LinearLayoutManager(RecyclerView.VERTICAL));
            this.list.setAdapter(new MultiTypeAdapter(this, 10));

        // The list loads only here; with no onResume reload, it is not refreshed when the user
        // returns to the screen.
        K60.y(nz.F(this),
        null, new NotificationListLoader(this, null), 3);
    }

    public final ArrayList notifications = new ArrayList();

    public RecyclerView list;

    public NotificationCenterActivity() {
        super();
    }
}
