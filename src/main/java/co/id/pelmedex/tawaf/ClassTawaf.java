/*
 * Shows the Tawaf prayer list with a search bar that can be expanded to filter it, and opens a
 * content screen for the tapped prayer. onCreate loads the Tawaf list and the full prayer list,
 * wires the search buttons, text watcher and row clicks to this activity, and then shows the Tawaf
 * list. The isOpen flag is the state shared by expandSearch, collapseSearch and onBackPressed: it
 * keeps either transition from running twice, and it decides whether Back closes the search or the
 * screen. A row tap passes its row id and 1-based position through freeForSomeAudio, which picks
 * the target activity from the prayer's type.
 */
package co.id.pelmedex.tawaf;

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
import android.widget.ViewSwitcher;

import co.id.talvinix.guide.LabbaikApp;
import co.id.talvinix.guide.R;
import co.id.talvinix.guide.setup.ConstanClass;
import co.id.talvinix.guide.setup.SharedPreferencesHelper;
import co.id.pelmedex.activity.DoaTawafActivity;
import co.id.pelmedex.item.ItemDoa;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;

public class ClassTawaf extends DoaTawafActivity implements AdapterView.OnItemClickListener,
        View.OnClickListener, TextWatcher {
    public static final int progress_bar_type = 0;
    /**
     * listDoaTawaf is what the list shows; listDoaAll is searched by id to find a tapped prayer's
     * type.
     */
    private ArrayList<ItemDoa> listDoaTawaf, listDoaAll;
    private Intent intent;
    private ListView tawafListView;
    private ViewSwitcher viewSwitcher;
    private RelativeLayout footerPadding;
    private Button searchButton, searchCancel;
    private EditText searchEdit;
    /**
     * True while the search bar is shown; starts false, so the list opens without search.
     */
    private boolean isOpen = false;

    @Override
    protected void onStart() {
        super.onStart();

        // Paired with reportActivityStop in onStop, so analytics records the span while the screen
        // is visible.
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
        setContentView(R.layout.tawaf_class);
        Tracker t = ((LabbaikApp) getApplication()).getTracker(
                LabbaikApp.TrackerName.APP_TRACKER);

        t.setScreenName("List Doa Tawaf Screen");
        t.send(new HitBuilders.AppViewBuilder().build());

        listDoaTawaf = new ArrayList<ItemDoa>();
        listDoaAll = new ArrayList<ItemDoa>();

        listDoaTawaf = LoadDoaTawaf();

        listDoaAll = loadAllDoa();

        searchButton = (Button) findViewById(R.id.btn_go_search);
        searchCancel = (Button) findViewById(R.id.btn_cancel_search);
        searchEdit = (EditText) findViewById(R.id.et_doa_search);
        viewSwitcher = (ViewSwitcher) findViewById(R.id.switcherTawaf);
        tawafListView = (ListView) findViewById(R.id.listViewTawaf);
        // The padding footer is added here and removed while searching; expandSearch and
        // collapseSearch keep it in step with isOpen.
        footerPadding = (RelativeLayout) getLayoutInflater().inflate(
                R.layout.footerpadding, null);
        tawafListView.addFooterView(footerPadding);

        searchButton.setOnClickListener(this);
        searchCancel.setOnClickListener(this);
        searchEdit.addTextChangedListener(this);
        tawafListView.setOnItemClickListener(this);

        setAdapterTawaf();
        setHintSearch();
    }

    private void setHintSearch() {
        // isIndonesia comes from the parent activity and picks the Indonesian or English hint.
        if (isIndonesia()) {
            searchEdit.setHint(R.string.hint_search_id);
        } else {
            searchEdit.setHint(R.string.hint_search_en);
        }
    }

    private void setAdapterTawaf() {
        setAdapter(tawafListView, R.layout.list_item, listDoaTawaf);
    }

    private void setAdapterSearch() {
        setAdapterSearching(tawafListView, R.layout.list_item);
    }

    private void collapseSearch() {
        if (isOpen) {
            isOpen = false;
            tawafListView.addFooterView(footerPadding);
            // Clearing the text fires the text watcher, which sets the search adapter, so
            // setAdapterTawaf must come after it to bring back the full Tawaf list.
            searchEdit.setText("");
            setAdapterTawaf();
            collapse(searchEdit, 200);
            hideSoftKeyboard();
            // showPrevious is posted 300 ms later on the main thread, after collapse was given
            // 200, so the switcher flips back only once the field has had time to close.
            Handler handler = new Handler();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    viewSwitcher.showPrevious();
                }
            };
            handler.postDelayed(runnable, 300);
        }
    }

    private void expandSearch() {
        if (!isOpen) {
            isOpen = true;
            // The footer is removed before the switcher moves on to its next child.
            tawafListView.removeFooterView(footerPadding);
            viewSwitcher.showNext();
            expand(searchEdit, 200);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row id is narrowed to int and used as the prayer id; the position is made 1-based,
        // so the first row gives index 1.
        int intId = (int) id;
        int i = position + 1;

        // Any exception, such as an id outside the audio list, is logged, and the tap then does
        // nothing.
        try {
            freeForSomeAudio(intId,i);
        } catch (Exception e) {
            Log.e("Error :", e.toString());
        }

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_go_search:
                expandSearch();
                break;
            case R.id.btn_cancel_search:
                collapseSearch();
                break;
            default:
                break;
        }
    }

    /**
     * Runs before every edit, so setAdapterSearching is applied before onTextChanged filters
     * adapter with the new text.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
        setAdapterSearch();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        adapter.getFilter().filter(s);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    private void freeForSomeAudio(int ItemId, int index){
        new ConstanClass();
        SharedPreferencesHelper.getAudioLanguage(this);
        String[] tawafList = getAudioList();

        // Audio names are indexed from 0 while ids start at 1, so id 3 reads entry 2. An id of 0,
        // or one past the end, throws, and onItemClick logs it.
        String audio_name = tawafList[ItemId-1];
        Log.d("andreLogCheckAudio",audio_name);
        if(audio_name.equalsIgnoreCase("Doa tawaf putaran ke 1")){
            // The prayer's type, not its id, picks the activity class; putContentIntent adds the
            // id, type and row index before the screen starts.
            ItemDoa itemDoa = getItemDoa(ItemId,listDoaAll);
            int ItemType = itemDoa.getType();
            System.out.println("ItemType "+ItemType+" ItemId "+ItemId+" class "+getClassContent(ItemId));
            intent = new Intent(this, getClassContent(ItemType));
            putContentIntent(ItemId, intent, ItemType, index);
            startActivity(intent);
        }else {
            ItemDoa itemDoa = getItemDoa(ItemId,listDoaAll);
            int ItemType = itemDoa.getType();
            System.out.println("ItemType "+ItemType+" ItemId "+ItemId+" class "+getClassContent(ItemId));
            intent = new Intent(this, getClassContent(ItemType));
            putContentIntent(ItemId, intent, ItemType, index);
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // Back collapses an open search; super.onBackPressed runs only when search is closed, so
        // Back closes the screen only then.
        if (isOpen) {
            collapseSearch();
        } else {
            super.onBackPressed();
        }
    }

}
