/*
 * Checks the auth form on click and, if every check passes, locks the submit button and hands the
 * values to submitAuth in a coroutine. Email and username are trimmed, and the username is
 * lowercased. The fragment's registerMode picks between registration checks and login checks. The
 * first failing check shows its message through the fragment and stops the click there. Most of
 * the views are held only to pass them on to submitAuth.
 */
package unnamed;

import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.lifecycle.LifecycleOwnerKt;

import java.util.Locale;
import java.util.regex.Pattern;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class LoginFormListener implements View.OnClickListener {
    public final TextInputEditText emailInput, passwordInput, usernameInput;
    public final AuthFragment fragment;
    public final TextView errorText;
    public final Button submitButton;
    public final TextView infoText, helpText;
    public final TextInputLayout usernameLayout, passwordLayout;
    public final TextView messageView;

    public LoginFormListener(TextInputEditText emailInput, TextInputEditText passwordInput, TextInputEditText usernameInput, AuthFragment fragment, TextView errorText, Button submitButton, TextView infoText, TextView helpText, TextInputLayout usernameLayout, TextInputLayout passwordLayout, TextView messageView) {
        this.emailInput = emailInput;
        this.passwordInput = passwordInput;
        this.usernameInput = usernameInput;
        this.fragment = fragment;
        this.errorText = errorText;
        this.submitButton = submitButton;
        this.infoText = infoText;
        this.helpText = helpText;
        this.usernameLayout = usernameLayout;
        this.passwordLayout = passwordLayout;
        this.messageView = messageView;
    }

    @Override
    public final void onClick(View view) {
        AuthFragment fragment = this.fragment;
        // Null text becomes an empty string for each field, so the later checks reject it with a
        // message instead of throwing.
        Editable email2 = this.emailInput.getText();
        String email = "";
        if (email2 != null) {
            email = StringsKt.trim(email2.toString()).toString();
        }
        Editable password2 = this.passwordInput.getText();
        String password = "";
        if (password2 != null) {
            // The password is not trimmed, so leading and trailing spaces count toward its length.
            password = password2.toString();
        }
        Editable username2 = this.usernameInput.getText();
        String username = "";
        if (username2 != null) {
            username = StringsKt.trim(username2.toString()).toString().toLowerCase(Locale.US);
        }
        // In login mode the username is never validated, and only a non-empty email field is
        // required before the password check.
        if (fragment.registerMode) {
            if (!Pattern.compile("[a-z0-9_]{3,20}").matcher(username).matches()) {
                fragment.showError(this.errorText, "Escolha um @usuário: 3 a 20 letras minúsculas, números ou _.", false);
                return;
            }
            // This only requires both characters to appear somewhere in the text, so "a.b@c"
            // passes.
            if (!StringsKt.contains(email, "@", false) || !StringsKt.contains(email, ".", false)) {
                fragment.showError(this.errorText, "E-mail inválido.", false);
                return;
            }
        } else if (email.length() == 0) {
            fragment.showError(this.errorText, "Digite seu e-mail ou usuário.", false);
            return;
        }
        // Applies in both modes: a five-character password is rejected and a six-character one is
        // accepted.
        if (password.length() < 6) {
            fragment.showError(this.errorText, "A senha precisa de 6 caracteres.", false);
            return;
        }
        // Hiding the error and disabling the button before the launch keeps further clicks from
        // reaching this listener while the button stays disabled.
        this.errorText.setVisibility(View.GONE);
        this.submitButton.setEnabled(false);
        this.submitButton.setText("Aguarde…");
        // Runs the submission in the fragment's view lifecycle scope
        final String email3 = email, password3 = password, username3 = username;
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment.getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> AuthSubmitterKt.submitAuth(fragment, email3, password3, username3, this.errorText, this.submitButton, this.infoText, this.helpText, this.usernameLayout, this.passwordLayout, this.messageView, c));
    }
}
