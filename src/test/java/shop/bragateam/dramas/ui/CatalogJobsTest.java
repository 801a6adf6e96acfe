/*
 * Walks the catalogue screens in Robolectric against the shared test server. The home drawer opens
 * a kind's grid, the categories list and the filter screen, and the tests go from a grid into a
 * title's detail page. Tests tap chips and rows, then read counts, titles and the intents that
 * were started. Chip rows are view groups of TextViews, matched by label prefix; after each click
 * the main looper is idled so the new filter applies. Expected counts and titles, such as three
 * series or Moon Garden, come from the catalogue the test server serves.
 */
package shop.bragateam.dramas.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import bragaflix.bg.R;
import java.time.Duration;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import shop.bragateam.dramas.AppSteps;
import shop.bragateam.dramas.TestServer;
import shop.bragateam.dramas.net.AuthResp;
import shop.bragateam.dramas.net.Dorama;
import stubs.State;
import unnamed.MediaAdapter;

/** The catalogue's jobs: browse a kind, grid, categories, filter, title detail. */
@RunWith(RobolectricTestRunner.class)
public class CatalogJobsTest {
    /**
     * Calls TestServer.get() once before any test, so the server is obtained before the first
     * screen loads.
     */
    @BeforeClass
    public static void server() {
        TestServer.get();
    }

    /**
     * Opens home, fires the drawer item as a tap would, and follows the activity it started, cast
     * to the class the caller expects.
     */
    private static <T extends Activity> T drawer(int item, Class<T> target) throws Exception {
        MainActivity home = AppSteps.startHome();
        home.binding.nav.getMenu().performIdentifierAction(item, 0);
        return AppSteps.follow(home, target);
    }

