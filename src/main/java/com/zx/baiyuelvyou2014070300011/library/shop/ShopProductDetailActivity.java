/*
 * Shows one product's details, chosen by the "productID" intent extra: price, name, summary, image
 * pager with a thumbnail strip, spec choice, favourite, share, review, buy-now and add-to-cart.
 * ProductDetailLoader fetches the product and reports through the DataCallback methods. Code 0
 * fills the views, and codes 3 and 4 come after a favourite change. The spec dialog returns its
 * choice through onSpecSelected. That choice is kept in selectedSpec and read by the buy and
 * add-to-cart handlers. The cart badge count and the cart save run in AsyncTasks that update the
 * views when they finish. Most handlers read productPresenter.getProduct(), so they assume the
 * detail load has finished.
 */
package com.zx.baiyuelvyou2014070300011.library.shop;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zx.baiyuelvyou2014070300011.R;
import com.zx.baiyuelvyou2014070300011.application.AppState;
import com.zx.baiyuelvyou2014070300011.base.common.BuyProductActivity;
import com.zx.baiyuelvyou2014070300011.base.common.ReviewActivity;
import com.zx.baiyuelvyou2014070300011.base.core.MyActivity;
import com.zx.baiyuelvyou2014070300011.entity.AppConfig;
import com.zx.baiyuelvyou2014070300011.entity.AppConfigNav;
import com.zx.baiyuelvyou2014070300011.entity.Product;
import com.zx.baiyuelvyou2014070300011.entity.ProductImg;
import com.zx.baiyuelvyou2014070300011.entity.ProductSpec;

import java.util.List;

import unnamed.ActivityAnimator;
import unnamed.BackButtonUtil;
import unnamed.DataCallback;
import unnamed.FavouritePresenter;
import unnamed.ImagePagerAdapter;
import unnamed.ProductDetailLoader;
import unnamed.SpecDialogFragment;
import unnamed.StringUtil;
import unnamed.ToastUtil;

@Deprecated
public class ShopProductDetailActivity extends MyActivity implements View.OnClickListener, SpecDialogFragment.OnSpecSelectedListener, DataCallback {

    private TextView priceText;
    private TextView summaryText;
    private TextView nameText;
    private TextView salesText;
    private TextView originalPriceText;
    private HorizontalScrollView scrollView;
    private TextView specText;
    private View specLine;

    private ViewPager imagePager;
    private LinearLayout thumbnailContainer;

    private ImageButton favourButton;

    /**
     * Null until the user picks a spec in the dialog. Buy-now and add-to-cart refuse a spec
     * product while it is null.
     */
    private ProductSpec selectedSpec;
    private Button buyNowButton;
    private Button addToCartButton;

    private ImageButton reviewButton;
    private ImageButton shareButton;
    private FavouritePresenter favouritePresenter;
    private String productId;

    private TextView floatNumText;
    private RelativeLayout floatLayout;

