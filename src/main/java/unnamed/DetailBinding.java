/*
 * Holds the views of the detail screen as final fields, so the activity reaches each one without
 * another lookup. Values come only through the constructor, which copies its 23 arguments in order
 * with no checks, so a null passed in stays null.
 */
package unnamed;

import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** Views of activity_dorama_detail, found by DoramaDetailActivity.onCreate. */
public final class DetailBinding {
    public final FrameLayout root;
    public final ImageButton backButton;
    public final ImageView backdrop;
    public final TextView credits;
    public final TextView synopsis;
    public final RecyclerView episodesList;
    public final TextView episodesTitle;
    public final TextView favoriteButton;
    public final TextView genresText;
    public final LinearLayout languages;
    public final TextView likeButton;
    public final TextView meta;
    public final TextView playButton;
    public final ImageView poster;
    public final RecyclerView relatedRecycler;
    public final RecyclerView moreRecycler;
    public final TextView moreTitle;
    public final TextView relatedSection;
    public final LinearLayout badgeRow;
    public final HorizontalScrollView seasonScroll;
    public final LinearLayout seasonChips;
    public final TextView infoButton;
    public final TextView titleText;

    /**
     * Arguments are matched by position, and twelve of them are TextViews, so swapping two of them
     * still compiles and only shows when the wrong view gets filled.
     */
    public DetailBinding(FrameLayout root, ImageButton back, ImageView backdrop, TextView credits, TextView desc,
                         RecyclerView eps, TextView epsTitle, TextView fav, TextView genres, LinearLayout langs,
                         TextView like, TextView meta, TextView play, ImageView poster, RecyclerView related,
                         RecyclerView related2, TextView related2Title, TextView relatedTitle, LinearLayout seals,
                         HorizontalScrollView seasonScroll, LinearLayout seasons, TextView share, TextView title) {
        this.root = root;
        this.backButton = back;
        this.backdrop = backdrop;
        this.credits = credits;
        // The desc parameter is stored as synopsis.
        this.synopsis = desc;
        this.episodesList = eps;
        this.episodesTitle = epsTitle;
        this.favoriteButton = fav;
        this.genresText = genres;
        this.languages = langs;
        this.likeButton = like;
        this.meta = meta;
        this.playButton = play;
        this.poster = poster;
        this.relatedRecycler = related;
        // related2 and related2Title fill moreRecycler and moreTitle, while the lone relatedTitle
        // parameter goes to relatedSection.
        this.moreRecycler = related2;
        this.moreTitle = related2Title;
        this.relatedSection = relatedTitle;
        // The seals parameter becomes badgeRow.
        this.badgeRow = seals;
        this.seasonScroll = seasonScroll;
        this.seasonChips = seasons;
        // The share parameter is stored as infoButton.
        this.infoButton = share;
        this.titleText = title;
    }
}
