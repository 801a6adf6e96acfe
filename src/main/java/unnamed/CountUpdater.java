package unnamed;

import shop.bragateam.dramas.ui.FeedActivity;

public final class CountUpdater extends Lambda implements Callback2 {
    public final FeedActivity activity;
    public final String key;
    public final CommentViewHolder holder;

    public CountUpdater(FeedActivity feedActivity, String str, CommentViewHolder commentViewHolder) {
        super(1);
        this.activity = feedActivity;
        this.key = str;
        this.holder = commentViewHolder;
    }

    /**
     * On every call, caches the new count under key and shows it, formatted, on the holder.
     */
    @Override
    public final Object invoke(Object obj) {
        int intValue = ((Number) obj).intValue();
        this.activity.viewCounts.put(this.key, Integer.valueOf(intValue));
        this.holder.countText.setText(FeedActivity.formatCount(Integer.valueOf(intValue)));
        return Unit.INSTANCE;
    }
}
