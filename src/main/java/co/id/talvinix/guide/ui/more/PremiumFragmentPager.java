/*
 * Shows one pager page: an image, a title and text. newInstance puts the values both in fields and
 * in the arguments bundle. onCreateView reads the bundle, falling back to the fields, before
 * filling the three views.
 */
package co.id.talvinix.guide.ui.more;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import co.id.talvinix.guide.R;

public class PremiumFragmentPager extends Fragment {

  private int imgRes;
  private String title;
  private String content;

  /**
   * The framework uses this empty constructor to recreate the fragment; after that, only the
   * arguments bundle still holds the page's values.
   */
  public PremiumFragmentPager() { }

  public static PremiumFragmentPager newInstance(int imgRes, String title, String content) {
    PremiumFragmentPager fragmentFirst = new PremiumFragmentPager();
    fragmentFirst.title = title;
    fragmentFirst.content = content;
    fragmentFirst.imgRes = imgRes;
    Bundle args = new Bundle();
    args.putInt("imgRes", imgRes);
    args.putString("title", title);
    args.putString("content", content);
    fragmentFirst.setArguments(args);
    return fragmentFirst;
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.frag_premium, container, false);
    if (getArguments() != null) {
      // Field values serve as defaults when a key is missing from the bundle.
      imgRes = getArguments().getInt("imgRes", imgRes);
      title = getArguments().getString("title", title);
      content = getArguments().getString("content", content);
    }

    ImageView iv_premium = view.findViewById(R.id.iv_premium);
    TextView tv_title = view.findViewById(R.id.tv_title);
    TextView tv_content = view.findViewById(R.id.tv_content);

    iv_premium.setImageResource(imgRes);
    tv_title.setText(title);
    tv_content.setText(content);

    return view;
  }

}
