/*
 * Robolectric tests of groups: the groups list and its create dialog, one group's screen, its
 * settings screen and joins through invite deep links, checked both in the views and in the
 * server's State.Group. Helpers build on each other: groups logs a user in and opens the list from
 * the drawer, create fills the create dialog and follows into the group screen it starts, open
 * taps a group's card, made has a second user join from the card, and settings opens from the
 * group's menu. Dialogs built in code are reached with find, pick and confirm, which act on the
 * newest dialog and then idle the main looper so their work is done before the next step.
 */
package shop.bragateam.dramas.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import bragaflix.bg.R;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import shop.bragateam.dramas.AppSteps;
import shop.bragateam.dramas.TestServer;
import shop.bragateam.dramas.net.User;
import stubs.State;
import unnamed.GroupCardRow;
import unnamed.GroupEmptyRow;
import unnamed.GroupRow;

/** Groups: the list and create dialog, a group's screen, its settings and its invites. */
@RunWith(RobolectricTestRunner.class)
public class GroupsJobsTest {
    @BeforeClass
    public static void server() {
        TestServer.get();
    }

    /**
     * A fresh account on each call, so names like "ana" repeat across tests with different ids;
     * group names built from the owner's id keep them apart.
     */
    private static User user(String name) throws Exception {
        return AppSteps.newUser(name).getUser();
    }

    /**
     * The server's record of a group, null once the group is deleted.
     */
    private static State.Group st(String id) {
        return TestServer.get().state().groups.get(id);
    }

    /** Home, then the drawer's groups item, as the user logged in as u; waits for the lists. */
    private static GroupsActivity groups(User u) throws Exception {
        AppSteps.login(u.getEmail());
        MainActivity home = AppSteps.startHome();
        // Fires the drawer's groups item as if it were tapped, without opening the drawer.
        home.binding.nav.getMenu().performIdentifierAction(R.id.nav_grupos, 0);
        GroupsActivity a = AppSteps.follow(home, GroupsActivity.class);
        // The groups screen is ready once its loading view is gone.
        AppSteps.pump(() -> a.findViewById(R.id.gpLoading).getVisibility() == View.GONE);
        return a;
    }

    /** Lays the list out around row i and returns its view. */
    private static View row(RecyclerView l, int i) {
        // Scrolls to row i, then measures and lays out the list at a fixed 1080 by 2400 so that
        // row is bound; findViewByPosition gives null for a row not laid out.
        l.scrollToPosition(i);
        l.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        l.layout(0, 0, 1080, 2400);
        return l.getLayoutManager().findViewByPosition(i);
    }

    /**
     * Index in a.rows, which mixes card rows with other kinds such as empty rows, of the card for
     * group id, or -1 when no card shows it.
     */
    private static int cardIndex(GroupsActivity a, String id) {
        for (int i = 0; i < a.rows.size(); i++) {
            GroupRow r = a.rows.get(i);
            if (r instanceof GroupCardRow && ((GroupCardRow) r).getGroup().getId().equals(id)) return i;
        }
        return -1;
    }

    /** Waits until the group screen has loaded its info and feed. */
    private static GroupActivity loaded(GroupActivity g) throws Exception {
        // Loaded means the group info is in and either the composer, shown to members, or the big
        // join button, shown to others, is visible.
        AppSteps.pump(() -> g.group != null && (g.findViewById(R.id.gComposer).getVisibility() == View.VISIBLE
                || g.findViewById(R.id.gJoinBig).getVisibility() == View.VISIBLE));
        return g;
    }

