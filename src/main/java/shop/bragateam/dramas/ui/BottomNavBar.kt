package shop.bragateam.dramas.ui

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import unnamed.DispatchingCallback

/**
 * Barra de navegação de baixo da Home: Início, Feed, Salas, Mensagens e Perfil. setOnItem recebe o
 * índice da aba tocada; setActive destaca uma aba; setUnread põe o selo de não lidas em Mensagens.
 * O padding de baixo acompanha o inset da barra de gestos/navegação do sistema.
 */
class BottomNavBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    /** Inset de baixo do sistema, atualizado por DispatchingCallback.onApplyWindowInsets. */
    @JvmField var bottomInset = 0

    private val density = resources.displayMetrics.density
    private val tabs = listOf("🏠" to "Início", "🎬" to "Feed", "🍿" to "Salas", "💬" to "Mensagens", "👤" to "Perfil")
    private val icons = ArrayList<TextView>()
    private val labels = ArrayList<TextView>()
    private val badge: TextView
    private var onItem: ((Int) -> Unit)? = null
    var active = -1
        private set

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        setBackgroundColor(0xF20B0612.toInt())
        var messagesBadge: TextView? = null
        tabs.forEachIndexed { index, (emoji, label) ->
            val cell = FrameLayout(context)
            val column = LinearLayout(context)
            column.orientation = VERTICAL
            column.gravity = Gravity.CENTER
            val pad = (6 * density).toInt()
            column.setPadding(0, pad, 0, pad)
            val icon = TextView(context)
            icon.text = emoji
            icon.textSize = 20f
            icon.gravity = Gravity.CENTER
            val text = TextView(context)
            text.text = label
            text.textSize = 11f
            text.gravity = Gravity.CENTER
            column.addView(icon)
            column.addView(text)
            cell.addView(column, FrameLayout.LayoutParams(-1, -2, Gravity.CENTER))
            if (label == "Mensagens") {
                val b = TextView(context)
                b.textSize = 10f
                b.typeface = Typeface.DEFAULT_BOLD
                b.setTextColor(0xFFFFFFFF.toInt())
                b.gravity = Gravity.CENTER
                val h = (4 * density).toInt()
                b.setPadding(h, 0, h, 0)
                b.background = GradientDrawable().apply { cornerRadius = 999f; setColor(0xFFFF1744.toInt()) }
                b.visibility = View.GONE
                val lp = FrameLayout.LayoutParams(-2, (16 * density).toInt(), Gravity.TOP or Gravity.CENTER_HORIZONTAL)
                lp.leftMargin = (18 * density).toInt()
                lp.topMargin = (2 * density).toInt()
                cell.addView(b, lp)
                messagesBadge = b
            }
            cell.isClickable = true
            cell.setOnClickListener { onItem?.invoke(index) }
            addView(cell, LayoutParams(0, -2, 1f))
            icons.add(icon)
            labels.add(text)
        }
        badge = messagesBadge!!
        setActive(0)
        ViewCompat.setOnApplyWindowInsetsListener(this, DispatchingCallback(this, 0))
    }

    fun setOnItem(listener: (Int) -> Unit) {
        onItem = listener
    }

    /** Destaca a aba index (cor cheia e negrito); as outras ficam esmaecidas. */
    fun setActive(index: Int) {
        active = index
        for (i in labels.indices) {
            val on = i == index
            labels[i].setTextColor(if (on) 0xFFFFFFFF.toInt() else 0xFF8E84A0.toInt())
            labels[i].typeface = if (on) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
            icons[i].alpha = if (on) 1f else 0.6f
        }
    }

    /** Selo de Mensagens: some com 0, mostra "99+" acima de 99. */
    fun setUnread(count: Int) {
        if (count <= 0) {
            badge.visibility = View.GONE
        } else {
            badge.text = if (count > 99) "99+" else count.toString()
            badge.visibility = View.VISIBLE
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The system bar inset is added below the tabs, so they stay above the gesture area.
        if (paddingBottom != bottomInset) setPadding(paddingLeft, paddingTop, paddingRight, bottomInset)
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
