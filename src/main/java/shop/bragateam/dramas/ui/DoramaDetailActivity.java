/*
 * Shows the detail screen for one catalog title and lets the user pick a season and an audio
 * language before playing. onCreate binds every required view, fails fast if any is absent, reads
 * the slug and kind from the launching Intent, and starts an asynchronous load on the lifecycle
 * scope. buildSeasonChips, buildLanguageToggles and updateDetails each return early while dorama
 * is null, and a season chip tap re-runs all three in that order so the language is settled before
 * the episode list and play label are rebuilt. seasonIndex and language are shared state read by
 * updateDetails and playEpisode, which passes both on to DoramaPlayerActivity.
 */
package shop.bragateam.dramas.ui;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.NoSuchElementException;

import bragaflix.bg.R;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IndexedValue;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import shop.bragateam.dramas.net.DEp;
import shop.bragateam.dramas.net.DSeason;
import shop.bragateam.dramas.net.Dorama;
import shop.bragateam.dramas.net.Session;

import unnamed.AnimatedBackgroundDrawable;
import unnamed.AppUtils;
import unnamed.DetailBinding;
import unnamed.DispatchRunnable;
import unnamed.DoramaCatalog;
import unnamed.DoramaDetailAction;
import unnamed.FavoritesStore;
import unnamed.LoadDoramaDetailKt;
import unnamed.MixedListAdapter;

public final class DoramaDetailActivity extends AppCompatActivity {
    public static final int DEFAULT_INDEX = 0;

    /**
     * Position in dorama.getSeasons(), not among the non-empty seasons only; it is changed only by
     * a season chip tap.
     */
    public int seasonIndex = DEFAULT_INDEX;

    /**
     * Null until set from outside the code here; every builder and playEpisode returns without
     * doing anything while it is null.
     */
    public Dorama dorama;

    /**
     * Assigned once in onCreate after all views are found; each later read re-checks it and throws
     * if it is still unset.
     */
    public DetailBinding binding;

    public boolean loaded;

    /**
     * Either "dub" or "leg" once buildLanguageToggles has run for a season that has episodes in at
     * least one of them; it is sent to DoramaCatalog.seasonEpisodes and to the player.
     */
    public String language = "dub";

    /**
     * Replaced from the "kind" Intent extra in onCreate; it decides the movie or live layout and
     * the episode label.
     */
    public String kind = "doramas";

