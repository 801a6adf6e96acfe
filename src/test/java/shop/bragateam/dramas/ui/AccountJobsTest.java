/*
 * Drives the account screens end to end under Robolectric against the stub server. The home's
 * profile button opens the auth sheet, and the register or login form creates a session. The
 * ProfileActivity that follows is then edited through its forms, dialogs and pickers. Each test
 * starts signed out and makes its own accounts with fresh handles, and checks what the app sent by
 * reading the shared stub state (users, sessions) directly. Tests that set the server's down flag
 * clear it in finally so later tests find it up.
 */
package shop.bragateam.dramas.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import bragaflix.bg.R;
import com.canhub.cropper.CropImage;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import shop.bragateam.dramas.AppSteps;
import shop.bragateam.dramas.TestServer;
import shop.bragateam.dramas.net.Session;
import stubs.State;
import unnamed.AuthFragment;

/** The account jobs: register and log in through the auth sheet, log out, the profile screen's edits and uploads. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * Suffix appended to every handle, so handles made in the same run still differ when nanoTime
     * gives the same remainder.
     */
    private static final AtomicInteger SEQ = new AtomicInteger();
    /**
     * The home activity started by the latest openAuth; tests follow activities launched from it
     * and reuse its profile button.
     */
    private MainActivity home;

    /**
     * Starts the stub server before any test so the app's API base already points at it.
     */
    @BeforeClass
    public static void server() {
        TestServer.get();
    }

    @Before
    public void signedOut() throws Exception {
        // Blocks on the suspend logout through runBlocking, so every test begins without a user.
        // Tests also call this mid-way to switch accounts while keeping server state.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> Session.INSTANCE.logout(c));
    }

    // ---------------------------------------------------------------- helpers

    private AuthFragment openAuth() throws Exception {
        // Each call starts a new home, and this becomes the home later steps use.
        home = AppSteps.startHome();
        home.findViewById(R.id.btnProfile).performClick();
        // The sheet is added asynchronously under tag "auth". The test waits for the fragment and
        // then for its view, because the fields only exist once the view is created.
        AppSteps.pump(() -> home.getSupportFragmentManager().findFragmentByTag("auth") != null);
        AuthFragment f = (AuthFragment) home.getSupportFragmentManager().findFragmentByTag("auth");
        assertNotNull(f);
        AppSteps.pump(() -> f.getView() != null);
        return f;
    }

    private static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Types the @usuário on the register tab and waits for the server's check. */
    private static String typeHandle(View v, String handle) throws Exception {
        type(v, R.id.authUser, handle);
        // Advances the main looper clock by 500 ms so a delayed handle check posted after typing
        // can run; the test then waits until the status line is visible.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        AppSteps.pump(() -> v.findViewById(R.id.authUserStatus).getVisibility() == View.VISIBLE);
        return text(v, R.id.authUserStatus);
    }

    /** A new account through the register form, opened from the home's profile button; returns the profile screen. */
    private ProfileActivity register(String handle) throws Exception {
        // The email is derived from the handle so user() can find the account later. The
        // 9-character password clears the 6-character minimum the form enforces.
        View v = openAuth().requireView();
        v.findViewById(R.id.authTabRegister).performClick();
        // Registration stops here unless the server's check reports the handle as free.
        assertEquals("✓ @" + handle + " está livre!", typeHandle(v, handle));
        type(v, R.id.authEmail, handle + "@test.example");
        type(v, R.id.authPass, "secret123");
        v.findViewById(R.id.authSubmit).performClick();
        // Submitting launches the profile only after the session exists. The test then waits until
        // the profile's name field shows the handle, meaning the profile data has loaded.
        AppSteps.pump(() -> Session.INSTANCE.isLogged());
        ProfileActivity p = AppSteps.follow(home, ProfileActivity.class);
        AppSteps.pump(() -> handle.equals(text(p, R.id.pfName)));
        return p;
    }

    private static String handle(String name) {
        // Name, then nanoTime mod 100000, then the counter. For example "ana" with remainder 41234
        // and counter 7 gives "ana412347", short enough for the 3 to 20 character handle rule.
        return name + System.nanoTime() % 100000 + SEQ.incrementAndGet();
    }

    private static State.User user(String email) {
        // Linear search of the stub's user table by email; the test fails if no account matches.
        for (State.User u : TestServer.get().state().users.values()) if (email.equals(u.email)) return u;
        throw new AssertionError("no user " + email);
    }

    private static String toastAfter(Runnable click, String expected) throws Exception {
        click.run();
        // Waits until the latest toast equals expected. The latest text is returned either way, so
        // the caller's assertEquals reports any mismatch.
        AppSteps.pump(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
        return ShadowToast.getTextOfLatestToast();
    }

    private static String text(ProfileActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Delivers the crop screen's result to the launcher the click registered, as the activity-result API does. */
    private static void cropResult(ProfileActivity p, String name, boolean empty) throws Exception {
        // The avatar or cover click must already have launched CropImageActivity for a result;
        // this takes that pending launch.
        ShadowActivity.IntentForResult started = shadowOf(p).getNextStartedActivityForResult();
        assertEquals(com.canhub.cropper.CropImageActivity.class.getName(), started.intent.getComponent().getClassName());
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        // With empty set the file stays zero bytes, which the server refuses. Otherwise it is a
        // 4x4 PNG.
        try (FileOutputStream out = new FileOutputStream(png)) {
            if (!empty) android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        Uri uri = Uri.fromFile(png);
        // The uri is packed as a CropImage.ActivityResult under the cropper's result extra. It is
        // delivered against the launched intent so the launcher registered by the click receives
        // it.
        Intent data = new Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT,
                new CropImage.ActivityResult(uri, uri, null, new float[0], null, 0, null, 1));
        shadowOf(p).receiveResult(started.intent, Activity.RESULT_OK, data);
    }

    // ---------------------------------------------------------------- jobs

    @Test
    public void registerFormChecksTheHandleAndOpensTheNewProfile() throws Exception {
        String ana = handle("ana");
        ProfileActivity p = register(ana);
        // The handle line reads "<handle> · Membro #<n>", and the server stored the typed handle.
        assertTrue(text(p, R.id.pfHandle).startsWith(ana + " · Membro #"));
        assertEquals(ana, user(ana + "@test.example").handle);
        // a second user through the same form: the first one's handle is taken
        signedOut();
        View v = openAuth().requireView();
        v.findViewById(R.id.authTabRegister).performClick();
        // The same handle check now reports the first handle as in use.
        assertEquals("✗ @" + ana + " já está em uso.", typeHandle(v, ana));
        String bia = handle("bia");
        register(bia);
        // After the second registration the session holds the new user.
        assertEquals(bia, Session.INSTANCE.getUser().getHandle());
    }

    @Test
    public void loginFormOpensTheProfileAndLogoutEndsTheSession() throws Exception {
        String h = handle("caio");
        ProfileActivity p = register(h);
        // The server id is kept to check the session table after logout.
        int uid = user(h + "@test.example").id;
        p.findViewById(R.id.pfLogout).performClick();
        // Logout finishes the profile. The app session is cleared, and the server must drop every
        // session of that uid.
        AppSteps.pump(p::isFinishing);
        assertTrue(p.isFinishing());
        assertFalse(Session.INSTANCE.isLogged());
        assertFalse(TestServer.get().state().sessions.values().stream().anyMatch(s -> s.uid == uid));

        View v = openAuth().requireView();
        // The sheet opens on login, where the handle field is hidden. The email field also accepts
        // a handle as the login.
        assertEquals(View.GONE, v.findViewById(R.id.authUserLayout).getVisibility());
        type(v, R.id.authEmail, h);
        type(v, R.id.authPass, "secret123");
        v.findViewById(R.id.authSubmit).performClick();
        AppSteps.pump(() -> Session.INSTANCE.isLogged());
        ProfileActivity again = AppSteps.follow(home, ProfileActivity.class);
        AppSteps.pump(() -> h.equals(text(again, R.id.pfName)));
        assertEquals(h, text(again, R.id.pfName));
    }

    @Test
    public void authFormShowsTheErrorOfAWrongPasswordOrAnEmptyField() throws Exception {
        String h = handle("duda");
        register(h);
        signedOut();
        View v = openAuth().requireView();
        TextView error = v.findViewById(R.id.authError);
        // Empty login field is checked first, then a password under 6 characters. Both messages
        // appear at once, without waiting on the server.
        v.findViewById(R.id.authSubmit).performClick();
        assertEquals("Digite seu e-mail ou usuário.", error.getText().toString());
        type(v, R.id.authEmail, h);
        v.findViewById(R.id.authSubmit).performClick();
        assertEquals("A senha precisa de 6 caracteres.", error.getText().toString());
        // A wrong password is refused by the server. The error must be visible, submit enabled
        // again, and no session made.
        type(v, R.id.authPass, "wrong-pass");
        v.findViewById(R.id.authSubmit).performClick();
        AppSteps.pump(() -> "E-mail ou senha incorretos.".equals(error.getText().toString()));
        assertEquals("E-mail ou senha incorretos.", error.getText().toString());
        assertEquals(View.VISIBLE, error.getVisibility());
        assertTrue(v.findViewById(R.id.authSubmit).isEnabled());
        assertFalse(Session.INSTANCE.isLogged());
        v.findViewById(R.id.authTabRegister).performClick();
        // "ab-c" fails the local format rule because of the hyphen. Submitting the register tab
        // with it shows the longer handle message.
        assertEquals("Use 3 a 20 letras minúsculas, números ou _.", typeHandle(v, "ab-c"));
        v.findViewById(R.id.authSubmit).performClick();
        assertEquals("Escolha um @usuário: 3 a 20 letras minúsculas, números ou _.", error.getText().toString());
    }

    @Test
    public void sessionIsRenewedWithTheSavedLoginWhenItExpired() throws Exception {
        String h = handle("eva");
        register(h);
        int uid = user(h + "@test.example").id;
        // the app is started again after the server's session expired
        Session.INSTANCE.setUser(null);
        TestServer.get().state().sessions.values().removeIf(s -> s.uid == uid);
        MainActivity a = AppSteps.startHome();
        AppSteps.pump(() -> Session.INSTANCE.isLogged());
        assertEquals(uid, Session.INSTANCE.getUser().getId());
        // A new server session for that uid shows the renewal reached the server.
        assertTrue(TestServer.get().state().sessions.values().stream().anyMatch(s -> s.uid == uid));
        a.findViewById(R.id.btnProfile).performClick();
        ProfileActivity p = AppSteps.follow(a, ProfileActivity.class);
        AppSteps.pump(() -> h.equals(text(p, R.id.pfName)));
        assertEquals(h, text(p, R.id.pfName));
    }

    @Test
    public void sessionDroppedWhileTheAppRunsIsRenewedBeforeTheNextSave() throws Exception {
        String h = handle("iris");
        // The profile is closed right away, leaving the home running, and the sessions are removed
        // while the app is still up.
        register(h).finish();
        int uid = user(h + "@test.example").id;
        TestServer.get().state().sessions.values().removeIf(s -> s.uid == uid);
        // the profile opened again checks the session: the server knows no user, so the saved login runs
        home.findViewById(R.id.btnProfile).performClick();
        ProfileActivity p = AppSteps.follow(home, ProfileActivity.class);
        AppSteps.pump(() -> TestServer.get().state().sessions.values().stream().anyMatch(s -> s.uid == uid));
        AppSteps.pump(() -> h.equals(text(p, R.id.pfName)));
        // The save must succeed on the renewed session, shown by the toast and the name stored on
        // the server.
        p.findViewById(R.id.pfEditBtn).performClick();
        ((EditText) p.findViewById(R.id.editNick)).setText("Iris Nova");
        assertEquals("Perfil salvo! ✨", toastAfter(() -> p.findViewById(R.id.pfSave).performClick(), "Perfil salvo! ✨"));
        assertEquals("Iris Nova", user(h + "@test.example").name);
    }

    @Test
    public void profileEditSavesNameAndBio() throws Exception {
        String h = handle("fabi");
        ProfileActivity p = register(h);
        // The edit box opens on the edit button. A successful save updates the name and bio on
        // screen, hides the box and stores both on the server.
        p.findViewById(R.id.pfEditBtn).performClick();
        assertEquals(View.VISIBLE, p.findViewById(R.id.pfEditBox).getVisibility());
        ((EditText) p.findViewById(R.id.editNick)).setText("Fabi Lima");
        ((EditText) p.findViewById(R.id.editBio)).setText("Amo doramas");
        assertEquals("Perfil salvo! ✨", toastAfter(() -> p.findViewById(R.id.pfSave).performClick(), "Perfil salvo! ✨"));
        assertEquals("Fabi Lima", text(p, R.id.pfName));
        assertEquals("Amo doramas", text(p, R.id.pfBio));
        assertEquals(View.GONE, p.findViewById(R.id.pfEditBox).getVisibility());
        State.User u = user(h + "@test.example");
        assertEquals("Fabi Lima", u.name);
        assertEquals("Amo doramas", u.bio);
        // the server's refusal is shown
        p.findViewById(R.id.pfEditBtn).performClick();
        ((EditText) p.findViewById(R.id.editBio)).setText("x".repeat(161));
        String refused = "Não salvou: Bio com no máximo 160 letras.";
        assertEquals(refused, toastAfter(() -> p.findViewById(R.id.pfSave).performClick(), refused));
        assertEquals("Amo doramas", u.bio);
        // a name with symbols is refused before any call
        ((EditText) p.findViewById(R.id.editNick)).setText("F@bi!");
        p.findViewById(R.id.pfSave).performClick();
        assertEquals("O nome pode ter letras, números e espaços — sem símbolos ou emoji.", ShadowToast.getTextOfLatestToast());
        ((EditText) p.findViewById(R.id.editNick)).setText("Fabi");
        ((EditText) p.findViewById(R.id.editBirthdate)).setText("31/13/1990");
        p.findViewById(R.id.pfSave).performClick();
        AppSteps.pump(() -> ShadowToast.getTextOfLatestToast().startsWith("Data"));
        assertEquals("Data de nascimento inválida. Use dia/mês/ano (ex.: 15/08/1996).", ShadowToast.getTextOfLatestToast());
        assertEquals("Fabi Lima", u.name);
    }

    @Test
    public void statusPickerSetsThePresence() throws Exception {
        String h = handle("gabi");
        ProfileActivity p = register(h);
        // The picker rows sit in the AppCompat dialog's custom container. In its first child
        // group, the option at index 2 sets "busy".
        p.findViewById(R.id.pfStatus).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        ViewGroup rows = (ViewGroup) d.findViewById(androidx.appcompat.R.id.custom);
        ((ViewGroup) rows.getChildAt(0)).getChildAt(2).performClick();
        AppSteps.pump(() -> "busy".equals(user(h + "@test.example").status) && ShadowToast.getTextOfLatestToast() != null);
        assertEquals("busy", user(h + "@test.example").status);
        // The toast reads "Status: " plus the label now on screen, so both show the same status.
        assertEquals(text(p, R.id.pfStatus), ShadowToast.getTextOfLatestToast().substring("Status: ".length()));
        // with the server out, the new status is undone on screen and the failure said
        String busy = text(p, R.id.pfStatus);
        p.findViewById(R.id.pfStatus).performClick();
        ViewGroup again = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.custom);
        // With the server down the option at index 1 fails. The label goes back to busy and the
        // server keeps busy, and down is reset in finally even if the assertion throws.
        TestServer.get().state().down = true;
        try {
            assertEquals("Não foi possível alterar o status", toastAfter(() -> ((ViewGroup) again.getChildAt(0)).getChildAt(1).performClick(), "Não foi possível alterar o status"));
        } finally {
            TestServer.get().state().down = false;
        }
        assertEquals(busy, text(p, R.id.pfStatus));
        assertEquals("busy", user(h + "@test.example").status);
        // the last row writes the status message, with a bubble style chip
        p.findViewById(R.id.pfStatus).performClick();
        rows = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.custom);
        ((ViewGroup) rows.getChildAt(0)).getChildAt(4).performClick();
        Dialog note = ShadowDialog.getLatestDialog();
        ((EditText) note.findViewById(R.id.rcInput)).setText("Maratonando");
        ((ViewGroup) note.findViewById(R.id.rcThemes)).getChildAt(1).performClick();
        note.findViewById(R.id.rcSave).performClick();
        AppSteps.pump(() -> "Maratonando".equals(Session.INSTANCE.getUser().getStatusText()));
        assertEquals("neon", user(h + "@test.example").statusBubble);
        assertEquals("Maratonando", Session.INSTANCE.getUser().getStatusText());
    }

    @Test
    public void menuSavesSocialLinksAndCollectionPrivacy() throws Exception {
        String h = handle("hana");
        ProfileActivity p = register(h);
        View menu = p.findViewById(R.id.pfMenu);
        // The menu is a popup window; its socials entry opens a dialog with one field per network.
        menu.performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pmSocials).performClick();
        Dialog socials = ShadowDialog.getLatestDialog();
        ((EditText) socials.findViewById(R.id.scInstagram)).setText("hana.ig");
        ((EditText) socials.findViewById(R.id.scX)).setText("bad link");
        // The save is partial: the valid instagram handle is stored and shown as one chip, and the
        // toast names only the refused key, x.
        toastAfter(() -> socials.findViewById(R.id.scSave).performClick(), "Alguns links não valeram: x");
        assertEquals("Alguns links não valeram: x", ShadowToast.getTextOfLatestToast());
        assertEquals("hana.ig", user(h + "@test.example").socials.get("instagram"));
        assertEquals(1, ((ViewGroup) p.findViewById(R.id.profileSocials)).getChildCount());

        menu.performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pmPrivacy).performClick();
        Dialog privacy = ShadowDialog.getLatestDialog();
        // Picking followers closes the dialog, stores "followers" on the server and moves the
        // check mark from all to followers.
        privacy.findViewById(R.id.prvFollowers).performClick();
        AppSteps.pump(() -> !privacy.isShowing());
        assertEquals("followers", user(h + "@test.example").colPrivacy);
        assertEquals(View.VISIBLE, privacy.findViewById(R.id.prvFollowersCheck).getVisibility());
        assertEquals(View.INVISIBLE, privacy.findViewById(R.id.prvAllCheck).getVisibility());
        // on the next start the profile shows the privacy kept by the server
        ProfileActivity.setColPrivacy("all");
        home.findViewById(R.id.btnProfile).performClick();
        ProfileActivity again = AppSteps.follow(home, ProfileActivity.class);
        AppSteps.pump(() -> h.equals(text(again, R.id.pfName)));
        again.findViewById(R.id.pfMenu).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pmPrivacy).performClick();
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.prvFollowersCheck).getVisibility());
    }

    @Test
    public void croppedAvatarAndBannerAreUploaded() throws Exception {
        String h = handle("iris");
        ProfileActivity p = register(h);
        // The crop result is uploaded. The server stores the bytes and marks the avatar "photo",
        // and the profile shows pfAvatarImg and hides pfAvatar.
        p.findViewById(R.id.pfAvatarWrap).performClick();
        cropResult(p, "avatar", false);
        AppSteps.pump(() -> "Foto atualizada! ✨".equals(ShadowToast.getTextOfLatestToast()));
        State.User u = user(h + "@test.example");
        assertNotNull(u.avatarBytes);
        assertEquals("photo", u.avatar);
        assertEquals(View.VISIBLE, p.findViewById(R.id.pfAvatarImg).getVisibility());
        assertEquals(View.GONE, p.findViewById(R.id.pfAvatar).getVisibility());

        // The cover button follows the same crop-and-upload path into bannerBytes and shows
        // pfBanner.
        p.findViewById(R.id.pfCoverBtn).performClick();
        cropResult(p, "banner", false);
        AppSteps.pump(() -> "Capa atualizada! ✨".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Capa atualizada! ✨", ShadowToast.getTextOfLatestToast());
        assertNotNull(u.bannerBytes);
        assertEquals(View.VISIBLE, p.findViewById(R.id.pfBanner).getVisibility());
        // the server refuses an empty image: its error is shown and the stored photo stays
        byte[] before = u.avatarBytes;
        p.findViewById(R.id.pfAvatarWrap).performClick();
        cropResult(p, "empty", true);
        AppSteps.pump(() -> "Imagem vazia.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Imagem vazia.", ShadowToast.getTextOfLatestToast());
        // The stored array is still the same object, so the refused upload wrote nothing, and the
        // earlier photo's bytes are still there.
        assertTrue(before == u.avatarBytes);
        assertTrue(u.avatarBytes.length > 8);
    }

    @Test
    public void profileOfAFreeAccountOffersVip() throws Exception {
        ProfileActivity p = register(handle("juju"));
        // A free account sees the VIP offer, and its button launches VipActivity.
        assertEquals("👑 Seja VIP", text(p, R.id.pfVipBtn));
        p.findViewById(R.id.pfVipBtn).performClick();
        AppSteps.follow(p, VipActivity.class);
    }

    // ---------------------------------------------------------------- the profile's pickers

    /** The option tagged id in a picker row of the profile. */
    private static View option(ProfileActivity p, int row, String id) {
        // Picker options are found by view tag inside the row. The "" tag is the empty choice and
        // is selected at the start.
        return p.findViewById(row).findViewWithTag(id);
    }

    private static String savedPref(String key) {
        // Reads the app's "dramas" SharedPreferences; mode 0 is MODE_PRIVATE.
        return RuntimeEnvironment.getApplication().getSharedPreferences("dramas", 0).getString(key, null);
    }

    @Test
    public void framePickerSavesTheFrameOrRestoresItWhenTheServerIsOut() throws Exception {
        String h = handle("kaio");
        ProfileActivity p = register(h);
        State.User u = user(h + "@test.example");
        assertTrue(option(p, R.id.pfFrames, "").isSelected());
        // Choosing gold updates the session, the server, the frame drawable and the selection,
        // which moves off "".
        option(p, R.id.pfFrames, "gold").performClick();
        AppSteps.pump(() -> "gold".equals(Session.INSTANCE.getUser().getFrame()));
        assertEquals("gold", u.frame);
        assertEquals(R.drawable.frame_gold, shadowOf(((ImageView) p.findViewById(R.id.pfFrame)).getDrawable()).getCreatedFromResId());
        assertTrue(option(p, R.id.pfFrames, "gold").isSelected());
        assertFalse(option(p, R.id.pfFrames, "").isSelected());
        // With the server down, neon is refused. The selection, selectedFrame, the saved
        // preference and the server all stay gold.
        TestServer.get().state().down = true;
        try {
            assertEquals("Não consegui aplicar a moldura.", toastAfter(() -> option(p, R.id.pfFrames, "neon").performClick(), "Não consegui aplicar a moldura."));
        } finally {
            TestServer.get().state().down = false;
        }
        assertTrue(option(p, R.id.pfFrames, "gold").isSelected());
        assertFalse(option(p, R.id.pfFrames, "neon").isSelected());
        assertEquals("gold", p.selectedFrame);
        assertEquals("gold", savedPref("avatarFrame"));
        assertEquals("gold", u.frame);
    }

    @Test
    public void coverPickerSavesTheCoverArtAndTheNextStartKeepsTheServersChoice() throws Exception {
        String h = handle("lia");
        ProfileActivity p = register(h);
        // The banner art changes to the new theme before the server replies, because this check
        // runs before the wait.
        option(p, R.id.pfCovers, "aurora").performClick();
        assertEquals("aurora", ((AnimatedBannerView) p.findViewById(R.id.pfBannerArt)).theme);
        AppSteps.pump(() -> "aurora".equals(Session.INSTANCE.getUser().getCover()));
        State.User u = user(h + "@test.example");
        assertEquals("aurora", u.cover);
        assertTrue(option(p, R.id.pfCovers, "aurora").isSelected());
        assertEquals("aurora", savedPref("cover"));
        // changed on another device: the app's next start keeps the server's cover on this one
        u.cover = "lua";
        AppSteps.startHome();
        AppSteps.pump(() -> "lua".equals(savedPref("cover")));
        assertEquals("lua", savedPref("cover"));
    }

    @Test
    public void emblemPickerIsRefusedWithoutVipAndSavedWithIt() throws Exception {
        String h = handle("mel");
        ProfileActivity p = register(h);
        VipIconView shown = p.findViewById(R.id.profileVipIcon);
        String refused = "Só VIP pode usar emblemas 👑";
        // Without VIP the emblem is refused. The selection stays on "", the icon stays hidden and
        // the server stores none.
        assertEquals(refused, toastAfter(() -> option(p, R.id.pfVipIcons, "raio").performClick(), refused));
        assertEquals(View.GONE, shown.getVisibility());
        assertTrue(option(p, R.id.pfVipIcons, "").isSelected());
        assertFalse(option(p, R.id.pfVipIcons, "raio").isSelected());
        State.User u = user(h + "@test.example");
        assertEquals(null, u.vipIcon);
        // paid (test-only): the server takes the emblem
        u.vipLifetime = true;
        String on = "Emblema Raio ativado! ✨";
        assertEquals(on, toastAfter(() -> option(p, R.id.pfVipIcons, "raio").performClick(), on));
        assertEquals("raio", u.vipIcon);
        assertEquals("raio", shown.icon);
        assertEquals(View.VISIBLE, shown.getVisibility());
        assertTrue(option(p, R.id.pfVipIcons, "raio").isSelected());
    }

    @Test
    public void bubbleThemePickerSavesTheThemeOrRestoresItWhenTheServerIsOut() throws Exception {
        String h = handle("nina");
        ProfileActivity p = register(h);
        // The bubble's text view is the first child of pfBubble; its background drawable shows the
        // active theme.
        TextView bubbleText = (TextView) ((ViewGroup) p.findViewById(R.id.pfBubble)).getChildAt(0);
        option(p, R.id.pfThemes, "galaxy").performClick();
        AppSteps.pump(() -> "galaxy".equals(Session.INSTANCE.getUser().getStatusBubble()));
        assertEquals("galaxy", user(h + "@test.example").statusBubble);
        assertEquals(R.drawable.bubble_galaxy, shadowOf(bubbleText.getBackground()).getCreatedFromResId());
        assertTrue(option(p, R.id.pfThemes, "galaxy").isSelected());
        // With the server down gelo is refused, and the galaxy selection, background and stored
        // theme are all kept.
        TestServer.get().state().down = true;
        try {
            assertEquals("Não consegui trocar o tema.", toastAfter(() -> option(p, R.id.pfThemes, "gelo").performClick(), "Não consegui trocar o tema."));
        } finally {
            TestServer.get().state().down = false;
        }
        assertTrue(option(p, R.id.pfThemes, "galaxy").isSelected());
        assertFalse(option(p, R.id.pfThemes, "gelo").isSelected());
        assertEquals(R.drawable.bubble_galaxy, shadowOf(bubbleText.getBackground()).getCreatedFromResId());
        assertEquals("galaxy", user(h + "@test.example").statusBubble);
    }
}
