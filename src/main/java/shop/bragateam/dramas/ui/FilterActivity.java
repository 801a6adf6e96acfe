/*
 * Builds a filter screen over two catalogs: the vertical-drama list from TitleCatalog when the
 * section is "main", and the DoramaCatalog sections otherwise. onCreate binds the required views,
 * checks the starting section from the "kind" extra, builds the section and age chip rows, then
 * calls selectKind. buildChips records each chip in a map keyed by its slug. Picking a chip writes
 * one of the four state fields and then reaches applyFilters, which highlights the matching chips
 * and replaces the grid adapter with the filtered list. The age choice survives section changes,
 * while selectKind clears category and audio.
 */
package shop.bragateam.dramas.ui;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import bragaflix.bg.R;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import shop.bragateam.dramas.net.Dorama;
import shop.bragateam.dramas.net.Title;

import unnamed.ActionClickListener2;
import unnamed.CategoryChipsLoaderKt;
import unnamed.AgeGate;
import unnamed.DoramaCatalog;
import unnamed.FilterBinding;
import unnamed.MediaAdapter;
import unnamed.PosterAdapter;
import unnamed.TitleCatalog;
import unnamed.UiUtils;

// Tela de busca/filtro: chips de seção, de categoria, de idioma e de classificação.
// Aplica tudo junto e recarrega o grid. Suporta "main" (vertical) e as seções do DoramaCatalog.
public final class FilterActivity extends AppCompatActivity {
    public static final int DEFAULT_FLAG = 0;

    // Estado de filtro atual.
    public String currentKind = "main";
    /**
     * Blank means no category, so applyFilters takes every title instead of calling
     * TitleCatalog.titlesInCategory.
     */
    public String categorySlug = "";
    public String audioKind = "all"; // all|dub|leg
    /**
     * In "main" mode this is compared with each title's trimmed age; selectKind leaves it alone,
     * so only btnClear or the "Todas" chip resets it to blank.
     */
    public String ageFilter = "";    // "" | "L" | "10" | "12" | "14" | "16" | "18"

    // Refs pros chips da UI, indexadas por chave (slug/audio/age) pra highlightChip.
    public final HashMap<String, TextView> sectionChipMap = new HashMap<>();
    /**
     * Filled through buildChips and read by applyFilters to highlight the chosen category; while
     * it is empty, highlighting that row changes nothing.
     */
    public final HashMap<String, TextView> catChipMap     = new HashMap<>();
    public final HashMap<String, TextView> audioChipMap   = new HashMap<>();
    public final HashMap<String, TextView> ageChipMap     = new HashMap<>();

    /**
     * Stays null if any required view is absent, and onCreate then throws before anything uses it.
     */
    public FilterBinding b;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = getLayoutInflater().inflate(R.layout.activity_filter, null, false);

