/*
 * Shows one product read from Paper: name, price after discount or "Custom", discount badge and
 * the first image. Nothing is fetched from the network.
 */
package co.id.talvinix.guide.ui.shop;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import co.id.talvinix.guide.R;
import co.id.talvinix.guide.data.model.db.Product;
import co.id.talvinix.guide.ui.base.BaseActivity;

import com.bumptech.glide.Glide;

import io.paperdb.Paper;

/**
 * One product of the shop, as ProductListAdapter stored it in Paper under "product".
 */
public class ProductDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_product_detail);
        // Must have been written under "product" before this screen starts; example price: 150000
        // with discount 20 gives 150000 * 80 / 100 = 120000, the multiply being done in long so
        // large prices do not overflow int.
        Product product = Paper.book().read("product");
        ((TextView) findViewById(R.id.tv_title)).setText(product.getName());
        // Priced as in the list: 0 is "Custom", otherwise the price after the discount.
        int actualPrice = (int) ((long) product.getPrice() * (100 - product.getDiscount()) / 100);
        ((TextView) findViewById(R.id.tv_actual_price)).setText(product.getPrice() == 0 ? "Custom" : ProductListAdapter.intToIdr(actualPrice));
        // The badge shows only for a priced product with a discount; price 0 or discount 0 hides
        // it.
        TextView tv_discount = findViewById(R.id.tv_discount);
        tv_discount.setText(product.getDiscount() + "% Off");
        tv_discount.setVisibility(product.getPrice() != 0 && product.getDiscount() != 0 ? View.VISIBLE : View.GONE);
        // Only the first image of the product is shown.
        Glide.with(this).load(product.getImages().get(0)).into((ImageView) findViewById(R.id.iv_img));
    }
}
