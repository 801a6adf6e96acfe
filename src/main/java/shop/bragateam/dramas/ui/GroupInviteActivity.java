/*
 * Joins a group from an invite and hands the work to a background job. The code comes from the
 * code extra or, failing that, from the first path segment of the intent's data URI. An absent or
 * blank code closes the screen at once; otherwise a toast appears and groupInviteJob runs in the
 * lifecycle scope with the code and this activity.
 */
package shop.bragateam.dramas.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import java.util.List;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import unnamed.GroupInviteJobKt;

public final class GroupInviteActivity extends AppCompatActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        List<String> segments;
        super.onCreate(savedInstanceState);
        String code = getIntent().getStringExtra("code");
        if (code == null) {
            Intent intent = getIntent();
            code = null;
            if (intent != null) {
                Uri data = intent.getData();
                // A link whose path is /abc123/extra yields abc123; no data or an empty path
                // leaves the code empty, which then finishes the activity.
                if (data != null && (segments = data.getPathSegments()) != null) {
                    code = CollectionsKt.firstOrNull(segments);
                }
            }
            if (code == null) {
                code = "";
            }
        }
        if (StringsKt.isBlank(code)) {
            finish();
            return;
        }
        Toast.makeText(this, "🎟 Entrando no grupo pelo convite…", Toast.LENGTH_SHORT).show();

        final String inviteCode = code;
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> GroupInviteJobKt.groupInviteJob(inviteCode, this, c));
    }
}
