/*
 * Holds the views of the episode player screen as final fields, each set once by the constructor.
 * It implements ViewBinding, so code expecting a binding gets the screen's top FrameLayout through
 * getRoot. Other classes reach views here directly; PlayerStateListener, for example, toggles
 * loading and cover through activity.binding.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;

/** Views of activity_dorama_player, filled by DoramaPlayerActivity.onCreate. */
public final class PlayerBinding implements ViewBinding {
    /**
     * The same object getRoot returns; nothing here checks that it is really the parent of the
     * other views.
     */
    public final FrameLayout root;
    public final LinearLayout actions;
    public final ImageButton back;
    public final LinearLayout badges;
    public final LinearLayout benefits;
    public final TextView bigTitle;
    public final TextView chat;
    /**
     * PlayerStateListener hides this cover when playback first reaches STATE_READY. Nothing in
     * that listener shows it again.
     */
    public final ImageView cover;
    public final ImageView crown;
    public final TextView epTitle;
    public final TextView fav;
    public final TextView like;
    /**
     * PlayerStateListener shows this spinner on STATE_BUFFERING. It hides it on STATE_READY, on
     * STATE_ENDED, and when the error path gives up without switching source.
     */
    public final ProgressBar loading;
    public final TextView msg;
    public final TextView next;
    public final TextView nextCancel;
    public final LinearLayout nextCard;
    public final TextView nextGo;
    public final ImageView nextPoster;
    public final TextView nextTitle;
    public final TextView payBack;
    public final LinearLayout paywall;
    public final TextView pip;
    public final TextView pipLbl;
    /**
     * The media3 view that displays playback on this screen.
     */
    public final PlayerView player;
    public final TextView quality;
    public final TextView report;
    public final TextView reportCta;
    public final TextView room;
    public final TextView server;
    public final TextView share;
    public final TextView skipIntro;
    public final TextView title;
    public final LinearLayout top;
    public final TextView vipBtn;
    public final TextView wm;

    /**
     * Arguments must follow the declared field order. Long runs of TextView parameters (for
     * example msg, next, nextCancel) mean a swapped pair compiles silently and wires the wrong
     * view.
     */
    public PlayerBinding(FrameLayout root, LinearLayout actions, ImageButton back, LinearLayout badges,
            LinearLayout benefits, TextView bigTitle, TextView chat, ImageView cover, ImageView crown,
            TextView epTitle, TextView fav, TextView like, ProgressBar loading, TextView msg, TextView next,
            TextView nextCancel, LinearLayout nextCard, TextView nextGo, ImageView nextPoster,
            TextView nextTitle, TextView payBack, LinearLayout paywall, TextView pip, TextView pipLbl,
            PlayerView player, TextView quality, TextView report, TextView reportCta, TextView room,
            TextView server, TextView share, TextView skipIntro, TextView title, LinearLayout top,
            TextView vipBtn, TextView wm) {
        this.root = root;
        this.actions = actions;
        this.back = back;
        this.badges = badges;
        this.benefits = benefits;
        this.bigTitle = bigTitle;
        this.chat = chat;
        this.cover = cover;
        this.crown = crown;
        this.epTitle = epTitle;
        this.fav = fav;
        this.like = like;
        this.loading = loading;
        this.msg = msg;
        this.next = next;
        this.nextCancel = nextCancel;
        this.nextCard = nextCard;
        this.nextGo = nextGo;
        this.nextPoster = nextPoster;
        this.nextTitle = nextTitle;
        this.payBack = payBack;
        this.paywall = paywall;
        this.pip = pip;
        this.pipLbl = pipLbl;
        this.player = player;
        this.quality = quality;
        this.report = report;
        this.reportCta = reportCta;
        this.room = room;
        this.server = server;
        this.share = share;
        this.skipIntro = skipIntro;
        this.title = title;
        this.top = top;
        this.vipBtn = vipBtn;
        this.wm = wm;
    }

    /**
     * Satisfies ViewBinding by returning the stored root unchanged, so the result is whatever the
     * constructor received.
     */
    @Override
    public View getRoot() {
        return root;
    }
}
