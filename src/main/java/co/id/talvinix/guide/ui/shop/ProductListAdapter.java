/*
 * Shows a list of products as cards, each with its first image, name and price, and opens the
 * product detail screen on tap. setDataList swaps the whole list and redraws every row, and
 * onBindViewHolder hands each row's Product to Holder.bind, which fills the views and sets the
 * click handler. Prices are shown in rupiah through intToIdr.
 */
package co.id.talvinix.guide.ui.shop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import co.id.talvinix.guide.R;
import co.id.talvinix.guide.data.model.db.Product;

import com.bumptech.glide.Glide;

import io.paperdb.Paper;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class ProductListAdapter extends RecyclerView.Adapter<ProductListAdapter.Holder> {
    /**
     * The list is held by reference, not copied, so changes made to it from outside show only
     * after a notify call.
     */
    private List<Product> dataList;
    private Context context;

    /**
     * Finds the row's views once per inflated row, so rebinding a recycled row needs no new
     * lookups.
     */
    class Holder extends RecyclerView.ViewHolder {
        TextView tv_old_price;
        TextView tv_discount;
        TextView tv_actual_price;
        TextView tv_title;
        ImageView iv_img;


        public Holder(View itemView) {
            super(itemView);
            tv_old_price = itemView.findViewById(R.id.tv_old_price);
            tv_discount = itemView.findViewById(R.id.tv_discount);
            tv_actual_price = itemView.findViewById(R.id.tv_actual_price);
            tv_title = itemView.findViewById(R.id.tv_title);
            iv_img = itemView.findViewById(R.id.iv_img);
        }

        public void bind(final Product data) {
            // Expects at least one image entry; only the first one is displayed.
            Glide.with(context).load(data.getImages().get(0)).into(iv_img);
            tv_title.setText(data.getName());
            // A price of zero marks a product without a fixed price: the label replaces the price
            // and both discount views are hidden.
            if (data.getPrice() == 0) {
                tv_actual_price.setText("Custom");
                tv_discount.setVisibility(View.GONE);
                tv_old_price.setVisibility(View.GONE);
            } else {
                // The cast makes the multiplication run in long, so price times up to 100 cannot
                // wrap in int. Integer division then drops any fraction, e.g. price 150000 with
                // discount 15 gives 150000 × 85 / 100 = 127500.
                long actualPrice = (long) data.getPrice() * (100 - data.getDiscount()) / 100;
                tv_actual_price.setText(intToIdr(actualPrice));
                tv_discount.setText(data.getDiscount() + "% Off");
                tv_old_price.setText(intToIdr(data.getPrice()));
                // OR-ing keeps the view's other paint flags, and setting the flag again on a
                // recycled row changes nothing.
                tv_old_price.setPaintFlags(tv_old_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                // Visibility is set in both branches because a recycled row may still carry the
                // state of the product it showed before.
                if (data.getDiscount() == 0) {
                    tv_discount.setVisibility(View.GONE);
                    tv_old_price.setVisibility(View.GONE);
                } else {
                    tv_discount.setVisibility(View.VISIBLE);
                    tv_old_price.setVisibility(View.VISIBLE);
                }
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The product reaches the detail screen only through this stored key, since
                    // the intent carries no extras.
                    Paper.book().write("product", data);
                    Intent intent = new Intent(context, ProductDetailActivity.class);
                    context.startActivity(intent);
                }
            });

        }
    }

    public ProductListAdapter(Context context, List<Product> dataList) {
        this.dataList = dataList;
        this.context = context;
    }

    public void setDataList(List<Product> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.list_product, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.bind(dataList.get(position));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Formats the amount with the Indonesian-locale currency format and puts a space after each
     * "Rp" the formatter emits.
     */
    public static String intToIdr(long number) {
        return NumberFormat.getCurrencyInstance(new Locale("in", "ID")).format(number).replace("Rp", "Rp ");
    }
}
