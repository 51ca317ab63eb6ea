/*
 * Wires a FeedFragment to its layout by looking up four RecyclerViews and one RoundedImageView
 * into the fragment's fields. It also attaches click listeners to eight views, each forwarding to
 * the fragment method of the same name. Each clicked view is kept in a field so unbind can detach
 * its listener and drop every reference, after which the binding cannot be unbound again.
 */
package co.id.talvinix.guide.ui.feed;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.id.talvinix.guide.R;

import com.makeramen.roundedimageview.RoundedImageView;

public class FeedFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind, and unbind uses it to detect a second call.
   */
  private FeedFragment target;

  /**
   * These fields hold the clicked views only so unbind can remove their listeners.
   */
  private View view2131296513;

  private View view2131296565;

  private View view2131296584;

  private View view2131296583;

  private View view2131296585;

  private View view2131296581;

  private View view2131296595;

  private View view2131296304;

  @UiThread
  public FeedFragment_ViewBinding(final FeedFragment target, View source) {
    this.target = target;

    // One local is reused for every lookup, and each result is copied into its own field before
    // the next lookup overwrites it.
    View view;
    // A required lookup throws if the id is missing from source or the view is not of the given
    // class; the quoted text names the field in that error.
    target.rv_widget = Utils.findRequiredViewAsType(source, R.id.rv_widget, "field 'rv_widget'", RecyclerView.class);
    // rv_information is filled from the rv_hot_package id, not from an id of the same name.
    target.rv_information = Utils.findRequiredViewAsType(source, R.id.rv_hot_package, "field 'rv_information'", RecyclerView.class);
    target.rv_media = Utils.findRequiredViewAsType(source, R.id.rv_media, "field 'rv_media'", RecyclerView.class);
    target.rv_articles = Utils.findRequiredViewAsType(source, R.id.rv_articles, "field 'rv_articles'", RecyclerView.class);
    // This view is both a field and a click target, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.iv_labbaik_shop, "field 'iv_labbaik_shop' and method 'iv_labbaik_shop'");
    target.iv_labbaik_shop = Utils.castView(view, R.id.iv_labbaik_shop, "field 'iv_labbaik_shop'", RoundedImageView.class);
    view2131296513 = view;
    // DebouncingOnClickListener drops repeated taps that arrive before its reset runs on the main
    // thread, so a double tap calls the fragment method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_labbaik_shop();
      }
    });
    // The remaining seven views are click-only: no fragment field is set, and only the reference
    // kept here lets unbind reach them.
    view = Utils.findRequiredView(source, R.id.ll_doa_c, "method 'll_doa_c'");
    view2131296565 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_doa_c();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_perform_c, "method 'll_perform_c'");
    view2131296584 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_perform_c();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_notes_c, "method 'll_notes_c'");
    view2131296583 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_notes_c();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_places, "method 'll_places'");
    view2131296585 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_places();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_messenger, "method 'll_messenger'");
    view2131296581 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_messenger();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_travel, "method 'll_travel'");
    view2131296595 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_travel();
      }
    });
    view = Utils.findRequiredView(source, R.id.b_article, "method 'b_article'");
    view2131296304 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.b_article();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedFragment target = this.target;
    // A second call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The local copy keeps the fragment reachable for the lines below after the field is cleared.
    this.target = null;

    target.rv_widget = null;
    target.rv_information = null;
    target.rv_media = null;
    target.rv_articles = null;
    target.iv_labbaik_shop = null;

    // Detaching the listeners stops the views from calling back into the fragment, and nulling the
    // fields leaves this object holding no views.
    view2131296513.setOnClickListener(null);
    view2131296513 = null;
    view2131296565.setOnClickListener(null);
    view2131296565 = null;
    view2131296584.setOnClickListener(null);
    view2131296584 = null;
    view2131296583.setOnClickListener(null);
    view2131296583 = null;
    view2131296585.setOnClickListener(null);
    view2131296585 = null;
    view2131296581.setOnClickListener(null);
    view2131296581 = null;
    view2131296595.setOnClickListener(null);
    view2131296595 = null;
    view2131296304.setOnClickListener(null);
    view2131296304 = null;
  }
}
