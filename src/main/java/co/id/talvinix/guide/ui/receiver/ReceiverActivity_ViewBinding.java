/*
 * Connects ReceiverActivity's annotated fields to the layout. The constructor looks up each
 * required view from the root, stores it on the activity, routes taps on iv_close to closeClicked,
 * and copies four strings from resources. unbind() clears the view fields and the click listener;
 * the strings stay assigned.
 */
package co.id.talvinix.guide.ui.receiver;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.id.talvinix.guide.R;

/**
 * Binds the views, strings and close click declared on ReceiverActivity. unbind() releases them
 * again.
 */
public class ReceiverActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), so a second call throws instead of clearing twice.
   */
  private ReceiverActivity target;

  private View view7f0900f5;

  @UiThread
  public ReceiverActivity_ViewBinding(ReceiverActivity target) {
    // With no root given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReceiverActivity_ViewBinding(final ReceiverActivity target, View source) {
    this.target = target;

    View view;
    // A required view that is missing from the layout throws, naming the field in the message.
    target.circle2 = Utils.findRequiredView(source, R.id.circle_2, "field 'circle2'");
    target.circle1 = Utils.findRequiredView(source, R.id.circle_1, "field 'circle1'");
    target.tv_distance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tv_distance'", TextView.class);
    target.b_connect = Utils.findRequiredViewAsType(source, R.id.b_connect, "field 'b_connect'", Button.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'closeClicked'");
    view7f0900f5 = view;
    // The debouncing listener drops repeated taps that come before the first is handled, so
    // closeClicked runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeClicked();
      }
    });

    // Strings are resolved once, from the context of the root view, when binding.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.str_connect = res.getString(R.string.receiver_connect);
    target.str_disconnect = res.getString(R.string.receiver_disconnect);
    target.str_connecting = res.getString(R.string.receiver_connecting);
    target.str_from_muthawif = res.getString(R.string.receiver_from_muthawif);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceiverActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.circle2 = null;
    target.circle1 = null;
    target.tv_distance = null;
    target.b_connect = null;

    // The listener is removed so the close view no longer holds a reference to the activity.
    view7f0900f5.setOnClickListener(null);
    view7f0900f5 = null;
  }
}
