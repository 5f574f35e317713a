/*
 * Shows one supply listing with an image pager, a thumbnail strip, optional specifications, a
 * favourite toggle and a buy button. onCreate starts the load through DealSupplyDetailPresenter;
 * onLoadComplete with status 0 fills the text, shows the spec row when the listing is
 * standardized, and feeds the same image list to both the thumbnails and the pager. Because both
 * get that list, thumbnail index i and page i are the same image, and both selection handlers rely
 * on this. Picking a spec in SpecDialogFragment calls onSpecSelected, which stores selectedSpec
 * and updates the prices shown; the buy button then passes that spec's price and id to
 * BuyProductActivity.
 */
package com.zx.baiyuelvyou2014070300011.library.deal;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zx.baiyuelvyou2014070300011.R;
import com.zx.baiyuelvyou2014070300011.application.AppState;
import com.zx.baiyuelvyou2014070300011.base.common.BuyProductActivity;
import com.zx.baiyuelvyou2014070300011.base.core.MyActivity;
import com.zx.baiyuelvyou2014070300011.entity.DealSupplyDetail;
import com.zx.baiyuelvyou2014070300011.entity.ProductImg;
import com.zx.baiyuelvyou2014070300011.entity.ProductSpec;

import java.util.List;

import unnamed.ActivityAnimator;
import unnamed.BackButtonUtil;
import unnamed.DataCallback;
import unnamed.DealSupplyDetailPresenter;
import unnamed.FavouritePresenter;
import unnamed.ImagePagerAdapter;
import unnamed.SpecDialogFragment;
import unnamed.StringUtil;
import unnamed.ToastUtil;

