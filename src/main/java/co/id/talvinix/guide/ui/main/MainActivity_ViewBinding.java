/*
 * Binds MainActivity's view fields to the views with matching ids and clears them again on unbind.
 * Each lookup demands that the view exists and has the declared type, and the binding must be
 * unbound exactly once.
 */
package co.id.talvinix.guide.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.id.talvinix.guide.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Without an explicit root, the activity window's decor view is searched, which covers the whole
   * content hierarchy.
   */
  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at once if the id is missing or the view is of another type;
    // the quoted field name is used in that error message.
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
    target.ll_feed = Utils.findRequiredViewAsType(source, R.id.ll_feed, "field 'll_feed'", LinearLayout.class);
    target.iv_feed = Utils.findRequiredViewAsType(source, R.id.iv_feed, "field 'iv_feed'", ImageView.class);
    target.tv_feed = Utils.findRequiredViewAsType(source, R.id.tv_feed, "field 'tv_feed'", TextView.class);
    target.ll_journey = Utils.findRequiredViewAsType(source, R.id.ll_journey, "field 'll_journey'", LinearLayout.class);
    target.iv_journey = Utils.findRequiredViewAsType(source, R.id.iv_journey, "field 'iv_journey'", ImageView.class);
    target.tv_journey = Utils.findRequiredViewAsType(source, R.id.tv_journey, "field 'tv_journey'", TextView.class);
    target.ll_articles = Utils.findRequiredViewAsType(source, R.id.ll_articles, "field 'll_articles'", LinearLayout.class);
    target.iv_articles = Utils.findRequiredViewAsType(source, R.id.iv_articles, "field 'iv_articles'", ImageView.class);
    target.tv_articles = Utils.findRequiredViewAsType(source, R.id.tv_articles, "field 'tv_articles'", TextView.class);
    target.ll_more = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'll_more'", LinearLayout.class);
    target.iv_more = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'iv_more'", ImageView.class);
    target.tv_more = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tv_more'", TextView.class);
  }

  /**
   * Subclasses overriding unbind must call this version so these fields are also cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, because target was already set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first lets the activity and its views be released, and makes any
    // repeat call fail at the check above.
    this.target = null;

    target.view_pager = null;
    target.ll_feed = null;
    target.iv_feed = null;
    target.tv_feed = null;
    target.ll_journey = null;
    target.iv_journey = null;
    target.tv_journey = null;
    target.ll_articles = null;
    target.iv_articles = null;
    target.tv_articles = null;
    target.ll_more = null;
    target.iv_more = null;
    target.tv_more = null;
  }
}
