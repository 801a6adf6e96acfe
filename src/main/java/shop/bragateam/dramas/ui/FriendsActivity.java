/*
 * Friends hub in which two tabs share one RecyclerView. A search box opens a profile from the
 * typed query, and buttons lead to people discovery and to messages. onCreate wires the views,
 * starts loading the counts, then selects tab 0. selectTab records the tab, slides the indicator
 * under it and starts friendsListJob. Each background job is launched in the lifecycle scope and
 * receives this activity.
 */
package shop.bragateam.dramas.ui;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import androidx.lifecycle.LifecycleOwnerKt;
import shop.bragateam.dramas.net.FriendUser;

import bragaflix.bg.R;

import unnamed.AnimatedBackgroundDrawable;
import unnamed.DispatchRunnable;
import unnamed.FlingListener;
import unnamed.FriendCountsLoaderKt;
import unnamed.FriendProfileOpenerKt;
import unnamed.FriendsListJobKt;
import unnamed.MultiTypeAdapter;
import unnamed.ProfileHost;

// Lista de amigos com 2 abas ("Seguindo" / "Seguidores") e um indicador
// posicionado embaixo da aba ativa.
public final class FriendsActivity extends ProfileHost {

    public int selectedTab; // 0=Seguindo, 1=Seguidores
    public RecyclerView list;
    public final ArrayList<FriendUser> items = new ArrayList<>();

    @Override
    public final void onCreate(Bundle s) {
        super.onCreate(s);
        setContentView(R.layout.activity_friends);
        // Fundo animado na raiz do conteúdo; falha aqui não impede a tela.
        try {
            ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
            View root = content != null ? content.getChildAt(0) : null;
            if (root != null) {
                AnimatedBackgroundDrawable background = new AnimatedBackgroundDrawable(this);
                root.setBackground(background);
                root.post(new DispatchRunnable(root, 23, background));
            }
        } catch (Exception e) {
            // decoração opcional
        }

        findViewById(R.id.back).setOnClickListener(v -> finish());

        list = (RecyclerView) findViewById(R.id.fList);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new MultiTypeAdapter(this, 6));
        GestureDetector detector = new GestureDetector(this, new FlingListener(this, 1));
        // Returning false leaves the touch to the list, so scrolling still works while the
        // detector watches for flings.
        list.setOnTouchListener((v, e) -> { detector.onTouchEvent(e); return false; });

        // 2 abas (Seguindo / Seguidores).
        ((TextView) findViewById(R.id.fTabFriends)).setText("Seguindo");
        ((TextView) findViewById(R.id.fTabRequests)).setText("Seguidores");
        findViewById(R.id.fReqBadge).setVisibility(View.GONE);
        findViewById(R.id.fTabFriends).setOnClickListener(v -> selectTab(0));
        findViewById(R.id.fTabRequests).setOnClickListener(v -> selectTab(1));

        // Lupa + ENTER disparam a busca.
        final EditText search = findViewById(R.id.fSearch);
        // The query is trimmed and blank input is ignored; each non-blank search starts a new job
        // without cancelling an earlier one.
        Runnable goSearch = () -> { String q = search.getText().toString().trim(); if (!q.isEmpty()) BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (sc, c) -> FriendProfileOpenerKt.openFriendProfile(q, this, c)); };
        findViewById(R.id.fSearchBtn).setOnClickListener(v -> goSearch.run());
        // Returning true consumes every editor action, not only ENTER, so any IME action runs the
        // search.
        search.setOnEditorActionListener((v, actionId, e) -> { goSearch.run(); return true; });

        // CTA final.
        findViewById(R.id.fDiscoverBtn).setOnClickListener(v -> startActivity(new android.content.Intent(this, FollowListActivity.class).putExtra("mode", "suggest").putExtra("title", "Descobrir pessoas")));

        findViewById(R.id.fChatsBtn).setOnClickListener(v -> startActivity(new android.content.Intent(this, MessagesActivity.class)));

        // The counts load once here; refreshCounts repeats the same launch later.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (s2, c) -> FriendCountsLoaderKt.loadFriendCounts(this, c));
        // Selecting tab 0 also performs the first list load.
        selectTab(0);
    }

    // Reloads the follower/following counts shown on the tabs (e.g. after following someone back).
    public final void refreshCounts() {
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (sc, c) -> FriendCountsLoaderKt.loadFriendCounts(this, c));
    }

    // Seleciona aba (0=Seguindo / 1=Seguidores): atualiza cor do texto, posiciona o
    // indicador embaixo dela e recarrega a lista.
    public final void selectTab(int idx) {
        selectedTab = idx;
        View ind = findViewById(R.id.fTabIndicator);
        ViewParent p = ind.getParent();
        // Clipping is turned off on every ancestor up to the root, so the indicator stays visible
        // while it slides past its parent's bounds.
        while (p instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) p;
            group.setClipChildren(false);
            group.setClipToPadding(false);
            p = group.getParent();
        }
        final View active = findViewById(idx == 0 ? R.id.fTabFriends : R.id.fTabRequests);
        // Posted so the active tab's width and left are read after it has been laid out; the
        // indicator takes that width and slides to that left edge over 180 ms.
        active.post(() -> { ind.getLayoutParams().width = active.getWidth(); ind.requestLayout(); ind.animate().translationX(active.getLeft()).setDuration(180).start(); });
        ((TextView) findViewById(R.id.fTabFriends)).setTextColor(getColor(idx == 0 ? R.color.text : R.color.text_faint));
        ((TextView) findViewById(R.id.fTabRequests)).setTextColor(getColor(idx == 1 ? R.color.text : R.color.text_faint));

        // Every tab selection reloads the list, even when the same tab is picked again.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (sc, c) -> FriendsListJobKt.friendsListJob(this, c));
    }

}
