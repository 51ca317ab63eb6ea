/*
 * Screen listing the Haji prayers, with a footer whose two buttons open ClassSai and ClassTawaf,
 * and a header that switches to a search field. onCreate loads the list data, wires the buttons,
 * the search text and list taps to this activity, and then installs the adapter through
 * setContentAdapter. The isOpen flag keeps the open and closed search states in step: opening
 * removes the footer and shows the search view, while closing clears the text, adds the footer
 * back and restores the full list. A tap maps the row id to an entry in allListDoa, whose type
 * picks the activity to start.
 */
package co.id.pelmedex.haji;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import co.id.talvinix.guide.LabbaikApp;
import co.id.talvinix.guide.R;
import co.id.talvinix.guide.setup.ConstanClass;
import co.id.talvinix.guide.setup.SharedPreferencesHelper;
import co.id.pelmedex.activity.DoaHajiActivity;
import co.id.pelmedex.item.ItemDoa;
import co.id.pelmedex.sai.ClassSai;
import co.id.pelmedex.tawaf.ClassTawaf;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;

/**
 * The activity is its own click, list-item and text listener, so onClick chooses its action by
 * view id.
 */
@SuppressLint("InflateParams")
public class HajiClass extends DoaHajiActivity 
		implements AdapterView.OnItemClickListener, View.OnClickListener, TextWatcher {

	private ListView listViewHaji;

	/**
	 * listDoa feeds the visible list; allListDoa is searched by id when an item is tapped, to find
	 * that item's type.
	 */
	private ArrayList<ItemDoa> listDoa;
	private ArrayList<ItemDoa> allListDoa;

	private Intent intent;

	private Button btn_sai, btn_tawaf, btn_search, btn_cancel;
	private EditText searchEditText;
	private TextView HeaderTitle;
	private ViewSwitcher viewSwitcher;
	private RelativeLayout footerLayout;
	
	public static final String TAG ="HajiClass";
	public static final int progress_bar_type = 0;

	/**
	 * True while the search field is shown. expandSearch and collapseSearch each act only from the
	 * opposite state, so the footer is removed and added back once per cycle and never added
	 * twice.
	 */
	private boolean isOpen = false;
	
	@Override
	protected void onStart() {
	    // reportActivityStart here and reportActivityStop in onStop are paired, so Analytics
	    // counts the time this screen is visible.
	    super.onStart();
	    // Report the activity start to Analytics
	    GoogleAnalytics.getInstance(this).reportActivityStart(this);
	 }
	
	@Override
	 protected void onStop() {
	     super.onStop();
	     // Stop the analytics tracking
	     GoogleAnalytics.getInstance(this).reportActivityStop(this);
	  }

	@Override
	public void onCreate(Bundle b) {
		super.onCreate(b);
		setContentView(R.layout.haji_class);
		
		// set the google analytics
	      Tracker t = ((LabbaikApp) getApplication()).getTracker(
                  LabbaikApp.TrackerName.APP_TRACKER);
	      t.setScreenName("List Doa Haji Screen");
	      t.send(new HitBuilders.AppViewBuilder().build());

		listDoa = new ArrayList<ItemDoa>();
		allListDoa = new ArrayList<ItemDoa>();

		// Load Haji List Data
		listDoa = LoadDoaHaji();

		// Load All list Data for using getContent
		allListDoa = loadAllDoa();

		// set Footer View With Two button Tawaf & Sai
		footerLayout = (RelativeLayout) getLayoutInflater().inflate(
				R.layout.footertawafsai, null);
		

		listViewHaji = (ListView) findViewById(R.id.listViewHaji);
		listViewHaji.addFooterView(footerLayout);

		// btn_sai is bound to the view with id btn_haji_niat, and onClick sends that id to
		// ClassSai.
		btn_sai = (Button) footerLayout.findViewById(R.id.btn_haji_niat);
		btn_tawaf = (Button) footerLayout.findViewById(R.id.button40);
		btn_search = (Button) findViewById(R.id.btn_go_search);
		btn_cancel = (Button) findViewById(R.id.btn_cancel_search);
		searchEditText = (EditText) findViewById(R.id.et_doa_search);
		HeaderTitle = (TextView) findViewById(R.id.txt_head_haji);
		viewSwitcher = (ViewSwitcher) findViewById(R.id.switcherHaji);

		searchEditText.addTextChangedListener(this);

		btn_sai.setOnClickListener(this);
		btn_tawaf.setOnClickListener(this);

		btn_search.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);

		listViewHaji.setOnItemClickListener(this);

		setContentAdapter();

	}

	private void setContentAdapter() {

		// The header title and search hint follow isIndonesia, and the list always gets listDoa,
		// the unfiltered data.
		if (isIndonesia()) {
			HeaderTitle.setText(R.string.header_haji_in);
			searchEditText.setHint(R.string.hint_search_id);
		} else {
			HeaderTitle.setText(R.string.header_haji_en);
			searchEditText.setHint(R.string.hint_search_en);
		}
		setAdapter(listViewHaji, R.layout.list_item, listDoa);
	}

	private void collapseSearch() {
		if (isOpen) {
			isOpen = false;
			
			listViewHaji.addFooterView(footerLayout);
			// Clearing the text fires the TextWatcher, which calls setAdapterSearching and filters
			// with an empty string. setContentAdapter runs afterwards so the full-list adapter is
			// the one left in place.
			searchEditText.setText("");
			
			setContentAdapter();

			collapse(searchEditText, 200);
			hideSoftKeyboard();

			Handler handler = new Handler();
			// Posted 300 ms later, longer than the 200 given to collapse, so the header view
			// switches back after the search field has shrunk.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					viewSwitcher.showPrevious();
				}
			}, 300);
		}

	}

	private void expandSearch() {
		if (!isOpen) {
			isOpen = true;
			
			// The footer buttons are taken off while searching so only the list rows show;
			// collapseSearch adds them back.
			listViewHaji.removeFooterView(footerLayout);			
			viewSwitcher.showNext();
			expand(searchEditText, 200);
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.btn_haji_niat:
			
			intent = new Intent(HajiClass.this, ClassSai.class);
			startActivity(intent);
			break;

		case R.id.button40:
			intent = new Intent(HajiClass.this, ClassTawaf.class);
			startActivity(intent);
			break;
			
		case R.id.btn_go_search:
			
			expandSearch();
			break;			
			
		case R.id.btn_cancel_search:
			
			collapseSearch();
			break;
		}

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
		// Runs on every edit before the text changes, so setAdapterSearching has run before
		// onTextChanged filters through adapter.
		setAdapterSearching(listViewHaji, R.layout.list_item);
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Filter.filter works asynchronously, so the matching rows appear when the filter
		// publishes its result, not when this call returns.
		adapter.getFilter().filter(s);
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// id is the row id from the adapter's getItemId, cast to int. Any exception from the
		// lookup or launch is logged instead of closing the screen.
		int ItemId = (int) id;	

		try {
			
			freeForSomeAudio(ItemId,position);
			
		} catch (Exception e) {
			Log.e("Error :", e.toString());
		}
		
	}

	private void freeForSomeAudio(int ItemId, int index) {
		
		new ConstanClass();
		
		SharedPreferencesHelper.getAudioLanguage(this);
		
    	String[] getAllAudioList = getAudioList();
    	// Ids are treated as 1-based: ItemId 3 reads index 2. An id of 0, or one larger than the
    	// array length, throws, and onItemClick catches it.
    	String audio_name = getAllAudioList[ItemId-1];
    	Log.d("appLogCheckAudio", audio_name);
    	int ItemType;
    	
    	// Both branches run the same lookup and launch; the two audio names matched here, ignoring
    	// case, take the first branch.
    	if((audio_name.equalsIgnoreCase("niat haji")) ||
    		(audio_name.equalsIgnoreCase("doa talbiyah"))){
    		ItemDoa itemDoa = getItemDoa(ItemId, allListDoa);
			ItemType = itemDoa.getType();
			
			Log.i(TAG, "All List Doa lenght "
					+ String.valueOf(allListDoa.size()));
			System.out.println("ItemType " +ItemType+ " ItemId "+ ItemId +" class "+getClassContent(ItemId));

			// The activity class is chosen by the item's type found in allListDoa, not by the row
			// position. The id, type and list index are then passed to putContentIntent before the
			// launch.
			intent = new Intent(HajiClass.this, getClassContent(ItemType));
			
			putContentIntent(ItemId, intent, ItemType, index);
			
			startActivity(intent);
    	} else {
    		
    		ItemDoa itemDoa = getItemDoa(ItemId, allListDoa);
			ItemType = itemDoa.getType();
			
			Log.i(TAG, "All List Doa lenght "
					+ String.valueOf(allListDoa.size()));
			System.out.println("ItemType " +ItemType+ " ItemId "+ ItemId +" class "+getClassContent(ItemId));

			intent = new Intent(HajiClass.this, getClassContent(ItemType));
			
			putContentIntent(ItemId, intent, ItemType, index);
			
			startActivity(intent);
    	}
    	
	}

	   @Override
	    public void onBackPressed() {

	        // While the search is open, Back only closes it, and a second Back leaves the screen.
	        if (isOpen) {
	            collapseSearch();
	            return;
	        }
	            
	        super.onBackPressed();
	    }
	
}
