/*
 * Runnable that delivers one load event to a listener later. The constructor stores the event's
 * arguments, and run picks the callback by caseIndex: 0 calls onLoadStarted, 1 calls
 * onLoadCompleted, and any other value calls onLoadCanceled. Each branch reaches the listener
 * through holder.target, which must be a StateHolder whose listener is a PlayerState. Each branch
 * also unpacks args as an Integer first and a ContextValue second. A wrong type in any of these
 * places fails with ClassCastException only when run executes, not at construction.
 */
package unnamed;

import android.util.Pair;

public final class DeferredCall implements Runnable {
    public final Pair args;
    public final SequenceKey upstream;
    public final LoadData downstream;
    public final OwnerHolder holder;
    public final int caseIndex;


    public DeferredCall(OwnerHolder holder, Pair args, SequenceKey upstream, LoadData downstream, int i) {
        this.caseIndex = i;
        this.holder = holder;
        this.args = args;
        this.upstream = upstream;
        this.downstream = downstream;
    }

    @Override
    public void run() {
        final SequenceKey upstream = this.upstream;
        final LoadData downstream = this.downstream;

        final int caseIndex = this.caseIndex;
        final OwnerHolder holder = this.holder;
        final Pair args = this.args;

        switch (caseIndex) {

            case 0:
                PlayerState playerState = ((PlayerState) (((StateHolder) holder.target).listener));
                playerState.onLoadStarted((Integer) args.first, (ContextValue) args.second, upstream, downstream);
                return;

            case 1:
                playerState = ((PlayerState) (((StateHolder) holder.target).listener));
                playerState.onLoadCompleted((Integer) args.first, (ContextValue) args.second, upstream, downstream);
                return;
            default:
                playerState = ((PlayerState) (((StateHolder) holder.target).listener));
                playerState.onLoadCanceled((Integer) args.first, (ContextValue) args.second, upstream, downstream);
        }

    }
}