    /**
     * A list with no adapter yet counts as empty, so tests can poll before a load has attached
     * one.
     */
    private static int count(RecyclerView rv) {
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The child of a chip row whose text starts with the label. */
    private static TextView chip(Activity a, int row, String label) {
        // Each child is cast to TextView, so a row holding any other view type would throw. Prefix
        // matching finds chips whose labels end in a count, such as "Drama · 3"; the first match
        // wins, and no match fails the test.
        ViewGroup g = a.findViewById(row);
        for (int i = 0; i < g.getChildCount(); i++) {
            TextView t = (TextView) g.getChildAt(i);
            if (t.getText().toString().startsWith(label)) return t;
        }
        throw new AssertionError("no chip " + label);
    }

    private static void tap(Activity a, int row, String label) {
        chip(a, row, label).performClick();
        // Chip handlers post their update, so idling applies the filter before the grid or count
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String first(RecyclerView grid) {
        // Reads the adapter's item list, not the views, so no layout is needed; the first item is
        // expected to be a Dorama.
        return ((Dorama) ((MediaAdapter) grid.getAdapter()).getItems().get(0)).getTitle();
    }

    /** Clicks the row at pos of a list, laid out first. */
    private static void clickRow(RecyclerView rv, int pos) {
        // Exact 1080×1920 specs give rows real sizes, so holders exist for visible positions; an
        // off-screen or -1 position has no holder, and the click then throws.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        rv.findViewHolderForAdapterPosition(pos).itemView.performClick();
    }

    private static DoramasActivity browse(int item) throws Exception {
        DoramasActivity a = drawer(item, DoramasActivity.class);
        RecyclerView grid = a.findViewById(R.id.drGrid);
        // The loading view going GONE marks the end of the list load.
        AppSteps.pump(() -> a.findViewById(R.id.drLoading).getVisibility() == View.GONE);
        return a;
    }

    @Test
    public void doramasGenreAndAudioChipsNarrowTheGrid() throws Exception {
        DoramasActivity a = browse(R.id.nav_series);
        RecyclerView grid = a.findViewById(R.id.drGrid);
        // The series kind holds three titles, and the count line starts with that number.
        assertEquals(3, count(grid));
        assertEquals("3 séries", text(a, R.id.drCount));
        // All three series are dramas, so choosing the genre keeps them and only adds the genre to
        // the count line.
        tap(a, R.id.drChips, "Drama · 3");
        assertEquals("3 séries  ·  Drama", text(a, R.id.drCount));
        // Genre and audio combine: with the subtitled chip only one drama remains, and the count
        // line joins both filters with " · ".
        tap(a, R.id.drChips, "💬 Legendado");
        assertEquals(1, count(grid));
        assertEquals("Quiet Orchard", first(grid));
        assertEquals("1 séries  ·  Drama · legendado", text(a, R.id.drCount));
        tap(a, R.id.drChips, "Todos");
        assertEquals(3, count(grid));
    }

    @Test
    public void doramasSortAgeAndYearChips() throws Exception {
        DoramasActivity a = browse(R.id.nav_series);
        RecyclerView grid = a.findViewById(R.id.drGrid);
        // Newest-first and A-Z ordering both put Glass Tower first in this catalogue.
        tap(a, R.id.drChips2, "📆 Mais novos");
        assertEquals("Glass Tower", first(grid));
        tap(a, R.id.drChips2, "🔤 A-Z");
        assertEquals("Glass Tower", first(grid));
        tap(a, R.id.drChips2, "+12 · 1");
        assertEquals(1, count(grid));
        assertEquals("1 séries  ·  +12", text(a, R.id.drCount));
        // A second tap on the same age chip clears it, so the year chip then filters the full list
        // down to one title.
        tap(a, R.id.drChips2, "+12 · 1");
        tap(a, R.id.drChips2, "📅 Anos 2010 · 1");
        assertEquals("Quiet Orchard", first(grid));
        assertEquals("1 séries  ·  Anos 2010", text(a, R.id.drCount));
    }

    @Test
    public void doramasSearchBoxFindsByCastAndShowsTheEmptyState() throws Exception {
        DoramasActivity a = browse(R.id.nav_doramas);
        RecyclerView grid = a.findViewById(R.id.drGrid);
        // The doramas kind holds two titles.
        assertEquals(2, count(grid));
        EditText search = a.findViewById(R.id.drSearch);
        search.setText("min park");
        // The search field waits before filtering, so 350 ms of fake time lets the search run;
        // "min park" is not in the title Moon Garden, yet it matches.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350));
        assertEquals(1, count(grid));
        assertEquals("Moon Garden", first(grid));
        search.setText("zzz");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350));
        assertEquals(0, count(grid));
        assertEquals(View.VISIBLE, a.findViewById(R.id.drEmpty).getVisibility());
        assertEquals("Nada encontrado.", text(a, R.id.drEmpty));
        // With nothing found, the empty text shows and the count line reads zero with no filter
        // suffix.
        assertEquals("0 séries", text(a, R.id.drCount));
    }

    @Test
    public void emptyKindShowsMaintenanceInTheCount() throws Exception {
        // The novelas kind has no titles, so the empty view shows and the count line adds a
        // maintenance warning.
        DoramasActivity a = browse(R.id.nav_novelas);
        assertEquals(View.VISIBLE, a.findViewById(R.id.drEmpty).getVisibility());
        assertEquals("0 novelas  ·  ⚠️ fonte em manutenção", text(a, R.id.drCount));
    }

    /** Opens the categories row with the given key and the grid it starts. */
    private static GridActivity categoryGrid(String key) throws Exception {
        // Scans the adapter's items for the slug and keeps the last index that matches. A missing
        // key leaves row at -1, so clickRow finds no holder and throws.
        CategoriesActivity c = drawer(R.id.nav_categorias, CategoriesActivity.class);
        RecyclerView list = c.findViewById(R.id.grid);
        int row = -1;
        for (int i = 0; i < count(list); i++)
            if (((unnamed.CategoryItem) ((MediaAdapter) list.getAdapter()).getItems().get(i)).getSlug().equals(key)) row = i;
        clickRow(list, row);
        GridActivity g = AppSteps.follow(c, GridActivity.class);
        // The grid is returned only after its loading view goes GONE.
        AppSteps.pump(() -> g.findViewById(R.id.gridLoading).getVisibility() == View.GONE);
        return g;
    }

