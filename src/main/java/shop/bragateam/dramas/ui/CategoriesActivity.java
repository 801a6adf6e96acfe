package shop.bragateam.dramas.ui;

import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import shop.bragateam.dramas.net.Title;

import unnamed.ActivityGridBinding;
import unnamed.BaseActivity;
import unnamed.CategoryItem;
import unnamed.ClickActionListener2;
import unnamed.DoramaCatalog;
import unnamed.FilterClickListener;
import unnamed.KindClickListener;
import unnamed.MediaAdapter;
import unnamed.SectionClickListener;
import unnamed.TextFormat;
import unnamed.TitleCatalog;
import unnamed.Uc;
import unnamed.nz;

/**
 * Lists the catalog's categories as one vertical list, built once from the in-memory catalogs when
 * the screen opens.
 */
public final class CategoriesActivity extends BaseActivity {
    public ActivityGridBinding binding;

    @Override
    public final void onCreate(Bundle bundle) {
        String str;
        super.onCreate(bundle);
        this.binding = ActivityGridBinding.inflate(getLayoutInflater());
        ActivityGridBinding activityGridBinding2 = null;
        setContentView((LinearLayout) this.binding.rootView);
        ActivityGridBinding activityGridBinding3 = this.binding;
        if (activityGridBinding3 == null) {
            nz.d0("b");
            activityGridBinding3 = null;
        }
        ((ImageButton) activityGridBinding3.back).setOnClickListener(new ClickActionListener2(this, 2));
        ActivityGridBinding activityGridBinding4 = this.binding;
        if (activityGridBinding4 == null) {
            nz.d0("b");
            activityGridBinding4 = null;
        }
        // The header count is read once here, so titles added to TitleCatalog later do not update
        // it.
        TextView textView = (TextView) activityGridBinding4.gridTitle;
        StringBuilder sb = new StringBuilder();
        sb.append((Object) "Categorias · ");
        TitleCatalog titleCatalog = TitleCatalog.INSTANCE;
        sb.append(TitleCatalog.titles.size());
        sb.append((Object) " títulos");
        textView.setText(sb.toString());
        ActivityGridBinding activityGridBinding5 = this.binding;
        if (activityGridBinding5 == null) {
            nz.d0("b");
            activityGridBinding5 = null;
        }
        ((ProgressBar) activityGridBinding5.gridLoading).setVisibility(8);
        // Entry order is fixed: doramas and animes, then the four kinds below, then languages,
        // then genres. Counts are taken now and never refreshed.
        List arrayList = new ArrayList();
        DoramaCatalog doramaCatalog = DoramaCatalog.INSTANCE;
        // The doramas and animes entries are always added, even when their count is zero.
        arrayList.add(new CategoryItem("📺 Doramas (séries)", DoramaCatalog.kindState("doramas").items.size(), "doramas", new SectionClickListener(this, 0)));
        arrayList.add(new CategoryItem("⛩️ Animes", DoramaCatalog.kindState("animes").items.size(), "animes", new SectionClickListener(this, 1)));
        Iterator it = ((List<String>) Uc.O(new String[]{"filmes", "series", "novelas", "canais"})).iterator();
        while (it.hasNext()) {
            String str2 = (String) it.next();
            DoramaCatalog doramaCatalog2 = DoramaCatalog.INSTANCE;
            int size = DoramaCatalog.kindState(str2).items.size();
            String kindEmoji = DoramaCatalog.kindEmoji(str2);
            arrayList.add(new CategoryItem(TextFormat.join(kindEmoji, " ", DoramaCatalog.kindLabel(str2)), size, str2, new KindClickListener(this, 0, str2)));
        }
        // Languages follow the map's iteration order. Each one scans every title, so the cost
        // grows with languages × titles.
        for (Map.Entry entry : (Set<Map.Entry>) TitleCatalog.languages.entrySet()) {
            String str3 = (String) entry.getKey();
            String str4 = (String) entry.getValue();
            TitleCatalog titleCatalog2 = TitleCatalog.INSTANCE;
            nz.r(str3, "kind");
            Iterable iterable = TitleCatalog.titles;
            Collection arrayList2 = new ArrayList();
            Iterator it2 = iterable.iterator();
            while (it2.hasNext()) {
                Object next = it2.next();
                TitleCatalog titleCatalog3 = TitleCatalog.INSTANCE;
                if (TitleCatalog.matchesFilter((Title) next, str3)) {
                    arrayList2.add(next);
                }
            }
            int size2 = ((List) arrayList2).size();
            // Languages with no matching title are left out of the list.
            if (size2 > 0) {
                // The last argument is 0 for language entries and 1 for genre entries below;
                // changing either changes how the listener treats the tap.
                arrayList.add(new CategoryItem(str4, size2, str3, new FilterClickListener(this, str3, str4, 0)));
            }
        }
        Iterator it3 = TitleCatalog.genres.entrySet().iterator();
        while (true) {
            if (!it3.hasNext()) {
                break;
            }
            Map.Entry entry2 = (Map.Entry) it3.next();
            nz.m(entry2);
            String str5 = (String) entry2.getKey();
            str = (String) entry2.getValue();
            TitleCatalog titleCatalog4 = TitleCatalog.INSTANCE;
            nz.m(str5);
            int size3 = TitleCatalog.titlesInCategory(str5).size();
            // As with languages, genres with no titles are skipped.
            if (size3 > 0) {
                nz.m(str);
                arrayList.add(new CategoryItem(str, size3, str5, new FilterClickListener(this, str5, str, 1)));
            }
        }
        ActivityGridBinding activityGridBinding6 = this.binding;
        if (activityGridBinding6 == null) {
            nz.d0("b");
        } else {
            activityGridBinding2 = activityGridBinding6;
        }
        ((RecyclerView) activityGridBinding2.grid).setLayoutManager(new LinearLayoutManager(1));
        ActivityGridBinding activityGridBinding7 = this.binding;
        if (activityGridBinding7 == null) {
            nz.d0("b");
            activityGridBinding7 = null;
        }
        ((RecyclerView) activityGridBinding7.grid).setAdapter(new MediaAdapter(arrayList, this));
    }
}
