/*
 * A browsing screen for one catalog kind that shows a searchable, filterable grid of titles drawn
 * from DoramaCatalog. onCreate binds the views, reads the kind, genre, year and "novos" extras
 * from the launching Intent, wires a debounced search box and launches a coroutine load job. Two
 * chip rows hold the filters: populateGenreChips builds the continue, all, audio and genre chips,
 * and populateSortChips builds the sort order, age rating and year bucket badges. Each chip click
 * changes a filter field, rebuilds its own row and calls renderResults, which rebuilds the count
 * line and installs a fresh adapter. The public filter fields are the shared state read by the
 * chip callbacks, the debounced refreshTask and onResume.
 */
package shop.bragateam.dramas.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.TextViewKt;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import bragaflix.bg.R;

import kotlin.Pair;
import kotlin.Triple;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import shop.bragateam.dramas.net.Dorama;

import unnamed.AnimatedBackgroundDrawable;
import unnamed.AppUtils;
import unnamed.ClickActionListener2;
import unnamed.DispatchRunnable;
import unnamed.DoramaCatalog;
import unnamed.DoramasLoadJobKt;
import unnamed.LayoutBinding;
import unnamed.MediaAdapter;
import unnamed.UiUtils;

/**
 * In the filter fields, an empty string means no filter is applied. Each filter method reads the
 * current values each time it runs, so the fields must be set before a rebuild is triggered.
 */
public final class DoramasActivity extends AppCompatActivity {
    public static final int STABILITY;
    /**
     * Set once in onCreate. Every access is preceded by a null check that throws an
     * uninitialized-property exception named "b", so calling any chip or render method before
     * onCreate has bound the views fails.
     */
    public LayoutBinding binding;
    /**
     * Overwritten from the "kind" extra in onCreate. Every DoramaCatalog call here is keyed by
     * this value.
     */
    public String kind = "doramas";
    public String genre = "";
    /**
     * Holds "dub", "leg" or empty. Tapping the active audio chip clears it.
     */
    public String audio = "";
    /**
     * Holds a key taken from DoramaCatalog.yearBuckets, not the label shown on the badge.
     * renderResults maps it back to that label for the count line.
     */
    public String year = "";
    /**
     * Holds one of the catalog's age rating strings. The shown code gives "L" and "18" special
     * labels.
     */
    public String age = "";
    /**
     * Holds "", "year", "vote" or "az". Empty is shown as the "Recentes" badge.
     */
    public String sort = "";
    /**
     * Taken from the "novos" extra. When true, renderResults keeps only titles for which isNew(14)
     * holds, and it does so after either source list has been built.
     */
    public boolean newOnly;
    public boolean historyMode;
    /**
     * Kept as a single Runnable instance so that removeCallbacks can cancel the previously posted
     * refresh. It renders without keeping the scroll position.
     */
    public final Runnable refreshTask = () -> renderResults(false);

    static {
        STABILITY = 0;
    }

