/*
 * Routes clicks from the watch-party room's controls to an action picked by the which code fixed
 * at construction, so one class backs many buttons. Simple codes delegate straight to the
 * activity, for finishing, sharing, likes, invites, ranking and follow mode. Other codes build
 * their dialogs in code: screen comfort, media search, room statistics, end-room confirmation and
 * mute-all. Each click reads the activity's live state at that moment (binding, members, host and
 * moderator flags, orientation mode), and some actions write back into it. Codes that read the
 * binding throw if it has not been assigned yet.
 */
package unnamed;

import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import bragaflix.bg.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import android.graphics.drawable.ColorDrawable;
import android.text.TextWatcher;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import shop.bragateam.dramas.net.WatchMember;
import shop.bragateam.dramas.ui.WatchPartyActivity;

/** Trata os cliques dos controles da sala. */
public final class WatchPartyClickListener implements View.OnClickListener {
    /**
     * Codes 0 to 15 each select a case; any other value falls to the default, which opens the
     * invite dialog just as code 5 does.
     */
    public final int which;
    public final WatchPartyActivity activity;

    public WatchPartyClickListener(WatchPartyActivity activity, int which) {
        this.which = which;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Copied into a final local so that the anonymous seek-bar and text-watcher listeners
        // created below can capture it.
        final WatchPartyActivity activity = this.activity;
        switch (this.which) {
            case 0: {
                int flags = WatchPartyActivity.NO_FLAGS;
                // This Kotlin intrinsic throws if the activity reference is null, before the
                // action does anything.
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.finish();
                break;
            }
            case 1: {
                int flags = WatchPartyActivity.NO_FLAGS;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.shareRoom();
                break;
            }
            case 2: {
                int flags = WatchPartyActivity.NO_FLAGS;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Comfort dialog: its content is stacked in this vertical layout, holding resize,
                // theme and brightness sections from top to bottom.
                LinearLayout content = new LinearLayout(activity);
                content.setOrientation(LinearLayout.VERTICAL);
                content.setPadding(activity.dp(20), activity.dp(16), activity.dp(20), activity.dp(8));
                TextView screenTitle = new TextView(activity);
                screenTitle.setText("Ajuste da tela");
                screenTitle.setTextColor(-1);
                screenTitle.setTextSize(14.0f);
                screenTitle.setTypeface(screenTitle.getTypeface(), Typeface.BOLD);
                content.addView(screenTitle);
                AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle("⚙️ Conforto").setView(content);
                builder.setPositiveButton("Pronto", null);
                // The dialog is created before the option views so each resize option's listener
                // can receive it. Views added to content afterwards still appear, because the
                // dialog holds the same content view.
                AlertDialog dialog = builder.create();
                Intrinsics.checkNotNullExpressionValue(dialog, "create(...)");
                LinearLayout resizeRow = new LinearLayout(activity);
                resizeRow.setOrientation(LinearLayout.HORIZONTAL);
                resizeRow.setPadding(0, activity.dp(8), 0, activity.dp(14));
                // Each pair maps a label to the player resize mode it applies. The option whose
                // mode equals the player's current resize mode gets the primary background, so the
                // active choice is highlighted when the dialog opens.
                for (Pair pair : CollectionsKt.listOf(new Pair[]{new Pair("Ajustar", 0), new Pair("Preencher", 4), new Pair("Esticar", 3)})) {
                    String label = (String) pair.getFirst();
                    int mode = ((Number) pair.getSecond()).intValue();
                    TextView option = new TextView(activity);
                    option.setText(label);
                    option.setTextColor(-1);
                    option.setTextSize(13.0f);
                    option.setGravity(Gravity.CENTER);
                    option.setPadding(activity.dp(10), activity.dp(9), activity.dp(10), activity.dp(9));
                    ScreenViews binding = activity.binding;
                    // The binding is a late-initialized property; reading it before assignment
                    // throws instead of carrying on with null.
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    option.setBackgroundResource(binding.playerView.getResizeMode() == mode ? R.drawable.btn_primary : R.drawable.bg_rail_btn);
                    // Tapping an option hands its mode, the dialog and the label to
                    // ResizeClickListener.
                    option.setOnClickListener(new ResizeClickListener(activity, mode, dialog, label));
                    // Zero width with weight 1 splits the row evenly among the three options.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, -2, 1.0f);
                    layoutParams.setMarginEnd(activity.dp(6));
                    option.setLayoutParams(layoutParams);
                    resizeRow.addView(option);
                }
                content.addView(resizeRow);
                TextView themeTitle = new TextView(activity);
                themeTitle.setText("Tema da sala");
                themeTitle.setTextColor(-1);
                themeTitle.setTextSize(14.0f);
                themeTitle.setTypeface(themeTitle.getTypeface(), Typeface.BOLD);
                content.addView(themeTitle);
                LinearLayout themeRow = new LinearLayout(activity);
                themeRow.setOrientation(LinearLayout.HORIZONTAL);
                themeRow.setPadding(0, activity.dp(8), 0, activity.dp(6));
                // The theme row sits in a horizontal scroller with no visible bar, so chips wider
                // than the dialog can be scrolled to.
                HorizontalScrollView horizontalScrollView = new HorizontalScrollView(activity);
                horizontalScrollView.setHorizontalScrollBarEnabled(false);
                horizontalScrollView.addView(themeRow);
                content.addView(horizontalScrollView);
                WatchPartyActivity.renderThemeChips(themeRow, activity, activity);
                TextView themeHint = new TextView(activity);
                themeHint.setText("Muda a energia da moldura e do HUD — só no seu aparelho.");
                themeHint.setTextColor(-6645094);
                themeHint.setTextSize(11.0f);
                themeHint.setPadding(0, 0, 0, activity.dp(12));
                content.addView(themeHint);
                TextView brightnessTitle = new TextView(activity);
                brightnessTitle.setText("Brilho");
                brightnessTitle.setTextColor(-1);
                brightnessTitle.setTextSize(14.0f);
                brightnessTitle.setTypeface(brightnessTitle.getTypeface(), Typeface.BOLD);
                content.addView(brightnessTitle);
                WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
                // screenBrightness is a 0 to 1 window override; a negative value means the window
                // follows the system setting.
                float f = attributes.screenBrightness;
                // Brilho automático (< 0) começa em 60%
                if (f < 0.0f) {
                    f = 0.6f;
                }
                SeekBar seekBar = new SeekBar(activity);
                seekBar.setMax(100);
                // The start position is in percent and clamped to 5..100. For example, 0.6 gives
                // 60, while an override of 0.02 gives 2, which is raised to 5.
                seekBar.setProgress(RangesKt.coerceIn((int) (f * 100), 5, 100));
                seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    // The window brightness follows the bar, never below 5%.
                    @Override
                    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                        // Progress 0 becomes 5/100 = 0.05 and progress 80 becomes 0.8. The
                        // attributes must be set back on the window for the change to apply.
                        lp.screenBrightness = Math.max(progress, 5) / 100f;
                        activity.getWindow().setAttributes(lp);
                    }
                    @Override public void onStartTrackingTouch(SeekBar bar) {}
                    @Override public void onStopTrackingTouch(SeekBar bar) {}
                });
                content.addView(seekBar);
                TextView screenOnHint = new TextView(activity);
                screenOnHint.setText("🔆 A tela fica sempre ligada enquanto você assiste.");
                screenOnHint.setTextColor(-6645094);
                screenOnHint.setTextSize(11.0f);
                screenOnHint.setPadding(0, activity.dp(12), 0, 0);
                content.addView(screenOnHint);
                dialog.show();
                break;
            }
            case 3: {
                int flags = WatchPartyActivity.NO_FLAGS;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.onLikeTapped();
                break;
            }
            case 4: {
                int flags = WatchPartyActivity.NO_FLAGS;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Cycles 0 → 1 → 2 → 0. Mode 1 maps to the upright label, mode 2 to the lying
                // label, and 0 to automatic.
                int mode = (activity.orientationMode + 1) % 3;
                activity.orientationMode = mode;
                String label = mode != 1 ? mode != 2 ? "AUTO" : "DEITADO" : "EM PÉ";
                ScreenViews binding = activity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                binding.getWpRotateLabel().setText(label);
                ScreenViews iconBinding = activity.binding;
                if (iconBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                android.view.ViewPropertyAnimator animator = iconBinding.getWpRotateIcon().animate();
                // Cancelling any running spin and resetting rotation to 0 makes each tap turn the
                // icon one full 360 degrees from upright. rotationBy adds to the current angle, so
                // without the reset a tap mid-spin would leave the icon tilted.
                animator.cancel();
                ScreenViews resetBinding = activity.binding;
                if (resetBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                resetBinding.getWpRotateIcon().setRotation(0.0f);
                ScreenViews spinBinding = activity.binding;
                if (spinBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                spinBinding.getWpRotateIcon().animate().rotationBy(360.0f).setDuration(420L).setInterpolator(new DecelerateInterpolator()).start();
                // The toast text is chosen from the updated mode, so it matches the label set
                // above.
                String message = activity.orientationMode != 1 ? activity.orientationMode != 2 ? "Automático: filme deita, dorama fica em pé ✨" : "Tela travada DEITADA 🎬" : "Tela travada EM PÉ 📱";
                activity.showToast(message);
                activity.applyRequestedOrientation();
                break;
            }
            case 5: {
                int flags = WatchPartyActivity.NO_FLAGS;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.showInviteDialog();
                break;
            }
            case 6: {
                int flags = WatchPartyActivity.NO_FLAGS;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.showRankDialog();
                break;
            }
            // Codes 6 and 7 both open the rank dialog.
            case 7: {
                int flags = WatchPartyActivity.NO_FLAGS;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.showRankDialog();
                break;
            }
            case 8: {
                int flags = WatchPartyActivity.NO_FLAGS;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Only the host may swap the room's media; for anyone else this click does
                // nothing.
                if (activity.host) {
                    LinearLayout root = new LinearLayout(activity);
                    root.setOrientation(LinearLayout.VERTICAL);
                    root.setPadding(activity.dp(16), activity.dp(14), activity.dp(16), activity.dp(8));
                    final EditText search = new EditText(activity);
                    search.setHint("Buscar filme ou série…");
                    search.setSingleLine(true);
                    // Search queries are capped at 40 characters.
                    search.setFilters(new InputFilter[]{new InputFilter.LengthFilter(40)});
                    root.addView(search);
                    final LinearLayout results = new LinearLayout(activity);
                    results.setOrientation(LinearLayout.VERTICAL);
                    ScrollView scroll = new ScrollView(activity);
                    scroll.addView(results);
                    // Results scroll inside a fixed 360 dp height, so the dialog keeps a stable
                    // size as results change.
                    root.addView(scroll, new LinearLayout.LayoutParams(-1, activity.dp(360)));
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                            .setTitle("🎬 Trocar mídia da sala")
                            .setView(root);
                    builder.setNegativeButton("Cancelar", null);
                    AlertDialog dialog = builder.create();
                    Intrinsics.checkNotNullExpressionValue(dialog, "create(...)");
                    // After each edit the results are rendered again for the whole current text,
                    // with no delay between keystrokes.
                    search.addTextChangedListener(new TextWatcher() {
                        @Override public void beforeTextChanged(CharSequence s, int st, int c, int a) {}
                        @Override public void onTextChanged(CharSequence s, int st, int bf, int c) {}
                        @Override public void afterTextChanged(Editable s) { WatchPartyActivity.renderMediaResults(results, activity, activity, dialog, String.valueOf(s)); }
                    });
                    // The initial render uses an empty query, so results are rendered before the
                    // first keystroke.
                    WatchPartyActivity.renderMediaResults(results, activity, activity, dialog, "");
                    dialog.show();
                }
                break;
            }
            case 9: {
                int flags = WatchPartyActivity.NO_FLAGS;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // One like is registered, then the do-while spawns exactly seven hearts: count
                // runs 0..6 and the loop stops when it reaches 7.
                activity.onLikeTapped();
                int count = 0;
                do {
                    activity.spawnHeart(null);
                    count++;
                } while (count < 7);
                activity.showToast("🎁 Presente enviado! O host sentiu o carinho ✨");
                break;
            }
            case 10: {
                int flags = WatchPartyActivity.NO_FLAGS;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                float density = activity.getResources().getDisplayMetrics().density;
                // created is compared with the current time in seconds. For example, a created
                // value 1000 seconds before now gives formatDuration(1000). A zero or negative
                // created shows the fixed fallback text instead.
                String uptime = activity.created > 0 ? WatchPartyActivity.formatDuration((System.currentTimeMillis() / 1000) - activity.created) : "agora mesmo";
                // The top fan is the first entry of likesTop. Its name is used, else its nick,
                // else the fallback invitation, which is also shown when the list is empty.
                WatchMember member = CollectionsKt.firstOrNull(activity.likesTop);
                String fallback = "seja o primeiro!";
                String topFan = fallback;
                if (member != null) {
                    String name = member.getName();
                    if (name == null && (name = member.getNick()) == null) {
                        name = fallback;
                    }
                    topFan = name;
                }
                // The head count takes the larger of the loaded member list and the reported
                // memberCount: 3 loaded and 10 reported shows 10. A negative lastLikes is shown as
                // 0.
                List stats = CollectionsKt.listOf(new Pair[]{new Pair("👥  Pessoas na sala", String.valueOf(Math.max(activity.members.size(), activity.memberCount))), new Pair("❤  Curtidas totais", WatchPartyActivity.formatCount(activity.lastLikes >= 0 ? activity.lastLikes : 0)), new Pair("⏱  No ar há", uptime), new Pair("\uD83C\uDFC6  Maior fã", topFan)});
                AlertDialog dialog = new AlertDialog.Builder(activity).create();
                Intrinsics.checkNotNullExpressionValue(dialog, "create(...)");
                LinearLayout card = new LinearLayout(activity);
                card.setOrientation(LinearLayout.VERTICAL);
                // Pixel sizes are dp values times density, truncated by the cast: at density 2.0,
                // 22 dp becomes 44 px, and at 1.33 it becomes 29 rather than 29.26.
                int sidePadding = (int) (22 * density);
                int bottomPadding = (int) (16 * density);
                card.setPadding(sidePadding, (int) (20 * density), sidePadding, bottomPadding);
                card.setBackground(ContextCompat.getDrawable(activity, R.drawable.info_card_neon));
                TextView title = new TextView(activity);
                title.setText("📊  Estatísticas da sala");
                title.setTextColor(-659713);
                title.setTextSize(17.0f);
                title.setTypeface(Typeface.DEFAULT_BOLD);
                title.setShadowLayer(12.0f, 0.0f, 0.0f, -1711335612);
                title.setPadding(0, 0, 0, (int) (14 * density));
                card.addView(title);
                Iterator it = stats.iterator();
                while (it.hasNext()) {
                    Pair pair = (Pair) it.next();
                    LinearLayout row = new LinearLayout(activity);
                    row.setOrientation(LinearLayout.HORIZONTAL);
                    row.setBackgroundResource(R.drawable.info_btn);
                    int rowPadding = (int) (12 * density);
                    // Rows reuse the 16 dp bottomPadding value as their horizontal padding.
                    row.setPadding(bottomPadding, rowPadding, bottomPadding, rowPadding);
                    LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(-1, -2);
                    rowParams.topMargin = (int) (8 * density);
                    row.setLayoutParams(rowParams);
                    TextView labelView = new TextView(activity);
                    labelView.setText((CharSequence) pair.getFirst());
                    labelView.setTextColor(-4739632);
                    labelView.setTextSize(14.0f);
                    // Zero width with weight 1 lets the label take the free space, which pushes
                    // the value text to the row's right end.
                    labelView.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));
                    row.addView(labelView);
                    TextView valueView = new TextView(activity);
                    valueView.setText((CharSequence) pair.getSecond());
                    valueView.setTextColor(-36960);
                    valueView.setTextSize(14.0f);
                    valueView.setTypeface(Typeface.DEFAULT_BOLD);
                    row.addView(valueView);
                    card.addView(row);
                }
                dialog.setView(card);
                Window window = dialog.getWindow();
                if (window != null) {
                    // A fully transparent window background leaves the card's own drawable as the
                    // dialog's visible shape.
                    window.setBackgroundDrawable(new ColorDrawable(0));
                }
                dialog.show();
                break;
            }
            case 11: {
                int flags = WatchPartyActivity.NO_FLAGS;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle("Encerrar a sala?");
                builder.setMessage("Você sai da transmissão e a sala se despede da galera.");
                // Confirming delegates to DialogClickListener2 with code 3; Cancel only dismisses.
                builder.setPositiveButton("Encerrar", new DialogClickListener2(activity, 3));
                builder.setNegativeButton("Cancelar", null);
                builder.show();
                break;
            }
            case 12: {
                int flags = WatchPartyActivity.NO_FLAGS;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Only moderators or the host may mute everyone; anyone else gets a toast instead.
                if (activity.isMod || activity.host) {
                    final ArrayList targets = new ArrayList<>();
                    boolean found = false;
                    for (Object obj : activity.members) {
                        WatchMember candidate = (WatchMember) obj;
                        // A target needs a positive uid and must not be this user, the host or
                        // already muted, so repeating the action only picks up people not yet
                        // muted.
                        if (candidate.getUid() > 0 && candidate.getUid() != WatchPartyActivity.currentUid() && candidate.getUid() != activity.hostUid && !activity.mutedUids.contains(candidate.getUid())) {
                            found = true;
                            targets.add(obj);
                        }
                    }
                    // found is set exactly when a target is added, so it is equivalent to targets
                    // being non-empty.
                    if (found) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle("Mutar todos?");
                        // The singular noun is used only for exactly one target: 1 reads as one
                        // person and 4 as four people.
                        builder.setMessage("Silencia o chat de " + targets.size() + " " + (targets.size() == 1 ? "pessoa" : "pessoas") + " da sala. Dá pra liberar um por um depois.");
                        // The target list built here is handed to ReportSubmitListener with code
                        // 11, which runs only if the user confirms.
                        builder.setPositiveButton("Mutar", new ReportSubmitListener(activity, 11, targets));
                        builder.setNegativeButton("Cancelar", null);
                        builder.show();
                    } else {
                        activity.showToast("Ninguém pra silenciar agora 🔇");
                    }
                } else {
                    activity.showToast("Só o host e os moderadores podem mutar 🔇");
                }
                break;
            }
            case 13: {
                int flags = WatchPartyActivity.NO_FLAGS;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Codes 13 and 14 turn follow mode off and on respectively.
                activity.setFollowMode(false);
                break;
            }
            case 14: {
                int flags = WatchPartyActivity.NO_FLAGS;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.setFollowMode(true);
                break;
            }
            case 15: {
                int flags = WatchPartyActivity.NO_FLAGS;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                ScreenViews binding = activity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                Editable text = binding.inputField.getText();
                // Null text counts as empty, and surrounding whitespace is trimmed, so a message
                // of only spaces is never sent.
                String message = text != null ? StringsKt.trim(text.toString()).toString() : "";
                String roomId;
                // Sending needs non-empty text and a room; if either is missing, the input is left
                // as typed.
                if (message.length() != 0 && (roomId = activity.getRoom()) != null) {
                    ScreenViews clearBinding = activity.binding;
                    if (clearBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    // The field is cleared before the send is launched. The message was already
                    // captured, so clearing does not change what is sent.
                    clearBinding.inputField.setText("");
                    // The send runs as a coroutine in the activity's lifecycle scope, so it is
                    // cancelled if the activity is destroyed, and the click returns without
                    // waiting for it.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (sc, c) -> ChatMessageSenderKt.sendChatMessage(roomId, message, c));
                }
                break;
            }
            default: {
                int flags = WatchPartyActivity.NO_FLAGS;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Unknown codes fall back to the invite dialog, the same action as code 5.
                activity.showInviteDialog();
                break;
            }
        }
    }
}