    /** The owner makes a group with the groups screen's create dialog; returns the group screen it opens. */
    private static GroupActivity create(User owner, String name, boolean closed) throws Exception {
        GroupsActivity a = groups(owner);
        a.findViewById(R.id.gpCreate).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.dgName)).setText(name);
        ((EditText) d.findViewById(R.id.dgDesc)).setText("about " + name);
        // Closed groups tick the private option; create then stores the group as "private".
        if (closed) d.findViewById(R.id.dgPrivate).performClick();
        d.findViewById(R.id.dgGo).performClick();
        // The dialog only closes once the server has made the group, and the group screen is
        // started after that.
        AppSteps.pump(() -> !d.isShowing());
        return loaded(AppSteps.follow(a, GroupActivity.class));
    }

    /** Opens a group from the card in the groups list, as u. */
    private static GroupActivity open(User u, String id) throws Exception {
        GroupsActivity a = groups(u);
        row(a.list, cardIndex(a, id)).performClick();
        return loaded(AppSteps.follow(a, GroupActivity.class));
    }

    /** The input: a group made through the app by owner and joined by member (join button on its card). */
    private static String made(User owner, User member) throws Exception {
        // The owner creates the group first, then the member joins from the card's join button;
        // the wait ends when the server lists the member.
        String id = create(owner, "Clube " + owner.getId(), false).groupId;
        GroupsActivity a = groups(member);
        row(a.list, cardIndex(a, id)).findViewById(R.id.gcJoin).performClick();
        AppSteps.pump(() -> st(id).members.containsKey(member.getId()));
        return id;
    }

    /** Picks the entry of the latest list dialog whose label starts with the given text. */
    private static void pick(String label) {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView lv = d.getListView();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            // Entries are compared by their trimmed string value, so a leading emoji such as "⚙"
            // picks an entry. The click passes a view built by the adapter, as a real tap would. A
            // missing entry fails with an AssertionError.
            if (String.valueOf(lv.getAdapter().getItem(i)).trim().startsWith(label)) {
                lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
                shadowOf(android.os.Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no entry " + label);
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The first view of the given class under v (dialogs built in code have no ids). */
    private static <V extends View> V find(View v, Class<V> c) {
        if (c.isInstance(v)) return c.cast(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                V r = find(((ViewGroup) v).getChildAt(i), c);
                if (r != null) return r;
            }
        return null;
    }

    /** The member list dialog of the group screen. */
    private static RecyclerView members(GroupActivity g) {
        g.findViewById(R.id.gSeeMembers).performClick();
        // The member list dialog is built in code, so its list is found as the first RecyclerView
        // in the dialog.
        return find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), RecyclerView.class);
    }

    private static View memberRow(RecyclerView l, User u) {
        // The list's context is the group screen, and g.members is taken to be in the same order
        // as the dialog's rows, so the member's index there is the row position.
        GroupActivity g = (GroupActivity) l.getContext();
        for (int i = 0; i < g.members.size(); i++) if (g.members.get(i).getUid() == u.getId()) return row(l, i);
        throw new AssertionError("not listed: " + u.getId());
    }

    private static GroupSettingsActivity settings(GroupActivity g) throws Exception {
        // The group menu is a list dialog; its "⚙" entry opens the settings screen.
        g.findViewById(R.id.gMenu).performClick();
        pick("⚙");
        GroupSettingsActivity s = AppSteps.follow(g, GroupSettingsActivity.class);
        // Settings are ready once the group card is loaded and, for anyone who can moderate, the
        // invite link as well.
        AppSteps.pump(() -> s.groupCard != null && (!s.canModerate() || s.inviteLink != null));
        return s;
    }

    @Test
    public void listShowsMyGroupsAndPublicOnesToDiscover() throws Exception {
        User ana = user("ana"), bia = user("bia");
        String id = create(ana, "Clube da Ana", false).groupId;
        GroupsActivity mine = groups(ana);
        // Ana's own groups hold the new group, and the count badge shows one group.
        assertTrue(mine.myGroups.stream().anyMatch(g -> g.getId().equals(id)));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.gpCount).getVisibility());
        assertEquals("👥 1", ((TextView) mine.findViewById(R.id.gpCount)).getText().toString());
        View own = row(mine.list, cardIndex(mine, id));
        assertEquals("Clube da Ana", ((TextView) own.findViewById(R.id.gcName)).getText().toString());
        // No join button on a card for a group one already belongs to.
        assertEquals(View.GONE, own.findViewById(R.id.gcJoin).getVisibility());

        GroupsActivity other = groups(bia);
        // Bia belongs to no group, so an empty row sits at index 1 of the rows and the count badge
        // is hidden.
        assertTrue(other.rows.get(1) instanceof GroupEmptyRow);
        assertEquals(View.GONE, other.findViewById(R.id.gpCount).getVisibility());
        View card = row(other.list, cardIndex(other, id));
        assertEquals(View.VISIBLE, card.findViewById(R.id.gcJoin).getVisibility());
        // The member line uses the singular for one member.
        assertEquals("👥 1 membro", ((TextView) card.findViewById(R.id.gcMembers)).getText().toString());
    }

    @Test
    public void createMakesTheGroupAndOpensIt() throws Exception {
        User ana = user("ana");
        GroupActivity g = create(ana, "Fechado", true);
        State.Group s = st(g.groupId);
        assertEquals(ana.getId(), s.owner);
        assertEquals("private", s.privacy);
        assertEquals("about Fechado", s.desc);
        assertEquals("Fechado", ((TextView) g.findViewById(R.id.gTitle)).getText().toString());
        // A private group shows the lock icon on its screen.
        assertEquals(View.VISIBLE, g.findViewById(R.id.gLock).getVisibility());
    }

    @Test
    public void createRefusesAShortName() throws Exception {
        User ana = user("ana");
        GroupsActivity a = groups(ana);
        int before = TestServer.get().state().groups.size();
        a.findViewById(R.id.gpCreate).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.dgName)).setText(" ab ");
        d.findViewById(R.id.dgGo).performClick();
        assertEquals("Dê um nome com pelo menos 3 letras 😉", ShadowToast.getTextOfLatestToast());
        // The dialog stays open on the refused name and no group is added on the server.
        assertTrue(d.isShowing());
        assertEquals(before, TestServer.get().state().groups.size());
    }

    @Test
    public void groupScreenShowsInfoAndFeed() throws Exception {
        User ana = user("ana"), bia = user("bia");
        String id = made(ana, bia);
        GroupActivity g = open(bia, id);
        assertEquals("Clube " + ana.getId(), ((TextView) g.findViewById(R.id.gTitle)).getText().toString());
        // Two members, the owner and the one who joined, in the plural, with a public group's
        // label.
        assertEquals("👥 2 membros  ·  🌐 Público", ((TextView) g.findViewById(R.id.gMembersLine)).getText().toString());
        assertEquals("about Clube " + ana.getId(), ((TextView) g.findViewById(R.id.gDesc)).getText().toString());
        assertEquals(2, ((ViewGroup) g.findViewById(R.id.gAvatars)).getChildCount());
        assertEquals(View.VISIBLE, g.findViewById(R.id.gEmpty).getVisibility());
        // A new group has no posts, so the empty view shows and the feed adapter is empty.
        assertEquals(0, g.feed.getAdapter().getItemCount());
    }

    @Test
    public void postAddsToTheFeedAndTheOtherMemberSeesIt() throws Exception {
        User ana = user("ana"), bia = user("bia");
        String id = made(ana, bia);
        GroupActivity g = open(bia, id);
        ((EditText) g.findViewById(R.id.gInput)).setText("  oi gente  ");
        g.findViewById(R.id.gSend).performClick();
        AppSteps.pump(() -> g.posts.size() == 1);
        // The server stores the post trimmed, and the input is cleared after it is sent.
        assertEquals("oi gente", st(id).posts.get(0).text);
        assertEquals("", ((EditText) g.findViewById(R.id.gInput)).getText().toString());
        assertEquals(View.GONE, g.findViewById(R.id.gEmpty).getVisibility());

        // Ada opens the same group and sees bia's post as its first row.
        GroupActivity seen = open(ana, id);
        assertEquals(1, seen.feed.getAdapter().getItemCount());
        assertEquals("oi gente", ((TextView) row(seen.feed, 0).findViewById(R.id.gpText)).getText().toString());
    }

    @Test
    public void deletePostFromItsLongPress() throws Exception {
        User ana = user("ana"), bia = user("bia");
        String id = made(ana, bia);
        GroupActivity g = open(bia, id);
        ((EditText) g.findViewById(R.id.gInput)).setText("apaga isso");
        g.findViewById(R.id.gSend).performClick();
        AppSteps.pump(() -> g.posts.size() == 1);
        // The long press must report it was handled; it opens a confirmation, which the next step
        // accepts.
        assertTrue(row(g.feed, 0).performLongClick());
        confirm();
        AppSteps.pump(() -> st(id).posts.isEmpty() && g.posts.isEmpty());
        assertTrue(st(id).posts.isEmpty());
        assertEquals(0, g.feed.getAdapter().getItemCount());
    }

    @Test
    public void joinFromTheGroupScreen() throws Exception {
        User ana = user("ana"), bia = user("bia");
        String id = create(ana, "Portas abertas", false).groupId;
        GroupActivity g = open(bia, id);
        // Someone who is not a member sees the big join button instead of the composer.
        assertEquals(View.GONE, g.findViewById(R.id.gComposer).getVisibility());
        g.findViewById(R.id.gJoinBig).performClick();
        // Joining swaps the join button for the composer once the server confirms.
        AppSteps.pump(() -> g.findViewById(R.id.gComposer).getVisibility() == View.VISIBLE);
        assertTrue(st(id).members.containsKey(bia.getId()));
        assertEquals("Você entrou no grupo! 🎉", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, g.findViewById(R.id.gJoinBig).getVisibility());
    }

    @Test
    public void leaveFromTheMenuButTheOwnerCannot() throws Exception {
        User ana = user("ana"), bia = user("bia");
        String id = made(ana, bia);
        GroupActivity g = open(bia, id);
        g.findViewById(R.id.gMenu).performClick();
        // The "🚪" entry leaves after a confirmation and closes the group screen.
        pick("🚪");
        confirm();
        AppSteps.pump(g::isFinishing);
        assertFalse(st(id).members.containsKey(bia.getId()));

        GroupActivity own = open(ana, id);
        own.findViewById(R.id.gMenu).performClick();
        ListView lv = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The owner's menu offers no entry containing "Sair".
        for (int i = 0; i < lv.getAdapter().getCount(); i++) assertFalse(String.valueOf(lv.getAdapter().getItem(i)).contains("Sair"));
    }

    @Test
    public void membersListShowsOwnerBadge() throws Exception {
        User ana = user("ana"), bia = user("bia");
        String id = made(ana, bia);
        RecyclerView l = members(open(bia, id));
        assertEquals(2, l.getAdapter().getItemCount());
        assertEquals("👑 Dono", ((TextView) memberRow(l, ana).findViewById(R.id.gmRole)).getText().toString());
        assertEquals(View.GONE, memberRow(l, bia).findViewById(R.id.gmRole).getVisibility());
    }

    @Test
    public void ownerPromotesAndKicksAMemberWhoCannotModerate() throws Exception {
        User ana = user("ana"), bia = user("bia");
        String id = made(ana, bia);
        // Bia is not a moderator, so tapping the owner's row gives a menu with one entry.
        memberRow(members(open(bia, id)), ana).performClick();
        assertEquals(1, ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter().getCount());

        GroupActivity g = open(ana, id);
        memberRow(members(g), bia).performClick();
        // "⭐" promotes bia; both the server and the screen's mod set must show it.
        pick("⭐");
        AppSteps.pump(() -> st(id).mods.contains(bia.getId()) && g.mods.contains(bia.getId()));
        assertTrue(st(id).mods.contains(bia.getId()));

        memberRow(members(g), bia).performClick();
        // "🥾" removes bia after a confirmation.
        pick("🥾");
        confirm();
        AppSteps.pump(() -> !st(id).members.containsKey(bia.getId()));
        assertFalse(st(id).members.containsKey(bia.getId()));
    }

    @Test
    public void settingsEditNameAndDescription() throws Exception {
        User ana = user("ana"), bia = user("bia");
        String id = made(ana, bia);
        GroupSettingsActivity s = settings(open(ana, id));
        ((EditText) s.findViewById(R.id.gsEditName)).setText("Novo nome");
        ((EditText) s.findViewById(R.id.gsEditDesc)).setText("nova descrição");
        // The save button shows once the fields differ from the group.
        assertEquals(View.VISIBLE, s.findViewById(R.id.gsSave).getVisibility());
        s.findViewById(R.id.gsSave).performClick();
        AppSteps.pump(() -> "Novo nome".equals(st(id).name));
        // The settings card refreshes from the server after the save.
        AppSteps.pump(() -> s.groupCard.getName().equals("Novo nome"));
        assertEquals("nova descrição", st(id).desc);
        assertEquals("Novo nome", ((TextView) s.findViewById(R.id.gsName)).getText().toString());
        assertEquals("Grupo atualizado ✅", ShadowToast.getTextOfLatestToast());
    }

    private static View settingsRow(GroupSettingsActivity s, User u) {
        // Row of user u in the settings member list, found by uid in s.members, whose order is
        // taken to match the list's rows.
        for (int i = 0; i < s.members.size(); i++) if (s.members.get(i).getUid() == u.getId()) return row(s.findViewById(R.id.gsMembersRv), i);
        throw new AssertionError("not listed: " + u.getId());
    }

    @Test
    public void settingsMemberMenuMakesAndRemovesAdminsAndRemovesMembers() throws Exception {
        User ana = user("ana"), bia = user("bia");
        String id = made(ana, bia);
        GroupSettingsActivity s = settings(open(ana, id));
        settingsRow(s, bia).performClick();
        pick("⭐");
        AppSteps.pump(() -> s.admins.contains(bia.getId()));
        assertTrue(st(id).mods.contains(bia.getId()));
        // An admin's row shows the admin badge.
        assertEquals("🛡 Admin", ((TextView) settingsRow(s, bia).findViewById(R.id.gmRole)).getText().toString());
        settingsRow(s, bia).performClick();
        // "⬇" takes the admin role away again.
        pick("⬇");
        AppSteps.pump(() -> !s.admins.contains(bia.getId()));
        assertFalse(st(id).mods.contains(bia.getId()));
        settingsRow(s, bia).performClick();
        pick("🥾");
        confirm();
        AppSteps.pump(() -> s.members.size() == 1);
        assertFalse(st(id).members.containsKey(bia.getId()));
        // After the removal only the owner is left, and the title counts one member.
        assertEquals("MEMBROS (1)", ((TextView) s.findViewById(R.id.gsMembersTitle)).getText().toString());
    }

    @Test
    public void postRefusedWhenOnlyModsMayPost() throws Exception {
        User ana = user("ana"), bia = user("bia");
        String id = made(ana, bia);
        GroupSettingsActivity s = settings(open(ana, id));
        // Limits posting to moderators; the wait ends when both the server and the settings card
        // show "mods".
        s.findViewById(R.id.gsPostMods).performClick();
        AppSteps.pump(() -> "mods".equals(st(id).postPerm) && "mods".equals(s.groupCard.getPostPerm()));
        GroupActivity g = open(bia, id);
        ((EditText) g.findViewById(R.id.gInput)).setText("posso?");
        g.findViewById(R.id.gSend).performClick();
        // The send button is enabled again once the refused request is over.
        AppSteps.pump(() -> g.findViewById(R.id.gSend).isEnabled());
        assertEquals("Só moderadores podem postar aqui.", ShadowToast.getTextOfLatestToast());
        assertTrue(st(id).posts.isEmpty());
        // A refused post keeps the text in the input.
        assertEquals("posso?", ((EditText) g.findViewById(R.id.gInput)).getText().toString());
    }

    @Test
    public void settingsPrivacySwitch() throws Exception {
        User ana = user("ana"), bia = user("bia");
        String id = made(ana, bia);
        GroupSettingsActivity s = settings(open(ana, id));
        ((SwitchCompat) s.findViewById(R.id.gsPrivSwitch)).setChecked(true);
        // The switch is enabled again once the server has answered, which marks the change as
        // done.
        AppSteps.pump(() -> "private".equals(st(id).privacy) && s.findViewById(R.id.gsPrivSwitch).isEnabled());
        assertEquals("private", st(id).privacy);
        assertEquals("Grupo agora é privado 🔒", ShadowToast.getTextOfLatestToast());
        // The subtitle changes to the text for a private group.
        assertEquals("Só entra quem for adicionado ou tiver o link 🔑", ((TextView) s.findViewById(R.id.gsPrivSub)).getText().toString());
    }

    @Test
    public void settingsDeleteNeedsTheGroupsName() throws Exception {
        User ana = user("ana"), bia = user("bia");
        String id = made(ana, bia);
        GroupSettingsActivity s = settings(open(ana, id));
        s.findViewById(R.id.gsDelete).performClick();
        // The first confirmation opens a second dialog that asks for the group's name.
        confirm();
        AlertDialog last = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText field = find(last.getWindow().getDecorView(), EditText.class);
        field.setText("outro");
        last.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A name that doesn't match sets an error on the field and keeps the group.
        assertEquals("O nome não bate 🤔", String.valueOf(field.getError()));
        assertNotNull(st(id));
        // The typed name is trimmed before the match, so surrounding spaces still pass.
        field.setText(" Clube " + ana.getId() + " ");
        last.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppSteps.pump(s::isFinishing);
        assertNull(st(id));
        assertEquals("Grupo apagado.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void inviteLinkShownAndRenewed() throws Exception {
        User ana = user("ana"), bia = user("bia");
        String id = made(ana, bia);
        GroupSettingsActivity s = settings(open(ana, id));
        String old = st(id).invite;
        // The link is the app's scheme, then "ginvite/" and the group's invite code.
        assertEquals("bragaflix://ginvite/" + old, ((TextView) s.findViewById(R.id.gsInvLink)).getText().toString());
        s.findViewById(R.id.gsInvNew).performClick();
        confirm();
        // Renewing after a confirmation gives a new code, and the screen's link ends with it.
        AppSteps.pump(() -> !old.equals(st(id).invite) && !s.inviteLink.endsWith(old));
        assertEquals("bragaflix://ginvite/" + st(id).invite, ((TextView) s.findViewById(R.id.gsInvLink)).getText().toString());
    }

    /** The system opening a bragaflix:// link: DeepLinkActivity, then the screen it starts. */
    private static <T extends Activity> T link(String url, Class<T> target) {
        // Clears activities already queued so only the ones started for this link are seen.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Activity dl = Robolectric.buildActivity(DeepLinkActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(url))).setup().get();
        // Walks the intents the deep link screen started and builds the first one aimed at target;
        // with none, the test fails.
        for (Intent i; (i = shadowOf(dl).getNextStartedActivity()) != null; )
            if (i.getComponent().getClassName().equals(target.getName())) return Robolectric.buildActivity(target, i).setup().get();
        throw new AssertionError("no start of " + target.getSimpleName());
    }

    @Test
    public void joinByInviteLinkOpensTheClosedGroup() throws Exception {
        User ana = user("ana"), bia = user("bia");
        GroupActivity g = create(ana, "Só convidados", true);
        // The owner can moderate, so settings waits for the invite link, which is then opened as
        // bia.
        GroupSettingsActivity s = settings(g);
        AppSteps.login(bia.getEmail());
        GroupInviteActivity inv = link(s.inviteLink, GroupInviteActivity.class);
        // The invite screen joins the group, shows a toast and finishes.
        AppSteps.pump(inv::isFinishing);
        assertTrue(st(g.groupId).members.containsKey(bia.getId()));
        assertEquals("🎉 Você entrou em \"Só convidados\"!", ShadowToast.getTextOfLatestToast());
        GroupActivity in = loaded(AppSteps.follow(inv, GroupActivity.class));
        // After the join, the group screen shows bia the composer.
        assertEquals(View.VISIBLE, in.findViewById(R.id.gComposer).getVisibility());
    }

    @Test
    public void unknownInviteCodeShowsTheServersError() throws Exception {
        user("bia");
        // An unknown code makes the server refuse the invite.
        GroupInviteActivity inv = link("bragaflix://ginvite/nope0", GroupInviteActivity.class);
        AppSteps.pump(inv::isFinishing);
        assertEquals("Convite inválido ou vencido 😕", ShadowToast.getTextOfLatestToast());
        // A refused invite opens no group screen.
        for (Intent i; (i = shadowOf(inv).getNextStartedActivity()) != null; )
            assertNotEquals(GroupActivity.class.getName(), i.getComponent().getClassName());
    }
}