    @Test
    public void gridOfALanguageWithAudioChips() throws Exception {
        GridActivity g = categoryGrid("leg");
        RecyclerView grid = g.findViewById(R.id.grid);
        assertEquals(1, count(grid));
        assertEquals("💬 Legendados · 1", text(g, R.id.gridTitle));
        assertEquals(4, ((ViewGroup) g.findViewById(R.id.audioChips)).getChildCount());
        tap(g, R.id.audioChips, "Todos");
        assertEquals(4, count(grid));
        tap(g, R.id.audioChips, "🔊 Dublado");
        assertEquals("💬 Legendados · 2", text(g, R.id.gridTitle));
    }

    @Test
    public void gridOfACategoryWithNothingInTheAudioShowsTheHint() throws Exception {
        // This category has one title and none of them is dubbed, so the dubbed chip empties the
        // grid and shows the hint.
        GridActivity g = categoryGrid("ceo-bilionario");
        assertEquals(1, count(g.findViewById(R.id.grid)));
        tap(g, R.id.audioChips, "🔊 Dublado");
        assertEquals(0, count(g.findViewById(R.id.grid)));
        assertEquals(View.VISIBLE, g.findViewById(R.id.gridEmpty).getVisibility());
        assertEquals("Nada nessa categoria com esse áudio. Tenta “Todos”.", text(g, R.id.gridEmpty));
    }

