/*
 * Shows another user's public profile: onCreate reads a numeric uid or a handle from the intent,
 * wires the buttons and tabs, and starts a coroutine that loads the profile. The public fields
 * hold the profile state that loaders and listeners read and write, and the UI methods redraw from
 * it: updateFriendButton from the relationship flags, updateLikeViews from liked and likeCount. A
 * like tap flips that state locally and redraws at once, then sends the new value in a coroutine.
 * selectTab highlights one of three collection tabs and loads its grid only once userId is
 * positive.
 */
package shop.bragateam.dramas.ui;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;
import java.util.Set;

import bragaflix.bg.R;
import shop.bragateam.dramas.net.Session;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import unnamed.AnimatedBackgroundDrawable;
import unnamed.ProfileActionListener2;
import unnamed.ProfileLoaderKt;
import unnamed.DispatchRunnable;
import unnamed.PublicCollectionLoaderKt;
import unnamed.ProfileLikeActionKt;

public final class PublicProfileActivity extends AppCompatActivity {

  /**
   * Zero means no numeric id; while it is not positive, selectTab stops after the highlight and
   * toggleLike does nothing.
   */
  public int userId = 0;
  public String displayName = "Usuário";
  /**
   * Relationship flags read by updateFriendButton; isOwnProfile also blocks liking.
   */
  public boolean friends = false, following = false, followsBack = false, isOwnProfile = false, isCeo = false;
  public boolean liked = false;
  /**
   * toggleLike clamps this at 0, so it never goes negative from a tap.
   */
  public int likeCount = 0;
  public int extraCount = 0;
  /**
   * One of "likes", "favorites" or "reposts", the keys the tab listeners pass to selectTab.
   */
  public String selectedTab = "likes";

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_public_profile);

    // fundo animado
    try {
      // The first child of the content frame is the inflated layout root; a failure anywhere in
      // this block is swallowed, so only the animated background is lost, not the screen.
      ViewGroup content = findViewById(android.R.id.content);
      View root = content != null ? content.getChildAt(0) : null;
      if (root != null) {
        AnimatedBackgroundDrawable bg = new AnimatedBackgroundDrawable(this);
        root.setBackground(bg);
        root.post(new DispatchRunnable(root, 23, bg));
      }
    } catch (Exception ignored) {}

    // A positive uid takes priority over the handle when the lookup key is built below.
    userId = getIntent().getIntExtra("uid", 0);
    String handleArg = getIntent().getStringExtra("handle");

    findViewById(R.id.back).setOnClickListener(v -> finish());
    findViewById(R.id.ppFriendBtn).setOnClickListener(new ProfileActionListener2(this, 5));
    findViewById(R.id.ppChatBtn).setOnClickListener(new ProfileActionListener2(this, 6));
    findViewById(R.id.ppLikeProfileBtn).setOnClickListener(v -> toggleLike());
    findViewById(R.id.ppTopLike).setOnClickListener(v -> toggleLike());
    // contador metálico: gradiente cromado passando pelo texto (shimmer contínuo)
    TextView tlc = findViewById(R.id.ppTopLikeCount);
    // The gradient band is five text heights wide.
    float wTc = tlc.getTextSize() * 5f;
    android.graphics.LinearGradient shT = new android.graphics.LinearGradient(0, 0, wTc,
        tlc.getTextSize(),
        new int[]{0xFFFFC94D, 0xFFFFF3B0, 0xFFFFFFF2, 0xFFFFF3B0, 0xFFFFC94D},
        new float[]{0f, 0.35f, 0.5f, 0.65f, 1f}, android.graphics.Shader.TileMode.MIRROR);
    tlc.getPaint().setShader(shT);
    android.graphics.Matrix mT = new android.graphics.Matrix();
    // Mirror tiling repeats the gradient every 2 × wTc, so translating from 0 to exactly that
    // distance ends on the same picture it started from and the infinite loop has no visible jump;
    // with 40px text the band is 200px and each 2.4s cycle moves it 400px.
    ValueAnimator shAnim = ValueAnimator.ofFloat(0f, wTc * 2f);
    shAnim.setDuration(2400);
    shAnim.setRepeatCount(ValueAnimator.INFINITE);
    shAnim.setInterpolator(new android.view.animation.LinearInterpolator());
    // The shader's local matrix shifts the band sideways; invalidate is needed because changing
    // the matrix alone does not redraw the text.
    shAnim.addUpdateListener(a -> { mT.setTranslate((float) a.getAnimatedValue(), 0); shT.setLocalMatrix(mT); tlc.invalidate(); });
    // The shimmer runs only while the counter is in a window, so a detached view does not keep the
    // animator ticking.
    tlc.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
      public void onViewAttachedToWindow(View v) { shAnim.start(); }
      public void onViewDetachedFromWindow(View v) { shAnim.cancel(); }
    });
    // Covers a view that is already attached, since the listener fires only on later attach
    // events.
    if (tlc.isAttachedToWindow()) shAnim.start();
    findViewById(R.id.ppShareBtn).setOnClickListener(new ProfileActionListener2(this, 9));
    findViewById(R.id.ppStatFollowing).setOnClickListener(new ProfileActionListener2(this, 10));
    findViewById(R.id.ppStatFollowers).setOnClickListener(new ProfileActionListener2(this, 11));
    // o bloco das curtidas inteiro é tocável
    ViewParent likesParent = findViewById(R.id.ppLikes).getParent();
    // The whole row around the likes stat takes the click; if the parent is not a View, no
    // listener is set.
    View likesRow = likesParent instanceof View ? (View) likesParent : null;
    if (likesRow != null) likesRow.setOnClickListener(new ProfileActionListener2(this, 1));

    // coleção em grade
    ((RecyclerView) findViewById(R.id.ppCollGrid)).setLayoutManager(new GridLayoutManager(this, 3));

    findViewById(R.id.ppTabLikes).setOnClickListener(v -> selectTab("likes"));
    findViewById(R.id.ppTabFavs).setOnClickListener(v -> selectTab("favorites"));
    findViewById(R.id.ppTabReposts).setOnClickListener(v -> selectTab("reposts"));

    // A positive uid is sent as its decimal string, otherwise the handle extra is used, with null
    // turned into "".
    String handle = userId > 0 ? String.valueOf(userId) : (handleArg != null ? handleArg : "");
    // finish only schedules closing, so the return is what keeps the load below from starting with
    // a blank key.
    if (StringsKt.isBlank(handle)) { finish(); return; }
    // The coroutine is tied to the activity lifecycle and is cancelled if the activity is
    // destroyed first.
    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (sc, c) -> ProfileLoaderKt.loadProfile(handle, this, c));
  }

  // Formata contagem compacta (1.2K / 1.3M)
  public static String formatCompactCount(int n) {
    // Values under 1000, negatives included, fall through to the plain number. One decimal is
    // kept, and a trailing zero decimal, with a dot or a locale comma, is dropped: 2000 gives
    // "2.0" and then "2K", 1500 gives "1.5K", 1234567 gives "1.2M".
    if (n >= 1000000) {
      String s = String.format("%.1f", n / 1_000_000.0);
      return (s.endsWith(".0") || s.endsWith(",0") ? s.substring(0, s.length() - 2) : s) + "M";
    }
    if (n >= 1000) {
      String s = String.format("%.1f", n / 1000.0);
      return (s.endsWith(".0") || s.endsWith(",0") ? s.substring(0, s.length() - 2) : s) + "K";
    }
    return String.valueOf(n);
  }

  // Prefixo colorido (opcionalmente maior) seguido do texto em outra cor
  public static android.text.SpannableStringBuilder buildStyledCountLabel(
      String emoji, int posColor, String posShort, int negColor, boolean fontScaleForPositive) {
    android.text.SpannableStringBuilder ssb = new android.text.SpannableStringBuilder();
    // An empty emoji adds no prefix, so only the second span is applied; a null emoji would throw
    // on length().
    if (emoji.length() > 0) {
      ssb.append(emoji);
      ssb.setSpan(new android.text.style.ForegroundColorSpan(posColor), 0, emoji.length(), android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      if (fontScaleForPositive) {
        // The 1.22 size applies only to the prefix, never to posShort.
        ssb.setSpan(new android.text.style.RelativeSizeSpan(1.22f), 0, emoji.length(), android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
    }
    // The second span starts where the prefix ended, which is index 0 when there is none.
    int start = ssb.length();
    ssb.append(posShort);
    ssb.setSpan(new android.text.style.ForegroundColorSpan(negColor), start, ssb.length(), android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    return ssb;
  }

  // Pílula com texto na cor de destaque e fundo/borda translúcidos da mesma cor
  public final android.widget.TextView makeBadgeView(CharSequence text, int accent) {
    // Pixel values below are dp times density; for example, 11dp of horizontal padding is 33px at
    // density 3.
    float d = getResources().getDisplayMetrics().density;
    android.widget.TextView tv = new android.widget.TextView(this);
    tv.setText(text);
    tv.setTextSize(11.5f);
    tv.setTypeface(tv.getTypeface(), android.graphics.Typeface.BOLD);
    tv.setLetterSpacing(0.02f);
    tv.setMaxLines(1);
    tv.setTextColor(accent);
    // Glow, fill and border reuse the accent's RGB at alphas 85, 22 and 74 out of 255, so every
    // part of the badge follows the one color.
    tv.setShadowLayer(8f, 0, 0,
        android.graphics.Color.argb(85, android.graphics.Color.red(accent), android.graphics.Color.green(accent), android.graphics.Color.blue(accent)));
    android.graphics.drawable.GradientDrawable bg = new android.graphics.drawable.GradientDrawable();
    // A radius far larger than any badge height gives fully rounded ends whatever the text length.
    bg.setCornerRadius(999 * d);
    bg.setColor(android.graphics.Color.argb(22, android.graphics.Color.red(accent), android.graphics.Color.green(accent), android.graphics.Color.blue(accent)));
    // The stroke is kept at 1px or more even on densities below 1.
    bg.setStroke(Math.max((int) (1 * d), 1), android.graphics.Color.argb(74, android.graphics.Color.red(accent), android.graphics.Color.green(accent), android.graphics.Color.blue(accent)));
    tv.setBackground(bg);
    int pH = (int) (11 * d), pV = (int) (4.5f * d);
    // Bottom padding is half a dp more than the top.
    tv.setPadding(pH, pV, pH, (int) (5 * d));
    return tv;
  }

  // Destaca a aba escolhida e, com perfil válido, carrega a coleção dela
  public final void selectTab(String tab) {
    // The choice is stored before the highlight loop and the load, whatever the user id.
    selectedTab = tab;
    Pair[] tabs = new Pair[]{
        new Pair("likes", R.id.ppTabLikes),
        new Pair("favorites", R.id.ppTabFavs),
        new Pair("reposts", R.id.ppTabReposts)};
    // Every tab is recolored on each call, so exactly one keeps the accent when tab matches a key,
    // and an unknown tab leaves all three dimmed.
    for (Map.Entry entry : (Set<Map.Entry>) MapsKt.mapOf(tabs).entrySet()) {
      String key = (String) entry.getKey();
      int tabId = ((Number) entry.getValue()).intValue();
      boolean selected = key.equals(tab);
      TextView tv = findViewById(tabId);
      tv.setTextColor(selected ? 0xFFFF2D6B : getColor(R.color.text_dim));
      tv.setAlpha(selected ? 1f : 0.8f);
    }
    // Without a positive id, for example right after opening by handle, only the highlight
    // changes.
    if (userId <= 0) return;
    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (sc, c) -> PublicCollectionLoaderKt.loadPublicCollection(this, tab, c));
  }

  public final void updateFriendButton() {
    // Chat shows only for friends; the promo shows when isCeo is set, the profile is not the
    // viewer's own and following is false.
    findViewById(R.id.ppChatBtn).setVisibility(friends && !isOwnProfile ? View.VISIBLE : View.GONE);
    findViewById(R.id.ppCeoPromo).setVisibility(isCeo && !isOwnProfile && !following ? View.VISIBLE : View.GONE);
    TextView btn = findViewById(R.id.ppFriendBtn);
    if (isOwnProfile) { btn.setVisibility(View.GONE); return; }
    btn.setVisibility(View.VISIBLE);
    // Labels are checked in the order friends, following, followsBack, default, so a friend shows
    // "Amigos" even when following is also true.
    btn.setText(friends ? "✓  Amigos" : following ? "✓  Seguindo" : followsBack ? "＋  Seguir de volta" : "＋  Seguir");
    // Dimmed whenever following is set, including under the friends label.
    btn.setAlpha(following ? 0.72f : 1f);
  }

  public final void toggleLike() {
    // The login check comes first, so a logged-out viewer gets the toast even on their own
    // profile.
    if (!Session.INSTANCE.isLogged()) { Toast.makeText(this, "Faça login pra curtir 🤍", Toast.LENGTH_SHORT).show(); return; }
    if (isOwnProfile || userId <= 0) return;
    // State and count change before the request is sent, and next is captured, so the request
    // carries the value chosen at this tap even if the user taps again before it runs.
    boolean next = !liked;
    liked = next;
    // Clamped so that an unlike at 0 stays at 0.
    likeCount = Math.max(0, likeCount + (next ? 1 : -1));
    updateLikeViews(next);
    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (sc, c) -> ProfileLikeActionKt.likeProfile(this, next, c));
  }

  // ── animação de curtir ──────────────────────────
  public android.animation.ValueAnimator likeAnimator;
  /**
   * -1 marks that no count has been shown yet, so the first update rolls up from 0.
   */
  public int shownLikeCount = -1;

  public final void updateLikeViews(boolean userJustTapped) {
    // botão "Curtir" com a contagem entre parênteses
    TextView btn = findViewById(R.id.ppLikeProfileBtn);
    // The count is bracketed only when it is positive: 3 likes gives "❤  Curtido (3)".
    String extra = likeCount > 0 ? " (" + likeCount + ")" : "";
    btn.setText(liked ? "❤  Curtido" + extra : "🤍  Curtir" + extra);
    btn.setTextColor(liked ? 0xFFFF1744 : 0xFFFFFFFF);
    // coração do topo
    ((TextView) findViewById(R.id.ppTopLikeHeart)).setText(liked ? "\u2764\ufe0f" : "🤍");
    TextView metal = findViewById(R.id.ppTopLikeCount);
    int target = likeCount;        // sempre mostra o nº de curtidas

    // animação de contagem: números rolando pra cima/baixo até o novo valor
    if (likeAnimator != null) likeAnimator.cancel();
    // The start is the last target, not the number on screen, so a roll cut short jumps to its old
    // target and rolls on from there.
    int from = shownLikeCount < 0 ? 0 : shownLikeCount;
    shownLikeCount = target;
    if (from != target) {
      android.animation.ValueAnimator cva = android.animation.ValueAnimator.ofInt(from, target);
      int diff = Math.abs(target - from);
      // Duration grows by 40ms per step from 350ms and is capped at 900ms: a change of 1 takes
      // 390ms, and a change of 14 or more takes 900ms.
      cva.setDuration(Math.min(350 + diff * 40L, 900));
      cva.setInterpolator(new android.view.animation.DecelerateInterpolator());
      cva.addUpdateListener(anim -> {
        int v = (int) anim.getAnimatedValue();
        metal.setText(formatCompactCount(v));
      });
      cva.start();
      likeAnimator = cva;
    } else {
      // There is no roll when the count is unchanged, but the text is still set, so a first count
      // of 0 still appears.
      metal.setText(formatCompactCount(target));
    }

    // toggleLike passes next, so the pulse, burst and heart bounce play on a like but not on an
    // unlike.
    if (userJustTapped) {
      // pulso no número
      metal.animate().scaleX(1.3f).scaleY(1.3f).setDuration(150)
          .withEndAction(() -> metal.animate().scaleX(1f).scaleY(1f).setDuration(150).start()).start();
      // explosão: onda que expande e some (renova a cada toque)
      View burst = findViewById(R.id.ppLikeBurst);
      // Cancelling and resetting before restarting makes each rapid tap start its burst from half
      // size instead of continuing a fading one.
      burst.animate().cancel();
      burst.setVisibility(View.VISIBLE);
      burst.setAlpha(0.95f);
      burst.setScaleX(0.5f); burst.setScaleY(0.5f);
      burst.animate().scaleX(2.0f).scaleY(2.0f).alpha(0f).setDuration(520)
          .withEndAction(() -> burst.setVisibility(View.GONE)).start();
      // sobressalto do coração
      View heart = findViewById(R.id.ppTopLikeHeart);
      heart.animate().cancel();
      heart.animate().scaleX(1.5f).scaleY(1.5f).setDuration(130)
          .withEndAction(() -> heart.animate().scaleX(1f).scaleY(1f).setDuration(130).start()).start();
    }
  }

  @Override public final void onDestroy() {
    // The shimmer stops on detach; this cancels the count roll so it does not keep writing to the
    // text view after destroy.
    if (likeAnimator != null) likeAnimator.cancel();
    super.onDestroy();
  }

}
