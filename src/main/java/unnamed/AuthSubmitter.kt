/*
 * Sends a register or login request, chosen by registerMode, and on success runs onSuccess and
 * closes the fragment; otherwise it shows an error, re-enables the button and reapplies the
 * current mode to the tabs and inputs.
 */
package unnamed

import android.widget.Button
import android.widget.TextView

import com.google.android.material.textfield.TextInputLayout

import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.net.AuthResp
import shop.bragateam.dramas.net.Session

suspend fun AuthFragment.submitAuth(
    email: String,
    password: String,
    displayName: String,
    error: TextView,
    btn: Button,
    tabLogin: TextView,
    tabRegister: TextView,
    emailInput: TextInputLayout,
    passwordInput: TextInputLayout,
    help: TextView,
) {
    var resp: AuthResp? = null
    var failure: String? = null
    try {
        resp = if (registerMode) Session.register(email, password, displayName)
        else Session.login(email, password, true)
    } catch (e: Exception) {
        // Exceptions become a message here rather than escaping.
        failure = Api.errorOf(e)
    }
    if (resp?.ok == 1) {
        onSuccess?.invoke()
        dismiss()
    } else {
        // The server's error wins over the exception text, and the fixed text is used only when
        // neither exists.
        val msg = resp?.error ?: failure ?: "Não deu certo. Tenta de novo."
        showError(error, msg, false)
        btn.isEnabled = true
        AuthFragment.applyMode(tabLogin, this, tabRegister, emailInput, passwordInput, btn, help)
    }
}
