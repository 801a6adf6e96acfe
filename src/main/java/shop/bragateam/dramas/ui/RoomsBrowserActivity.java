package shop.bragateam.dramas.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;

import bragaflix.bg.R;

import unnamed.LazyUtils;
import unnamed.DownloadDialogViews;
import unnamed.BaseActivity;
import unnamed.CoroutineLauncher;
import unnamed.LazyValue;
import unnamed.AnimatedBackgroundDrawable;
import unnamed.DispatchRunnable;
import unnamed.MultiTypeAdapter;
import unnamed.RoomsClickListener;
import unnamed.RoomsBrowserLoader;
import unnamed.KotlinRuntime;
import unnamed.BindingUtils;
import unnamed.PageChangeCallback;
import unnamed.MultiActionLambda;
import unnamed.PageTransformer;

/** Navegador de salas: uma por vez, deslizando pra subir/descer (vertical). */
public final class RoomsBrowserActivity extends BaseActivity {

  public DownloadDialogViews b;
  public final ArrayList rooms = new ArrayList<>();
  /**
   * Built on first use, not when the activity is created.
   */
  public final LazyValue roomParser = LazyUtils.lazy(new MultiActionLambda(this, 8));

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    View view = getLayoutInflater().inflate(R.layout.activity_rooms_browser, null, false);
    // liga as views do layout; a primeira que faltar interrompe com o id dela
    int id = R.id.rbBack;
    ImageButton backButton = (ImageButton) BindingUtils.findChildViewById(view, R.id.rbBack);
    if (backButton != null) {
      id = R.id.rbEmpty;
      LinearLayout emptyView = (LinearLayout) BindingUtils.findChildViewById(view, R.id.rbEmpty);
      if (emptyView != null) {
        id = R.id.rbEmptyBtn;
        TextView emptyButton = (TextView) BindingUtils.findChildViewById(view, R.id.rbEmptyBtn);
        if (emptyButton != null) {
          id = R.id.rbIndex;
          TextView indexView = (TextView) BindingUtils.findChildViewById(view, R.id.rbIndex);
          if (indexView != null) {
            id = R.id.rbLoading;
            ProgressBar loadingBar = (ProgressBar) BindingUtils.findChildViewById(view, R.id.rbLoading);
            if (loadingBar != null) {
              id = R.id.rbPager;
              ViewPager2 pager = (ViewPager2) BindingUtils.findChildViewById(view, R.id.rbPager);
              if (pager != null) {
                // This cast requires the layout root to be a FrameLayout.
                FrameLayout root = (FrameLayout) view;
                b = new DownloadDialogViews(root, backButton, emptyView, emptyButton, indexView, loadingBar, pager);
                setContentView(root);
                // fundo animado
                try {
                  ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
                  View contentRoot = content != null ? content.getChildAt(0) : null;
                  if (contentRoot != null) {
                    AnimatedBackgroundDrawable bg = new AnimatedBackgroundDrawable(this);
                    contentRoot.setBackground(bg);
                    contentRoot.post(new DispatchRunnable(contentRoot, 23, bg));
                  }
                } catch (Exception ignored) {}
                ((ImageButton) b.backButton).setOnClickListener(new RoomsClickListener(this, 0));
                ((TextView) b.emptyButton).setOnClickListener(new RoomsClickListener(this, 1));

                ((ViewPager2) b.pager).setOrientation(ViewPager2.ORIENTATION_VERTICAL);
                ((ViewPager2) b.pager).setAdapter(new MultiTypeAdapter(this, 11));
                ((ViewPager2) b.pager).setOffscreenPageLimit(1);
                ((ViewPager2) b.pager).setPageTransformer(new PageTransformer(8));
                ((ViewPager2) b.pager).registerOnPageChangeCallback(new PageChangeCallback(this, 2));

                // Initial load, showing the progress bar.
                loadRooms(true);
                return;
              }
            }
          }
        }
      }
    }
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
  }

  public final void loadRooms(boolean showLoading) {
    // This only shows the bar; it is never hidden here. With false, the current pages stay visible
    // during the refresh.
    if (showLoading) ((ProgressBar) b.loadingBar).setVisibility(View.VISIBLE);
    CoroutineLauncher.launch(KotlinRuntime.lifecycleScope(this), null, new RoomsBrowserLoader(this, null), 3);
  }

  /**
   * An empty list leaves the label unchanged. The position is clamped to the list size, so pos 5
   * with 3 rooms shows "3 / 3".
   */
  public static final void updateIndexLabel(RoomsBrowserActivity rb, int pos) {
    if (rb.rooms.isEmpty()) return;
    ((TextView) rb.b.indexView).setText(Math.min(pos + 1, rb.rooms.size()) + " / " + rb.rooms.size());
  }

  @Override
  public final void onResume() {
    super.onResume();
    // An empty list means the first load from onCreate has not filled it yet, so no second request
    // is made here.
    if (!rooms.isEmpty()) loadRooms(false);   // ao voltar pra tela, recarrega sem o indicador
  }
}
