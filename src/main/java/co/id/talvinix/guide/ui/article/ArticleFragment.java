/*
 * Screen that lists popular articles in a horizontal row and recent articles in a vertical, paged
 * list. When its view is created it wires both adapters, asks the presenter for the popular
 * articles and page 1 of the recent ones, and loads further pages when the user pulls the refresh
 * layout. PAGE and PAGE_TOTAL are shared by the pull handler and onGotRecent, and only a
 * successful response moves them. Tapping an article in either list stores it in Paper under the
 * key "article" and opens the detail activity, which reads it back from that key.
 */
package co.id.talvinix.guide.ui.article;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.id.talvinix.guide.R;
import co.id.talvinix.guide.data.model.db.Article;
import co.id.talvinix.guide.ui.base.BaseFragment;
import co.id.talvinix.guide.utils.Logger;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.List;

public class ArticleFragment extends BaseFragment implements ArticleActivityPresenter.ArticleAtivityView {
    @BindView(R.id.tv_popular)
    TextView tv_popular;
    @BindView(R.id.tv_recent)
    TextView tv_recent;
    @BindView(R.id.rv_popular)
    RecyclerView rv_popular;
    @BindView(R.id.rv_recent)
    RecyclerView rv_recent;
    @BindView(R.id.swp_recent)
    SwipyRefreshLayout swp_recent;

    private PopularArticleAdapter popularAdapter;
    private ArticleAdapter recentAdapter;

    private ArticleActivityPresenter presenter;

    /**
     * LIMIT is the page size sent to the API. PAGE is the last page loaded, and PAGE_TOTAL is the
     * count reported by the server. PAGE_TOTAL stays 0 until the first success, so no extra page
     * can be requested before then.
     */
    private int LIMIT = 10, PAGE = 1, PAGE_TOTAL = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate so it already exists when onCreateView reaches initWidget.
        presenter = new ArticleActivityPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.act_article, container, false);
        // Binding must run before initWidget, which uses the bound views.
        ButterKnife.bind(this, view);
        initWidget();
        return view;
    }

    private void initWidget() {
        recentAdapter = new ArticleAdapter(new ArrayList<>(), getContext(), new ArticleAdapter.Listener() {
            @Override
            public void onSelected(Article article) {
                // The article reaches the detail screen through Paper storage, not the Intent.
                // Each tap overwrites the same key.
                Paper.book().write("article", article);
                startActivity(new Intent(getContext(), DetailArticleActivity.class));
            }
        });
        popularAdapter = new PopularArticleAdapter(new ArrayList<>(), getContext(), new PopularArticleAdapter.Listener() {
            @Override
            public void onSelected(Article article) {
                Paper.book().write("article", article);
                startActivity(new Intent(getContext(), DetailArticleActivity.class));
            }
        });
        rv_popular.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rv_recent.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rv_popular.setAdapter(popularAdapter);
        rv_recent.setAdapter(recentAdapter);

        presenter.getPopular();
        // Resetting to page 1 with replace true means a recreated view starts the recent list from
        // scratch.
        PAGE = 1;
        presenter.getRecent(PAGE, LIMIT, true);

        swp_recent.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                // Example: after page 2 of 5 has loaded, a pull asks for page 3 with replace
                // false. At page 5 of 5 the pull only stops the spinner.
                if (PAGE < PAGE_TOTAL) {
                    presenter.getRecent(PAGE + 1, LIMIT, false);
                } else
                    swp_recent.setRefreshing(false);
            }
        });
    }

    @Override
    public void onGotPopular(boolean success, String message, List<Article> popularArticles) {
        if (success)
            popularAdapter.setDataList(popularArticles);
    }

    @Override
    public void onGotRecent(boolean success, String message, List<Article> recentArticles, boolean replace, int page, int totalPage) {
        // The spinner stops on both success and failure.
        swp_recent.setRefreshing(false);
        if (success) {
            // page and totalPage come from the response, so the counters advance only when a page
            // actually arrives.
            PAGE = page;
            PAGE_TOTAL = totalPage;
            if (replace)
                recentAdapter.setDataList(recentArticles);
            else
                recentAdapter.addDataList(recentArticles);
        } else
            Logger.e("onGotRecent", message);
    }
}
