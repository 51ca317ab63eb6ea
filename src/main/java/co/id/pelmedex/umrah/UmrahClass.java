/*
 * Shows the list of umrah prayers, with a list footer that opens the sai and tawaf screens and a
 * search bar that opens and closes over the list. onCreate loads both prayer lists, binds the
 * views, and attaches the umrah list through the inherited setAdapter helper. Opening the search
 * removes the footer and animates the field open; each edit then swaps in the search adapter and
 * filters it. Closing the search restores the footer and the umrah adapter. A row tap finds the
 * item's type and starts the activity that getClassContent returns for it.
 */
package co.id.pelmedex.umrah;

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
import co.id.pelmedex.activity.DoaUmrahActivity;
import co.id.pelmedex.item.ItemDoa;
import co.id.pelmedex.sai.ClassSai;
import co.id.pelmedex.tawaf.ClassTawaf;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;

public class UmrahClass extends DoaUmrahActivity implements View.OnClickListener, AdapterView.OnItemClickListener, TextWatcher {
	
	private ListView listViewUmrah;
    private ArrayList<ItemDoa> listDoaAll;
	private ArrayList<ItemDoa> listDoaUmrah;
	private Button btn_tawaf,btn_sai,btn_search, btn_cancel;
    private TextView HeaderTitle;
	private  RelativeLayout footerLayout;
    private EditText searchEditText;
    private ViewSwitcher viewSwitcher;

	private Intent intent;
	/**
	 * True while the search bar is open. expandSearch and collapseSearch check it so the footer is
	 * never removed or re-added twice, and onBackPressed reads it.
	 */
	private boolean isOpen=false;
	private static final String TAG = "UMRAH_CLASS";

