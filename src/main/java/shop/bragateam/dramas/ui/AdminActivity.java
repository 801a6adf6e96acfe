/*
 * Runs an administration screen that signs in with an admin token, then shows account counters, a
 * list of recent accounts, an account search and a detail card for one selected account. onCreate
 * must run first, because it builds the binding that every other method reads. It wires each
 * button to a listener and then either resumes a saved session or shows the login box. Each action
 * (login, search, plan change, mute) runs as a coroutine in the activity's lifecycle scope. Those
 * actions share the busy flag, the selected card and the card list, and each sets busy before
 * launching so a second tap while it is set is ignored.
 */
package shop.bragateam.dramas.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import okhttp3.ResponseBody;

import retrofit2.HttpException;
import retrofit2.Response;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

import bragaflix.bg.R;

import shop.bragateam.dramas.net.AdminCard;
import shop.bragateam.dramas.net.AdminStats;

import unnamed.AdminBinding;
import unnamed.AdminClickListener;
import unnamed.AdminLoginJobKt;
import unnamed.AdminMuteToggle;
import unnamed.AdminRecentLoader;
import unnamed.AdminSearchCoroutineKt;
import unnamed.AdminStatsLoaderKt;
import unnamed.AdminVipJob2;
import unnamed.AnimatedBackgroundDrawable;
import unnamed.AnimatorUpdateHandler;
import unnamed.DevMode;
import unnamed.DispatchRunnable;
import unnamed.DispatchingCallback;
import unnamed.LoadAdminStatsKt;
import unnamed.MultiActionLambda;
import unnamed.MultiTypeAdapter;
import unnamed.ProfileHost;
import unnamed.ClickListener3;

public final class AdminActivity extends ProfileHost {

    /**
     * Holds every view looked up in onCreate and is null until then. Each method checks it and
     * throws the Kotlin uninitialized-property exception, so calling any UI method before onCreate
     * has built it fails at once instead of touching a missing view.
     */
    public AdminBinding binding;

    /**
     * The card last passed to showCard. changePlan does nothing while it is null, and
     * updateDevToggle keeps the dev button hidden until a card has been selected.
     */
    public AdminCard selectedCard;
    /**
     * Set in onCreate from the cached or stored dev-mode value. showCard and updateDevToggle read
     * it to decide whether the dev button is shown and how the dev toggle pill is labelled and
     * coloured.
     */
    public boolean devMode = false;
    /**
     * Guard shared by login, search, toggleMute and changePlan. Each returns early while it is
     * true and sets it through setBusy before launching work, so the flag and the loading spinner
     * always change together.
     */
    public boolean busy = false;
    public String searchQuery = "";
    /**
     * The admin token accepted by the server (sent as X-Admin-Token). Set by the login and the
     * saved-session check once the stats call succeeds.
     */
    public String token = "";

    /**
     * Built lazily on the first getPrefs call, so no preferences are opened until onCreate asks
     * for the saved token.
     */
    public final Lazy prefs = LazyKt.lazy(new MultiActionLambda(this, 0));

