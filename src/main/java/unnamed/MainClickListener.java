package unnamed;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;

import bragaflix.bg.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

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
        final MainActivity activity2 = this.activity;
        final int action = this.action;

        switch (action) {
            case 0:
                boolean promoShown = MainActivity.promoShown;
                Intrinsics.checkNotNullParameter(activity2, "");
                if (Session.INSTANCE.isLogged()) {
                    activity2.startActivity(new Intent(activity2, FriendsActivity.class));
                    return;
                } else {
                    activity2.showAuthSheet();
                    return;
                }

                case 1:
                    boolean promoShown1 = MainActivity.promoShown;
                    Intrinsics.checkNotNullParameter(activity2, "");
                    if (Session.INSTANCE.isLogged()) {
                        activity2.startActivity(new Intent(activity2, NotificationCenterActivity.class));
                        return;
                    } else {
                        activity2.showAuthSheet();
                        return;
                    }

            case 2:
                boolean promoShown2 = MainActivity.promoShown;
                Intrinsics.checkNotNullParameter(activity2, "");
                activity2.startActivity(new Intent(activity2, VipActivity.class));
                return;
            case 3:
                boolean promoShown3 = MainActivity.promoShown;
                Intrinsics.checkNotNullParameter(activity2, "");
                activity2.startActivity(new Intent(activity2, VipActivity.class));
                return;
            case 4:
                boolean promoShown4 = MainActivity.promoShown;
                Intrinsics.checkNotNullParameter(activity2, "");

                if (activity2.searchOpen) {
                    activity2.closeSearch();
                } else {
                    activity2.searchOpen = true;
                    NavBinding nav = activity2.binding;
                    if (nav != null) {
                        nav.searchBar.setVisibility(View.VISIBLE);

                        NavBinding nav1 = activity2.binding;
                        if (nav1 != null) {
                            nav1.searchInput.requestFocus();

                            Object service = activity2.getSystemService("input_method");
                            InputMethodManager imm = service instanceof InputMethodManager ? (InputMethodManager) service : null;

                            if (imm != null) {
                                NavBinding nav2 = activity2.binding;
                                if (nav2 != null) {
                                    imm.showSoftInput(nav2.searchInput, 1);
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
                boolean promoShown5 = MainActivity.promoShown;
                Intrinsics.checkNotNullParameter(activity2, "");
                activity2.closeSearch();
                return;
            case 6:
                final boolean promoShownDialog = MainActivity.promoShown;
                final MainActivity activity5 = activity2;
                Intrinsics.checkNotNullParameter(activity5, "");

                final float d = activity5.getResources().getDisplayMetrics().density;

                Iterable pairs = (Iterable) activity5.searchKinds;

                ArrayList<String> codes = new ArrayList<String>(CollectionUtils2.collectionSizeOrDefault(pairs, 10));
                for (final ValuePair o : (Iterable<ValuePair>) pairs) {
                    codes.add((String) o.first);
                }

                Set<String> chosen = activity5.searchKindSet();

                final ArrayList<Boolean> detailed = new ArrayList<Boolean>(CollectionUtils2.collectionSizeOrDefault(codes, 10));
                for (final String str : codes) {
                    detailed.add(chosen.contains(str));
                }

                final boolean[] sel = new boolean[detailed.size()];
                Iterator it = detailed.iterator();
                int i2 = 0;

                while (it.hasNext()) {
                    Object next = it.next();
                    sel[i2] = ((Boolean) next).booleanValue();
                    i2++;
                }

                LinearLayout root = new LinearLayout(activity5);
                root.setOrientation(1);

                final int dp22 = (int) (22 * d);
                final int dp20 = (int) (d * 20);
                final int dp16 = (int) (16 * d);

                root.setPadding(dp22, dp20, dp22, dp16);

                GradientDrawable gradientDrawable = new GradientDrawable();
                float f = dp22;
                gradientDrawable.setCornerRadius(f);
                gradientDrawable.setColor(-233173216);
                gradientDrawable.setStroke((int) (d * 2), -59580);

                root.setBackground(gradientDrawable);
                root.setElevation(dp16);


                TextView textView = new TextView(activity5);
                textView.setText("🔎  Buscar em quais catálogos?");
                textView.setTextColor(-598374);
                textView.setTextSize(18.0f);

                Typeface typeface = textView.getTypeface();

                textView.setTypeface(typeface, 1);
                    textView.setShadowLayer(14.0f, 0.0f, 0.0f, -1711335612);

                final int i5 = (int) (12 * d);

                textView.setPadding(0, 0, 0, i5);
                root.addView(textView);

                final AlertDialog dialog = new AlertDialogBuilder(activity5).setView(root).create();
                Intrinsics.checkNotNullExpressionValue(dialog, "create(...)");

                Window window = dialog.getWindow();
                if (window != null) {
                    WindowHelper.applyBackground(0, window);
                }

                    int m6 = 0;
                for (final Object item : pairs) {
                    int i6 = m6 + 1;

                    if (m6 < 0) {
                        CollectionUtils.throwIndexOverflow();
                        throw null;
                    }

                    ValuePair pair2 = (ValuePair) item;

                    LinearLayout chip = new LinearLayout(activity5);
                    chip.setOrientation(0);
                    chip.setGravity(16);

                    final int dp13 = (int) (13 * d);

                    chip.setPadding(dp13, i5, dp13, i5);
                    chip.setClickable(true);

                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
                    lp.topMargin = (int) (5 * d);

                    chip.setLayoutParams(lp);

                    TextView check = new TextView(activity5);
                    check.setTextColor(-49793);
                    check.setTextSize(18.0f);

                    Typeface typeface2 = check.getTypeface();

                    check.setTypeface(typeface2, 1);

                    MainActivity.styleChip(d, m6, chip, check, sel);

                    TextView text = new TextView(activity5);
                    text.setText((CharSequence) pair2.second);
                    text.setTextColor(-1);
                    text.setTextSize(15.5f);

                    Typeface typeface3 = text.getTypeface();
                    text.setTypeface(typeface3, 1);

                    text.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));
                    chip.addView(text);
                    chip.addView(check);

                    chip.setOnClickListener(new CatalogChipClickListener(d, m6, chip, check, sel));
                    root.addView(chip);

                    m6 = i6;
                }

                LinearLayout row = new LinearLayout(activity5);
                row.setOrientation(0);
                row.setGravity(8388629);
                row.setPadding(0, dp16, 0, 0);

                TextView cancel = new TextView(activity5);
                cancel.setText("Cancelar");
                cancel.setTextColor(-6643546);
                cancel.setTextSize(14.0f);

                final int dp10 = (int) (d * 10);
                cancel.setPadding(dp16, dp10, dp20, dp10);
                cancel.setClickable(true);
                cancel.setOnClickListener(new DismissClickListener(dialog, 7));
                row.addView(cancel);

                TextView apply = new TextView(activity5);
                apply.setText("✓ Aplicar");
                apply.setTextColor(-1);
                apply.setTextSize(14.5f);

                Typeface typeface4 = apply.getTypeface();

                apply.setTypeface(typeface4, 1);

                final int dp11 = (int) (d * 11);
                apply.setPadding(dp22, dp11, dp22, dp11);

                apply.setClickable(true);

                GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{-59580, -49793});

                drawable.setCornerRadius(i5);
                apply.setBackground(drawable);
                apply.setOnClickListener(new ActionClickListener(codes, activity5, dialog, sel, 6));

                row.addView(apply);
                root.addView(row);

                dialog.show();
                Set tvNames = UiUtils.tvActivityNames;
                UiUtils.resizeDialog(dialog);
                return;
            case 7:
                boolean promoShown6 = MainActivity.promoShown;
                Intrinsics.checkNotNullParameter(activity2, "");
                NavBinding nav3 = activity2.binding;
                if (nav3 != null) {
                    DrawerLayout drawerLayout = nav3.drawerLayout;
                    View e = drawerLayout.e(8388611);
                    if (e != null) {
                        drawerLayout.p(e);
                        NavBinding nav4 = activity2.binding;
                        if (nav4 != null) {
                            View drawerHeaderContainer = nav4.navigationView.y.r.getChildAt(0);
                            if (drawerHeaderContainer != null) {
                                TextView navOnline = (TextView) drawerHeaderContainer.findViewById(R.id.navOnline);

                                if (navOnline != null) {
                                    BuildersKt.launch(Intrinsics.lifecycleScope(activity2), null, new OnlineCountJob(navOnline, null), 3);
                                }
                                return;
                            }
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("");
                        throw null;
                    } else {
                        throw new IllegalArgumentException("No drawer view found with gravity " + DrawerLayout.j(8388611));
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("");
                    throw null;
                }

            case 8:
                boolean promoShown7 = MainActivity.promoShown;
                Intrinsics.checkNotNullParameter(activity2, "");

                Toast.makeText(activity2, "Atualizando… ✨", Toast.LENGTH_SHORT).show();

                NavBinding nav5 = activity2.binding;
                if (nav5 != null) {
                    nav5.contentList.h0(0);
                    activity2.loadHome(true);
                    activity2.refreshRecent();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("");
                throw null;

            case 9:
                boolean promoShown8 = MainActivity.promoShown;
                Intrinsics.checkNotNullParameter(activity2, "");
                activity2.openProfileOrAuth();
                return;

            default:
                final MainActivity activity = this.activity;
                ActivityHelper.handleClick(activity);
        }

    }

}
