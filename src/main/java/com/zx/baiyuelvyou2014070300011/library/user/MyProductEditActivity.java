/*
 * Adds or edits one of the company's products. The mode extra chooses the path: "add" starts with
 * an empty form, and any other value, null included, first loads the product with request code 0
 * and fills the fields from it. Submit needs a name and a price, copies the four fields into the
 * product and calls presenter.submit. Completion code 2 means saved, which returns RESULT_OK and
 * closes the screen, and any error opens an error dialog.
 */
package com.zx.baiyuelvyou2014070300011.library.user;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.zx.baiyuelvyou2014070300011.R;
import com.zx.baiyuelvyou2014070300011.base.core.MyActivity;
import com.zx.baiyuelvyou2014070300011.entity.Product;

import unnamed.ActivityAnimator;
import unnamed.BackButtonUtil;
import unnamed.DataCallback;
import unnamed.MyProductPresenter;
import unnamed.ToastUtil;

/**
 * 发布或编辑本公司的一个产品
 */
public class MyProductEditActivity extends MyActivity implements DataCallback {
	private EditText nameEdit, priceEdit, oldPriceEdit, introEdit;
	private MyProductPresenter presenter;
	private Product product;
	private String productId;
	private String mode;

	private boolean isAddMode() {
		// A null mode counts as edit mode.
		return mode != null && mode.equals("add");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_product_edit);
		presenter = new MyProductPresenter(this);
		productId = getIntent().getStringExtra("");
		mode = getIntent().getStringExtra("mode");

		nameEdit = (EditText) findViewById(R.id.user_product_name);
		priceEdit = (EditText) findViewById(R.id.user_product_price);
		oldPriceEdit = (EditText) findViewById(R.id.user_product_old_price);
		introEdit = (EditText) findViewById(R.id.user_product_intro);
		findViewById(R.id.user_product_submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the name and the price are required; the old price and the intro may be
				// empty.
				if (nameEdit.getText().toString().equals("")) {
					ToastUtil.show(getApplicationContext(), getString(R.string.member_product_name_empty));
					return;
				}
				if (priceEdit.getText().toString().equals("")) {
					ToastUtil.show(getApplicationContext(), getString(R.string.member_product_price_empty));
					return;
				}
				// Add mode builds a new Product on each submit; edit mode reuses the product that
				// the detail load set.
				if (isAddMode()) {
					product = new Product();
				}
				product.setProductName(nameEdit.getText().toString());
				product.setPrice(priceEdit.getText().toString());
				product.setOldPrice(oldPriceEdit.getText().toString());
				product.setProductIntro(introEdit.getText().toString());
				setLoading(true);
				// Add mode passes a null id; edit mode passes the id of the product being edited.
				presenter.submit(product, isAddMode() ? null : productId);
			}
		});

		if (!isAddMode()) {
			setLoading(true);
			presenter.loadDetail(productId);
		}
	}

	@Override
	public void onLoadComplete(int requestCode) {
		setLoading(false);
		// Code 0 fills the form from the loaded product and code 2 confirms a save; other codes
		// only clear the loading state.
		if (requestCode == 0) {
			product = presenter.getProduct();
			nameEdit.setText(product.getProductName());
			priceEdit.setText(product.getPrice());
			oldPriceEdit.setText(product.getOldPrice());
			introEdit.setText(product.getProductIntro());
		} else if (requestCode == 2) {
			ToastUtil.show(getApplicationContext(), getString(R.string.member_saved));
			setResult(RESULT_OK);
			finish();
			ActivityAnimator.animateBack(this);
		}
	}

	@Override
	public void onLoadError(String message) {
		setLoading(false);
		// Errors from both the detail load and the save open the same dialog and show no message
		// text.
		BackButtonUtil.showErrorDialog(getSupportFragmentManager());
	}

	@Override
	protected String getActionBarTitle() {
		// The title is chosen with the same mode check as the form.
		return getString(isAddMode() ? R.string.member_product_add : R.string.member_product_edit);
	}

	@Override
	protected boolean showLeftButton(ImageButton backButton) {
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		return true;
	}
}
