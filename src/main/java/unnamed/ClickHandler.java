/*
 * Routes clicks from many views through one listener class. The kind code chosen at construction
 * picks a branch, and that branch casts target and argument to the types it needs, so a kind
 * paired with the wrong objects fails with ClassCastException only when the view is clicked. The
 * branches open a URL, forward a title to an adapter's host, select a VIP plan, join a watch room
 * or ask for its password, dismiss a dialog and share the room, or open a profile. The fallback
 * branch can also build a member action menu for moderators.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import bragaflix.bg.R;

import java.util.ArrayList;

import android.graphics.drawable.ColorDrawable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import shop.bragateam.dramas.net.Plan;
import shop.bragateam.dramas.net.Title;
import shop.bragateam.dramas.net.WatchMember;
import shop.bragateam.dramas.net.WatchMsg;
import shop.bragateam.dramas.net.WatchRoom;
import shop.bragateam.dramas.ui.PublicProfileActivity;
import shop.bragateam.dramas.ui.VipActivity;
import shop.bragateam.dramas.ui.WatchLobbyActivity;
import shop.bragateam.dramas.ui.WatchPartyActivity;

public final class ClickHandler implements View.OnClickListener {

    /**
     * Kinds 0 to 5 pick the specific cases in onClick; any other value lands in the default
     * branch, which treats target as a WatchPartyActivity and argument as a WatchMember.
     */
    public final int kind;
    /**
     * What this holds depends on kind; for kind 0, target is the Context that starts the activity
     * and argument is the URL string.
     */
    public final Object target;
    public final Object argument;

    public ClickHandler(final Object target, final int kind, final Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void onClick(View v) {
        final Object target = this.target;
        final Object argument = this.argument;

        switch (kind) {
            case 0: {
                final Context context = (Context) target;
                final String url = (String) argument;

                // Any exception from starting the view intent, such as no installed app being able
                // to handle the URI, is turned into a short toast instead of escaping the click.
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    Toast.makeText(context, "Não consegui abrir o link.", Toast.LENGTH_SHORT).show();
                }
            }

            break;
            case 1: {
                final MediaAdapter adapter = (MediaAdapter) target;
                // The adapter's host must implement ItemClickCallback, and the tapped title is
                // passed to it as is.
                final Title title = (Title) argument;

                ((ItemClickCallback) adapter.getHost()).onItemClick(title);
            }

            break;
            case 2: {
                final VipActivity activity = (VipActivity) target;
                final Plan plan = (Plan) argument;

                VipActivity.selectPlan(activity, plan.getId());
            }

            break;
            case 3: {
                final WatchLobbyActivity activity = (WatchLobbyActivity) target;
                final WatchRoom r = (WatchRoom) argument;

                // Unlocked rooms open WatchPartyActivity directly, with the room name in the
                // "room" extra; locked rooms first get the password dialog built from
                // dialog_room_code.
                if (!r.getLocked()) {
                    final String roomJoin = r.getRoom();
                    Intent intent = new Intent(activity, WatchPartyActivity.class).putExtra("room", roomJoin);
                    activity.startActivity(intent);
                } else {
                    final View root = activity.getLayoutInflater().inflate(R.layout.dialog_room_code, null);
                    ((TextView) root.findViewById(R.id.rcTitle)).setText("Sala com senha \uD83D\uDD12");
                    ((TextView) root.findViewById(R.id.rcSub)).setText("A sala #" + r.getRoom() + " é protegida. Digite a senha do host.");

                    ((EditText) root.findViewById(R.id.rcCode)).setVisibility(View.GONE);
                    // The code field is hidden, so only the password field is
                    // shown.
                    final EditText pass = (EditText) root.findViewById(R.id.rcPass);
                    pass.setHint("Senha da sala");
                    // The dialog is created here but shown only after both buttons have their
                    // listeners.
                    final AlertDialog dlg = activity.showAnimatedDialog(root);
                    View enterButton = root.findViewById(R.id.rcEnter);
                    ViewStyler.shine(enterButton, 24.0F);
                    ((TextView) root.findViewById(R.id.rcCancel)).setOnClickListener(x -> dlg.dismiss());
                    ((TextView) root.findViewById(R.id.rcEnter)).setOnClickListener(new ActionClickListener(dlg, activity, r, pass, 12));
                    dlg.show();
                }
            }

            break;
            case 4: {
                final AlertDialog dlg = (AlertDialog) target;
                final WatchPartyActivity a = (WatchPartyActivity) argument;

                dlg.dismiss();
                a.shareRoom();
            }

            break;
            case 5: {
                final WatchMsg m = (WatchMsg) target;
                final WatchPartyActivity a = (WatchPartyActivity) argument;

                final int uid = m.getUid();
                // A sender uid of zero or below opens nothing; only positive uids lead to a
                // profile.
                if (uid > 0)
                    a.startActivity(new Intent((Context) a, PublicProfileActivity.class).putExtra("uid", uid));
            }

            break;
            default: {
                final WatchPartyActivity a = (WatchPartyActivity) target;
                final WatchMember m = (WatchMember) argument;

                // A moderator tapping someone else gets the action menu; anyone else, or a
                // moderator tapping their own row, goes straight to the profile. Example: with
                // isMod true, member uid 7 and current uid 3, the code falls through to the menu;
                // with isMod false, it opens uid 7's profile.
                if (m.getUid() > 0 && (!a.isMod || m.getUid() == WatchPartyActivity.currentUid())) {
                    final int uid = m.getUid();
                    if (uid > 0) a.startActivity(new Intent((Context) a, PublicProfileActivity.class).putExtra("uid", uid));
                    break;
                }

                // Uids of zero or below reach this line only after the first check failed, and
                // they get neither a profile nor a menu.
                if (m.getUid() <= 0) break;

                // The mute label and the state given to MuteToggleListener both come from this one
                // lookup, so they reflect the mute status at the moment of the tap.
                boolean muted = a.mutedUids.contains(m.getUid());
                ArrayList<Pair<String, Function0<Unit>>> actions = new ArrayList<>();
                MemberActionListener profileChange = new MemberActionListener(a, m, 0);
                actions.add(new Pair<>("\uD83D\uDC64 Ver perfil", profileChange));

                String muteChange = muted ? "\uD83D\uDD0A Dessilenciar" : "\uD83D\uDD07 Silenciar";
                MuteToggleListener muteToggleListener = new MuteToggleListener(a, m, muted);
                actions.add(new Pair<>(muteChange, muteToggleListener));
                MemberActionListener kickListener = new MemberActionListener(a, m, 1);
                actions.add(new Pair<>("\uD83D\uDEAB Expulsar", kickListener));
                // The promote entry is added only when the viewer is the room's host, so the menu
                // has four actions for the host and three otherwise.
                if (WatchPartyActivity.currentUid() == a.hostUid) {
                    MemberActionListener modListener = new MemberActionListener(a, m, 2);
                    actions.add(new Pair<>("⭐ Promover a moderador", modListener));
                }
                final String header = WatchPartyActivity.memberDisplayName(m);
                // Sizes below are written in dp and multiplied by density; at density 2.0, the 20
                // dp side padding becomes 40 px.
                final float density = a.getResources().getDisplayMetrics().density;
                // The dialog exists before the buttons so that each button's ClickListener3 can be
                // given it along with the button's action.
                AlertDialog dlg = new AlertDialog.Builder((Context) a).create();

                LinearLayout box = new LinearLayout((Context) a);
                box.setOrientation(LinearLayout.VERTICAL);
                int pad = (int)((float)20 * density);
                box.setPadding(pad, (int)((float)18*density), pad, (int)((float)14*density));
                box.setBackground(ContextCompat.getDrawable((Context) a, R.drawable.info_card_neon));

                TextView ttl = new TextView((Context) a);
                ttl.setText(header);
                ttl.setTextColor(-659713);
                ttl.setTextSize(17.0F);
                ttl.setTypeface(Typeface.DEFAULT_BOLD);
                ttl.setShadowLayer(12.0F, 0.0F, 0.0F, -1711335612);
                ttl.setPadding(0, 0, 0, (int)((float)12 * density));
                box.addView(ttl);

                for (Pair<String, Function0<Unit>> action : actions) {
                    String lbl = action.getFirst();
                    Function0<Unit> act = action.getSecond();
                    TextView btn = new TextView((Context) a);
                    btn.setText(lbl);
                    btn.setTextColor(-659713);
                    btn.setTextSize(15.0F);
                    btn.setBackgroundResource(R.drawable.info_btn);
                    btn.setGravity(Gravity.CENTER_VERTICAL);
                    int padH = (int)((float)16 * density);
                    int padV = (int)((float)13 * density);
                    btn.setPadding(padH, padV, padH, padV);
                    // The values -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so each action
                    // button spans the box width and sizes its own height.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
                    params.topMargin = (int)((float)8 * density);
                    btn.setLayoutParams(params);
                    btn.setOnClickListener(new ClickListener3(dlg, btn, act, 11));
                    box.addView(btn);
                }

                dlg.setView(box);

                Window window = dlg.getWindow();
                // getWindow() can return null, so the transparent ColorDrawable(0) background,
                // which keeps the neon card drawable from sitting inside the default dialog frame,
                // is set only when a window exists.
                if (window != null) {
                    window.setBackgroundDrawable(new ColorDrawable(0));
                }

                dlg.show();
            }
        }
    }
}
