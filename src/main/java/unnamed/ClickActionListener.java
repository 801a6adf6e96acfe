package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.LifecycleCoroutineScopeImpl;

import bragaflix.bg.R;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import shop.bragateam.dramas.net.CeoUser;
import shop.bragateam.dramas.net.Session;
import shop.bragateam.dramas.ui.DoramaPlayerActivity;
import shop.bragateam.dramas.ui.FeedActivity;
import shop.bragateam.dramas.ui.GroupActivity;
import shop.bragateam.dramas.ui.PublicProfileActivity;
import shop.bragateam.dramas.ui.WatchLobbyActivity;
import shop.bragateam.dramas.ui.WatchPartyActivity;

/**
 * One listener serves several dialogs and buttons. kind picks the branch, and the five Object
 * slots change meaning with it, so each constructor must fill them in the layout its branch casts
 * back.
 */
public final class ClickActionListener implements View.OnClickListener {
    public final int kind;
    public final Object flag;
    public final Object dialog;
    public final Object host;
    public final Object source;
    public final Object payload;

    /**
     * Kind 4 is the profile link button. map may be null; tag must not be.
     */
    public ClickActionListener(PublicProfileActivity publicProfileActivity, String tag, Map map, String action, String path) {
        this.kind = 4;
        this.source = publicProfileActivity;
        this.payload = tag;
        this.dialog = map;
        this.host = action;
        this.flag = path;
    }

    /**
     * Kind 2 is the follow button. toggleState is shared with the bound TextView and the launched
     * job.
     */
    public ClickActionListener(Context context, ToggleState toggleState, LifecycleCoroutineScopeImpl lifecycleCoroutineScopeImpl, TextView textView, CeoUser ceoUser) {
        this.kind = 2;
        this.source = context;
        this.flag = toggleState;
        this.dialog = lifecycleCoroutineScopeImpl;
        this.host = textView;
        this.payload = ceoUser;
    }

    /**
     * Kind 3 is the group creation dialog.
     */
    public ClickActionListener(EditText nameInput, EditText descInput, GroupActivity groupActivity, ToggleState toggleState, AlertDialog2 alertDialog2) {
        this.kind = 3;
        this.source = nameInput;
        this.host = descInput;
        this.payload = groupActivity;
        this.flag = toggleState;
        this.dialog = alertDialog2;
    }

    /**
     * This form serves kinds 0, 1, 5 and any other value. Kinds 0, 1 and others need a host
     * activity, a String slug, the open ToggleState and the dialog root view. Kind 5 needs a scope
     * in hostObject (may be null), the save callback in serializable and a Context in flagObject.
     */
    public ClickActionListener(View view, AlertDialog2 alertDialog2, Object hostObject, Serializable serializable, Object flagObject, int kind) {
        this.kind = kind;
        this.source = view;
        this.dialog = alertDialog2;
        this.host = hostObject;
        this.payload = serializable;
        this.flag = flagObject;
    }

