/*
 * Shows one buy request (a purchase demand) and lets the user answer it with a supply offer or
 * toggle it as a favourite. onCreate reads the product id from the launching intent, starts the
 * load through DealBuyDetailPresenter and then binds the views. Results come back through this
 * activity's DataCallback methods: status 0 fills the views from the presenter's detail. The
 * lazily created FavouritePresenter reports to the same onLoadComplete, where statuses 3 and 4
 * update the cached favourite flag. The click handlers read whatever detail the presenter holds at
 * click time, so they rely on the load having finished.
 */
package com.zx.baiyuelvyou2014070300011.library.deal;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zx.baiyuelvyou2014070300011.R;
import com.zx.baiyuelvyou2014070300011.application.AppState;
import com.zx.baiyuelvyou2014070300011.base.core.MyActivity;
import com.zx.baiyuelvyou2014070300011.entity.DealBuyDetail;

import unnamed.ActivityAnimator;
import unnamed.BackButtonUtil;
import unnamed.DataCallback;
import unnamed.DealBuyDetailPresenter;
import unnamed.FavouritePresenter;
import unnamed.StringUtil;
import unnamed.ToastUtil;

public class DealBuyDetailActivity extends MyActivity implements DataCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.deal_buy_detail);

        productId = this.getIntent().getStringExtra("");
        // Turned off only in onLoadComplete with status 0; onLoadError just toasts and leaves the
        // loading state as it is.
        setLoading(true);
        detailPresenter = new DealBuyDetailPresenter(this);
        detailPresenter.loadDetail(productId);

        initViews();
    }

    /**
     * Caches every text view that onLoadComplete writes to, and wires the phone and supply clicks,
     * which both read the presenter's detail.
     */
    private void initViews() {
        nameView = (TextView) this.findViewById(R.id.deal_buy_detail_name);
        categoryView = (TextView) this.findViewById(R.id.deal_buy_detail_category);
        priceView = (TextView) this.findViewById(R.id.deal_buy_detail_price);
        saledNumView = (TextView) this.findViewById(R.id.deal_buy_detail_saledNum);
        summaryView = (TextView) this.findViewById(R.id.deal_buy_detail_summary);

        linkManView = (TextView) this.findViewById(R.id.deal_buy_detail_linkMan);
        phoneView = (TextView) this.findViewById(R.id.deal_buy_detail_phone);
        emailView = (TextView) this.findViewById(R.id.deal_buy_detail_email);
        addrView = (TextView) this.findViewById(R.id.deal_buy_detail_addr);

        phoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 拨打手机
                BackButtonUtil.dial(DealBuyDetailActivity.this, detailPresenter.getDetail().getLinkMobile());
            }
        });

        supplyButton = (Button) this.findViewById(R.id.deal_buy_detail_btn_supply);
        supplyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing user object and a user without an id both count as not logged in;
                // LoginActivity is looked up by class name, and if that lookup fails the stack
                // trace is printed and nothing else happens.
                if (AppState.getInstance().user == null || AppState.getInstance().user.getUserId() == null) {
                    // 未登录，跳转登录页
                    Intent intent = null;
                    try {
                        intent = new Intent(DealBuyDetailActivity.this, Class.forName("com.zx.baiyuelvyou2014070300011.library.user.LoginActivity"));
                        startActivity(intent);
                        ActivityAnimator.animateLogin(DealBuyDetailActivity.this);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {

                    // A logged-in user whose login state is exactly "1" gets a refusal toast; any
                    // other state, including an empty one, goes on to the supply form.
                    if ((AppState.getInstance().user != null && !StringUtil.isEmpty(AppState.getInstance().user.getLoginState())) && AppState.getInstance().user.getLoginState().equals("1")) {
                        ToastUtil.show(DealBuyDetailActivity.this, "\u4e2a\u4eba\u7528\u6237\u6ca1\u6709\u6743\u9650\u8d2d\u4e70");
                    } else {
                        Intent intent = new Intent(DealBuyDetailActivity.this, DealBuyToSupplyActivity.class);
                        // DealBuyToSupplyActivity reads "supplyid" and "productName" back out of
                        // these extras to label its form and address the order.
                        intent.putExtra("supplyid", productId);
                        intent.putExtra("", detailPresenter.getDetail().getLinkman());
                        intent.putExtra("productName", detailPresenter.getDetail().getTitle());
                        startActivity(intent);
                    }
                }
            }
        });
    }

    @Override
    protected String getActionBarTitle() {
        return this.getResources().getString(R.string.deal_buy_detail);
    }

    @Override
    protected boolean showFavorButton(ImageView favouriteButton) {
        favouriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Created on the first click and reused afterwards; this activity is passed as the
                // callback, so add and remove results arrive in onLoadComplete.
                if (favouriteHelper == null) {
                    favouriteHelper = new FavouritePresenter(DealBuyDetailActivity.this, DealBuyDetailActivity.this);
                }
                if (AppState.getInstance().user == null || AppState.getInstance().user.getUserId() == null) {
                    // 未登录，跳转登录页
                    Intent intent = null;
                    try {
                        intent = new Intent(DealBuyDetailActivity.this, Class.forName("com.zx.baiyuelvyou2014070300011.library.user.LoginActivity"));
                        startActivity(intent);
                        ActivityAnimator.animateLogin(DealBuyDetailActivity.this);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Decides from the cached flag alone: "1" removes the favourite, and any other
                    // value adds it.
                    if (detailPresenter.getDetail().getIsFavourites().equals("1")) {
                        // 已收藏，取消收藏
                        favouriteHelper.removeFavourite(productId);
                    } else {
                        // 未收藏，收藏
                        favouriteHelper.addFavourite(productId, 4);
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
                DealBuyDetailActivity.this.finish();
                ActivityAnimator.animateBack(DealBuyDetailActivity.this);
            }
        });
        return true;
    }

    @Override
    public void onLoadComplete(int nextStatus) {
        // Each status is tested on its own, so the detail load and both favourite results share
        // this one method.
        if (nextStatus == 0) {
            setLoading(false);

            DealBuyDetail data = detailPresenter.getDetail();

            nameView.setText(data.getTitle());
            categoryView.setText(data.getProductTypeMax());
            priceView.setText(data.getPrice() + "");
            saledNumView.setText(data.getNum() + data.getUnit() + "");
            // The request text is HTML, so Html.fromHtml turns its markup into styled text.
            summaryView.setText(Html.fromHtml(data.getAskContent()));

            // Each contact line is a localized label string followed directly by the value, with
            // no separator added.
            linkManView.setText(this.getResources().getString(R.string.deal_contact_person) + data.getLinkman());
            phoneView.setText(this.getResources().getString(R.string.deal_contact_phone) + data.getLinkMobile());
            emailView.setText(this.getResources().getString(R.string.deal_contact_email) + data.getEmail());
            addrView.setText(this.getResources().getString(R.string.deal_contact_addr) + data.getAddress());

            // Only ever selects the button here and never clears it, so an item that is not a
            // favourite keeps the button's initial state.
            if (detailPresenter.getDetail().getIsFavourites().equals("1")) {
                getFavorButton().setSelected(true);
            }
        }

        if (nextStatus == 3) {
            // Setting the cached flag to "0" makes the next click add the favourite instead of
            // removing it again.
            detailPresenter.getDetail().setIsFavourites("0");
            getFavorButton().setSelected(false);
        }

        if (nextStatus == 4) {
            // The mirror of the case above: with the flag at "1", the next click removes the
            // favourite.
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
    private TextView categoryView; // 分类
    private TextView priceView; // 价格
    private TextView saledNumView; // 最小采购量
    private TextView summaryView; // 简介

    private TextView linkManView; // 联系人
    private TextView phoneView; // 电话
    private TextView emailView; // 邮箱
    private TextView addrView; // 地址

    private Button supplyButton;  // 我要供货按钮

    private FavouritePresenter favouriteHelper;

    private DealBuyDetailPresenter detailPresenter;
}
