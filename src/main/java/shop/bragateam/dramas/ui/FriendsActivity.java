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

import bragaflix.bg.R;

import unnamed.AnimatedBackgroundDrawable;
import unnamed.BaseActivity;
import unnamed.CoroutineLauncher;
import unnamed.DispatchRunnable;
import unnamed.FlingListener;
import unnamed.FriendCountsLoader;
import unnamed.FriendsListJob;
import unnamed.GestureTouchListener;
import unnamed.IndicatorPostRunnable;
import unnamed.KotlinSupport;
import unnamed.MultiTypeAdapter;
import unnamed.NavClickListener;
import unnamed.SearchClickListener;
import unnamed.SearchController;
import unnamed.SearchEditorListener;

// Lista de amigos com 2 abas ("Seguindo" / "Seguidores") e um indicador
// posicionado embaixo da aba ativa.
public final class FriendsActivity extends BaseActivity {

    /**
     * Starts at 0. selectTab(0) at the end of onCreate sets it explicitly.
     */
    public int selectedTab; // 0=Seguindo, 1=Seguidores
    public RecyclerView list;
    public final ArrayList items = new ArrayList<>();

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

        findViewById(R.id.back).setOnClickListener(new NavClickListener(this, 0));

        list = (RecyclerView) findViewById(R.id.fList);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new MultiTypeAdapter(this, 6));
        GestureDetector detector = new GestureDetector(this, new FlingListener(this, 1));
        list.setOnTouchListener(new GestureTouchListener(detector, 2));

        // 2 abas (Seguindo / Seguidores).
        ((TextView) findViewById(R.id.fTabFriends)).setText("Seguindo");
        ((TextView) findViewById(R.id.fTabRequests)).setText("Seguidores");
        // The badge is always hidden on this screen.
        findViewById(R.id.fReqBadge).setVisibility(View.GONE);
        findViewById(R.id.fTabFriends).setOnClickListener(new NavClickListener(this, 1));
        findViewById(R.id.fTabRequests).setOnClickListener(new NavClickListener(this, 2));

        // Lupa + ENTER disparam a busca.
        final EditText search = findViewById(R.id.fSearch);
        SearchController goSearch = new SearchController(search, 5, this);
        findViewById(R.id.fSearchBtn).setOnClickListener(new SearchClickListener(goSearch, 2));
        search.setOnEditorActionListener(new SearchEditorListener(goSearch, 2));

        // CTA final.
        findViewById(R.id.fDiscoverBtn).setOnClickListener(new NavClickListener(this, 3));

        findViewById(R.id.fChatsBtn).setOnClickListener(new NavClickListener(this, 4));

        // The counts load runs independently of the list job started by selectTab(0). The two have
        // no ordering between them.
        CoroutineLauncher.launch(KotlinSupport.getLifecycleScope(this), null,
                new FriendCountsLoader(this, null), 3);
        selectTab(0);
    }

    // Seleciona aba (0=Seguindo / 1=Seguidores): atualiza cor do texto, posiciona o
    // indicador embaixo dela e recarrega a lista.
    public final void selectTab(int idx) {
        selectedTab = idx;
        View ind = findViewById(R.id.fTabIndicator);
        ViewParent p = ind.getParent();
        // Clipping is turned off on every ancestor up to the top of the hierarchy, so the
        // indicator can draw outside its parent's bounds.
        while (p instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) p;
            group.setClipChildren(false);
            group.setClipToPadding(false);
            p = group.getParent();
        }
        final View active = findViewById(idx == 0 ? R.id.fTabFriends : R.id.fTabRequests);
        // Posted rather than run immediately, so it runs after the tab view has been laid out.
        active.post(new IndicatorPostRunnable(active, ind, 0));
        ((TextView) findViewById(R.id.fTabFriends)).setTextColor(getColor(idx == 0 ? R.color.text : R.color.text_faint));
        ((TextView) findViewById(R.id.fTabRequests)).setTextColor(getColor(idx == 1 ? R.color.text : R.color.text_faint));

        // Each tab switch launches a new job. Earlier jobs are not cancelled here.
        CoroutineLauncher.launch(KotlinSupport.getLifecycleScope(this), null,
                new FriendsListJob(this, null), 3);
    }

}