    /**
     * Setup order matters: views are bound before anything touches binding, DoramaCatalog is
     * initialised before the load starts, and the loader coroutine is launched last.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated with no parent and not attached; setContentView below attaches it.
        View root = getLayoutInflater().inflate(R.layout.activity_dorama_detail, null, false);
        // Holds the ID of the lookup being tried, so if any findChildViewById returns null the
        // error at the end names the exact view that is missing from the layout.
        int missingId = R.id.back;
        ImageButton ddBack = (ImageButton) ViewBindings.findChildViewById(root, R.id.back);
        if (ddBack != null) {
            missingId = R.id.ddBackdrop;
            ImageView ddBackdrop = (ImageView) ViewBindings.findChildViewById(root, R.id.ddBackdrop);
            if (ddBackdrop != null) {
                missingId = R.id.ddCredits;
                TextView ddCredits = (TextView) ViewBindings.findChildViewById(root, R.id.ddCredits);
                if (ddCredits != null) {
                    missingId = R.id.ddDesc;
                    TextView ddDesc = (TextView) ViewBindings.findChildViewById(root, R.id.ddDesc);
                    if (ddDesc != null) {
                        missingId = R.id.ddEps;
                        RecyclerView ddEps = (RecyclerView) ViewBindings.findChildViewById(root, R.id.ddEps);
                        if (ddEps != null) {
                            missingId = R.id.ddEpsTitle;
                            TextView ddEpsTitle = (TextView) ViewBindings.findChildViewById(root, R.id.ddEpsTitle);
                            if (ddEpsTitle != null) {
                                missingId = R.id.ddFav;
                                TextView ddFav = (TextView) ViewBindings.findChildViewById(root, R.id.ddFav);
                                if (ddFav != null) {
                                    missingId = R.id.ddGenres;
                                    TextView ddGenres = (TextView) ViewBindings.findChildViewById(root, R.id.ddGenres);
                                    if (ddGenres != null) {
                                        missingId = R.id.ddLangs;
                                        LinearLayout ddLangs = (LinearLayout) ViewBindings.findChildViewById(root, R.id.ddLangs);
                                        if (ddLangs != null) {
                                            missingId = R.id.ddLike;
                                            TextView ddLike = (TextView) ViewBindings.findChildViewById(root, R.id.ddLike);
                                            if (ddLike != null) {
                                                missingId = R.id.ddMeta;
                                                TextView ddMeta = (TextView) ViewBindings.findChildViewById(root, R.id.ddMeta);
                                                if (ddMeta != null) {
                                                    missingId = R.id.ddPlay;
                                                    TextView ddPlay = (TextView) ViewBindings.findChildViewById(root, R.id.ddPlay);
                                                    if (ddPlay != null) {
                                                        missingId = R.id.ddPoster;
                                                        ImageView ddPoster = (ImageView) ViewBindings.findChildViewById(root, R.id.ddPoster);
                                                        if (ddPoster != null) {
                                                            missingId = R.id.ddRelated;
                                                            RecyclerView ddRelated = (RecyclerView) ViewBindings.findChildViewById(root, R.id.ddRelated);
                                                            if (ddRelated != null) {
                                                                missingId = R.id.ddRelated2;
                                                                RecyclerView ddRelated2 = (RecyclerView) ViewBindings.findChildViewById(root, R.id.ddRelated2);
                                                                if (ddRelated2 != null) {
                                                                    missingId = R.id.ddRelated2Title;
                                                                    TextView ddRelated2Title = (TextView) ViewBindings.findChildViewById(root, R.id.ddRelated2Title);
                                                                    if (ddRelated2Title != null) {
                                                                        missingId = R.id.ddRelatedTitle;
                                                                        TextView ddRelatedTitle = (TextView) ViewBindings.findChildViewById(root, R.id.ddRelatedTitle);
                                                                        if (ddRelatedTitle != null) {
                                                                            missingId = R.id.ddSeals;
                                                                            LinearLayout ddSeals = (LinearLayout) ViewBindings.findChildViewById(root, R.id.ddSeals);
                                                                            if (ddSeals != null) {
                                                                                missingId = R.id.ddSeasonScroll;
                                                                                HorizontalScrollView ddSeasonScroll = (HorizontalScrollView) ViewBindings.findChildViewById(root, R.id.ddSeasonScroll);
                                                                                if (ddSeasonScroll != null) {
                                                                                    missingId = R.id.ddSeasons;
                                                                                    LinearLayout ddSeasons = (LinearLayout) ViewBindings.findChildViewById(root, R.id.ddSeasons);
                                                                                    if (ddSeasons != null) {
                                                                                        missingId = R.id.ddShare;
                                                                                        TextView ddShare = (TextView) ViewBindings.findChildViewById(root, R.id.ddShare);
                                                                                        if (ddShare != null) {
                                                                                            missingId = R.id.ddTitle;
                                                                                            TextView ddTitle = (TextView) ViewBindings.findChildViewById(root, R.id.ddTitle);
                                                                                            if (ddTitle != null) {
                                                                                                // The layout's root view must be a FrameLayout, or
                                                                                                // this cast throws ClassCastException.
                                                                                                FrameLayout rootLayout = (FrameLayout) root;
                                                                                                binding = new DetailBinding(rootLayout, ddBack, ddBackdrop, ddCredits,
                                                                                                        ddDesc, ddEps, ddEpsTitle, ddFav, ddGenres, ddLangs, ddLike,
                                                                                                        ddMeta, ddPlay, ddPoster, ddRelated, ddRelated2, ddRelated2Title,
                                                                                                        ddRelatedTitle, ddSeals, ddSeasonScroll, ddSeasons, ddShare,
                                                                                                        ddTitle);

                                                                                                setContentView(rootLayout);
                                                                                                // The animated background is decorative, so any
                                                                                                // exception while installing it is swallowed and the
                                                                                                // screen still opens with its layout background.
                                                                                                try {
            ViewGroup groupRoot = findViewById(android.R.id.content);
            View rootView = groupRoot != null ? groupRoot.getChildAt(0) : null;
            if (rootView != null) {
                AnimatedBackgroundDrawable bg = new AnimatedBackgroundDrawable(this);
                rootView.setBackground(bg);
                rootView.post(new DispatchRunnable(rootView, 23, bg));
            }
        } catch (Exception ignored) {
        }

        // Called before the detail loader runs, since the loader and updateDetails both rely on
        // DoramaCatalog.
        DoramaCatalog.init(this);

        // binding was assigned just above, so this check always passes here.
        DetailBinding detailBinding = binding;
        if (detailBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
        }

        detailBinding.backButton.setOnClickListener(v -> finish());
        detailBinding = binding;
        if (detailBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        detailBinding.episodesList.setLayoutManager(layoutManager);

        // A missing slug becomes an empty string instead of null, so the loader always receives a
        // non-null value.
        String slugExtra = getIntent().getStringExtra("slug");
        if (slugExtra == null) {
            slugExtra = "";
        }

        // A missing kind keeps the default "doramas".
        String kindExtra = getIntent().getStringExtra("kind");
        kind = kindExtra != null ? kindExtra : "doramas";
        String slug = slugExtra;
        // The load runs in the activity's lifecycle scope, so it is cancelled when the activity is
        // destroyed; slug is copied into an effectively final local so the lambda can capture it.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> LoadDoramaDetailKt.loadDoramaDetail(this, slug, c));
        return;
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when a lookup above returned null; missingId still holds that lookup's ID,
        // and its resource name goes into the exception message.
        String missingName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: " + missingName);
    }

    /**
     * Checks whether the selected season has any "dub" episode and any "leg" episode, then
     * rebuilds the language row. Both present: two chips, and language is kept if it is already
     * "dub" or "leg", otherwise reset to "dub". Only one present: language is forced to it and a
     * single active chip with a no-op click is shown. Neither, or no season at that index: the row
     * is left empty and language is unchanged.
     */
    public final void buildLanguageToggles() {
        Dorama current = dorama;
        if (current == null) {
            return;
        }

        List<DSeason> seasons = current.getSeasons();
        // An index past the end of the list gives null instead of throwing, which leaves both
        // flags false.
        DSeason season = CollectionsKt.getOrNull(seasons, seasonIndex);
        boolean hasDub = false;
        boolean hasLeg = false;
        List<DEp> eps;
        if (season != null && (eps = season.getEps()) != null) {
            Iterable<DEp> iterable = eps;
            // Skips the scan for an empty collection; a non-Collection iterable is always scanned.
            if (!(iterable instanceof Collection) || !((Collection) iterable).isEmpty()) {
                Iterator<DEp> iterator = iterable.iterator();

                while (iterator.hasNext()) {
                    if (Intrinsics.areEqual(iterator.next().getLang(), "dub")) {
                        hasDub = true;
                        break;
                    }
                }
            }
        }

        if (season != null && (eps = season.getEps()) != null) {
            Iterable<DEp> iterable = eps;
            if (!(iterable instanceof Collection) || !((Collection) iterable).isEmpty()) {
                Iterator<DEp> iterator = iterable.iterator();

                while (iterator.hasNext()) {
                    if (Intrinsics.areEqual(iterator.next().getLang(), "leg")) {
                        hasLeg = true;
                        break;
                    }
                }
            }
        }

        DetailBinding detailBinding = binding;
        if (detailBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
        }

        // Cleared on every call so repeated rebuilds after season changes never stack duplicate
        // chips.
        detailBinding.languages.removeAllViews();
        if (hasDub && hasLeg) {
            if (!Intrinsics.areEqual(language, "dub") && !Intrinsics.areEqual(language, "leg")) {
                language = "dub";
            }

            detailBinding = binding;
            if (detailBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("b");
            }

            // Active state comes from language; DoramaDetailAction with 2 and 3 supplies the click
            // behaviour for each chip.
            TextView chip = createChip("🔊 Dublado", Intrinsics.areEqual(language, "dub"), new DoramaDetailAction(this, 2));
            detailBinding.languages.addView(chip);
            detailBinding = binding;
            if (detailBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("b");
            }

            boolean legActive = Intrinsics.areEqual(language, "leg");
            DoramaDetailAction legAction = new DoramaDetailAction(this, 3);
            chip = createChip("💬 Legendado", legActive, legAction);
            detailBinding.languages.addView(chip);
        } else if (hasDub) {
            // With only dubbed episodes the selection is forced, so a "leg" carried over from
            // another season cannot leave updateDetails with an empty list.
            language = "dub";
            detailBinding = binding;
            if (detailBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("b");
            }

            TextView dubChip = createChip("🔊 Dublado", true, () -> Unit.INSTANCE);
            detailBinding.languages.addView(dubChip);
        } else if (hasLeg) {
            language = "leg";
            detailBinding = binding;
            if (detailBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("b");
            }

            TextView legChip = createChip("💬 Legendado", true, () -> Unit.INSTANCE);
            detailBinding.languages.addView(legChip);
        }
    }

