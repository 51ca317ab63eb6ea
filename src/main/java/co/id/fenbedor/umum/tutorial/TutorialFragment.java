/*
 * Shows one page of an in-app guide: a background image stretched to the screen, plus a title and
 * description picked by page index from resource arrays. The mode decides which set is used.
 * GUIDE_COMPACT selects the compact images and strings, and any other mode selects the preview
 * set. The language chooses the English arrays for "en" and the other arrays for anything else.
 * Position and mode travel in the arguments Bundle and are read back in onCreate, which also loads
 * the language. onCreateView then picks the image set, inflates the layout, loads the strings and
 * fills the views, in that order.
 */
package co.id.fenbedor.umum.tutorial;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.id.talvinix.guide.R;
import co.id.talvinix.guide.setup.SharedPreferencesHelper;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link TutorialFragment#newInstance} factory method to
 * create an instance of this fragment.
 *
 */
public final class TutorialFragment extends Fragment {

    public static final String TAG = "TutorialFragment";
    /**
     * setLayoutMode and setContentMode test only for GUIDE_COMPACT, so GUIDE_PREVIEW, the default
     * 0, or any other value all give the preview content.
     */
    public static final int GUIDE_COMPACT = 1;
    public static final int GUIDE_PREVIEW = 2;
    private static final String  MODE = "mode tutorial";
    private int mode = 0;
    private View mView;
    private TextView title,decription;
    private RelativeLayout relativeLayout;
    private ImageView image;
    private String language = "en";
    /**
     * layout is declared here but stays unset until setLayoutMode runs. Position indexes the
     * chosen image array and both string arrays, so their lengths bound the valid positions.
     */
    private int[] layout,layout_compact = {R.drawable.c1,R.drawable.c2,R.drawable.c3,R.drawable.c4};
    private int[] layout_preview = {R.drawable.t1,R.drawable.t2,R.drawable.t3,R.drawable.t4,R.drawable.t5,R.drawable.t6};
    private String[] text_title,text_description;
    private int position = 0;

    private static final String ARG_POSITION = "position";
    private static final String ARG_MODE = "mode";

    /**
     * Values go into the fields and the arguments Bundle, so a fragment recreated by the
     * system through the empty constructor restores them in onCreate.
     */
    public static TutorialFragment newInstance(int position,int mode) {
        TutorialFragment fragment = new TutorialFragment();
        fragment.position = position;
        fragment.mode = mode;
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        args.putInt(ARG_MODE, mode);
        fragment.setArguments(args);
        return fragment;
    }
    public TutorialFragment() {
        // Required empty public constructor
    }

    private static final String KEY_CONTENT = "TestFragment:Content";
    /**
     * Written in onSaveInstanceState and restored in onCreate under KEY_CONTENT; it starts empty.
     */
    private String mContent = "";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // The defaults are the current field values, which are 0 for a fragment the system
            // recreated, so the Bundle is what carries the page and mode across recreation.
            position = args.getInt(ARG_POSITION, position);
            mode = args.getInt(ARG_MODE, mode);
        }
        language = SharedPreferencesHelper.getLanguage(getActivity());

        if ((savedInstanceState != null)
                && savedInstanceState.containsKey(KEY_CONTENT)) {
            mContent = savedInstanceState.getString(KEY_CONTENT);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        try{
            // This must run before loadBackground, which reads layout by index.
            layout = setLayoutMode();
            mView = inflater.inflate(R.layout.guide1, container, false);
            setContentMode();
            relativeLayout = (RelativeLayout) mView.findViewById(R.id.guide_relative);
            title = (TextView) mView.findViewById(R.id.guide_title);
            decription = (TextView) mView.findViewById(R.id.guide_desc);
            loadBackground(relativeLayout, position);
            title.setText(text_title[position]);
            decription.setText(text_description[position]);
        }catch (Exception e) {
            Log.e(TAG, e.toString());
            e.printStackTrace();
            mView = inflater.inflate(R.layout.guide1, container, false);
            loadBackground(mView, 0);

        }

        return mView;
    }

    private void loadBackground (View view,int posisi) {
        try {
            // The bitmap is scaled to the full display size in pixels, so the image is stretched
            // to the screen's proportions rather than to the view's own size.
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            int width = display.getWidth();
            int height = display.getHeight();
            Bitmap bitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), layout[posisi]), width, height, true);
            // View.setBackground exists from API 16, so older devices take the deprecated
            // setBackgroundDrawable path instead.
            if(Build.VERSION.SDK_INT >= 16) {
                setBackgroundV16Plus(view,bitmap);
            } else {
                setBackgroundV16Minus (view,bitmap);
            }
        }catch (Exception e) {
            Log.e(TAG, e.toString());
            e.printStackTrace();
        }
    }
    @TargetApi(16)
    private void setBackgroundV16Plus(View view,Bitmap bitmap) {
        view.setBackground(new BitmapDrawable(getActivity().getResources(), bitmap));
    }

    @SuppressWarnings("deprecation")
    private void setBackgroundV16Minus(View view,Bitmap bitmap) {
        view.setBackgroundDrawable(new BitmapDrawable(bitmap));
    }

    protected int[] setLayoutMode() {
        // Both branches overwrite this starting value; any mode other than GUIDE_COMPACT returns
        // the six preview images.
        int[] result = layout_compact;
        if(mode==GUIDE_COMPACT){
            Log.i(MODE, String.valueOf(mode));
            result = layout_compact;
        }
        else{
            Log.i(MODE, String.valueOf(mode));
            result = layout_preview;
        }
        return result;
    }
    protected void setContentMode() {

        if(mode==GUIDE_COMPACT){
            Log.i(MODE, String.valueOf(mode));
            // Only a case-insensitive "en" selects English; every other language value gets the
            // _in arrays.
            if (language.equalsIgnoreCase("en")) {

                text_title      = getActivity().getResources().getStringArray(R.array.compact_guide_title_en);
                text_description    = getActivity().getResources().getStringArray(R.array.compact_guide_desc_en);
            } else {

                text_title      = getActivity().getResources().getStringArray(R.array.compact_guide_title_in);
                text_description    = getActivity().getResources().getStringArray(R.array.compact_guide_desc_in);
            }

        }
        else {
            Log.i(MODE, String.valueOf(mode));
            if (language.equalsIgnoreCase("en")) {

                text_title      = getActivity().getResources().getStringArray(R.array.preview_guide_title_en);
                text_description    = getActivity().getResources().getStringArray(R.array.preview_guide_desc_en);
            } else {

                text_title      = getActivity().getResources().getStringArray(R.array.preview_guide_title_in);
                text_description    = getActivity().getResources().getStringArray(R.array.preview_guide_desc_in);
            }

        }
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_CONTENT, mContent);
    }
}