    /**
     * Registered while the activity is being constructed. The Activity Result API requires
     * registration before the activity reaches the started state; results are handed to the
     * dispatching callback.
     */
    public final ActivityResultLauncher launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new DispatchingCallback(this, 0));

    /**
     * Accounts backing the recent list. onCardUpdated uses an index into this list directly as the
     * adapter position, so the adapter must show the cards in this same order.
     */
    public final ArrayList<AdminCard> cards = new ArrayList<>();

    public static final int DEFAULT_MODE;

    static {
        DEFAULT_MODE = 0;
    }

    /**
     * Formats a timestamp as day/month/year in the pt-BR locale and the device's default time
     * zone. Zero or negative input returns "?". Values of 10^10 or more are treated as
     * milliseconds; smaller ones as seconds. For example, 1700000000 is scaled to 1700000000000
     * before formatting, while 1700000000000 is used as is. A new SimpleDateFormat is built on
     * every call, so there is no shared formatter state.
     */
    public static String formatDate(long j) {
        if (j <= 0) {
            return "?";
        }
        // values below 10^10 are timestamps in seconds
        if (j < 10000000000L) {
            j *= 1000;
        }
        String format = new SimpleDateFormat("dd/MM/yyyy", new Locale("pt", "BR")).format(new Date(j));
        Intrinsics.checkNotNullExpressionValue(format, "format(...)");
        return format;
    }

    /**
     * Same seconds-or-milliseconds rule and "?" result as formatDate, but adds a 24-hour time. The
     * quoted 'às' is a literal in the pattern, so it is printed verbatim between the date and the
     * time instead of being read as pattern letters.
     */
    public static String formatDateTime(long j) {
        if (j <= 0) {
            return "?";
        }
        // values below 10^10 are timestamps in seconds
        if (j < 10000000000L) {
            j *= 1000;
        }
        String format = new SimpleDateFormat("dd/MM/yyyy 'às' HH:mm", new Locale("pt", "BR")).format(new Date(j));
        Intrinsics.checkNotNullExpressionValue(format, "format(...)");
        return format;
    }

    /**
     * Chooses a label for an account: the name if it is not blank, otherwise the handle exactly as
     * stored (any leading @ kept), otherwise "uid" plus the numeric uid. For example, a name of
     * three spaces, a null handle and uid 42 yield "uid 42". showCard applies a different fallback
     * for the card header.
     */
    public static String displayName(AdminCard adminCard) {
        String name = adminCard.getName();
        if (name != null) {
            // The double negation equals isBlank, so a name made only of whitespace is discarded
            // and the handle is tried next.
            if (!!StringsKt.isBlank(name)) {
                name = null;
            }
            if (name != null) {
                return name;
            }
        }
        String handle = adminCard.getHandle();
        if (handle == null) {
            return "uid " + adminCard.getUid();
        }
        return handle;
    }

    /**
     * Puts the click handler on the stat view's parent, so tapping anywhere on the counter tile
     * opens the filter, not just the number itself. If the parent is not a View, the handler goes
     * on the stat view instead. The listener receives the filter key and the title passed in by
     * onCreate.
     */
    public static final void bindStatFilter(AdminActivity adminActivity, View view, String str, String str2) {
        ViewParent parent = view.getParent();
        android.view.View view2 = parent instanceof android.view.View ? (android.view.View) parent : null;
        if (view2 == null) {
            view2 = view;
        }
        view2.setOnClickListener(new ClickListener3(adminActivity, str, str2, 0));
    }

    /**
     * Applies a refreshed card after an action. A null card changes nothing. Otherwise the card is
     * shown, then the list is searched by uid. For example, with list uids [5, 9, 12], an update
     * for uid 9 gives i = 1, replaces that entry and redraws row 1. An update for uid 7 gives i =
     * -1 and leaves the list alone, though the card is still displayed. In both cases the counters
     * are reloaded afterwards.
     */
    public static final void onCardUpdated(AdminActivity adminActivity, AdminCard adminCard) {
        if (adminCard == null) {
            adminActivity.getClass();
            return;
        }
        adminActivity.showCard(adminCard);
        ArrayList arrayList = adminActivity.cards;
        Iterator it = arrayList.iterator();
        int i = 0;
        while (true) {
            if (!it.hasNext()) {
                i = -1;
                break;
            } else if (((AdminCard) it.next()).getUid() == adminCard.getUid()) {
                break;
            } else {
                i++;
            }
        }
        // Only an existing entry is replaced; a card whose uid is not in the list is never
        // inserted into it.
        if (i >= 0) {
            arrayList.set(i, adminCard);
            AdminBinding adminBinding = adminActivity.binding;
            if (adminBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("b");
                throw null;
            }
            // getAdapter can return null if no adapter has been set yet, so the row refresh is
            // skipped in that case instead of throwing.
            RecyclerView.Adapter adapter = adminBinding.recentsList.getAdapter();
            if (adapter != null) {
                adapter.notifyItemChanged(i);
            }
        }
        // The stats load is launched on every non-null update, whether or not the card was in the
        // list, so the counter tiles are fetched again after each account change.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(adminActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> LoadAdminStatsKt.loadAdminStats(adminActivity, c));
    }

    /**
     * Builds the user-facing message for a failed HTTP call. It first tries the server's error
     * body as a JSON object with an "error" member; if that yields nothing it falls back to a text
     * based on the status code. For example, a 500 response whose body is {"error":"x"} returns
     * "x", and a 403 with a plain-text body returns "Token inválido.".
     */
    public static final String errorMessage(AdminActivity adminActivity, HttpException e) {
        String body;
        adminActivity.getClass();
        String str = null;
        // Reading the error body can fail, and OkHttp bodies can only be read once. Any exception
        // here just leaves body null so the code-based fallback is used.
        try {
            Response httpResponse = e.response();
            if (httpResponse != null) {
                ResponseBody responseBody = httpResponse.errorBody();
                body = null;
                if (responseBody != null) {
                    body = responseBody.string();
                }
            } else {
                body = null;
            }
        } catch (Exception unused) {
            body = null;
        }
        try {
            // Any exception while parsing or reading the member, such as a body that is not a JSON
            // object, is swallowed and leaves str null.
            JsonObject errorEnvelope = JsonParser.parseString(body).getAsJsonObject();
            if (errorEnvelope != null) {
                JsonElement errorDetail = errorEnvelope.get("error");
                if (errorDetail != null) {
                    str = errorDetail.getAsString();
                }
            }
        } catch (Exception unused2) {
        }
        if (str == null) {
            int i = e.code();
            // Fallback by status code: 403 gives "Token inválido.", 404 gives "Não encontrado.",
            // and any other code is embedded in the text, so 502 becomes "Erro 502 no servidor.".
            str = i != 403 ? i != 404 ? "Erro " + i + " no servidor." : "Não encontrado." : "Token inválido.";
        }
        return str;
    }

    public static final void loadRecents(AdminActivity adminActivity) {
        AdminBinding adminBinding = adminActivity.binding;
        if (adminBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
            throw null;
        }
        // The empty-state label doubles as a loading message: it is made visible with "Carregando
        // as contas…" before the loader coroutine starts.
        adminBinding.recentsEmpty.setVisibility(View.VISIBLE);
        AdminBinding adminBinding2 = adminActivity.binding;
        if (adminBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
            throw null;
        }
        adminBinding2.recentsEmpty.setText("Carregando as contas…");
        // The recent-accounts loader runs in the lifecycle scope, so it is cancelled if the
        // activity is destroyed before it finishes.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(adminActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> new AdminRecentLoader(adminActivity).load(c));
    }

    public static final void showStats(AdminActivity adminActivity, AdminStats adminStats) {
        AdminBinding adminBinding = adminActivity.binding;
        if (adminBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
            throw null;
        }
        // Each of the five counters starts its own count-up animation from 0; all of them run at
        // the same time with the same duration.
        TextView textView = adminBinding.stTotal;
        Intrinsics.checkNotNullExpressionValue(textView, "stTotal");
        animateCount(textView, adminStats.getTotal());
        AdminBinding adminBinding2 = adminActivity.binding;
        if (adminBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
            throw null;
        }
        TextView textView2 = adminBinding2.stVip;
        Intrinsics.checkNotNullExpressionValue(textView2, "stVip");
        animateCount(textView2, adminStats.getVip());
        AdminBinding adminBinding3 = adminActivity.binding;
        if (adminBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
            throw null;
        }
        TextView textView3 = adminBinding3.stOnline;
        Intrinsics.checkNotNullExpressionValue(textView3, "stOnline");
        animateCount(textView3, adminStats.getOnline());
        AdminBinding adminBinding4 = adminActivity.binding;
        if (adminBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
            throw null;
        }
        TextView textView4 = adminBinding4.stBan;
        Intrinsics.checkNotNullExpressionValue(textView4, "stBan");
        animateCount(textView4, adminStats.getBanidos());
        AdminBinding adminBinding5 = adminActivity.binding;
        if (adminBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
            throw null;
        }
        TextView textView5 = adminBinding5.stHoje;
        Intrinsics.checkNotNullExpressionValue(textView5, "stHoje");
        animateCount(textView5, adminStats.getHoje());
    }

    public static final void showPanel(AdminActivity adminActivity) {
        AdminBinding adminBinding = adminActivity.binding;
        if (adminBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
            throw null;
        }
        // Switches from the login box to the panel. showLogin does the reverse, so exactly one of
        // the two boxes is visible after either call.
        adminBinding.loginBox.setVisibility(View.GONE);
        AdminBinding adminBinding2 = adminActivity.binding;
        if (adminBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
            throw null;
        }
        adminBinding2.panelBox.setVisibility(View.VISIBLE);
    }

    public static void animateCount(TextView textView, int i) {
        // Zero or negative totals skip the animator and show "0" straight away, so a negative
        // total is displayed as 0.
        if (i <= 0) {
            textView.setText("0");
            return;
        }
        // For a positive total, counts from 0 up to i over 900 ms. The decelerating interpolator
        // makes the digits slow down near the end, and the update handler writes each intermediate
        // value into the text view. For i = 250 the label passes through increasing values and
        // finishes on 250.
        ValueAnimator ofInt = ValueAnimator.ofInt(0, i);
        ofInt.setDuration(900L);
        ofInt.setInterpolator(new DecelerateInterpolator());
        ofInt.addUpdateListener(new AnimatorUpdateHandler(textView, 0));
        ofInt.start();
    }

    public final void search() {
        AdminBinding adminBinding = this.binding;
        if (adminBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
            throw null;
        }
        // The query is trimmed, and the search field's filter limits it to 60 characters. A null
        // editable is treated as an empty string.
        Editable text = adminBinding.searchField.getText();
        String str = null;
        if (text != null) {
            String obj = text.toString();
            if (obj != null) {
                str = StringsKt.trim(obj).toString();
            }
        }
        if (str == null) {
            str = "";
        }
        // An empty query only shows the hint toast. A query typed while busy is dropped silently,
        // with no toast.
        if (str.length() == 0) {
            Toast.makeText(this, "Digite uid, @usuário, #membro ou e-mail.", Toast.LENGTH_SHORT).show();
        } else if (this.busy) {
        } else {
            setBusy(true);
            hideKeyboard();
            // The lambda needs an effectively final variable, and str was reassigned above, so it
            // is copied first.
            final String query = str;
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> AdminSearchCoroutineKt.adminSearch(this, query, c));
        }
    }

    /**
     * Mutes or unmutes an account from the dossier dialog. wasMuted is the state the dialog
     * showed, so the request asks for the opposite.
     */
    public final void toggleMute(AdminCard adminCard, boolean wasMuted) {
        // Ignored while another action is running. Otherwise busy is set before the coroutine
        // starts, so a second tap cannot launch a duplicate request.
        if (this.busy) {
            return;
        }
        setBusy(true);
        // The request flag is the negation of wasMuted. For example, if the dialog showed the
        // account as muted (true), the job is built with false. Only the uid is passed, not the
        // selected card.
        AdminMuteToggle toggle = new AdminMuteToggle(!wasMuted, this, adminCard.getUid());
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> toggle.toggle(c));
    }

    /**
     * Opens the coordinates of the dossier in a maps app. Without one the tap shows a toast.
     */
    public final void openMap(double lat, double lon) {
        try {
            // The coordinates appear both in the geo path and in the q parameter, so map apps that
            // honour the query drop a pin there. With lat 1.5 and lon 2.25 the URI is
            // "geo:1.5,2.25?q=1.5,2.25". The broad catch also covers the case where no app can
            // handle the intent.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + lat + "," + lon + "?q=" + lat + "," + lon)));
        } catch (Exception unused) {
            Toast.makeText(this, "Nenhum app de mapas encontrado.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Brings the account card into view after a search from the list screen filled it.
     */
    public final void revealName() {
        AdminBinding adminBinding = this.binding;
        if (adminBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
            throw null;
        }
        // getTop is measured inside the card's parent. This scroll therefore lands on the card
        // only when that parent is the scroll view's content.
        adminBinding.admScroll.smoothScrollTo(0, adminBinding.userCard.getTop());
    }

    public final SharedPreferences getPrefs() {
        // The first call runs the lazy initializer; later calls return the same SharedPreferences
        // instance.
        return (SharedPreferences) this.prefs.getValue();
    }

    public final void changePlan(int i) {
        // The plan change needs a selected account, and returns silently when none has been shown
        // yet.
        AdminCard adminCard = this.selectedCard;
        if (adminCard == null) {
            return;
        }
        if (this.busy) {
            return;
        }
        setBusy(true);
        // The card and the int argument are captured when the coroutine is launched. Selecting
        // another account afterwards does not change which account this job updates.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> new AdminVipJob2(this, adminCard, i).invoke(c));
    }

    public final void hideKeyboard() {
        Object systemService = getSystemService(Context.INPUT_METHOD_SERVICE);
        // A missing or unexpected input-method service is tolerated: the cast yields null and
        // nothing happens.
        InputMethodManager inputMethodManager = systemService instanceof InputMethodManager ? (InputMethodManager) systemService : null;
        if (inputMethodManager != null) {
            AdminBinding adminBinding = this.binding;
            if (adminBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("b");
                throw null;
            }
            // Hiding uses the root view's window token, so it works whichever field currently has
            // focus.
            inputMethodManager.hideSoftInputFromWindow(adminBinding.root.getWindowToken(), 0);
        }
    }

    public final void login() {
        AdminBinding adminBinding = this.binding;
        if (adminBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
            throw null;
        }
        // The token is trimmed before use, and the token field's filter limits it to 80
        // characters.
        Editable text = adminBinding.tokenField.getText();
        String str = null;
        if (text != null) {
            String obj = text.toString();
            if (obj != null) {
                str = StringsKt.trim(obj).toString();
            }
        }
        if (str == null) {
            str = "";
        }
        // An empty token shows a toast, and a tap while busy is ignored. Only the remaining case
        // changes the button text and starts verification.
        if (str.length() == 0) {
            Toast.makeText(this, "Digite o token secreto.", Toast.LENGTH_SHORT).show();
        } else if (this.busy) {
        } else {
            setBusy(true);
            AdminBinding adminBinding2 = this.binding;
            if (adminBinding2 != null) {
                // The button text is changed to a waiting label here; nothing in this method
                // restores it.
                adminBinding2.loginBtn.setText("⏳ Verificando…");
                final String tok = str;
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> AdminLoginJobKt.adminLogin(tok, this, c));
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("b");
            throw null;
        }
    }

    /**
     * Inflates the layout, looks up each required view by id and builds the binding; a missing
     * view throws at the end. After that it installs the animated background, input limits and
     * click handlers, loads dev mode, sets up the recent list and counter tiles, and finally
     * either resumes a stored session or shows the login box.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        boolean devModeOn = false;
        super.onCreate(bundle);
        // Inflated without a parent and not attached, so the returned root is the view passed to
        // setContentView below.
        View inflate = getLayoutInflater().inflate(R.layout.activity_admin, (ViewGroup) null, false);
        // i2 always holds the id currently being looked up. When a lookup returns null the nested
        // ifs fall through to the final throw, which names that id.
        int i2 = R.id.admBack;
        ImageButton imageButton = (ImageButton) ViewBindings.findChildViewById(inflate, R.id.admBack);
        if (imageButton != null) {
            i2 = R.id.admDevToggle;
            TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.admDevToggle);
            if (textView != null) {
                i2 = R.id.admLoading;
                ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(inflate, R.id.admLoading);
                if (progressBar != null) {
                    i2 = R.id.admScroll;
                    ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(inflate, R.id.admScroll);
                    if (scrollView != null) {
                        i2 = R.id.admSub;
                        // admSub and loginHint are only checked for presence; they are not kept in
                        // the binding.
                        if (((TextView) ViewBindings.findChildViewById(inflate, R.id.admSub)) != null) {
                            i2 = R.id.admTitle;
                            TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, R.id.admTitle);
                            if (textView2 != null) {
                                i2 = R.id.bcBtn;
                                TextView textView3 = (TextView) ViewBindings.findChildViewById(inflate, R.id.bcBtn);
                                if (textView3 != null) {
                                    i2 = R.id.bcField;
                                    EditText editText = (EditText) ViewBindings.findChildViewById(inflate, R.id.bcField);
                                    if (editText != null) {
                                        i2 = R.id.btnBan;
                                        TextView textView4 = (TextView) ViewBindings.findChildViewById(inflate, R.id.btnBan);
                                        if (textView4 != null) {
                                            i2 = R.id.btnDelete;
                                            TextView textView5 = (TextView) ViewBindings.findChildViewById(inflate, R.id.btnDelete);
                                            if (textView5 != null) {
                                                i2 = R.id.btnDev;
                                                TextView textView6 = (TextView) ViewBindings.findChildViewById(inflate, R.id.btnDev);
                                                if (textView6 != null) {
                                                    i2 = R.id.btnLife;
                                                    TextView textView7 = (TextView) ViewBindings.findChildViewById(inflate, R.id.btnLife);
                                                    if (textView7 != null) {
                                                        i2 = R.id.btnM7;
                                                        TextView textView8 = (TextView) ViewBindings.findChildViewById(inflate, R.id.btnM7);
                                                        if (textView8 != null) {
                                                            i2 = R.id.btnP30;
                                                            TextView textView9 = (TextView) ViewBindings.findChildViewById(inflate, R.id.btnP30);
                                                            if (textView9 != null) {
                                                                i2 = R.id.btnP7;
                                                                TextView textView10 = (TextView) ViewBindings.findChildViewById(inflate, R.id.btnP7);
                                                                if (textView10 != null) {
                                                                    i2 = R.id.exitPanel;
                                                                    TextView textView11 = (TextView) ViewBindings.findChildViewById(inflate, R.id.exitPanel);
                                                                    if (textView11 != null) {
                                                                        i2 = R.id.loginBox;
                                                                        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.loginBox);
                                                                        if (linearLayout != null) {
                                                                            i2 = R.id.loginBtn;
                                                                            TextView textView12 = (TextView) ViewBindings.findChildViewById(inflate, R.id.loginBtn);
                                                                            if (textView12 != null) {
                                                                                i2 = R.id.loginHint;
                                                                                if (((TextView) ViewBindings.findChildViewById(inflate, R.id.loginHint)) != null) {
                                                                                    i2 = R.id.panelBox;
                                                                                    LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.panelBox);
                                                                                    if (linearLayout2 != null) {
                                                                                        i2 = R.id.recentsEmpty;
                                                                                        TextView textView13 = (TextView) ViewBindings.findChildViewById(inflate, R.id.recentsEmpty);
                                                                                        if (textView13 != null) {
                                                                                            i2 = R.id.recentsList;
                                                                                            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(inflate, R.id.recentsList);
                                                                                            if (recyclerView != null) {
                                                                                                i2 = R.id.searchBtn;
                                                                                                TextView textView14 = (TextView) ViewBindings.findChildViewById(inflate, R.id.searchBtn);
                                                                                                if (textView14 != null) {
                                                                                                    i2 = R.id.searchField;
                                                                                                    EditText editText2 = (EditText) ViewBindings.findChildViewById(inflate, R.id.searchField);
                                                                                                    if (editText2 != null) {
                                                                                                        i2 = R.id.stBan;
                                                                                                        TextView textView15 = (TextView) ViewBindings.findChildViewById(inflate, R.id.stBan);
                                                                                                        if (textView15 != null) {
                                                                                                            i2 = R.id.stHoje;
                                                                                                            TextView textView16 = (TextView) ViewBindings.findChildViewById(inflate, R.id.stHoje);
                                                                                                            if (textView16 != null) {
                                                                                                                i2 = R.id.stOnline;
                                                                                                                TextView textView17 = (TextView) ViewBindings.findChildViewById(inflate, R.id.stOnline);
                                                                                                                if (textView17 != null) {
                                                                                                                    i2 = R.id.stTotal;
                                                                                                                    TextView textView18 = (TextView) ViewBindings.findChildViewById(inflate, R.id.stTotal);
                                                                                                                    if (textView18 != null) {
                                                                                                                        i2 = R.id.stVip;
                                                                                                                        TextView textView19 = (TextView) ViewBindings.findChildViewById(inflate, R.id.stVip);
                                                                                                                        if (textView19 != null) {
                                                                                                                            i2 = R.id.tokenField;
                                                                                                                            EditText editText3 = (EditText) ViewBindings.findChildViewById(inflate, R.id.tokenField);
                                                                                                                            if (editText3 != null) {
                                                                                                                                i2 = R.id.uAvatar;
                                                                                                                                TextView textView20 = (TextView) ViewBindings.findChildViewById(inflate, R.id.uAvatar);
                                                                                                                                if (textView20 != null) {
                                                                                                                                    i2 = R.id.uChipBan;
                                                                                                                                    TextView textView21 = (TextView) ViewBindings.findChildViewById(inflate, R.id.uChipBan);
                                                                                                                                    if (textView21 != null) {
                                                                                                                                        i2 = R.id.uChipRole;
                                                                                                                                        TextView textView22 = (TextView) ViewBindings.findChildViewById(inflate, R.id.uChipRole);
                                                                                                                                        if (textView22 != null) {
                                                                                                                                            i2 = R.id.uChipVip;
                                                                                                                                            TextView textView23 = (TextView) ViewBindings.findChildViewById(inflate, R.id.uChipVip);
                                                                                                                                            if (textView23 != null) {
                                                                                                                                                i2 = R.id.uEmail;
                                                                                                                                                TextView textView24 = (TextView) ViewBindings.findChildViewById(inflate, R.id.uEmail);
                                                                                                                                                if (textView24 != null) {
                                                                                                                                                    i2 = R.id.uHandle;
                                                                                                                                                    TextView textView25 = (TextView) ViewBindings.findChildViewById(inflate, R.id.uHandle);
                                                                                                                                                    if (textView25 != null) {
                                                                                                                                                        i2 = R.id.uMeta;
                                                                                                                                                        TextView textView26 = (TextView) ViewBindings.findChildViewById(inflate, R.id.uMeta);
                                                                                                                                                        if (textView26 != null) {
                                                                                                                                                            i2 = R.id.uName;
                                                                                                                                                            TextView textView27 = (TextView) ViewBindings.findChildViewById(inflate, R.id.uName);
                                                                                                                                                            if (textView27 != null) {
                                                                                                                                                                i2 = R.id.userCard;
                                                                                                                                                                LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.userCard);
                                                                                                                                                                if (linearLayout3 != null) {
                                                                                                                                                                    // The constructor arguments are positional and most
                                                                                                                                                                    // share the TextView type. A reordering here would
                                                                                                                                                                    // compile but bind views to the wrong fields, so
                                                                                                                                                                    // this order must follow AdminBinding's parameter
                                                                                                                                                                    // order exactly.
                                                                                                                                                                    this.binding = new AdminBinding((LinearLayout) inflate, imageButton, textView, progressBar, scrollView, textView2, textView3, editText, textView4, textView5, textView6, textView7, textView8, textView9, textView10, textView11, linearLayout, textView12, linearLayout2, textView13, recyclerView, textView14, editText2, textView15, textView16, textView17, textView18, textView19, editText3, textView20, textView21, textView22, textView23, textView24, textView25, textView26, textView27, linearLayout3);
                                                                                                                                                                    setContentView(inflate);
                                                                                                                                                                    // The animated background is optional: any exception
                                                                                                                                                                    // while installing it is swallowed and the layout
                                                                                                                                                                    // keeps its own background. The first child of the
                                                                                                                                                                    // content frame is the root just set.
                                                                                                                                                                    try {
                                                                                                                                                                        ViewGroup viewGroup = (ViewGroup) findViewById(android.R.id.content);
                                                                                                                                                                        android.view.View childAt = viewGroup != null ? viewGroup.getChildAt(0) : null;
                                                                                                                                                                        if (childAt != null) {
                                                                                                                                                                            AnimatedBackgroundDrawable animatedBackgroundDrawable = new AnimatedBackgroundDrawable(this);
                                                                                                                                                                            childAt.setBackground(animatedBackgroundDrawable);
                                                                                                                                                                            // Posted so that it runs after the view has been
                                                                                                                                                                            // attached and laid out, with the same drawable that
                                                                                                                                                                            // was just set as the background.
                                                                                                                                                                            childAt.post(new DispatchRunnable(childAt, 23, animatedBackgroundDrawable));
                                                                                                                                                                        }
                                                                                                                                                                    } catch (Exception unused) {
                                                                                                                                                                    }
                                                                                                                                                                    AdminBinding adminBinding = this.binding;
                                                                                                                                                                    if (adminBinding == null) {
                                                                                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("b");
                                                                                                                                                                        throw null;
                                                                                                                                                                    }
                                                                                                                                                                    adminBinding.admBack.setOnClickListener(new AdminClickListener(this, 0));
                                                                                                                                                                    AdminBinding adminBinding2 = this.binding;
                                                                                                                                                                    if (adminBinding2 == null) {
                                                                                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("b");
                                                                                                                                                                        throw null;
                                                                                                                                                                    }
                                                                                                                                                                    View textView28 = adminBinding2.admTitle;
                                                                                                                                                                    Intrinsics.checkNotNullExpressionValue(textView28, "admTitle");
                                                                                                                                                                    // Work on the title is posted to run after layout,
                                                                                                                                                                    // receiving both the title view and the activity.
                                                                                                                                                                    textView28.post(new DispatchRunnable(textView28, 0, this));
                                                                                                                                                                    AdminBinding adminBinding3 = this.binding;
                                                                                                                                                                    if (adminBinding3 == null) {
                                                                                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("b");
                                                                                                                                                                        throw null;
                                                                                                                                                                    }
                                                                                                                                                                    // setFilters replaces any filters already on the
                                                                                                                                                                    // field. The three fields end up capped at 80, 60
                                                                                                                                                                    // and 300 characters respectively.
                                                                                                                                                                    adminBinding3.tokenField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(80)});
                                                                                                                                                                    AdminBinding adminBinding4 = this.binding;
                                                                                                                                                                    if (adminBinding4 == null) {
                                                                                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("b");
                                                                                                                                                                        throw null;
                                                                                                                                                                    }
                                                                                                                                                                    adminBinding4.searchField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(60)});
                                                                                                                                                                    AdminBinding adminBinding5 = this.binding;
                                                                                                                                                                    if (adminBinding5 == null) {
                                                                                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("b");
                                                                                                                                                                        throw null;
                                                                                                                                                                    }
                                                                                                                                                                    adminBinding5.bcField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(300)});
                                                                                                                                                                    AdminBinding adminBinding6 = this.binding;
                                                                                                                                                                    if (adminBinding6 == null) {
                                                                                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("b");
                                                                                                                                                                        throw null;
                                                                                                                                                                    }
                                                                                                                                                                    adminBinding6.loginBtn.setOnClickListener(new AdminClickListener(this, 11));
                                                                                                                                                                    AdminBinding adminBinding7 = this.binding;
                                                                                                                                                                    if (adminBinding7 == null) {
                                                                                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("b");
                                                                                                                                                                        throw null;
                                                                                                                                                                    }
                                                                                                                                                                    // Returning true consumes every editor action on the
                                                                                                                                                                    // token field, including Enter key events. A second
                                                                                                                                                                    // call while the first login is running is stopped
                                                                                                                                                                    // by the busy check in login.
                                                                                                                                                                    adminBinding7.tokenField.setOnEditorActionListener((v, actionId, event) -> { login(); return true; });
                                                                                                                                                                    AdminBinding adminBinding8 = this.binding;
                                                                                                                                                                    if (adminBinding8 == null) {
                                                                                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("b");
                                                                                                                                                                        throw null;
                                                                                                                                                                    }
                                                                                                                                                                    adminBinding8.searchBtn.setOnClickListener(new AdminClickListener(this, 12));
                                                                                                                                                                    AdminBinding adminBinding9 = this.binding;
                                                                                                                                                                    if (adminBinding9 == null) {
                                                                                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("b");
                                                                                                                                                                        throw null;
                                                                                                                                                                    }
                                                                                                                                                                    // Same pattern as the token field: every editor
                                                                                                                                                                    // action on the search field runs search, and the
                                                                                                                                                                    // busy check absorbs repeats.
                                                                                                                                                                    adminBinding9.searchField.setOnEditorActionListener((v, actionId, event) -> { search(); return true; });
                                                                                                                                                                    AdminBinding adminBinding10 = this.binding;
                                                                                                                                                                    if (adminBinding10 == null) {
                                                                                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("b");
                                                                                                                                                                        throw null;
                                                                                                                                                                    }
                                                                                                                                                                    // Each action button gets the same listener class
                                                                                                                                                                    // with its own index, so that one listener class
                                                                                                                                                                    // handles all of these buttons.
                                                                                                                                                                    adminBinding10.btnP7.setOnClickListener(new AdminClickListener(this, 1));
                                                                                                                                                                    AdminBinding adminBinding11 = this.binding;
                                                                                                                                                                    if (adminBinding11 == null) {
                                                                                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("b");
                                                                                                                                                                        throw null;
                                                                                                                                                                    }
                                                                                                                                                                    adminBinding11.btnP30.setOnClickListener(new AdminClickListener(this, 2));
                                                                                                                                                                    AdminBinding adminBinding12 = this.binding;
                                                                                                                                                                    if (adminBinding12 == null) {
                                                                                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("b");
                                                                                                                                                                        throw null;
                                                                                                                                                                    }
                                                                                                                                                                    adminBinding12.btnM7.setOnClickListener(new AdminClickListener(this, 3));
                                                                                                                                                                    AdminBinding adminBinding13 = this.binding;
                                                                                                                                                                    if (adminBinding13 == null) {
                                                                                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("b");
                                                                                                                                                                        throw null;
                                                                                                                                                                    }
                                                                                                                                                                    adminBinding13.btnLife.setOnClickListener(new AdminClickListener(this, 4));
                                                                                                                                                                    AdminBinding adminBinding14 = this.binding;
                                                                                                                                                                    if (adminBinding14 == null) {
                                                                                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("b");
                                                                                                                                                                        throw null;
                                                                                                                                                                    }
                                                                                                                                                                    adminBinding14.btnBan.setOnClickListener(new AdminClickListener(this, 5));
                                                                                                                                                                    AdminBinding adminBinding15 = this.binding;
                                                                                                                                                                    if (adminBinding15 == null) {
                                                                                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("b");
                                                                                                                                                                        throw null;
                                                                                                                                                                    }
                                                                                                                                                                    adminBinding15.btnDelete.setOnClickListener(new AdminClickListener(this, 6));
                                                                                                                                                                    // dev mode is cached process-wide after the first read
                                                                                                                                                                    Boolean bool = DevMode.cached;
                                                                                                                                                                    if (bool != null) {
                                                                                                                                                                        devModeOn = bool.booleanValue();
                                                                                                                                                                    } else {
                                                                                                                                                                        // Read from the "devmode" preferences file, key
                                                                                                                                                                        // "on", defaulting to false. If reading throws, dev
                                                                                                                                                                        // mode stays off and the cache is left unset, so a
                                                                                                                                                                        // later creation tries again.
                                                                                                                                                                        try {
                                                                                                                                                                            boolean z = getSharedPreferences("devmode", 0).getBoolean("on", false);
                                                                                                                                                                            DevMode.cached = Boolean.valueOf(z);
                                                                                                                                                                            devModeOn = z;
                                                                                                                                                                        } catch (Throwable unused2) {
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                    // Must be assigned before updateDevToggle runs
                                                                                                                                                                    // below, since that method styles the toggle from
                                                                                                                                                                    // this field.
                                                                                                                                                                    this.devMode = devModeOn;
                                                                                                                                                                    AdminBinding adminBinding16 = this.binding;
                                                                                                                                                                    if (adminBinding16 == null) {
                                                                                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("b");
                                                                                                                                                                        throw null;
                                                                                                                                                                    }
                                                                                                                                                                    adminBinding16.btnDev.setOnClickListener(new AdminClickListener(this, 7));
                                                                                                                                                                    AdminBinding adminBinding17 = this.binding;
                                                                                                                                                                    if (adminBinding17 == null) {
                                                                                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("b");
                                                                                                                                                                        throw null;
                                                                                                                                                                    }
                                                                                                                                                                    adminBinding17.admDevToggle.setOnClickListener(new AdminClickListener(this, 8));
                                                                                                                                                                    // At this point no card is selected, so this call
                                                                                                                                                                    // always hides the dev button, whatever the dev-mode
                                                                                                                                                                    // value.
                                                                                                                                                                    updateDevToggle();
                                                                                                                                                                    AdminBinding adminBinding18 = this.binding;
                                                                                                                                                                    if (adminBinding18 == null) {
                                                                                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("b");
                                                                                                                                                                        throw null;
                                                                                                                                                                    }
                                                                                                                                                                    // A vertical, non-reversed layout, so row index i in
                                                                                                                                                                    // the list matches index i in cards.
                                                                                                                                                                    adminBinding18.recentsList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
                                                                                                                                                                    AdminBinding adminBinding19 = this.binding;
                                                                                                                                                                    if (adminBinding19 == null) {
                                                                                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("b");
                                                                                                                                                                        throw null;
                                                                                                                                                                    }
                                                                                                                                                                    // The adapter is given the activity; onCardUpdated
                                                                                                                                                                    // later reaches it through getAdapter to refresh
                                                                                                                                                                    // single rows.
                                                                                                                                                                    adminBinding19.recentsList.setAdapter(new MultiTypeAdapter(this, 0));
                                                                                                                                                                    AdminBinding adminBinding20 = this.binding;
                                                                                                                                                                    if (adminBinding20 == null) {
                                                                                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("b");
                                                                                                                                                                        throw null;
                                                                                                                                                                    }
                                                                                                                                                                    TextView textView29 = adminBinding20.stTotal;
                                                                                                                                                                    Intrinsics.checkNotNullExpressionValue(textView29, "stTotal");
                                                                                                                                                                    // Each counter tile is paired with a filter key
                                                                                                                                                                    // ("all", "vip", "online", "banned", "hoje") and the
                                                                                                                                                                    // title shown for that filtered view.
                                                                                                                                                                    bindStatFilter(this, textView29, "all", "Todos os usuários");
                                                                                                                                                                    AdminBinding adminBinding21 = this.binding;
                                                                                                                                                                    if (adminBinding21 == null) {
                                                                                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("b");
                                                                                                                                                                        throw null;
                                                                                                                                                                    }
                                                                                                                                                                    TextView textView30 = adminBinding21.stVip;
                                                                                                                                                                    Intrinsics.checkNotNullExpressionValue(textView30, "stVip");
                                                                                                                                                                    bindStatFilter(this, textView30, "vip", "VIPs");
                                                                                                                                                                    AdminBinding adminBinding22 = this.binding;
                                                                                                                                                                    if (adminBinding22 == null) {
                                                                                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("b");
                                                                                                                                                                        throw null;
                                                                                                                                                                    }
                                                                                                                                                                    TextView textView31 = adminBinding22.stOnline;
                                                                                                                                                                    Intrinsics.checkNotNullExpressionValue(textView31, "stOnline");
                                                                                                                                                                    bindStatFilter(this, textView31, "online", "Online agora");
                                                                                                                                                                    AdminBinding adminBinding23 = this.binding;
                                                                                                                                                                    if (adminBinding23 == null) {
                                                                                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("b");
                                                                                                                                                                        throw null;
                                                                                                                                                                    }
                                                                                                                                                                    TextView textView32 = adminBinding23.stBan;
                                                                                                                                                                    Intrinsics.checkNotNullExpressionValue(textView32, "stBan");
                                                                                                                                                                    bindStatFilter(this, textView32, "banned", "Banidos");
                                                                                                                                                                    AdminBinding adminBinding24 = this.binding;
                                                                                                                                                                    if (adminBinding24 == null) {
                                                                                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("b");
                                                                                                                                                                        throw null;
                                                                                                                                                                    }
                                                                                                                                                                    TextView textView33 = adminBinding24.stHoje;
                                                                                                                                                                    Intrinsics.checkNotNullExpressionValue(textView33, "stHoje");
                                                                                                                                                                    bindStatFilter(this, textView33, "hoje", "Novos hoje");
                                                                                                                                                                    AdminBinding adminBinding25 = this.binding;
                                                                                                                                                                    if (adminBinding25 == null) {
                                                                                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("b");
                                                                                                                                                                        throw null;
                                                                                                                                                                    }
                                                                                                                                                                    // The broadcast and exit buttons are wired the same
                                                                                                                                                                    // way as the others, with their own listener
                                                                                                                                                                    // indices.
                                                                                                                                                                    adminBinding25.bcBtn.setOnClickListener(new AdminClickListener(this, 9));
                                                                                                                                                                    AdminBinding adminBinding26 = this.binding;
                                                                                                                                                                    if (adminBinding26 == null) {
                                                                                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("b");
                                                                                                                                                                        throw null;
                                                                                                                                                                    }
                                                                                                                                                                    adminBinding26.exitPanel.setOnClickListener(new AdminClickListener(this, 10));
                                                                                                                                                                    // A stored non-blank token resumes the session. The
                                                                                                                                                                    // login box is hidden and busy is set, so login and
                                                                                                                                                                    // search are blocked while the stored token is
                                                                                                                                                                    // checked through the stats call. The early return
                                                                                                                                                                    // keeps showLogin from running.
                                                                                                                                                                    String string = getPrefs().getString("token", null);
                                                                                                                                                                    if (string != null && !StringsKt.isBlank(string)) {
                                                                                                                                                                        AdminBinding adminBinding27 = this.binding;
                                                                                                                                                                        if (adminBinding27 == null) {
                                                                                                                                                                            Intrinsics.throwUninitializedPropertyAccessException("b");
                                                                                                                                                                            throw null;
                                                                                                                                                                        }
                                                                                                                                                                        adminBinding27.loginBox.setVisibility(View.GONE);
                                                                                                                                                                        setBusy(true);
                                                                                                                                                                        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> AdminStatsLoaderKt.loadAdminStats(string, this, c));
                                                                                                                                                                        return;
                                                                                                                                                                    }
                                                                                                                                                                    // With no stored token, or only whitespace, the
                                                                                                                                                                    // login box is shown and the panel hidden.
                                                                                                                                                                    showLogin();
                                                                                                                                                                    return;
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null. getResourceName turns the id
        // held in i2 into its package:type/name form for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i2)));
    }

    public final void showLogin() {
        AdminBinding adminBinding = this.binding;
        if (adminBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
            throw null;
        }
        // Shows the login box and hides the panel; this is the inverse of showPanel.
        adminBinding.loginBox.setVisibility(View.VISIBLE);
        AdminBinding adminBinding2 = this.binding;
        if (adminBinding2 != null) {
            adminBinding2.panelBox.setVisibility(View.GONE);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("b");
            throw null;
        }
    }

    public final void setBusy(boolean z) {
        // The flag and the spinner are updated together, so the spinner is visible exactly while
        // busy is true.
        this.busy = z;
        AdminBinding adminBinding = this.binding;
        if (adminBinding != null) {
            adminBinding.admLoading.setVisibility(z ? View.VISIBLE : View.GONE);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("b");
            throw null;
        }
    }

    public final void showCard(AdminCard adminCard) {
        // Recorded first so that updateDevToggle and changePlan see this card, then the card view
        // is made visible and filled.
        this.selectedCard = adminCard;
        AdminBinding adminBinding = this.binding;
        if (adminBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
            throw null;
        }
        adminBinding.userCard.setVisibility(View.VISIBLE);
        // Header name fallback: a non-blank name, otherwise the handle with one leading "@"
        // removed, otherwise "Usuário" plus the uid. For example, name null and handle "@zeta"
        // give "zeta".
        String name = adminCard.getName();
        if (name != null) {
            if (!!StringsKt.isBlank(name)) {
                name = null;
            }
        }
        if (name == null) {
            String handle = adminCard.getHandle();
            name = handle != null ? StringsKt.removePrefix(handle, "@") : "Usuário " + adminCard.getUid();
        }
        AdminBinding adminBinding2 = this.binding;
        if (adminBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
            throw null;
        }
        // The avatar is the first character of the trimmed name, upper-cased, so "zeta" shows "Z".
        // If the handle was exactly "@", the name becomes empty, firstOrNull returns null and the
        // person emoji is used.
        Character first = StringsKt.firstOrNull(StringsKt.trim(name).toString());
        String avatar = first != null ? String.valueOf(Character.toUpperCase(first.charValue())) : "👤";
        adminBinding2.uAvatar.setText(avatar);
        AdminBinding adminBinding3 = this.binding;
        if (adminBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
            throw null;
        }
        adminBinding3.uName.setText(name);
        // The handle line always starts with "@": one is added when missing, and a null handle
        // shows "@?". If there is no member id, the member number falls back to the uid, so uid 42
        // with no member id reads "Membro #42 · uid 42".
        String handle = adminCard.getHandle();
        if (handle != null) {
            if (!StringsKt.startsWith(handle, "@", false)) {
                handle = "@".concat(handle);
            }
        } else {
            handle = "@?";
        }
        AdminBinding adminBinding4 = this.binding;
        if (adminBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
            throw null;
        }
        Integer memberId = adminCard.getMemberId();
        adminBinding4.uHandle.setText(handle + " · Membro #" + (memberId != null ? memberId.intValue() : adminCard.getUid()) + " · uid " + adminCard.getUid());
        AdminBinding adminBinding5 = this.binding;
        if (adminBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
            throw null;
        }
        // A null email is shown as "sem e-mail" so the row never appears empty.
        String email = adminCard.getEmail();
        if (email == null) {
            email = "sem e-mail";
        }
        adminBinding5.uEmail.setText(email);
        AdminBinding adminBinding6 = this.binding;
        if (adminBinding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
            throw null;
        }
        // The role chip appears only for the exact string "owner"; a null role or any other value
        // hides it.
        adminBinding6.uChipRole.setVisibility(Intrinsics.areEqual(adminCard.getRole(), "owner") ? View.VISIBLE : View.GONE);
        // VIP accounts get the gold pill and colour; free accounts get the glass pill and dim
        // text, so each call resets all three of the chip's properties.
        if (adminCard.getVip()) {
            AdminBinding adminBinding7 = this.binding;
            if (adminBinding7 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("b");
                throw null;
            }
            adminBinding7.uChipVip.setBackgroundResource(R.drawable.admin_pill_gold);
            AdminBinding adminBinding8 = this.binding;
            if (adminBinding8 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("b");
                throw null;
            }
            adminBinding8.uChipVip.setTextColor(getColor(R.color.gold));
            AdminBinding adminBinding9 = this.binding;
            if (adminBinding9 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("b");
                throw null;
            }
            String vipText;
            // A lifetime VIP shows the crown label. Otherwise the server's ready-made end date is
            // used; when that is null, premiumUntil is formatted, which shows "?" if it is zero or
            // negative.
            if (adminCard.getVitalicio()) {
                vipText = "👑 VIP VITALÍCIO";
            } else {
                String validoAte = adminCard.getValidoAte();
                vipText = "⭐ VIP até ".concat(validoAte == null ? formatDate(adminCard.getPremiumUntil()) : validoAte);
            }
            adminBinding9.uChipVip.setText(vipText);
        } else {
            AdminBinding adminBinding10 = this.binding;
            if (adminBinding10 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("b");
                throw null;
            }
            adminBinding10.uChipVip.setBackgroundResource(R.drawable.admin_pill_glass);
            AdminBinding adminBinding11 = this.binding;
            if (adminBinding11 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("b");
                throw null;
            }
            adminBinding11.uChipVip.setTextColor(getColor(R.color.text_dim));
            AdminBinding adminBinding12 = this.binding;
            if (adminBinding12 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("b");
                throw null;
            }
            adminBinding12.uChipVip.setText("Conta grátis");
        }
        AdminBinding adminBinding13 = this.binding;
        if (adminBinding13 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
            throw null;
        }
        // The ban chip follows the banned flag on each call, so it is hidden again when an
        // unbanned card replaces a banned one.
        adminBinding13.uChipBan.setVisibility(adminCard.getBanned() ? View.VISIBLE : View.GONE);
        // Up to three lines are collected (plan, creation time, last seen), each included only
        // when present or positive. The trailing newline is removed by the trim below.
        StringBuilder sb = new StringBuilder();
        String plan = adminCard.getPlan();
        if (plan != null && !StringsKt.isBlank(plan)) {
            sb.append("💳 Plano: " + adminCard.getPlan() + "\n");
        }
        if (adminCard.getCreated() > 0) {
            sb.append("📅 Conta criada em " + formatDateTime(adminCard.getCreated()) + "\n");
        }
        if (adminCard.getLast() > 0) {
            sb.append("👀 Visto por último em ".concat(formatDateTime(adminCard.getLast())));
        }
        AdminBinding adminBinding14 = this.binding;
        if (adminBinding14 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
            throw null;
        }
        String sb2 = sb.toString();
        Intrinsics.checkNotNullExpressionValue(sb2, "toString(...)");
        // Trimming removes the newline left after the plan or creation line when the lines after
        // it are absent.
        adminBinding14.uMeta.setText(StringsKt.trim(sb2).toString());
        AdminBinding adminBinding15 = this.binding;
        if (adminBinding15 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
            throw null;
        }
        TextView textView = adminBinding15.uMeta;
        CharSequence text = textView.getText();
        // The meta view is hidden when nothing was collected, so an account with no plan and no
        // timestamps shows no blank area.
        textView.setVisibility(text != null && !StringsKt.isBlank(text) ? View.VISIBLE : View.GONE);
        // The ban button toggles between an unban label on a normal button and a ban label on a
        // danger button, matching the card's current banned state.
        if (adminCard.getBanned()) {
            AdminBinding adminBinding16 = this.binding;
            if (adminBinding16 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("b");
                throw null;
            }
            adminBinding16.btnBan.setText("✅ Desbanir");
            AdminBinding adminBinding17 = this.binding;
            if (adminBinding17 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("b");
                throw null;
            }
            adminBinding17.btnBan.setBackgroundResource(R.drawable.admin_btn);
            AdminBinding adminBinding18 = this.binding;
            if (adminBinding18 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("b");
                throw null;
            }
            adminBinding18.btnBan.setTextColor(getColor(R.color.dub));
        } else {
            AdminBinding adminBinding19 = this.binding;
            if (adminBinding19 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("b");
                throw null;
            }
            adminBinding19.btnBan.setText("⛔ Banir");
            AdminBinding adminBinding20 = this.binding;
            if (adminBinding20 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("b");
                throw null;
            }
            adminBinding20.btnBan.setBackgroundResource(R.drawable.admin_btn_danger);
            AdminBinding adminBinding21 = this.binding;
            if (adminBinding21 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("b");
                throw null;
            }
            adminBinding21.btnBan.setTextColor(getColor(R.color.white));
        }
        AdminBinding adminBinding22 = this.binding;
        if (adminBinding22 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
            throw null;
        }
        // Here the dev button depends only on devMode, because selectedCard was set at the top of
        // this method.
        adminBinding22.btnDev.setVisibility(this.devMode ? View.VISIBLE : View.GONE);
        AdminBinding adminBinding23 = this.binding;
        if (adminBinding23 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
            throw null;
        }
        // The start values are reset on every call, so the fade and scale from 96% run again even
        // when the card was already visible. The animation runs for 220 ms.
        adminBinding23.userCard.setAlpha(0.0f);
        AdminBinding adminBinding24 = this.binding;
        if (adminBinding24 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
            throw null;
        }
        adminBinding24.userCard.setScaleX(0.96f);
        AdminBinding adminBinding25 = this.binding;
        if (adminBinding25 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
            throw null;
        }
        adminBinding25.userCard.setScaleY(0.96f);
        AdminBinding adminBinding26 = this.binding;
        if (adminBinding26 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
            throw null;
        }
        adminBinding26.userCard.animate().alpha(1.0f).scaleX(1.0f).scaleY(1.0f).setDuration(220).start();
    }

    public final void updateDevToggle() {
        AdminBinding adminBinding = this.binding;
        if (adminBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
            throw null;
        }
        int i = View.VISIBLE;
        // The label, background and text colour of the toggle all follow devMode, so this method
        // must be called again whenever that field changes.
        String str = this.devMode ? "🛠️ DEV ✓" : "🛠️ DEV";
        adminBinding.admDevToggle.setText(str);
        AdminBinding adminBinding2 = this.binding;
        if (adminBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
            throw null;
        }
        adminBinding2.admDevToggle.setBackgroundResource(this.devMode ? R.drawable.admin_pill_gold : R.drawable.admin_pill_glass);
        AdminBinding adminBinding3 = this.binding;
        if (adminBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
            throw null;
        }
        adminBinding3.admDevToggle.setTextColor(getColor(this.devMode ? R.color.gold : R.color.text_dim));
        AdminBinding adminBinding4 = this.binding;
        if (adminBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
            throw null;
        }
        // The dev button is visible only when dev mode is on and a card is selected. For example,
        // after onCreate with dev mode on but no search yet, it stays hidden.
        if (!this.devMode || this.selectedCard == null) {
            i = View.GONE;
        }
        adminBinding4.btnDev.setVisibility(i);
    }
}
