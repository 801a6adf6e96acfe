/*
 * Runs a lobby screen that lists watch rooms, lets the user search them, join one by code, or pick
 * a catalog title to create one. onCreate binds the layout views, wires their listeners and starts
 * the first room load, which runs as a coroutine in the activity's lifecycle scope. Search edits
 * call filterRooms, which copies the matching entries from rooms into filteredRooms and then
 * refreshes the list and its empty placeholder. Both dialogs are built through showAnimatedDialog,
 * and the title picker narrows its list with filterDramas in the same clear-and-refill way.
 */
package shop.bragateam.dramas.ui;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.OvershootInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import bragaflix.bg.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import shop.bragateam.dramas.net.Title;
import shop.bragateam.dramas.net.WatchRoom;

import androidx.appcompat.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import unnamed.AnimatedBackgroundDrawable;
import androidx.appcompat.app.AppCompatActivity;
import kotlinx.coroutines.BuildersKt;
import android.text.TextWatcher;
import unnamed.DispatchRunnable;
import unnamed.WatchLobbyBinding;
import androidx.lifecycle.LifecycleOwnerKt;
import unnamed.LoadRoomsJobKt;
import unnamed.CatalogLoadCoroutineKt;
import kotlin.coroutines.EmptyCoroutineContext;
import unnamed.MixedListAdapter;
import unnamed.MultiTypeAdapter;
import kotlinx.coroutines.CoroutineStart;
import unnamed.ActionClickListener;
import unnamed.ViewStyler;
import kotlin.text.StringsKt;
import unnamed.TitleCatalog;
import kotlin.jvm.internal.Ref;
import androidx.viewbinding.ViewBindings;

public final class WatchLobbyActivity extends AppCompatActivity {

    public static final int NONE = 0;

