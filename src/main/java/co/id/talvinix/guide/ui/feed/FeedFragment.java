/*
 * Home feed fragment showing four lists (prayer-time widgets, information cards, live videos and
 * up to three articles), plus shortcut tiles and a shop banner. onCreate builds the presenter.
 * onCreateView then binds the views, creates every adapter, asks the presenter for each list, and
 * starts the shop status request. The presenter answers through the onGet callbacks, each of which
 * fills its matching adapter. A picked widget or article is written to Paper under a fixed key
 * before the next screen starts, rather than being put in the intent. Failures go to onError
 * unless the code is 403 or the fragment is detached.
 */
package co.id.talvinix.guide.ui.feed;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.id.talvinix.guide.R;
import co.id.talvinix.guide.data.local.RealmController;
import co.id.talvinix.guide.data.model.api.BaseResponse2;
import co.id.talvinix.guide.data.model.api.LabbaikShopStatus;
import co.id.talvinix.guide.data.model.db.Article;
import co.id.talvinix.guide.data.model.db.Information;
import co.id.talvinix.guide.data.model.db.PrayerTimeWidget;
import co.id.talvinix.guide.data.model.db.VideoLive;
import co.id.talvinix.guide.data.remote.LabbaikApiClient;
import co.id.talvinix.guide.ui.article.ArticleAdapter;
import co.id.talvinix.guide.ui.article.DetailArticleActivity;
import co.id.talvinix.guide.ui.base.BaseFragment;
import co.id.talvinix.guide.ui.feed.info.InfoAdapter;
import co.id.talvinix.guide.ui.feed.live.VideoLiveAdapter;
import co.id.talvinix.guide.ui.feed.widget.PrayerTimeActivity;
import co.id.talvinix.guide.ui.feed.widget.WidgetAdapter;
import co.id.talvinix.guide.ui.journey.doa.DoaListActvity;
import co.id.talvinix.guide.ui.journey.note.NoteActivity;
import co.id.talvinix.guide.ui.journey.perform.PerformActivity;
import co.id.talvinix.guide.ui.main.MainActivity;
import co.id.talvinix.guide.ui.maps.MapsActivity;
import co.id.talvinix.guide.ui.messenger.ChatRoomActivity;
import co.id.talvinix.guide.ui.shop.ProductListActivity;
import co.id.talvinix.guide.ui.travel.TravelActivity;
import co.id.talvinix.guide.utils.Logger;

import com.bumptech.glide.Glide;
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper;
import com.makeramen.roundedimageview.RoundedImageView;