    private ImagePagerAdapter imagePagerAdapter;
    private ProductDetailLoader productPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.product_info);

        // The loader gets this activity, whose onLoadComplete and onLoadError receive its results.
        productPresenter = new ProductDetailLoader(this);
        imagePagerAdapter = new ImagePagerAdapter(this);

        initViews();
    }

    private void initViews() {
        productId = this.getIntent().getStringExtra("productID");
        // The load starts before the views are looked up. The views are only filled later, when
        // onLoadComplete(0) arrives.
        productPresenter.loadDetail(productId);

        scrollView = (HorizontalScrollView) this.findViewById(R.id.product_scroll_view);
        scrollView.getBackground().setAlpha(0x32);// 设置背景透明度

        priceText = (TextView) this.findViewById(R.id.product_info_price);
        summaryText = (TextView) this.findViewById(R.id.product_info_summary);
        nameText = (TextView) this.findViewById(R.id.product_info_name);
        salesText = (TextView) this.findViewById(R.id.product_info_sales);
        originalPriceText = (TextView) this.findViewById(R.id.product_info_org_price);
        specText = (TextView) this.findViewById(R.id.product_spec_text);
        specText.setOnClickListener(this);
        specLine = findViewById(R.id.product_spec_line);

        this.imagePager = (ViewPager) this.findViewById(R.id.product_image_viewPager);
        this.imagePager.setAdapter(imagePagerAdapter);

        thumbnailContainer = (LinearLayout) this.findViewById(R.id.product_viewgroup);

        buyNowButton = (Button) this.findViewById(R.id.indexyellowpage_now_buy);
        buyNowButton.setOnClickListener(this);
        addToCartButton = (Button) this.findViewById(R.id.indexyellowpage_add_to_cart);
        addToCartButton.setOnClickListener(this);

        floatLayout = (RelativeLayout) this.findViewById(R.id.indexyellowpage_float);
        floatNumText = (TextView) this.findViewById(R.id.indexyellowpage_float_num);

        shareButton = (ImageButton) this.findViewById(R.id.pro_sharebtn);
        reviewButton = (ImageButton) this.findViewById(R.id.pro_reviewbtn);
        favourButton = (ImageButton) this.findViewById(R.id.pro_favorbtn);

        shareButton.setOnClickListener(this);
        reviewButton.setOnClickListener(this);
        favourButton.setOnClickListener(this);

        // The cart UI is shown if the navigation bar contains the cart module entry, or failing
        // that if the config's cart flag is set. Either way the badge count is loaded.
        boolean hasCart = false;
        for (AppConfigNav e : AppState.getInstance().appConfig.getNavigationBar()) {
            if (e.getId().equals(AppConfig.modules[30])) {
                hasCart = true;
                break;
            }
        }

        if (hasCart) {
            new ProductCountTask().execute();
            floatLayout.setVisibility(View.VISIBLE);
            addToCartButton.setVisibility(View.VISIBLE);
        } else {
            if (AppState.getInstance().appConfig.isModule_cart()) {
                new ProductCountTask().execute();
                addToCartButton.setVisibility(View.VISIBLE);
                floatLayout.setVisibility(View.VISIBLE);
            } else {
                addToCartButton.setVisibility(View.GONE);
                floatLayout.setVisibility(View.GONE);
            }
        }
        // This login check runs after the cart block, so its result overrides addToCartButton's
        // visibility. A logged-in user gets the button even when the cart is off, and a logged-out
        // user loses it even when the cart is on.
        if (AppState.getInstance().user != null && !StringUtil.isEmpty(AppState.getInstance().user.getLoginState()) && AppState.getInstance().user.getLoginState().equals("1")) {
            buyNowButton.setVisibility(View.VISIBLE);
            addToCartButton.setVisibility(View.VISIBLE);
        } else {
            buyNowButton.setVisibility(View.GONE);
            addToCartButton.setVisibility(View.GONE);
        }

        // Swiping the image pager moves the highlight border to the matching thumbnail. This
        // relies on the thumbnails being added in the same order as the adapter's images, since
        // both come from getImgList in onLoadComplete.
        this.imagePager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                for (int j = 0; j < thumbnailContainer.getChildCount(); j++) {
                    thumbnailContainer.getChildAt(j).setBackgroundResource(0);
                }
                thumbnailContainer.getChildAt(position).setBackgroundResource(R.drawable.shop_small_img_board);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }


    @SuppressLint("NewApi")
    private void addThumbnails(List<ProductImg> images) {
        // A null image list adds no thumbnails. Each thumbnail is a 72x72 pixel frame holding a
        // 68x68 image, and the frame's background serves as the selection border.
        if (images != null) {
            for (int i = 0; i < images.size(); i++) {
                String path = images.get(i).getMinImgPath();

                final LinearLayout thumbnail = new LinearLayout(this);
                LinearLayout.LayoutParams thumbnailPara = new LinearLayout.LayoutParams(72, 72);
                thumbnailPara.rightMargin = 5;
                thumbnailPara.leftMargin = 5;
                thumbnail.setLayoutParams(thumbnailPara);

                ImageView imageView = new ImageView(this);
                LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(68, 68);
                imageParams.gravity = Gravity.CENTER;
                imageParams.rightMargin = 2;
                imageParams.leftMargin = 2;
                imageView.setLayoutParams(imageParams);

                com.beanu.arad.a.d.a("" + path, imageView, R.drawable.icon_default, 68, 68);

                imageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        for (int j = 0; j < thumbnailContainer.getChildCount(); j++) {
                            thumbnailContainer.getChildAt(j).setBackgroundResource(0);
                        }
                        thumbnail.setBackgroundResource(R.drawable.shop_small_img_board);

                        // The thumbnail's position is found by identity search among the
                        // container's children and used as the pager index. The pager change then
                        // fires onPageSelected, which repeats the highlight.
                        int index = 0;
                        for (int j = 0; j < thumbnailContainer.getChildCount(); j++) {
                            if (thumbnailContainer.getChildAt(j) == thumbnail) {
                                index = j;
                                break;
                            }
                        }
                        imagePager.setCurrentItem(index, true);
                    }
                });

                thumbnail.addView(imageView);

                // Only the first thumbnail starts with the border, matching the pager's initial
                // page 0.
                if (i == 0) {
                    thumbnail.setBackgroundResource(R.drawable.shop_small_img_board);
                } else {
                    thumbnail.setBackgroundResource(0);
                }

                thumbnailContainer.addView(thumbnail);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Buy-now on a product whose isStandard is "1" needs a chosen spec. Otherwise it opens
        // BuyProductActivity with the product id and name. The price extra comes from the spec
        // when one is chosen, and the spec id is added as standardId.
        if (v == buyNowButton) {
            // 如果规格商品的立即购买 还没选择规格 提示选择规格
            if (productPresenter.getProduct().getIsStandard().equals("1") && selectedSpec == null) {
                ToastUtil.show(getApplicationContext(), "");
            } else {
                Intent intent = new Intent(this, BuyProductActivity.class);
                intent.putExtra("pid", productPresenter.getProduct().getId());
                intent.putExtra("productName", productPresenter.getProduct().getProductName());
                if (selectedSpec == null) {
                    intent.putExtra("price", productPresenter.getProduct().getPrice());
                } else {
                    intent.putExtra("price", String.valueOf(selectedSpec.getPrice()));
                    intent.putExtra("standardId", selectedSpec.getId());
                }
                startActivity(intent);
                ActivityAnimator.playEnterAnimation(this);
            }
        } else if (v == specText) {
            // 打开弹出框
            if (productPresenter.getProduct().getStandardList() != null) {
                // Any existing "dialog" fragment is removed in the same transaction, so at most
                // one spec dialog is shown. Adding the transaction to the back stack lets back
                // dismiss it.
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
                if (prev != null) {
                    ft.remove(prev);
                }
                ft.addToBackStack(null);
                SpecDialogFragment dialogFragment = new SpecDialogFragment(productPresenter.getProduct().getStandardList(), "");
                dialogFragment.show(ft, "dialog");
            }
        } else if (v == addToCartButton) {
            // isStandard "0" means no spec is needed. The button stays disabled until
            // AddToCartTask finishes and re-enables it, which blocks repeat taps during the save.
            if (productPresenter.getProduct().getIsStandard().equals("0")) {
                // 非规格商品 直接增加
                new AddToCartTask().execute();
                addToCartButton.setEnabled(false);
            } else if (productPresenter.getProduct().getIsStandard().equals("1") && selectedSpec == null) {
                // 如果规格商品增加 还没选择规格 提示选择规格
                ToastUtil.show(getApplicationContext(), "");
            } else {
                // The chosen spec's id, standard, unit and price are written into the product's
                // four MallImg fields before the save task runs.
                productPresenter.getProduct().setMallImgOne(selectedSpec.getId());
                productPresenter.getProduct().setMallImgTwo(selectedSpec.getStandard());
                productPresenter.getProduct().setMallImgThree(selectedSpec.getUnit());
                productPresenter.getProduct().setMallImgFour(selectedSpec.getPrice() + "");
                // 选择了规格的规格商品增加
                new AddToCartTask().execute();
                addToCartButton.setEnabled(false);
            }
        } else if (v == reviewButton) {
            openReview();
        } else if (v == favourButton) {
            toggleFavourite();
        } else if (v == shareButton) {
            BackButtonUtil.share(this, productPresenter.getProduct().getProductName(), productPresenter.getProduct().getProductIntro());
        }
    }

    private void toggleFavourite() {
        // The favourite presenter is created on first use and reused afterwards.
        if (favouritePresenter == null) {
            favouritePresenter = new FavouritePresenter(this, this);
        }
        // Without a user or user id, the login screen is opened by class name instead of changing
        // the favourite. A ClassNotFoundException is only printed.
        if (AppState.getInstance().user == null || AppState.getInstance().user.getUserId() == null) {
            try {
                startActivity(new Intent(this, Class.forName("com.zx.baiyuelvyou2014070300011.library.user.LoginActivity")));
                ActivityAnimator.animateLogin(this);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            // The button state flips at once. The product's stored isFavourites flag changes only
            // when the presenter reports back with code 3 or 4 in onLoadComplete.
            if (productPresenter.getProduct().getIsFavourites().equals("1")) {
                // 取消收藏
                favourButton.setSelected(false);
                favouritePresenter.removeFavourite(productId);
            } else {
                // 收藏
                favourButton.setSelected(true);
                favouritePresenter.addFavourite(productId, 2);
            }
        }
    }

    @Override
    protected boolean showLeftButton(ImageButton left) {
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopProductDetailActivity.this.onBackPressed();
            }
        });
        return true;
    }

    @Override
    protected boolean showRightButton(Button right) {
        return false;
    }

    @Override
    protected String getActionBarTitle() {
        return getString(R.string.user_product_title);
    }

    /**
     * A no-op listener is attached and false is returned to the base class. The favourite action
     * is handled by favourButton in the layout instead.
     */
    @Override
    protected boolean showFavorButton(ImageView right) {
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击不做处理
            }
        });
        return false;
    }

    /**
     * Attaches a share listener for the same name and intro as shareButton, but returns false to
     * the base class.
     */
    @Override
    protected boolean showShareButton(ImageButton right) {
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackButtonUtil.share(ShopProductDetailActivity.this,
                        productPresenter.getProduct().getProductName(),
                        productPresenter.getProduct().getProductIntro());
            }
        });
        return false;
    }

    @Override
    protected boolean showReviewButton(ImageView right) {
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openReview();
            }
        });
        return false;
    }

    private void openReview() {
        // Review needs a non-null, non-empty user id. toggleFavourite only checks for null.
        String userId = AppState.getInstance().user == null ? null : AppState.getInstance().user.getUserId();
        if (userId != null && !userId.equals("")) {
            Intent i = new Intent(this, ReviewActivity.class);
            i.putExtra("", productPresenter.getProduct().getId());
            // The review screen is opened with type "3" and the product id as extras.
            i.putExtra("type", "3");
            startActivity(i);
            ActivityAnimator.playEnterAnimation(this);
        } else {
            try {
                Intent intent = new Intent(this, Class.forName("com.zx.baiyuelvyou2014070300011.library.user.LoginActivity"));
                // "tag_form" tells the login screen that it was opened from the shop detail page.
                intent.putExtra("tag_form", "shopDetail");
                startActivity(intent);
                ActivityAnimator.animateLogin(this);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onLoadComplete(int what) {
        // Codes other than 0, 3 and 4 are ignored.
        switch (what) {
            case 0: {
                // 商品数据加载完成
                if (productPresenter.getProduct().getIsStandard().equals("1")) {
                    specText.setVisibility(View.VISIBLE);
                    specLine.setVisibility(View.VISIBLE);
                    if (productPresenter.getProduct().getStandardList() != null
                            && productPresenter.getProduct().getStandardList().size() > 0) {
                        specText.setText(productPresenter.getProduct().getStandardList().get(0).getUnit() + "");
                    }
                }

                priceText.setText(productPresenter.getProduct().getPrice() + "");
                summaryText.setText(productPresenter.getProduct().getProductIntro());
                nameText.setText(productPresenter.getProduct().getProductName());
                salesText.setText(String.format(getString(R.string.shop_product_info_sales), productPresenter.getProduct().getSellerNum()));
                originalPriceText.setText(String.format(getString(R.string.shop_product_org_price), productPresenter.getProduct().getOldPrice()));
                // The strike-through flag is OR-ed into the existing paint flags so the original
                // price appears crossed out while other flags are kept.
                originalPriceText.getPaint().setFlags(originalPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                this.addThumbnails(productPresenter.getProduct().getImgList());
                // The thumbnails and the pager adapter get the same image list, which keeps their
                // indexes aligned for the page and click handlers.
                imagePagerAdapter.setImages(productPresenter.getProduct().getImgList());
                imagePagerAdapter.notifyDataSetChanged();
                if (productPresenter.getProduct().getIsFavourites().equals("1")) {
                    favourButton.setSelected(true);
                }
                // The buy and cart buttons are enabled only once the product is loaded, since
                // their handlers read its fields.
                buyNowButton.setEnabled(true);
                addToCartButton.setEnabled(true);
            }
            break;
            // Codes 3 and 4 confirm that the favourite was removed or added. The stored flag is
            // synced so that the next toggle goes the other way.
            case 3: {
                // 取消收藏
                favourButton.setSelected(false);
                productPresenter.getProduct().setIsFavourites("0");
            }
            break;
            case 4: {
                // 收藏
                favourButton.setSelected(true);
                productPresenter.getProduct().setIsFavourites("1");
            }
            break;
        }
    }

    @Override
    public void onLoadError(String error) {
        ToastUtil.show(this, error);
    }

    @Override
    public void onSpecSelected(String id) {
        // Finds the spec with the matching id in the product's spec list. If no id matches,
        // selectedSpec and the labels stay as they were.
        for (ProductSpec e : productPresenter.getProduct().getStandardList()) {
            if (e.getId().equals(id)) {
                selectedSpec = e;
                // The label shows "unit:standard", and both prices switch to the chosen spec's
                // values.
                specText.setText(e.getUnit() + ":" + e.getStandard());
                originalPriceText.setText(String.format(getString(R.string.shop_product_org_price), e.getOldPrice()));
                priceText.setText(e.getPrice() + "");
                if (productPresenter.getProduct().getIsFavourites().equals("1")) {
                    favourButton.setSelected(true);
                }
                break;
            }
        }
    }

    class ProductCountTask extends AsyncTask<Void, Void, Integer> {
        @Override
        protected Integer doInBackground(Void... params) {
            List<Product> products = com.beanu.arad.a.b.a(Product.class);
            int productCount = 0;
            // A null result counts as 0 items.
            if (products != null) {
                productCount = products.size();
            }
            return productCount;
        }

        @Override
        protected void onPostExecute(Integer result) {
            // Runs on the UI thread after the background count and writes the number into the
            // floating badge.
            showProductCount(result);
        }

        protected void showProductCount(Integer productNumber) {
            floatNumText.setText(productNumber + "");
            super.onPostExecute(productNumber);
        }
    }

    class AddToCartTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... params) {
            return addToCart(params);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            onAddToCartResult(result);
        }

        protected Boolean addToCart(Void... params) {
            // The save result comes from the loader's saveProductIfAbsent.
            return productPresenter.saveProductIfAbsent();
        }

        protected void onAddToCartResult(Boolean state) {
            // The button is re-enabled whatever the outcome, undoing the disable in onClick.
            addToCartButton.setEnabled(true);
            // Only a successful save reruns ProductCountTask, so the badge reflects the new count.
            if (state) {
                ToastUtil.show(getApplicationContext(), "");
                new ProductCountTask().execute();
            } else {
                ToastUtil.show(getApplicationContext(), "");
            }
        }
    }
}
