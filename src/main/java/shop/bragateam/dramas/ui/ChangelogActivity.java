/*
 * Shows the changelog screen. It first tries to install an animated background, then wires a back
 * button and a RecyclerView with a MultiTypeAdapter. It then launches a coroutine in the
 * activity's lifecycle scope that loads the entries into that list. Because the coroutine runs in
 * lifecycleScope, it is cancelled when the activity is destroyed.
 */
package shop.bragateam.dramas.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bragaflix.bg.R;

import java.util.ArrayList;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import shop.bragateam.dramas.net.ChangelogItem;

import unnamed.AnimatedBackgroundDrawable;
import unnamed.ChangelogLoadJobKt;
import unnamed.ClickActionListener2;
import unnamed.DispatchRunnable;
import unnamed.MultiTypeAdapter;

public final class ChangelogActivity extends AppCompatActivity {
    public final ArrayList<ChangelogItem> items = new ArrayList<>();

    @Override
    public final void onCreate(Bundle bundle) {
        AnimatedBackgroundDrawable s;
        super.onCreate(bundle);
        setContentView(R.layout.activity_changelog);
        // Any exception while setting up the background is swallowed, so the screen still opens
        // with its plain layout background.
        try {
            ViewGroup viewGroup = (ViewGroup) findViewById(android.R.id.content);
            View childAt = viewGroup == null ? null : viewGroup.getChildAt(0);
            if (childAt != null) {
                childAt.setBackground(s = new AnimatedBackgroundDrawable(this));
                // Posting defers the DispatchRunnable until the view is attached and the UI thread
                // reaches the queued message.
                childAt.post(new DispatchRunnable(childAt, 23, s));
            }
        } catch (Exception unused) {
        }
        findViewById(R.id.clBack).setOnClickListener(new ClickActionListener2(this, 4));
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.clList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The adapter is attached before loading starts, so the list already has an adapter when
        // changelogLoadJob fills it.
        recyclerView.setAdapter(new MultiTypeAdapter(this, 2));
        // The job receives this activity and the RecyclerView, so the loaded entries go into that
        // view.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> ChangelogLoadJobKt.changelogLoadJob(this, recyclerView, c));
    }
}
