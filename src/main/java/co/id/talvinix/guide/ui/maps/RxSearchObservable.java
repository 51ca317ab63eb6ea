/*
 * Turns edits on an EditText into an RxJava stream of its full current text.
 */
package co.id.talvinix.guide.ui.maps;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Emits the text of an EditText each time it changes.
 */
public class RxSearchObservable {

    public static Observable<String> fromView(EditText searchView) {
        // A PublishSubject delivers only to observers subscribed at that moment, so edits made
        // before subscribing are not replayed.
        final PublishSubject<String> subject = PublishSubject.create();

        TextWatcher watcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before,
                                      int count) {
                // Sends the whole current text, not only the changed span, so each value stands on
                // its own.
                subject.onNext(text.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        };

        // Nothing here removes the watcher or completes the subject, so the stream stays open as
        // long as the view keeps being edited.
        searchView.addTextChangedListener(watcher);

        return subject;
    }

}