        // Busca cada view obrigatória do layout; a primeira ausente aborta com o ID dela.
        int missingId = R.id.ageChips;
        // Each nested lookup first sets missingId to the view it is about to find, so the
        // exception names exactly the first absent view; for example, it names resultCount when
        // ageChips through grid were all found.
        LinearLayout ageChips = (LinearLayout) ViewBindings.findChildViewById(root, R.id.ageChips);
        if (ageChips != null) {
            missingId = R.id.audioChips;
            LinearLayout audioChips = (LinearLayout) ViewBindings.findChildViewById(root, R.id.audioChips);
            if (audioChips != null) {
                missingId = R.id.back;
                ImageButton back = (ImageButton) ViewBindings.findChildViewById(root, R.id.back);
                if (back != null) {
                    missingId = R.id.btnClear;
                    TextView btnClear = (TextView) ViewBindings.findChildViewById(root, R.id.btnClear);
                    if (btnClear != null) {
                        missingId = R.id.catChips;
                        LinearLayout catChips = (LinearLayout) ViewBindings.findChildViewById(root, R.id.catChips);
                        if (catChips != null) {
                            missingId = R.id.grid;
                            RecyclerView grid = (RecyclerView) ViewBindings.findChildViewById(root, R.id.grid);
                            if (grid != null) {
                                missingId = R.id.resultCount;
                                TextView resultCount = (TextView) ViewBindings.findChildViewById(root, R.id.resultCount);
                                if (resultCount != null) {
                                    missingId = R.id.sectionChips;
                                    LinearLayout sectionChips =
                                            (LinearLayout) ViewBindings.findChildViewById(root, R.id.sectionChips);
                                    if (sectionChips != null) {
                                        b = new FilterBinding((LinearLayout) root, ageChips, audioChips, back,
                                                btnClear, catChips, grid, resultCount, sectionChips);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        if (b == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(root.getResources().getResourceName(missingId)));
        }
        // The content view is set only after binding succeeds, so a missing view fails before the
        // screen is shown.
        setContentView((LinearLayout) root);

        // A missing or unknown "kind" extra falls back to "main", so currentKind always starts as
        // "main" or as a member of DoramaCatalog.INSTANCE.getKinds().
        String startKind = getIntent().getStringExtra("kind");
        boolean validKind = startKind != null
                && (startKind.equals("main") || DoramaCatalog.INSTANCE.getKinds().contains(startKind));
        // Example: a "kind" of "xyz" that getKinds() lacks, or no extra at all, ends up as "main".
        if (!validKind) startKind = "main";
        currentKind = startKind;

        b.back.setOnClickListener(v -> finish());
        b.grid.setLayoutManager(new GridLayoutManager(this, UiUtils.getGridColumnCount(this)));

        // Clears all four fields, including ageFilter, which selectKind would otherwise keep, then
        // reloads through selectKind("main").
        b.btnClear.setOnClickListener(v -> {
            currentKind = "main"; categorySlug = ""; audioKind = "all"; ageFilter = "";
            selectKind("main");
        });

        // Chips de seção (main + seções do DoramaCatalog).
        List<Pair> kinds = new ArrayList<>();
        // "main" always comes first, followed by the sections in the order DoramaCatalog.INSTANCE.getKinds()
        // gives them.
        kinds.add(new Pair("main", "\ud83c\udfad Dramas Verticais"));
        for (String k : DoramaCatalog.INSTANCE.getKinds()) {
            kinds.add(new Pair(k, DoramaCatalog.kindEmoji(k) + " " + DoramaCatalog.kindLabel(k)));
        }
        // The section chips must exist before selectKind runs, since it highlights through
        // sectionChipMap.
        buildChips(b.sectionChips, sectionChipMap, kinds, slug -> { selectKind(slug); return Unit.INSTANCE; });

        // The age row is built only here, and section changes do not rebuild it, so the same age
        // chips stay for every section.
        buildAgeChips();
        selectKind(currentKind);
    }

    // Chamada quando o usuário escolhe uma seção (main + demais seções).
    // Reseta categoria/áudio e dispara o carregamento dos chips de categoria.
    public final void selectKind(String kind) {
        // Category and audio are reset because their chip rows depend on the section; ageFilter is
        // kept.
        currentKind = kind;
        categorySlug = "";
        audioKind = "all";
        highlightChip(sectionChipMap, kind);
        // The load runs in the activity's lifecycle scope, so it is cancelled when the activity is
        // destroyed.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, c) -> CategoryChipsLoaderKt.loadCategoryChips(this, c));
    }

    // Aplica filtros na lista atualmente visível no grid.
    public final void applyFilters() {
        // All four rows are re-highlighted first, so every row matches the state even when the
        // pick came from another row.
        highlightChip(sectionChipMap, currentKind);
        highlightChip(catChipMap, categorySlug);
        highlightChip(audioChipMap, audioKind);
        highlightChip(ageChipMap, ageFilter);

        if ("main".equals(currentKind)) {
            // Remonta a lista direto do TitleCatalog: categoria, depois áudio e classificação.
            Iterable source = (Iterable) (StringsKt.isBlank(categorySlug)
                    ? TitleCatalog.INSTANCE.getTitles()
                    : TitleCatalog.titlesInCategory(categorySlug));
            List<Title> merged = new ArrayList<>();
            for (Object o : source) {
                Title t = (Title) o;
                // matchesFilter gets the raw audioKind, including "nac", which only the "main"
                // audio row offers.
                if (!TitleCatalog.matchesFilter(t, audioKind)) continue;
                if (!StringsKt.isBlank(ageFilter)) {
                    String age = t.getAge();
                    // A null age counts as empty, so any age chip other than "Todas" drops such
                    // titles; " 14 " passes the "14" filter after trimming.
                    if (age == null) age = "";
                    if (!StringsKt.trim(age).toString().equals(ageFilter)) continue;
                }
                merged.add(t);
            }
            // Plural suffix: a count of 1 gives "1 resultado", while 0 or 2 give "0 resultados" or
            // "2 resultados".
            b.resultCount.setText(merged.size() + " resultado" + (merged.size() != 1 ? "s" : ""));
            // Each apply replaces the adapter with a new one, and tapping a poster goes through
            // AgeGate.openTitle.
            b.grid.setAdapter(new PosterAdapter(merged, false, false, null, null, null,
                    t -> { AgeGate.openTitle(this, t); return Unit.INSTANCE; }));
        } else {
            // Só "dub" e "leg" são repassados ao DoramaCatalog; o resto vira "" (sem filtro de áudio).
            String audioParam;
            if ("dub".equals(audioKind)) {
                audioParam = "dub";
            } else if ("leg".equals(audioKind)) {
                audioParam = "leg";
            } else {
                audioParam = "";
            }

            List res = DoramaCatalog.filterDoramas(
                    currentKind,
                    categorySlug,
                    "",
                    audioParam,
                    "",
                    ageFilter,
                    ""
            );

            String label = DoramaCatalog.kindLowerLabel(currentKind);
            // The maintenance note is appended only when kindEmpty is true for the section; the
            // count still shows res.size().
            b.resultCount.setText(res.size() + " " + label
                    + (DoramaCatalog.kindEmpty(currentKind)
                    ? "  \u00b7  \u26a0\ufe0f fonte em manuten\u00e7\u00e3o" : ""));
            // Each item is cast to Dorama, and the detail screen receives its slug and kind as
            // extras.
            b.grid.setAdapter(new MediaAdapter(0, item -> startActivity(new Intent(this, DoramaDetailActivity.class)
                    .putExtra("slug", ((Dorama) item).getSlug()).putExtra("kind", ((Dorama) item).getKind())), res));
        }
    }

    // Monta os chips de classificação ({L, 10, 12, 14, 16, 18}).
    public final void buildAgeChips() {
        List<Pair> list = new ArrayList<>();
        list.add(new Pair("",   "Todas"));
        list.add(new Pair("L",  "L"));
        list.add(new Pair("10", "10"));
        list.add(new Pair("12", "12"));
        list.add(new Pair("14", "14"));
        list.add(new Pair("16", "16"));
        list.add(new Pair("18", "18"));
        // Picking an age only sets ageFilter and reapplies; the category chips are not reloaded.
        buildChips(b.ageChips, ageChipMap, list, slug -> { ageFilter = slug; applyFilters(); return Unit.INSTANCE; });
    }

    /**
     * The "nac" option is offered only for "main"; on the DoramaCatalog path any value other than
     * "dub" or "leg" becomes no audio filter.
     */
    public final void buildAudioChips() {
        List<Pair> list;
        if ("main".equals(currentKind)) {
            list = CollectionsKt.listOf(new Pair("all", "Todos"),
                    new Pair("dub", "\ud83d\udd0a Dublado"),
                    new Pair("leg", "\ud83d\udcac Legendado"),
                    new Pair("nac", "\ud83c\udde7\ud83c\uddf7 Brasileira"));
        } else {
            list = CollectionsKt.listOf(new Pair("all", "Todos"),
                    new Pair("dub", "\ud83d\udd0a Dublado"),
                    new Pair("leg", "\ud83d\udcac Legendado"));
        }
        buildChips(b.audioChips, audioChipMap, list, slug -> { audioKind = slug; applyFilters(); return Unit.INSTANCE; });
    }

    // Constrói uma linha de chips a partir de (slug,label) e registra cada TextView
    // num HashMap pra highlightChip conseguir achar depois.
    public final void buildChips(LinearLayout container, HashMap<String, TextView> map,
                                 List<Pair> chips,
                                 Function1<String, Unit> onPick) {
        // Clearing both the container and the map before rebuilding keeps the map in step with the
        // visible chips; with a repeated slug, only the last chip stays in the map.
        container.removeAllViews();
        map.clear();
        float d = getResources().getDisplayMetrics().density;
        for (Pair ch : chips) {
            String slug = (String) ch.getFirst();
            String label = (String) ch.getSecond();
            TextView tv = new TextView(this);
            tv.setText(label);
            tv.setTextSize(13);
            tv.setGravity(Gravity.CENTER);
            // Values in dp are scaled by density and truncated: at density 1.5, 14dp gives 21px
            // and 8dp gives 12px. The vertical padding also serves as the end margin.
            int padH = (int)(14 * d), padV = (int)(8 * d);
            tv.setPadding(padH, padV, padH, padV);
            tv.setBackgroundResource(R.drawable.chip_bg);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMarginEnd(padV);
            tv.setLayoutParams(lp);
            tv.setOnClickListener(new ActionClickListener2(onPick, 10, slug));
            map.put(slug, tv);
            container.addView(tv);
        }
    }

    // Marca o chip selecionado (cor neon + bold) e desmarca os outros.
    public final void highlightChip(HashMap<String, TextView> chipMap, String selected) {
        for (Map.Entry<String, TextView> entry : chipMap.entrySet()) {
            String k = entry.getKey();
            TextView v = entry.getValue();
            // areEqual is null-safe; if selected matches no key, every chip in the row is shown
            // dim.
            boolean isOn = Intrinsics.areEqual(k, selected);
            v.setTextColor(getColor(isOn ? R.color.neon : R.color.text_dim));
            v.setTypeface(null, isOn ? Typeface.BOLD : Typeface.NORMAL);
        }
    }


}
