/*
 * A base fragment whose loading, error, network and keyboard calls all go to the hosting activity,
 * so it can only live inside a BaseActivity. It also gets the Firebase Analytics instance as it
 * attaches, for subclasses to log events with.
 */
package co.id.talvinix.guide.ui.base;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Base of the tab and page fragments: its MvpView calls go to the hosting BaseActivity, and
 * mFirebaseAnalytics is ready once the fragment is attached.
 */
public class BaseFragment extends Fragment implements MvpView {
    protected FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Set here rather than in a field initializer, because the Context is only available once
        // the fragment is attached.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    public BaseActivity getBaseActivity() {
        // getActivity() is null before attach and after detach, and the cast fails if the host is
        // not a BaseActivity, so the delegating methods below work only while attached to one.
        return (BaseActivity) getActivity();
    }

    @Override
    public void showLoading() {
        getBaseActivity().showLoading();
    }

    @Override
    public void hideLoading() {
        getBaseActivity().hideLoading();
    }

    @Override
    public void onError(@StringRes int resId) {
        getBaseActivity().onError(resId);
    }

    @Override
    public void onError(String message) {
        getBaseActivity().onError(message);
    }

    @Override
    public boolean isNetworkConnected() {
        return getBaseActivity().isNetworkConnected();
    }

    @Override
    public void hideKeyboard() {
        getBaseActivity().hideKeyboard();
    }
}
