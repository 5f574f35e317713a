/*
 * Shows one company's products in a grid and opens a product's detail when it is tapped. The
 * company id comes from the starting intent's "companyID" extra, and loading starts in onCreate
 * with the loading indicator on. The grid adapter and the click handler both read
 * presenter.getProducts(), so a tapped position maps to the product drawn there. onLoadComplete
 * only has to redraw the grid.
 */
package com.zx.baiyuelvyou2014070300011.library.enterprise;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zx.baiyuelvyou2014070300011.R;
import com.zx.baiyuelvyou2014070300011.base.core.MyActivity;
import com.zx.baiyuelvyou2014070300011.entity.Product;
import com.zx.baiyuelvyou2014070300011.library.shop.ShopProductDetail2Activity;

import unnamed.ActivityAnimator;
import unnamed.DataCallback;
import unnamed.RowAdapter;
import unnamed.EnterpriseDetailPresenter;
import unnamed.ToastUtil;

/**
 * 企业店铺：企业的商品，点击进入商品详情
 */
public class EnterpriseDetail2Activity extends MyActivity implements DataCallback {

    private EnterpriseDetailPresenter presenter;
    private ProductGridAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.enterprise_shop_activity);

        presenter = new EnterpriseDetailPresenter(this);
        adapter = new ProductGridAdapter();
        GridView gridView = (GridView) findViewById(R.id.enterprise_shop_gridview);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This is the same presenter call the adapter was built on, so the positions line
                // up.
                Product product = presenter.getProducts().get(position);
                Intent intent = new Intent(EnterpriseDetail2Activity.this, ShopProductDetail2Activity.class);
                // The detail screen gets the product's id and photo under the keys "productID" and
                // "productImg".
                intent.putExtra("productID", product.getId());
                intent.putExtra("productImg", product.getPhoto());
                startActivity(intent);
                ActivityAnimator.playEnterAnimation(EnterpriseDetail2Activity.this);
            }
        });

        // The indicator is cleared in either callback, whatever the status.
        setLoading(true);
        presenter.loadProducts(getIntent().getStringExtra("companyID"));
    }

    @Override
    protected String getActionBarTitle() {
        return getString(R.string.enterprise_shop);
    }

    @Override
    protected boolean showLeftButton(ImageButton backButton) {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EnterpriseDetail2Activity.this.onBackPressed();
            }
        });
        return true;
    }

    @Override
    public void onLoadComplete(int status) {
        setLoading(false);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadError(String message) {
        setLoading(false);
        ToastUtil.show(this, message);
    }

    private class ProductGridAdapter extends RowAdapter<Product> {

        ProductGridAdapter() {
            // The adapter is built on presenter.getProducts(), the list the presenter fills before
            // onLoadComplete asks the grid to redraw.
            super(EnterpriseDetail2Activity.this, presenter.getProducts(), R.layout.enterprise_shop_item);
        }

        @Override
        protected void bindRow(View row, Product product, int position) {
            // The grid image comes from mallImgFive, not from photo. Adding it to "" turns it into
            // a String, and a null field becomes the text "null".
            com.beanu.arad.a.d.a("" + product.getMallImgFive(),
                    (ImageView) row.findViewById(R.id.enterprise_shop_item_img), R.drawable.icon_default);
            ((TextView) row.findViewById(R.id.enterprise_shop_item_title)).setText(product.getProductName());
            ((TextView) row.findViewById(R.id.enterprise_shop_item_price)).setText("￥" + product.getPrice());
        }
    }
}
