/*
 * Hosts the main menu. On creation it sends a screen-view hit and, when the "id" item is not
 * purchased, loads an interstitial ad that it shows as soon as it loads. It then resolves the
 * language from location and checks the tutorial overlay, and wires touch handlers that darken
 * buttons on press and open the matching screen on release. The tutorial pager stays visible while
 * a stored counter is below 5. Background talbiyah audio lives in static fields, so onResume
 * creates it once across instances and onStop releases it.
 */
package co.id.talvinix.guide;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import co.id.fenbedor.umum.tutorial.AdvertisingFragmentAdapter;
import co.id.fenbedor.umum.tutorial.TutorialFragmentAdapter;
import co.id.talvinix.compact.CompactClass;
import co.id.talvinix.guide.setup.PurchasedControl;
import co.id.talvinix.guide.setup.SharedPreferencesHelper;
import co.id.talvinix.guide.setup.SqlHelper;
import co.id.ixvito.GpsTrackerService;
import co.id.pelmedex.haji.HajiClass;
import co.id.pelmedex.umrah.UmrahClass;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

@SuppressLint("NewApi")
public class MainActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {
    AdvertisingFragmentAdapter mAdapter;
    TutorialFragmentAdapter tutorialAdapter;
    ViewPager mPager;
    Button btnSkip,btnNext,btnDone;
    /**
     * Index of the tutorial page most recently selected or advanced from; written by the page
     * listener and by GetNextTutorial.
     */
    private int position;
    /**
     * Static, so the flag and player are shared by every MainActivity instance. The flag is true
     * from when onResume creates the player until mpStop releases it, which keeps a recreated
     * activity from building a second player.
     */
    private static  boolean isMpCreated= false;
    private static MediaPlayer player = null;
    /**
     * Created only for users who have not purchased the "id" item; stays null otherwise.
     */
    private InterstitialAd inter;


