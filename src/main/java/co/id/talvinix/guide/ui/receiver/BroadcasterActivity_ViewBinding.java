/*
 * Connects a broadcaster activity to its layout. The constructor looks up each view by id and
 * stores it in the activity's fields, wires the close button to closeClicked and copies three
 * strings from resources. unbind undoes the view part by clearing the fields and the close
 * listener, and it may run only once.
 */
package co.id.talvinix.guide.ui.receiver;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.id.talvinix.guide.R;

public class BroadcasterActivity_ViewBinding implements Unbinder {
  private BroadcasterActivity target;

  private View view7f0900f5;

  @UiThread
  public BroadcasterActivity_ViewBinding(BroadcasterActivity target) {
    // Without a given root, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BroadcasterActivity_ViewBinding(final BroadcasterActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing from the layout, so a missing view fails at
    // bind time instead of showing up later as a null field.
    target.circle2 = Utils.findRequiredView(source, R.id.circle_2, "field 'circle2'");
    target.circle1 = Utils.findRequiredView(source, R.id.circle_1, "field 'circle1'");
    target.tv_receiver_status = Utils.findRequiredViewAsType(source, R.id.tv_receiver_status, "field 'tv_receiver_status'", TextView.class);
    target.tv_receiver_status_desc = Utils.findRequiredViewAsType(source, R.id.tv_receiver_status_desc, "field 'tv_receiver_status_desc'", TextView.class);
    target.b_connect = Utils.findRequiredViewAsType(source, R.id.b_connect, "field 'b_connect'", Button.class);
    target.rv_member_list = Utils.findRequiredViewAsType(source, R.id.rv_member_list, "field 'rv_member_list'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'closeClicked'");
    view7f0900f5 = view;
    // The debouncing listener drops rapid repeated clicks, so a double tap doesn't run
    // closeClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeClicked();
      }
    });
    Context context = source.getContext();
    Resources res = context.getResources();
    target.str_connect = res.getString(R.string.receiver_connect);
    target.str_disconnect = res.getString(R.string.receiver_disconnect);
    target.str_connecting = res.getString(R.string.receiver_connecting);
  }

  @Override
  @CallSuper
  public void unbind() {
    BroadcasterActivity target = this.target;
    // A null target marks the bindings as already cleared, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.circle2 = null;
    target.circle1 = null;
    target.tv_receiver_status = null;
    target.tv_receiver_status_desc = null;
    target.b_connect = null;
    target.rv_member_list = null;

    // The close view is kept in its own field only so its listener can be removed here; the string
    // fields are left set.
    view7f0900f5.setOnClickListener(null);
    view7f0900f5 = null;
  }
}