    @Override
    public final void onClick(View view) {
        // Kinds 0, 1 and the default run the same steps and differ only in the host activity
        // class.
        switch (this.kind) {

            case 0: {
                int i = DoramaPlayerActivity.TAG_DELAY_MS;
                AlertDialog2 dlg = (AlertDialog2) this.dialog;
                KtHelpers.checkParam(dlg, "$dlg");
                DoramaPlayerActivity this$0 = (DoramaPlayerActivity) this.host;
                KtHelpers.checkParam(this$0, "this$0");
                String slug = (String) this.payload;
                KtHelpers.checkParam(slug, "$slug");
                ToggleState open = (ToggleState) this.flag;
                KtHelpers.checkParam(open, "$open");
                View root = (View) this.source;
                Editable passText = ((EditText) root.findViewById(R.id.crPass)).getText();
                // Null text gives an empty password. An empty or non-numeric max gives 0: " 12 "
                // becomes 12, "abc" becomes 0.
                String pass = passText != null ? StringUtils.trim(passText.toString()).toString() : "";
                String itemText = StringUtils.trim(String.valueOf(((EditText) root.findViewById(R.id.crMax)).getText())).toString();
                Integer maxU = NumberParsing.toIntOrNull(itemText);
                int max = maxU != null ? maxU.intValue() : 0;
                dlg.dismiss();
                this$0.startActivity(new Intent((Context) this$0, (Class<?>) WatchPartyActivity.class)
                        .putExtra("slug", slug)
                        .putExtra("open", open.value)
                        .putExtra("pass", pass)
                        .putExtra("max", max));
                return;
            }

            case 1: {
                int i = FeedActivity.DEFAULT_INDEX;
                AlertDialog2 dlg = (AlertDialog2) this.dialog;
                KtHelpers.checkParam(dlg, "$dlg");
                FeedActivity this$0 = (FeedActivity) this.host;
                KtHelpers.checkParam(this$0, "this$0");
                String slug = (String) this.payload;
                KtHelpers.checkParam(slug, "$slug");
                ToggleState open = (ToggleState) this.flag;
                KtHelpers.checkParam(open, "$open");
                View root = (View) this.source;
                Editable passText = ((EditText) root.findViewById(R.id.crPass)).getText();
                String pass = passText != null ? StringUtils.trim(passText.toString()).toString() : "";
                String itemText = StringUtils.trim(String.valueOf(((EditText) root.findViewById(R.id.crMax)).getText())).toString();
                Integer maxU = NumberParsing.toIntOrNull(itemText);
                int max = maxU != null ? maxU.intValue() : 0;
                dlg.dismiss();
                this$0.startActivity(new Intent((Context) this$0, (Class<?>) WatchPartyActivity.class)
                        .putExtra("slug", slug)
                        .putExtra("open", open.value)
                        .putExtra("pass", pass)
                        .putExtra("max", max));
                return;
            }

            case 2: {
                Context ctx = (Context) this.source;
                ToggleState following = (ToggleState) this.flag;
                LifecycleCoroutineScopeImpl lifecycleScope = (LifecycleCoroutineScopeImpl) this.dialog;
                CeoUser c = (CeoUser) this.payload;
                KtHelpers.checkParam(ctx, "$ctx");
                KtHelpers.checkParam(following, "$following");
                KtHelpers.checkParam(lifecycleScope, "$scope");
                KtHelpers.checkParam(c, "$c");
                // Taps from logged-out users do nothing.
                if (!Session.INSTANCE.isLogged()) {
                    if (ctx instanceof Activity) {
                        Activity activity = (Activity) ctx;
                        return;
                    }
                    return;
                }
                // The flag is set before the job launches, so repeat taps are ignored, including
                // taps during the request.
                if (following.value) return;
                following.value = true;
                TextView tvFollow = (TextView) this.host;
                // The button shows the new state before the request runs.
                ActivityHelper.bindFollowState(tvFollow, following);
                CoroutineLauncher.launch(lifecycleScope, null, new FollowUserJob(c, following, tvFollow, ctx, lifecycleScope, null), 3);
                return;
            }

            case 3: {
                GroupActivity this$0 = (GroupActivity) this.payload;
                EditText nameInput = (EditText) this.source;
                EditText descInput = (EditText) this.host;
                ToggleState priv = (ToggleState) this.flag;
                AlertDialog2 dlg = (AlertDialog2) this.dialog;
                int i = GroupActivity.DEFAULT_MODE;
                KtHelpers.checkParam(this$0, "this$0");
                KtHelpers.checkParam(priv, "$priv");
                KtHelpers.checkParam(dlg, "$dlg");
                // Null text becomes "", so the length check always sees a non-null name.
                String nome = nameInput.getText() != null
                        ? StringUtils.trim(String.valueOf(nameInput.getText())).toString()
                        : null;
                if (nome == null) nome = "";
                String descricao = descInput.getText() != null
                        ? StringUtils.trim(String.valueOf(descInput.getText())).toString()
                        : null;
                if (descricao == null) descricao = "";
                // Names under 3 characters after trimming, such as " ab ", get a toast and leave
                // the dialog open. On success GroupEditor receives the dialog, which is not
                // dismissed here.
                if (nome.length() < 3) {
                    Toast.makeText(this$0, "Dê um nome com pelo menos 3 letras \uD83D\uDE09", Toast.LENGTH_SHORT).show();
                    return;
                }
                CoroutineLauncher.launch(KtHelpers.lifecycleScope(this$0), null, new GroupEditor(this$0, nome, descricao, priv, dlg, null), 3);
                return;
            }

            case 4: {
                PublicProfileActivity this$0 = (PublicProfileActivity) this.source;
                String tag = (String) this.payload;
                int i = PublicProfileActivity.EMPTY_INT;
                KtHelpers.checkParam(this$0, "this$0");
                KtHelpers.checkParam(tag, "$tag");
                // displayName is read on each click, not at construction.
                String displayName = this$0.displayName;
                Map map = (Map) this.dialog;
                String action = (String) this.host;
                String path = (String) this.flag;
                // A null map, or a tag absent from it, passes a null link.
                ProfileNavigator.openLink(this$0, displayName, tag, map != null ? (String) map.get(tag) : null, action, path);
                return;
            }

            case 5: {
                // Although typed as BaseDialog, the slot must hold an AlertDialog2 or the cast
                // fails.
                BaseDialog dlg = (AlertDialog2) this.dialog;
                KtHelpers.checkParam(dlg, "$dlg");
                // onSaved is later cast to SaveCallback, so it must implement that too.
                Callback2 onSaved = (Callback2) this.payload;
                KtHelpers.checkParam(onSaved, "$onSaved");
                Context ctx = (Context) this.flag;
                KtHelpers.checkParam(ctx, "$ctx");
                View dialogView = (View) this.source;
                HashMap<String, String> links = new HashMap<>();
                // Every key in fieldIds gets an entry. A missing field or null text stores ""
                // instead of dropping the key.
                for (Map.Entry<String, Integer> entry : SocialLinks.fieldIds.entrySet()) {
                    String key = entry.getKey();
                    int fieldId = ((Number) entry.getValue()).intValue();
                    EditText field = (EditText) dialogView.findViewById(fieldId);
                    Editable fieldText;
                    links.put(key, field != null && (fieldText = field.getText()) != null
                            ? StringUtils.trim(fieldText.toString()).toString()
                            : "");
                }
                dlg.dismiss();
                LifecycleCoroutineScopeImpl scope = (LifecycleCoroutineScopeImpl) this.host;
                // With a null scope the dialog still closes, but nothing is saved and onSaved is
                // not called.
                if (scope != null) {
                    CoroutineLauncher.launch(scope, null, new SocialsSaver(links, (SaveCallback) onSaved, ctx, null), 3);
                    return;
                }
                return;
            }

            // Any kind outside 0 to 5 lands here and casts host to WatchLobbyActivity.
            default: { // WatchLobbyActivity
                int i = WatchLobbyActivity.NONE;
                AlertDialog2 dlg = (AlertDialog2) this.dialog;
                KtHelpers.checkParam(dlg, "$dlg");
                WatchLobbyActivity this$0 = (WatchLobbyActivity) this.host;
                KtHelpers.checkParam(this$0, "this$0");
                String slug = (String) this.payload;
                KtHelpers.checkParam(slug, "$slug");
                ToggleState open = (ToggleState) this.flag;
                KtHelpers.checkParam(open, "$open");
                View root = (View) this.source;
                Editable passText = ((EditText) root.findViewById(R.id.crPass)).getText();
                String pass = passText != null ? StringUtils.trim(passText.toString()).toString() : "";
                String itemText = StringUtils.trim(String.valueOf(((EditText) root.findViewById(R.id.crMax)).getText())).toString();
                Integer maxU = NumberParsing.toIntOrNull(itemText);
                int max = maxU != null ? maxU.intValue() : 0;
                dlg.dismiss();
                this$0.startActivity(new Intent((Context) this$0, (Class<?>) WatchPartyActivity.class)
                        .putExtra("slug", slug)
                        .putExtra("open", open.value)
                        .putExtra("pass", pass)
                        .putExtra("max", max));
                return;
            }
        }
    }
}
