package shop.bragateam.dramas.ui

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bragaflix.bg.R
import kotlinx.coroutines.launch
import shop.bragateam.dramas.net.AdminCard
import unnamed.AdminListLoader
import unnamed.ClickActionListener2
import unnamed.MultiTypeAdapter
import unnamed.ScrollListener

/**
 * Admin list of the accounts behind one counter ("filter" extra: all, vip, online, banned, hoje),
 * loaded page by page with the saved admin token. Tapping an account returns its uid to the admin
 * screen as the "uid" result extra.
 */
class AdminListActivity : AppCompatActivity() {
    /** Admin token saved by the admin screen (sent as X-Admin-Token). */
    @JvmField var token: String = ""
    @JvmField var filter: String = "all"
    @JvmField var page: Int = START_PAGE
    @JvmField var loading: Boolean = false
    @JvmField var hasMore: Boolean = true
    @JvmField val items = ArrayList<AdminCard>()

    lateinit var titleTv: TextView
    lateinit var loader: View
    lateinit var empty: TextView
    lateinit var list: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_admin_list)
        token = getSharedPreferences("admin_prefs", MODE_PRIVATE).getString("token", null).orEmpty()
        // Without a saved token there is nothing this screen may load.
        if (token.isBlank()) {
            finish()
            return
        }
        filter = intent.getStringExtra("filter") ?: "all"
        titleTv = findViewById<TextView>(R.id.alTitle)!!
        loader = findViewById<View>(R.id.alLoading)!!
        empty = findViewById<TextView>(R.id.alEmpty)!!
        list = findViewById<RecyclerView>(R.id.alList)!!
        titleTv.text = intent.getStringExtra("title") ?: "Usuários"
        findViewById<View>(R.id.alBack)!!.setOnClickListener(ClickActionListener2(this, 0))
        list.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        list.adapter = MultiTypeAdapter(this, 1)
        list.addOnScrollListener(ScrollListener(this, 0))
        loadItems()
    }

    /** Loads the next page; ignored while a page is loading or after the last one. */
    fun loadItems() {
        if (loading || !hasMore) return
        loading = true
        loader.visibility = View.VISIBLE
        lifecycleScope.launch { AdminListLoader(this@AdminListActivity) }
    }

    companion object {
        const val START_PAGE = 0
    }
}
