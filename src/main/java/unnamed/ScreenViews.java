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

/**
 * Holds direct references to the views of one screen and does nothing else with them.
 */
public final class ScreenViews {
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
    * The parameter order differs from the field declaration order. Many parameters share a type:
    * TextView, LinearLayout, FrameLayout, ImageView and the two GlassButtonView buttons. Swapped
    * arguments therefore compile and only show up as wrong views on screen. No argument is
    * null-checked.
    */
   public ScreenViews(FrameLayout rootFrame, TextView titleView, TextView subtitleView, TextView messageView, TextView labelView, ImageView iconView, TextView hintView, LinearLayout headerRow, LinearLayout bodyRow, ScrollView scrollView, TextView footerView, LinearLayout actionRow, LinearLayout buttonRow, TextView buttonLabel, GlassButtonView primaryButton, TextView secondaryLabel, LinearLayout optionsRow, FrameLayout contentFrame, LinearLayout formRow, TextView fieldLabel, ImageView fieldIcon, TextView errorView, TextView counterView, EditText inputField, GlassButtonView secondaryButton, LinearLayout footerRow, FrameLayout overlayFrame, TextView overlayTitle, PulseDotView pulseDot, TextView statusView, LinearLayout statusRow, LinearLayout detailRow, TextView detailView, LinearLayout listRow, TextView listTitle, TextView listSubtitle, NeonFrameView neonFrame, PlayerView playerView, FrameLayout playerFrame, FrameLayout controlsFrame, LinearLayout controlsRow, LinearLayout progressRow, TextView progressLabel, TextView timeView, TextView durationView, LinearLayout chipRow, LinearLayout chipRow2, TextView chipLabel, TextView chipSubLabel, ImageView badgeIcon, TextView badgeView, TextView badgeLabel, WpSideGlowView sideGlow, TextView captionView, TextView caption2View, TextView footnoteView, TextView noteView, TextView extraView) {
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
}