    public static final void populateGenreChips(DoramasActivity activity) {

        LayoutBinding layoutBinding = activity.binding;
        LayoutBinding binding = null;
        if (layoutBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
            layoutBinding = null;
        }
        LayoutBinding layoutBinding2 = layoutBinding;
        // Each chip click calls this method again. Without the clear, every rebuild would append a
        // second copy of the row.
        layoutBinding2.genreChips.removeAllViews();
        List progress = DoramaCatalog.progressEntries(activity.kind);
        // The continue chip appears only when the kind has progress entries, and it shows their
        // count. For example, four entries give "▶ Continuar (4)". Tapping it toggles historyMode.
        if (!((Collection) progress).isEmpty()) {
            LayoutBinding binding2 = activity.binding;
            if (binding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("b");
            } else {
                binding = binding2;
            }
            binding.genreChips.addView(activity.createChip("▶ Continuar (" + progress.size() + ")", activity.historyMode, () -> { activity.historyMode = !activity.historyMode; populateGenreChips(activity); activity.renderResults(false); return Unit.INSTANCE; }));
        }
        LayoutBinding binding3 = activity.binding;
        if (binding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
            binding3 = null;
        }
        binding3.genreChips.addView(activity.createChip("Todos", StringsKt.isBlank(activity.genre) && StringsKt.isBlank(activity.audio) && !activity.historyMode && StringsKt.isBlank(activity.year) && StringsKt.isBlank(activity.age), () -> { activity.genre = ""; activity.audio = ""; activity.year = ""; activity.age = ""; activity.historyMode = false; populateGenreChips(activity); populateSortChips(activity); activity.renderResults(false); return Unit.INSTANCE; }));
        // Live kinds get no audio chips.
        if (!DoramaCatalog.isLiveKind(activity.kind)) {
            LayoutBinding binding4 = activity.binding;
            if (binding4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("b");
                binding4 = null;
            }
            // Tapping the chip that is already active clears audio. Tapping the other one switches
            // it: with audio "dub", tapping Legendado sets "leg".
            binding4.genreChips.addView(activity.createChip("🔊 Dublado", Intrinsics.areEqual(activity.audio, "dub"), () -> { activity.audio = Intrinsics.areEqual(activity.audio, "dub") ? "" : "dub"; populateGenreChips(activity); activity.renderResults(false); return Unit.INSTANCE; }));
            LayoutBinding binding5 = activity.binding;
            if (binding5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("b");
                binding5 = null;
            }
            binding5.genreChips.addView(activity.createChip("💬 Legendado", Intrinsics.areEqual(activity.audio, "leg"), () -> { activity.audio = Intrinsics.areEqual(activity.audio, "leg") ? "" : "leg"; populateGenreChips(activity); activity.renderResults(false); return Unit.INSTANCE; }));
        }
        // Each pair holds a genre name and its title count. A pair with a count below 3 gets no
        // chip, so ("Romance", 2) is skipped and ("Romance", 5) becomes "Romance · 5".
        Iterator iterator = ((List) DoramaCatalog.kindState(activity.kind).getGenreCounts()).iterator();
        while (iterator.hasNext()) {
            Pair pair2 = (Pair) iterator.next();
            String gname = (String) pair2.getFirst();
            int gcount = ((Number) pair2.getSecond()).intValue();
            if (gcount >= 3) {
                LayoutBinding binding6 = activity.binding;
                if (binding6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    binding6 = null;
                }
                // Tapping the active genre clears it. Choosing any genre also leaves history mode,
                // because history results ignore genre.
                binding6.genreChips.addView(activity.createChip(gname + " · " + gcount, Intrinsics.areEqual(activity.genre, gname), () -> { activity.genre = Intrinsics.areEqual(activity.genre, gname) ? "" : gname; activity.historyMode = false; populateGenreChips(activity); activity.renderResults(false); return Unit.INSTANCE; }));
            }
        }
    }

