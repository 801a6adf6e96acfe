/*
 * Groups the nine views of the watch lobby screen so the activity can hand them around as one
 * object. The constructor only stores its arguments, and the public final fields stay fixed for
 * the life of the binding.
 */
package unnamed;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/** Views of activity_watch_lobby, looked up by WatchLobbyActivity. */
public final class WatchLobbyBinding {
    public final LinearLayout root;
    public final ImageView back;
    public final TextView byCode;
    public final TextView create;
    public final LinearLayout empty;
    public final RecyclerView list;
    public final ProgressBar loading;
    public final EditText search;
    public final SwipeRefreshLayout swipe;

    /**
     * Arguments are stored as given, with no null check; the caller performs the lookups and must
     * pass the views in this order.
     */
    public WatchLobbyBinding(LinearLayout root, ImageView back, TextView byCode, TextView create, LinearLayout empty,
                             RecyclerView list, ProgressBar loading, EditText search, SwipeRefreshLayout swipe) {
        this.root = root;
        this.back = back;
        this.byCode = byCode;
        this.create = create;
        this.empty = empty;
        this.list = list;
        this.loading = loading;
        this.search = search;
        this.swipe = swipe;
    }
}
