/*
 * One click listener serves many controls of MainActivity, and the action code given at
 * construction picks its behavior. Codes 0 and 1 open the friends or notification screens for a
 * logged-in session and otherwise show the sign-in sheet. Codes 2 and 3 open the VIP screen, and 4
 * and 5 toggle or close the search bar. Code 6 builds a catalog picker dialog entirely in code, 7
 * opens the navigation drawer and starts an online-count job, 8 refreshes the home feed, and 9
 * opens the profile or sign-in. Branches that use activity.binding throw when it was never set.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.LifecycleOwnerKt;

import bragaflix.bg.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import shop.bragateam.dramas.net.Session;
import shop.bragateam.dramas.ui.FriendsActivity;
import shop.bragateam.dramas.ui.MainActivity;
import shop.bragateam.dramas.ui.NotificationCenterActivity;
import shop.bragateam.dramas.ui.VipActivity;

public final class MainClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final int action;


    public MainClickListener(MainActivity activity, int i) {
        this.action = i;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The fields are copied into locals once, so every branch and the lambdas below capture
        // the same activity and code.
        final MainActivity activity2 = this.activity;
        final int action = this.action;

        switch (action) {
            case 0:
                boolean promoShown = MainActivity.promoChecked;
                // checkNotNullParameter throws NullPointerException for a null activity, so each
                // branch fails before touching any view; the same check repeats in every case.
                Intrinsics.checkNotNullParameter(activity2, "");
                // Friends and notifications need a session; without one the auth sheet is shown
                // instead, and the click ends either way.
                if (Session.INSTANCE.isLogged()) {
                    activity2.startActivity(new Intent(activity2, FriendsActivity.class));
                    return;
                } else {
                    activity2.showAuthSheet();
                    return;
                }

                case 1:
                    boolean promoShown1 = MainActivity.promoChecked;
                    Intrinsics.checkNotNullParameter(activity2, "");
                    if (Session.INSTANCE.isLogged()) {
                        activity2.startActivity(new Intent(activity2, NotificationCenterActivity.class));
                        return;
                    } else {
                        activity2.showAuthSheet();
                        return;
                    }

            case 2:
                boolean promoShown2 = MainActivity.promoChecked;
                Intrinsics.checkNotNullParameter(activity2, "");
                // Codes 2 and 3 behave the same: both open VipActivity without checking the
                // session.
                activity2.startActivity(new Intent(activity2, VipActivity.class));
                return;
            case 3:
                boolean promoShown3 = MainActivity.promoChecked;
                Intrinsics.checkNotNullParameter(activity2, "");
                activity2.startActivity(new Intent(activity2, VipActivity.class));
                return;
            case 4:
                boolean promoShown4 = MainActivity.promoChecked;
                Intrinsics.checkNotNullParameter(activity2, "");

                // Code 4 is a toggle: a tap while search is open goes through closeSearch, the
                // same call code 5 makes.
                if (activity2.getSearchOpen()) {
                    activity2.closeSearch();
                } else {
                    // The open flag is set before the views change, so getSearchOpen already
                    // reports true if one of the binding checks below throws.
                    activity2.setSearchOpen(true);
                    NavBinding nav = activity2.binding;
                    if (nav != null) {
                        // Each access to binding is checked again and throws the
                        // uninitialized-property exception when null, so a half-set-up activity
                        // cannot silently skip the search bar.
                        nav.searchBar.setVisibility(View.VISIBLE);

                        NavBinding nav1 = activity2.binding;
                        if (nav1 != null) {
                            // The query field gets focus first, so the implicit keyboard request
                            // below applies to that field.
                            nav1.homeQuery.requestFocus();

                            Object service = activity2.getSystemService(Context.INPUT_METHOD_SERVICE);
                            // A missing input service, or one of another type, leaves imm null;
                            // the keyboard step is then skipped while the search bar stays open.
                            InputMethodManager imm = service instanceof InputMethodManager ? (InputMethodManager) service : null;

                            if (imm != null) {
                                NavBinding nav2 = activity2.binding;
                                if (nav2 != null) {
                                    imm.showSoftInput(nav2.homeQuery, InputMethodManager.SHOW_IMPLICIT);
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("");
                                    throw null;
                                }
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("");
                        throw null;
                    }
                }
                return;
            case 5:
                boolean promoShown5 = MainActivity.promoChecked;
                Intrinsics.checkNotNullParameter(activity2, "");
                activity2.closeSearch();
                return;
            case 6:
                final boolean promoShownDialog = MainActivity.promoChecked;
                final MainActivity activity5 = activity2;
                Intrinsics.checkNotNullParameter(activity5, "");

                final float d = activity5.getResources().getDisplayMetrics().density;

                // Each pair holds a catalog code first and a display label second; the dialog
                // lists the rows in the order of these pairs.
                Iterable pairs = (Iterable) activity5.getSearchKinds();

                // collectionSizeOrDefault gives the size when pairs is a Collection and 10
                // otherwise; it is used only as the initial capacity.
                ArrayList<String> codes = new ArrayList<String>(CollectionsKt.collectionSizeOrDefault(pairs, 10));
                for (final Pair o : (Iterable<Pair>) pairs) {
                    codes.add((String) o.getFirst());
                }

                Set<String> chosen = activity5.searchKindSet();

                final ArrayList<Boolean> detailed = new ArrayList<Boolean>(CollectionsKt.collectionSizeOrDefault(codes, 10));
                for (final String str : codes) {
                    detailed.add(chosen.contains(str));
                }

                // sel is aligned with codes by index: sel[i] is true when codes[i] is already in
                // the saved set. The row toggles and the apply listener share this one array.
                final boolean[] sel = new boolean[detailed.size()];
                Iterator it = detailed.iterator();
                int i2 = 0;

                while (it.hasNext()) {
                    Object next = it.next();
                    sel[i2] = ((Boolean) next).booleanValue();
                    i2++;
                }

                LinearLayout root = new LinearLayout(activity5);
                root.setOrientation(LinearLayout.VERTICAL);

                // Sizes are in dp scaled by density and truncated by the int cast; for example, at
                // density 2.0 dp22 is 44 px, dp20 is 40 px and dp16 is 32 px.
                final int dp22 = (int) (22 * d);
                final int dp20 = (int) (d * 20);
                final int dp16 = (int) (16 * d);

                root.setPadding(dp22, dp20, dp22, dp16);

                GradientDrawable gradientDrawable = new GradientDrawable();
                float f = dp22;
                gradientDrawable.setCornerRadius(f);
                gradientDrawable.setColor(-233173216);
                gradientDrawable.setStroke((int) (d * 2), -59580);

                // The rounded, stroked gradient drawn on root is the visible dialog shape; the
                // window background is cleared further down so that it shows.
                root.setBackground(gradientDrawable);
                root.setElevation(dp16);


                TextView textView = new TextView(activity5);
                textView.setText("🔎  Buscar em quais catálogos?");
                textView.setTextColor(-598374);
                textView.setTextSize(18.0f);

                Typeface typeface = textView.getTypeface();

                textView.setTypeface(typeface, Typeface.BOLD);
                    textView.setShadowLayer(14.0f, 0.0f, 0.0f, -1711335612);

                final int i5 = (int) (12 * d);

                textView.setPadding(0, 0, 0, i5);
                root.addView(textView);

                // The dialog is created before the rows are built, so the cancel and apply
                // listeners can capture it.
                final AlertDialog dialog = new AlertDialog.Builder(activity5).setView(root).create();
                Intrinsics.checkNotNullExpressionValue(dialog, "create(...)");

                Window window = dialog.getWindow();
                if (window != null) {
                    // A transparent window background removes the default dialog frame behind the
                    // rounded root.
                    window.setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(0));
                }

                    int m6 = 0;
                // m6 counts rows and matches positions in codes and sel. The negative check
                // catches int overflow of that counter.
                for (final Object item : pairs) {
                    int i6 = m6 + 1;

                    if (m6 < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }

                    Pair pair2 = (Pair) item;

                    LinearLayout chip = new LinearLayout(activity5);
                    chip.setOrientation(LinearLayout.HORIZONTAL);
                    chip.setGravity(Gravity.CENTER_VERTICAL);

                    final int dp13 = (int) (13 * d);

                    // Rows reuse the 12 dp value i5 for vertical padding, and the same value later
                    // sets the apply button's corner radius.
                    chip.setPadding(dp13, i5, dp13, i5);
                    chip.setClickable(true);

                    // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so each row spans the dialog
                    // width.
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
                    lp.topMargin = (int) (5 * d);

                    chip.setLayoutParams(lp);

                    TextView check = new TextView(activity5);
                    check.setTextColor(-49793);
                    check.setTextSize(18.0f);

                    Typeface typeface2 = check.getTypeface();

                    check.setTypeface(typeface2, Typeface.BOLD);

                    // styleKindToggle paints the row and its check mark from sel at index m6; here
                    // that is the initial value, and the tap handler below calls it again after
                    // each change.
                    MainActivity.Companion.styleKindToggle(d, m6, chip, check, sel);

                    TextView text = new TextView(activity5);
                    text.setText((CharSequence) pair2.getSecond());
                    text.setTextColor(-1);
                    text.setTextSize(15.5f);

                    Typeface typeface3 = text.getTypeface();
                    text.setTypeface(typeface3, Typeface.BOLD);

                    // Width 0 with weight 1 lets the label take all the space left of the check
                    // mark, which is added after it.
                    text.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));
                    chip.addView(text);
                    chip.addView(check);

                    // index copies m6 because a lambda can only capture an effectively final
                    // local, and m6 changes on every pass.
                    final int index = m6;
                    // Tapping a row flips its catalog and restyles the row and its mark.
                    chip.setOnClickListener(v -> {
                        // A tap changes only sel; nothing is passed on until apply is pressed.
                        sel[index] = !sel[index];
                        MainActivity.Companion.styleKindToggle(d, index, chip, check, sel);
                    });
                    root.addView(chip);

                    m6 = i6;
                }

                LinearLayout row = new LinearLayout(activity5);
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setGravity(8388629);
                row.setPadding(0, dp16, 0, 0);

                TextView cancel = new TextView(activity5);
                cancel.setText("Cancelar");
                cancel.setTextColor(-6643546);
                cancel.setTextSize(14.0f);

                final int dp10 = (int) (d * 10);
                cancel.setPadding(dp16, dp10, dp20, dp10);
                cancel.setClickable(true);
                // Cancel dismisses the dialog without handing sel to anyone, so the toggles are
                // dropped.
                cancel.setOnClickListener(v -> dialog.dismiss());
                row.addView(cancel);

                TextView apply = new TextView(activity5);
                apply.setText("✓ Aplicar");
                apply.setTextColor(-1);
                apply.setTextSize(14.5f);

                Typeface typeface4 = apply.getTypeface();

                apply.setTypeface(typeface4, Typeface.BOLD);

                final int dp11 = (int) (d * 11);
                apply.setPadding(dp22, dp11, dp22, dp11);

                apply.setClickable(true);

                GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{-59580, -49793});

                drawable.setCornerRadius(i5);
                apply.setBackground(drawable);
                // ActionClickListener gets the same codes list and the shared sel array, which
                // stay aligned by index, together with the dialog and code 6.
                apply.setOnClickListener(new ActionClickListener(codes, activity5, sel, dialog, 6));

                row.addView(apply);
                root.addView(row);

                // show runs first, and resizeDialog then adjusts the displayed dialog.
                dialog.show();
                Set tvNames = UiUtils.tvActivityNames;
                UiUtils.resizeDialog(dialog);
                return;
            case 7:
                boolean promoShown6 = MainActivity.promoChecked;
                Intrinsics.checkNotNullParameter(activity2, "");
                NavBinding nav3 = activity2.binding;
                if (nav3 != null) {
                    DrawerLayout drawerLayout = nav3.drawer;
                    View e = nav3.nav;
                    if (e != null) {
                        // A null nav view throws IllegalArgumentException instead of opening the
                        // drawer.
                        drawerLayout.openDrawer(e);
                        NavBinding nav4 = activity2.binding;
                        if (nav4 != null) {
                            // When header 0 or its navOnline view is missing, the drawer still
                            // opens and no counter job starts.
                            View drawerHeaderContainer = nav4.nav.getHeaderView(0);
                            if (drawerHeaderContainer != null) {
                                TextView navOnline = (TextView) drawerHeaderContainer.findViewById(R.id.navOnline);

                                if (navOnline != null) {
                                    // The job runs in the activity's lifecycle scope, so it is
                                    // cancelled when the activity is destroyed. Each click that
                                    // reaches this line launches another job.
                                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> OnlineCountJobKt.onlineCountJob(navOnline, c));
                                }
                                return;
                            }
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("");
                        throw null;
                    } else {
                        throw new IllegalArgumentException("No drawer view found with gravity START");
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("");
                    throw null;
                }

            case 8:
                boolean promoShown7 = MainActivity.promoChecked;
                Intrinsics.checkNotNullParameter(activity2, "");

                Toast.makeText(activity2, "Atualizando… ✨", Toast.LENGTH_SHORT).show();

                NavBinding nav5 = activity2.binding;
                if (nav5 != null) {
                    // The feed scrolls to the top before loadHome(true) and refreshRecent run, so
                    // the reloaded content appears from its first row.
                    nav5.rows.scrollToPosition(0);
                    activity2.loadHome(true);
                    activity2.refreshRecent();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("");
                throw null;

            case 9:
                boolean promoShown8 = MainActivity.promoChecked;
                Intrinsics.checkNotNullParameter(activity2, "");
                // Code 9 delegates the choice between profile and sign-in entirely to the
                // activity.
                activity2.openProfileOrAuth();
                return;

            default:
                // Actions 0 to 9 are the only ones used.
                return;
        }

    }

}
