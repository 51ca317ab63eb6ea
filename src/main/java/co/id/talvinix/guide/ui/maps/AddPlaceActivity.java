package co.id.talvinix.guide.ui.maps;

import android.os.Bundle;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.id.talvinix.guide.R;
import co.id.talvinix.guide.data.model.db.Place;
import co.id.talvinix.guide.ui.base.BaseActivity;

public class AddPlaceActivity extends BaseActivity {

    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.rv_places_result)
    RecyclerView rv_places_result;

    private AddPlaceResultAdapter resultAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_add_place);
        // ButterKnife.bind must run after setContentView, because it looks up et_search and
        // rv_places_result in the inflated layout. A missing or mistyped view throws here.
        ButterKnife.bind(this);
        initWidget();
    }
    private void initWidget() {
        // The adapter starts with an empty list, so nothing is shown until setDataList is called.
        resultAdapter = new AddPlaceResultAdapter(this, new AddPlaceResultAdapter.Listener() {
            @Override
            public void onSelect(Place place) {
            }
        });
        // Vertical, not reversed: the first result is shown at the top.
        rv_places_result.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv_places_result.setAdapter(resultAdapter);
    }
}
