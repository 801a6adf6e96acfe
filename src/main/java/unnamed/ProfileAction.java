package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.LifecycleCoroutineScopeImpl;

import bragaflix.bg.R;

import java.util.List;
import java.util.Map;
import java.util.Set;

import shop.bragateam.dramas.net.Session;
import shop.bragateam.dramas.net.User;
import shop.bragateam.dramas.ui.FollowListActivity;
import shop.bragateam.dramas.ui.ProfileActivity;

/**
 * Runs one profile-screen action chosen by mode. Every branch returns VoidResult.INSTANCE,
 * including branches that do nothing because no user is signed in.
 */
public final class ProfileAction extends LambdaBase implements Invokable {
    public final int mode;
    public final ProfileActivity activity;

    public ProfileAction(ProfileActivity profileActivity, int mode) {
        super(0);
        this.mode = mode;
        this.activity = profileActivity;
    }

    @Override
    public final Object invoke() {
        // i is never reassigned, so every use of it below passes 0.
        int i = 0;
        final ProfileActivity profileActivity = this.activity;
        // Modes 0 to 8 each pick a fixed action. Any other value falls to default and launches
        // ProfileCoroutine.
        switch (this.mode) {
            case 0:
                int i2 = ProfileActivity.DEFAULT_TAB;
                profileActivity.loadUserProfile();
                return VoidResult.INSTANCE;
            case 1:
                int i3 = ProfileActivity.DEFAULT_TAB;
                profileActivity.setEditMode(true);
                return VoidResult.INSTANCE;
            case 2:
                int i4 = ProfileActivity.DEFAULT_TAB;
                profileActivity.showStatusDialog();
                return VoidResult.INSTANCE;
            case 3:
                List socialLinks = SocialLinks.networks;
                final Map map = profileActivity.pendingExtras;
                final ItemClickAction itemClickAction = new ItemClickAction(profileActivity, 2);
                final LifecycleCoroutineScopeImpl scope = KtUtil.lifecycleScope(profileActivity);
                View inflate = LayoutInflater.from(profileActivity).inflate(R.layout.dialog_socials, null);
                // Prefills each social input from pendingExtras using the same key. If an id has
                // no view in the layout, that entry is skipped.
                for (Map.Entry entry : (Set<Map.Entry>) SocialLinks.inputIds.entrySet()) {
                    String str = (String) entry.getKey();
                    EditText editText = (EditText) inflate.findViewById(((Number) entry.getValue()).intValue());
                    if (editText != null) {
                        // A null map, or a key with no value, gives an empty field rather than the
                        // text "null".
                        editText.setText(map == null || (str = (String) map.get(str)) == null ? "" : str);
                    }
                }
                AlertDialog2 create = new AlertDialogBuilder(profileActivity).setView(inflate).create();
                KtUtil.checkExpressionNotNull(create, "create(...)");
                Window window = create.getWindow();
                if (window != null) {
                    WindowHelper.styleWindow(i, window);
                }
                inflate.findViewById(R.id.scCancel).setOnClickListener(new DismissClickListener(create, 12));
                // The Save handler gets the inflated view to read the inputs, the dialog to close,
                // and the lifecycle scope to run work bound to this activity.
                inflate.findViewById(R.id.scSave).setOnClickListener(new ClickActionListener(inflate, create, scope, itemClickAction, profileActivity, 5));
                create.show();
                return VoidResult.INSTANCE;
            case 4:
                int i5 = ProfileActivity.DEFAULT_TAB;
                View inflate2 = profileActivity.getLayoutInflater().inflate(R.layout.dialog_privacy, null);
                AlertDialog2 create2 = new AlertDialogBuilder(profileActivity).setView(inflate2).create();
                KtUtil.checkExpressionNotNull(create2, "create(...)");
                Window window2 = create2.getWindow();
                if (window2 != null) {
                    WindowHelper.styleWindow(i, window2);
                }
                FavoritesStore favoritesStore = FavoritesStore.INSTANCE;
                // Check marks are set from the current choice before the option listeners are
                // attached.
                ProfileActivity.updatePrivacyChecks(inflate2);
                // The last constructor argument selects the choice: 0 all, 1 followers, 2 only me.
                inflate2.findViewById(R.id.prvAll).setOnClickListener(new PrivacyChoiceClickListener(profileActivity, inflate2, create2, 0));
                inflate2.findViewById(R.id.prvFollowers).setOnClickListener(new PrivacyChoiceClickListener(profileActivity, inflate2, create2, 1));
                inflate2.findViewById(R.id.prvMe).setOnClickListener(new PrivacyChoiceClickListener(profileActivity, inflate2, create2, 2));
                inflate2.findViewById(R.id.prvClose).setOnClickListener(new DismissClickListener(create2, 10));
                create2.show();
                return VoidResult.INSTANCE;
            case 5:
                int i6 = ProfileActivity.DEFAULT_TAB;
                Session session = Session.INSTANCE;
                User user = session.getUser();
                // With no signed-in user, nothing is shared and no message is shown.
                if (user != null) {
                    String name = user.getName();
                    // The name falls back to the nick, then to a fixed label, so the share text
                    // never contains "null".
                    if (name == null && (name = user.getNick()) == null) {
                        name = "meu perfil";
                    }
                    String str2 = "Me segue no CineBox! \ud83c\udf7f\n" + name + "\nhttps://cinebox.example/open.php?u=" + user.getId();
                    // If building the chooser or starting it throws, a toast is shown and the
                    // screen stays up.
                    try {
                        profileActivity.startActivity(Intent.createChooser(new Intent("android.intent.action.SEND").setType("text/plain").putExtra("android.intent.extra.TEXT", str2), "Compartilhar perfil"));
                    } catch (Exception unused) {
                        Toast.makeText(profileActivity, "N\u00e3o consegui compartilhar.", 0).show();
                    }
                }
                return VoidResult.INSTANCE;
            case 6:
                ProfileActivity profileActivity2 = profileActivity;
                User user2 = Session.INSTANCE.getUser();
                // Without a signed-in user there is no uid to pass, so the visitors list is not
                // opened.
                if (user2 != null) {
                    int id = user2.getId();
                    int i7 = FollowListActivity.DEFAULT_FLAG;
                    KtUtil.checkParameterNotNull(profileActivity2, "ctx");
                    profileActivity2.startActivity(new Intent(profileActivity2, FollowListActivity.class).putExtra("uid", id).putExtra("mode", "visitors").putExtra("title", "Quem viu seu perfil"));
                }
                return VoidResult.INSTANCE;
            case 7:
                ProfileActivity activity = profileActivity;
                KtUtil.checkParameterNotNull(activity, "act");
                ValuePair pair = ListFactory.createPinDialog(activity);
                Dialog dialog = (Dialog) pair.first;
                View view = (View) pair.second;
                ((TextView) view.findViewById(R.id.pinTitle)).setText("Bloqueio +18");
                ((TextView) view.findViewById(R.id.pinSub)).setText("Digite uma nova senha de 4 d\u00edgitos pra trocar.");
                View findViewById = view.findViewById(R.id.pinOk);
                TextView textView = findViewById instanceof TextView ? (TextView) findViewById : null;
                if (textView != null) {
                    textView.setText("Salvar");
                }
                EditText editText2 = (EditText) view.findViewById(R.id.pinInput);
                view.findViewById(R.id.pinOk).setOnClickListener(new ClickListener3(editText2, activity, dialog, 1));
                view.findViewById(R.id.pinCancel).setOnClickListener(new DismissClickListener2(dialog, 1));
                TextView textView2 = (TextView) view.findViewById(R.id.pinExtra);
                textView2.setVisibility(0);
                textView2.setText("Desligar bloqueio");
                textView2.setOnClickListener(new PinLockDialogClickListener(activity, dialog));
                // The dialog is shown before it is resized and before focus is requested, so its
                // window and views already exist.
                dialog.show();
                Set dialogs = UiUtils.dialogs;
                UiUtils.resizeDialog(dialog);
                KtUtil.checkNotNull(editText2);
                editText2.requestFocus();
                // Posting the keyboard request delays it to a later pass of the main thread's
                // queue, after the dialog's input has been laid out.
                editText2.post(new ShowKeyboardRunnable(editText2, i));
                return VoidResult.INSTANCE;
            case 8:
                ProfileActivity activity2 = profileActivity;
                KtUtil.checkParameterNotNull(activity2, "act");
                String str3 = "";
                try {
                    // If the package lookup throws, the version line keeps the empty string
                    // instead of failing the dialog.
                    str3 = activity2.getPackageManager().getPackageInfo(activity2.getPackageName(), 0).versionName;
                } catch (Throwable unused2) {
                }
                String x = TextFormat.concat("CineBox\nVers\u00e3o ", str3, "\n\nO CineBox organiza links de terceiros e n\u00e3o hospeda nenhum conte\u00fado em seus servidores. Ao usar o app voc\u00ea concorda com os Termos de Uso e a Pol\u00edtica de Privacidade.");
                AlertDialogBuilder title = new AlertDialogBuilder(activity2).setTitle("Sobre o app");
                title.params.message = x;
                // The second argument picks the link: 0 for the terms, 1 for privacy.
                title.setPositiveButton("Termos de Uso", new LinkClickListener(activity2, i));
                title.setNegativeButton("Privacidade", new LinkClickListener(activity2, 1));
                AlertParams alertParams = title.params;
                alertParams.neutralButtonText = "Fechar";
                // The neutral button gets no listener of its own.
                alertParams.neutralButtonListener = null;
                title.show();
                return VoidResult.INSTANCE;
            default:
                int i8 = ProfileActivity.DEFAULT_TAB;
                CoroutineLauncher.launch(KtUtil.lifecycleScope(profileActivity), null, new ProfileCoroutine(profileActivity, null), 3);
                return VoidResult.INSTANCE;
        }
    }
}