public class DealSupplyDetailActivity extends MyActivity implements View.OnClickListener, SpecDialogFragment.OnSpecSelectedListener, DataCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.deal_supply_detail);

        productId = this.getIntent().getStringExtra("");
        setLoading(true);
        detailPresenter = new DealSupplyDetailPresenter(this);
        detailPresenter.loadDetail(productId);

        initViews();
    }

    private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.deal_supply_viewPager);
        pagerAdapter = new ImagePagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        // scroll view
        scrollView = (HorizontalScrollView) findViewById(R.id.deal_supply_scroll_view);
        // An alpha of 50 out of 255 leaves the thumbnail strip's background mostly transparent
        // over the page.
        scrollView.getBackground().setAlpha(50);
        // spec
        specView = (TextView) findViewById(R.id.product_spec_text);
        // Handled by onClick at the bottom of the class, which opens the spec dialog.
        specView.setOnClickListener(this);
        specLineView = findViewById(R.id.product_spec_line);
        // 详细页面信息
        nameView = (TextView) this.findViewById(R.id.deal_supply_info_name);
        priceView = (TextView) this.findViewById(R.id.deal_supply_info_price);
        saledNumView = (TextView) this.findViewById(R.id.deal_supply_info_saledNum);
        orgPriceView = (TextView) this.findViewById(R.id.deal_supply_info_org_price);
        summaryView = (TextView) this.findViewById(R.id.deal_supply_info_summary);
        // 公司
        comNameView = (TextView) this.findViewById(R.id.deal_supply_com_name);
        comPhoneView = (TextView) this.findViewById(R.id.deal_supply_com_phone);
        // 小图
        imageContainer = (LinearLayout) findViewById(R.id.deal_supply_viewgroup);
        // 电话
        comPhoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 拨打手机
                BackButtonUtil.dial(DealSupplyDetailActivity.this, detailPresenter.getDetail().getTelphone());
            }
        });
        buyButton = (Button) this.findViewById(R.id.deal_supply_btn_buy);
        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 在之前判断是否选择属性
                if (detailPresenter.getDetail().getIsStandard().equals("1") && selectedSpec == null) {
                    ToastUtil.show(getApplicationContext(), "");
                    return;
                }
                if (AppState.getInstance().user == null || AppState.getInstance().user.getUserId() == null) {
                    // 未登录，跳转登录页
                    Intent intent = null;
                    try {
                        intent = new Intent(DealSupplyDetailActivity.this, Class.forName("com.zx.baiyuelvyou2014070300011.library.user.LoginActivity"));
                        startActivity(intent);
                        ActivityAnimator.animateLogin(DealSupplyDetailActivity.this);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    // 个人登陆用户无法进行购买
                    if ((AppState.getInstance().user != null && !StringUtil.isEmpty(AppState.getInstance().user.getLoginState())) && AppState.getInstance().user.getLoginState().equals("1")) {
                        ToastUtil.show(DealSupplyDetailActivity.this, "\u4e2a\u4eba\u7528\u6237\u6ca1\u6709\u6743\u9650\u8d2d\u4e70");
                    } else {
                        Intent intent = new Intent(DealSupplyDetailActivity.this, BuyProductActivity.class);
                        intent.putExtra("pid", detailPresenter.getDetail().getId());
                        intent.putExtra("productName", detailPresenter.getDetail().getProductName());
                        // Without a spec the listing's own price is sent; with one, the spec's
                        // price is converted by String.valueOf (e.g. 25.5 becomes "25.5") and its
                        // id goes along as "standardId".
                        if (selectedSpec == null) {
                            intent.putExtra("price", detailPresenter.getDetail().getPrice());
                        } else {
                            intent.putExtra("price", String.valueOf(selectedSpec.getPrice()));
                            intent.putExtra("standardId", selectedSpec.getId());
                        }
                        startActivity(intent);
                        ActivityAnimator.playEnterAnimation(DealSupplyDetailActivity.this);
                    }
                }
            }
        });

        // On each page change every thumbnail frame is cleared and only the frame at the same
        // position is highlighted, which keeps the strip in step with swipes.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < imageContainer.getChildCount(); i++) {
                    imageContainer.getChildAt(i).setBackgroundResource(0);
                }
                imageContainer.getChildAt(position).setBackgroundResource(R.drawable.shop_small_img_board);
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
    private void addThumbnails(List<ProductImg> minImgList) {
        if (minImgList != null) {
            // 将小图添加到相册
            for (int i = 0; i < minImgList.size(); i++) {
                // 嵌套布局
                String imgURL = minImgList.get(i).getMinImgPath();
                // Sizes are in pixels: a 68-pixel image plus 2-pixel margins on each side fills
                // the 72-pixel frame, so the frame's background shows as a 2-pixel border when
                // highlighted.
                LinearLayout.LayoutParams thumbParams = new LinearLayout.LayoutParams(72, 72);
                thumbParams.rightMargin = 5;
                thumbParams.leftMargin = 5;
                final LinearLayout thumbLayout = new LinearLayout(this);
                thumbLayout.setLayoutParams(thumbParams);

                // 内部图片
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(68, 68);
                layoutParams.gravity = Gravity.CENTER;
                layoutParams.rightMargin = 2;
                layoutParams.leftMargin = 2;

                ImageView imageView = new ImageView(this);
                imageView.setLayoutParams(layoutParams);
                com.beanu.arad.a.d.a(imgURL + "", imageView, R.drawable.icon_default, 68, 68);
                // Highlights this thumbnail's frame, then finds its index by identity among the
                // container's children and scrolls the pager there with animation; if it is not
                // found, the index stays 0.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        for (int i = 0; i < imageContainer.getChildCount(); i++) {
                            imageContainer.getChildAt(i).setBackgroundResource(0);
                        }
                        thumbLayout.setBackgroundResource(R.drawable.shop_small_img_board);
                        int index = 0;
                        for (int i = 0; i < imageContainer.getChildCount(); i++) {
                            if (imageContainer.getChildAt(i) == thumbLayout) {
                                index = i;
                                break;
                            }
                        }
                        viewPager.setCurrentItem(index, true);
                    }
                });
                thumbLayout.addView(imageView);
                // Only the first frame starts highlighted, matching the pager's initial page 0.
                if (i == 0) {
                    thumbLayout.setBackgroundResource(R.drawable.shop_small_img_board);
                } else {
                    thumbLayout.setBackgroundResource(0);
                }
                imageContainer.addView(thumbLayout);
            }
        }
    }

    @Override
    protected String getActionBarTitle() {
        return this.getResources().getString(R.string.deal_supply_detail);
    }

    @Override
    protected boolean showFavorButton(ImageView favouriteButton) {
        favouriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Created on first click and reused; this activity is the callback, so favourite
                // results arrive in onLoadComplete as statuses 3 and 4.
                if (favouriteHelper == null) {
                    favouriteHelper = new FavouritePresenter(DealSupplyDetailActivity.this, DealSupplyDetailActivity.this);
                }
                if (AppState.getInstance().user == null || AppState.getInstance().user.getUserId() == null) {
                    // 未登录
                    Intent intent = null;
                    try {
                        intent = new Intent(DealSupplyDetailActivity.this, Class.forName("com.zx.baiyuelvyou2014070300011.library.user.LoginActivity"));
                        startActivity(intent);
                        ActivityAnimator.animateLogin(DealSupplyDetailActivity.this);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    if (detailPresenter.getDetail().getIsFavourites().equals("1")) {
                        // 已收藏，取消收藏
                        favouriteHelper.removeFavourite(productId);
                    } else {
                        // 未收藏，收藏
                        favouriteHelper.addFavourite(productId, 3);
                    }
                }
            }
        });
        return true;
    }

    @Override
    protected boolean showLeftButton(ImageButton backButton) {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DealSupplyDetailActivity.this.finish();
                ActivityAnimator.animateBack(DealSupplyDetailActivity.this);
            }
        });
        return true;
    }

    @Override
    public void onLoadComplete(int nextStatus) {
        if (nextStatus == 0) {
            setLoading(false);

            DealSupplyDetail data = detailPresenter.getDetail();

            // The spec row appears only for "1"; its label starts as the first spec's unit and
            // changes once the user picks a spec.
            if (detailPresenter.getDetail().getIsStandard().equals("1")) {
                specView.setVisibility(View.VISIBLE);
                specLineView.setVisibility(View.VISIBLE);
                if (detailPresenter.getDetail().getStandardList() != null && detailPresenter.getDetail().getStandardList().size() > 0) {
                    specView.setText("" + detailPresenter.getDetail().getStandardList().get(0).getUnit());
                }
            }

            nameView.setText(data.getProductName());
            priceView.setText(data.getPrice() + "");
            saledNumView.setText(data.getPurchaseNum() + data.getUnit() + "");
            orgPriceView.setText(String.format(getString(R.string.shop_product_org_price), data.getOldPrice()));
            // The strike-through bit is OR-ed into the existing paint flags, so the other flags
            // already set on the original price stay on.
            orgPriceView.getPaint().setFlags(orgPriceView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            summaryView.setText(Html.fromHtml(data.getProductIntro()));

            comNameView.setText(this.getResources().getString(R.string.deal_com_name) + data.getUserName());
            comPhoneView.setText(this.getResources().getString(R.string.deal_contact_phone) + data.getTelphone());

            // The thumbnails and the pager get the same list in the same order, which keeps
            // thumbnail i and page i on one image.
            addThumbnails(detailPresenter.getDetail().getImgList());

            pagerAdapter.setImages(detailPresenter.getDetail().getImgList());
            pagerAdapter.notifyDataSetChanged();

            // Only ever selects the button; status 3 below is the only place it is cleared.
            if (detailPresenter.getDetail().getIsFavourites().equals("1")) {
                getFavorButton().setSelected(true);
            }
        }

        if (nextStatus == 3) {
            // Updates the cached flag so the next favourite click adds instead of removing, then
            // clears the button.
            detailPresenter.getDetail().setIsFavourites("0");
            getFavorButton().setSelected(false);
        }

        if (nextStatus == 4) {
            detailPresenter.getDetail().setIsFavourites("1");
            getFavorButton().setSelected(true);
        }
    }

    @Override
    public void onLoadError(String toastMsg) {
        ToastUtil.show(this, toastMsg);
    }

    private String productId;// 产品ID

    private TextView nameView; // 产品名
    private TextView priceView; // 价格
    private TextView saledNumView; // 最小采购量
    private TextView summaryView; // 简介
    private TextView orgPriceView;

    private TextView comNameView; // 公司名称
    private TextView comPhoneView; // 公司电话

    private Button buyButton;  // 购买按钮

    private DealSupplyDetailPresenter detailPresenter;

    private FavouritePresenter favouriteHelper;

    private HorizontalScrollView scrollView; // 图片相册

    private ImagePagerAdapter pagerAdapter;
    private ViewPager viewPager;
    private LinearLayout imageContainer; // 小图

    private ProductSpec selectedSpec;
    private TextView specView;
    private View specLineView;

    @Override
    public void onClick(View v) {
        // Only spec clicks are handled, and only once a spec list exists. An earlier fragment
        // tagged "dialog" is removed in the same transaction, and the back-stack entry lets Back
        // close the new dialog.
        if (v == specView && detailPresenter.getDetail().getStandardList() != null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
            if (prev != null) {
                ft.remove(prev);
            }
            ft.addToBackStack(null);
            SpecDialogFragment fragment = new SpecDialogFragment(detailPresenter.getDetail().getStandardList(), "");
            fragment.show(ft, "dialog");
        }
    }

    @Override
    public void onSpecSelected(String id) {
        for (ProductSpec spec : detailPresenter.getDetail().getStandardList()) {
            if (spec.getId().equals(id)) {
                selectedSpec = spec;
                specView.setText(spec.getUnit() + ":" + spec.getStandard());
                orgPriceView.setText(String.format(getString(R.string.shop_product_org_price), spec.getOldPrice()));
                priceView.setText("" + spec.getPrice());
                break;
            }
        }
    }
}
