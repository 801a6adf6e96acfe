/*
 * Long-press handler for a chat message row. It builds a vertical popup menu whose items depend on
 * whether the message is the user's own, has text and has an attachment. It then shows the menu
 * beside the row with a short grow-and-fade animation. Each item is added through the activity
 * with a MessageActionLambda code from 0 to 5 that selects the action. The activity's actionPopup
 * field is shared across presses, so any earlier menu is dismissed before the new one is stored.
 */
package unnamed;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import bragaflix.bg.R;

import kotlin.jvm.internal.Intrinsics;

import shop.bragateam.dramas.net.DmMessage;
import shop.bragateam.dramas.ui.ChatActivity;

public final class MessageLongClickListener implements View.OnLongClickListener {
    public final ChatActivity activity;
    public final DmMessage message;
    public final RecyclerView.ViewHolder holder;
    public final boolean isOwn;
    public MessageLongClickListener(ChatActivity activity, DmMessage message, RecyclerView.ViewHolder holder, boolean isOwn) {
        this.activity = activity;
        this.message = message;
        this.holder = holder;
        this.isOwn = isOwn;
    }
    @Override public final boolean onLongClick(View v) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(message, "$m");
        Intrinsics.checkNotNullParameter(holder, "$h");
        // Gives tactile confirmation that the long press registered before the menu appears.
        v.performHapticFeedback(android.view.HapticFeedbackConstants.LONG_PRESS);
        View anchor = holder.itemView;
        Intrinsics.checkNotNullExpressionValue(anchor, "itemView");
        if (activity.actionPopup != null) activity.actionPopup.dismiss();
        // Density converts dp to pixels; at d = 2, the padding becomes 12 by 18 px and the minimum
        // width 356 px.
        float d = activity.getResources().getDisplayMetrics().density;
        LinearLayout menu = new LinearLayout(activity);
        menu.setOrientation(LinearLayout.VERTICAL);
        menu.setBackgroundResource(R.drawable.msg_menu_bg);
        int ph = (int)(6 * d), pv = (int)(9 * d);
        menu.setPadding(ph, pv, ph, pv);
        menu.setMinimumWidth((int)(178 * d));
        int textCol = ContextCompat.getColor(activity, R.color.text);
        int accCol = ContextCompat.getColor(activity, R.color.neon);
        // Reply is the only item offered for every message.
        activity.addMenuItem(d, menu, "↩  Responder", textCol, new MessageActionLambda(activity, message, 0));
        // Forward and copy both need text to act on.
        if (!message.getText().isEmpty()) {
            activity.addMenuItem(d, menu, "↪  Encaminhar", textCol, new MessageActionLambda(activity, message, 1));
        }
        // Edit is limited to the user's own text messages with no attachment.
        if (isOwn && !message.getText().isEmpty() && message.getAttach() == null) {
            activity.addMenuItem(d, menu, "\u270f\ufe0f  Editar", textCol, new MessageActionLambda(activity, message, 2));
        }
        if (!message.getText().isEmpty()) {
            activity.addMenuItem(
                d,
                menu,
                "📋  Copiar",
                textCol,
                new MessageActionLambda(activity, message, 3)
            );
        }
        // Delete uses the accent color and appears only for own messages, while report appears
        // only for others, so exactly one of the two is shown.
        if (isOwn) {
            activity.addMenuItem(d, menu, "🗑  Apagar", accCol, new MessageActionLambda(activity, message, 4));
        }
        if (!isOwn) {
            activity.addMenuItem(d, menu, "🚩  Reportar", textCol, new MessageActionLambda(activity, message, 5));
        }
        // Wrapping content sizes the window to the menu; focusable true lets the popup take input
        // focus.
        final PopupWindow pw =
            new PopupWindow(menu, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pw.setElevation(24);
        // A transparent background leaves only the menu's own drawable visible.
        pw.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Stored so that the next long press can dismiss this menu.
        activity.actionPopup = pw;
        // O menu abre virado para a mensagem: próprio da direita, recebido da esquerda.
        android.view.animation.AnimationSet intro =
            new android.view.animation.AnimationSet(true);
        // Scales from 86% to full size about a pivot 8% down from the top and at 90% or 10% of the
        // width, so the menu grows out of the side facing the message.
        intro.addAnimation(
            new android.view.animation.ScaleAnimation(
                0.86f,
                1f,
                0.86f,
                1f,
                android.view.animation.Animation.RELATIVE_TO_SELF,
                isOwn ? 0.9f : 0.1f,
                android.view.animation.Animation.RELATIVE_TO_SELF,
                0.08f
            )
        );
        intro.addAnimation(new android.view.animation.AlphaAnimation(0f, 1f));
        intro.setDuration(140);
        intro.setInterpolator(new android.view.animation.DecelerateInterpolator());
        menu.startAnimation(intro);
        // Offsets the menu 12 dp inward from the anchor's aligned edge and upward by the
        // horizontal padding; at d = 2, that is 24 px and -12 px.
        int ox = (int)(12 * d), oy = -ph;
        // Own messages align to the right edge with the offset negated to move left; received
        // messages align left and move right.
        pw.showAsDropDown(anchor, isOwn ? -ox : ox, oy, isOwn ? Gravity.END : Gravity.START);
        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
