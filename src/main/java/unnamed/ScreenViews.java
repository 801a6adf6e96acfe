/*
 * Holds the 58 views of one screen as final fields and returns them through getters named after
 * layout ids. The constructor takes every view as a positional argument, and the getter block maps
 * each id name to the field holding that view. Those names often differ from the field names, so
 * go by the getter when tracing which view a call touches. Nothing here inflates or looks up
 * views; callers pass them all in.
 */
package unnamed;

import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.media3.ui.PlayerView;

import shop.bragateam.dramas.ui.GlassButtonView;
import shop.bragateam.dramas.ui.NeonFrameView;
import shop.bragateam.dramas.ui.PulseDotView;
import shop.bragateam.dramas.ui.WpSideGlowView;

public final class ScreenViews {
   /**
    * Fields are declared in an order that matches neither the constructor parameters nor the
    * getters; only the constructor assignments tie each field to its argument.
    */
   public final TextView badgeLabel;
   public final TextView badgeView;
   public final GlassButtonView primaryButton;
   public final TextView buttonLabel;
   public final LinearLayout footerRow;
   public final GlassButtonView secondaryButton;
   public final LinearLayout optionsRow;
   public final LinearLayout actionRow;
   public final LinearLayout bodyRow;
   public final TextView chipLabel;
   public final TextView caption2View;
   public final ImageView iconView;
   public final TextView subtitleView;
   public final PlayerView playerView;
   public final FrameLayout contentFrame;
   public final FrameLayout overlayFrame;
   public final TextView secondaryLabel;
   public final TextView statusView;
   public final EditText inputField;
   public final ImageView badgeIcon;
   public final LinearLayout listRow;
   public final TextView footerView;
   public final TextView captionView;
   public final TextView counterView;
   public final TextView footnoteView;
   public final TextView hintView;
   public final LinearLayout formRow;
   public final TextView chipSubLabel;
   public final FrameLayout rootFrame;
   public final WpSideGlowView sideGlow;
   public final NeonFrameView neonFrame;
   public final LinearLayout statusRow;
   public final LinearLayout headerRow;
   public final FrameLayout controlsFrame;
   public final TextView overlayTitle;
   public final TextView errorView;
   public final PulseDotView pulseDot;
   public final TextView progressLabel;
   public final LinearLayout buttonRow;
   public final TextView timeView;
   public final TextView labelView;
   public final LinearLayout detailRow;
   public final TextView noteView;
   public final LinearLayout progressRow;
   public final LinearLayout chipRow2;
   public final ScrollView scrollView;
   public final LinearLayout controlsRow;
   public final TextView listSubtitle;
   public final LinearLayout chipRow;
   public final TextView fieldLabel;
   public final TextView listTitle;
   public final ImageView fieldIcon;
   public final FrameLayout playerFrame;
   public final TextView durationView;
   public final TextView extraView;
   public final TextView messageView;
   public final TextView detailView;
   public final TextView titleView;

