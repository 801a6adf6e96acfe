/*
 * Routes an incoming link URI to an app screen, then finishes itself, so it never stays on the
 * back stack. The URI host picks the route and the path segments supply its arguments. Every route
 * with a URI first starts MainActivity with FLAG_ACTIVITY_CLEAR_TOP, and some routes then start a
 * second screen on top of it. A null intent or URI only starts MainActivity. Unknown hosts, or
 * known hosts with unusable arguments, also end on MainActivity alone.
 */
package shop.bragateam.dramas.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.util.List;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import unnamed.DoramaCatalog;

public final class DeepLinkActivity extends AppCompatActivity {
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Intent intent = getIntent();
        Number validNumber = null;
        Uri uri1 = intent == null ? null : intent.getData();
        if (uri1 != null) {
            List pathSegments = uri1.getPathSegments();
            Intrinsics.checkNotNull(pathSegments);
            boolean z = true;
            // The argument is the first path segment, falling back to getLastPathSegment when
            // there are no segments. For example, host "room" with path "/abc" gives "abc".
            String str = (String) CollectionsKt.firstOrNull(pathSegments);
            if (str == null) {
                str = uri1.getLastPathSegment();
            }
            // For title links, segment 0 is the kind (default "filmes") and segment 1 is the slug.
            // For example, "/animes/foo" sets homeKind to "animes" when getKinds contains it, then
            // opens the detail screen for slug "foo" with kind "animes". An unknown kind sends
            // "main" as homeKind but is still passed to the detail screen.
            if (Intrinsics.areEqual(uri1.getHost(), "title") || Intrinsics.areEqual(uri1.getHost(), "titulo")) {
                String str2 = (String) CollectionsKt.getOrNull(pathSegments, 0);
                if (str2 == null) {
                    str2 = "filmes";
                }
                String str3 = (String) CollectionsKt.getOrNull(pathSegments, 1);
                if (str3 == null) {
                    str3 = "";
                }
                // MainActivity starts first so the detail
                // screen sits on top of it and Back returns home.
                startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("homeKind", DoramaCatalog.INSTANCE.getKinds().contains(str2) ? str2 : "main"));
                // A blank or missing slug opens only the home screen.
                if (!StringsKt.isBlank(str3)) {
                    startActivity(new Intent(this, DoramaDetailActivity.class).putExtra("slug", str3).putExtra("kind", str2));
                }
            } else if (Intrinsics.areEqual(uri1.getHost(), "home") || Intrinsics.areEqual(uri1.getHost(), "novidades")) {
                // For home links, the first segment is passed as homeKind without being checked
                // against getKinds; it is "main" when the path is empty.
                startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("homeKind", str == null ? "main" : str));
            } else {
                startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                String host = uri1.getHost();
                if (host != null) {
                    // A null host skips the switch, leaving only MainActivity started.
                    switch (host) {
                        case "room":
                        case "sala":
                            // The room and invite routes need a non-blank argument; without one,
                            // nothing starts beyond MainActivity.
                            if (str != null && !StringsKt.isBlank(str)) {
                                Intent q = new Intent(this, WatchPartyActivity.class).putExtra("room", str);
                                Intrinsics.checkNotNullExpressionValue(q, "apply(...)");
                                startActivity(q);
                                break;
                            }
                            break;
                        case "convite":
                        case "ginvite":
                            if (str != null && !StringsKt.isBlank(str)) {
                                startActivity(new Intent(this, GroupInviteActivity.class).putExtra("code", str));
                                break;
                            }
                            break;
                        case "perfil":
                        case "user":
                            if (str != null) {
                                // Only a positive integer opens a profile. "42" gives uid 42,
                                // while "0", "-3" and "abc" start nothing further.
                                Number number = StringsKt.toIntOrNull(str);
                                if (number != null && number.intValue() > 0 && number != null) {
                                    validNumber = number;
                                }
                                if (validNumber != null) {
                                    int intValue = validNumber.intValue();
                                    if (intValue > 0) {
                                        startActivity(new Intent(this, PublicProfileActivity.class).putExtra("uid", intValue));
                                        break;
                                    }
                                } else {
                                    break;
                                }
                            }
                            break;
                        case "drama":
                        case "serie":
                            if (str == null) {
                                z = false;
                            }
                            // A non-null, non-blank slug opens FeedActivity; otherwise only
                            // MainActivity was started.
                            if (z && !StringsKt.isBlank(str)) {
                                startActivity(new Intent(this, FeedActivity.class).putExtra("slug", str));
                                break;
                            }
                            break;
                    }
                }
            }
        } else {
            startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        }
        // finish runs on every path, so the activity never remains on screen.
        finish();
    }
}
