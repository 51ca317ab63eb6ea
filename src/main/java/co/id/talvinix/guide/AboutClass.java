/*
 * Shows the about screen, a fixed list of numbered book references. onCreate sets the layout,
 * sends one screen-view hit named "About Screen" through the application's app tracker, and binds
 * the strings to a one-line list item adapter. onStart and onStop report the activity's start and
 * stop to Google Analytics.
 */
package co.id.talvinix.guide;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class AboutClass extends BaseActivity
{
	private ListView bookReferenceLsv;
	private ArrayAdapter<String> adap;
	private String[] books = {	"1. Doa dan Dzikir Umrah-Haji. \nPT. Sangkan Hurip Bersama",
								"2. Pelmedex Doa, ibadah Haji & Umrah. \nBudi Santoso. Afiscom",
								"3. Buku Panduan Doa Umrah. \nPT. Tima Amanah Prima Wisata",
								"4. Umrah Guide, pedoman Ibadah Umrah. \nAmanah Tour n Travel",
								"5. Buku \"Manasikhul hajj wal umrah wa ziyaratul madiinah alaa madzahibil arba'ah\"",
								"6. Maktabah As Syamilah"};

	protected void onStart() {
		super.onStart();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this); 
	}
	public void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		setContentView(R.layout.about);
		
		// The cast requires the application to be a LabbaikApp; getTracker creates the tracker on
		// the first call and returns the same instance afterwards.
		Tracker t = ((LabbaikApp) getApplication()).getTracker(LabbaikApp.TrackerName.APP_TRACKER);
		t.setScreenName("About Screen");
		t.send(new HitBuilders.AppViewBuilder().build());
		
		bookReferenceLsv = (ListView) findViewById(R.id.bookReferenceLsv);
		adap = new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1,books);
		bookReferenceLsv.setAdapter(adap);
		bookReferenceLsv.setClickable(false);
	}
}
