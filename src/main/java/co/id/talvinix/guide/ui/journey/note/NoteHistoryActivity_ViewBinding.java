/*
 * Connects NoteHistoryActivity's view fields and back button to the views in its layout, and
 * disconnects them in unbind. The one-argument constructor searches the window's decor view. The
 * two-argument constructor looks up each id in source and fails through Utils if a required view
 * is missing. The back-button view is kept in bBackView so that unbind can detach its click
 * listener.
 */
package co.id.talvinix.guide.ui.journey.note;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.id.talvinix.guide.R;

public class NoteHistoryActivity_ViewBinding implements Unbinder {
  private NoteHistoryActivity target;

  private View bBackView;

  @UiThread
  public NoteHistoryActivity_ViewBinding(NoteHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoteHistoryActivity_ViewBinding(final NoteHistoryActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rv_note_list = Utils.findRequiredViewAsType(source, R.id.rv_note_list, "field 'rv_note_list'", RecyclerView.class);
    target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.b_back, "method 'b_back_click'");
    bBackView = view;
    // A debouncing listener, so several rapid taps lead to a single b_back_click call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.b_back_click();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NoteHistoryActivity target = this.target;
    // unbind may run only once. A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.rv_note_list = null;
    target.ll_empty = null;

    bBackView.setOnClickListener(null);
    bBackView = null;
  }
}
