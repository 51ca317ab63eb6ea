/*
 * Binds the views of ArticleFragment's layout into its fields and clears them again. The
 * constructor looks up each id under the given root view and casts the view to the field's type;
 * if a view is missing or of another type, the quoted field name appears in the resulting error.
 * unbind nulls the same fields and works only once per binding.
 */
package co.id.talvinix.guide.ui.article;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.id.talvinix.guide.R;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

public class ArticleFragment_ViewBinding implements Unbinder {
  private ArticleFragment target;

  @UiThread
  public ArticleFragment_ViewBinding(ArticleFragment target, View source) {
    this.target = target;

    target.tv_popular = Utils.findRequiredViewAsType(source, R.id.tv_popular, "field 'tv_popular'", TextView.class);
    target.tv_recent = Utils.findRequiredViewAsType(source, R.id.tv_recent, "field 'tv_recent'", TextView.class);
    target.rv_popular = Utils.findRequiredViewAsType(source, R.id.rv_popular, "field 'rv_popular'", RecyclerView.class);
    target.rv_recent = Utils.findRequiredViewAsType(source, R.id.rv_recent, "field 'rv_recent'", RecyclerView.class);
    target.swp_recent = Utils.findRequiredViewAsType(source, R.id.swp_recent, "field 'swp_recent'", SwipyRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call hit the check above and throw.
    this.target = null;

    target.tv_popular = null;
    target.tv_recent = null;
    target.rv_popular = null;
    target.rv_recent = null;
    target.swp_recent = null;
  }
}