	@Override
	protected void onStart() {
		super.onStart();
		// Paired with reportActivityStop in onStop, so analytics follows the visible part of the
		// lifecycle.
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.umrah_class);
		Tracker t = ((LabbaikApp) getApplication())
					.getTracker(LabbaikApp.TrackerName.APP_TRACKER);
		t.setScreenName("List Doa Umrah Screen");
		t.send(new HitBuilders.AppViewBuilder().build());
		// Both errors are only logged, so a failure here leaves the screen showing with whatever
		// was bound before the throw.
		try {
			listDoaAll = new ArrayList<ItemDoa>();
        	listDoaUmrah = new ArrayList<ItemDoa>();

			listDoaAll = loadAllDoa();
			listDoaUmrah = LoadDoaUmrah();
			
			
			listViewUmrah = (ListView) findViewById(R.id.listViewUmrah);
			// The footer is inflated with no parent and kept in a field so the search toggle can
			// remove it and re-add the same view.
			footerLayout=(RelativeLayout)getLayoutInflater().inflate(R.layout.footertawafsai, null);
			listViewUmrah.addFooterView(footerLayout);
			btn_sai = (Button)footerLayout.findViewById(R.id.btn_haji_niat);
			btn_tawaf = (Button) footerLayout.findViewById(R.id.button40);
            btn_search = (Button) findViewById(R.id.btn_go_search);
            btn_cancel = (Button) findViewById(R.id.btn_cancel_search);
            searchEditText = (EditText)findViewById(R.id.et_doa_search);
            viewSwitcher = (ViewSwitcher)findViewById(R.id.switcherUmrah);
            HeaderTitle = (TextView)findViewById(R.id.txt_doa_arab);

			btn_sai.setOnClickListener(this);
			btn_tawaf.setOnClickListener(this);
            btn_cancel.setOnClickListener(this);
            btn_search.setOnClickListener(this);

            searchEditText.addTextChangedListener(this);

			listViewUmrah.setOnItemClickListener(this);

            setContentAdapter();

            setHintSearch();
				
		} catch (OutOfMemoryError error) {
			Log.e(TAG, "Out of memory : " + error.toString());
			error.printStackTrace();
		} catch (Exception e) {
			Log.e(TAG, "Another exception : " + e.toString());
		}
	}

    private void setHintSearch() {
        if (isIndonesia()){
            searchEditText.setHint(R.string.hint_search_id);
        } else {
            searchEditText.setHint(R.string.hint_search_en);
        }
    }

    private void setAdapterUmrah() {
        setAdapter(listViewUmrah, R.layout.list_item, listDoaUmrah);
    }

    private void setAdapterSearch(){
        setAdapterSearching(listViewUmrah, R.layout.list_item);
    }

    /**
     * check the localization device
     */
    private void setContentAdapter() {

        if(isIndonesia()){
            HeaderTitle.setText(R.string.header_umroh_in);
            searchEditText.setHint(R.string.hint_search_id);
        }else{
            HeaderTitle.setText(R.string.header_umroh_en);
            searchEditText.setHint(R.string.hint_search_en);
        }

        setAdapterUmrah();

    }

    /**
     * collapse the edittext searchbar
     */
	private void collapseSearch(){
        if (isOpen){
            isOpen = false;
            // The footer is re-added before setContentAdapter rebinds the adapter, because older
            // Android versions accept footers only before setAdapter.
            listViewUmrah.addFooterView(footerLayout);
            // Clearing the text fires the TextWatcher, which swaps in the search adapter.
            // setContentAdapter must therefore run after this line so the umrah adapter is the one
            // left in place.
            searchEditText.setText("");
            setContentAdapter();
            collapse(searchEditText, 200);
            hideSoftKeyboard();
            // The 300 ms delay lets the 200 ms collapse animation finish before the switcher flips
            // back.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    viewSwitcher.showPrevious();
                }
            }, 300);
        }
    }

    /**
     * expand the editText serachbar
     */
    private void expandSearch(){
        if (!isOpen){
            isOpen = true;
            listViewUmrah.removeFooterView(footerLayout);
            // On opening, the switcher flips at once, while collapseSearch delays its flip back.
            viewSwitcher.showNext();
        	expand(searchEditText, 200);
        }
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.btn_haji_niat:
			intent = new Intent(UmrahClass.this, ClassSai.class);
        	startActivity(intent);			
		break;		
		case R.id.button40:
			intent = new Intent(UmrahClass.this, ClassTawaf.class);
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
	public void onItemClick(AdapterView<?> listview, View v, int position, long id) {		
		// The adapter's long row id is narrowed to int and used as the prayer's id.
		int ItemId = (int)id;
		try {
			freeForSomeAudio(ItemId, position);
					} catch (Exception e) {
			Log.e("Error :", e.toString());
		}
		
	}

	@Override
	public  void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Runs before every edit, so onTextChanged always filters against the search adapter and
        // not the umrah one.
        setAdapterSearch();
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Filter.filter runs the match in the background and publishes the results to the list
        // afterwards.
        adapter.getFilter().filter(s);
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

    @Override
    public void onBackPressed() {
        // Back collapses an open search; super.onBackPressed runs only when search is closed, so
        // Back closes the screen only then.
        if(isOpen) {
            collapseSearch();
        } else {
            super.onBackPressed();
        }
    }
    
    /**
     * ItemId is 1-based against the audio list: ItemId 3 reads readAudioList[2]. An id of 0 or one
     * past the end throws ArrayIndexOutOfBoundsException, which onItemClick catches and logs. Both
     * branches look up the item in listDoaAll, take its type, and start the activity for that type
     * with the id, type and row position in the intent.
     */
    private void freeForSomeAudio(int ItemId, int position){
		
		new ConstanClass();
		SharedPreferencesHelper.getAudioLanguage(UmrahClass.this);
		int ItemType = 0;
		
		String[] readAudioList = getAudioList();
		String audio_name = 
				readAudioList[ItemId-1];
		Log.d("andreLogCheckAudio", audio_name);
		if(audio_name.equalsIgnoreCase("niat umrah")||
				audio_name.equalsIgnoreCase("doa talbiyah")){
			ItemDoa item = getItemDoa(ItemId, listDoaAll);
			ItemType = item.getType();	
			Log.i(TAG, "All List Doa lenght "+String.valueOf(listDoaAll.size()));
			System.out.println("ItemType "+ItemType+" ItemId "+ItemId+" class "+getClassContent(ItemId));			
			intent = new Intent(UmrahClass.this, getClassContent(ItemType));
			putContentIntent(ItemId, intent, ItemType, position);
			startActivity(intent);
		}else{
			ItemDoa item = getItemDoa(ItemId, listDoaAll);
			ItemType = item.getType();	
			Log.i(TAG, "All List Doa lenght "+String.valueOf(listDoaAll.size()));
			System.out.println("ItemType "+ItemType+" ItemId "+ItemId+" class "+getClassContent(ItemId));			
			intent = new Intent(UmrahClass.this, getClassContent(ItemType));
			putContentIntent(ItemId, intent, ItemType, position);
			startActivity(intent);			
		}
		
	}
}
