package unnamed

import android.view.ViewGroup
import androidx.fragment.app.g
import java.security.cert.Certificate
import java.security.cert.X509Certificate
import shop.bragateam.dramas.ui.ThoughtBubbleView
import shop.bragateam.dramas.ui.VipActivity

/**
 * Runs one of several deferred actions chosen by kind, which also decides how context, arg0 and
 * arg1 are cast.
 */
class DeferredAction(val context: Any, val arg0: Any, val arg1: Any, val kind: Int) : () -> Any {

    // Forma usada pelas ações com dois textos: o primeiro vai em arg1, o segundo em arg0.
    constructor(kind: Int, context: Any, firstText: String, secondText: String) :
        this(context, secondText, firstText, kind)

    override fun invoke(): Any {
        when (kind) {
            0 -> {
                val gen = context as TrustHolder
                val ext = gen.cleaner
                val chain = arg0 as List<Certificate>

                // Without a cleaner the chain is returned as given. Every element must be an
                // X509Certificate, or the cast throws.
                val result = ext?.clean(arg1 as String, chain) ?: chain
                return result.map { it as X509Certificate }
            }
            1 -> {
                (context as g).f.e(arg0 as ViewGroup, arg1)
                return Unit
            }
            2 -> {
                val gen = context as TrustHolder
                // Unlike kind 0, this needs a cleaner. A null one throws.
                val ext = gen.cleaner!!
                val chainSrc = arg0 as ChainSource
                val certs = chainSrc.certificates()

                val hostReq = arg1 as RequestHolder
                return ext.clean(hostReq.target.host, certs)
            }
            3 -> {
                val adapter = context as HomeRowAdapter

                // arg1 goes first and arg0 second, undoing the swap made by the two-text
                // constructor.
                adapter.callback.onItemClick(arg1 as String, arg0 as String)
                return Unit
            }
            4 -> {
                val bubble = context as ThoughtBubbleView
                val theme = arg1 as String
                val text = arg0 as String
                bubble.setTheme(theme)
                bubble.text = "\uD83D\uDCAD  $text"
                bubble.show()
                return Unit
            }
            else -> {
                // Every kind other than 0 to 4 ends up here.
                val screen = context as VipActivity
                val token = arg1 as String
                val preapproval = arg0 as String
                screen.startPayment(token, preapproval)
                return Unit
            }
        }
    }
}