    /**
     * Assigned only in onCreate after every required view is found, so every other method here
     * assumes onCreate finished without throwing.
     */
    public WatchLobbyBinding b;
    /**
     * Full room list; filterRooms only reads it and never changes it.
     */
    public final ArrayList rooms = new ArrayList();
    /**
     * Subset of rooms matching the current search, cleared and refilled in place by filterRooms,
     * which then notifies the list adapter.
     */
    public final ArrayList filteredRooms = new ArrayList();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent, so the root's own layout params from XML are not applied until
        // setContentView attaches it.
        View view = getLayoutInflater().inflate(R.layout.activity_watch_lobby, null, false);
        // id de la primera vista que falte, para el mensaje de error
        int missingId = R.id.lobbyBack;
        ImageView back = (ImageView) ViewBindings.findChildViewById(view, R.id.lobbyBack);
        if (back != null) {
            missingId = R.id.lobbyByCode;
            TextView byCode = (TextView) ViewBindings.findChildViewById(view, R.id.lobbyByCode);
            if (byCode != null) {
                missingId = R.id.lobbyCreate;
                TextView create = (TextView) ViewBindings.findChildViewById(view, R.id.lobbyCreate);
                if (create != null) {
                    missingId = R.id.lobbyEmpty;
                    LinearLayout empty = (LinearLayout) ViewBindings.findChildViewById(view, R.id.lobbyEmpty);
                    if (empty != null) {
                        missingId = R.id.lobbyList;
                        RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(view, R.id.lobbyList);
                        if (list != null) {
                            missingId = R.id.lobbyLoading;
                            ProgressBar loading = (ProgressBar) ViewBindings.findChildViewById(view, R.id.lobbyLoading);
                            if (loading != null) {
                                missingId = R.id.lobbySearch;
                                EditText search = (EditText) ViewBindings.findChildViewById(view, R.id.lobbySearch);
                                if (search != null) {
                                    missingId = R.id.lobbySwipe;
                                    SwipeRefreshLayout swipe = (SwipeRefreshLayout) ViewBindings.findChildViewById(view,
                                            R.id.lobbySwipe);
                                    if (swipe != null) {
                                        // The layout root itself must be a LinearLayout, otherwise
                                        // this cast throws before the binding exists.
                                        LinearLayout rootLayout = (LinearLayout) view;
                                        b = new WatchLobbyBinding(rootLayout, back, byCode, create, empty, list, loading,
                                                search, swipe);
                                        setContentView(rootLayout);
                                        try {
                                            ViewGroup cnt = findViewById(android.R.id.content);
                                            // After setContentView, the first child of the content
                                            // frame is the view just set, so root is normally the
                                            // same object as rootLayout.
                                            final View root = cnt != null ? cnt.getChildAt(0) : null;
                                            if (root != null) {
                                                final AnimatedBackgroundDrawable d = new AnimatedBackgroundDrawable(WatchLobbyActivity.this);
                                                root.setBackground(d);
                                                // The drawable setup is posted to the view's queue
                                                // instead of running inline, so it runs later on the
                                                // UI thread rather than in the middle of onCreate.
                                                root.post(new DispatchRunnable(root, 23, d));
                                            }
                                        } catch (Exception e) {
                                            // sin fondo animado si falla
                                        }
                                        // Listeners are only attached after the binding is
                                        // complete, so each lambda can dereference b without a
                                        // null check.
                                        b.back.setOnClickListener(v -> finish());
                                        b.byCode.setOnClickListener(v -> showJoinByCodeDialog());
                                        b.create.setOnClickListener(v -> {
                                            // The catalog is loaded (once) before the title picker opens.
                                            b.loading.setVisibility(View.VISIBLE);
                                            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (sc, c) -> CatalogLoadCoroutineKt.loadCatalog(this, c));
                                        });
                                        ViewStyler.shine(b.create, 24f, 1.1f, true);
                                        b.list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                                        b.list.setAdapter(new MultiTypeAdapter(WatchLobbyActivity.this, 12));
                                        // A pull-to-refresh passes false because
                                        // SwipeRefreshLayout already shows its own indicator, so
                                        // the centre spinner would be redundant.
                                        b.swipe.setOnRefreshListener(() -> loadRooms(false));
                                        b.search.addTextChangedListener(new TextWatcher() {
                                            @Override public void beforeTextChanged(CharSequence s, int st, int c, int a) {}
                                            @Override public void onTextChanged(CharSequence s, int st, int bf, int c) {}
                                            // Every edit refilters the whole rooms list against
                                            // the full current text, so deleting characters widens
                                            // the result again.
                                            @Override public void afterTextChanged(Editable s) { filterRooms(WatchLobbyActivity.this); }
                                        });
                                        // The first load shows the centre spinner because the list
                                        // starts empty.
                                        loadRooms(true);
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // missingId is advanced just before each lookup, so the message names the first view that
        // was not found; for example, if lobbyList is absent the message names lobbyList even
        // though later views were never checked.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reloads on return only when something is currently shown; an empty filtered list,
        // including one caused by a search that matches nothing, skips the reload. This also
        // avoids a second load right after onCreate, whose own load has not filled the list yet.
        if (!filteredRooms.isEmpty()) {
            loadRooms(false);
        }
    }

    /**
     * Only ever turns the spinner on; nothing in this method hides it again.
     */
    public final void loadRooms(boolean showSpinner) {
        if (showSpinner) {
            b.loading.setVisibility(View.VISIBLE);
        }
        WatchLobbyActivity owner = WatchLobbyActivity.this;
        // Launched in the lifecycle scope, so the job is cancelled if the activity is destroyed
        // before it completes.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(owner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (sc, c) -> LoadRoomsJobKt.loadRoomsJob(WatchLobbyActivity.this, c));
    }

    /**
     * Builds the dialog but does not show it; callers wire their buttons first and then call
     * show().
     */
    public final AlertDialog showAnimatedDialog(View content) {
        AlertDialog.Builder builder = new AlertDialog.Builder(WatchLobbyActivity.this);
        builder.setView(content);
        AlertDialog dialog = builder.create();
        Window window = dialog.getWindow();
        if (window != null) {
            // A fully transparent window background lets the content view's own shape and
            // background be the only visible frame.
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        float dp = getResources().getDisplayMetrics().density;
        content.setAlpha(0f);
        // The offset is in dp; for example, at density 2.0 the content starts 68 px below its
        // resting place.
        content.setTranslationY(34 * dp);
        content.setScaleX(0.94f);
        content.setScaleY(0.94f);
        // Fades in from 0 to 1, rises back to translation 0 and grows to full scale over 300 ms;
        // the overshoot interpolator carries the motion slightly past the target before it
        // settles.
        content.animate().alpha(1f).translationY(0f).scaleX(1.0f).scaleY(1.0f).setDuration(300L).setInterpolator(new OvershootInterpolator(1.1f)).start();
        content.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override public void onViewAttachedToWindow(View v) {}
            // A dialog closed mid-animation stops the spring.
            @Override public void onViewDetachedFromWindow(View v) { v.animate().cancel(); }
        });
        return dialog;
    }

    /**
     * Room code plus optional password; Entrar opens the party screen with them (ActionClickListener
     * kind 11).
     */
    public final void showJoinByCodeDialog() {
        View root = getLayoutInflater().inflate(R.layout.dialog_room_code, (ViewGroup) null);
        EditText code = (EditText) root.findViewById(R.id.rcCode);
        EditText pass = (EditText) root.findViewById(R.id.rcPass);
        // The dialog is created before the buttons are wired, because both click handlers need the
        // dlg reference.
        AlertDialog dlg = showAnimatedDialog(root);
        ViewStyler.shine(root.findViewById(R.id.rcEnter), 24f);
        ((TextView) root.findViewById(R.id.rcCancel)).setOnClickListener(x -> dlg.dismiss());
        ((TextView) root.findViewById(R.id.rcEnter)).setOnClickListener(new ActionClickListener(dlg, this, pass, code, 11));
        // Shown last, after every listener is attached.
        dlg.show();
    }

    public final void showPickDramaDialog() {
        View v = getLayoutInflater().inflate(R.layout.dialog_pick_drama, (ViewGroup) null);
        // Only titles with getSoon() equal to 0 and a non-empty slug are offered, so titles with a
        // nonzero soon value, or without a slug, never appear in the picker.
        Iterable catalog = (Iterable) TitleCatalog.INSTANCE.getTitles();
        ArrayList available = new ArrayList();
        for (Object item : catalog) {
            Title title = (Title) item;
            if (title.getSoon() == 0 && title.getSlug().length() > 0) {
                available.add(item);
            }
        }
        // available stays fixed as the base set, while shown is the list the adapter holds and is
        // rewritten on each search, so it must be a separate copy.
        ArrayList shown = new ArrayList(available);
        RecyclerView list = (RecyclerView) v.findViewById(R.id.pdList);
        TextView empty = (TextView) v.findViewById(R.id.pdEmpty);
        AlertDialog dialog = showAnimatedDialog(v);
        list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        MixedListAdapter adapter = new MixedListAdapter(shown, dialog, WatchLobbyActivity.this, 1);
        list.setAdapter(adapter);
        // The initial call with an empty query fills shown with all available titles and sets the
        // empty label, which stays visible when no title qualifies.
        filterDramas(shown, available, adapter, empty, "");
        TextView textView = (TextView) v.findViewById(R.id.pdSearch);
        textView.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int st, int c, int a) {}
            @Override public void onTextChanged(CharSequence s, int st, int bf, int c) {}
            @Override public void afterTextChanged(Editable s) { filterDramas(shown, available, adapter, empty, String.valueOf(s)); }
        });
        ((TextView) v.findViewById(R.id.pdCancel)).setOnClickListener(x -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Rewrites titles in place because the adapter holds that same list object; all is read but
     * never changed.
     */
    public static final void filterDramas(ArrayList titles, ArrayList all, MixedListAdapter adapter, TextView empty, String q) {
        // Trims and lowercases with Locale.ROOT so matching does not depend on the device
        // language; for example, "  Mi Amor " becomes "mi amor".
        String lowerCase = StringsKt.trim(q).toString().toLowerCase(Locale.ROOT);
        titles.clear();
        // A blank query restores the full list without scanning, so titles with a null name only
        // ever match an empty query.
        if (lowerCase.length() == 0) {
            titles.addAll(all);
        } else {
            ArrayList matches = new ArrayList();
            Iterator iterator = all.iterator();
            while (iterator.hasNext()) {
                Object element = iterator.next();
                Title t = (Title) element;
                String title = t.getTitle();
                if (title == null) {
                    title = "";
                }
                String lowerCase2 = title.toLowerCase(Locale.ROOT);
                // Plain substring match on the lowercased title, so "mor" matches "Mi Amor".
                if (StringsKt.contains(lowerCase2, lowerCase, false)) {
                    matches.add(element);
                }
            }
            titles.addAll(matches);
        }
        adapter.notifyDataSetChanged();
        // The empty label is GONE when there are results and VISIBLE when there are none.
        empty.setVisibility(!titles.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Exactly one button is active: sel.element true highlights joinBtn, false highlights
     * createBtn, and the other one is dimmed to 55% opacity.
     */
    public static final void styleTabs(TextView joinBtn, Ref.BooleanRef sel, TextView createBtn) {
        // Both buttons read the same flag with opposite meaning, so a caller flips sel.element and
        // calls this again to switch tabs.
        joinBtn.setTextColor(sel.element ? -50345 : -6645094);
        joinBtn.setAlpha(sel.element ? 1f : 0.55f);
        createBtn.setTextColor(!sel.element ? -50345 : -6645094);
        createBtn.setAlpha(!sel.element ? 1f : 0.55f);
    }

    public static final void filterRooms(WatchLobbyActivity activity) {
        Editable text = activity.b.search.getText();
        // A null Editable is treated like empty text, which restores the full list.
        String q = text != null ? StringsKt.trim(text.toString()).toString() : null;
        String lowerCase = q != null ? q.toLowerCase(Locale.ROOT) : "";
        activity.filteredRooms.clear();
        if (lowerCase.length() == 0) {
            activity.filteredRooms.addAll(activity.rooms);
        } else {
            ArrayList source = activity.rooms;
            ArrayList matches = new ArrayList();
            Iterator iterator = source.iterator();
            while (iterator.hasNext()) {
                Object element = iterator.next();
                WatchRoom it = (WatchRoom) element;
                // título del catálogo si existe; si no, el slug
                String title = it.getSlug();
                if (title != null) {
                    Title t = TitleCatalog.INSTANCE.getTitlesBySlug().get(title);
                    // Falls back to the slug when the slug has no catalog entry or that entry has
                    // a null title, so a room can still be found by its raw slug.
                    if (t == null || (title = t.getTitle()) == null) {
                        title = it.getSlug();
                    }
                }
                if (title == null) {
                    title = "";
                }
                String lowerCase2 = title.toLowerCase(Locale.ROOT);
                // Fields are tried in order: title (or slug), then host, then room code; the first
                // hit adds the room, so a room matching several fields is added only once.
                if (StringsKt.contains(lowerCase2, lowerCase, false)) {
                    matches.add(element);
                } else {
                    String host = it.getHost();
                    if (host == null) {
                        host = "";
                    }
                    String lowerCase3 = host.toLowerCase(Locale.ROOT);
                    // The room code is compared with ignoreCase true rather than lowercased first,
                    // so the query "ab12" matches a room code "AB12X".
                    if (StringsKt.contains(lowerCase3, lowerCase, false) || StringsKt.contains(it.getRoom(), lowerCase, true)) {
                        matches.add(element);
                    }
                }
            }
            activity.filteredRooms.addAll(matches);
        }
        // The adapter is looked up on each call instead of being kept in a field, and it is only
        // notified when one is set.
        RecyclerView.Adapter adapter = activity.b.list.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // The placeholder follows the filtered list, not the full list, so a search with no hits
        // shows it even when rooms were loaded.
        activity.b.empty.setVisibility(!activity.filteredRooms.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
