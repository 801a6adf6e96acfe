/*
 * Shows a list of users for the user id and mode taken from the launching intent, with "followers"
 * as the default mode. onCreate sets the layout and an optional animated background, reads the
 * extras and sets the title. It then attaches a MultiTypeAdapter and, only in the followers and
 * following modes, a fling gesture detector. It ends with loadList, which runs runFollowListLoad
 * in the lifecycle scope.
 */
package shop.bragateam.dramas.ui;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import androidx.lifecycle.LifecycleOwnerKt;
import shop.bragateam.dramas.net.FriendUser;

import bragaflix.bg.R;

import unnamed.AnimatedBackgroundDrawable;
import unnamed.DispatchRunnable;
import unnamed.FlingListener;
import unnamed.FollowListLoadJobKt;
import unnamed.MultiTypeAdapter;
import unnamed.ProfileHost;

// Lista de seguidores / seguindo de um usuário.
public final class FollowListActivity extends ProfileHost {

    public String mode = "followers";
    /**
     * Zero when the intent carries no "uid" extra.
     */
    public int userId;
    public RecyclerView list;
    public final ArrayList<FriendUser> items = new ArrayList<>();

    @Override
    public final void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.activity_follow_list);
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
        userId = getIntent().getIntExtra("uid", 0);
        // The mode is an open string: FriendsActivity also opens this screen with "suggest".
        mode = getIntent().getStringExtra("mode");
        if (mode == null) mode = "followers";
        findViewById(R.id.back).setOnClickListener(v -> finish());
        TextView title = findViewById(R.id.flTitle);
        // An explicit "title" extra wins; otherwise "following" gives "Seguindo", and every other
        // mode, "suggest" included, gives "Seguidores".
        title.setText(getIntent().getStringExtra("title") != null
                ? getIntent().getStringExtra("title")
                : (Intrinsics.areEqual(mode, "following") ? "Seguindo" : "Seguidores"));
        list = (RecyclerView) findViewById(R.id.flList);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new MultiTypeAdapter(this, 5));
        // Gesto de swipe sobre a lista, só nos modos seguidores/seguindo.
        if (Intrinsics.areEqual(mode, "following") || Intrinsics.areEqual(mode, "followers")) {
            GestureDetector detector = new GestureDetector(this, new FlingListener(this, 0));
            // Returning false lets the RecyclerView still handle the same touch, so scrolling
            // keeps working alongside the detector.
            list.setOnTouchListener((v, e) -> { detector.onTouchEvent(e); return false; });
        }
        // Called last, after the list, its layout manager and its adapter are in place.
        loadList();
    }

    public final void loadList() {
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (sc, c) -> FollowListLoadJobKt.runFollowListLoad(this, c));
    }

}
