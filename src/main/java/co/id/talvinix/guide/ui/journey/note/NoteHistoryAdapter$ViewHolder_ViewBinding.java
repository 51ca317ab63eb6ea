/*
 * Fills the four view fields of a NoteHistoryAdapter.ViewHolder from its item view and clears them
 * in unbind. Every lookup is required, so an item layout missing any of these ids fails here in
 * the constructor, not later in bind.
 */
package co.id.talvinix.guide.ui.journey.note;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.id.talvinix.guide.R;

public class NoteHistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NoteHistoryAdapter.ViewHolder target;

  @UiThread
  public NoteHistoryAdapter$ViewHolder_ViewBinding(NoteHistoryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The fields are assigned directly, so they must stay non-private in ViewHolder.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_note = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'tv_note'", TextView.class);
    target.iv_checklist = Utils.findRequiredViewAsType(source, R.id.iv_checklist, "field 'iv_checklist'", ImageView.class);
    target.iv_remove = Utils.findRequiredViewAsType(source, R.id.iv_remove, "field 'iv_remove'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoteHistoryAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call throw.
    this.target = null;

    target.tv_title = null;
    target.tv_note = null;
    target.iv_checklist = null;
    target.iv_remove = null;
  }
}
