/*
 * Hosts a payment page in a WebView. onCreate reads the "url" extra and closes at once if it is
 * missing or blank. Otherwise it wires the close and open-in-browser buttons, labels the payment
 * method, enables JavaScript and DOM storage, and loads the URL. CheckoutWebClient watches the
 * navigation and drives the progress bar. Back first walks the page's own history, and onDestroy
 * stops and destroys the WebView. isCallbackUrl tests whether a URL looks like a return page after
 * payment.
 */
package shop.bragateam.dramas.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import bragaflix.bg.R;

import java.util.Locale;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import unnamed.ActionClickListener2;
import unnamed.CheckoutWebClient;
import unnamed.ClickActionListener2;

@SuppressLint({"SetJavaScriptEnabled"})
public final class CheckoutActivity extends AppCompatActivity {
    public WebView webView;

    // The URL is lowercased with Locale.ROOT so that case and the device locale do not affect
    // matching. A match needs one of two fixed host strings plus any of the path keywords. For
    // example, a URL on the second host ending in "/Retorno?x=1" lowercases to contain "retorno"
    // and returns true. A URL containing "obrigado" on any other host returns false. The
    // "…/obrigado" check is already covered by the plain "obrigado" check.
    public static final boolean isCallbackUrl(String str) {
        Locale locale = Locale.ROOT;
        String lowerCase = str.toLowerCase(locale);
        Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
        return (StringsKt.contains(lowerCase, "streamhub.example", false) || StringsKt.contains(lowerCase, "storefront.example", false)) && (StringsKt.contains(lowerCase, "video-store", false) || StringsKt.contains(lowerCase, "streamhub.example/obrigado", false) || StringsKt.contains(lowerCase, "obrigado", false) || StringsKt.contains(lowerCase, "sucesso", false) || StringsKt.contains(lowerCase, "retorno", false) || StringsKt.contains(lowerCase, "status", false) || StringsKt.contains(lowerCase, "callback", false));
    }

    @Override
    public final void onBackPressed() {
        // webView stays null when onCreate finished early for a blank URL; in that case Back goes
        // straight to the default behaviour.
        WebView webView2 = this.webView;
        WebView webView3 = null;
        if (webView2 != null) {
            WebView webView4 = this.webView;
            if (webView4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("web");
            } else {
                webView3 = webView4;
            }
            // Back steps through the WebView's page history first, and the activity closes only
            // when there is no earlier page.
            if (webView3.canGoBack()) {
                WebView webView5 = this.webView;
                if (webView5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("web");
                } else {
                    webView3 = webView5;
                }
                webView3.goBack();
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // FLAG_SECURE blocks screenshots and screen recording of the payment page.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_checkout);
        String stringExtra = getIntent().getStringExtra("url");
        // Returning here skips all setup, so webView is never assigned; onBackPressed and
        // onDestroy both check for that.
        if (stringExtra == null || StringsKt.isBlank(stringExtra)) {
            finish();
            return;
        }
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.checkoutProgress);
        findViewById(R.id.checkoutClose).setOnClickListener(new ClickActionListener2(this, 5));
        // The browser button's listener receives the same checkout URL that the WebView loads.
        findViewById(R.id.checkoutBrowser).setOnClickListener(new ActionClickListener2(this, 7, stringExtra));
        String stringExtra2 = getIntent().getStringExtra("method");
        // The value "cripto" selects the crypto label and any other value selects the card label.
        // When the extra is absent, the pill keeps the text set in the layout.
        if (stringExtra2 != null) {
            ((TextView) findViewById(R.id.checkoutMethodPill)).setText(stringExtra2.equals("cripto") ? "₿ Cripto" : "InfinitePay");
        }
        View findViewById = findViewById(R.id.web);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        WebView webView2 = (WebView) findViewById;
        this.webView = webView2;
        WebSettings settings = webView2.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Multiple windows are turned off here, while scripts are still allowed to request that
        // windows open.
        settings.setSupportMultipleWindows(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // The value -1 is WebSettings.LOAD_DEFAULT, which keeps the normal cache behaviour.
        settings.setCacheMode(-1);
        WebView webView3 = this.webView;
        if (webView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("web");
            webView3 = null;
        }
        webView3.setWebChromeClient(new WebChromeClient());
        WebView webView4 = this.webView;
        if (webView4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("web");
            webView4 = null;
        }
        // CheckoutWebClient receives this activity and the progress bar so it can act on page
        // loads.
        webView4.setWebViewClient(new CheckoutWebClient(this, progressBar));
        WebView webView5 = this.webView;
        if (webView5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("web");
            webView5 = null;
        }
        webView5.loadUrl(stringExtra);
    }

    @Override
    public final void onDestroy() {
        // The null check covers the early finish in onCreate, when no WebView was ever assigned.
        WebView webView2 = this.webView;
        if (webView2 != null) {
            if (webView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("web");
                webView2 = null;
            }
            // Loading is stopped before destroy so no page work is still running when the WebView
            // is released.
            webView2.stopLoading();
            WebView webView3 = this.webView;
            if (webView3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("web");
                webView3 = null;
            }
            webView3.destroy();
        }
        super.onDestroy();
    }
}
