package unnamed;

import android.content.Context;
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bragaflix.bg.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import shop.bragateam.dramas.net.Session;

/**
 * Home feed adapter. Position 0 is the header, bound to FeedScreen. Each later position shows one
 * entry of rowItems, which is a pair of row title and item list.
 */
public final class HomeRowAdapter extends RN {
    /**
     * Static, so every adapter instance shares this list and reads it when binding the header.
     */
    public static List defaultCategories = Un.q;
    public static boolean isLoaded;
    public final List rowItems;
    public final List carouselItems;
    public final gt clickHandler;
    public final vt callback;
    public final gt continueHandler;
    public final List chipCategories;
    public final String section;

    // extraHandler is accepted but not used by this adapter
    public HomeRowAdapter(ArrayList rowItems, List carouselItems, gt clickHandler, vt callback, gt extraHandler,
            ContinueClickHandler continueHandler, ArrayList chipCategories, String section) {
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
    public final int a() {
        return this.rowItems.size() + 1;
    }

    @Override
    public final int c(int position) {
        // View type 0 is the header and 1 is a row. g() inflates by the same numbers, so both must
        // change together.
        return position == 0 ? 0 : 1;
    }

    @Override
    public final void f(sO holder, int position) {
        gt clickHandler = this.clickHandler;
        if (holder instanceof FeedScreen) {
            FeedScreen feedScreen = (FeedScreen) holder;
            Context context = feedScreen.a.getContext();
            float density = context.getResources().getDisplayMetrics().density;
            List carousel = this.carouselItems;
            RecyclerView heroList = feedScreen.heroList;
            if (carousel.isEmpty()) {
                // 8 is View.GONE and 0 is View.VISIBLE, here and below.
                heroList.setVisibility(8);
            } else {
                heroList.setVisibility(0);
                heroList.setLayoutManager(new LinearLayoutManager(0));
                boolean isLandscape = UiUtils.isLandscape(context);
                int widthPixels = context.getResources().getDisplayMetrics().widthPixels;
                // Three cards per screen from 1300dp wide, otherwise two.
                int columns = context.getResources().getConfiguration().screenWidthDp >= 1300 ? 3 : 2;
                int itemWidth;
                if (isLandscape) {
                    // Several cards side by side, separated by 12dp
                    float gap = 12 * density;
                    // Example: 2000px wide at density 2 gives a 24px gap and two columns, so (2000
                    // - 24) / 2 - 24 = 964px per card.
                    itemWidth = (int) ((widthPixels - gap) / columns - gap);
                } else {
                    // Portrait shows one card per screen: 1080px at density 3 gives 1080 - 72 =
                    // 1008px.
                    itemWidth = widthPixels - (int) (24 * density);
                }
                heroList.setAdapter(new HeroCarouselAdapter(itemWidth, clickHandler, carousel));
                // Only in portrait, and only when no fling listener is set yet, because the header
                // can be bound again on the same list.
                if (!isLandscape && heroList.getOnFlingListener() == null) {
                    new KJ().a(heroList);
                }
                // Without this, a rebind would leave the old auto-scroll task posted beside the
                // new one.
                Runnable previousTask = feedScreen.autoScrollTask;
                if (previousTask != null) {
                    heroList.removeCallbacks(previousTask);
                }
                // A single card gets no auto-scroll.
                if (carousel.size() > 1) {
                    // The argument is a multiple of the card count: 4 cards give 2000.
                    heroList.h0(carousel.size() * 500);
                    AutoScrollRunnable autoScroll = new AutoScrollRunnable(feedScreen, isLandscape, context);
                    feedScreen.autoScrollTask = autoScroll;
                    // The listeners in z0 are cleared so that repeated binds keep only the one
                    // ScrollListener added next.
                    ArrayList scrollListeners = heroList.z0;
                    if (scrollListeners != null) {
                        scrollListeners.clear();
                    }
                    heroList.j(new ScrollListener(autoScroll, 3));
                    // The first automatic advance comes after 4.8 seconds.
                    heroList.postDelayed(autoScroll, 4800L);
                }
            }
            ViewGroup chipContainer = feedScreen.chipContainer;
            // Chips are rebuilt from scratch on every bind, so nothing from a previous bind is
            // kept.
            chipContainer.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(context);
            List categories = this.chipCategories;
            List chips;
            // With no chip list given, every genre in TitleCatalog.genres becomes a key/name pair.
            // An empty chip list gives no chips at all.
            if (categories == null) {
                Iterable entries = TitleCatalog.genres.entrySet();
                ArrayList genrePairs = new ArrayList(Vc.S(entries, 10));
                chips = genrePairs;
                for (Object item : entries) {
                    Map.Entry entry = (Map.Entry) item;
                    genrePairs.add(new NJ(entry.getKey(), entry.getValue()));
                }
            } else {
                chips = categories;
            }
            for (Object item : chips) {
                NJ chip = (NJ) item;
                String key = (String) chip.q;
                String name = (String) chip.r;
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
                    // The 8dp end margin is only applied when the chip has LinearLayout params.
                    params.setMarginEnd((int) (8 * density));
                }
                // getIdentifier returns 0 when no drawable of that name exists, and the icon
                // wrapper is then hidden.
                int iconId = context.getResources().getIdentifier("cat_ic_" + TU.Q(key, "-", "_"), "drawable", context.getPackageName());
                ImageView chipIcon = chipView.findViewById(R.id.chipIcon);
                View chipIconWrap = chipView.findViewById(R.id.chipIconWrap);
                int visibility;
                if (iconId != 0) {
                    chipIcon.setImageResource(iconId);
                    visibility = 0;
                } else {
                    visibility = 8;
                }
                chipIconWrap.setVisibility(visibility);
                Drawable background = chipIconWrap.getBackground();
                Animatable animatable = background instanceof Animatable ? (Animatable) background : null;
                if (animatable != null) {
                    animatable.start();
                }
                ((TextView) chipView.findViewById(R.id.chipName)).setText(name);
                // The last argument 1 marks a chip click; row titles use 0.
                chipView.setOnClickListener(new ItemClickListener(this, key, name, 1));
                LoadErrorPolicy.prepareForDisplay(chipView);
                chipContainer.addView(chipView);
            }
            Session session = Session.INSTANCE;
            // Hidden for premium users, shown otherwise.
            feedScreen.premiumButton.setVisibility(session.isPremium() ? 8 : 0);
            feedScreen.premiumButton.setOnClickListener(new UpgradeClickListener());
            // The loaders need the context to be a LifecycleActivity. Without one, or without a
            // login, the logged section is hidden.
            LifecycleActivity lifecycleActivity = context instanceof LifecycleActivity ? (LifecycleActivity) context : null;
            if (lifecycleActivity != null && session.isLogged()) {
                K60.y(nz.F(lifecycleActivity), null, new StoryFeedLoader(feedScreen, context, this, null), 3);
            } else {
                feedScreen.loggedSection.setVisibility(8);
            }
            ClickListener clickListener = new ClickListener(context, 1);
            feedScreen.firstButton.setOnClickListener(clickListener);
            feedScreen.secondButton.setOnClickListener(clickListener);
            if (lifecycleActivity != null) {
                // An empty defaultCategories leaves carouselSection visibility as it was. The
                // recent list adapter is set only once, on the first bind.
                if (!defaultCategories.isEmpty()) {
                    feedScreen.carouselSection.setVisibility(0);
                    RecyclerView recentList = feedScreen.recentList;
                    if (recentList.getAdapter() == null) {
                        recentList.setLayoutManager(new LinearLayoutManager(0));
                        recentList.setAdapter(new FeedAdapter(1, defaultCategories));
                    }
                }
                // Runs for any LifecycleActivity context, whether logged in or not.
                K60.y(nz.F(lifecycleActivity), null, new WatchListLoader(feedScreen, context, this, null), 3);
            } else {
                feedScreen.carouselSection.setVisibility(8);
            }
            return;
        }
        RowViewHolder rowViewHolder = (RowViewHolder) holder;
        // Minus one because the header takes position 0.
        NJ row = (NJ) this.rowItems.get(position - 1);
        String title = (String) row.q;
        List items = (List) row.r;
        TextView titleView = rowViewHolder.titleView;
        titleView.setText(title);
        Map.Entry titleEntry = null;
        // Looks up the genre key whose display name equals the row title. The first match wins,
        // and null means no drawable icon.
        Iterator iterator = TitleCatalog.genres.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            if (nz.a(entry.getValue(), title)) {
                titleEntry = entry;
                break;
            }
        }
        String genreKey = titleEntry != null ? (String) titleEntry.getKey() : null;
        ImageView imageView = rowViewHolder.iconView;
        int iconId;
        if (genreKey != null) {
            iconId = imageView.getContext().getResources().getIdentifier("cat_ic_" + TU.Q(genreKey, "-", "_"), "drawable", imageView.getContext().getPackageName());
        } else {
            iconId = 0;
        }
        // The emoji is used only when no drawable icon was found, and then it also replaces the
        // row title text.
        NJ emoji = AssetImageLoader.lookupEmoji(title);
        String emojiSource = (String) emoji.q;
        String emojiTitle = (String) emoji.r;
        View iconWrap = rowViewHolder.iconWrap;
        if (iconId != 0) {
            imageView.setImageResource(iconId);
            iconWrap.setVisibility(0);
            Drawable background = iconWrap.getBackground();
            Animatable animatable = background instanceof Animatable ? (Animatable) background : null;
            if (animatable != null) {
                animatable.start();
            }
        } else if (emojiSource == null) {
            iconWrap.setVisibility(8);
        } else {
            titleView.setText(emojiTitle);
            AssetImageLoader.loadInto(imageView, emojiSource);
            iconWrap.setVisibility(0);
            Drawable background = iconWrap.getBackground();
            Animatable animatable = background instanceof Animatable ? (Animatable) background : null;
            if (animatable != null) {
                animatable.start();
            }
        }
        Locale locale = ProfileStyler.localeBrazil;
        // The colour is taken from the text on screen, which may already be the emoji title.
        String text = titleView.getText().toString();
        String lowerCase = (text == null ? "" : text).toLowerCase(Locale.ROOT);
        // Pick the title colour from keywords in the row name
        int color;
        // Branches are tried in order and the first keyword found wins, so "comédia romântica"
        // gets the comedy colour, not the romance one.
        if (LU.T(lowerCase, "terror", false) || LU.T(lowerCase, "horror", false)) {
            color = -38339;
        } else if (LU.T(lowerCase, "comédia", false) || LU.T(lowerCase, "comedia", false) || LU.T(lowerCase, "comedy", false)) {
            color = -11715;
        } else if (LU.T(lowerCase, "romance", false)) {
            color = -41054;
        } else if (LU.T(lowerCase, "ação", false) || LU.T(lowerCase, "acao", false) || LU.T(lowerCase, "action", false)) {
            color = -45747;
        } else if (LU.T(lowerCase, "sci", false) || LU.T(lowerCase, "ficção", false) || LU.T(lowerCase, "ficcao", false) || LU.T(lowerCase, "fantas", false)) {
            color = -6587393;
        } else if (LU.T(lowerCase, "mistério", false) || LU.T(lowerCase, "misterio", false) || LU.T(lowerCase, "thriller", false) || LU.T(lowerCase, "suspense", false) || LU.T(lowerCase, "crime", false)) {
            color = -9524993;
        } else if (LU.T(lowerCase, "guerra", false) || LU.T(lowerCase, "war", false)) {
            color = -5201542;
        } else if (LU.T(lowerCase, "document", false) || LU.T(lowerCase, "news", false) || LU.T(lowerCase, "notícia", false) || LU.T(lowerCase, "noticia", false)) {
            color = -12330553;
        } else if (LU.T(lowerCase, "anima", false)) {
            color = -8592897;
        } else if (LU.T(lowerCase, "família", false) || LU.T(lowerCase, "familia", false) || LU.T(lowerCase, "family", false) || LU.T(lowerCase, "kids", false) || LU.T(lowerCase, "infantil", false)) {
            color = -9444710;
        } else if (LU.T(lowerCase, "novela", false) || LU.T(lowerCase, "soap", false)) {
            color = -30014;
        } else if (LU.T(lowerCase, "drama", false)) {
            color = -5011201;
        } else if (LU.T(lowerCase, "aventura", false) || LU.T(lowerCase, "adventure", false)) {
            color = -10497793;
        } else if (LU.T(lowerCase, "música", false) || LU.T(lowerCase, "musica", false) || LU.T(lowerCase, "music", false)) {
            color = -33064;
        } else if (LU.T(lowerCase, "história", false) || LU.T(lowerCase, "historia", false) || LU.T(lowerCase, "history", false)) {
            color = -2051510;
        } else if (LU.T(lowerCase, "esporte", false) || LU.T(lowerCase, "sport", false)) {
            color = -11672966;
        } else if (LU.T(lowerCase, "internaci", false)) {
            color = -9517313;
        } else if (LU.T(lowerCase, "realit", false)) {
            color = -20147;
        } else if (LU.T(lowerCase, "novidade", false) || LU.T(lowerCase, "lançamento", false) || LU.T(lowerCase, "lancamento", false)) {
            color = -12976278;
        } else if (LU.T(lowerCase, "top 10", false) || LU.T(lowerCase, "alta", false)) {
            color = -45747;
        } else if (LU.T(lowerCase, "favorito", false)) {
            color = -798086;
        } else if (LU.T(lowerCase, "curtido", false)) {
            color = -41054;
        } else if (!LU.T(lowerCase, "família", false)) {
            color = -1457046;
        } else {
            color = -9444710;
        }
        // Alpha is dropped and both derived tones are built fully opaque. Example for a channel of
        // 200: light is (255 - 200) * 0.7 + 200 = 238 and dark is 200 * 0.55 = 110.
        int red = color >> 16 & 0xff;
        int green = color >> 8 & 0xff;
        int blue = color & 0xff;
        // Lighter tone: 70% of the way towards white
        int light = pa0.n((int) ((255 - red) * 0.7F + red), 0, 255) << 16 | 0xff000000;
        light = light | pa0.n((int) ((255 - green) * 0.7F + green), 0, 255) << 8;
        light = light | pa0.n((int) ((255 - blue) * 0.7F + blue), 0, 255);
        // Darker tone: each channel scaled down by 45%
        float darken = 1 - 0.45F;
        int dark = pa0.n((int) (red * darken), 0, 255) << 16 | 0xff000000 | pa0.n((int) (green * darken), 0, 255) << 8;
        dark = pa0.n((int) (darken * blue), 0, 255) | dark;
        float textSize = titleView.getTextSize() * 1.25F;
        Paint paint = titleView.getPaint();
        Shader.TileMode tileMode = Shader.TileMode.CLAMP;
        // Vertical gradient over 1.25 times the text size: light at the top, base colour at 55%
        // and dark at the bottom. CLAMP holds the end colours past that height.
        paint.setShader(new LinearGradient(0.0F, 0.0F, 0.0F, textSize, new int[]{light, color, dark}, new float[]{0.0F, 0.55F, 1.0F}, tileMode));
        // The shadow uses the base colour with its alpha replaced by 0x55.
        titleView.setShadowLayer(6.0F, 0.0F, 1.0F, (color & 0xffffff) | 0x55000000);
        titleView.invalidate();
        String rowKey;
        // Rows whose title matches "Continuar" get no key, so neither their title nor their list
        // offers a category action.
        if (!LU.T(title, "Continuar", false)) {
            String section = this.section;
            // Outside the main section the key carries the section: section "kids" and title
            // "Romance" give "k:kids:Romance". In main, the genre key is looked up again and may
            // be null.
            if (section != null && !section.equals("main")) {
                rowKey = "k:" + section + ":" + title;
            } else {
                Map.Entry keyEntry = null;
                Iterator keyIterator = TitleCatalog.genres.entrySet().iterator();
                while (keyIterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) keyIterator.next();
                    if (nz.a(entry.getValue(), title)) {
                        keyEntry = entry;
                        break;
                    }
                }
                rowKey = keyEntry != null ? (String) keyEntry.getKey() : null;
            }
        } else {
            rowKey = null;
        }
        if (rowKey != null) {
            ItemClickListener itemClickListener = new ItemClickListener(this, rowKey, title, 0);
            titleView.setOnClickListener(itemClickListener);
            iconWrap.setOnClickListener(itemClickListener);
        } else {
            // setOnClickListener makes the view clickable even for a null listener, so clickable
            // is cleared afterwards. Holders are reused and may still hold a previous row's
            // listener.
            titleView.setOnClickListener(null);
            titleView.setClickable(false);
            iconWrap.setOnClickListener(null);
        }
        RecyclerView itemsList = rowViewHolder.itemsList;
        itemsList.getContext();
        itemsList.setLayoutManager(new LinearLayoutManager(0));
        boolean isContinue = LU.T(title, "Continuar", false);
        RN adapter;
        // Top 10 rows use MediaAdapter. Every other row uses PosterAdapter, with the continue
        // handler only for Continuar rows and the more action only when a key exists.
        if (LU.T(title, "Top 10", false)) {
            adapter = new MediaAdapter(1, clickHandler, items);
        } else {
            boolean isTrending = LU.T(title, "Em Alta", false);
            gt continueAction = isContinue ? this.continueHandler : null;
            DeferredAction moreAction = rowKey != null ? new DeferredAction(3, this, rowKey, title) : null;
            adapter = new PosterAdapter(items, isTrending, isContinue, continueAction, null, moreAction, this.clickHandler, 48);
        }
        itemsList.setAdapter(adapter);
    }

    @Override
    public final sO g(ViewGroup parent, int viewType) {
        View view;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Must agree with the view types returned by c().
        if (viewType == 0) {
            view = inflater.inflate(R.layout.item_home_header, parent, false);
            return new FeedScreen(view);
        }
        view = inflater.inflate(R.layout.item_row, parent, false);
        return new RowViewHolder(view);
    }
}
