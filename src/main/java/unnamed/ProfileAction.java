/*
 * Maps an integer mode to one action on the given ProfileActivity, run when invoke is called. The
 * actions are loading the profile, entering edit mode, a status dialog, a social-links dialog, a
 * privacy dialog, sharing the profile, listing profile visitors, changing the PIN lock, and an
 * about dialog, and any other mode logs out in a coroutine. Dialog buttons are wired to listener
 * objects that keep the activity, the dialog and the inflated view, so those listeners act on that
 * view after invoke has returned. The share and visitors modes read the signed-in user from
 * Session.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import android.graphics.drawable.ColorDrawable;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import bragaflix.bg.R;

import java.util.List;
import java.util.Map;
import java.util.Set;

import shop.bragateam.dramas.net.Session;
import shop.bragateam.dramas.net.User;
import shop.bragateam.dramas.ui.FollowListActivity;
import shop.bragateam.dramas.ui.ProfileActivity;

/**
 * Runs one profile-screen action chosen by mode. Every branch returns Unit,
 * including branches that do nothing because no user is signed in.
 */
public final class ProfileAction implements Function0<Object> {
    /**
     * Values 0 to 8 each have their own case, and any other value falls through to logout.
     */
    public final int mode;
    public final ProfileActivity activity;

    public ProfileAction(ProfileActivity profileActivity, int mode) {
        this.mode = mode;
        this.activity = profileActivity;
    }

