/*
 * Lists conversations in a vertical RecyclerView, with a back button that finishes the activity.
 * loadConvos runs in a lifecycle-scoped coroutine from onCreate and again from every onResume, so
 * the list reloads each time the screen returns to the foreground.
 */
package shop.bragateam.dramas.ui;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bragaflix.bg.R;

import java.util.ArrayList;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import shop.bragateam.dramas.net.Convo;
import unnamed.LoadConvosCoroutineKt;
import unnamed.MultiTypeAdapter;

public final class MessagesActivity extends AppCompatActivity {
    public static final int INITIAL_STATE = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_messages);

        this.findViewById(R.id.back)
            .setOnClickListener((View v) -> finish());

        View i = this.findViewById(R.id.mgList);
        this.messageList = ((RecyclerView) i);

        this.messageList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // messageList is assigned before either coroutine launches, so it is set by the time
        // loadConvos can run.
        this.messageList.setAdapter(new MultiTypeAdapter(this, 9));

        // lifecycleScope cancels this coroutine when the activity is destroyed; on first start,
        // this load and the one from onResume both run.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this),
        EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> LoadConvosCoroutineKt.loadConvos(this, c));
    }

    @Override
    public void onResume() {
        super.onResume();

        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this),
        EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> LoadConvosCoroutineKt.loadConvos(this, c));
    }

    /**
     * Final, so this one list instance lives for the whole activity.
     */
    public final ArrayList<Convo> messages = new ArrayList<>();

    public RecyclerView messageList;

    public MessagesActivity() {
        super();
    }
}
