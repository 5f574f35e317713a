/*
 * Shows one product's header (image, name and price) above the list of its comments. onCreate
 * reads "productId" from the extras, builds a ProductCommentPresenter for it and starts the load.
 * When the presenter reports request code 0, bindData copies the presenter's fields and comment
 * list into the views. The activity also implements the scroll and load-state interfaces used for
 * paging the list.
 */
package com.zx.baiyuelvyou2014070300011.library.user;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zx.baiyuelvyou2014070300011.R;
import com.zx.baiyuelvyou2014070300011.base.core.MyActivity;

import unnamed.TypedCommentListAdapter;
import unnamed.DataCallback;
import unnamed.LoadStateAware;
import unnamed.ProductCommentPresenter;
import unnamed.StringUtil;
import unnamed.ToastUtil;

public class Product_CommentDetailActivity extends MyActivity implements AbsListView.OnScrollListener, LoadStateAware, DataCallback {

	private ProductCommentPresenter presenter;
	private ImageView productImage;
	private TextView nameText, priceText;
	protected int lastVisibleItem;
	private String productId;
	private String emptyText = "";

	 private ListView commentList;
	
	private TypedCommentListAdapter commentAdapter;
	 @Override
	 protected void onCreate(Bundle savedInstanceState) {
	 super.onCreate(savedInstanceState);
	
	 setContentView(R.layout.product_comment_detail);
	 
	 initViews();
	 // getExtras() must be non-null and contain "productId". The views are set up first so that
	 // the load callback can bind into them.
	 productId = getIntent().getExtras().getString("productId");
	 presenter = new ProductCommentPresenter(this, productId);
	 presenter.load();
	 setLoading(true);
	}
	
	private void bindData(){
		
		// The image is requested only when the presenter has a non-empty URL; otherwise the image
		// view keeps what the layout gave it.
		if(!StringUtil.isEmpty(presenter.imageUrl)){
			com.beanu.arad.a.d.a(presenter.imageUrl + "",productImage, R.drawable.icon_default);
		}
		nameText.setText(presenter.productName);
		priceText.setText(presenter.productPrice + "");
		// A new adapter is built on every bind, from the presenter's current comments.
		commentAdapter = new TypedCommentListAdapter(this, presenter.getComments());
		commentList.setAdapter(commentAdapter);
	}
	
	protected void initViews() {
		productImage = (ImageView) findViewById(R.id.user_list_productlist_img);
		nameText =(TextView) findViewById(R.id.user_list_productlist_name);
		priceText =(TextView) findViewById(R.id.user_list_productlist_price);
		commentList = (ListView) findViewById(R.id.comm_list_detail);
	}
	
	 @Override
	 protected String getActionBarTitle() {
	 return "";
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

	
	@Override
	public void onLoadComplete(int requestCode) {
		// Only request code 0 clears the loading state and binds the data; other codes are
		// ignored.
		if(requestCode == 0){
			setLoading(false);
			bindData();
		}
	}

	@Override
	public void onLoadError(String error) {
		// An error shows a toast and leaves the views unbound.
		ToastUtil.show(this, "");
	}
	
	


	@Override
	public boolean isRefreshing() {
		return false;
	}

	@Override
	public boolean isLoadingMore() {
		ToastUtil.show(this, "hasError");
		return false;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
		
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// lastVisibleItem is one past the last visible index. For example, a first visible item of
		// 10 with 5 items visible gives 15, which equals the adapter count when the end of the
		// list is on screen.
		this.lastVisibleItem = firstVisibleItem + visibleItemCount;
        if(lastVisibleItem == (commentList.getAdapter().getCount())
                && isRefreshing()
                && visibleItemCount != 0) {
            if(firstVisibleItem + visibleItemCount >= totalItemCount - 1){
                loadMore();
            }

        }
	}

	private void loadMore() {
		ToastUtil.show(this, "loadMore");
	}


}