    @Test
    public void gridShowsTheSkeletonUntilItsListArrives() throws Exception {
        MainActivity home = AppSteps.startHome();
        home.binding.nav.getMenu().performIdentifierAction(R.id.nav_favoritos, 0);
        Intent open = shadowOf(home).getNextStartedActivity();
        // Built by hand from the drawer's intent so the test can stop after create() and look at
        // the screen before start and resume.
        org.robolectric.android.controller.ActivityController<GridActivity> c = org.robolectric.Robolectric.buildActivity(GridActivity.class, open).create();
        GridActivity g = c.get();
        View skel = g.findViewById(R.id.skeletonGrid);
        // After create() alone, the skeleton is visible and the real grid is hidden.
        assertEquals(View.VISIBLE, skel.getVisibility());
        assertEquals(View.GONE, g.findViewById(R.id.grid).getVisibility());
        c.start().resume().visible();
        // The saved list is empty here, so the empty text turning visible marks the load done; 300
        // ms more lets the skeleton be hidden.
        AppSteps.pump(() -> g.findViewById(R.id.gridEmpty).getVisibility() == View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(View.GONE, skel.getVisibility());
        assertEquals(View.VISIBLE, g.findViewById(R.id.grid).getVisibility());
        assertEquals("Você ainda não salvou nada. Toque no 🔖 nos dramas!", text(g, R.id.gridEmpty));
    }

    @Test
    public void categoriesListKindsAndOpenOne() throws Exception {
        CategoriesActivity c = drawer(R.id.nav_categorias, CategoriesActivity.class);
        RecyclerView list = c.findViewById(R.id.grid);
        // The title carries the total number of titles; there are at least six rows, and row 1
        // opens the animes kind in DoramasActivity.
        assertTrue(text(c, R.id.gridTitle).matches("Categorias · \\d+ títulos"));
        assertTrue(count(list) >= 6);
        clickRow(list, 1);
        Intent next = shadowOf(c).getNextStartedActivity();
        assertEquals(DoramasActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("animes", next.getStringExtra("kind"));
    }

    @Test
    public void filterChipsAndClear() throws Exception {
        FilterActivity f = drawer(R.id.nav_filtros, FilterActivity.class);
        // Category chips are built from loaded data, so their presence marks the screen as ready.
        AppSteps.pump(() -> ((ViewGroup) f.findViewById(R.id.catChips)).getChildCount() > 0);
        // all is the unfiltered total, read once and used again to check that Clear restores it.
        int all = f.b.grid.getAdapter().getItemCount();
        assertEquals(all + " resultados", text(f, R.id.resultCount));
        // The age chip labelled 14 leaves one result; "Todas" resets age before audio is tried, so
        // each filter is checked on its own.
        tap(f, R.id.ageChips, "14");
        assertEquals("1 resultado", text(f, R.id.resultCount));
        tap(f, R.id.ageChips, "Todas");
        tap(f, R.id.audioChips, "💬 Legendado");
        assertEquals("1 resultado", text(f, R.id.resultCount));
        tap(f, R.id.catChips, "Romance");
        assertEquals("1 resultado", text(f, R.id.resultCount));
        // Switching section to films reloads, so the count is polled until its unit changes; the
        // unit stays "filmes" even for one.
        tap(f, R.id.sectionChips, "🎬 Filmes");
        AppSteps.pump(() -> text(f, R.id.resultCount).endsWith("filmes"));
        assertEquals("2 filmes", text(f, R.id.resultCount));
        tap(f, R.id.audioChips, "🔊 Dublado");
        assertEquals("1 filmes", text(f, R.id.resultCount));
        f.findViewById(R.id.btnClear).performClick();
        // Clear resets every chip row, and the count is polled back to the original total.
        AppSteps.pump(() -> text(f, R.id.resultCount).equals(all + " resultados"));
        assertEquals(all + " resultados", text(f, R.id.resultCount));
    }

    private static DoramaDetailActivity detail(String slug) throws Exception {
        DoramasActivity a = browse(R.id.nav_doramas);
        RecyclerView grid = a.findViewById(R.id.drGrid);
        // Chooses the row without layout from the first title. If Moon Garden is first and
        // moon-garden is wanted, true==true gives 0; if river-of-lanterns is wanted, true==false
        // gives 1.
        int pos = "Moon Garden".equals(first(grid)) == slug.equals("moon-garden") ? 0 : 1;
        clickRow(grid, pos);
        DoramaDetailActivity d = AppSteps.follow(a, DoramaDetailActivity.class);
        // dorama being set marks the detail load as finished.
        AppSteps.pump(() -> d.dorama != null);
        return d;
    }

    @Test
    public void detailShowsSeasonsLanguagesAndEpisodes() throws Exception {
        DoramaDetailActivity d = detail("river-of-lanterns");
        assertEquals("river-of-lanterns", d.getIntent().getStringExtra("slug"));
        assertEquals("River of Lanterns", text(d, R.id.ddTitle));
        assertEquals(View.VISIBLE, d.findViewById(R.id.ddSeasonScroll).getVisibility());
        // River of Lanterns has two season chips: season 1 lists two episodes and season 2 one.
        assertEquals(2, ((ViewGroup) d.findViewById(R.id.ddSeasons)).getChildCount());
        assertEquals("Episódios · 2", text(d, R.id.ddEpsTitle));
        // The poster loads after the page itself, so it is polled until a drawable is set.
        AppSteps.pump(() -> ((android.widget.ImageView) d.findViewById(R.id.ddPoster)).getDrawable() != null);
        assertNotNull(((android.widget.ImageView) d.findViewById(R.id.ddPoster)).getDrawable());
        tap(d, R.id.ddSeasons, "Temporada 2");
        assertEquals("Episódios · 1", text(d, R.id.ddEpsTitle));
        clickRow(d.findViewById(R.id.ddEps), 0);
        // An episode row starts playback with its episode id in the "ep" extra.
        assertEquals(1211, shadowOf(d).getNextStartedActivity().getIntExtra("ep", 0));
        DoramaDetailActivity m = detail("moon-garden");
        // Moon Garden lists one episode in the default language and two with subtitles. Play then
        // starts the first subtitled episode and passes the language "leg" and the kind "doramas".
        assertEquals("Episódios · 1", text(m, R.id.ddEpsTitle));
        tap(m, R.id.ddLangs, "💬 Legendado");
        assertEquals("Episódios · 2", text(m, R.id.ddEpsTitle));
        m.findViewById(R.id.ddPlay).performClick();
        Intent play = shadowOf(m).getNextStartedActivity();
        assertEquals(DoramaPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(1101, play.getIntExtra("ep", 0));
        assertEquals("leg", play.getStringExtra("lang"));
        assertEquals("doramas", play.getStringExtra("kind"));
    }

    @Test
    public void detailContinuesTheLastEpisode() throws Exception {
        long now = System.currentTimeMillis();
        // Seeds the dorama_prog prefs before the screen loads: an entry for episode 1211 and a
        // last-watched entry for river-of-lanterns, both stamped with now.
        org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("dorama_prog", 0).edit()
                .putString("ep:1211", "1000|2000|" + now).putString("last:river-of-lanterns", "1211|" + now).commit();
        DoramasActivity a = browse(R.id.nav_doramas);
        // The continue chip counts titles with saved progress, which is one here, and narrows the
        // grid to them.
        tap(a, R.id.drChips, "▶ Continuar (1)");
        RecyclerView grid = a.findViewById(R.id.drGrid);
        assertEquals(1, count(grid));
        clickRow(grid, 0);
        DoramaDetailActivity d = AppSteps.follow(a, DoramaDetailActivity.class);
        AppSteps.pump(() -> d.dorama != null);
        // Play on a title with progress offers to continue the saved episode and starts episode
        // 1211.
        assertEquals("▶  Continuar episódio 1", text(d, R.id.ddPlay));
        d.findViewById(R.id.ddPlay).performClick();
        assertEquals(1211, shadowOf(d).getNextStartedActivity().getIntExtra("ep", 0));
    }

    @Test
    public void detailFavouriteAndLikeReachTheAccount() throws Exception {
        AuthResp u = AppSteps.newUser("fav");
        DoramaDetailActivity d = detail("moon-garden");
        // The favourite and like icons change at once. The server copies are polled, since the
        // account stores the title as zd--moon-garden, not the bare slug.
        d.findViewById(R.id.ddFav).performClick();
        assertEquals("⭐", text(d, R.id.ddFav));
        assertEquals("Salvo nos favoritos ⭐", ShadowToast.getTextOfLatestToast());
        d.findViewById(R.id.ddLike).performClick();
        assertEquals("❤️", text(d, R.id.ddLike));
        State.User me = TestServer.get().state().users.get(u.getUser().getId());
        AppSteps.pump(() -> me.favorites.contains("zd--moon-garden") && me.likes.contains("zd--moon-garden"));
        assertTrue(me.favorites.contains("zd--moon-garden"));
        assertTrue(me.likes.contains("zd--moon-garden"));
    }

    @Test
    public void detailShareSendsTheTitleLink() throws Exception {
        DoramaDetailActivity d = detail("moon-garden");
        d.findViewById(R.id.ddShare).performClick();
        Intent[] chooser = {null};
        // Drains every queued started intent and keeps any chooser, so other starts queued before
        // it do not stop the search.
        AppSteps.pump(() -> {
            for (Intent i; (i = shadowOf(d).getNextStartedActivity()) != null; )
                if (Intent.ACTION_CHOOSER.equals(i.getAction())) chooser[0] = i;
            return chooser[0] != null;
        });
        // The SEND intent inside the chooser carries a link that names the kind and the slug.
        Intent send = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        String body = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body, body.contains("open.php?k=doramas&id=moon-garden"));
        // The poster goes along through the app's FileProvider.
        android.net.Uri poster = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The attached poster uri must belong to the app's own provider authority.
        assertEquals("bragaflix.bg.fileprovider", poster.getAuthority());
    }

    @Test
    public void detailOfAMissingTitleClosesWithAToast() throws Exception {
        AppSteps.rooted(false);
        Intent link = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("bragaflix://title/doramas/no-such-title"));
        // A deep link to an unknown slug starts both home and the detail page; the detail page
        // then finishes itself with a toast.
        DeepLinkActivity dl = org.robolectric.Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get();
        DoramaDetailActivity d = AppSteps.follow(dl, DoramaDetailActivity.class);
        assertEquals(MainActivity.class.getName(), shadowOf(dl).getNextStartedActivity().getComponent().getClassName());
        AppSteps.pump(d::isFinishing);
        assertTrue(d.isFinishing());
        assertEquals("Título não encontrado.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favouriteWhenLoggedOutAsksToSignIn() throws Exception {
        // Logs out first, so tapping favourite opens the sign-in fragment tagged "auth" and the
        // icon stays empty.
        kotlinx.coroutines.BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> shop.bragateam.dramas.net.Session.INSTANCE.logout(cont));
        DoramaDetailActivity d = detail("moon-garden");
        d.findViewById(R.id.ddFav).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(d.getSupportFragmentManager().findFragmentByTag("auth"));
        assertEquals("☆", text(d, R.id.ddFav));
    }

    /** Lays a list out on a phone-sized screen, so its holders exist. */
    private static void layout(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
    }

    /** Long-presses the poster at pos of a poster list; returns the info card it opens. */
    private static android.app.Dialog longPress(RecyclerView list, int pos) {
        layout(list);
        // performLongClick returns true only when a listener handled the press, which confirms the
        // poster has a long-press action.
        assertTrue(list.findViewHolderForAdapterPosition(pos).itemView.performLongClick());
        shadowOf(Looper.getMainLooper()).idle();
        return org.robolectric.shadows.ShadowDialog.getLatestDialog();
    }

    private static String text(android.app.Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    private static void touch(View v, int action, long t, float x) {
        // Arguments are down time 0, event time t, the action, x, a fixed y of 100 and no meta
        // state; the event is recycled after dispatch.
        android.view.MotionEvent e = android.view.MotionEvent.obtain(0, t, action, x, 100, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    @Test
    public void homePosterLongPressOpensTheInfoCardThatRepostsAndSwipes() throws Exception {
        AuthResp u = AppSteps.newUser("rep");
        MainActivity home = AppSteps.startHome();
        // Waits until home has more than two rows before choosing one.
        AppSteps.pump(() -> home.binding.rows.getAdapter() instanceof unnamed.HomeRowAdapter
                && ((unnamed.HomeRowAdapter) home.binding.rows.getAdapter()).rowItems.size() > 2);
        java.util.List<kotlin.Pair<String, java.util.List<shop.bragateam.dramas.net.Title>>> rows = ((unnamed.HomeRowAdapter) home.binding.rows.getAdapter()).rowItems;
        // Skips Top 10 rows and rows with fewer than two titles, since the swipe check needs a
        // second title in the same row.
        int row = 0;
        while (rows.get(row).getFirst().contains("Top 10") || rows.get(row).getSecond().size() < 2) row++;
        java.util.List<shop.bragateam.dramas.net.Title> titles = rows.get(row).getSecond();
        // Row i of rowItems sits at adapter position i+1, so the view is scrolled and read one
        // position later.
        home.binding.rows.scrollToPosition(row + 1);
        layout(home.binding.rows);
        RecyclerView list = ((unnamed.RowViewHolder) home.binding.rows.findViewHolderForAdapterPosition(row + 1)).itemsList;
        android.app.Dialog card = longPress(list, 0);
        assertTrue(card.isShowing());
        assertEquals(titles.get(0).getTitle(), text(card, R.id.infoTitle));
        // Home's info card hides the remove action, which is shown only for profile collections.
        assertEquals(View.GONE, card.findViewById(R.id.infoRemoveRecent).getVisibility());
        // repost: the server keeps it and the profile's Reposts tab shows it
        String slug = titles.get(0).getSlug();
        // The repost button changes its label at once; the server's copy is polled until the slug
        // arrives.
        assertEquals("🔁\nRepostar", text(card, R.id.infoRepost));
        card.findViewById(R.id.infoRepost).performClick();
        assertEquals("🔁\nRepostado", text(card, R.id.infoRepost));
        assertEquals("Repostado no seu perfil 🔁", ShadowToast.getTextOfLatestToast());
        State.User me = TestServer.get().state().users.get(u.getUser().getId());
        AppSteps.pump(() -> me.reposts.contains(slug));
        assertTrue(me.reposts.contains(slug));
        // a rightward swipe on the poster shows the row's next title
        View poster = card.findViewById(R.id.infoPoster);
        // Down at x=100, a move to 250 and up at 400 over 40 ms make a 300-pixel rightward drag.
        long t = android.os.SystemClock.uptimeMillis();
        touch(poster, android.view.MotionEvent.ACTION_DOWN, t, 100);
        touch(poster, android.view.MotionEvent.ACTION_MOVE, t + 20, 250);
        touch(poster, android.view.MotionEvent.ACTION_UP, t + 40, 400);
        // 400 ms lets the swipe's change of title finish before the card's title is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(titles.get(1).getTitle(), text(card, R.id.infoTitle));
        card.findViewById(R.id.infoClose).performClick();
        assertFalse(card.isShowing());
        home.findViewById(R.id.btnProfile).performClick();
        ProfileActivity p = AppSteps.follow(home, ProfileActivity.class);
        p.findViewById(R.id.pfTabReposts).performClick();
        RecyclerView reposts = p.findViewById(R.id.pfList);
        // tabIndex 2 is the Reposts tab; the wait covers both the tab switch and the single repost
        // arriving.
        AppSteps.pump(() -> p.tabIndex == 2 && count(reposts) == 1);
        assertEquals(1, count(reposts));
        assertEquals(titles.get(0).getTitle(), text(longPress(reposts, 0), R.id.infoTitle));
    }

    @Test
    public void profileCollectionCardRemovesTheTitleFromTheCollection() throws Exception {
        AuthResp u = AppSteps.newUser("col");
        MainActivity home = AppSteps.startHome();
        // Waits for the catalogue to load, then takes any title from it.
        AppSteps.pump(() -> !unnamed.TitleCatalog.INSTANCE.getTitlesBySlug().isEmpty());
        shop.bragateam.dramas.net.Title title = unnamed.TitleCatalog.INSTANCE.getTitlesBySlug().values().iterator().next();
        State.User me = TestServer.get().state().users.get(u.getUser().getId());
        // Adds the favourite straight into server state while holding the shared state object's
        // lock.
        synchronized (TestServer.get().state()) { me.favorites.add(title.getSlug()); }
        home.findViewById(R.id.btnProfile).performClick();
        ProfileActivity p = AppSteps.follow(home, ProfileActivity.class);
        RecyclerView favs = p.findViewById(R.id.pfList);
        AppSteps.pump(() -> count(favs) == 1);
        android.app.Dialog card = longPress(favs, 0);
        assertEquals(title.getTitle(), text(card, R.id.infoTitle));
        TextView remove = card.findViewById(R.id.infoRemoveRecent);
        // In the profile's collection the card shows the remove action with a collection label.
        assertEquals(View.VISIBLE, remove.getVisibility());
        assertEquals("Remover da coleção", remove.getText().toString());
        // Remove closes the card and asks for confirmation; only the positive button removes the
        // favourite from the server and from the list.
        remove.performClick();
        assertFalse(card.isShowing());
        androidx.appcompat.app.AlertDialog ask = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ask.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        AppSteps.pump(() -> !me.favorites.contains(title.getSlug()) && count(favs) == 0);
        assertFalse(me.favorites.contains(title.getSlug()));
        assertEquals(0, count(favs));
    }
}
