/*
 * Shows one product's detail page and its purchase actions. onCreate reads the product id and
 * image URL from the launching intent, asks ProductDetailLoader to record the view and turns on
 * the loading state. Results come back through the DataCallback methods: request code 1 fills the
 * views from the loaded product and its reviews, and codes 3 and 4 settle the favourite state. One
 * onClick picks the action by comparing the clicked view with the stored widget fields. The spec
 * chosen in SpecDialogFragment is kept in selectedSpec and read by the buy and cart actions, and
 * the cart save runs on an AsyncTask.
 */
package com.zx.baiyuelvyou2014070300011.library.shop;

import android.content.Intent;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.viewpagerindicator.CirclePageIndicator;
import com.zx.baiyuelvyou2014070300011.R;
import com.zx.baiyuelvyou2014070300011.application.AppState;
import com.zx.baiyuelvyou2014070300011.base.common.BuyProductActivity;
import com.zx.baiyuelvyou2014070300011.base.common.ProgressWebViewActivity;
import com.zx.baiyuelvyou2014070300011.base.common.ReviewActivity;
import com.zx.baiyuelvyou2014070300011.base.core.MyActivity;
import com.zx.baiyuelvyou2014070300011.base.widget.LinearLayoutForListView;
import com.zx.baiyuelvyou2014070300011.entity.ProductSpec;

import io.rong.imkit.RongIM;

import unnamed.ActivityAnimator;
import unnamed.BackButtonUtil;
import unnamed.DataCallback;
import unnamed.FavouritePresenter;
import unnamed.ProductDetailLoader;
import unnamed.ImagePagerAdapter;
import unnamed.TypedCommentListAdapter;
import unnamed.SpecDialogFragment;
import unnamed.StringUtil;
import unnamed.ToastUtil;

/**
 * 商品详情
 */
