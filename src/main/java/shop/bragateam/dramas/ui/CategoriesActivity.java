/*
 * Builds one vertical list of category entries and hands it to a MediaAdapter. Each CategoryItem
 * carries a label, a count, a key and a click action that opens another screen. Entries are added
 * in a fixed order: doramas and animes first, then four more kinds from DoramaCatalog, then one
 * entry per language and one per genre from TitleCatalog. Language and genre entries with no
 * matching title are dropped. Kind entries open DoramasActivity with a "kind" extra, while
 * language and genre entries open GridActivity in "audio" or "cat" mode. All counts are read once,
 * while onCreate runs.
 */
package shop.bragateam.dramas.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import shop.bragateam.dramas.net.Title;

import unnamed.ActivityGridBinding;
import unnamed.CategoryItem;
import unnamed.ClickActionListener2;
import unnamed.DoramaCatalog;
import unnamed.MediaAdapter;
import unnamed.TitleCatalog;

public final class CategoriesActivity extends AppCompatActivity {
    public static final int DEFAULT_MODE = 0;
    /**
     * Assigned in onCreate before any view is touched; each null check below throws if it is read
     * before that assignment.
     */
    public ActivityGridBinding binding;

    @Override
    public final void onCreate(Bundle bundle) {
        String str;
        super.onCreate(bundle);
        this.binding = ActivityGridBinding.inflate(getLayoutInflater());
        ActivityGridBinding activityGridBinding2 = null;
        setContentView(this.binding.rootView);
        ActivityGridBinding activityGridBinding3 = this.binding;
        if (activityGridBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
            activityGridBinding3 = null;
        }
        activityGridBinding3.back.setOnClickListener(new ClickActionListener2(this, 2));
        ActivityGridBinding activityGridBinding4 = this.binding;
        if (activityGridBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
            activityGridBinding4 = null;
        }
        // The header counts every title in TitleCatalog rather than summing the category counts,
        // so 120 titles shows "Categorias · 120 títulos".
        TextView textView = activityGridBinding4.gridTitle;
        StringBuilder sb = new StringBuilder();
        sb.append("Categorias · ");
        TitleCatalog titleCatalog = TitleCatalog.INSTANCE;
        sb.append(TitleCatalog.INSTANCE.getTitles().size());
        sb.append(" títulos");
        textView.setText(sb.toString());
        ActivityGridBinding activityGridBinding5 = this.binding;
        if (activityGridBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
            activityGridBinding5 = null;
        }
        // The loading indicator is hidden at once because the list below is built synchronously,
        // with nothing to wait for.
        activityGridBinding5.gridLoading.setVisibility(View.GONE);
        List arrayList = new ArrayList();
        DoramaCatalog doramaCatalog = DoramaCatalog.INSTANCE;
        // The count is the number of items kindState currently holds for the kind. These fixed
        // entries are added even when that count is 0, unlike the language and genre entries
        // below.
        arrayList.add(new CategoryItem("📺 Doramas (séries)", DoramaCatalog.kindState("doramas").getItems().size(), "doramas", () -> { startActivity(new Intent(this, DoramasActivity.class).putExtra("kind", "doramas")); return Unit.INSTANCE; }));
        arrayList.add(new CategoryItem("⛩️ Animes", DoramaCatalog.kindState("animes").getItems().size(), "animes", () -> { startActivity(new Intent(this, DoramasActivity.class).putExtra("kind", "animes")); return Unit.INSTANCE; }));
        // The label for each of these four kinds is built as its emoji, a space, then kindLabel.
        // These entries are also added whatever their count.
        Iterator it = CollectionsKt.listOf(new String[]{"filmes", "series", "novelas", "canais"}).iterator();
        while (it.hasNext()) {
            String str2 = (String) it.next();
            DoramaCatalog doramaCatalog2 = DoramaCatalog.INSTANCE;
            int size = DoramaCatalog.kindState(str2).getItems().size();
            String kindEmoji = DoramaCatalog.kindEmoji(str2);
            // The lambda captures str2 from its own iteration, so each entry opens DoramasActivity
            // for its own kind.
            arrayList.add(new CategoryItem(kindEmoji + " " + DoramaCatalog.kindLabel(str2), size, str2, () -> { startActivity(new Intent(this, DoramasActivity.class).putExtra("kind", str2)); return Unit.INSTANCE; }));
        }
        // Each language entry maps a filter key to the label shown on screen.
        for (Map.Entry entry : (Set<Map.Entry>) (Set) TitleCatalog.INSTANCE.getLanguages().entrySet()) {
            String str3 = (String) entry.getKey();
            String str4 = (String) entry.getValue();
            TitleCatalog titleCatalog2 = TitleCatalog.INSTANCE;
            Intrinsics.checkNotNullParameter(str3, "kind");
            // This scans every title once per language and keeps those where matchesFilter accepts
            // the key, so the work grows with languages times titles.
            Iterable iterable = TitleCatalog.INSTANCE.getTitles();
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
            // A language with no matching title gets no entry.
            if (size2 > 0) {
                // GridActivity gets mode "audio", the language key as "kind" and the display label
                // as "title".
                arrayList.add(new CategoryItem(str4, size2, str3, () -> { startActivity(new Intent(this, GridActivity.class).putExtra("mode", "audio").putExtra("kind", str3).putExtra("title", str4)); return Unit.INSTANCE; }));
            }
        }
        Iterator it3 = TitleCatalog.INSTANCE.getGenres().entrySet().iterator();
        while (true) {
            if (!it3.hasNext()) {
                break;
            }
            Map.Entry entry2 = (Map.Entry) it3.next();
            Intrinsics.checkNotNull(entry2);
            String str5 = (String) entry2.getKey();
            str = (String) entry2.getValue();
            TitleCatalog titleCatalog4 = TitleCatalog.INSTANCE;
            Intrinsics.checkNotNull(str5);
            // The genre count is the size of the list titlesInCategory returns for the genre key,
            // and a zero count skips the genre.
            int size3 = TitleCatalog.titlesInCategory(str5).size();
            if (size3 > 0) {
                Intrinsics.checkNotNull(str);
                // The title extra is read from entry2 when the item is clicked, not copied into a
                // local variable when the item is built.
                arrayList.add(new CategoryItem(str, size3, str5, () -> { startActivity(new Intent(this, GridActivity.class).putExtra("mode", "cat").putExtra("cat", str5).putExtra("title", (String) entry2.getValue())); return Unit.INSTANCE; }));
            }
        }
        ActivityGridBinding activityGridBinding6 = this.binding;
        if (activityGridBinding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
        } else {
            activityGridBinding2 = activityGridBinding6;
        }
        // A vertical LinearLayoutManager shows the entries as a single column, one category per
        // row.
        activityGridBinding2.grid.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        ActivityGridBinding activityGridBinding7 = this.binding;
        if (activityGridBinding7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
            activityGridBinding7 = null;
        }
        activityGridBinding7.grid.setAdapter(new MediaAdapter(arrayList, this));
    }
}
