/*
 * Shows the coin price of one downloadable audio item next to the user's stored coin balance and
 * lets the user buy it. The item comes from the "itemPurchased" extra and is mapped to a payment
 * item code and title. onCreate also computes the device id, date and an md5 key, then starts a
 * coin check when the device is online. The buy button pays with coins through AsyncBuyAppsCoin
 * when the balance covers the price; otherwise it offers a voucher screen or a web payment page.
 * keyAPI, date, deviceId, appsId and email are shared fields that each request path overwrites
 * before use. The "downloadUrls" extra is passed on to whichever screen opens next.
 */
package co.id.Prisavia;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import co.id.JaldaTor.AsyncBuyAppsCoin;
import co.id.JaldaTor.AsyncCheckCoin;
import co.id.JaldaTor.AsyncRestoreNew;
import co.id.Fenvibex.Constant;
import co.id.Fenvibex.ServiceHandler;
import co.id.Fenvibex.TaskComplete;
import co.id.talvinix.guide.BaseActivity;
import co.id.talvinix.guide.LabbaikApp;
import co.id.talvinix.guide.R;
import co.id.talvinix.guide.setup.SharedPreferencesHelper;
import co.id.talvinix.guide.setup.Util;

import com.meltanix.tutorial.simpleinappbillingv3.util.Log;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PaymentTwoActivity extends BaseActivity implements TaskComplete {

	private TextView itemPurcahseTitle, jmlCoin, hargaApps;
	private Button btnBeli;
	/**
	 * Both values are read from SharedPreferencesHelper in onCreate; only onTaskRestoreComplete
	 * updates myCoin afterwards.
	 */
	private Integer myCoin, appsCoin;
	private String itemBuying, paymentItem;
	private String email, keyAPI, date, deviceId, appsId;
    String[] downloadUrls;

	/**
	 * Formats dates as yyyy-MM-dd. It is created in onCreate, so ampPayRestoreNew relies on
	 * onCreate having run.
	 */
	SimpleDateFormat sdf;

	@Override
	protected void onStart() {
		super.onStart();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payment_two);

		// Records a screen view named "Coins Screen" on the app tracker.
		Tracker t = ((LabbaikApp) getApplication())
                .getTracker(LabbaikApp.TrackerName.APP_TRACKER);
        t.setScreenName("Coins Screen");
        t.send(new HitBuilders.AppViewBuilder().build());
        
		final Bundle bundle = getIntent().getExtras();

		itemPurcahseTitle = (TextView) findViewById(R.id.itemPurcahseTitle);
		jmlCoin = (TextView) findViewById(R.id.jmlCoin);
		hargaApps = (TextView) findViewById(R.id.hargaApps);
		btnBeli = (Button) findViewById(R.id.btnBeli);

		appsCoin = SharedPreferencesHelper.getAppsCoin(PaymentTwoActivity.this);
		Log.d("wickLog : appsCoin : " + appsCoin);

		myCoin = SharedPreferencesHelper.getLastCoin(PaymentTwoActivity.this);
        // The extras must contain "itemPurchased", because the equals calls below dereference it.
        this.downloadUrls = bundle.getStringArray("downloadUrls");
		this.itemBuying = bundle.getString("itemPurchased");
        String title = null;

		Log.d("brunoLog-itemBuying :" +this.itemBuying);

		// Only "id" and "en" are mapped; any other value leaves paymentItem and title null.
		if (this.itemBuying.equals("id")) {
			paymentItem = "labaik_doa_file";
            title = "Audio Reciter Indonesia";
		} else if (this.itemBuying.equals("en")) {
			paymentItem = "labbaik_doa_file_eng";
            title = "Audio Reciter English";
		}

		sdf = new SimpleDateFormat("yyyy-MM-dd");
		final String userId = SharedPreferencesHelper
				.getUserId(PaymentTwoActivity.this);
		email = SharedPreferencesHelper.getUserMail(this);
		this.appsId = getApplicationContext().getPackageName().toString();
		this.deviceId = Settings.Secure.getString(getContentResolver(),
				Settings.Secure.ANDROID_ID);
		date = sdf.format(new Date());
		// Key for the coin check: the md5 of userId, deviceId and date joined without separators.
		// For example, userId "7" and deviceId "abc" hash "7abc" followed by the yyyy-MM-dd date.
		keyAPI = ServiceHandler.md5(userId + deviceId + date);

		AsyncCheckCoin asyncCheckCoin = new AsyncCheckCoin(PaymentTwoActivity.this);
		asyncCheckCoin.setData(deviceId, date, this.keyAPI, deviceId);

		// Status 1 runs the check. Status 0 or -1 shows a dialog in the "id" language setting's
		// texts, or in English otherwise. Any other value does nothing.
		int inetStatus = Util.isNetworkConnected(getBaseContext());

		if (inetStatus == 1) {
			// connected
			asyncCheckCoin.execute(userId);
		}else if(inetStatus == 0){
			// Device has no connection
			if (SharedPreferencesHelper.getLanguage(getBaseContext()).equalsIgnoreCase("id")) {
		 		showDialogInfo("Gagal","Maaf, Anda tidak memiliki koneksi internet");
		 	} else {
		 		showDialogInfo("Failed","Sorry, You don't have internet connection");
		 	}
		} else if (inetStatus == -1){
			// Device not connected to any network
			if (SharedPreferencesHelper.getLanguage(getBaseContext()).equalsIgnoreCase("id")) {
		 		showDialogInfo("Gagal","Maaf, Anda tidak terkoneksi dengan jaringan");
		 	} else {
		 		showDialogInfo("Failed","Sorry, You don't have any network connection");
		 	}
		}

		// The labels show the stored values at once; the balance label changes later only in
		// onTaskRestoreComplete.
		jmlCoin.setText(String.valueOf(appsCoin));
		hargaApps.setText("My Coin : " + myCoin);
		itemPurcahseTitle.setText(title);

		btnBeli.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Coins are used only when the price does not exceed the balance. A price of 50
				// with a balance of 30 opens the choice dialog, while a price of 50 with a balance
				// of 50 buys with coins.
				if (appsCoin > myCoin) {
					new AlertDialog.Builder(PaymentTwoActivity.this)
							.setMessage(
									"Koin anda tidak mencukupi untuk membeli apps / item ini, silahkan pilih pembayaran lain")
							.setIcon(R.drawable.ic_launcher)
							.setPositiveButton("Voucher", buyApps)
							.setNegativeButton("MimoPay", buyApps).show();

				} else {

					// The purchase key adds appsId and paymentItem to the check key's inputs and
					// overwrites the shared keyAPI field.
					keyAPI = ServiceHandler.md5(userId + deviceId + date + appsId
							+ paymentItem);

					AsyncBuyAppsCoin asyncBuyAppsCoin = new AsyncBuyAppsCoin(
							PaymentTwoActivity.this, false);
					asyncBuyAppsCoin.setData(deviceId, date, keyAPI, appsId);

					int inetStatus = Util.isNetworkConnected(getBaseContext());
					// Same status handling as in onCreate: only status 1 sends the purchase.
					if (inetStatus == 1) {
						// connected
						asyncBuyAppsCoin.execute(userId, paymentItem);
					}else if(inetStatus == 0){
						// Device has no connection
						if (SharedPreferencesHelper.getLanguage(getBaseContext()).equalsIgnoreCase("id")) {
					 		showDialogInfo("Gagal","Maaf, Anda tidak memiliki koneksi internet");
					 	} else {
					 		showDialogInfo("Failed","Sorry, You don't have internet connection");
					 	}
					} else if (inetStatus == -1){
						// Device not connected to any network
						if (SharedPreferencesHelper.getLanguage(getBaseContext()).equalsIgnoreCase("id")) {
					 		showDialogInfo("Gagal","Maaf, Anda tidak terkoneksi dengan jaringan");
					 	} else {
					 		showDialogInfo("Failed","Sorry, You don't have any network connection");
					 	}
					}

				}
			}
		});

	}

	/**
	 * Handles both buttons of the low-balance dialog. The positive button opens the voucher screen
	 * and the negative button opens a web payment page. Each passes itemPurchased and downloadUrls
	 * forward and finishes this activity, so pressing back does not return here.
	 */
	DialogInterface.OnClickListener buyApps = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			case DialogInterface.BUTTON_NEGATIVE:
				// This key hashes appsId, email, deviceId, date and paymentItem in that order, so
				// it differs from the coin purchase key even when the values are the same.
				keyAPI = ServiceHandler.md5(appsId + email + deviceId + date + paymentItem);

				// The query pairs are appended by plain concatenation after the base address
				// returned by Constant.server, in the order appsID, custEmail, devicesId,
				// dateAccess, keyApi, paymentItem.
				String url = Constant.server("http:\\payment.shop.example/api_services/beliApps_direct/?")
						+ "appsID"
						+ "="
						+ appsId
						+ "&"
						+ "custEmail"
						+ "="
						+ email
						+ "&"
						+ "devicesId"
						+ "="
						+ deviceId
						+ "&"
						+ "dateAccess"
						+ "="
						+ date
						+ "&"
						+ "keyApi"
						+ "=" + keyAPI + "&" + "paymentItem" + "=" + paymentItem;

				Log.d("urlPurchase : " + url);

				Intent paymentWebIntent = new Intent(PaymentTwoActivity.this,
						PaymentWebActivty.class);
				Bundle webViewBundle = new Bundle();
				webViewBundle.putString("url", url);
				webViewBundle.putString("itemPurchased", itemBuying);
                webViewBundle.putStringArray("downloadUrls", downloadUrls);
				paymentWebIntent.putExtras(webViewBundle);
				startActivity(paymentWebIntent);
				finish();

				break;

			case DialogInterface.BUTTON_POSITIVE:

                Intent intent = new Intent(PaymentTwoActivity.this, PaymentVoucher.class);
                Bundle bundle = new Bundle();
                bundle.putString("itemPurchased", itemBuying);
                bundle.putStringArray("downloadUrls", downloadUrls);
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
       
				break;

			}
		}
	};

	/**
	 * Goes to PurchasingFirstActivity with the same extras instead of using the default back
	 * behaviour, and finishes this screen.
	 */
	@Override
	public void onBackPressed() {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(PaymentTwoActivity.this, PurchasingFirstActivity.class);
        bundle.putString("itemPurchased", itemBuying);
        bundle.putStringArray("downloadUrls", downloadUrls);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
	}

	@Override
	public void onTaskCompleteCheckLogin(boolean result) {

	}

	/**
	 * A true result rereads the stored balance and updates the label; the buy button's check reads
	 * myCoin, so it also uses the new value. A false result leaves both unchanged.
	 */
	@Override
	public void onTaskRestoreComplete(boolean result) {
		if (result) {
			myCoin = SharedPreferencesHelper
					.getLastCoin(PaymentTwoActivity.this);
			Log.d("myCoin : " + myCoin);

			hargaApps.setText("My Coin : " + myCoin);
		}
	}
	
	@Override
	public void onTaskRestoreNewComplete(boolean result, boolean isNeedInfo) {
		if (result) {
			ampPayRestoreNew(SharedPreferencesHelper
					.getUserMail(PaymentTwoActivity.this));
		}
	}
	
	/**
	 * Refreshes appsId, deviceId, date and email, and hashes email, appsId, deviceId and date into
	 * keyAPI. It runs AsyncRestoreNew only when the network status is 1 and skips other statuses
	 * silently. An empty email shows a toast instead.
	 */
	private void ampPayRestoreNew(String userEmail) {
		
		if (userEmail.equals("")) {
			Toast.makeText(getApplicationContext(),
					"Sorry, your email is empty (Please logout and re-login)",
					Toast.LENGTH_LONG).show();
		} else {
			appsId = getApplicationContext().getPackageName().toString();
			android.util.Log.d("appsId",appsId);
			deviceId = Settings.Secure.getString(getContentResolver(),
					Settings.Secure.ANDROID_ID);
			date = sdf.format(new Date());
			keyAPI = ServiceHandler.md5(userEmail + appsId + deviceId + date);
			email = userEmail;

			AsyncRestoreNew restoreNew = new AsyncRestoreNew(this, true);
			restoreNew.setData(deviceId, date, keyAPI, appsId);

			int inetStatus = Util.isNetworkConnected(getBaseContext());

			if (inetStatus == 1) {
				// connected
				restoreNew.execute(email);
			}
		}
	}
	
	/**
	 * Shows a non-cancelable dialog whose OK button only closes it.
	 */
	private void showDialogInfo(String title, String message) {
 		AlertDialog.Builder alert = new AlertDialog.Builder(this);
 		alert.setTitle(title).setMessage(message).setCancelable(false).setPositiveButton("OK",
 				new DialogInterface.OnClickListener() {
 					@Override
 					public void onClick(DialogInterface dialog, int which) {
 						dialog.dismiss();
 					}
 				}).create().show();
 	}
}
