/*
 * Shows a grid of titles for one list picked by intent extras: mode controls the chips, the
 * like-ranking sort and the empty-state text, cat names the category, kind sets the audio filter
 * and title sets the heading. onCreate wires the views, adds audio chips in cat and audio modes,
 * shows either a small spinner or a full skeleton placeholder, and launches a coroutine loader.
 * applyFilter turns the items field into what is shown. It filters by kind and, in cat mode with
 * sortByLikes set, orders by the category's like ranking. hideOverlay swaps the skeleton for the
 * grid, and the handler holds the skeleton's delayed task, which is cleared on hide and on
 * destroy.
 */
package shop.bragateam.dramas.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.GridLayoutManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import bragaflix.bg.R;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IndexedValue;
import kotlin.collections.MapsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import shop.bragateam.dramas.net.Title;

import unnamed.ActionClickListener2;
import unnamed.ActivityGridBinding;
import unnamed.AnimatedBackgroundDrawable;
import unnamed.ClickActionListener2;
import unnamed.DispatchRunnable;
import unnamed.AgeGate;
import unnamed.DoramaCatalog;
import unnamed.GridLoaderKt;
import unnamed.PosterAdapter;
import unnamed.TitleCatalog;
import unnamed.UiUtils;

public final class GridActivity extends AppCompatActivity {
    public static final int ZERO = 0;
    /**
     * View binding, set at the start of onCreate. Every access goes through a null check that
     * throws Kotlin's uninitialized-property exception, so none of these methods may run before
     * onCreate.
     */
    public ActivityGridBinding b;
    /**
     * When true and mode is cat, applyFilter orders titles by the category ranking; it starts
     * false.
     */
    public boolean sortByLikes;
    public String mode = "";
    public String category = "";
    /**
     * Audio filter key compared with the chip keys all, dub, leg and nac; defaults to all.
     */
    public String kind = "all";
    /**
     * Unfiltered titles that applyFilter reads; it starts empty, and applyFilter builds a new list
     * rather than changing this one.
     */
    public List items = CollectionsKt.emptyList();
    /**
     * Main-thread handler used here for the skeleton's delayed task;
     * removeCallbacksAndMessages(null) drops everything it holds.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityGridBinding inflate = ActivityGridBinding.inflate(getLayoutInflater());
        this.b = inflate;
        setContentView(inflate.rootView);
        ActivityGridBinding activityGridBinding = null;
        // The animated background is optional: any failure while setting it is swallowed so the
        // screen still opens. It targets the first child of the content frame, which is the
        // inflated layout root.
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
        ActivityGridBinding activityGridBinding2 = this.b;
        if (activityGridBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
            activityGridBinding2 = null;
        }
        activityGridBinding2.back.setOnClickListener(new ClickActionListener2(this, 11));
        ActivityGridBinding activityGridBinding3 = this.b;
        if (activityGridBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
            activityGridBinding3 = null;
        }
        String title = getIntent().getStringExtra("title");
        // A missing title extra falls back to Dramas; applyFilter reads the same extra with the
        // same fallback when it adds the count.
        activityGridBinding3.gridTitle.setText(title == null ? "Dramas" : title);
        ActivityGridBinding activityGridBinding4 = this.b;
        if (activityGridBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
            activityGridBinding4 = null;
        }
        activityGridBinding4.grid.setLayoutManager(new GridLayoutManager(this, UiUtils.getGridColumnCount(this)));
        String stringExtra = getIntent().getStringExtra("mode");
        if (stringExtra == null) {
            stringExtra = "";
        }
        this.mode = stringExtra;
        String stringExtra2 = getIntent().getStringExtra("cat");
        this.category = stringExtra2 != null ? stringExtra2 : "";
        // kind is read only in audio mode, so an intent with mode=cat and kind=dub still starts
        // with all.
        String stringExtra3 = Intrinsics.areEqual(this.mode, "audio") ? getIntent().getStringExtra("kind") : null;
        this.kind = stringExtra3 == null ? "all" : stringExtra3;
        if (Intrinsics.areEqual(this.mode, "cat") || Intrinsics.areEqual(this.mode, "audio")) {
            ActivityGridBinding activityGridBinding5 = this.b;
            if (activityGridBinding5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("b");
                activityGridBinding5 = null;
            }
            activityGridBinding5.audioBar.setVisibility(View.VISIBLE);
            // This chip order must match the keys list in updateChipSelection, which styles the
            // children by index 0 to 3.
            List audioOptions = CollectionsKt.listOf(new Pair[]{new Pair("all", "Todos"), new Pair("dub", "🔊 Dublado"), new Pair("leg", "💬 Legendado"), new Pair("nac", "🇧🇷 Brasileira")});
            ActivityGridBinding activityGridBinding6 = this.b;
            if (activityGridBinding6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("b");
                activityGridBinding6 = null;
            }
            activityGridBinding6.audioChips.removeAllViews();
            for (Pair pair : (List<Pair>) audioOptions) {
                String k = (String) pair.getFirst();
                String l = (String) pair.getSecond();
                TextView textView = new TextView(this);
                textView.setText(l);
                textView.setTextSize(13.0f);
                textView.setGravity(Gravity.CENTER);
                textView.setPadding(toPx(14), toPx(8), toPx(14), toPx(8));
                textView.setBackgroundResource(R.drawable.chip_bg);
                // -2 is WRAP_CONTENT for both width and height; each chip gets an 8 dp end margin.
                ViewGroup.MarginLayoutParams margins = new LinearLayout.LayoutParams(-2, -2);
                margins.setMarginEnd(toPx(8));
                textView.setLayoutParams(margins);
                // Each chip's listener is built with that chip's own key k.
                textView.setOnClickListener(new ActionClickListener2(this, 14, k));
                ActivityGridBinding activityGridBinding7 = this.b;
                if (activityGridBinding7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    activityGridBinding7 = null;
                }
                activityGridBinding7.audioChips.addView(textView);
            }
            // The ranking chip becomes a fifth child, added only in cat mode and only when the
            // category's ranking is non-empty. updateChipSelection never reaches index 4, so the
            // text_dim colour for this chip is set here instead.
            if (Intrinsics.areEqual(this.mode, "cat")) {
                List list = (List) TitleCatalog.INSTANCE.getTopByCat().get(this.category);
                if (!((Collection) (list == null ? CollectionsKt.emptyList() : list)).isEmpty()) {
                    TextView textView2 = new TextView(this);
                    textView2.setText("🏆 Mais curtidos");
                    textView2.setTextSize(13.0f);
                    textView2.setGravity(Gravity.CENTER);
                    textView2.setPadding(toPx(14), toPx(8), toPx(14), toPx(8));
                    textView2.setBackgroundResource(R.drawable.chip_bg);
                    textView2.setTextColor(getColor(R.color.text_dim));
                    ViewGroup.MarginLayoutParams margins2 = new LinearLayout.LayoutParams(-2, -2);
                    margins2.setMarginEnd(toPx(8));
                    textView2.setLayoutParams(margins2);
                    textView2.setOnClickListener(new ActionClickListener2(this, 15, textView2));
                    ActivityGridBinding activityGridBinding8 = this.b;
                    if (activityGridBinding8 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        activityGridBinding8 = null;
                    }
                    activityGridBinding8.audioChips.addView(textView2);
                }
            }
            // Applies the initial highlight for the starting kind once all chips exist.
            updateChipSelection();
        }
        if (Intrinsics.areEqual(this.mode, "cat") || Intrinsics.areEqual(this.mode, "audio")) {
            // In cat or audio mode, when the catalog already has titles, only the small spinner is
            // shown and onCreate returns early. That path skips the skeleton and its delayed task.
            if (TitleCatalog.hasTitles()) {
                ActivityGridBinding activityGridBinding9 = this.b;
                if (activityGridBinding9 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    activityGridBinding9 = null;
                }
                activityGridBinding9.gridLoading.setVisibility(View.VISIBLE);
                ActivityGridBinding activityGridBinding10 = this.b;
                if (activityGridBinding10 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                } else {
                    activityGridBinding = activityGridBinding10;
                }
                activityGridBinding.gridEmpty.setVisibility(View.GONE);
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> GridLoaderKt.loadGridItems(this, c));
                return;
            }
        }
        // Otherwise the full skeleton replaces the grid. Pending handler tasks are cleared first
        // so no earlier delayed task runs alongside the new one.
        this.handler.removeCallbacksAndMessages(null);
        ActivityGridBinding activityGridBinding11 = this.b;
        if (activityGridBinding11 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
            activityGridBinding11 = null;
        }
        activityGridBinding11.gridLoading.setVisibility(View.GONE);
        ActivityGridBinding activityGridBinding12 = this.b;
        if (activityGridBinding12 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
            activityGridBinding12 = null;
        }
        activityGridBinding12.grid.setVisibility(View.GONE);
        ActivityGridBinding activityGridBinding13 = this.b;
        if (activityGridBinding13 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
            activityGridBinding13 = null;
        }
        LinearLayout root = activityGridBinding13.skeletonGrid.root;
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        // Cancels any fade started by hideOverlay and restores full alpha; otherwise a half-faded
        // skeleton would reappear partly transparent.
        root.animate().cancel();
        root.setAlpha(1.0f);
        root.setVisibility(View.VISIBLE);
        // Schedules a task on the skeleton 25 s later; hideOverlay and onDestroy remove it if they
        // run first.
        this.handler.postDelayed(new DispatchRunnable(root, 18, this), 25000L);
        ActivityGridBinding activityGridBinding14 = this.b;
        if (activityGridBinding14 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
        } else {
            activityGridBinding = activityGridBinding14;
        }
        activityGridBinding.gridEmpty.setVisibility(View.GONE);
        // The same loader coroutine as the spinner path, tied to this activity's lifecycle scope.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> GridLoaderKt.loadGridItems(this, c));
    }

    /**
     * Truncates toward zero, e.g. 14 dp at density 2.75 gives 38.5, which becomes 38 px.
     */
    public final int toPx(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    public final void hideOverlay() {
        // Drops the pending 25 s skeleton task before revealing the grid.
        this.handler.removeCallbacksAndMessages(null);
        ActivityGridBinding activityGridBinding = this.b;
        if (activityGridBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
            activityGridBinding = null;
        }
        activityGridBinding.grid.setVisibility(View.VISIBLE);
        ActivityGridBinding activityGridBinding2 = this.b;
        if (activityGridBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
            activityGridBinding2 = null;
        }
        LinearLayout root = activityGridBinding2.skeletonGrid.root;
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        // If the skeleton is not visible, for example after the spinner path, only the grid is
        // revealed.
        if (root.getVisibility() != View.VISIBLE) {
            return;
        }
        // Fades over 240 ms and sets GONE only when the fade ends, so the fade stays visible
        // before the view leaves the layout.
        root.animate().alpha(0.0f).setDuration(240L).withEndAction(() -> root.setVisibility(View.GONE)).start();
    }

    /**
     * Styles the first four chips by position against keys. The chip whose key equals kind gets
     * neon and bold (style 1), and the others get text_dim and normal (style 0). Missing or
     * non-TextView children are skipped, so with no chips it does nothing.
     */
    public final void updateChipSelection() {
        List keys = CollectionsKt.listOf(new String[]{"all", "dub", "leg", "nac"});
        for (int i = 0, size = keys.size(); i < size; i++) {
            ActivityGridBinding activityGridBinding = this.b;
            if (activityGridBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("b");
                activityGridBinding = null;
            }
            View child = activityGridBinding.audioChips.getChildAt(i);
            TextView tv = child instanceof TextView ? (TextView) child : null;
            if (tv != null) {
                boolean sel = Intrinsics.areEqual(keys.get(i), this.kind);
                tv.setTextColor(getColor(sel ? R.color.neon : R.color.text_dim));
                tv.setTypeface(null, sel ? 1 : 0);
            }
        }
    }

    public final void applyFilter() {
        ArrayList filtered = new ArrayList<>();
        List list = filtered;
        // Filtering keeps the order of items; matchesFilter decides for each title using the
        // current kind.
        for (Object item : (Iterable) this.items) {
            if (TitleCatalog.matchesFilter((Title) item, this.kind)) {
                filtered.add(item);
            }
        }
        // Reordering by likes applies only in "cat" mode, and only while sortByLikes is set.
        if (this.sortByLikes && Intrinsics.areEqual(this.mode, "cat")) {
            List top = (List) TitleCatalog.INSTANCE.getTopByCat().get(this.category);
            if (top == null) {
                top = CollectionsKt.emptyList();
            }
            if (!((Collection) top).isEmpty()) {
                // position of each id in the category's most-liked ranking
                Iterable indexed = CollectionsKt.withIndex((Iterable) top);
                // Sizes the map for the ranking length, with a floor of 16 entries.
                int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(indexed, 10));
                Map ranks = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
                Iterator iterator = indexed.iterator();
                while (true) {
                    Iterator indexing = iterator;
                    if (!indexing.hasNext()) {
                        break;
                    }
                    IndexedValue entry = (IndexedValue) indexing.next();
                    int rank = entry.getIndex();
                    // If an id appears twice in the ranking, the later put wins and that title
                    // takes the larger index.
                    ranks.put((String) entry.getValue(), rank);
                }
                // sortedWith is stable. Ranked titles come first in ranking order, and unranked
                // ones map to Integer.MAX_VALUE and keep their filtered order at the end. Example:
                // ranking [x, y] with filtered [a, y, x] gives [x, y, a].
                list = CollectionsKt.sortedWith(list, (a, b) -> Integer.compare((Integer) ranks.getOrDefault(((Title) a).getSlug(), Integer.MAX_VALUE), (Integer) ranks.getOrDefault(((Title) b).getSlug(), Integer.MAX_VALUE)));
            }
        }
        String str = getIntent().getStringExtra("title");
        if (str == null) {
            str = "Dramas";
        }
        ActivityGridBinding activityGridBinding = null;
        if (!list.isEmpty()) {
            // The heading shows the count, e.g. Dramas · 12; an empty result keeps the bare title.
            str = str + " · " + list.size();
        }
        ActivityGridBinding activityGridBinding2 = this.b;
        if (activityGridBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
            activityGridBinding2 = null;
        }
        activityGridBinding2.gridTitle.setText(str);
        if (list.isEmpty()) {
            ActivityGridBinding activityGridBinding3 = this.b;
            if (activityGridBinding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("b");
                activityGridBinding3 = null;
            }
            // Removing the adapter keeps posters from an earlier filter from staying under the
            // message.
            activityGridBinding3.grid.setAdapter(null);
            ActivityGridBinding activityGridBinding4 = this.b;
            if (activityGridBinding4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("b");
                activityGridBinding4 = null;
            }
            activityGridBinding4.gridEmpty.setVisibility(View.VISIBLE);
            ActivityGridBinding activityGridBinding5 = this.b;
            if (activityGridBinding5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("b");
            } else {
                activityGridBinding = activityGridBinding5;
            }
            // The message is picked by mode first (favorites, history, likes), then by a kind
            // other than all, and otherwise falls back to a generic text.
            activityGridBinding.gridEmpty.setText(Intrinsics.areEqual(this.mode, "favorites") ? "Você ainda não salvou nada. Toque no 🔖 nos dramas!" : Intrinsics.areEqual(this.mode, "history") ? "Nada por aqui ainda. Comece a assistir!" : Intrinsics.areEqual(this.mode, "likes") ? "Você ainda não curtiu nada. Toque no ❤ nos dramas!" : !Intrinsics.areEqual(this.kind, "all") ? "Nada nessa categoria com esse áudio. Tenta “Todos”." : "Nada encontrado.");
            return;
        }
        ActivityGridBinding activityGridBinding6 = this.b;
        if (activityGridBinding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
            activityGridBinding6 = null;
        }
        activityGridBinding6.gridEmpty.setVisibility(View.GONE);
        ActivityGridBinding activityGridBinding7 = this.b;
        if (activityGridBinding7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
        } else {
            activityGridBinding = activityGridBinding7;
        }
        // Each call builds a new PosterAdapter; tapping a poster passes its title to
        // AgeGate.openTitle with this activity.
        activityGridBinding.grid.setAdapter(new PosterAdapter(list, false, false, null, null, null, t -> { AgeGate.openTitle(this, t); return Unit.INSTANCE; }));
    }

    @Override
    public final void onDestroy() {
        // Clears the pending skeleton task so it cannot fire after the activity is destroyed.
        this.handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
