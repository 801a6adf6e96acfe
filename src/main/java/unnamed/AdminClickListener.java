/*
 * Dispatches the admin screen's button clicks to AdminActivity. One listener is created per button
 * with a fixed id, and onClick switches on that id. Cases 4 to 7 read the activity's selectedCard
 * at click time and do nothing while busy is set. Otherwise they set busy and launch a coroutine
 * job in the activity's lifecycleScope, handing it the activity and the captured card. Leaving the
 * panel clears the token and the selection in place, while login, search and the plan changes are
 * left to the activity's own methods.
 */
package unnamed;

import android.text.Editable;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import shop.bragateam.dramas.net.AdminCard;
import shop.bragateam.dramas.ui.AdminActivity;

/**
 * Click actions of the admin screen; id picks the action: 0 back, 1 +7 days, 2 +30 days, 3 -7
 * days, 4 lifetime VIP, 5 ban/unban, 6 delete, 7 dev dossier, 8 dev-mode toggle, 9 broadcast,
 * 10 leave the panel, 11 login, 12 search. Every network action goes through setBusy, so only one
 * runs at a time.
 */
public final class AdminClickListener implements View.OnClickListener {
    /**
     * The id is fixed when the listener is built, so a button's action never changes afterwards.
     */
    public final AdminActivity activity;
    public final int id;

    public AdminClickListener(AdminActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public final void onClick(View view) {
        // Copied to a final local so the lambdas below can capture the activity.
        final AdminActivity activity = this.activity;
        // Any id other than 0 to 11 falls to default and runs search, so id 12 and any unlisted
        // value behave the same.
        switch (this.id) {
            case 0:
                activity.finish();
                return;
            // changePlan receives a signed day count: 7, 30, or -7 to take days off.
            case 1:
                activity.changePlan(7);
                return;
            case 2:
                activity.changePlan(30);
                return;
            case 3:
                activity.changePlan(-7);
                return;
            case 4: {
                // The card is read once and captured, so the job works on the account selected at
                // click time even if the selection changes later.
                final AdminCard card = activity.selectedCard;
                if (card == null || activity.busy) {
                    return;
                }
                activity.setBusy(true);
                // The lambda ignores the scope argument and passes only the continuation to the
                // suspend job. lifecycleScope cancels the job if the activity is destroyed.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> AdminVipJobKt.adminVipJob(activity, card, c));
                return;
            }
            case 5: {
                final AdminCard card = activity.selectedCard;
                if (card == null || activity.busy) {
                    return;
                }
                // Bans a free account and unbans a banned one.
                final boolean ban = !card.getBanned();
                activity.setBusy(true);
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> BanUserCoroutineKt.banUser(card, ban, activity, c));
                return;
            }
            case 6: {
                final AdminCard card = activity.selectedCard;
                if (card == null || activity.busy) {
                    return;
                }
                // Deleting can't be undone, so it asks first.
                new AlertDialog.Builder(activity)
                        .setTitle("Deletar conta?")
                        .setMessage("A conta de " + AdminActivity.displayName(card) + " será apagada de vez.")
                        .setPositiveButton("🗑️ Deletar", (d, w) -> {
                            // Checked again at confirm time, because another action may have set
                            // busy while the dialog was open. The card deleted is the one captured
                            // when the dialog was built.
                            if (activity.busy) {
                                return;
                            }
                            activity.setBusy(true);
                            AdminDeleteUser job = new AdminDeleteUser(activity, card);
                            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> job.delete(c));
                        })
                        .setNegativeButton("Cancelar", null)
                        .show();
                return;
            }
            case 7: {
                final AdminCard card = activity.selectedCard;
                if (card == null || activity.busy) {
                    return;
                }
                activity.setBusy(true);
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> AdminDossierJobKt.runAdminDossier(activity, card, c));
                return;
            }
            case 8:
                if (activity.busy) {
                    return;
                }
                activity.setBusy(true);
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> DevModeTogglerKt.toggleDevMode(activity, c));
                return;
            case 9: {
                Editable text = activity.binding.bcField.getText();
                // Trimmed before the empty check, so a field of only spaces counts as empty; a
                // null Editable becomes an empty string.
                final String message = text != null ? StringsKt.trim(text.toString()).toString() : "";
                // The empty-text toast comes before the busy check, so it shows even while another
                // action runs.
                if (message.length() == 0) {
                    Toast.makeText(activity, "Escreve o aviso primeiro.", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (activity.busy) {
                    return;
                }
                activity.setBusy(true);
                activity.binding.bcBtn.setText("⏳ Enviando…");
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> AdminBroadcastSenderKt.sendBroadcast(activity, message, c));
                return;
            }
            case 10:
                // Leaving the panel forgets the saved token, so the next visit asks for it again.
                activity.getPrefs().edit().remove("token").apply();
                // The fields are cleared before updateDevToggle and showLogin run, so both see an
                // empty token and no selected card. This case has no busy check.
                activity.token = "";
                activity.selectedCard = null;
                activity.binding.userCard.setVisibility(View.GONE);
                activity.updateDevToggle();
                activity.showLogin();
                return;
            case 11:
                activity.login();
                return;
            default:
                activity.search();
                return;
        }
    }
}
