/*
 * Handles the VIP screen buttons, one instance per button, with the action fixed in the
 * constructor. The payment branch builds a dialog in code: a vertical box with a title, then one
 * row per payment method added through VipActivity.addPlanRow. The selected plan is read from the
 * activity at click time, not when the listener is created.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import kotlin.jvm.functions.Function1;

import shop.bragateam.dramas.ui.VipActivity;

/**
 * Buttons of the VIP screen; action 0 closes, 1 and 2 open the Telegram channel (buy there /
 * support), anything else opens the payment-method picker for the selected plan.
 */
public final class VipClickListener implements View.OnClickListener {
    public final VipActivity activity;
    public final int action;

    public VipClickListener(VipActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        final VipActivity activity = this.activity;
        // Actions 1 and 2 take the same path, so the only difference between them is which button
        // carries the listener.
        switch (this.action) {
            case 0:
                activity.finish();
                return;
            case 1:
            case 2:
                activity.openTelegram();
                return;
            default: {
                // A plan must be chosen before the picker can open; if none is selected, only a
                // toast appears and no dialog is built.
                final String plan = activity.selectedPlan;
                if (plan == null) {
                    Toast.makeText(activity, "Escolha um plano primeiro.", Toast.LENGTH_SHORT).show();
                    return;
                }
                final float density = activity.getResources().getDisplayMetrics().density;
                // Converts dp to whole pixels by truncation; for example, 20 dp at density 2.625
                // is 52.5, which becomes 52 px. The same function goes to addPlanRow and the card
                // factories, so all sizes match.
                final Function1<Integer, Integer> dp = v -> (int) (v * density);
                LinearLayout box = new LinearLayout(activity);
                box.setOrientation(LinearLayout.VERTICAL);
                box.setPadding(dp.invoke(20), dp.invoke(20), dp.invoke(20), dp.invoke(10));
                android.widget.TextView title = VipActivity.createTextView(activity, "Como você quer pagar?", 18.0f, -1, true);
                // The title spans the box width (-1 is MATCH_PARENT) and wraps its height (-2 is
                // WRAP_CONTENT).
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
                lp.bottomMargin = dp.invoke(14);
                box.addView(title, lp);
                // The dialog is created before the rows so each row can be given it, and it is
                // shown only after both rows are added.
                AlertDialog dialog = new AlertDialog.Builder(activity).setView(box).create();
                // Each row starts the purchase with its payment method ("pix" or "cripto").
                VipActivity.addPlanRow(activity, box, dp, dialog, plan, new VipOptionCardFactory(activity, dp, 0), "pix");
                VipActivity.addPlanRow(activity, box, dp, dialog, plan, new VipOptionCardFactory(activity, dp, 1), "cripto");
                dialog.show();
                return;
            }
        }
    }
}
