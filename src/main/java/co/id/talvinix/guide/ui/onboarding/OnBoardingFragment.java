/*
 * Shows one onboarding page: an image, a title and a body text picked from parallel arrays by a
 * page index. newInstance stores the index both in a field and in the argument bundle.
 * onCreateView reads it back from the arguments before binding the views, so a fragment the
 * framework recreates from its saved arguments still shows the right page.
 */
package co.id.talvinix.guide.ui.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import co.id.talvinix.guide.R;

public class OnBoardingFragment extends Fragment {

    /**
     * Page index used for every array lookup below; it must be in 0..6 because each array holds
     * seven entries, otherwise onCreateView throws ArrayIndexOutOfBoundsException.
     */
    private int idx;

    /**
     * Drawable for each page in page order; entry i here pairs with entry i of title and content,
     * so all three arrays must keep the same order and length.
     */
    private int[] imageResource = {R.drawable.ic_onboard_1,R.drawable.ic_onboard_2,R.drawable.ic_onboard_3,
            R.drawable.ic_onboard_4,
            R.drawable.ic_onboard_5, R.drawable.ic_onboard_6, R.drawable.ic_onboard_7};

    /**
     * Titles shown on screen, one per page, in the same order as imageResource.
     */
    private String[] title = { "Mengapa Labbaik?", "Pilih Ustadz favoritmu sebagai pemandu Doa-mu", "Lacak Lokasi Kerabat, Keluarga atau Jamaah lain secara langsung", "100+ Mitra Travel Menggunakan Digital Receiver",
            "Ayo Tanya Noor!", "Doakan keluarga, sahabat, dan kerabat-mu", "Cari Tempat Terbaik"};

    private String[] titleEN = { "Why Labbaik?", "Choose Your Favorite Ustadz", "Live Tracking Location", "100+ Travel Partner Using Digital Receiver",
            "Ask Noor Anything", "Pray for your relatives, friends, and family", "Search Best Places"};

    /**
     * Body text shown under the title, paired by index with title.
     */
    private String[] content = { "Praktis dalam memandu, dan menjadikan kita selalu rindu tanah suci", "Berbagai pilihan koleksi Doa dan Suara dari Ustadz Pilihan-mu, Siap Memandu ibadah-mu di Tanah Suci",
            "Pantau lokasi keluarga dan kerabat kesayangan anda di Tanah suci secara langsung (kapan saja)", "Banyak travel telah terbantu dengan Digital Receiver untuk mempermudah, memperjelas, suara muthawif ketika membaca doa, dan memandu jamaah", "Tanyakan segala seputar tanah suci kepada Noor - Asisten Pribadi anda persembahan dari Labbaik",
            "Catat-lah dan Bacakan doa titipan mereka dengan lebih rapi dan terorganisir di tanah suci secara langsung", "Jangan lewatkan tempat terbaik pilihan Labbaik team untuk dikunjungi di Tanah Suci"};

    private String[] contentEN = { "Practical in guiding, and making you always miss the holy land",
            "Various collections of dua from the ustaz, ready to guide you in the holy land",
            "Monitor the location of your relatives, best friend, and family in the holy land",
            "Many travels partners have been helped by Digital Receiver to simplify, clarify muthawif voice when reading prayer followed by pilgrims and guiding the pilgrims",
            "Ask anything about the holy land, umra, hajj, and any else with Noor - Labbaik’s Private Assistant made just for you",
            "Take notes and read their prayer (duas) entries more carefully and organized in the sacred ground directly",
            "Do not miss the best place in the Holy Land that has been currated by Labbaik team (you’ll neves see)"};

    /**
     * The index goes into the "idx" argument as well as the field, because the framework restores
     * arguments when it rebuilds a fragment through the no-argument constructor, while the field
     * would reset to 0.
     */
    public static OnBoardingFragment newInstance(int idx) {
        OnBoardingFragment fragment = new OnBoardingFragment();
        fragment.idx = idx;
        Bundle args = new Bundle();
        args.putInt("idx", idx);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_onboarding, container, false);
        if (getArguments() != null) {
            // The current field value is the fallback if the key is absent; for example
            // newInstance(3) yields 3 from the bundle, so the fourth image, title and text are
            // shown.
            idx = getArguments().getInt("idx", idx);
        }

        ImageView iv_premium = view.findViewById(R.id.iv_premium);
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_content = view.findViewById(R.id.tv_content);
        // All three lookups use the same index, so an index valid for one array must be valid for
        // all.
        iv_premium.setImageResource(imageResource[idx]);
        tv_title.setText(title[idx]);
        tv_content.setText(content[idx]);

        return view;
    }
}