    /**
     * Rebuilds the sort row. For live kinds the whole scroll row is hidden and left empty.
     * Otherwise it adds the sort order badges, then an age badge for each rating that has titles,
     * then a badge for each year bucket. Clicks here rebuild only this row before re-rendering.
     */
    public static final void populateSortChips(DoramasActivity activity) {

        LayoutBinding layoutBinding = activity.binding;
        LayoutBinding binding = null;
        if (layoutBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
            layoutBinding = null;
        }
        LayoutBinding layoutBinding2 = layoutBinding;
        // Cleared before the live-kind check, so switching to a live kind also leaves no stale
        // badges behind the hidden row.
        layoutBinding2.sortChips.removeAllViews();
        if (DoramaCatalog.isLiveKind(activity.kind)) {
            LayoutBinding binding2 = activity.binding;
            if (binding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("b");
            } else {
                binding = binding2;
            }
            binding.sortScroll.setVisibility(View.GONE);
        } else {
            LayoutBinding binding3 = activity.binding;
            if (binding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("b");
                binding3 = null;
            }
            binding3.sortScroll.setVisibility(View.VISIBLE);
            LayoutBinding binding4 = activity.binding;
            if (binding4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("b");
                binding4 = null;
            }
            // The sort badges are mutually exclusive. Tapping the one already selected sets the
            // same value again instead of clearing it, so some sort order is always active.
            binding4.sortChips.addView(activity.createBadge("🆕 Recentes", StringsKt.isBlank(activity.sort), () -> { activity.sort = ""; populateSortChips(activity); activity.renderResults(false); return Unit.INSTANCE; }));
            LayoutBinding binding5 = activity.binding;
            if (binding5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("b");
                binding5 = null;
            }
            binding5.sortChips.addView(activity.createBadge("📆 Mais novos", Intrinsics.areEqual(activity.sort, "year"), () -> { activity.sort = "year"; populateSortChips(activity); activity.renderResults(false); return Unit.INSTANCE; }));
            // The vote badge is offered only when the kind has rated titles.
            if (DoramaCatalog.hasRatedTitles(activity.kind)) {
                LayoutBinding binding6 = activity.binding;
                if (binding6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    binding6 = null;
                }
                binding6.sortChips.addView(activity.createBadge("⭐ Mais votados", Intrinsics.areEqual(activity.sort, "vote"), () -> { activity.sort = "vote"; populateSortChips(activity); activity.renderResults(false); return Unit.INSTANCE; }));
            }
            LayoutBinding binding7 = activity.binding;
            if (binding7 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("b");
                binding7 = null;
            }
            binding7.sortChips.addView(activity.createBadge("🔤 A-Z", Intrinsics.areEqual(activity.sort, "az"), () -> { activity.sort = "az"; populateSortChips(activity); activity.renderResults(false); return Unit.INSTANCE; }));
            // For each rating in the catalog's list, the titles of the current kind are counted
            // one by one, so building this row costs ratings × items comparisons.
            Iterator iterator = ((List) DoramaCatalog.INSTANCE.getAgeRatings()).iterator();
            while (iterator.hasNext()) {
                String rating = (String) iterator.next();
                // Count the titles of this kind that carry the rating
                Iterable items = (Iterable) DoramaCatalog.kindState(activity.kind).getItems();
                int ratingCount = 0;
                // An empty collection skips the loop. The count then stays 0, and the rating gets
                // no badge.
                if (!(items instanceof Collection && ((Collection) items).isEmpty())) {
                    for (Dorama dorama : (Iterable<Dorama>) items) {
                        String doramaAge = dorama.getAge();
                        // A title with no age rating counts as "". It therefore matches no
                        // non-empty rating.
                        if (doramaAge == null) {
                            doramaAge = "";
                        }
                        // The pre-increment test throws if the count wraps past Integer.MAX_VALUE.
                        if (doramaAge.equals(rating) && ++ratingCount < 0) {
                            CollectionsKt.throwCountOverflow();
                            throw null;
                        }
                    }
                }
                if (ratingCount != 0) {
                    // "L" becomes "👶 Livre" and "18" becomes "🔞 +18". Any other rating gets a "+"
                    // prefix, so rating "14" with 7 titles is shown as "+14 · 7".
                    String alabel = rating.equals("L") ? "👶 Livre" : rating.equals("18") ? "🔞 +18" : "+" + rating;
                    LayoutBinding binding8 = activity.binding;
                    if (binding8 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        binding8 = null;
                    }
                    binding8.sortChips.addView(activity.createBadge(alabel + " · " + ratingCount, Intrinsics.areEqual(activity.age, rating), () -> { activity.age = Intrinsics.areEqual(activity.age, rating) ? "" : rating; populateSortChips(activity); activity.renderResults(false); return Unit.INSTANCE; }));
                }
            }
            // Each Triple is a key, a label and a count. The key is stored in year and the label
            // is displayed. Unlike genres, no minimum count is applied.
            Iterator iterator2 = ((List) DoramaCatalog.yearBuckets(activity.kind)).iterator();
            while (iterator2.hasNext()) {
                Triple yearBucket = (Triple) iterator2.next();
                String key = (String) yearBucket.getFirst();
                String label = (String) yearBucket.getSecond();
                int count = ((Number) yearBucket.getThird()).intValue();
                LayoutBinding binding9 = activity.binding;
                if (binding9 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    binding9 = null;
                }
                // Tapping the active year badge clears year. Tapping another replaces it.
                binding9.sortChips.addView(activity.createBadge("📅 " + label + " · " + count, Intrinsics.areEqual(activity.year, key), () -> { activity.year = Intrinsics.areEqual(activity.year, key) ? "" : key; populateSortChips(activity); activity.renderResults(false); return Unit.INSTANCE; }));
            }
        }
    }

