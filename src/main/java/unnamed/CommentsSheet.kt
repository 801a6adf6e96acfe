/*
 * A bottom sheet that lists comments for one slug, pages through them and lets the user like,
 * reply to and post comments. The comments list feeds the adapter by index. Likes are applied on
 * screen first and then sent in the background. Posting and liking wait for login through
 * AuthFragment and then run the same action again. The scroll listener asks for the next page
 * while nextCursor is set and no load is already running.
 */
package unnamed

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bragaflix.bg.R
import kotlinx.coroutines.launch
import shop.bragateam.dramas.net.Comment
import shop.bragateam.dramas.net.Session
import androidx.core.widget.doAfterTextChanged
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class CommentsSheet : BottomSheetDialogFragment() {
    var slug = ""

    val comments = mutableListOf<Comment>()
    val likedIds = hashSetOf<String>()
    val pendingIds = hashSetOf<String>()

    /**
     * The comment being answered. It is cleared when a comment is sent or when the input is
     * emptied, and the saved hint comes back each time.
     */
    var replyTo: Comment? = null

    var commentCount = 0

    var loading = false

    /**
     * A null cursor means there is no further page, and the scroll listener then stops asking for
     * more.
     */
    var nextCursor: Long? = null
    var onCountChanged: ((Int) -> Unit)? = null

    lateinit var adapter: MultiTypeAdapter
    lateinit var list: RecyclerView
    lateinit var loadingView: ProgressBar
    lateinit var emptyView: TextView
    lateinit var input: EditText
    var inputHint: CharSequence? = null

    /**
     * An index that is out of range does nothing. The like is changed in place and redrawn before
     * the request is made, so the screen does not wait for the server.
     */
    fun toggleLike(index: Int) {
        val comment = comments.getOrNull(index) ?: return
        if (!Session.isLogged) {
            val authSheet = AuthFragment()
            authSheet.onSuccess = { toggleLike(index) }
            authSheet.show(parentFragmentManager, "auth")
        } else {
            val liked = !comment.liked
            // The count moves by one and is clamped at zero. For example, likes 0 with liked false
            // becomes likes 1 and liked true, and a negative result is stored as 0.
            val likes = comment.likes + if (liked) 1 else -1
            comments[index] = comment.copy(likes = if (likes < 0) 0 else likes, liked = liked)
            adapter.notifyItemChanged(index)
            lifecycleScope.launch {
                CommentLikeSender(comment, liked).send()
            }
        }
    }

    fun submitComment() {
        // Blank or whitespace-only text is ignored before the login check, so the auth sheet only
        // opens when there is something to post.
        val text = input.text?.toString()?.trim().orEmpty()
        if (text.isEmpty()) return
        if (!Session.isLogged) {
            val authSheet = AuthFragment()
            authSheet.onSuccess = { submitComment() }
            authSheet.show(parentFragmentManager, "auth")
            return
        }
        // Replies always attach to the top-level comment of the thread.
        val parent = replyTo?.let { if (it.parent.isNotEmpty()) it.parent else it.id } ?: ""
        // If the target is a reply whose parent is "a", the post goes under "a". If the target is
        // a top-level comment "b", the post goes under "b". With no target, the parent is empty.
        input.setText("")
        replyTo = null
        input.hint = inputHint
        lifecycleScope.launch {
            commentPostJob(this@CommentsSheet, text, parent)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.sheet_comments, container, false)
    }

    override fun onStart() {
        super.onStart()
        // The sheet's container view is made transparent so the layout's own background shows.
        val bottomSheet = view?.parent as? View
        bottomSheet?.setBackgroundColor(Color.TRANSPARENT)
        val window = dialog?.window

        window?.setSoftInputMode(
            16
        )
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // A missing "slug" argument leaves slug empty.
        slug = arguments?.getString("slug").orEmpty()

        view.findViewById<View>(R.id.cClose).setOnClickListener {
            dismiss()
        }
        list = view.findViewById<RecyclerView>(R.id.cList)!!
        loadingView = view.findViewById<ProgressBar>(R.id.cLoading)!!
        emptyView = view.findViewById<TextView>(R.id.cEmpty)!!

        input = view.findViewById<EditText>(R.id.cInput)!!
        // The layout's original hint is saved so it can be put back after a reply is cancelled or
        // sent.
        inputHint = input.hint

        input.doAfterTextChanged {
            // Apagar todo o texto cancela a resposta em andamento.
            if (it.isNullOrEmpty() && replyTo != null) { replyTo = null; input.hint = inputHint }
        }

        adapter =
            MultiTypeAdapter(
                this,
                4,
            )
        val layoutManager = LinearLayoutManager(requireContext())
        list.layoutManager = layoutManager
        list.adapter = adapter

        list.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                    // Perto do fim carrega a próxima página, uma de cada vez.
                    val cursor = nextCursor ?: return
                    // For example, with 20 comments loaded, the next page is requested once item
                    // 15 or a later one is visible. The loading flag is set before the call so
                    // that further scroll events do not start a second request.
                    if (!loading && layoutManager.findLastVisibleItemPosition() >= comments.size - 5) { loading = true; loadComments(cursor) }
                }
            },
        )

        view.findViewById<View>(R.id.cSend).setOnClickListener {
            submitComment()
        }

        // The spinner is shown and the empty message hidden before the first load starts.
        loadingView.visibility = View.VISIBLE
        emptyView.visibility = View.GONE

        lifecycleScope.launch {
            runCommentsLoad()
        }
    }
}
