/*
 * Holds the suspended state of MainActivity.loadRecentSlugs between resumptions: three activity
 * slots, the last result and the state label. On resumption it stores the incoming result, sets
 * the sign bit of label, and calls loadRecentSlugs again with this same continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import shop.bragateam.dramas.ui.MainActivity;

public final class MainActivityContinuation extends ContinuationImpl {
    public MainActivity savedActivity;
    public MainActivity pendingActivity;
    public MainActivity currentActivity;
    public Object result;
    public int label;
    public final MainActivity activity;

    public MainActivityContinuation(MainActivity mainActivity, Continuation continuation) {
        super(continuation);
        this.activity = mainActivity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.activity.loadRecentSlugs(this);
    }
}
