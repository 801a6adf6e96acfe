package shop.bragateam.dramas.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bragaflix.bg.R;

import java.util.ArrayList;

import unnamed.AnimatedBackgroundDrawable;
import unnamed.BaseActivity;
import unnamed.ChangelogLoadJob;
import unnamed.ClickActionListener2;
import unnamed.DispatchRunnable;
import unnamed.K60;
import unnamed.MultiTypeAdapter;
import unnamed.nz;

public final class ChangelogActivity extends BaseActivity {
    public final ArrayList items = new ArrayList();

    @Override
    public final void onCreate(Bundle bundle) {
        AnimatedBackgroundDrawable s;
        super.onCreate(bundle);
        // Shows the changelog list. Its items are loaded asynchronously after the screen is set
        // up.
        setContentView(R.layout.activity_changelog);
        // The animated background is optional: any exception while attaching it leaves the plain
        // layout, and the screen still opens.
        try {
            ViewGroup viewGroup = (ViewGroup) findViewById(android.R.id.content);
            View childAt = viewGroup == null ? null : viewGroup.getChildAt(0);
            if (childAt != null) {
                childAt.setBackground(s = new AnimatedBackgroundDrawable(this));
                // Posted rather than run inline, so it runs only after onCreate has returned.
                childAt.post(new DispatchRunnable(childAt, 23, s));
            }
        } catch (Exception unused) {
        }
        findViewById(R.id.clBack).setOnClickListener(new ClickActionListener2(this, 4));
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.clList);
        recyclerView.setLayoutManager(new LinearLayoutManager(1));
        // The adapter is attached empty, so the list exists before the load job fills it.
        recyclerView.setAdapter(new MultiTypeAdapter(this, 2));
        K60.y(nz.F(this), null, new ChangelogLoadJob(this, recyclerView, null), 3);
    }
}