public class ShopProductDetail2Activity extends MyActivity implements
		View.OnClickListener, SpecDialogFragment.OnSpecSelectedListener, DataCallback {

	/**
	 * Only initViews fills these widget fields, and onClick matches clicks against them by
	 * identity, so a new clickable view needs both a lookup there and a branch in onClick.
	 */
	ViewPager imagePager;
	CirclePageIndicator imageIndicator;
	TextView title;
	TextView price;
	TextView originalPrice;
	TextView sales;
	TextView favourite;
	TextView category;
	RelativeLayout categoryLayout;
	TextView intro;
	TextView imageTextTab;
	LinearLayoutForListView commentList;
	LinearLayout commentLayout;
	TextView seeMoreComment;
	TextView shopName;
	TextView shopLevel;
	LinearLayout shopLayout;
	Button buyButton;
	Button cartButton;
	ImageView shareButton;
	private ImageView chatButton;
	private ImagePagerAdapter imageAdapter;
	private TypedCommentListAdapter commentAdapter;
	private ProductDetailLoader dataLoader;
	private FavouritePresenter favouriteHelper;
	private String productId;
	/**
	 * Stays null until onSpecSelected finds a matching id; while it is null, a product whose
	 * isStandard is "1" can be neither bought nor added to the cart.
	 */
	private ProductSpec selectedSpec;
	/**
	 * Image URL from the caller's "productImg" extra; it is copied into the product's photo just
	 * before each cart save.
	 */
	private String imageUrl;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_product_detail_activity);
		initViews();
		// The loader must exist before the comment adapter, because that adapter is built over the
		// loader's review list.
		dataLoader = new ProductDetailLoader(this);
		imageAdapter = new ImagePagerAdapter(this);
		imagePager.setAdapter(imageAdapter);
		imageIndicator.setViewPager(imagePager);
		commentAdapter = new TypedCommentListAdapter(this, dataLoader.getReviews());
		commentList.setAdapter(commentAdapter);
		productId = getIntent().getStringExtra("productID");
		imageUrl = getIntent().getStringExtra("productImg");
		// The product id comes from the "productID" extra; the view is recorded right away and the
		// loading indicator stays up until onLoadComplete or onLoadError.
		dataLoader.recordView(productId);
		setLoading(true);

	}

	/**
	 * Looks up every widget in the layout and registers this activity as the click listener for
	 * nine views; it must run after setContentView, or the lookups find nothing.
	 */
	private void initViews() {
		imagePager = (ViewPager) findViewById(R.id.product_image_viewPager);
		imageIndicator = (CirclePageIndicator) findViewById(R.id.product_image_indicator);
		title = (TextView) findViewById(R.id.product_title);
		price = (TextView) findViewById(R.id.product_price);
		originalPrice = (TextView) findViewById(R.id.product_ori_price);
		sales = (TextView) findViewById(R.id.product_sales);
		favourite = (TextView) findViewById(R.id.product_fav);
		category = (TextView) findViewById(R.id.product_category);
		intro = (TextView) findViewById(R.id.product_intro);
		imageTextTab = (TextView) findViewById(R.id.product_tuwen);
		commentList = (LinearLayoutForListView) findViewById(R.id.product_comment_list);
		commentLayout = (LinearLayout) findViewById(R.id.product_comment_ll);
		seeMoreComment = (TextView) findViewById(R.id.product_see_more_comment);
		shopName = (TextView) findViewById(R.id.product_shop_name);
		shopLevel = (TextView) findViewById(R.id.product_shop_lv);
		shopLayout = (LinearLayout) findViewById(R.id.product_shop_ll);
		buyButton = (Button) findViewById(R.id.product_buy_btn);
		cartButton = (Button) findViewById(R.id.product_cart_btn);
		shareButton = (ImageView) findViewById(R.id.product_share);
		categoryLayout = (RelativeLayout) findViewById(R.id.product_category_rl);
		chatButton = (ImageView) findViewById(R.id.product_chat);
		buyButton.setOnClickListener(this);
		category.setOnClickListener(this);
		cartButton.setOnClickListener(this);
		favourite.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		shopLayout.setOnClickListener(this);
		seeMoreComment.setOnClickListener(this);
		imageTextTab.setOnClickListener(this);
		chatButton.setOnClickListener(this);
	}

	@Override
	public void onLoadComplete(int requestCode) {
		setLoading(false);
		// 获取并显示数据
		if (requestCode == 1) {
			// isStandard "1" marks a product with specs: the spec row is shown and prompts with
			// the first spec's unit, so a first unit of "颜色" gives "请选择颜色".
			if (dataLoader.getProduct().getIsStandard().equals("1")) {
				categoryLayout.setVisibility(View.VISIBLE);
				if (dataLoader.getProduct().getStandardList() != null && dataLoader.getProduct().getStandardList().size() > 0) {
					category.setText("请选择" + dataLoader.getProduct().getStandardList().get(0).getUnit());
				}
			} else {
				categoryLayout.setVisibility(View.GONE);
			}
			price.setText("￥" + dataLoader.getProduct().getPrice());
			intro.setText(Html.fromHtml(dataLoader.getProduct().getProductIntro()));
			title.setText(dataLoader.getProduct().getProductName());
			shopName.setText(dataLoader.getProduct().getCompanyName());
			shopLevel.setText(dataLoader.getProduct().getCreditRating());
			sales.setText(String.format(getString(R.string.shop_product_info_sales), dataLoader.getProduct().getSellerNum()));
			imageAdapter.setImages(dataLoader.getProduct().getImgList());
			imageAdapter.notifyDataSetChanged();
			// An old price of exactly "0.0" hides the original price. Any other string, such as
			// "128.0", is formatted into shop_product_org_price, and the strike-through flag is
			// OR-ed into the paint so the existing flags stay set.
			if (dataLoader.getProduct().getOldPrice().equals("0.0")) {
				originalPrice.setVisibility(View.GONE);
			} else {
				originalPrice.setText(String.format(getString(R.string.shop_product_org_price), dataLoader.getProduct().getOldPrice()));
				originalPrice.getPaint().setFlags(originalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			}
			shopName.setText(dataLoader.getProduct().getCompanyName());
			shopLevel.setText(dataLoader.getProduct().getCreditRating());
			if (dataLoader.getProduct().getIsFavourites().equals("1")) {
				favourite.setSelected(true);
			}
			// The buy and cart buttons are enabled only at this point, after the product has
			// loaded; both click handlers read dataLoader.getProduct().
			buyButton.setEnabled(true);
			cartButton.setEnabled(true);
			// 如果有评论
			if (dataLoader.getReviews().size() > 0) {
				commentLayout.setVisibility(View.VISIBLE);
				commentAdapter.setData(dataLoader.getReviews());
				commentAdapter.notifyDataSetChanged();
				commentList.setAdapter(commentAdapter);
			}
		} else if (requestCode == 3) {// 取消收藏
			favourite.setSelected(false);
			dataLoader.getProduct().setIsFavourites("0");
		} else if (requestCode == 4) {// 增加收藏
			favourite.setSelected(true);
			dataLoader.getProduct().setIsFavourites("1");
		}
	}

	@Override
	public void onLoadError(String errorMessage) {
		// Only the loading state is cleared; no message is shown, and the views keep whatever they
		// held before.
		setLoading(false);
	}

	@Override
	public void onClick(View v) {

		// Chat needs a non-empty user id; without one, the login screen opens with tag_form
		// "shopDetail". With one, a private chat starts with the product's company id as the
		// target and the company name as the title, as long as RongIM returns an instance.
		if (v == chatButton) {
			// 聊天
			String userId = AppState.getInstance().user == null ? null : AppState.getInstance().user.getUserId();
			if (userId == null || userId.equals("")) {
				Intent login;
				try {
					login = new Intent(this, Class.forName("com.zx.baiyuelvyou2014070300011.library.user.LoginActivity"));
					login.putExtra("tag_form", "shopDetail");
					startActivity(login);
					ActivityAnimator.animateLogin(this);
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
			} else {
				String targetId = dataLoader.getProduct().getCompanyId();
				String title = dataLoader.getProduct().getCompanyName();
				if (RongIM.getInstance() != null)
					RongIM.getInstance().startPrivateChat(ShopProductDetail2Activity.this, targetId, title);
				else {
					ToastUtil.show(getApplicationContext(), getResources().getString(R.string.codeChatNetException));
				}
			}

		} else if (v == buyButton) {
			// The checks run in this order: a spec is required, then a logged-in user, then
			// loginState must be "1", which the toast ties to personal users; only after all three
			// does BuyProductActivity start.
			if (dataLoader.getProduct().getIsStandard().equals("1") && selectedSpec == null) {
				ToastUtil.show(getApplicationContext(), "请选择产品规格");
			} else if (AppState.getInstance().user == null || AppState.getInstance().user.getUserId() == null) {// 判断未登录
				try {
					startActivity(new Intent(this, Class.forName("com.zx.baiyuelvyou2014070300011.library.user.LoginActivity")));
					ActivityAnimator.animateLogin(this);
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
			} else if (AppState.getInstance().user == null || StringUtil.isEmpty(AppState.getInstance().user.getLoginState())
					|| !AppState.getInstance().user.getLoginState().equals("1")) {
				ToastUtil.show(this, "请使用个人用户购买商品");
			} else {
				Intent intent = new Intent(this, BuyProductActivity.class);
				intent.putExtra("pid", dataLoader.getProduct().getId());
				intent.putExtra("productName", dataLoader.getProduct().getProductName());
				// Without a spec, the product's price string is sent; with one, the spec price as
				// a string is sent along with the spec id as standardId.
				if (selectedSpec == null) {// 无商品规格
					intent.putExtra("price", dataLoader.getProduct().getPrice());
				} else {
					intent.putExtra("price", String.valueOf(selectedSpec.getPrice()));
					intent.putExtra("standardId", selectedSpec.getId());
				}
				startActivity(intent);
				ActivityAnimator.playEnterAnimation(this);
			}
		} else if (v == category) {
			// The dialog opens only when a spec list exists. Any earlier fragment tagged "dialog"
			// is removed in the same transaction so only one shows, and addToBackStack lets Back
			// dismiss it.
			if (dataLoader.getProduct().getStandardList() != null) {
				FragmentManager fm = getSupportFragmentManager();
				FragmentTransaction ft = fm.beginTransaction();
				Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
				if (prev != null) {
					ft.remove(prev);
				}
				ft.addToBackStack(null);
				// Create and show the dialog.
				SpecDialogFragment frag = new SpecDialogFragment(dataLoader.getProduct().getStandardList(), "");
				frag.show(ft, "dialog");
			}
		} else if (v == cartButton) {
			// The cart button stays disabled while an AddToCartTask runs and is enabled again in
			// onAddToCartResult, so repeated taps cannot start a second save in the meantime.
			dataLoader.getProduct().setPhoto(imageUrl);
			if (dataLoader.getProduct().getIsStandard().equals("0")) {
				new AddToCartTask().execute();
				cartButton.setEnabled(false);
			} else if (dataLoader.getProduct().getIsStandard().equals("1") && selectedSpec == null) {
				ToastUtil.show(getApplicationContext(), "请选择产品规格");
			} else {
				// 把规格id放入商品图片1,
				dataLoader.getProduct().setMallImgOne(selectedSpec.getId());
				// 把规格标准放入商品图片2,
				dataLoader.getProduct().setMallImgTwo(selectedSpec.getStandard());
				// 把规格单位放入商品图片3,
				dataLoader.getProduct().setMallImgThree(selectedSpec.getUnit());
				// 把规格价格放入商品图片4,
				dataLoader.getProduct().setMallImgFour(selectedSpec.getPrice() + "");
				new AddToCartTask().execute();
				cartButton.setEnabled(false);
			}

		} else if (v == seeMoreComment) {
			openReviews();
		} else if (v == favourite) {
			toggleFavourite();
		} else if (v == shareButton) {
			// 分享
			BackButtonUtil.share(this, getString(R.string.app_name), "商品名称：" + dataLoader.getProduct().getProductName() + " 下载地址:"
					+ AppState.getInstance().apkUrl);
		} else if (v == shopLayout) {
			try {
				// The enterprise screen is loaded by class name and receives the product's company
				// id as "companyID"; if the class lookup fails, the stack trace is printed and
				// nothing opens.
				Intent intent = new Intent(this, Class.forName("com.zx.baiyuelvyou2014070300011.library.enterprise.EnterpriseDetail2Activity"));
				intent.putExtra("companyID", dataLoader.getProduct().getCompanyId());
				startActivity(intent);
				ActivityAnimator.playEnterAnimation(this);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		} else if (v == imageTextTab) {
			// The image-and-text tab opens a web view on a product content page whose query is
			// built from AppState's subsiteCode and the product id, with the product name as the
			// title.
			Intent intent = new Intent();
			intent.setClass(this, ProgressWebViewActivity.class);
			intent.putExtra("url", "http://app.mall-host.example/mobile.do?act=ProductContentView&subsiteCode="
					+ AppState.getInstance().subsiteCode + "&productId=" + dataLoader.getProduct().getId());
			intent.putExtra("title", dataLoader.getProduct().getProductName());
			startActivity(intent);
			ActivityAnimator.playEnterAnimation(this);
		}
	}

	/** 显示评论界面 */
	private void openReviews() {
		// Uses the same non-empty user id check as chat and sends the user to login with tag_form
		// "shopDetail"; otherwise it opens ReviewActivity with type "3".
		String userId = AppState.getInstance().user == null ? null : AppState.getInstance().user.getUserId();
		if (userId == null || userId.equals("")) {
			Intent login;
			try {
				login = new Intent(this, Class.forName("com.zx.baiyuelvyou2014070300011.library.user.LoginActivity"));
				login.putExtra("tag_form", "shopDetail");
				startActivity(login);
				ActivityAnimator.animateLogin(this);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		} else {
			Intent intent = new Intent(this, ReviewActivity.class);
			intent.putExtra("", dataLoader.getProduct().getId());
			intent.putExtra("type", "3");
			startActivity(intent);
			ActivityAnimator.playEnterAnimation(this);
		}
	}

	/** 收藏或取消收藏 */
	private void toggleFavourite() {
		// The presenter is created on the first tap and reused after that; it is given this
		// activity, which also implements DataCallback.
		if (null == favouriteHelper)
			favouriteHelper = new FavouritePresenter(this, this);// 收藏
		// Only a null user or a null user id leads to login here; an empty id passes this check,
		// unlike in chat and openReviews.
		if (AppState.getInstance().user == null || AppState.getInstance().user.getUserId() == null) {// 判断未登录
			try {
				startActivity(new Intent(this, Class.forName("com.zx.baiyuelvyou2014070300011.library.user.LoginActivity")));
				ActivityAnimator.animateLogin(this);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		} else if (dataLoader.getProduct().getIsFavourites().equals("1")) {
			// The selection changes at once, before the server answers; the stored favourite flag
			// is only updated in onLoadComplete for codes 3 and 4.
			favourite.setSelected(false);
			favouriteHelper.removeFavourite(productId);
		} else {
			favourite.setSelected(true);
			favouriteHelper.addFavourite(productId, 2);
		}

	}

	/**
	 * Calls the loader's saveProductIfAbsent on a background thread and passes its Boolean to
	 * onAddToCartResult on the UI thread.
	 */
	class AddToCartTask extends AsyncTask<Void, Void, Boolean> {

		@Override
		protected Boolean doInBackground(Void... v) {
			return dataLoader.saveProductIfAbsent();
		}

		@Override
		protected void onPostExecute(Boolean success) {
			onAddToCartResult(success);
		}
	}

	/**
	 * Enables the cart button again, then shows "添加成功" when the save reported true and "已添加" when
	 * it reported false.
	 */
	protected void onAddToCartResult(Boolean success) {
		cartButton.setEnabled(true);
		if (success) {
			ToastUtil.show(getApplicationContext(), "添加成功");
		} else {
			ToastUtil.show(getApplicationContext(), "已添加");
		}
	}

	@Override
	protected boolean showLeftButton(ImageButton backButton) {
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ShopProductDetail2Activity.this.onBackPressed();
			}
		});
		return true;
	}

	@Override
	protected boolean showFavorButton(final ImageView rightButton) {
		rightButton.setImageResource(R.drawable.actionbar_shop);
		rightButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent;
				try {
					intent = new Intent(ShopProductDetail2Activity.this, Class.forName("com.zx.baiyuelvyou2014070300011.library.more.HomeIntentActivity"));
					intent.putExtra("className", Class.forName("com.zx.baiyuelvyou2014070300011.library.cart.ShoppingCartFragment").getName());
					startActivity(intent);
					ActivityAnimator.playEnterAnimation(ShopProductDetail2Activity.this);
				} catch (ClassNotFoundException e) {
				}

			}
		});
		return true;
	}

	@Override
	protected String getActionBarTitle() {
		return getString(R.string.user_product_title);
	}

	@Override
	public void onSpecSelected(String id) {
		for (ProductSpec spec : dataLoader.getProduct().getStandardList()) {
			if (spec.getId().equals(id)) {
				selectedSpec = spec;
				category.setText(spec.getUnit() + ":" + spec.getStandard());
				originalPrice.setText(String.format(getString(R.string.shop_product_org_price), Double.valueOf(spec.getOldPrice())));
				price.setText("￥" + spec.getPrice());
				if (dataLoader.getProduct().getIsFavourites().equals("1")) {
					favourite.setSelected(true);
				}
				break;
			}
		}
	}
}
