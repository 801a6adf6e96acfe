package shop.bragateam.dramas.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import java.util.List;

import unnamed.BaseActivity;
import unnamed.GroupInviteJob;
import unnamed.K60;
import unnamed.LU;
import unnamed.Tc;
import unnamed.nz;

public final class GroupInviteActivity extends BaseActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        List<String> segments;
        super.onCreate(savedInstanceState);
        // An explicit "code" extra takes precedence; only when it is absent is the code read from
        // the intent URI's path segments.
        String code = getIntent().getStringExtra("code");
        if (code == null) {
            Intent intent = getIntent();
            code = null;
            if (intent != null) {
                Uri data = intent.getData();
                if (data != null && (segments = data.getPathSegments()) != null) {
                    code = (String) Tc.Y(segments);
                }
            }
            if (code == null) {
                code = "";
            }
        }
        // When LU.c0 returns true for the code, the screen closes without the toast and without
        // starting the join job.
        if (LU.c0(code)) {
            finish();
            return;
        }
        Toast.makeText(this, "🎟 Entrando no grupo pelo convite…", 0).show();

        K60.y(nz.F(this), null, new GroupInviteJob(code, this, null), 3);
    }
}