    /**
     * Builds the result list and the count line, then replaces the grid adapter. With keepScroll
     * true, the layout manager state is saved before the adapter swap and restored afterwards, so
     * the position survives the rebuild. onResume passes true, while chip clicks and the search
     * debounce pass false.
     */
    public final void renderResults(final boolean keepScroll) {
        List list;
        Parcelable parcelable = null;
        if (keepScroll) {
            LayoutBinding layoutBinding = this.binding;
            if (layoutBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("b");
                layoutBinding = null;
            }
            RecyclerView.LayoutManager layoutManager = layoutBinding.grid.getLayoutManager();
            if (layoutManager != null) {
                parcelable = layoutManager.onSaveInstanceState();
            }
        }
        LayoutBinding layoutBinding3 = this.binding;
        if (layoutBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
            layoutBinding3 = null;
        }
        Editable editable = layoutBinding3.search.getText();
        String query;
        // A missing editable or text is treated as an empty query.
        if (editable == null || (query = editable.toString()) == null) {
            query = "";
        }
        // History mode takes the title from each progress entry in the catalog's order. It applies
        // only the search query, which is matched against accent-stripped titles with ignoreCase
        // false. The genre, audio, year, age and sort fields have no effect here.
        if (this.historyMode) {
            Iterable entries = (Iterable) DoramaCatalog.progressEntries(this.kind);
            ArrayList<Dorama> mapList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(entries, 10));
            for (Pair pair2 : (Iterable<Pair>) entries) {
                mapList.add((Dorama) pair2.getFirst());
            }
            ArrayList<Dorama> filtered = new ArrayList<>();
            for (Dorama d : mapList) {
                // A blank query keeps every entry.
                if (!StringsKt.isBlank(query)) {
                    boolean contains = StringsKt.contains(DoramaCatalog._stripAccents(d.getTitle()), DoramaCatalog._stripAccents(query), false);
                    if (!contains) continue;
                }
                filtered.add(d);
            }
            list = filtered;
        } else {
            // Outside history mode, all filtering, searching and sorting is delegated to the
            // catalog in one call.
            list = DoramaCatalog.filterDoramas(this.kind, this.genre, query, this.audio, this.year, this.age, this.sort);
        }
        if (this.newOnly) {
            Iterable iterable = list;
            List destination = new ArrayList();
            for (Object item : iterable) {
                Dorama dorama = (Dorama) item;
                if (dorama.isNew(14)) {
                    destination.add(item);
                }
            }
            list = destination;
        }
        // Each blank filter becomes null here so that filterNotNull drops it from the summary.
        String gLabel = this.genre;
        if (StringsKt.isBlank(gLabel)) {
            gLabel = null;
        }

