/*
 * Callback that takes a new comment count, records it in the activity's commentCounts under its
 * key and shows the formatted count on the feed row.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import shop.bragateam.dramas.ui.FeedActivity;

public final class CountUpdater extends Lambda<Unit> implements Function1<Object, Unit> {
    public final FeedActivity activity;
    public final String key;
    public final FeedBinding holder;

    public CountUpdater(FeedActivity feedActivity, String str, FeedBinding feedHolder) {
        super(1);
        this.activity = feedActivity;
        this.key = str;
        this.holder = feedHolder;
    }

    @Override
    public final Unit invoke(Object obj) {
        // The argument must be a Number, or the cast throws. Its int value is both stored and
        // displayed.
        int intValue = ((Number) obj).intValue();
        this.activity.commentCounts.put(this.key, Integer.valueOf(intValue));
        this.holder.commentCountText.setText(FeedActivity.formatCount(Integer.valueOf(intValue)));
        return Unit.INSTANCE;
    }
}