   /**
    * Parameter order follows the alphabetical order of the getter names, with rootFrame first:
    * titleView is getWpActBars, subtitleView is getWpActGift, and so on. With 28 TextView, 14
    * LinearLayout, 5 FrameLayout and 3 ImageView parameters, swapping two of the same type still
    * compiles but binds the wrong view, so callers must pass arguments in exactly this order.
    */
   public ScreenViews(FrameLayout rootFrame, TextView titleView, TextView subtitleView, TextView messageView, TextView labelView, ImageView iconView, TextView hintView, LinearLayout headerRow, LinearLayout bodyRow, ScrollView scrollView, TextView footerView, LinearLayout actionRow, LinearLayout buttonRow, TextView buttonLabel, GlassButtonView primaryButton, TextView secondaryLabel, LinearLayout optionsRow, FrameLayout contentFrame, LinearLayout formRow, TextView fieldLabel, ImageView fieldIcon, TextView errorView, TextView counterView, EditText inputField, GlassButtonView secondaryButton, LinearLayout footerRow, FrameLayout overlayFrame, TextView overlayTitle, PulseDotView pulseDot, TextView statusView, LinearLayout statusRow, LinearLayout detailRow, TextView detailView, LinearLayout listRow, TextView listTitle, TextView listSubtitle, NeonFrameView neonFrame, PlayerView playerView, FrameLayout playerFrame, FrameLayout controlsFrame, LinearLayout controlsRow, LinearLayout progressRow, TextView progressLabel, TextView timeView, TextView durationView, LinearLayout chipRow, LinearLayout chipRow2, TextView chipLabel, TextView chipSubLabel, ImageView badgeIcon, TextView badgeView, TextView badgeLabel, WpSideGlowView sideGlow, TextView captionView, TextView caption2View, TextView footnoteView, TextView noteView, TextView extraView) {
      // Java requires each final field to be assigned exactly once here, so adding a field means
      // adding both a parameter and an assignment.
      this.rootFrame = rootFrame;
      this.titleView = titleView;
      this.subtitleView = subtitleView;
      this.messageView = messageView;
      this.labelView = labelView;
      this.iconView = iconView;
      this.hintView = hintView;
      this.headerRow = headerRow;
      this.bodyRow = bodyRow;
      this.scrollView = scrollView;
      this.footerView = footerView;
      this.actionRow = actionRow;
      this.buttonRow = buttonRow;
      this.buttonLabel = buttonLabel;
      this.primaryButton = primaryButton;
      this.secondaryLabel = secondaryLabel;
      this.optionsRow = optionsRow;
      this.contentFrame = contentFrame;
      this.formRow = formRow;
      this.fieldLabel = fieldLabel;
      this.fieldIcon = fieldIcon;
      this.errorView = errorView;
      this.counterView = counterView;
      this.inputField = inputField;
      this.secondaryButton = secondaryButton;
      this.footerRow = footerRow;
      this.overlayFrame = overlayFrame;
      this.overlayTitle = overlayTitle;
      this.pulseDot = pulseDot;
      this.statusView = statusView;
      this.statusRow = statusRow;
      this.detailRow = detailRow;
      this.detailView = detailView;
      this.listRow = listRow;
      this.listTitle = listTitle;
      this.listSubtitle = listSubtitle;
      this.neonFrame = neonFrame;
      this.playerView = playerView;
      this.playerFrame = playerFrame;
      this.controlsFrame = controlsFrame;
      this.controlsRow = controlsRow;
      this.progressRow = progressRow;
      this.progressLabel = progressLabel;
      this.timeView = timeView;
      this.durationView = durationView;
      this.chipRow = chipRow;
      this.chipRow2 = chipRow2;
      this.chipLabel = chipLabel;
      this.chipSubLabel = chipSubLabel;
      this.badgeIcon = badgeIcon;
      this.badgeView = badgeView;
      this.badgeLabel = badgeLabel;
      this.sideGlow = sideGlow;
      this.captionView = captionView;
      this.caption2View = caption2View;
      this.footnoteView = footnoteView;
      this.noteView = noteView;
      this.extraView = extraView;
   }

