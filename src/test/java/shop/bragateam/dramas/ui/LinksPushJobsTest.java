package shop.bragateam.dramas.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;
import androidx.core.app.RemoteInput;
import androidx.recyclerview.widget.RecyclerView;
import bragaflix.bg.R;
import com.google.firebase.messaging.RemoteMessage;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import shop.bragateam.dramas.App;
import shop.bragateam.dramas.AppSteps;
import shop.bragateam.dramas.TestServer;
import shop.bragateam.dramas.net.AuthResp;
import shop.bragateam.dramas.util.FcmService;
import shop.bragateam.dramas.util.ReplyReceiver;
import stubs.State;

/** The changelog screen, the deep links DeepLinkActivity parses, push notifications and their direct reply. */
@RunWith(RobolectricTestRunner.class)
public class LinksPushJobsTest {
    @BeforeClass
    public static void server() {
        // Gets the shared TestServer once before any test; the tests later read and change its
        // state through the same call.
        TestServer.get();
    }

    @Before
    public void background() {
        // Cleared so that no screen counts as the one in front when a push arrives.
        App.currentActivity = null;
        // Zero means no chat is open, so a message push from any peer may notify; the suppression
        // test sets it to a real peer id.
        ChatActivity.activeChatPeerId = 0;
    }

    /** Opens a link as the system does; returns the activities it started, in order. */
    private static List<Intent> open(String link) {
        // setup() runs the activity through create, start and resume, so the link is parsed and
        // dispatched before the finish check.
        DeepLinkActivity a = Robolectric.buildActivity(DeepLinkActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
        assertTrue(a.isFinishing());
        List<Intent> out = new ArrayList<>();
        // Drains every recorded start; inserting at index 0 leaves out in start order, so
        // out.get(0) is home and out.get(1) the linked screen.
        for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) out.add(0, i); // newest comes first
        // Every link, even an unknown one, must first bring up MainActivity.
        assertEquals(MainActivity.class.getName(), out.get(0).getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TOP makes Android reuse a running MainActivity and close what sits
        // above it, instead of stacking another home.
        assertTrue((out.get(0).getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        return out;
    }

    private static Intent only(List<Intent> started, Class<?> target) {
        // Exactly two starts, home and then the target; links that only go home give a size of 1
        // and fail here.
        assertEquals(2, started.size());
        assertEquals(target.getName(), started.get(1).getComponent().getClassName());
        return started.get(1);
    }

    private static void push(String... kv) {
        Bundle b = new Bundle();
        // Arguments are read in pairs, so push("title", "x", "body", "oi") gives two entries; an
        // odd count would throw on kv[i + 1].
        for (int i = 0; i < kv.length; i += 2) b.putString(kv[i], kv[i + 1]);
        // The message is handed straight to a freshly created FcmService, without any Firebase
        // transport.
        Robolectric.buildService(FcmService.class).create().get().onMessageReceived(new RemoteMessage(b));
    }

    private static List<Notification> shown() {
        Context c = RuntimeEnvironment.getApplication();
        return shadowOf((NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void theDrawerVersionOpensTheChangelogList() throws Exception {
        MainActivity home = AppSteps.startHome();
        home.findViewById(R.id.navFooterVersion).performClick();
        ChangelogActivity a = AppSteps.follow(home, ChangelogActivity.class);
        RecyclerView list = a.findViewById(R.id.clList);
        // The changelog loads asynchronously, so the count is awaited before the server's two
        // entries are asserted.
        AppSteps.pump(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(2, list.getAdapter().getItemCount());
        // Rows exist only after measure and layout; without these two calls
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertEquals("v1.1.0", ((TextView) row.itemView.findViewById(R.id.clVersion)).getText().toString());
        assertEquals("Salas e status", ((TextView) row.itemView.findViewById(R.id.clTitle)).getText().toString());
        assertTrue(((TextView) row.itemView.findViewById(R.id.clChanges)).getText().toString().contains("Status de 24h"));
        // The back button is expected to finish the changelog screen.
        a.findViewById(R.id.clBack).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void aTitleLinkOpensHomeOnItsKindThenTheTitle() {
        List<Intent> s = open("bragaflix://title/doramas/amor-em-seul");
        // Home is told which kind to show while the detail screen opens on top of it.
        assertEquals("doramas", s.get(0).getStringExtra("homeKind"));
        Intent d = only(s, DoramaDetailActivity.class);
        assertEquals("amor-em-seul", d.getStringExtra("slug"));
        assertEquals("doramas", d.getStringExtra("kind"));
    }

    @Test
    public void homeAndNewsLinksOpenHomeOnTheirKind() throws Exception {
        // The news host maps to the "main" kind.
        assertEquals("main", open("bragaflix://novidades").get(0).getStringExtra("homeKind"));
        List<Intent> s = open("bragaflix://home/animes");
        assertEquals(1, s.size());
        assertEquals("animes", s.get(0).getStringExtra("homeKind"));
        AppSteps.rooted(false);
        // Building home from the link's own intent shows that the homeKind extra is stored in the
        // "dramas" preferences.
        MainActivity home = Robolectric.buildActivity(MainActivity.class, s.get(0)).setup().get();
        assertEquals("animes", home.getSharedPreferences("dramas", 0).getString("homeKind", null));
    }

    @Test
    public void aRoomLinkOpensTheWatchParty() {
        assertEquals("AB12CD", only(open("bragaflix://sala/AB12CD"), WatchPartyActivity.class).getStringExtra("room"));
    }

    @Test
    public void aGroupInviteLinkOpensTheInvite() {
        assertEquals("k9x2", only(open("bragaflix://convite/k9x2"), GroupInviteActivity.class).getStringExtra("code"));
    }

    @Test
    public void aProfileLinkOpensTheProfileAndABadUidOnlyHome() {
        // The uid path segment is parsed as an int; the non-numeric "abc" under the "perfil" host
        // leaves only the home start.
        assertEquals(42, only(open("bragaflix://user/42"), PublicProfileActivity.class).getIntExtra("uid", 0));
        assertEquals(1, open("bragaflix://perfil/abc").size());
    }

    @Test
    public void aSeriesLinkOpensTheVerticalFeed() {
        assertEquals("meu-drama", only(open("bragaflix://serie/meu-drama"), FeedActivity.class).getStringExtra("slug"));
    }

    @Test
    public void anUnknownHostOnlyGoesHome() {
        List<Intent> s = open("bragaflix://nada/xyz");
        assertEquals(1, s.size());
        // An unknown host starts home with no homeKind extra at all.
        assertEquals(null, s.get(0).getStringExtra("homeKind"));
    }

    @Test
    public void aTitlePushIsANotificationWhoseTapOpensTheLink() {
        // "k" and "sl" become the kind and slug of the title link; the body has two lines.
        push("type", "title", "title", "Novo dorama", "body", "Chegou hoje\nVem ver", "k", "doramas", "sl", "amor-em-seul");
        List<Notification> all = shown();
        assertEquals(1, all.size());
        Notification n = all.get(0);
        assertEquals("avisos", n.getChannelId());
        assertEquals("Novo dorama", n.extras.getString(Notification.EXTRA_TITLE));
        // Only the body's first line ends up as the notification text.
        assertEquals("Chegou hoje", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // getSavedIntent reads the intent wrapped inside the PendingIntent that a tap would fire.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(DeepLinkActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("bragaflix://title/doramas/amor-em-seul", tap.getDataString());
        // Replaying the tap intent through DeepLinkActivity ends at the detail screen, which
        // carries the slug.
        DeepLinkActivity a = Robolectric.buildActivity(DeepLinkActivity.class, tap).setup().get();
        assertEquals("amor-em-seul", shadowOf(a).getNextStartedActivity().getStringExtra("slug"));
    }

    @Test
    public void aMessagePushCarriesAReplyThatSendsTheMessage() throws Exception {
        // The reply must come from me, the user created last, so the later assertions expect
        // newUser to leave that account logged in.
        AuthResp peer = AppSteps.newUser("pushpeer");
        AuthResp me = AppSteps.newUser("pushme");
        int peerId = peer.getUser().getId();
        // Without a "type" key but with "peer", the push is treated as a chat message whose tap
        // opens ChatActivity for that uid.
        push("title", "pushpeer", "body", "oi, tudo bem?", "peer", String.valueOf(peerId));
        Notification n = shown().get(0);
        assertEquals("avisos", n.getChannelId());
        assertEquals("oi, tudo bem?", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(ChatActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals(peerId, shadowOf(n.contentIntent).getSavedIntent().getIntExtra("uid", 0));
        // The first action carries the RemoteInput whose result key the reply text is stored
        // under.
        Notification.Action reply = n.actions[0];
        assertEquals("key_reply", reply.getRemoteInputs()[0].getResultKey());

        Intent sent = shadowOf(reply.actionIntent).getSavedIntent();
        Bundle typed = new Bundle();
        typed.putCharSequence("key_reply", "  tudo sim!  ");
        // Fills the typed text into the reply intent the way the system does when the user answers
        // from the notification.
        RemoteInput.addResultsToIntent(new RemoteInput[] {new RemoteInput.Builder("key_reply").build()}, sent, typed);
        new ReplyReceiver().onReceive(RuntimeEnvironment.getApplication(), sent);
        State st = TestServer.get().state();
        // The send is asynchronous; the surrounding spaces are trimmed, so the stored text is
        // "tudo sim!".
        AppSteps.pump(() -> st.messages.stream().anyMatch(m -> m.to == peerId && m.from == me.getUser().getId()));
        assertTrue(st.messages.stream().anyMatch(m -> m.to == peerId && m.from == me.getUser().getId() && m.text.equals("tudo sim!")));
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is posted under the peer's id and replaced in place, so the test waits
        // until its title is no longer the sender's name.
        AppSteps.pump(() -> !"pushpeer".contentEquals(shadowOf(nm).getNotification(peerId).extras.getCharSequence(Notification.EXTRA_TITLE)));
        Notification done = shadowOf(nm).getNotification(peerId);
        assertEquals("Enviado", done.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Você: tudo sim!", done.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // a reply that the server doesn't take is said so, not confirmed
        nm.cancelAll();
        // With down set the server refuses requests; the finally block restores it because the
        // server is shared by the other tests.
        TestServer.get().state().down = true;
        try {
            new ReplyReceiver().onReceive(RuntimeEnvironment.getApplication(), sent);
            AppSteps.pump(() -> shadowOf(nm).getNotification(peerId) != null);
        } finally {
            TestServer.get().state().down = false;
        }
        // A refused reply replaces the notification with a failure title instead of the "Enviado"
        // confirmation.
        assertEquals("Não consegui enviar. Tenta de novo.", shadowOf(nm).getNotification(peerId).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }

    @Test
    public void noNotificationForAnOpenChatOrAnEmptyMessageAndNoSendForAnEmptyReply() {
        // A chat with peer 7 counts as open, so a message from 7 posts nothing.
        ChatActivity.activeChatPeerId = 7;
        push("title", "x", "body", "oi", "peer", "7");
        // A body of only a space is dropped as well.
        push("title", "x", "body", " ");
        assertEquals(0, shown().size());
        // A hand-built reply intent with "to" and "notifId" extras, like the one the reply action
        // carries.
        Intent sent = new Intent(RuntimeEnvironment.getApplication(), ReplyReceiver.class).putExtra("to", 7).putExtra("notifId", 7);
        Bundle typed = new Bundle();
        typed.putCharSequence("key_reply", "   ");
        RemoteInput.addResultsToIntent(new RemoteInput[] {new RemoteInput.Builder("key_reply").build()}, sent, typed);
        new ReplyReceiver().onReceive(RuntimeEnvironment.getApplication(), sent);
        // A reply of only spaces sends nothing and posts no notification.
        assertEquals(0, shown().size());
    }
}
