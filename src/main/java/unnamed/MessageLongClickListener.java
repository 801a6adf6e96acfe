package unnamed;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import bragaflix.bg.R;

import shop.bragateam.dramas.net.DmMessage;
import shop.bragateam.dramas.ui.ChatActivity;

/**
 * On a long press, opens a popup menu of message actions anchored to the message row. Which items
 * appear depends on isOwn, the text and the attachment.
 */
public final class MessageLongClickListener implements View.OnLongClickListener {
    public final ChatActivity activity;
    public final DmMessage message;
    public final PosterViewHolderBase holder;
    public final boolean isOwn;
    public MessageLongClickListener(ChatActivity activity, DmMessage message, PosterViewHolderBase holder, boolean isOwn) {
        this.activity = activity;
        this.message = message;
        this.holder = holder;
        this.isOwn = isOwn;
    }
    @Override public final boolean onLongClick(View v) {
        NullChecks.checkNotNullParameter(activity, "this$0");
        NullChecks.checkNotNullParameter(message, "$m");
        NullChecks.checkNotNullParameter(holder, "$h");
        v.performHapticFeedback(android.view.HapticFeedbackConstants.LONG_PRESS);
        View anchor = holder.itemView;
        NullChecks.checkNotNullExpressionValue(anchor, "itemView");
        // Only one action popup exists at a time. Any open popup is dismissed before the new one
        // replaces it in activity.actionPopup.
        if (activity.actionPopup != null) activity.actionPopup.dismiss();
        // Sizes are in dp scaled by density. For example, at density 2.0 the padding is 12 by 18
        // px and the minimum width is 356 px.
        float d = activity.getResources().getDisplayMetrics().density;
        LinearLayout menu = new LinearLayout(activity);
        menu.setOrientation(LinearLayout.VERTICAL);
        menu.setBackgroundResource(R.drawable.msg_menu_bg);
        int ph = (int)(6 * d), pv = (int)(9 * d);
        menu.setPadding(ph, pv, ph, pv);
        menu.setMinimumWidth((int)(178 * d));
        int textCol = ColorResources.getColor(activity, R.color.text);
        int accCol = ColorResources.getColor(activity, R.color.neon);
        ChatActivity.addMenuItem(activity, d, menu, "↩  Responder", textCol, new MessageActionLambda(activity, message, 0));
        // Forward and copy need text. A message with empty text gets only reply plus delete or
        // report.
        if (!StringUtils.isEmpty(message.getText())) {
            ChatActivity.addMenuItem(activity, d, menu, "↪  Encaminhar", textCol, new MessageActionLambda(activity, message, 1));
        }
        // Editing is offered only for the user's own text messages that have no attachment.
        if (isOwn && !StringUtils.isEmpty(message.getText()) && message.getAttach() == null) {
            ChatActivity.addMenuItem(activity, d, menu, "\u270f\ufe0f  Editar", textCol, new MessageActionLambda(activity, message, 2));
        }
        if (!StringUtils.isEmpty(message.getText())) {
            ChatActivity.addMenuItem(
                activity,
                d,
                menu,
                "📋  Copiar",
                textCol,
                new MessageActionLambda(activity, message, 3)
            );
        }
        // Delete and report depend on isOwn in opposite ways, so exactly one of them is always
        // added.
        if (isOwn) {
            ChatActivity.addMenuItem(activity, d, menu, "🗑  Apagar", accCol, new MessageActionLambda(activity, message, 4));
        }
        if (!isOwn) {
            ChatActivity.addMenuItem(activity, d, menu, "🚩  Reportar", textCol, new MessageActionLambda(activity, message, 5));
        }
        // A focusable popup takes key events, so back closes it.
        final PopupWindow pw =
            new PopupWindow(menu, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pw.setElevation(24);
        // A background drawable is required for outside touches to dismiss the popup. It is fully
        // transparent so only the menu's own background shows.
        pw.setBackgroundDrawable(new ColorDrawable(0x00000000));
        activity.actionPopup = pw;
        // O menu abre virado para a mensagem: próprio da direita, recebido da esquerda.
        android.view.animation.AnimationSet intro =
            new android.view.animation.AnimationSet(true);
        // The pivot sits near the right edge for own messages and near the left for others, at 8%
        // of the height.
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
        // The 12dp horizontal offset is negated for own messages so the menu moves in from the END
        // edge. oy raises the menu by the 6dp horizontal padding.
        int ox = (int)(12 * d), oy = -ph;
        pw.showAsDropDown(anchor, isOwn ? -ox : ox, oy, isOwn ? Gravity.END : Gravity.START);
        return true;
    }
}
