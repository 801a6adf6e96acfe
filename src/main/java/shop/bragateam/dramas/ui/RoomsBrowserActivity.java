/*
 * Shows watch rooms one full page at a time in a vertical pager, with an index label such as "2 /
 * 5". onCreate binds the layout views into b, wires the buttons and the pager, then starts a load
 * coroutine, and onResume reloads quietly once rooms holds entries. updateIndexLabel reads rooms
 * and b to draw the label. enter opens the party screen for a room, going through a password
 * dialog when the room is locked.
 */
package shop.bragateam.dramas.ui;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;

import bragaflix.bg.R;

import kotlin.LazyKt;
import unnamed.RoomsBrowserViews;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import kotlinx.coroutines.BuildersKt;
import kotlin.Lazy;
import unnamed.AnimatedBackgroundDrawable;
import unnamed.DialogClickListener4;
import unnamed.DispatchRunnable;
import unnamed.MultiTypeAdapter;
import android.content.Intent;
import unnamed.RoomsBrowserLoader;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.viewbinding.ViewBindings;
import kotlin.coroutines.EmptyCoroutineContext;
import unnamed.MultiActionLambda;
import kotlinx.coroutines.CoroutineStart;
import shop.bragateam.dramas.net.WatchRoom;

/** Navegador de salas: uma por vez, deslizando pra subir/descer (vertical). */
public final class RoomsBrowserActivity extends AppCompatActivity {

  public RoomsBrowserViews b;
  /**
   * Raw list shared by the label and onResume; while it is empty the label is not drawn and
   * onResume does not reload.
   */
  public final ArrayList rooms = new ArrayList<>();
  public final Lazy roomParser = LazyKt.lazy(new MultiActionLambda(this, 8));

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    View view = getLayoutInflater().inflate(R.layout.activity_rooms_browser, null, false);
    // liga as views do layout; a primeira que faltar interrompe com o id dela
    int id = R.id.rbBack;
    ImageButton backButton = (ImageButton) ViewBindings.findChildViewById(view, R.id.rbBack);
    if (backButton != null) {
      id = R.id.rbEmpty;
      LinearLayout emptyView = (LinearLayout) ViewBindings.findChildViewById(view, R.id.rbEmpty);
      if (emptyView != null) {
        id = R.id.rbEmptyBtn;
        TextView emptyButton = (TextView) ViewBindings.findChildViewById(view, R.id.rbEmptyBtn);
        if (emptyButton != null) {
          id = R.id.rbIndex;
          TextView indexView = (TextView) ViewBindings.findChildViewById(view, R.id.rbIndex);
          if (indexView != null) {
            id = R.id.rbLoading;
            ProgressBar loadingBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.rbLoading);
            if (loadingBar != null) {
              id = R.id.rbPager;
              ViewPager2 pager = (ViewPager2) ViewBindings.findChildViewById(view, R.id.rbPager);
              if (pager != null) {
                FrameLayout root = (FrameLayout) view;
                b = new RoomsBrowserViews(root, backButton, emptyView, emptyButton, indexView, loadingBar, pager);
                // Set as content first, because the background code below finds it as the first
                // child of android.R.id.content.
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
                b.backButton.setOnClickListener(v -> finish());
                // Finishing after the lobby starts keeps the empty browser off the back stack.
                b.emptyButton.setOnClickListener(v -> { startActivity(new Intent(this, WatchLobbyActivity.class)); finish(); });

                b.pager.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
                b.pager.setAdapter(new MultiTypeAdapter(this, 11));
                // Keeps one page on each side of the current one laid out, so a swipe shows a
                // neighbour that is already ready.
                b.pager.setOffscreenPageLimit(1);
                b.pager.setPageTransformer((page, position) -> {
                  // The page leaving or entering shrinks a little and fades with its distance.
                  float d = Math.min(1f, Math.abs(position));
                  page.setAlpha(1f - 0.4f * d);
                  page.setScaleX(1f - 0.08f * d);
                  page.setScaleY(1f - 0.08f * d);
                });
                b.pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                  @Override
                  public void onPageSelected(int position) {
                    // onPageSelected fires on swipes and on programmatic page changes alike, so
                    // the label follows both.
                    updateIndexLabel(RoomsBrowserActivity.this, position);
                  }
                });

                // Passing true shows the spinner on first open.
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
    if (showLoading) b.loadingBar.setVisibility(View.VISIBLE);
    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> new RoomsBrowserLoader(this).load(c));
  }

  public static final void updateIndexLabel(RoomsBrowserActivity rb, int pos) {
    // An empty list leaves the label untouched. The shown number is clamped to the size, so page 0
    // of 5 reads "1 / 5" and a position past the end reads "5 / 5".
    if (rb.rooms.isEmpty()) return;
    rb.b.indexView.setText(Math.min(pos + 1, rb.rooms.size()) + " / " + rb.rooms.size());
  }

  /** Opens the party screen for the room of a page; a locked room first asks for its password. */
  public final void enter(WatchRoom r) {
    // An unlocked room opens directly, with its room value as the "room" extra.
    if (!r.getLocked()) {
      startActivity(new Intent(this, WatchPartyActivity.class).putExtra("room", r.getRoom()));
      return;
    }
    EditText pass = new EditText(this);
    pass.setHint("Senha da sala");
    pass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    // The Entrar listener receives the room and the password field, and Cancelar has no listener,
    // so it only dismisses.
    new AlertDialog.Builder(this).setTitle("Sala com senha \uD83D\uDD12")
        .setMessage("A sala #" + r.getRoom() + " é protegida. Digite a senha do host.").setView(pass)
        .setPositiveButton("Entrar", new DialogClickListener4(this, r, pass, 2)).setNegativeButton("Cancelar", null).show();
  }

  @Override
  public final void onResume() {
    super.onResume();
    // On first open rooms is still empty, so only onCreate's load runs; once rooms holds entries,
    // coming back to the screen reloads without showing the spinner.
    if (!rooms.isEmpty()) loadRooms(false);   // ao voltar pra tela, recarrega sem o indicador
  }
}
