package co.id.Prisavia;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import co.id.talvinix.guide.R;

/**
 * The payment methods of the select payment screen, in the order its clicks expect: the passport
 * payment, then coins. Each is its picture with its name under it.
 */
public class ImageAdapter extends BaseAdapter {
    private static final int[] IMAGES = {R.drawable.pay_passport, R.drawable.pay_coin};
    private static final int[] NAMES = {R.string.pay_passport, R.string.pay_coin};
    private final Context context;

    public ImageAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return IMAGES.length;
    }

    @Override
    public Object getItem(int position) {
        return context.getString(NAMES[position]);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView item = convertView != null ? (TextView) convertView : new TextView(context);
        item.setGravity(Gravity.CENTER);
        item.setPadding(16, 16, 16, 16);
        item.setCompoundDrawablesWithIntrinsicBounds(0, IMAGES[position], 0, 0);
        item.setText(NAMES[position]);
        return item;
    }
}