    @Override
    public final Object invoke() {
        int i = 0;
        final ProfileActivity profileActivity = this.activity;
        switch (this.mode) {
            case 0:
                profileActivity.loadUserProfile();
                return Unit.INSTANCE;
            case 1:
                profileActivity.setEditMode(true);
                return Unit.INSTANCE;
            case 2:
                profileActivity.showStatusDialog();
                return Unit.INSTANCE;
            case 3:
                List socialLinks = SocialLinks.networks;
                // The activity's socials map may be null, in which case every social input starts
                // empty.
                final Map map = profileActivity.socials;
                final ItemClickAction itemClickAction = new ItemClickAction(profileActivity, 2);
                // The scope is tied to the activity's lifecycle and is handed to the save listener
                // below.
                final LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(profileActivity);
                View inflate = LayoutInflater.from(profileActivity).inflate(R.layout.dialog_socials, null);
                // Prefills each social input from socials using the same key. If an id has
                // no view in the layout, that entry is skipped.
                for (Map.Entry entry : (Set<Map.Entry>) (Set) SocialLinks.inputIds.entrySet()) {
                    String str = (String) entry.getKey();
                    EditText editText = (EditText) inflate.findViewById(((Number) entry.getValue()).intValue());
                    if (editText != null) {
                        // A key that is missing from the map, or a null map, fills the input with
                        // an empty string.
                        editText.setText(map == null || (str = (String) map.get(str)) == null ? "" : str);
                    }
                }
                AlertDialog create = new AlertDialog.Builder(profileActivity).setView(inflate).create();
                Intrinsics.checkNotNullExpressionValue(create, "create(...)");
                Window window = create.getWindow();
                if (window != null) {
                    // A fully transparent ColorDrawable replaces the default window background, so
                    // only the layout's own drawing shows.
                    window.setBackgroundDrawable(new ColorDrawable(0));
                }
                // Cancel only dismisses the dialog, so the edited values are discarded.
                inflate.findViewById(R.id.scCancel).setOnClickListener(v -> create.dismiss());
                inflate.findViewById(R.id.scSave).setOnClickListener(new ClickActionListener(inflate, create, scope, itemClickAction, profileActivity, 5));
                create.show();
                return Unit.INSTANCE;
            case 4:
                View inflate2 = profileActivity.getLayoutInflater().inflate(R.layout.dialog_privacy, null);
                AlertDialog create2 = new AlertDialog.Builder(profileActivity).setView(inflate2).create();
                Intrinsics.checkNotNullExpressionValue(create2, "create(...)");
                Window window2 = create2.getWindow();
                if (window2 != null) {
                    window2.setBackgroundDrawable(new ColorDrawable(0));
                }
                ProfileActivity.updatePrivacyChecks(inflate2);
                // All three privacy options share one listener class, and the last argument (0, 1,
                // 2) tells apart the all, followers and me choices.
                inflate2.findViewById(R.id.prvAll).setOnClickListener(new PrivacyChoiceClickListener(profileActivity, inflate2, create2, 0));
                inflate2.findViewById(R.id.prvFollowers).setOnClickListener(new PrivacyChoiceClickListener(profileActivity, inflate2, create2, 1));
                inflate2.findViewById(R.id.prvMe).setOnClickListener(new PrivacyChoiceClickListener(profileActivity, inflate2, create2, 2));
                inflate2.findViewById(R.id.prvClose).setOnClickListener(v -> create2.dismiss());
                create2.show();
                return Unit.INSTANCE;
            case 5:
                Session session = Session.INSTANCE;
                User user = session.getUser();
                // With no signed-in user this case does nothing and shows no message.
                if (user != null) {
                    String name = user.getName();
                    // The display name falls back from the name to the nick and then to a fixed
                    // label.
                    if (name == null && (name = user.getNick()) == null) {
                        name = "meu perfil";
                    }
                    // The shared text is a fixed line, then the display name, then a profile link
                    // whose last query value is the user id (for example id 42 makes the link end
                    // in u=42).
                    String str2 = "Me segue no CineBox! \ud83c\udf7f\n" + name + "\nhttps://cinebox.example/open.php?u=" + user.getId();
                    try {
                        // The chooser lets the user pick the target app. If starting it throws,
                        // for example because no app handles the intent, a short toast is shown
                        // instead.
                        profileActivity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, str2), "Compartilhar perfil"));
                    } catch (Exception unused) {
                        Toast.makeText(profileActivity, "N\u00e3o consegui compartilhar.", Toast.LENGTH_SHORT).show();
                    }
                }
                return Unit.INSTANCE;
            case 6:
                ProfileActivity profileActivity2 = profileActivity;
                User user2 = Session.INSTANCE.getUser();
                if (user2 != null) {
                    int id = user2.getId();
                    Intrinsics.checkNotNullParameter(profileActivity2, "ctx");
                    // Opens the follow list for this user in visitors mode, passing the uid, mode
                    // and title as extras.
                    profileActivity2.startActivity(new Intent(profileActivity2, FollowListActivity.class).putExtra("uid", id).putExtra("mode", "visitors").putExtra("title", "Quem viu seu perfil"));
                }
                return Unit.INSTANCE;
            case 7:
                ProfileActivity activity = profileActivity;
                Intrinsics.checkNotNullParameter(activity, "act");
                // The helper returns the dialog together with its content view, and the code below
                // customises that view before showing.
                Pair pair = AgeGate.createPinDialog(activity);
                Dialog dialog = (Dialog) pair.getFirst();
                View view = (View) pair.getSecond();
                ((TextView) view.findViewById(R.id.pinTitle)).setText("Bloqueio +18");
                ((TextView) view.findViewById(R.id.pinSub)).setText("Digite uma nova senha de 4 d\u00edgitos pra trocar.");
                View findViewById = view.findViewById(R.id.pinOk);
                // The label is only changed when the OK view is a TextView, but the click listener
                // below is attached to it either way.
                TextView textView = findViewById instanceof TextView ? (TextView) findViewById : null;
                if (textView != null) {
                    textView.setText("Salvar");
                }
                EditText editText2 = (EditText) view.findViewById(R.id.pinInput);
                view.findViewById(R.id.pinOk).setOnClickListener(new ClickListener3(editText2, activity, dialog, 1));
                view.findViewById(R.id.pinCancel).setOnClickListener(v -> dialog.dismiss());
                TextView textView2 = (TextView) view.findViewById(R.id.pinExtra);
                // The extra link is made visible here and offers turning the lock off through its
                // own listener.
                textView2.setVisibility(View.VISIBLE);
                textView2.setText("Desligar bloqueio");
                textView2.setOnClickListener(new PinLockDialogClickListener(activity, dialog));
                dialog.show();
                UiUtils.resizeDialog(dialog);
                Intrinsics.checkNotNull(editText2);
                editText2.requestFocus();
                // Posting defers the ViewAction until the view's message queue runs, which is
                // after the dialog has been shown and the input has taken focus.
                editText2.post(new ViewAction(editText2, 6));
                return Unit.INSTANCE;
            case 8:
                ProfileActivity activity2 = profileActivity;
                Intrinsics.checkNotNullParameter(activity2, "act");
                String str3 = "";
                try {
                    // Any failure while reading the package info keeps the empty version string
                    // rather than aborting the dialog.
                    str3 = activity2.getPackageManager().getPackageInfo(activity2.getPackageName(), 0).versionName;
                } catch (Throwable unused2) {
                }
                String x = "CineBox\nVers\u00e3o " + str3 + "\n\nO CineBox organiza links de terceiros e n\u00e3o hospeda nenhum conte\u00fado em seus servidores. Ao usar o app voc\u00ea concorda com os Termos de Uso e a Pol\u00edtica de Privacidade.";
                AlertDialog.Builder title = new AlertDialog.Builder(activity2).setTitle("Sobre o app");
                title.setMessage(x);
                // Positive opens the terms and negative opens the privacy page, while neutral has
                // no listener and so just closes the dialog.
                title.setPositiveButton("Termos de Uso", (d, w) -> openLink(activity2, 0));
                title.setNegativeButton("Privacidade", (d, w) -> openLink(activity2, 1));
                title.setNeutralButton("Fechar", null);
                title.show();
                return Unit.INSTANCE;
            default:
                // Logout runs as a coroutine in the activity's lifecycle scope, so it is cancelled
                // if the activity is destroyed first.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(profileActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (sc, c) -> new LogoutAction(profileActivity).invoke(c));
                return Unit.INSTANCE;
        }
    }

    /** Opens the terms (0) or the privacy policy (1) in the browser. */
    private static void openLink(android.app.Activity activity, int which) {
        // Only 0 selects the terms page, and every other value opens the privacy page.
        String url = which == 0 ? "https://cinebox.example/termos.html" : "https://cinebox.example/privacidade.html";
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url)));
        } catch (Exception e) {
            // Starting the view intent can fail when nothing handles it, and the toast replaces a
            // crash.
            Toast.makeText(activity, "N\u00e3o consegui abrir o link.", Toast.LENGTH_SHORT).show();
        }
    }
}
