/*
 * Loads the address from the "url" extra into a full-screen WebView with JavaScript on. It keeps
 * itemPurchased and downloadUrls only so that Back can hand them on.
 */
package co.id.Prisavia;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import co.id.talvinix.guide.BaseActivity;

/**
 * The web payment page: shows the payment address it is given ("url"). Back returns to the coins
 * screen with the item being bought.
 */
public class PaymentWebActivty extends BaseActivity {
    String itemPurchased;
    String[] downloadUrls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launching intent must carry extras. With none, bundle is null and every read below
        // throws.
        Bundle bundle = getIntent().getExtras();
        itemPurchased = bundle.getString("itemPurchased");
        downloadUrls = bundle.getStringArray("downloadUrls");

        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links inside this view instead of opening a browser
        // app.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(bundle.getString("url"));
    }

    @Override
    public void onBackPressed() {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(this, PaymentTwoActivity.class);
        bundle.putString("itemPurchased", itemPurchased);
        bundle.putStringArray("downloadUrls", downloadUrls);
        intent.putExtras(bundle);
        startActivity(intent);
        // Finishing drops the web page, so Back from the coins screen does not land here again.
        finish();
    }
}