    @Override
    protected void onStart() {
        super.onStart();

        // Paired with reportActivityStop in onStop so the analytics session spans the visible
        // lifetime.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }
    private Intent intent;
    private ImageButton UmrahBtn;
    private ImageButton HajjBtn;
    private ImageButton CompactBtn;

    Button ivSetting, ivAbout, ivSocmed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        // Obtain the shared Tracker instance.
        Tracker t = ((LabbaikApp) getApplication()).getTracker(LabbaikApp.TrackerName.APP_TRACKER);
        // Each creation of the menu sends one app-view hit under this screen name.
        t.setScreenName("Menu Screen");
        t.send(new HitBuilders.AppViewBuilder().build());


        //check if caller not purchased
        if(!(new PurchasedControl(MainActivity.this).isPurchased("id"))) { //do inter
            // The listener calls show as soon as loading finishes, so the ad can appear over the
            // menu at any moment after creation.
            inter = new InterstitialAd(this);
            inter.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

            inter.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    inter.show();
                }
            });
            AdRequest adReq = new AdRequest.Builder().build();
            inter.loadAd(adReq);
        }


        //check if user open first time the app
        isFirstLaunch();


        // These views are looked up after isFirstLaunch has already run. This works because the
        // tutorial's page listener reads btnSkip, btnNext and btnDone only when a page is later
        // selected, not while showGuiding registers it.
        ivSetting = (Button) findViewById(R.id.iv_setting);
        ivAbout = (Button) findViewById(R.id.iv_about);
        ivSocmed = (Button) findViewById(R.id.iv_socmed);

        UmrahBtn = (ImageButton) findViewById(R.id.UmrahBtn);
        HajjBtn = (ImageButton) findViewById(R.id.HajjBtn);
        CompactBtn = (ImageButton) findViewById(R.id.CompactBtn);

        btnSkip= (Button) findViewById(R.id.btnSkip);
        btnNext= (Button) findViewById(R.id.btnNext);
        btnDone= (Button) findViewById(R.id.btnDone);


        // Press feedback and navigation for all six buttons happen in onTouch, on finger down and
        // finger up.
        ivSetting.setOnTouchListener(this);
        ivAbout.setOnTouchListener(this);
        ivSocmed.setOnTouchListener(this);

        UmrahBtn.setOnTouchListener(this);
        HajjBtn.setOnTouchListener(this);
        CompactBtn.setOnTouchListener(this);



    }

    /**
     * Reads the country name from GpsTrackerService and derives the language from it, which also
     * reaches showGuiding through setLanguage. It then saves the country as the stored location.
     */
    private void getLocation(){
        Log.d("MainLog","getLocation");

        GpsTrackerService gps = new GpsTrackerService(this);
        String country = gps.getCountryName();

        System.out.println("COUNTRY :::::"+country);

        setLanguage(country);

        SharedPreferencesHelper.setLocation(MainActivity.this,country);

        // The tracker is stopped only after the country has been read and saved.
        gps.stopUsingGPS();
    }

    /**
     * Either shows the tutorial directly, when the first-launch flag is set and a location is
     * already stored, or re-runs location detection. Both paths reach showGuiding, so the tutorial
     * check happens either way.
     */
    private void isFirstLaunch(){

        boolean is_first = SharedPreferencesHelper.getFirstLaunch(this);
        Log.d("MainLog","isfirst : "+is_first);
        // Example: flag true and a stored "Indonesia" take the first branch. A stored "Still
        // searching" or an empty stored value forces getLocation again, even when the flag is
        // true.
        if(is_first && !(SharedPreferencesHelper.getLocation(getBaseContext()).equals("Still searching")) && !(SharedPreferencesHelper.getLocation(getBaseContext()).equals("")) ){
            //location already known: show the tutorial
            showGuiding();
        } else{
            //get location and set language preference
            getLocation();
            // onStop and onBackPressed also set this flag. Later launches skip detection only once
            // a usable location is stored as well.
            SharedPreferencesHelper.setFirstLaunch(this,true);
        }
    }

    /**
     * Matches by substring, so any country name containing "Indonesia" sets both audio and text
     * language to "id"; any other name, for example "Malaysia", sets "en". Always ends by calling
     * showGuiding.
     */
    private void setLanguage(String country){
        Log.d("MainLog", "country : " + country);
        if(country.contains("Indonesia")){
            SharedPreferencesHelper.setAudioLanguage(MainActivity.this,"id");
            SharedPreferencesHelper.setLanguage(this,"id");
        }else{
            SharedPreferencesHelper.setAudioLanguage(MainActivity.this,"en");
            SharedPreferencesHelper.setLanguage(this,"en");
        }

        showGuiding();
    }

    @Override
    public void onResume() {
        // Logs 'install' and 'app activate' App Events.
        super.onResume();
        // Paired with deactivateApp in onPause.
        com.facebook.AppEventsLogger.activateApp(this, "YOUR_FACEBOOK_APP_ID");

        try{
            // The player is built only when no static player is active, so returning to this menu
            // does not stack a second loop. It is built even when talbiyah playback is off, which
            // lets mpStop release it either way.
            if(!isMpCreated){
                isMpCreated=true;
                player = MediaPlayer.create(this, R.raw.talbiyah);

                if(SharedPreferencesHelper.isPlayTalbiyah(MainActivity.this)){
                    // The partial wake lock lets the looped talbiyah keep playing after the screen
                    // turns off.
                    player.setWakeMode(this , PowerManager.PARTIAL_WAKE_LOCK);
                    player.setLooping(true);
                    player.start();
                }
            }
        }catch (Exception e){
            // Any failure while creating or starting the player is only logged, and the menu stays
            // usable.
            Log.e("Error :", e.toString());
        }

    }
    @Override
    public void onPause() {

        super.onPause();

        com.facebook.AppEventsLogger.deactivateApp(this, "YOUR_FACEBOOK_APP_ID");
    }
    @Override
    public void onStop() {
        // Marks first launch as done whenever the menu leaves the foreground.
        SharedPreferencesHelper.setFirstLaunch(this,true);

        super.onStop();
        // Stopping here ends the talbiyah whenever another screen covers the menu. The next
        // onResume then builds a fresh player that starts from the beginning.
        mpStop();

        SqlHelper sqlHelper = new SqlHelper(MainActivity.this);
        sqlHelper.close();

        GoogleAnalytics.getInstance(this).reportActivityStop(this);

    }

    /**
     * Opens the settings, about or social screen for the matching view id; any other id does
     * nothing.
     */
    @Override
    public void onClick(View v) {
        Intent setting_intent;
        switch (v.getId()) {

            case R.id.iv_setting:
                setting_intent = new Intent(this, SettingClass.class);
                startActivity(setting_intent);
                break;
            case R.id.iv_about:
                Intent about_intent = new Intent(this, AboutClass.class);
                startActivity(about_intent);
                break;
            case R.id.iv_socmed:
                Intent socmed_intent = new Intent(this, SocmedClass.class);
                startActivity(socmed_intent);
                break;
            default:
                break;
        }
    }

    /**
     * Clears the flag before releasing, so the next onResume creates a new player. The released
     * instance stays in the static field until then.
     */
    private void mpStop(){
        if(isMpCreated && player!=null){
            isMpCreated=false;
            player.stop();
            player.release();
        }

    }

    /**
     * go to next fragment
     * @param v
     */
    public void GetNextTutorial(View v){

        // Advances one page with smooth scrolling, starting from the pager's live current item.
        // Requires showGuiding to have set mPager, which happens only while the tutorial counter
        // is below 5.
        position = mPager.getCurrentItem();
        mPager.setCurrentItem(position + 1, true);

    }

    /**
     * close the tutorial fragment
     * @param v
     */
    public void CloseTutorial(View v){
        // Hides the overlay for this session and counts one more dismissal. Example: a stored 3
        // becomes 4, so the tutorial still shows next time; at the fifth dismissal the value
        // reaches 5 and showGuiding hides it from then on.
        RelativeLayout tutorial=(RelativeLayout)findViewById(R.id.tutorial);
        tutorial.setVisibility(View.GONE);
        SharedPreferencesHelper.setTutorialGeneralNumber(this.getApplicationContext(), SharedPreferencesHelper.getTutorialGeneralNumber(this.getApplicationContext())+1);
    }

    /**
     * close the tutorial forever
     * @param v
     */
    public void DoneTutorial(View v){
        RelativeLayout tutorial=(RelativeLayout)findViewById(R.id.tutorial);
        tutorial.setVisibility(View.GONE);
        // Jumps the counter straight to 5, the threshold at which showGuiding hides the tutorial.
        SharedPreferencesHelper.setTutorialGeneralNumber(this.getApplicationContext(), 5);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Finger down darkens the pressed control. The text buttons get a multiply filter on their
        // background, and the image buttons get a dark tint at alpha 110 of 255 over the image.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            switch (v.getId()) {
                case R.id.iv_setting:
                    ivSetting.getBackground().setColorFilter(Color.argb(110, 30, 30, 30), PorterDuff.Mode.MULTIPLY);
                    break;
                case R.id.iv_about:
                    ivAbout.getBackground().setColorFilter(Color.argb(110, 30, 30, 30), PorterDuff.Mode.MULTIPLY);
                    break;
                case R.id.iv_socmed:
                    ivSocmed.getBackground().setColorFilter(Color.argb(110, 30, 30, 30), PorterDuff.Mode.MULTIPLY);
                    break;
                case R.id.UmrahBtn:
                    UmrahBtn.setColorFilter(Color.argb(110, 30, 30, 30));
                    break;
                case R.id.HajjBtn:
                    HajjBtn.setColorFilter(Color.argb(110, 30, 30, 30));
                    break;
                case R.id.CompactBtn:
                    CompactBtn.setColorFilter(Color.argb(110, 30, 30, 30));
                    break;
            }
        }

        // Finger up clears the tint with a fully transparent colour and opens the matching screen,
        // so navigation happens on release, not on press.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Intent setting_intent;
            switch (v.getId()) {

                case R.id.iv_setting:
                    ivSetting.getBackground().setColorFilter(Color.argb( 0, 30, 30, 30), PorterDuff.Mode.MULTIPLY);
                    setting_intent = new Intent(this, SettingClass.class);
                    startActivity(setting_intent);
                    break;
                case R.id.iv_about:
                    ivAbout.getBackground().setColorFilter(Color.argb(0, 30, 30, 30), PorterDuff.Mode.MULTIPLY);
                    Intent about_intent = new Intent(this, AboutClass.class);
                    startActivity(about_intent);
                    break;
                case R.id.iv_socmed:
                    ivSocmed.getBackground().setColorFilter(Color.argb( 0, 30, 30, 30), PorterDuff.Mode.MULTIPLY);
                    Intent socmed_intent = new Intent(this, SocmedClass.class);
                    startActivity(socmed_intent);
                    break;

                case R.id.UmrahBtn:

                    UmrahBtn.setColorFilter(Color.argb(0, 30, 30, 30));
                    intent = new Intent(this, UmrahClass.class);
                    startActivity(intent);
                    break;
                case R.id.HajjBtn:
                    HajjBtn.setColorFilter(Color.argb(0, 30, 30, 30));
                    intent = new Intent(this, HajiClass.class);

                    startActivity(intent);
                    break;
                case R.id.CompactBtn:
                    CompactBtn.setColorFilter(Color.argb(0, 30, 30, 30));
                    intent = new Intent(this, CompactClass.class);

                    startActivity(intent);
                    break;
            }
        }
        // Returning false leaves the event unconsumed, so the view's own press and click handling
        // still runs.
        return false;
    }



    @Override
    public void onBackPressed() {
        // Marks first launch as done before the activity finishes.
        SharedPreferencesHelper.setFirstLaunch(this,true);
        super.onBackPressed();
    }

    /**
     * show view pager overlay. number 5 indicate that is the last page of the pager
     */
    private void showGuiding(){
        if(SharedPreferencesHelper.getTutorialGeneralNumber(this.getApplicationContext())<5){ //show the introduction until the tutorial number reaches 5

            // The adapter uses this activity's support fragment manager, so the tutorial pages are
            // fragments owned by this activity.
            tutorialAdapter = new TutorialFragmentAdapter(getSupportFragmentManager());

            mPager = (ViewPager)findViewById(R.id.pager);
            mPager.setAdapter(tutorialAdapter);

            mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {


                @Override
                public void onPageSelected(int pageNumber) {
                    position = pageNumber;
                    Log.e("pageNumber",String.valueOf(pageNumber));
                    // Page index 5 shows Skip and Done and hides Next. Leaving it restores Next
                    // and hides the other two only if Done was visible, so the layout's initial
                    // visibility stays untouched until page 5 has been reached once.
                    if (position == 5) {
                        btnSkip.setVisibility(View.VISIBLE);
                        btnDone.setVisibility(View.VISIBLE);
                        btnNext.setVisibility(View.INVISIBLE);
                    } else if (position != 5) {
                        if(btnDone.getVisibility() == View.VISIBLE){
                            btnDone.setVisibility(View.INVISIBLE);
                            btnNext.setVisibility(View.VISIBLE);
                            btnSkip.setVisibility(View.INVISIBLE);
                        }
                    }
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {

                }

                @Override
                public void onPageScrollStateChanged(int arg0) {

                }
            });




        }else{
            //hide tutorial fragment
            RelativeLayout tutorial=(RelativeLayout)findViewById(R.id.tutorial);
            // On this path the pager never gets an adapter and mPager stays unset.
            tutorial.setVisibility(View.GONE);
        }
    }



}
