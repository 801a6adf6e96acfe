package shop.bragateam.dramas.ui;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bragaflix.bg.R;

import java.util.ArrayList;

import unnamed.BaseActivity;
import unnamed.K60;
import unnamed.LoadConvosCoroutine;
import unnamed.MultiTypeAdapter;
import unnamed.nz;

public final class MessagesActivity extends BaseActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_messages);

        this.findViewById(R.id.back)
            .setOnClickListener((View v) -> finish());

        View i = this.findViewById(R.id.mgList);
        this.messageList = ((RecyclerView) i);

        this.messageList.setLayoutManager(new LinearLayoutManager(RecyclerView.VERTICAL));
        this.messageList.setAdapter(new MultiTypeAdapter(this, 9));

        // Loads conversations in a coroutine tied to this activity.
        K60.y(nz.F(this),
        null, new LoadConvosCoroutine(this, null), 3);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads on every return to the screen. On first start this follows the load launched in
        // onCreate, so two loads are started.
        K60.y(nz.F(this),
        null, new LoadConvosCoroutine(this, null), 3);
    }

    public final ArrayList messages = new ArrayList();

    public RecyclerView messageList;

    public MessagesActivity() {
        super();
    }
}