import io.paperdb.Paper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeedFragment extends BaseFragment implements FeedFragmentPresenter.FeedFragmentView{

    @BindView(R.id.rv_widget)RecyclerView rv_widget;
    /**
     * Bound to the rv_hot_package view but used for the information cards.
     */
    @BindView(R.id.rv_hot_package)RecyclerView rv_information;
    @BindView(R.id.rv_media)RecyclerView rv_media;
    @BindView(R.id.rv_articles)RecyclerView rv_articles;
    @BindView(R.id.iv_labbaik_shop) RoundedImageView iv_labbaik_shop;

    private WidgetAdapter widgetAdapter;
    private InfoAdapter infoAdapter;
    private VideoLiveAdapter videoLiveAdapter;
    private ArticleAdapter articleAdapter;

    /**
     * Created in onCreate, before initWidget in onCreateView calls it.
     */
    private FeedFragmentPresenter presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new FeedFragmentPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.frag_feed, container, false);

        // Views must be bound before initWidget sets adapters on them and before the shop reply
        // can touch iv_labbaik_shop.
        ButterKnife.bind(this, v);
        initWidget();
        Log.e("Labbaik Shop", "start labbaik shop");
        startLabbaikShop();
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onGetWidget(boolean isSuccess, String msg, List<PrayerTimeWidget> data, int code) {
        // A 403 failure is silent. Any other failure shows msg while the fragment is attached.
        if (isSuccess)
            widgetAdapter.setDataList(data);
        else if (code != 403 && getContext() != null)
            onError(msg);
    }

    @Override
    public void onGetInformation(boolean isSuccess, String msg, List<Information> data, int code) {
        if (isSuccess) {
            // The info adapter already holds the stored list for the current language from
            // initWidget, so on success this only redraws it.
            infoAdapter.notifyDataSetChanged();
        } else if (code != 403 && getContext() != null)
            onError(msg);
    }

    @Override
    public void onGetVideoLive(boolean isSuccess, String msg, List<VideoLive> data, int code) {
        if (isSuccess)
            videoLiveAdapter.setDataList(data);
        else if (code != 403 && getContext() != null)
            onError(msg);
    }

    @Override
    public void onGetArticles(boolean isSuccess, String msg, List<Article> data, int code) {
        if (isSuccess){
            // Caps the list at three. With 10 articles, subList(0,3) passes items 0, 1 and 2; with
            // 3 or fewer, the whole list is passed.
            if (data.size() > 3)
                articleAdapter.setDataList(data.subList(0,3));
            else
                articleAdapter.setDataList(data);
        }
        else if (code != 403 && getContext() != null)
            onError(msg);
    }

    private void initWidget() {
        widgetAdapter = new WidgetAdapter(getContext(), new WidgetAdapter.Listener() {
            @Override
            public void onSelect(PrayerTimeWidget data, int index) {
                // The chosen widget goes to Paper under PrayerTimeWidget, and only its position
                // travels in the intent as next_idx.
                Paper.book().write("PrayerTimeWidget", data);
                Intent intent = new Intent(getContext(), PrayerTimeActivity.class);
                intent.putExtra("next_idx", index);
                startActivity(intent);
            }
        });
        rv_widget.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        rv_widget.setAdapter(widgetAdapter);

        // Starts from the stored information rows for the saved app language, or "id" when none is
        // saved, so cards show before any network reply.
        infoAdapter = new InfoAdapter(RealmController.getInstance().getInfoByLCode(Paper.book().read("key_app_language", "id")), getContext(), new InfoAdapter.Listener() {
            @Override
            public void onInfoClicked(Information information) {
                ((MainActivity) getActivity()).doAction(information.getAction());
            }
        });
        rv_information.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        rv_information.setAdapter(infoAdapter);

        videoLiveAdapter = new VideoLiveAdapter(new ArrayList<>(), getContext());
        rv_media.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        rv_media.setAdapter(videoLiveAdapter);

        // The vertical article list hands its scrolling to the enclosing scroll container instead
        // of scrolling on its own.
        rv_articles.setNestedScrollingEnabled(false);
        articleAdapter = new ArticleAdapter(new ArrayList<>(), getContext(), new ArticleAdapter.Listener() {
            @Override
            public void onSelected(Article data) {
                Paper.book().write("article", data);
                startActivity(new Intent(getContext(), DetailArticleActivity.class));
            }
        });
        rv_articles.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        rv_articles.setAdapter(articleAdapter);

        // The requests are sent only after every adapter exists, because the callbacks write into
        // the adapters.
        presenter.getWidget();
        presenter.getInformation();
        presenter.getVideoLive();
        presenter.getArticles();

        // Each horizontal list needs its own helper, since a SnapHelper attaches to one
        // RecyclerView; items snap to the start edge.
        SnapHelper widgetSnapHelper = new GravitySnapHelper(Gravity.START);
        SnapHelper informationSnapHelper = new GravitySnapHelper(Gravity.START);
        SnapHelper mediaSnapHelper = new GravitySnapHelper(Gravity.START);

        widgetSnapHelper.attachToRecyclerView(rv_widget);
        informationSnapHelper.attachToRecyclerView(rv_information);
        mediaSnapHelper.attachToRecyclerView(rv_media);
    }

    private void startLabbaikShop() {
        // Paper returns null here when no token is stored, and that null is sent as is.
        LabbaikApiClient.getApi().getLabbaikShopStatus(Paper.book().read("key_token"))
                .enqueue(new Callback<BaseResponse2<LabbaikShopStatus>>() {
                    @Override
                    public void onResponse(Call<BaseResponse2<LabbaikShopStatus>> call, Response<BaseResponse2<LabbaikShopStatus>> response) {
                        // Success needs both an HTTP success and a body code of 200; any other
                        // reply only logs the error body if one exists.
                        if (response.isSuccessful() && response.body().getCode() == 200) {
                            String url = response.body().getData().getHomeImage();
                            int homeStatus = response.body().getData().getHomeStatus();
                            // The status is cached before the detach check, so it is kept even
                            // when the reply arrives after the fragment has left its host.
                            Paper.book().write("shop_status", response.body().getData());
                            // Once detached, getContext is null and Glide cannot start, so view
                            // updates stop here.
                            if (getContext() == null) return;
                            // A homeStatus of 1 shows the banner; any other value hides it.
                            iv_labbaik_shop.setVisibility((homeStatus == 1) ? View.VISIBLE : View.GONE);
                            // A null or empty URL leaves the banner with whatever image it already
                            // has.
                            if (url != null && !url.equals(""))
                                Glide.with(getContext()).load(url).into(iv_labbaik_shop);
                        } else if (response.errorBody() != null) {
                            try {
                                // Reading the error body with string() can throw IOException.
                                Logger.e("startLabbaikShop", response.errorBody().string());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse2<LabbaikShopStatus>> call, Throwable t) {
                        t.printStackTrace();
                    }
                });
    }

    /**
     * Each shortcut tile opens its screen with a plain intent and no extras.
     */
    @OnClick(R.id.ll_doa_c)
    void ll_doa_c(){startActivity(new Intent(getActivity(), DoaListActvity.class));}

    @OnClick(R.id.ll_perform_c)
    void ll_perform_c(){startActivity(new Intent(getActivity(), PerformActivity.class));}

    @OnClick(R.id.ll_notes_c)
    void ll_notes_c(){startActivity(new Intent(getActivity(), NoteActivity.class));}

    @OnClick(R.id.ll_places)
    void ll_places(){startActivity(new Intent(getActivity(), MapsActivity.class));}

    @OnClick(R.id.ll_messenger)
    void ll_messenger(){
        // The event is logged before the chat screen is started.
        mFirebaseAnalytics.logEvent("feed_messenger", null);
        startActivity(new Intent(getContext(), ChatRoomActivity.class));
    }

    @OnClick(R.id.ll_travel)
    void ll_travel(){startActivity(new Intent(getActivity(), TravelActivity.class));}

    @OnClick(R.id.b_article)
    void b_article(){
        mFirebaseAnalytics.logEvent("feed_another_articles", null);
        ((MainActivity)getBaseActivity()).doAction("articles");
    }

    @Override
    public void onResume() {
        super.onResume();
        // widgetAdapter is only created in onCreateView, so the resume is forwarded only once it
        // exists.
        if (widgetAdapter != null) widgetAdapter.onResume();
    }

    /**
     * Can only be called after onCreateView, where infoAdapter is created.
     */
    public void removeTrial() {
        infoAdapter.removeTrial();
    }

    /**
     * The banner can be tapped only while homeStatus left it visible, because a GONE view takes no
     * clicks.
     */
    @OnClick(R.id.iv_labbaik_shop)
    void iv_labbaik_shop() {
        startActivity(new Intent(getContext(), ProductListActivity.class));
    }
}