    /**
     * Rebuilds one chip per season that has episodes and marks the chip whose original index
     * equals seasonIndex as active.
     */
    public final void buildSeasonChips() {
        Dorama current = dorama;
        if (current == null) {
            return;
        }

        Iterable<DSeason> seasons = current.getSeasons();
        ArrayList<IndexedValue> nonEmptySeasons = new ArrayList<>();
        Iterator<IndexedValue<DSeason>> indexedSeasons = CollectionsKt.withIndex(seasons).iterator();

        // keep only seasons that actually have episodes
        while (indexedSeasons.hasNext()) {
            Object next = indexedSeasons.next();
            // getEps() is cast to Collection and checked for emptiness; seasons with no episodes
            // get no chip.
            if (!((Collection) ((DSeason) ((IndexedValue) next).getValue()).getEps()).isEmpty()) {
                nonEmptySeasons.add((IndexedValue) next);
            }
        }

        DetailBinding detailBinding = binding;
        if (detailBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
        }

        int visibility;
        // The chip row is VISIBLE only when more than one season has episodes, and GONE
        // otherwise. With a single season there is nothing to switch between.
        if (nonEmptySeasons.size() > 1) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }

        detailBinding.seasonScroll.setVisibility(visibility);
        detailBinding = binding;
        if (detailBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
        }

