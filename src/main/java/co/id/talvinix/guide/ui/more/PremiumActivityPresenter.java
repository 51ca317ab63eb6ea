/*
 * Confirms a store purchase with the server and keeps the outcome in Paper. On success the stored
 * user becomes PREMIUM and the pending product id is removed; otherwise the product id is saved as
 * pending. Either way the view hears back through onPurchased.
 */
package co.id.talvinix.guide.ui.more;

import co.id.talvinix.guide.data.model.api.BaseResponse;
import co.id.talvinix.guide.data.model.db.User;
import co.id.talvinix.guide.data.remote.LabbaikApi;
import co.id.talvinix.guide.data.remote.LabbaikApiClient;

import io.paperdb.Paper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PremiumActivityPresenter {

  private LabbaikApi api;
  private PremiumActivityView view;

  public PremiumActivityPresenter(PremiumActivityView view) {
    this.view = view;
    this.api = LabbaikApiClient.getClient().create(LabbaikApi.class);
  }

  public void purchaseLabbaik(String productId, String store) {
    final String token = Paper.book().read("key_token");
    // Defaults to 3 months when no plan tap has stored a value.
    final int packageMonths = Paper.book().read("key_pending_purchase_package", 3);

    api.purchase(token, packageMonths, productId, store)
        .enqueue(new Callback<BaseResponse>() {
          @Override
          public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
            // Success needs a parsed body whose own code is 200; any other reply counts as
            // failure.
            if (response.body() != null && response.body().getCode() == 200) {
              // this function locally changes user status into premium
              makePremiumUser();

              Paper.book().delete("key_pending_purchase");
              view.onPurchased(true, response.body().getMessage(), productId, response.body().getCode());
            } else {
              Paper.book().write("key_pending_purchase", productId);
              BaseResponse body = response.body();
              // With no body, the HTTP status message and code are passed on instead, so a 500
              // reply reports code 500.
              view.onPurchased(false, body != null ? body.getMessage() : response.message(), productId,
                  body != null ? body.getCode() : response.code());
            }
          }

          @Override public void onFailure(Call<BaseResponse> call, Throwable t) {
            Paper.book().write("key_pending_purchase", productId);
            // -1 marks a network failure, apart from any server or HTTP code.
            view.onPurchased(false, "Internet Error", productId, -1);
          }
        });
  }

  private void makePremiumUser() {
    User user = Paper.book().read("key_user");
    user.setStatus("PREMIUM");
    Paper.book().write("key_user", user);
  }

  public interface PremiumActivityView {
    void onPurchased(boolean success, String message, String productId, int code);
  }
}
