/*
 * View contract presenters call for loading, errors, connectivity checks and keyboard hiding.
 */
package co.id.talvinix.guide.ui.base;

import androidx.annotation.StringRes;

public interface MvpView {

    void showLoading();

    void hideLoading();

    void onError(@StringRes int resId);

    void onError(String message);

    boolean isNetworkConnected();

    void hideKeyboard();
}