        detailBinding.seasonChips.removeAllViews();

        // Each chip keeps the season's position in the full list. Example: seasons [empty, 10 eps,
        // 8 eps] give chips for indices 1 and 2, and tapping the first sets seasonIndex to 1.
        for (IndexedValue item : nonEmptySeasons) {
            int index = item.getIndex();
            DSeason season = (DSeason) item.getValue();
            DetailBinding chipsBinding = binding;
            if (chipsBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("b");
            }

            int number = season.getN();
            Integer seasonNumber = number;
            // getN() is shown only when positive; otherwise the label falls back to index + 1, so
            // in the example above a season with getN() of 0 at index 2 reads "Temporada 3".
            if (number <= 0) {
                seasonNumber = null;
            }

            String label = "Temporada " + (seasonNumber != null ? seasonNumber.intValue() : index + 1);
            boolean selected = index == seasonIndex;

            // Sets the index first, then rebuilds chips to move the highlight, then language
            // toggles, because they may force language for the new season, and only then
            // updateDetails, which reads that language.
            Function0<Unit> listener = () -> { seasonIndex = index; buildSeasonChips(); buildLanguageToggles(); updateDetails(); return Unit.INSTANCE; };
            TextView chip = createChip(label, selected, listener);
            chipsBinding.seasonChips.addView(chip);
        }
    }

    /**
     * Fills the episode area and play label for the current season and language. For movie or live
     * kinds it hides the season, language and episode views and only sets the play label;
     * otherwise it titles and fills the episode list and picks a resume label.
     */
    public final void updateDetails() {
        Dorama current = dorama;
        if (current == null) {
            return;
        }

        // This list drives both branches: the first element for movies, and the count and adapter
        // contents for series.
        List episodes = DoramaCatalog.seasonEpisodes(current, seasonIndex, language);
        // Movie and live kinds leave right after setting the label, so the episode adapter below
        // is never attached for them.
        if (DoramaCatalog.isMovieOrLive(kind)) {
            DetailBinding detailBinding = binding;
            if (detailBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("b");
            }

            detailBinding.seasonScroll.setVisibility(View.GONE);
            detailBinding = binding;
            if (detailBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("b");
            }

            detailBinding.languages.setVisibility(View.GONE);
            detailBinding = binding;
            if (detailBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("b");
            }

            detailBinding.episodesTitle.setVisibility(View.GONE);
            detailBinding = binding;
            if (detailBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("b");
            }

            detailBinding.episodesList.setVisibility(View.GONE);
            // Null when the season has no episodes for the selected language, which falls through
            // to the plain movie label.
            DEp firstEpisode = (DEp) CollectionsKt.firstOrNull(episodes);
            detailBinding = binding;
            if (detailBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("b");
            }

            String playLabel;
            if (DoramaCatalog.isLiveKind(kind)) {
                playLabel = "📡  Assistir ao vivo";
            } else if (firstEpisode != null) {
                // The resume range is inclusive: a ratio of 0.5 gives the resume label, while 0.01
                // or 0.95 gives the plain label.
                float ratio = DoramaCatalog.episodeRatio(firstEpisode.getId());
                // partially watched: offer to resume
                if (0.02F <= ratio && ratio <= 0.92F) {
                    playLabel = "▶  Continuar de onde parou";
                } else {
                    playLabel = "▶  Assistir filme";
                }
            } else {
                playLabel = "▶  Assistir filme";
            }

            detailBinding.playButton.setText(playLabel);
            return;
        }

        DetailBinding detailBinding = binding;
        if (detailBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
        }

        // Built as the kind's label plus "s · " plus the count; with 12 episodes it ends in "s ·
        // 12".
        String episodesTitle = DoramaCatalog.episodeLabel(kind) + "s · " + episodes.size();
        detailBinding.episodesTitle.setText(episodesTitle);
        // Null when nothing has been recorded for this slug; the plain label is kept in that case.
        Integer lastEpisodeId = DoramaCatalog.lastEpisodeId(current.getSlug());
        detailBinding = binding;
        if (detailBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
        }

        String playLabel = "▶  Assistir";
        // The resume label appears only when the last episode is in the current season and
        // language list and its ratio is between 0.02 and 0.92 inclusive.
        if (lastEpisodeId != null) {
            Iterable iterable = (Iterable) episodes;
            boolean found = false;
            if (!(iterable instanceof Collection) || !((Collection) iterable).isEmpty()) {
                Iterator iterator = iterable.iterator();
                while (iterator.hasNext()) {
                    if (((DEp) iterator.next()).getId() == lastEpisodeId.intValue()) {
                        found = true;
                        break;
                    }
                }
            }

            if (found) {
                float ratio = DoramaCatalog.episodeRatio(lastEpisodeId.intValue());
                // partially watched: offer to resume the last episode
                if (0.02F <= ratio && ratio <= 0.92F) {
                    String label = DoramaCatalog.episodeLabel(kind).toLowerCase(Locale.ROOT);
                    // found already proved a matching id exists, so this second scan stops at that
                    // episode and never reaches the throw.
                    Iterator iterator = iterable.iterator();
                    DEp lastEpisode;
                    do {
                        if (!iterator.hasNext()) {
                            throw new NoSuchElementException("Collection contains no element matching the predicate.");
                        }
                        lastEpisode = (DEp) iterator.next();
                    } while (lastEpisode.getId() != lastEpisodeId.intValue());

                    playLabel = "▶  Continuar " + label + " " + lastEpisode.getN();
                }
            }
        }

        detailBinding.playButton.setText(playLabel);
        detailBinding = binding;
        if (detailBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
        }

        // lastEpisodeId is passed as well, and a new adapter is built on every call, so each
        // refresh replaces the whole list.
        MixedListAdapter adapter = new MixedListAdapter(episodes, this, lastEpisodeId, 0);
        detailBinding.episodesList.setAdapter(adapter);
    }

    /**
     * Runs updateDetails again on return to the screen, for example after the player closes, so
     * the play label and list are rebuilt from DoramaCatalog's current data; before the load has
     * set dorama it does nothing.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (dorama != null) {
            updateDetails();
        }
    }

    /**
     * Converts dp to pixels and truncates toward zero: with density 2.0, dp(14) is 28; with
     * density 1.5, dp(3) is 4.
     */
    public final int dp(int value) {
        return (int) (value * this.getResources().getDisplayMetrics().density);
    }

    /**
     * Builds one pill-shaped chip used by both the season and language rows; active chips use the
     * neon colour and bold text, inactive ones the dim colour and normal weight.
     */
    public final TextView createChip(String label, boolean isActive, Function0<Unit> onClick) {
        TextView view = new TextView(this);
        view.setText(label);
        view.setTextSize(13.0F);
        view.setGravity(Gravity.CENTER);
        view.setPadding(dp(14), dp(8), dp(14), dp(8));
        view.setBackgroundResource(R.drawable.chip_bg);
        view.setTextColor(getColor(isActive ? R.color.neon : R.color.text_dim));
        // Style 1 is Typeface.BOLD and 0 is Typeface.NORMAL.
        view.setTypeface(null, isActive ? 1 : 0);
        // -2 is WRAP_CONTENT for both width and height; the end margin spaces chips in a row.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
        params.setMarginEnd(dp(8));
        view.setLayoutParams(params);
        view.setOnClickListener(v -> onClick.invoke());
        return view;
    }

    /**
     * Static helper taking the activity explicitly. When the session is not logged in both buttons
     * show their empty icons whatever FavoritesStore holds; otherwise each reflects the stored
     * favourite and like state for the slug.
     */
    public static final void updateFavoriteButtons(DoramaDetailActivity activity, String slug) {
        boolean logged = Session.INSTANCE.isLogged();
        DetailBinding detailBinding = activity.binding;
        if (detailBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
        }

        String text;
        // isFavorite is only consulted while logged in, because && short-circuits.
        if (logged && FavoritesStore.isFavorite(slug)) {
            text = "⭐";
        } else {
            text = "☆";
        }

        detailBinding.favoriteButton.setText(text);
        detailBinding = activity.binding;
        if (detailBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
        }

        if (logged && FavoritesStore.isLiked(slug)) {
            text = "\u2764\ufe0f";
        } else {
            text = "🤍";
        }

        detailBinding.likeButton.setText(text);
    }

    /**
     * Adds one gold badge to the badge row with the given label; density is passed in rather than
     * read, so sizes depend on the caller's value.
     */
    public static final void addGenreBadge(DoramaDetailActivity activity, float density, String label) {
        TextView view = new TextView(activity);
        view.setText(label);
        view.setTextSize(10.0F);
        view.setTypeface(null, Typeface.BOLD);
        view.setLetterSpacing(0.02F);
        // Pixel sizes truncate: with density 3.0 the padding is 24 by 12 and the end margin 18.
        int horizontalPadding = (int) (8 * density);
        int verticalPadding = (int) (4 * density);
        view.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        view.setBackgroundResource(R.drawable.badge_gold);
        view.setTextColor(-12967168);
        AppUtils.addCornerOverlay(view, 6.0F);

        ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(-2, -2);
        params.setMarginEnd((int) (6 * density));
        DetailBinding binding = activity.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
        }

        binding.badgeRow.addView(view, params);
    }

    /**
     * Starts DoramaPlayerActivity with the title's slug, the episode id, the current language and
     * kind as extras; if dorama is still null it does nothing.
     */
    public final void playEpisode(DEp episode) {
        Dorama current = dorama;
        if (current == null) {
            return;
        }

        Intent intent = new Intent(this, DoramaPlayerActivity.class);
        intent.putExtra("slug", current.getSlug());
        intent.putExtra("ep", episode.getId());
        intent.putExtra("lang", language);
        intent.putExtra("kind", kind);
        startActivity(intent);
    }

}