        String tLabel = this.audio;
        if (StringsKt.isBlank(tLabel)) {
            tLabel = null;
        }
        String tag = tLabel;
        if (tag != null) {
            // Any non-blank audio other than "dub" is shown as "legendado".
            tag = tag.equals("dub") ? "dublado" : "legendado";
        }
        String yearKey = this.year;
        if (StringsKt.isBlank(yearKey)) {
            yearKey = null;
        }
        // The stored year key is replaced by its bucket label when a matching bucket exists. If
        // none matches, the raw key is shown instead.
        if (yearKey != null) {
            Triple bucket = null;
            for (Triple candidate : (Iterable<Triple>) (Iterable) DoramaCatalog.yearBuckets(this.kind)) {
                if (Intrinsics.areEqual(candidate.getFirst(), yearKey)) {
                    bucket = candidate;
                    break;
                }
            }
            if (bucket != null) {
                String label = (String) bucket.getSecond();
                if (label != null) {
                    yearKey = label;
                }
            }
        } else {
            yearKey = null;
        }
        String aLabel = this.age;
        if (StringsKt.isBlank(aLabel)) {
            aLabel = null;
        }
        // The summary lists genre, audio, year and age in that order. For example, genre "Romance"
        // plus audio "dub" plus age "L" gives "Romance · dublado · livre".
        List activeFilters = ArraysKt.filterNotNull(new String[]{
                gLabel,
                tag,
                yearKey,
                aLabel != null ? (aLabel.equals("L") ? "livre" : "+" + aLabel) : null,
        });
        LayoutBinding layoutBinding4 = this.binding;
        if (layoutBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
            layoutBinding4 = null;
        }
        LayoutBinding layoutBinding5 = layoutBinding4;
        // The count line is the result size, the kind's lowercase label and, when any filter is
        // active, the joined filter labels. A maintenance warning is appended when the catalog
        // reports the kind as empty. This happens even if the list itself is non-empty.
        String re = list.size() + " " + DoramaCatalog.kindLowerLabel(this.kind) + (!activeFilters.isEmpty() ? "  ·  " + String.join(" · ", (List<String>) activeFilters) : "") + (!DoramaCatalog.kindEmpty(this.kind) ? "" : "  ·  ⚠️ fonte em manutenção");
        layoutBinding5.count.setText(re);
        // An empty result detaches the adapter and shows a message that depends on history mode.
        // The early return means a saved scroll state is never restored in this case.
        if (list.isEmpty()) {
            LayoutBinding layoutBinding6 = this.binding;
            if (layoutBinding6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("b");
                layoutBinding6 = null;
            }
            layoutBinding6.grid.setAdapter(null);
            LayoutBinding layoutBinding7 = this.binding;
            if (layoutBinding7 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("b");
                layoutBinding7 = null;
            }
            layoutBinding7.empty.setVisibility(View.VISIBLE);
            LayoutBinding layoutBinding8 = this.binding;
            if (layoutBinding8 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("b");
                layoutBinding8 = null;
            }
            layoutBinding8.empty.setText(this.historyMode ? "Você ainda não começou nenhum título aqui." : "Nada encontrado.");
            return;
        }
        LayoutBinding layoutBinding9 = this.binding;
        if (layoutBinding9 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
            layoutBinding9 = null;
        }
        layoutBinding9.empty.setVisibility(View.GONE);
        LayoutBinding layoutBinding10 = this.binding;
        if (layoutBinding10 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
            layoutBinding10 = null;
        }
        LayoutBinding layoutBinding11 = layoutBinding10;
        // A new adapter is created on every render. Tapping an item opens DoramaDetailActivity
        // with the title's slug and kind as extras.
        layoutBinding11.grid.setAdapter(new MediaAdapter(0, item -> startActivity(new Intent(this, DoramaDetailActivity.class)
                .putExtra("slug", ((Dorama) item).getSlug()).putExtra("kind", ((Dorama) item).getKind())), list));
        // The scroll state is restored only when one was saved, which requires keepScroll and a
        // layout manager.
        if (parcelable == null) {
            return;
        }
        LayoutBinding layoutBinding12 = this.binding;
        if (layoutBinding12 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
        } else {
            // The binding variable from above is reused to hold the checked binding.
            layoutBinding9 = layoutBinding12;
        }
        RecyclerView.LayoutManager layoutManager = layoutBinding9.grid.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        layoutManager.onRestoreInstanceState(parcelable);
    }

    /**
     * The root layout's children are looked up one at a time. missingId is set before each lookup,
     * so if any view is absent, the exception at the end names the first one that was not found.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.activity_doramas, null, false);
        int missingId = R.id.back;
        ImageButton back = (ImageButton) ViewBindings.findChildViewById(view, R.id.back);
        if (back != null) {
            missingId = R.id.drChips;
            LinearLayout genreChips = (LinearLayout) ViewBindings.findChildViewById(view, R.id.drChips);
            if (genreChips != null) {
                missingId = R.id.drChips2;
                LinearLayout sortChips = (LinearLayout) ViewBindings.findChildViewById(view, R.id.drChips2);
                if (sortChips != null) {
                    missingId = R.id.drChips2Scroll;
                    HorizontalScrollView sortScroll = (HorizontalScrollView) ViewBindings.findChildViewById(view, R.id.drChips2Scroll);
                    if (sortScroll != null) {
                        missingId = R.id.drCount;
                        TextView count = (TextView) ViewBindings.findChildViewById(view, R.id.drCount);
                        if (count != null) {
                            missingId = R.id.drEmpty;
                            TextView empty = (TextView) ViewBindings.findChildViewById(view, R.id.drEmpty);
                            if (empty != null) {
                                missingId = R.id.drGrid;
                                RecyclerView grid = (RecyclerView) ViewBindings.findChildViewById(view, R.id.drGrid);
                                if (grid != null) {
                                    missingId = R.id.drLoading;
                                    ProgressBar loading = (ProgressBar) ViewBindings.findChildViewById(view, R.id.drLoading);
                                    if (loading != null) {
                                        missingId = R.id.drSearch;
                                        EditText search = (EditText) ViewBindings.findChildViewById(view, R.id.drSearch);
                                        if (search != null) {
                                            missingId = R.id.drTitle;
                                            TextView title = (TextView) ViewBindings.findChildViewById(view, R.id.drTitle);
                                            if (title != null) {
                                                LinearLayout root = (LinearLayout) view;
                                                this.binding = new LayoutBinding(root, back, genreChips, sortChips, sortScroll, count, empty, grid, loading, search, title);
                                                // The content view is set before DoramaCatalog.init
                                                // and before any catalog query that follows.
                                                setContentView(root);
                                                DoramaCatalog.init(this);
                                                // The animated background is optional decoration.
                                                // Any exception here is swallowed so that the rest
                                                // of setup still runs.
                                                try {
                                                    android.view.ViewGroup e;
                                                    View cr = (e =
                                                            (android.view.ViewGroup) findViewById(android.R.id.content)) != null ?
                                                            e.getChildAt(0) : null;

                                                    if (cr != null) {
                                                        final AnimatedBackgroundDrawable mbd = new AnimatedBackgroundDrawable(this);
                                                        cr.setBackground(mbd);
                                                        cr.post(new DispatchRunnable(cr, 23, mbd));
                                                    }
                                                } catch (Exception ignored) {}
                                                // Missing extras fall back to the field defaults:
                                                // kind becomes "doramas", and genre and year become
                                                // empty. audio, age and sort are not taken from the
                                                // Intent.
                                                this.kind = getIntent().getStringExtra("kind");
                                                if (this.kind == null) {
                                                    this.kind = "doramas";
                                                }
                                                this.genre = getIntent().getStringExtra("genre");
                                                if (this.genre == null) {
                                                    this.genre = "";
                                                }
                                                this.year = getIntent().getStringExtra("year");
                                                if (this.year == null) {
                                                    this.year = "";
                                                }
                                                this.newOnly = getIntent().getBooleanExtra("novos", false);
                                                LayoutBinding binding = this.binding;
                                                LayoutBinding layoutBinding = null;
                                                if (binding == null) {
                                                    Intrinsics.throwUninitializedPropertyAccessException("b");
                                                    binding = null;
                                                }
                                                // The title combines the kind's emoji and label from
                                                // the catalog.
                                                binding.title.setText(DoramaCatalog.kindEmoji(this.kind) + " " + DoramaCatalog.kindLabel(this.kind));
                                                LayoutBinding binding2 = this.binding;
                                                if (binding2 == null) {
                                                    Intrinsics.throwUninitializedPropertyAccessException("b");
                                                    binding2 = null;
                                                }
                                                // Unlisted kinds, including the default "doramas",
                                                // get the dorama hint that mentions actors.
                                                binding2.search.setHint(switch (this.kind) {
                                                    case "filmes" -> "Buscar filme…";
                                                    case "series" -> "Buscar série…";
                                                    case "novelas" -> "Buscar novela…";
                                                    case "animes" -> "Buscar anime…";
                                                    case "canais" -> "Buscar canal…";
                                                    default -> "Buscar dorama, ator ou atriz…";
                                                });
                                                LayoutBinding binding3 = this.binding;
                                                if (binding3 == null) {
                                                    Intrinsics.throwUninitializedPropertyAccessException("b");
                                                    binding3 = null;
                                                }
                                                binding3.back.setOnClickListener(new ClickActionListener2(this, 7));
                                                LayoutBinding binding4 = this.binding;
                                                if (binding4 == null) {
                                                    Intrinsics.throwUninitializedPropertyAccessException("b");
                                                    binding4 = null;
                                                }
                                                // The grid's column count comes from UiUtils for
                                                // this context and is fixed when the activity is
                                                // created.
                                                int columnCount = UiUtils.getGridColumnCount(this);
                                                GridLayoutManager layoutManager = new GridLayoutManager(this, columnCount);
                                                binding4.grid.setLayoutManager(layoutManager);
                                                LayoutBinding binding5 = this.binding;
                                                if (binding5 == null) {
                                                    Intrinsics.throwUninitializedPropertyAccessException("b");
                                                    binding5 = null;
                                                }
                                                // Typing re-renders the grid 300 ms after the last keystroke.
                                                TextViewKt.doAfterTextChanged(binding5.search, text -> { this.binding.search.removeCallbacks(refreshTask); this.binding.search.postDelayed(refreshTask, 300L); return Unit.INSTANCE; });
                                                LayoutBinding binding6 = this.binding;
                                                if (binding6 == null) {
                                                    Intrinsics.throwUninitializedPropertyAccessException("b");
                                                } else {
                                                    layoutBinding = binding6;
                                                }
                                                // The spinner is made visible here, and nothing in
                                                // this class hides it again.
                                                layoutBinding.loading.setVisibility(View.VISIBLE);
                                                // The load job runs in the activity's lifecycle
                                                // scope, so it is cancelled when the activity is
                                                // destroyed. onCreate itself neither builds the chip
                                                // rows nor renders the grid.
                                                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> DoramasLoadJobKt.doramasLoadJob(this, c));
                                                return;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null, or when a view was not the
        // expected type and the cast failed first.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Rendering is skipped until the kind has items. When onResume runs right after the first
        // onCreate, the list may still be empty. On later returns, such as from the detail screen,
        // the grid is rebuilt with its scroll position kept.
        if (!((Collection) DoramaCatalog.kindState(this.kind).getItems()).isEmpty()) {
            renderResults(true);
        }
    }

    /**
     * Builds one pill-shaped chip. A selected chip gets the neon color and a bold style, and an
     * unselected one gets the dim color and a normal style. The layout params wrap the content
     * with an 8 dp end margin so chips sit in a horizontal row. The click simply runs the given
     * action, which does its own rebuilding.
     */
    public final TextView createChip(String text, final boolean selected, final Function0<Unit> action) {
        final TextView btn = new TextView(this);
        btn.setText(text);
        btn.setTextSize(13.0f);
        btn.setGravity(Gravity.CENTER);
        btn.setPadding(dp(14), dp(8), dp(14), dp(8));
        btn.setBackgroundResource(R.drawable.chip_bg);
        btn.setTextColor(getColor(selected ? R.color.neon : R.color.text_dim));
        btn.setTypeface(null, selected ? 1 : 0);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-2, -2);
        lp.setMarginEnd(dp(8));
        btn.setLayoutParams((ViewGroup.LayoutParams) lp);
        btn.setOnClickListener(v -> action.invoke());
        return btn;
    }

    /**
     * Converts dp to pixels by multiplying by the display density and truncating. At density 2.75,
     * dp(14) is 38.5, truncated to 38.
     */
    public final int dp(int v) {
        return (int) (((float) v) * getResources().getDisplayMetrics().density);
    }

    /**
     * Starts from a regular chip, then overrides its background and text color depending on
     * whether the badge is active. Only active badges get the corner overlay. Inactive badges
     * explicitly keep chip_bg but with a different text color from plain chips.
     */
    public final TextView createBadge(String text, boolean active, Function0<Unit> action) {
        TextView v = createChip(text, active, action);
        if (active) {
            v.setBackgroundResource(R.drawable.badge_gold);
            v.setTextColor(-12967168);
            AppUtils.addCornerOverlay(v, 999.0f);
        } else {
            v.setBackgroundResource(R.drawable.chip_bg);
            v.setTextColor(-1457046);
        }
        return v;
    }
}
