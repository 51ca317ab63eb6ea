/*
 * Shows one article in full. The list screen stores the chosen article in Paper under "article";
 * this activity reads it, fills the title, category, date, image and a first body text, then asks
 * the presenter for the full article. When the fetch succeeds, the fetched article replaces the
 * stored one and its HTML-rendered content replaces the body. The share button sends the article
 * URL through a chooser, with the subject and chooser title picked by the stored app language. The
 * back icon behaves like the system back.
 */
package co.id.talvinix.guide.ui.article;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.id.talvinix.guide.R;
import co.id.talvinix.guide.data.model.db.Article;
import co.id.talvinix.guide.ui.base.BaseActivity;
import co.id.talvinix.guide.utils.Util;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.paperdb.Paper;

public class DetailArticleActivity extends BaseActivity implements DetailArticlePresenter.DetailArticleView {
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbar;

    @BindView(R.id.iv_avatar)
    ImageView iv_thumbnail;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_category)
    TextView tv_category;
    @BindView(R.id.tv_creator)
    TextView tv_creator;
    @BindView(R.id.tv_share)
    TextView tv_share;

    private DetailArticlePresenter presenter;
    private Article article;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_detail_article);
        ButterKnife.bind(this);
        FirebaseAnalytics.getInstance(this).setCurrentScreen(DetailArticleActivity.this, "Article Detail", null);
        presenter = new DetailArticlePresenter(this);
        // Must run before initWidget, which reads the title, category, date, image, content and id
        // from this object.
        article = (Article) Paper.book().read("article");
        tv_share.requestFocus();
        initWidget();
    }

    private void initWidget() {
        collapsingToolbar.setCollapsedTitleTextColor(getResources().getColor(R.color.text_black));
        // The expanded title is transparent, so the toolbar title only shows once collapsed. The
        // large title comes from tv_title instead.
        collapsingToolbar.setExpandedTitleColor(getResources().getColor(android.R.color.transparent));
        collapsingToolbar.setTitle(article.getTitle());

        tv_title.setText(article.getTitle());
        tv_category.setText(article.getCategory());
        tv_content.setText(article.getExcerpt());
        if (article.getPublished_at()!=null)
            tv_creator.setText(Util.getTimeStringArticle(article.getPublished_at(), DetailArticleActivity.this));
        else
            tv_creator.setVisibility(View.GONE);
        Glide.with(this).load(article.getImage()).into(iv_thumbnail);
        // Replaces the excerpt set just above with the stored content as plain text. That text
        // stays until the fetched version arrives.
        tv_content.setText(article.getContent());
        // The fetch is asynchronous, and its result comes back in onGetDetail.
        presenter.getDetail(article.getId());
    }

    @Override
    public void onGetDetail(boolean success, String message, Article article) {
        if (success) {
            // The fetched article keeps the id of the copy that the list stored.
            int order = this.article.getId();
            this.article = article;
            this.article.setId(order);
            // Only the fetched content is rendered as HTML. The stored copy was shown as plain
            // text.
            tv_content.setText(Html.fromHtml(this.article.getContent()));
        }
    }

    @OnClick(R.id.tv_share)
    void tv_share(){
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        // The language defaults to "id" when no value is stored. Any other stored value takes the
        // English branch.
        if (Paper.book().read("key_app_language", "id").equals("id")) {
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Labbaik : Panduan Haji dan Umrah Pribadi Anda");
            // Concatenating with an empty string turns a null URL into the text "null" instead of
            // throwing.
            sendIntent.putExtra(Intent.EXTRA_TEXT, ""+article.getUrl());
            startActivity(Intent.createChooser(sendIntent, "Bagikan"));
        } else{
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Labbaik : Your Personal Hajj and Umra Audio Guidance");
            sendIntent.putExtra(Intent.EXTRA_TEXT, ""+article.getUrl());
            startActivity(Intent.createChooser(sendIntent, "Share"));
        }
    }
    @OnClick(R.id.iv_back)
    void iv_back(){
        onBackPressed();
    }
}