   // Accessors under the activity_watch_party ids, as WatchPartyActivity reads them (binding.wpXxx / binding.root).
   public FrameLayout getRoot() { return rootFrame; }
   /**
    * Getter names and field names do not correspond: getWpActBars returns titleView and
    * getWpActGift returns subtitleView, so renaming a field must keep each getter pointing at the
    * same view.
    */
   public TextView getWpActBars() { return titleView; }
   public TextView getWpActGift() { return subtitleView; }
   public TextView getWpActTrophy() { return messageView; }
   public TextView getWpAgeSeal() { return labelView; }
   public ImageView getWpBack() { return iconView; }
   public TextView getWpCatChip() { return hintView; }
   public LinearLayout getWpChangeMedia() { return headerRow; }
   public LinearLayout getWpChatBox() { return bodyRow; }
   /**
    * getWpChatScroll returns the only ScrollView and getWpInput the only EditText, so code that
    * needs either of those types has exactly one view to use.
    */
   public ScrollView getWpChatScroll() { return scrollView; }
   public TextView getWpChatTitle() { return footerView; }
   public LinearLayout getWpColMain() { return actionRow; }
   public LinearLayout getWpColSocial() { return buttonRow; }
   public TextView getWpDubChip() { return buttonLabel; }
   /**
    * getWpEndRoom and getWpInvite are the two GlassButtonView getters, returning primaryButton and
    * secondaryButton respectively.
    */
   public GlassButtonView getWpEndRoom() { return primaryButton; }
   public TextView getWpHdrLive() { return secondaryLabel; }
   public LinearLayout getWpHeader() { return optionsRow; }
   public FrameLayout getWpHearts() { return contentFrame; }
   public LinearLayout getWpHostBar() { return formRow; }
   /**
    * getWpHostEmoji is a TextView, fieldLabel, while the getWpHostImg next to it returns the
    * ImageView fieldIcon.
    */
   public TextView getWpHostEmoji() { return fieldLabel; }
   public ImageView getWpHostImg() { return fieldIcon; }
   public TextView getWpHostSub() { return errorView; }
   public TextView getWpHostTitle() { return counterView; }
   public EditText getWpInput() { return inputField; }
   public GlassButtonView getWpInvite() { return secondaryButton; }
   public LinearLayout getWpInviteCircle() { return footerRow; }
   /**
    * getWpLikeBtn returns a FrameLayout, overlayFrame, not a button class, so click handling on it
    * uses plain View APIs.
    */
   public FrameLayout getWpLikeBtn() { return overlayFrame; }
   public TextView getWpLikeCount() { return overlayTitle; }
   /**
    * getWpLiveDot, getWpNeonFrame, getWpPlayer and getWpSideFx are the only getters that return
    * custom or media3 view types.
    */
   public PulseDotView getWpLiveDot() { return pulseDot; }
   public TextView getWpLiveLabel() { return statusView; }
   public LinearLayout getWpMarqueeBar() { return statusRow; }
   public LinearLayout getWpMarqueeChips() { return detailRow; }
   public TextView getWpMarqueeTitle() { return detailView; }
   public LinearLayout getWpMembers() { return listRow; }
   public TextView getWpMembersLabel() { return listTitle; }
   public TextView getWpMuteAll() { return listSubtitle; }
   public NeonFrameView getWpNeonFrame() { return neonFrame; }
   /**
    * The media3 PlayerView is a separate view from getWpPlayerBox and getWpPlayerClip, which
    * return the FrameLayouts playerFrame and controlsFrame.
    */
   public PlayerView getWpPlayer() { return playerView; }
   public FrameLayout getWpPlayerBox() { return playerFrame; }
   public FrameLayout getWpPlayerClip() { return controlsFrame; }
   public LinearLayout getWpRank() { return controlsRow; }
   public LinearLayout getWpRankCard() { return progressRow; }
   public TextView getWpRankLabel() { return progressLabel; }
   public TextView getWpRankPts() { return timeView; }
   public TextView getWpRoomCode() { return durationView; }
   /**
    * getWpRootCol returns chipRow, a LinearLayout, while getRoot returns rootFrame; these are two
    * different views.
    */
   public LinearLayout getWpRootCol() { return chipRow; }
   public LinearLayout getWpRotate() { return chipRow2; }
   public TextView getWpRotateIcon() { return chipLabel; }
   public TextView getWpRotateLabel() { return chipSubLabel; }
   public ImageView getWpSend() { return badgeIcon; }
   public TextView getWpSettings() { return badgeView; }
   public TextView getWpShare() { return badgeLabel; }
   public WpSideGlowView getWpSideFx() { return sideGlow; }
   /**
    * The last five getters, from getWpStatus to getWpViewers, map to the final five constructor
    * arguments, captionView through extraView.
    */
   public TextView getWpStatus() { return captionView; }
   public TextView getWpTabAll() { return caption2View; }
   public TextView getWpTabFollow() { return footnoteView; }
   public TextView getWpTitle() { return noteView; }
   public TextView getWpViewers() { return extraView; }
}
