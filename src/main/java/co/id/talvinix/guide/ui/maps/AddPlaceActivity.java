/*
 * Shows a search box that drives a place search and lists the results vertically. Keystrokes are
 * debounced, a newer keyword replaces the running search, blank keywords and failed searches emit
 * nothing, and only responses with code 200 reach the adapter.
 */
package co.id.talvinix.guide.ui.maps;

import android.os.Bundle;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.id.talvinix.guide.R;
import co.id.talvinix.guide.data.model.api.PlaceResponse;
import co.id.talvinix.guide.data.model.db.Place;
import co.id.talvinix.guide.ui.base.BaseActivity;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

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
        // Views are looked up in the inflated layout, so binding must follow setContentView and
        // precede initWidget.
        ButterKnife.bind(this);
        initWidget();
    }
    private void initWidget() {
        resultAdapter = new AddPlaceResultAdapter(this, new AddPlaceResultAdapter.Listener() {
            @Override
            public void onSelect(Place place) {
            }
        });
        rv_places_result.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv_places_result.setAdapter(resultAdapter);
        // searchPlace reads no view, so the presenter is given none.
        MapsFragmentPresenter presenter = new MapsFragmentPresenter(null);
        // A typed keyword lists the places found in every city; each row's add button saves its
        // place.
        compositeDisposable.add(RxSearchObservable.fromView(et_search)
                .debounce(300, TimeUnit.MILLISECONDS)
                .switchMap(keyword -> keyword.trim().isEmpty() ? Observable.<PlaceResponse>empty()
                        : presenter.searchPlace(keyword)
                        .onErrorResumeNext(Observable.<PlaceResponse>empty()))
                .filter(response -> response.getCode() == 200)
                .subscribe(response -> runOnUiThread(() -> resultAdapter.setDataList(response.getPlaceList()))));
    }
}
