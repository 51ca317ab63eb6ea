/*
 * Binds DetailArticleActivity's views into its fields and routes clicks on the back icon and the
 * share text to its iv_back and tv_share methods. The one-argument constructor binds against the
 * window's decor view, so setContentView must already have run. Both click handlers are
 * DebouncingOnClickListener instances, which ignore repeated clicks in quick succession. unbind
 * nulls the fields, detaches both click listeners through the kept view references, and works only
 * once.
 */
package co.id.talvinix.guide.ui.article;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.id.talvinix.guide.R;

import com.google.android.material.appbar.CollapsingToolbarLayout;

public class DetailArticleActivity_ViewBinding implements Unbinder {
  private DetailArticleActivity target;

  /**
   * Kept so that unbind can remove the click listener from the same view it was set on.
   */
  private View ivBackView;

  private View tvShareView;

  @UiThread
  public DetailArticleActivity_ViewBinding(DetailArticleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailArticleActivity_ViewBinding(final DetailArticleActivity target, View source) {
    this.target = target;

    View view;
    target.iv_thumbnail = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_thumbnail'", ImageView.class);
    // The view is fetched uncast first because the same view also receives the click listener. The
    // description names both the field and the method, so a lookup error points at both.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'iv_back'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.iv_back();
      }
    });
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_category = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tv_category'", TextView.class);
    target.tv_creator = Utils.findRequiredViewAsType(source, R.id.tv_creator, "field 'tv_creator'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'tv_share' and method 'tv_share'");
    target.tv_share = Utils.castView(view, R.id.tv_share, "field 'tv_share'", TextView.class);
    tvShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tv_share();
      }
    });
    // The toolbar is bound last, but nothing in the activity runs before binding completes.
    target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailArticleActivity target = this.target;
    // A second unbind throws here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_thumbnail = null;
    target.iv_back = null;
    target.tv_content = null;
    target.tv_title = null;
    target.tv_category = null;
    target.tv_creator = null;
    target.tv_share = null;
    target.collapsingToolbar = null;

    // Removing the listeners drops the activity reference held by the anonymous click classes.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvShareView.setOnClickListener(null);
    tvShareView = null;
  }
}
