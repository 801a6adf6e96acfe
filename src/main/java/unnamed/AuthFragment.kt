package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.lifecycleScope
import bragaflix.bg.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * Login / register bottom sheet ("auth"). The tabs switch [registerMode]; the submit button runs
 * LoginFormListener, which validates and calls submitAuth. After a successful login or
 * registration [onSuccess] runs and the sheet closes.
 */
class AuthFragment : BottomSheetDialogFragment() {

    /** Runs after a successful login or registration, before the sheet is dismissed. */
    @JvmField
    var onSuccess: (() -> Any?)? = null

    /** Java callers that set the callback through a setter. */
    fun setOnSuccess(callback: (() -> Any?)?) {
        onSuccess = callback
    }

    /** true on the "Criar conta" tab (e-mail, @usuário and password), false on "Entrar". */
    @JvmField
    var registerMode: Boolean = false

    private var handleCheck: Job? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.sheet_auth, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val tabLogin = view.findViewById<TextView>(R.id.authTabLogin)!!
        val tabRegister = view.findViewById<TextView>(R.id.authTabRegister)!!
        val userLayout = view.findViewById<TextInputLayout>(R.id.authUserLayout)!!
        val userInput = view.findViewById<TextInputEditText>(R.id.authUser)!!
        val userStatus = view.findViewById<TextView>(R.id.authUserStatus)!!
        val emailInput = view.findViewById<TextInputEditText>(R.id.authEmail)!!
        val passLayout = view.findViewById<TextInputLayout>(R.id.authPassLayout)!!
        val passInput = view.findViewById<TextInputEditText>(R.id.authPass)!!
        val error = view.findViewById<TextView>(R.id.authError)!!
        val submit = view.findViewById<Button>(R.id.authSubmit)!!
        val help = view.findViewById<TextView>(R.id.authHelp)!!

        val switchTo = { register: Boolean ->
            registerMode = register
            error.visibility = View.GONE
            userStatus.visibility = View.GONE
            applyMode(tabLogin, this, tabRegister, userLayout, passLayout, submit, help)
        }
        tabLogin.setOnClickListener { switchTo(false) }
        tabRegister.setOnClickListener { switchTo(true) }
        view.findViewById<View>(R.id.authSocial)!!.setOnClickListener(ClickActionListener2(this, 1))

        // While registering, the typed @usuário is checked with the server after a short pause.
        userInput.doAfterTextChanged { text ->
            handleCheck?.cancel()
            val handle = text?.toString()?.trim()?.lowercase(Locale.US).orEmpty()
            if (!registerMode || handle.length < 3) {
                userStatus.visibility = View.GONE
                return@doAfterTextChanged
            }
            handleCheck = viewLifecycleOwner.lifecycleScope.launch {
                delay(450)
                checkUsername(handle, userStatus, this@AuthFragment)
            }
        }

        submit.setOnClickListener(
            LoginFormListener(emailInput, passInput, userInput, this, error, submit, tabLogin, tabRegister, userLayout, passLayout, help)
        )
        applyMode(tabLogin, this, tabRegister, userLayout, passLayout, submit, help)
    }

    /** Shows [message] in [view]: neon when [ok], red otherwise. */
    fun showError(view: TextView, message: String, ok: Boolean) {
        view.text = message
        view.setTextColor(if (ok) ContextCompat.getColor(view.context, R.color.neon) else 0xFFFF5A5F.toInt())
        view.visibility = View.VISIBLE
    }

    companion object {
        /** Brings tabs, the @usuário field, the password hint, the button and the help text in line with the mode. */
        @JvmStatic
        fun applyMode(
            tabLogin: TextView,
            fragment: AuthFragment,
            tabRegister: TextView,
            userLayout: TextInputLayout,
            passLayout: TextInputLayout,
            submit: Button,
            help: TextView,
        ) {
            val register = fragment.registerMode
            val on = ContextCompat.getColor(tabLogin.context, R.color.neon)
            val off = ContextCompat.getColor(tabLogin.context, R.color.text_dim)
            tabLogin.setTextColor(if (register) off else on)
            tabRegister.setTextColor(if (register) on else off)
            userLayout.visibility = if (register) View.VISIBLE else View.GONE
            passLayout.hint = if (register) "Crie uma senha (mín. 6)" else "Senha"
            submit.isEnabled = true
            submit.text = if (register) "Criar conta" else "Entrar"
            help.text = if (register) "Já tem conta? Toque em Entrar." else "Entre com seu e-mail ou @usuário."
        }
    }
}
