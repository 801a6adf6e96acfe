/*
 * Lists the user's own groups and public groups to discover in one RecyclerView. onCreate sets the
 * layout, the animated background, the back and create buttons and a MultiTypeAdapter, and each
 * onResume launches LoadGroupsJob. renderRows rebuilds the rows list from myGroups and
 * publicGroups and notifies the adapter. bindAccessState is a static helper that styles a pair of
 * open and closed options and their hint from a shared BooleanRef.
 */
package shop.bragateam.dramas.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import bragaflix.bg.R;
import shop.bragateam.dramas.net.GroupCard;

import unnamed.AnimatedBackgroundDrawable;
import unnamed.DispatchRunnable;
import unnamed.GroupCardRow;
import unnamed.GroupEmptyRow;
import unnamed.GroupRow;
import unnamed.GroupSectionRow;
import unnamed.LoadGroupsJob;
import unnamed.MultiTypeAdapter;
import unnamed.NavClickListener;

public final class GroupsActivity extends AppCompatActivity {
    public static final int ZERO = 0;
    public RecyclerView list;
    /**
     * Final list that renderRows clears and refills in place rather than replacing.
     */
    public final ArrayList<GroupRow> rows = new ArrayList<>();
    public ArrayList<GroupCard> myGroups = new ArrayList<>();
    public ArrayList<GroupCard> publicGroups = new ArrayList<>();
    public int lastAnimatedPosition = -1;

    /** Rebuilds the list rows: own groups first, then public groups to discover. */
    public static final void renderRows(GroupsActivity activity) {
        ArrayList<GroupRow> rows = activity.rows;
        rows.clear();
        // Each section header carries its group count; an empty section gets one placeholder row
        // instead of cards.
        rows.add(new GroupSectionRow("MEUS GRUPOS", activity.myGroups.size()));
        if (activity.myGroups.isEmpty()) {
            rows.add(new GroupEmptyRow("🫂\n\nVocê ainda não está em nenhum grupo —\ncrie o primeiro! 🚀"));
        } else {
            for (GroupCard card : activity.myGroups) {
                // The boolean marks the card type: false for own groups, true for discovered
                // public ones.
                rows.add(new GroupCardRow(card, false));
            }
        }
        rows.add(new GroupSectionRow("DESCOBRIR", activity.publicGroups.size()));
        if (activity.publicGroups.isEmpty()) {
            rows.add(new GroupEmptyRow("✨\n\nNenhum grupo público novo por enquanto.\nCrie o seu e chame a galera!"));
        } else {
            for (GroupCard card : activity.publicGroups) {
                rows.add(new GroupCardRow(card, true));
            }
        }
        // Row positions change on every rebuild, so the last animated position is reset.
        activity.lastAnimatedPosition = -1;
        // Rows are replaced wholesale, so the whole data set is signalled as changed; with no
        // adapter set yet, only the rows are updated.
        RecyclerView.Adapter adapter = activity.list.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        TextView count = (TextView) activity.findViewById(R.id.gpCount);
        // The counter is hidden when there are no own groups; with three groups it shows 👥 3.
        count.setVisibility(activity.myGroups.isEmpty() ? View.GONE : View.VISIBLE);
        count.setText("👥 " + activity.myGroups.size());
    }

    /** Highlights the chosen access option (open or closed) and updates its hint. */
    public static final void bindAccessState(TextView openOption, Ref.BooleanRef closed, TextView closedOption, TextView hint) {
        // Exactly one option is highlighted at a time, chosen by closed.element; the other is dimmed to
        // 0.55 alpha.
        openOption.setTextColor(!closed.element ? -50345 : -6645094);
        openOption.setAlpha(!closed.element ? 1.0f : 0.55f);
        closedOption.setTextColor(closed.element ? -50345 : -6645094);
        closedOption.setAlpha(closed.element ? 1.0f : 0.55f);
        hint.setText(closed.element ? "🔒 Grupo fechado: só entra quem os moderadores adicionarem"
                : "🌐 Todo mundo encontra o grupo em Descobrir");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_groups);
        try {
            ViewGroup contentRoot = (ViewGroup) findViewById(android.R.id.content);
            View rootView = contentRoot != null ? contentRoot.getChildAt(0) : null;
            if (rootView != null) {
                AnimatedBackgroundDrawable bg = new AnimatedBackgroundDrawable(this);
                rootView.setBackground(bg);
                rootView.post(new DispatchRunnable(rootView, 23, bg));
            }
        } catch (Exception e) {
        }
        // Both buttons use NavClickListener, told apart by the codes 0 and 1.
        findViewById(R.id.back).setOnClickListener(new NavClickListener(this, 0));
        findViewById(R.id.gpCreate).setOnClickListener(new NavClickListener(this, 1));
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.gpList);
        this.list = recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.list.setAdapter(new MultiTypeAdapter(this, 8));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every resume, not only after creation, so the groups are fetched again whenever
        // the screen returns to the foreground.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> new LoadGroupsJob(this).invoke(c));
    }
}
