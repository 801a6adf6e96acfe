/*
 * Dispatches clicks for several unrelated dialogs and screens through one listener, with the
 * branch chosen by the int kind that each constructor sets. The five Object fields are reused per
 * kind: each constructor puts different arguments into them, and onClick casts them back by kind,
 * so a field's meaning depends entirely on which constructor built the instance. Kinds 0, 1 and
 * any other value not listed read a password and a maximum from a dialog, dismiss it and start
 * WatchPartyActivity. Kind 2 follows a user, kind 3 checks and submits a group edit, kind 4 opens
 * a profile's saved social link, and kind 5 collects the social links from a dialog and saves
 * them.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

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

public final class ClickActionListener implements View.OnClickListener {
    public final int kind;
    /**
     * Holds the shared Ref.BooleanRef (open, private or following state) for kinds 0 to 3 and the
     * default branch, a String path for kind 4, and the Context for kind 5.
     */
    public final Object flag;
    /**
     * Holds the AlertDialog for most kinds, but the coroutine scope for kind 2 and the link Map
     * for kind 4.
     */
    public final Object dialog;
    /**
     * Holds the activity that starts the next screen for kinds 0, 1 and default, the follow
     * TextView for kind 2, the description field for kind 3, an action String for kind 4 and an
     * optional scope for kind 5.
     */
    public final Object host;
    /**
     * Holds the dialog root view for kinds 0, 1, 5 and default, the Context for kind 2, the name
     * field for kind 3 and the profile activity for kind 4.
     */
    public final Object source;
    /**
     * Holds the slug for the watch-party kinds, the CeoUser for kind 2, the GroupActivity for kind
     * 3, the network tag for kind 4 and the save callback for kind 5.
     */
    public final Object payload;

    /**
     * Builds kind 4: the value stored in map under tag is the link opened on click.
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
     * Builds kind 2: toggleState is shared with the caller, so a follow started here blocks later
     * clicks from any holder of the same ref.
     */
    public ClickActionListener(Context context, Ref.BooleanRef toggleState, LifecycleCoroutineScope lifecycleCoroutineScopeImpl, TextView textView, CeoUser ceoUser) {
        this.kind = 2;
        this.source = context;
        this.flag = toggleState;
        this.dialog = lifecycleCoroutineScopeImpl;
        this.host = textView;
        this.payload = ceoUser;
    }

    /**
     * Builds kind 3: toggleState is later passed to the group edit as the privacy flag.
     */
    public ClickActionListener(EditText nameInput, EditText descInput, GroupActivity groupActivity, Ref.BooleanRef toggleState, AlertDialog alertDialog2) {
        this.kind = 3;
        this.source = nameInput;
        this.host = descInput;
        this.payload = groupActivity;
        this.flag = toggleState;
        this.dialog = alertDialog2;
    }

    /**
     * This form serves kinds 0, 1, 5 and any other value. Kinds 0, 1 and others need a host
     * activity, a String slug, the open Ref.BooleanRef and the dialog root view. Kind 5 needs a scope
     * in hostObject (may be null), the save callback in serializable and a Context in flagObject.
     */
    public ClickActionListener(View view, AlertDialog alertDialog2, Object hostObject, Object serializable, Object flagObject, int kind) {
        this.kind = kind;
        this.source = view;
        this.dialog = alertDialog2;
        this.host = hostObject;
        this.payload = serializable;
        this.flag = flagObject;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {

            case 0: {
                AlertDialog dlg = (AlertDialog) this.dialog;
                // Each checkNotNullParameter throws if its cast field is null, so an instance
                // built with the wrong arguments fails here, reporting the captured name.
                Intrinsics.checkNotNullParameter(dlg, "$dlg");
                DoramaPlayerActivity this$0 = (DoramaPlayerActivity) this.host;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                String slug = (String) this.payload;
                Intrinsics.checkNotNullParameter(slug, "$slug");
                Ref.BooleanRef open = (Ref.BooleanRef) this.flag;
                Intrinsics.checkNotNullParameter(open, "$open");
                View root = (View) this.source;
                // Assumes root contains crPass and crMax EditTexts; if either is missing, the null
                // view throws when its text is read.
                Editable passText = ((EditText) root.findViewById(R.id.crPass)).getText();
                // A null Editable becomes an empty password.
                String pass = passText != null ? StringsKt.trim(passText.toString()).toString() : "";
                String itemText = StringsKt.trim(String.valueOf(((EditText) root.findViewById(R.id.crMax)).getText())).toString();
                // toIntOrNull returns null for blank text, non-numeric text or a number outside
                // int range, so max falls back to 0; for example " 12 " trims to "12" and gives
                // 12, while "abc" gives 0.
                Integer maxU = StringsKt.toIntOrNull(itemText);
                int max = maxU != null ? maxU.intValue() : 0;
                dlg.dismiss();
                // open is copied as its boolean value at click time. The four extras slug, open,
                // pass and max are all the data this path sends to the party screen.
                this$0.startActivity(new Intent((Context) this$0, (Class<?>) WatchPartyActivity.class)
                        .putExtra("slug", slug)
                        .putExtra("open", open.element)
                        .putExtra("pass", pass)
                        .putExtra("max", max));
                return;
            }

            // Same flow as kind 0, with a FeedActivity as the host.
            case 1: {
                int i = FeedActivity.DEFAULT_INDEX;
                AlertDialog dlg = (AlertDialog) this.dialog;
                Intrinsics.checkNotNullParameter(dlg, "$dlg");
                FeedActivity this$0 = (FeedActivity) this.host;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                String slug = (String) this.payload;
                Intrinsics.checkNotNullParameter(slug, "$slug");
                Ref.BooleanRef open = (Ref.BooleanRef) this.flag;
                Intrinsics.checkNotNullParameter(open, "$open");
                View root = (View) this.source;
                Editable passText = ((EditText) root.findViewById(R.id.crPass)).getText();
                String pass = passText != null ? StringsKt.trim(passText.toString()).toString() : "";
                String itemText = StringsKt.trim(String.valueOf(((EditText) root.findViewById(R.id.crMax)).getText())).toString();
                Integer maxU = StringsKt.toIntOrNull(itemText);
                int max = maxU != null ? maxU.intValue() : 0;
                dlg.dismiss();
                this$0.startActivity(new Intent((Context) this$0, (Class<?>) WatchPartyActivity.class)
                        .putExtra("slug", slug)
                        .putExtra("open", open.element)
                        .putExtra("pass", pass)
                        .putExtra("max", max));
                return;
            }

            case 2: {
                Context ctx = (Context) this.source;
                Ref.BooleanRef following = (Ref.BooleanRef) this.flag;
                LifecycleCoroutineScope lifecycleScope = (LifecycleCoroutineScope) this.dialog;
                CeoUser c = (CeoUser) this.payload;
                Intrinsics.checkNotNullParameter(ctx, "$ctx");
                Intrinsics.checkNotNullParameter(following, "$following");
                Intrinsics.checkNotNullParameter(lifecycleScope, "$scope");
                Intrinsics.checkNotNullParameter(c, "$c");
                // Without a logged-in session the click ends here, whether or not ctx is an
                // Activity.
                if (!Session.INSTANCE.isLogged()) {
                    if (ctx instanceof Activity) {
                        Activity activity = (Activity) ctx;
                        return;
                    }
                    return;
                }
                // The shared flag makes the follow one-shot. A click while it is true returns, and
                // it is set before the job launches, so repeated taps cannot start a second
                // request.
                if (following.element) return;
                following.element = true;
                TextView tvFollow = (TextView) this.host;
                // The button is redrawn from the flag at once, before the network job runs.
                FollowButtons.bind(tvFollow, following);
                // FollowUserJob receives the same ref, TextView, context and scope, and runs in
                // the lifecycle scope, so it is cancelled when that lifecycle ends.
                BuildersKt.launch(lifecycleScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (sc, cont) -> new FollowUserJob(c, following, tvFollow, ctx, lifecycleScope).invoke(cont));
                return;
            }

            case 3: {
                GroupActivity this$0 = (GroupActivity) this.payload;
                EditText nameInput = (EditText) this.source;
                EditText descInput = (EditText) this.host;
                Ref.BooleanRef priv = (Ref.BooleanRef) this.flag;
                AlertDialog dlg = (AlertDialog) this.dialog;
                int i = GroupActivity.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullParameter(priv, "$priv");
                Intrinsics.checkNotNullParameter(dlg, "$dlg");
                // A null Editable gives null, which is replaced by an empty string, so both values
                // are non-null and trimmed before they are checked.
                String nome = nameInput.getText() != null
                        ? StringsKt.trim(String.valueOf(nameInput.getText())).toString()
                        : null;
                if (nome == null) nome = "";
                String descricao = descInput.getText() != null
                        ? StringsKt.trim(String.valueOf(descInput.getText())).toString()
                        : null;
                if (descricao == null) descricao = "";
                // A name shorter than three characters after trimming gets a toast and nothing is
                // sent; for example "  ab " trims to "ab" (length 2) and is refused. The
                // description has no length check.
                if (nome.length() < 3) {
                    Toast.makeText(this$0, "Dê um nome com pelo menos 3 letras \uD83D\uDE09", Toast.LENGTH_SHORT).show();
                    return;
                }
                // These final copies are what the lambda below captures.
                final String nomeFinal = nome, descricaoFinal = descricao;
                // The dialog is not dismissed here. It goes to editGroup together with the trimmed
                // values and the privacy ref, running in the activity's lifecycle scope.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this$0), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (sc, cont) -> GroupEditorKt.editGroup(this$0, nomeFinal, descricaoFinal, priv, dlg, cont));
                return;
            }

            case 4: {
                PublicProfileActivity this$0 = (PublicProfileActivity) this.source;
                String tag = (String) this.payload;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullParameter(tag, "$tag");
                String displayName = this$0.displayName;
                Map map = (Map) this.dialog;
                String action = (String) this.host;
                String path = (String) this.flag;
                // A null map or a tag that is not in it gives null, and a blank value is skipped
                // too, so in those cases the click does nothing.
                String link = map != null ? (String) map.get(tag) : null;
                // The saved handle or URL of that network opens in the browser or its app.
                if (link != null && !StringsKt.isBlank(link)) {
                    try {
                        // SocialLinks.urlFor builds the URI from the tag and the stored value. Any
                        // exception while starting the view intent, such as no app being able to
                        // handle it, is caught and shown as a toast naming the profile.
                        this$0.startActivity(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(SocialLinks.urlFor(tag, link))));
                    } catch (Exception e) {
                        Toast.makeText(this$0, "Não consegui abrir o link de " + displayName + ".", Toast.LENGTH_SHORT).show();
                    }
                }
                return;
            }

            case 5: {
                // Although typed as BaseDialog, the slot must hold an AlertDialog or the cast
                // fails.
                AlertDialog dlg = (AlertDialog) this.dialog;
                Intrinsics.checkNotNullParameter(dlg, "$dlg");
                // onSaved is the profile's ItemClickAction, handed to SocialsSaver.
                ItemClickAction onSaved = (ItemClickAction) this.payload;
                Intrinsics.checkNotNullParameter(onSaved, "$onSaved");
                Context ctx = (Context) this.flag;
                Intrinsics.checkNotNullParameter(ctx, "$ctx");
                View dialogView = (View) this.source;
                // Maps each SocialLinks.fieldIds key to the trimmed text of its field. A field
                // that is not in dialogView, or has null text, stores an empty string, so every
                // key is present.
                HashMap<String, String> links = new HashMap<>();
                for (Map.Entry<String, Integer> entry : SocialLinks.fieldIds.entrySet()) {
                    String key = entry.getKey();
                    int fieldId = ((Number) entry.getValue()).intValue();
                    EditText field = (EditText) dialogView.findViewById(fieldId);
                    Editable fieldText;
                    links.put(key, field != null && (fieldText = field.getText()) != null
                            ? StringsKt.trim(fieldText.toString()).toString()
                            : "");
                }
                // The dialog closes before any save starts, whether or not a scope was given.
                dlg.dismiss();
                LifecycleCoroutineScope scope = (LifecycleCoroutineScope) this.host;
                // A null scope skips the save, and the collected links are then dropped.
                if (scope != null) {
                    // SocialsSaver receives the full map, the callback and the context inside the
                    // given scope.
                    BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (sc, cont) -> new SocialsSaver(links, onSaved, ctx).save(cont));
                    return;
                }
                return;
            }

            // Any kind not listed above, including negative values and values from 6 up, runs the
            // kind 0 flow with a WatchLobbyActivity host; a host of another type throws
            // ClassCastException.
            default: { // WatchLobbyActivity
                int i = WatchLobbyActivity.NONE;
                AlertDialog dlg = (AlertDialog) this.dialog;
                Intrinsics.checkNotNullParameter(dlg, "$dlg");
                WatchLobbyActivity this$0 = (WatchLobbyActivity) this.host;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                String slug = (String) this.payload;
                Intrinsics.checkNotNullParameter(slug, "$slug");
                Ref.BooleanRef open = (Ref.BooleanRef) this.flag;
                Intrinsics.checkNotNullParameter(open, "$open");
                View root = (View) this.source;
                Editable passText = ((EditText) root.findViewById(R.id.crPass)).getText();
                String pass = passText != null ? StringsKt.trim(passText.toString()).toString() : "";
                String itemText = StringsKt.trim(String.valueOf(((EditText) root.findViewById(R.id.crMax)).getText())).toString();
                Integer maxU = StringsKt.toIntOrNull(itemText);
                int max = maxU != null ? maxU.intValue() : 0;
                dlg.dismiss();
                this$0.startActivity(new Intent((Context) this$0, (Class<?>) WatchPartyActivity.class)
                        .putExtra("slug", slug)
                        .putExtra("open", open.element)
                        .putExtra("pass", pass)
                        .putExtra("max", max));
                return;
            }
        }
    }
}
