/*
 * Feeds a vertical home list in which position 0 is a header bound into FeedScreen and each later
 * position is one titled row bound into RowViewHolder. The header shows a hero carousel with timed
 * auto-scroll, category chips, a premium button, a logged-in story section and a watch-room
 * section. Coroutines on the hosting activity's lifecycle scope load the stories and the watch
 * list. Each row gets an icon, a gradient title colour chosen by keyword, an optional click key
 * from the genre map or section, and a horizontal adapter chosen from its title. Static
 * cachedRooms is shared by all instances and seeds the recent rooms list.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import bragaflix.bg.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import shop.bragateam.dramas.net.Session;
import shop.bragateam.dramas.net.Title;
import shop.bragateam.dramas.net.WatchRoom;
import shop.bragateam.dramas.ui.VipActivity;
import shop.bragateam.dramas.ui.WatchLobbyActivity;

public final class HomeRowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Static and shared by every adapter instance; an empty list leaves the recent rooms section
     * as it was on bind.
     */
    public static List<WatchRoom> cachedRooms = CollectionsKt.emptyList();
    public static boolean isLoaded;
    /**
     * Row n of the adapter (n ≥ 1) shows rowItems[n - 1]: first is the row title, second its
     * titles.
     */
    public final List<Pair<String, List<Title>>> rowItems;
    public final List<Title> carouselItems;
    public final Function1<Title, Unit> clickHandler;
    /**
     * Invoked with a category key and display name when a chip, a row title or a row icon is
     * tapped.
     */
    public final Function2<String, String, Unit> callback;
    public final Function1<Title, Unit> continueHandler;
    /**
     * When null, chips are built from the TitleCatalog genres and empty genres are skipped; a
     * non-null list is shown as given.
     */
    public final List<Pair<String, String>> chipCategories;
    /**
     * When null or "main", row keys come from the genre map; any other value makes keys of the
     * form "k:" + section + ":" + title.
     */
    public final String section;

    // extraHandler is accepted but not used by this adapter
    public HomeRowAdapter(List<Pair<String, List<Title>>> rowItems, List<Title> carouselItems, Function1<Title, Unit> clickHandler, Function2<String, String, Unit> callback, Function1<Title, Unit> extraHandler,
            Function1<Title, Unit> continueHandler, List<Pair<String, String>> chipCategories, String section) {
        this.rowItems = rowItems;
        this.carouselItems = carouselItems;
        this.clickHandler = clickHandler;
        this.callback = callback;
        this.continueHandler = continueHandler;
        this.chipCategories = chipCategories;
        this.section = section;
    }

    // One header item followed by the rows
    @Override
    public final int getItemCount() {
        return this.rowItems.size() + 1;
    }

    @Override
    public final int getItemViewType(int position) {
        // Type 0 selects the header layout in onCreateViewHolder; every other position uses type
        // 1.
        return position == 0 ? 0 : 1;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Function1<Title, Unit> clickHandler = this.clickHandler;
        if (holder instanceof FeedScreen) {
            FeedScreen feedScreen = (FeedScreen) holder;
            Context context = feedScreen.itemView.getContext();
            float density = context.getResources().getDisplayMetrics().density;
            List<Title> carousel = this.carouselItems;
            RecyclerView heroList = feedScreen.heroList;
            // An empty carousel hides the hero list and sets up no auto-scroll.
            if (carousel.isEmpty()) {
                heroList.setVisibility(View.GONE);
            } else {
                heroList.setVisibility(View.VISIBLE);
                heroList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
                boolean isLandscape = UiUtils.isLandscape(context);
                int widthPixels = context.getResources().getDisplayMetrics().widthPixels;
                // Screens at least 1300dp wide fit three cards in landscape; narrower ones fit
                // two.
                int columns = context.getResources().getConfiguration().screenWidthDp >= 1300 ? 3 : 2;
                int itemWidth;
                if (isLandscape) {
                    // Several cards side by side, separated by 12dp
                    float gap = 12 * density;
                    // Example: 2400 px wide at density 3 with 2 columns gives gap 36 and (2400 -
                    // 36) / 2 - 36 = 1146 px per card.
                    itemWidth = (int) ((widthPixels - gap) / columns - gap);
                } else {
                    // Portrait shows one card nearly full width: 1080 px at density 3 gives 1080 -
                    // 72 = 1008 px.
                    itemWidth = widthPixels - (int) (24 * density);
                }
                heroList.setAdapter(new HeroCarouselAdapter(carousel, itemWidth, clickHandler));
                // The snap helper is attached only while no fling listener exists, because
                // PagerSnapHelper throws if one is already set, as it would be on a rebind.
                if (!isLandscape && heroList.getOnFlingListener() == null) {
                    new PagerSnapHelper().attachToRecyclerView(heroList);
                }
                // A task left by an earlier bind is removed so only one auto-scroll loop runs on
                // the list.
                Runnable previousTask = feedScreen.autoScrollTask;
                if (previousTask != null) {
                    heroList.removeCallbacks(previousTask);
                }
                // With one title there is nothing to rotate, so no start position or timer is set.
                if (carousel.size() > 1) {
                    // Starts far from position 0, at 500 times the carousel size: 2500 for five
                    // titles.
                    heroList.scrollToPosition(carousel.size() * 500);
                    AutoScrollRunnable autoScroll = new AutoScrollRunnable(feedScreen, isLandscape, context);
                    feedScreen.autoScrollTask = autoScroll;
                    // The scroll listeners are cleared so that repeated binds keep only the one
                    // ScrollListener added next.
                    heroList.clearOnScrollListeners();
                    heroList.addOnScrollListener(new ScrollListener(autoScroll, 3));
                    // The first automatic advance comes 4800 ms after binding.
                    heroList.postDelayed(autoScroll, 4800L);
                }
            }
            ViewGroup chipContainer = feedScreen.chipContainer;
            // Chips are rebuilt on every bind, so old chip views are removed first to avoid
            // duplicates.
            chipContainer.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(context);
            List<Pair<String, String>> categories = this.chipCategories;
            List chips;
            if (categories == null) {
                Iterable entries = TitleCatalog.INSTANCE.getGenres().entrySet();
                // Genre map entries become (key, name) pairs, the same shape as chipCategories, so
                // one loop handles both sources.
                ArrayList genrePairs = new ArrayList(TitleCatalog.INSTANCE.getGenres().size());
                chips = genrePairs;
                for (Object item : entries) {
                    Map.Entry entry = (Map.Entry) item;
                    genrePairs.add(new Pair(entry.getKey(), entry.getValue()));
                }
            } else {
                chips = categories;
            }
            for (Object item : chips) {
                Pair chip = (Pair) item;
                String key = (String) chip.getFirst();
                String name = (String) chip.getSecond();
                // Without an explicit list, genres that have no titles are skipped
                if (categories == null) {
                    if (TitleCatalog.titlesInCategory(key).isEmpty()) {
                        continue;
                    }
                }
                View chipView = inflater.inflate(R.layout.chip_cat, chipContainer, false);
                ViewGroup.LayoutParams layoutParams = chipView.getLayoutParams();
                LinearLayout.LayoutParams params = layoutParams instanceof LinearLayout.LayoutParams ? (LinearLayout.LayoutParams) layoutParams : null;
                if (params != null) {
                    // Adds 8dp after each chip, but only when the inflated params are LinearLayout
                    // params.
                    params.setMarginEnd((int) (8 * density));
                }
                // The icon is looked up by name: key "sci-fi" maps to drawable cat_ic_sci_fi.
                // getIdentifier returns 0 when there is no match, which hides the icon wrapper.
                int iconId = context.getResources().getIdentifier("cat_ic_" + key.replace("-", "_"), "drawable", context.getPackageName());
                ImageView chipIcon = chipView.findViewById(R.id.chipIcon);
                View chipIconWrap = chipView.findViewById(R.id.chipIconWrap);
                int visibility;
                if (iconId != 0) {
                    chipIcon.setImageResource(iconId);
                    visibility = View.VISIBLE;
                } else {
                    visibility = View.GONE;
                }
                chipIconWrap.setVisibility(visibility);
                Drawable background = chipIconWrap.getBackground();
                Animatable animatable = background instanceof Animatable ? (Animatable) background : null;
                // An animated wrapper background is started on every bind.
                if (animatable != null) {
                    animatable.start();
                }
                ((TextView) chipView.findViewById(R.id.chipName)).setText(name);
                // key and name are captured per chip, so each listener reports its own category.
                chipView.setOnClickListener(v -> this.callback.invoke(key, name));
                chipView.setOnTouchListener(new TouchListener());
                chipContainer.addView(chipView);
            }
            Session session = Session.INSTANCE;
            // The premium button is shown only to non-premium sessions and opens VipActivity.
            feedScreen.premiumButton.setVisibility(session.isPremium() ? View.GONE : View.VISIBLE);
            feedScreen.premiumButton.setOnClickListener(v -> v.getContext().startActivity(new Intent(v.getContext(), VipActivity.class)));
            ComponentActivity lifecycleActivity = context instanceof ComponentActivity ? (ComponentActivity) context : null;
            // Stories load only for a logged-in session with a ComponentActivity context, and the
            // coroutine is tied to that activity's lifecycle scope.
            if (lifecycleActivity != null && session.isLogged()) {
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(lifecycleActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> StoryFeedLoaderKt.loadStoryFeed(feedScreen, context, this, c));
            } else {
                feedScreen.loggedSection.setVisibility(View.GONE);
            }
            // Both the rooms title and its "ver todas" button open the rooms lobby.
            View.OnClickListener clickListener = v -> context.startActivity(new Intent(context, WatchLobbyActivity.class));
            feedScreen.firstButton.setOnClickListener(clickListener);
            feedScreen.secondButton.setOnClickListener(clickListener);
            // Without a ComponentActivity context, the rooms section is hidden rather than loaded.
            if (lifecycleActivity != null) {
                // An empty cachedRooms leaves carouselSection visibility as it was. The
                // recent list adapter is set only once, on the first bind.
                if (!cachedRooms.isEmpty()) {
                    feedScreen.carouselSection.setVisibility(View.VISIBLE);
                    RecyclerView recentList = feedScreen.recentList;
                    if (recentList.getAdapter() == null) {
                        recentList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
                        recentList.setAdapter(new FeedAdapter(1, cachedRooms));
                    }
                }
                // The watch list is reloaded on every header bind, even when cachedRooms already
                // filled the recent list.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(lifecycleActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> WatchListLoaderKt.loadWatchList(feedScreen, context, this, c));
            } else {
                feedScreen.carouselSection.setVisibility(View.GONE);
            }
            return;
        }
        RowViewHolder rowViewHolder = (RowViewHolder) holder;
        // Position 0 is the header, so row n maps to rowItems[n - 1].
        Pair<String, List<Title>> row = this.rowItems.get(position - 1);
        String title = row.getFirst();
        List<Title> items = row.getSecond();
        TextView titleView = rowViewHolder.titleView;
        titleView.setText(title);
        Map.Entry titleEntry = null;
        // Reverse lookup in the genre map: the first entry whose name equals the row title
        // supplies the key for the icon.
        Iterator iterator = TitleCatalog.INSTANCE.getGenres().entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            if (Intrinsics.areEqual(entry.getValue(), title)) {
                titleEntry = entry;
                break;
            }
        }
        String genreKey = titleEntry != null ? (String) titleEntry.getKey() : null;
        ImageView imageView = rowViewHolder.iconView;
        int iconId;
        if (genreKey != null) {
            iconId = imageView.getContext().getResources().getIdentifier("cat_ic_" + genreKey.replace("-", "_"), "drawable", imageView.getContext().getPackageName());
        } else {
            iconId = 0;
        }
        // The emoji result is used only when no drawable icon was found, and its second value then
        // replaces the row's title text.
        Pair<String, String> emoji = AssetImageLoader.lookupEmoji(title);
        String emojiSource = emoji.getFirst();
        String emojiTitle = emoji.getSecond();
        View iconWrap = rowViewHolder.iconWrap;
        // Priority is the genre drawable first, then the emoji asset; with neither, the icon
        // wrapper is hidden.
        if (iconId != 0) {
            imageView.setImageResource(iconId);
            iconWrap.setVisibility(View.VISIBLE);
            Drawable background = iconWrap.getBackground();
            Animatable animatable = background instanceof Animatable ? (Animatable) background : null;
            if (animatable != null) {
                animatable.start();
            }
        } else if (emojiSource == null) {
            iconWrap.setVisibility(View.GONE);
        } else {
            titleView.setText(emojiTitle);
            AssetImageLoader.loadInto(imageView, emojiSource);
            iconWrap.setVisibility(View.VISIBLE);
            Drawable background = iconWrap.getBackground();
            Animatable animatable = background instanceof Animatable ? (Animatable) background : null;
            if (animatable != null) {
                animatable.start();
            }
        }
        Locale locale = ProfileStyler.localeBrazil;
        String text = titleView.getText().toString();
        // Keywords are matched against the displayed text, which may already be the emoji title,
        // lower-cased with Locale.ROOT.
        String lowerCase = (text == null ? "" : text).toLowerCase(Locale.ROOT);
        // Pick the title colour from keywords in the row name
        int color;
        // The first matching branch wins, so order matters: "Romance de terror" takes the terror
        // colour, not the romance one.
        if (StringsKt.contains(lowerCase, "terror", false) || StringsKt.contains(lowerCase, "horror", false)) {
            color = -38339;
        } else if (StringsKt.contains(lowerCase, "comédia", false) || StringsKt.contains(lowerCase, "comedia", false) || StringsKt.contains(lowerCase, "comedy", false)) {
            color = -11715;
        } else if (StringsKt.contains(lowerCase, "romance", false)) {
            color = -41054;
        } else if (StringsKt.contains(lowerCase, "ação", false) || StringsKt.contains(lowerCase, "acao", false) || StringsKt.contains(lowerCase, "action", false)) {
            color = -45747;
        } else if (StringsKt.contains(lowerCase, "sci", false) || StringsKt.contains(lowerCase, "ficção", false) || StringsKt.contains(lowerCase, "ficcao", false) || StringsKt.contains(lowerCase, "fantas", false)) {
            color = -6587393;
        } else if (StringsKt.contains(lowerCase, "mistério", false) || StringsKt.contains(lowerCase, "misterio", false) || StringsKt.contains(lowerCase, "thriller", false) || StringsKt.contains(lowerCase, "suspense", false) || StringsKt.contains(lowerCase, "crime", false)) {
            color = -9524993;
        } else if (StringsKt.contains(lowerCase, "guerra", false) || StringsKt.contains(lowerCase, "war", false)) {
            color = -5201542;
        } else if (StringsKt.contains(lowerCase, "document", false) || StringsKt.contains(lowerCase, "news", false) || StringsKt.contains(lowerCase, "notícia", false) || StringsKt.contains(lowerCase, "noticia", false)) {
            color = -12330553;
        } else if (StringsKt.contains(lowerCase, "anima", false)) {
            color = -8592897;
        } else if (StringsKt.contains(lowerCase, "família", false) || StringsKt.contains(lowerCase, "familia", false) || StringsKt.contains(lowerCase, "family", false) || StringsKt.contains(lowerCase, "kids", false) || StringsKt.contains(lowerCase, "infantil", false)) {
            color = -9444710;
        } else if (StringsKt.contains(lowerCase, "novela", false) || StringsKt.contains(lowerCase, "soap", false)) {
            color = -30014;
        } else if (StringsKt.contains(lowerCase, "drama", false)) {
            color = -5011201;
        } else if (StringsKt.contains(lowerCase, "aventura", false) || StringsKt.contains(lowerCase, "adventure", false)) {
            color = -10497793;
        } else if (StringsKt.contains(lowerCase, "música", false) || StringsKt.contains(lowerCase, "musica", false) || StringsKt.contains(lowerCase, "music", false)) {
            color = -33064;
        } else if (StringsKt.contains(lowerCase, "história", false) || StringsKt.contains(lowerCase, "historia", false) || StringsKt.contains(lowerCase, "history", false)) {
            color = -2051510;
        } else if (StringsKt.contains(lowerCase, "esporte", false) || StringsKt.contains(lowerCase, "sport", false)) {
            color = -11672966;
        } else if (StringsKt.contains(lowerCase, "internaci", false)) {
            color = -9517313;
        } else if (StringsKt.contains(lowerCase, "realit", false)) {
            color = -20147;
        } else if (StringsKt.contains(lowerCase, "novidade", false) || StringsKt.contains(lowerCase, "lançamento", false) || StringsKt.contains(lowerCase, "lancamento", false)) {
            color = -12976278;
        } else if (StringsKt.contains(lowerCase, "top 10", false) || StringsKt.contains(lowerCase, "alta", false)) {
            color = -45747;
        } else if (StringsKt.contains(lowerCase, "favorito", false)) {
            color = -798086;
        } else if (StringsKt.contains(lowerCase, "curtido", false)) {
            color = -41054;
        } else if (!StringsKt.contains(lowerCase, "família", false)) {
            // Rows matching no keyword get this default colour.
            color = -1457046;
        } else {
            color = -9444710;
        }
        // Channels are taken from the ARGB int; alpha is dropped and set back to 0xff in both
        // derived tones.
        int red = color >> 16 & 0xff;
        int green = color >> 8 & 0xff;
        int blue = color & 0xff;
        // Lighter tone: 70% of the way towards white
        int light = RangesKt.coerceIn((int) ((255 - red) * 0.7F + red), 0, 255) << 16 | 0xff000000;
        light = light | RangesKt.coerceIn((int) ((255 - green) * 0.7F + green), 0, 255) << 8;
        light = light | RangesKt.coerceIn((int) ((255 - blue) * 0.7F + blue), 0, 255);
        // Darker tone: each channel scaled down by 45%
        float darken = 1 - 0.45F;
        // Example: red 200 * 0.55 = 110.
        int dark = RangesKt.coerceIn((int) (red * darken), 0, 255) << 16 | 0xff000000 | RangesKt.coerceIn((int) (green * darken), 0, 255) << 8;
        dark = RangesKt.coerceIn((int) (darken * blue), 0, 255) | dark;
        float textSize = titleView.getTextSize() * 1.25F;
        Paint paint = titleView.getPaint();
        Shader.TileMode tileMode = Shader.TileMode.CLAMP;
        // The gradient runs vertically over 1.25 times the text size: light at the top, the base
        // colour at 55%, dark at the bottom, and clamped beyond that.
        paint.setShader(new LinearGradient(0.0F, 0.0F, 0.0F, textSize, new int[]{light, color, dark}, new float[]{0.0F, 0.55F, 1.0F}, tileMode));
        // The shadow reuses the base colour, with its alpha replaced by 0x55.
        titleView.setShadowLayer(6.0F, 0.0F, 1.0F, (color & 0xffffff) | 0x55000000);
        titleView.invalidate();
        String rowKey;
        // Rows whose title contains "Continuar" (case-sensitive) never get a click key.
        if (!StringsKt.contains(title, "Continuar", false)) {
            String section = this.section;
            if (section != null && !section.equals("main")) {
                rowKey = "k:" + section + ":" + title;
            } else {
                Map.Entry keyEntry = null;
                Iterator keyIterator = TitleCatalog.INSTANCE.getGenres().entrySet().iterator();
                while (keyIterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) keyIterator.next();
                    if (Intrinsics.areEqual(entry.getValue(), title)) {
                        keyEntry = entry;
                        break;
                    }
                }
                // Main-section rows are clickable only when their title is a genre name; otherwise
                // rowKey stays null.
                rowKey = keyEntry != null ? (String) keyEntry.getKey() : null;
            }
        } else {
            rowKey = null;
        }
        if (rowKey != null) {
            final String key = rowKey;
            View.OnClickListener itemClickListener = v -> this.callback.invoke(key, title);
            titleView.setOnClickListener(itemClickListener);
            iconWrap.setOnClickListener(itemClickListener);
        } else {
            // Listeners are cleared because holders are recycled and may still carry an earlier
            // row's listener.
            titleView.setOnClickListener(null);
            titleView.setClickable(false);
            iconWrap.setOnClickListener(null);
        }
        RecyclerView itemsList = rowViewHolder.itemsList;
        itemsList.getContext();
        itemsList.setLayoutManager(new LinearLayoutManager(itemsList.getContext(), RecyclerView.HORIZONTAL, false));
        boolean isContinue = StringsKt.contains(title, "Continuar", false);
        RecyclerView.Adapter adapter;
        // The adapter is chosen by a case-sensitive title match: "Top 10" rows use MediaAdapter,
        // and all others use PosterAdapter with flags for "Em Alta" and "Continuar".
        if (StringsKt.contains(title, "Top 10", false)) {
            adapter = new MediaAdapter(1, item -> clickHandler.invoke((Title) item), items);
        } else {
            boolean isTrending = StringsKt.contains(title, "Em Alta", false);
            // The continue handler goes only to "Continuar" rows, and moreAction exists only when
            // the row has a key.
            Function1<Title, Unit> continueAction = isContinue ? this.continueHandler : null;
            DeferredAction moreAction = rowKey != null ? new DeferredAction(3, this, rowKey, title) : null;
            adapter = new PosterAdapter(items, isTrending, isContinue, continueAction, null, (Function0) moreAction, this.clickHandler);
        }
        itemsList.setAdapter(adapter);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // viewType comes from getItemViewType, so only position 0 inflates the header layout.
        if (viewType == 0) {
            view = inflater.inflate(R.layout.item_home_header, parent, false);
            return new FeedScreen(view);
        }
        view = inflater.inflate(R.layout.item_row, parent, false);
        return new RowViewHolder(view);
    }
}
