/*
 * Handles taps on one comment in the comments sheet, and the mode picks the action: start a reply,
 * open the author's profile, or expand or collapse the comment's replies. Each listener holds the
 * comment and the sheet, and it reads or changes the sheet's input field, comment list, adapter
 * and two id sets. The reply path shows the keyboard. The profile path hands off to
 * ProfileNavigator. The expand path launches a coroutine in the sheet's lifecycle scope to fetch
 * replies.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.List;
import java.util.Iterator;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import shop.bragateam.dramas.net.Comment;

public final class CommentClickListener implements View.OnClickListener {
    // 0: reply to the comment, 1: open the author's profile, otherwise: show or hide its replies
    public final int mode;
    public final Comment comment;
    public final CommentsSheet fragment;

    /**
     * This two-argument form always builds a profile-opening listener (mode 1).
     */
    public CommentClickListener(Comment comment, CommentsSheet commentsSheet) {
        this.mode = 1;
        this.comment = comment;
        this.fragment = commentsSheet;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                CommentsSheet commentsSheet = this.fragment;
                Intrinsics.checkNotNullParameter(commentsSheet, "this$0");
                Comment c = this.comment;
                Intrinsics.checkNotNullParameter(c, "$c");
                // The reply target is stored before the hint changes. The hint uses a fixed
                // placeholder word when the author has no nick.
                commentsSheet.setReplyTo(c);
                EditText input = commentsSheet.input;
                if (input == null) {
                    // Each read of the late-initialised input checks it again and throws if it has
                    // not been set yet.
                    Intrinsics.throwUninitializedPropertyAccessException("input");
                    throw null;
                }
                String nick = c.getNick();
                input.setHint("Respondendo @" + (nick == null ? "usu\u00e1rio" : nick) + "\u2026");
                EditText input2 = commentsSheet.input;
                if (input2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("input");
                    throw null;
                }
                input2.requestFocus();
                // Focus is requested before showSoftInput. If the service is not an
                // InputMethodManager, the keyboard step is skipped without error.
                Object systemService = commentsSheet.requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                InputMethodManager inputMethodManager = systemService instanceof InputMethodManager ? (InputMethodManager) systemService : null;
                if (inputMethodManager != null) {
                    EditText input3 = commentsSheet.input;
                    if (input3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("input");
                        throw null;
                    }
                    inputMethodManager.showSoftInput(input3, InputMethodManager.SHOW_IMPLICIT);
                }
                return;
            case 1:
                Comment comment = this.comment;
                Intrinsics.checkNotNullParameter(comment, "$c");
                CommentsSheet commentsSheet2 = this.fragment;
                Intrinsics.checkNotNullParameter(commentsSheet2, "this$0");
                // Comments with a uid of zero or less have no profile to open, so the tap does
                // nothing.
                if (comment.getUid() > 0) {
                    Context requireContext = commentsSheet2.requireContext();
                    Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
                    unnamed.ProfileNavigator.open(requireContext, comment.getUid());
                    return;
                }
                return;
            default:
                CommentsSheet commentsSheet3 = this.fragment;
                Intrinsics.checkNotNullParameter(commentsSheet3, "this$0");
                Comment c2 = this.comment;
                Intrinsics.checkNotNullParameter(c2, "$c");
                // A linear search by id gives the comment's adapter position. For a list [A, B,
                // C], tapping B gives 1. A comment that is no longer in the list gives -1, and the
                // tap is ignored.
                List<Comment> arrayList = commentsSheet3.getComments();
                Iterator it = arrayList.iterator();
                int i2 = 0;
                while (true) {
                    if (!it.hasNext()) {
                        i2 = -1;
                        break;
                    } else if (Intrinsics.areEqual(((Comment) it.next()).getId(), c2.getId())) {
                        break;
                    } else {
                        i2++;
                    }
                }
                if (i2 >= 0) {
                    // If the id is in getLikedIds, the comment is treated as expanded, so this
                    // branch collapses it.
                    if (commentsSheet3.getLikedIds().contains(c2.getId())) {
                        commentsSheet3.getLikedIds().remove(c2.getId());
                        // replies follow their parent directly in the list
                        int countRepliesToRemove = 0;
                        // Counts the unbroken run of rows right after the comment whose parent is
                        // this id. For example, [A, r1, r2, B] with A at 0 gives i3 = 1 and a
                        // count of 2.
                        int i3 = i2 + 1;
                        int i4 = i3;
                        while (i4 < arrayList.size() && Intrinsics.areEqual(arrayList.get(i4).getParent(), c2.getId())) {
                            countRepliesToRemove++;
                            i4++;
                        }
                        if (countRepliesToRemove > 0) {
                            for (int startRemove = 0; startRemove < countRepliesToRemove; startRemove++) {
                                // Removing at the same index again and again works because each
                                // removal shifts the next reply into i3. The run is dropped as one
                                // block, matching the range notification.
                                arrayList.remove(i3);
                            }
                            MultiTypeAdapter listAdapter = commentsSheet3.adapter;
                            if (listAdapter == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                throw null;
                            }
                            listAdapter.notifyItemRangeRemoved(i3, countRepliesToRemove);
                        }
                        MultiTypeAdapter listAdapter2 = commentsSheet3.adapter;
                        if (listAdapter2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                            throw null;
                        }
                        // The parent row is redrawn even when it had no replies to remove.
                        listAdapter2.notifyItemChanged(i2);
                        return;
                    }
                    // Expanding adds the id first and redraws the row at once, before any replies
                    // arrive.
                    commentsSheet3.getLikedIds().add(c2.getId());
                    MultiTypeAdapter listAdapter3 = commentsSheet3.adapter;
                    if (listAdapter3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                    listAdapter3.notifyItemChanged(i2);
                    // getPendingIds stops a second load from being launched for a comment already
                    // recorded there. This listener never removes ids from that set.
                    if (!commentsSheet3.getPendingIds().contains(c2.getId())) {
                        commentsSheet3.getPendingIds().add(c2.getId());
                        // loadReplies runs in the sheet's lifecycle scope, so it is cancelled when
                        // that lifecycle is destroyed.
                        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(commentsSheet3), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> CommentsLoader2Kt.loadReplies(commentsSheet3, c2, cont));
                        return;
                    }
                    return;
                }
                return;
        }
    }

    /**
     * This three-argument form lets the caller pick the mode directly.
     */
    public CommentClickListener(CommentsSheet commentsSheet, Comment comment, int i) {
        this.mode = i;
        this.fragment = commentsSheet;
        this.comment = comment;
    }
}
