package unnamed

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
            3 -> {
                val adapter = context as HomeRowAdapter

                // arg1 goes first and arg0 second, undoing the swap made by the two-text
                // constructor.
                adapter.callback.invoke(arg1 as String, arg0 as String)
                return Unit
            }
            4 -> {
                val bubble = context as ThoughtBubbleView
                val theme = arg1 as String
                val text = arg0 as String
                bubble.showMessage("\uD83D\uDCAD  $text", theme)
                return Unit
            }
            else -> {
                // Every kind other than 3 and 4 ends up here.
                val screen = context as VipActivity
                val token = arg1 as String
                val preapproval = arg0 as String
                screen.startPayment(token, preapproval)
                return Unit
            }
        }
    }
}
