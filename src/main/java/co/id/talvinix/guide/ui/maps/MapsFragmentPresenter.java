/*
 * Issues place and share-link requests to the API through Retrofit and reports results to a view
 * callback. Every request reads the token stored under key_token in Paper at call time.
 * searchPlace returns an Observable for the caller to subscribe to. Both getPlaces overloads and
 * generateShareLink enqueue calls and deliver the outcome through MapsFragmentView, so those need
 * a non-null view.
 */
package co.id.talvinix.guide.ui.maps;

import co.id.talvinix.guide.data.model.api.BaseResponse2;
import co.id.talvinix.guide.data.model.api.GenerateLiveResponse;
import co.id.talvinix.guide.data.model.api.PlaceResponse;
import co.id.talvinix.guide.data.model.db.City;
import co.id.talvinix.guide.data.model.db.Place;
import co.id.talvinix.guide.data.model.db.PlaceCategory;
import co.id.talvinix.guide.data.remote.LabbaikApi;
import co.id.talvinix.guide.data.remote.LabbaikApiClient;

import io.paperdb.Paper;
import io.reactivex.Observable;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MapsFragmentPresenter {

    private co.id.talvinix.guide.ui.maps.MapsFragmentPresenter.MapsFragmentView view;
    private LabbaikApi api;

    public MapsFragmentPresenter(co.id.talvinix.guide.ui.maps.MapsFragmentPresenter.MapsFragmentView view){
        this.view = view;
        // The API interface is created once per presenter from LabbaikApiClient's client.
        this.api = LabbaikApiClient.getClient().create(LabbaikApi.class);
    }

    /**
     * Uses no view, so it works with a presenter built without one; nothing is sent until the
     * Observable is subscribed.
     */
    public Observable<PlaceResponse> searchPlace(String keyword){
        String token = Paper.book().read("key_token");
        return api.searchPlace(token, "", keyword);
    }

    /**
     * Filters by the category's id only; results arrive through onGotPlaces.
     */
    public void getPlaces(PlaceCategory placeCategory){
        String token = Paper.book().read("key_token");
        api.getPlaces(token, placeCategory.getId()).enqueue(new Callback<PlaceResponse>() {
            @Override
            public void onResponse(Call<PlaceResponse> call, Response<PlaceResponse> response) {
                // Outcomes map to onGotPlaces as follows. HTTP success with body code 200 gives
                // true and the place list. HTTP success with another code gives false with that
                // code. An HTTP error gives false with code 402 and the body or error-body text. A
                // failed call gives false with code 405.
                if(response.isSuccessful()){
                    if(response.body().getCode() == 200){
                        view.onGotPlaces(true, response.body().getMessage(), response.body().getPlaceList(), response.body().getCode());
                    }else {
                        view.onGotPlaces(false, response.body().getMessage(), null, response.body().getCode());
                    }
                }else {
                    try {
                        // errorBody().string() reads the response stream and can throw
                        // IOException, which falls back to the message "Error" with the same 402.
                        view.onGotPlaces(false, response.body() == null ? response.errorBody().string() : response.body().getMessage(), null, 402);
                    } catch (IOException e) {
                        view.onGotPlaces(false, "Error", null, 402);
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<PlaceResponse> call, Throwable t) {
                t.printStackTrace();
                // Prefers the cause's message, so a wrapped exception reports the underlying
                // reason; otherwise it uses the throwable's own message, which may be null.
                view.onGotPlaces(false, t.getCause() != null ? t.getCause().getMessage() : t.getMessage(), null, 405);
            }
        });
    }

    /**
     * Same result handling as the category overload, but filtered by city and category; a null
     * city is sent as id 0.
     */
    public void getPlaces(int category, City city){
        String token = Paper.book().read("key_token");
        api.getPlaces(token, city == null ? 0 : city.getId(), category).enqueue(new Callback<PlaceResponse>() {
            @Override
            public void onResponse(Call<PlaceResponse> call, Response<PlaceResponse> response) {
                if(response.isSuccessful()){
                    if(response.body().getCode() == 200){
                        view.onGotPlaces(true, response.body().getMessage(), response.body().getPlaceList(), response.body().getCode());
                    }else {
                        view.onGotPlaces(false, response.body().getMessage(), null, response.body().getCode());
                    }
                }else {
                    try {
                        view.onGotPlaces(false, response.body() == null ? response.errorBody().string() : response.body().getMessage(), null, 402);
                    } catch (IOException e) {
                        view.onGotPlaces(false, "Error", null, 402);
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<PlaceResponse> call, Throwable t) {
                t.printStackTrace();
                view.onGotPlaces(false, t.getCause() != null ? t.getCause().getMessage() : t.getMessage(), null, 405);
            }
        });
    }

    public void generateShareLink(){
        String token = Paper.book().read("key_token");
        api.generateShareLiveLink(token).enqueue(new Callback<BaseResponse2<GenerateLiveResponse>>() {
            @Override
            public void onResponse(Call<BaseResponse2<GenerateLiveResponse>> call, Response<BaseResponse2<GenerateLiveResponse>> response) {
                if(response.isSuccessful()){
                    if(response.body().getCode() == 200){
                        // The link is stored in Paper under share_live_loc_link before the view is
                        // told, so anything the view triggers can already read it.
                        Paper.book().write("share_live_loc_link", response.body().getData().getLink());


                        view.onShareLinkGenerated(true, response.body().getMessage(), response.body().getData().getLink());
                    }else{
                        view.onShareLinkGenerated(false, response.body().getMessage(), "");
                    }
                }else{
                    // A non-2xx HTTP status and a failed call both give fixed messages and an
                    // empty link, never null.
                    view.onShareLinkGenerated(false, "Server Error", "");
                }
            }

            @Override
            public void onFailure(Call<BaseResponse2<GenerateLiveResponse>> call, Throwable t) {
                view.onShareLinkGenerated(false, "Internet Error", "");
            }
        });
    }


    public interface MapsFragmentView{
        void onGotPlaces(boolean status, String message, List<Place> data, int code);
        void onShareLinkGenerated(boolean status, String message, String link);
    }
}
