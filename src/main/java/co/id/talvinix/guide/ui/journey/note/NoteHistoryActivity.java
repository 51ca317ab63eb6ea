/*
 * Shows a screen listing the notes that RealmController.getNotes(true) returns, and swaps between
 * the list and an empty-state layout. onCreate binds the views first, then sets the analytics
 * screen name, then calls initWidget to build the adapter. checkEmptyList reads the adapter, so it
 * can run only after initWidget has created it. The adapter's listener calls checkEmptyList again
 * after each checklist or removal event, keeping the visibility in step with the item count.
 */
package co.id.talvinix.guide.ui.journey.note;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.id.talvinix.guide.R;
import co.id.talvinix.guide.data.local.RealmController;
import co.id.talvinix.guide.ui.base.BaseActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

public class NoteHistoryActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rv_note_list)
    RecyclerView rv_note_list;
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;

    private NoteAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_notes_history);
        ButterKnife.bind(this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.setCurrentScreen(this, "Doa Notes History", null);
        initWidget();
    }

    /**
     * Exactly one of the two views is visible. With zero items the empty layout shows and the list
     * is GONE, and with any other count it is the reverse.
     */
    private void checkEmptyList(){
        if (adapter.getItemCount()==0){
            ll_empty.setVisibility(View.VISIBLE);
            rv_note_list.setVisibility(View.GONE);
        }else {
            ll_empty.setVisibility(View.GONE);
            rv_note_list.setVisibility(View.VISIBLE);
        }
    }

    private void initWidget(){

        adapter = new NoteAdapter(RealmController.getInstance().getNotes(true), this, true, new NoteAdapter.Listener() {
            @Override
            public void onChecklist() {
                checkEmptyList();
            }

            @Override
            public void onRemoved() {
                checkEmptyList();
            }
        });

        rv_note_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv_note_list.setAdapter(adapter);
        // Sets the starting visibility, because the listener fires only after a checklist or
        // removal event.
        checkEmptyList();
    }

    @OnClick(R.id.b_back)
    void b_back_click(){
        onBackPressed();
    }

}
