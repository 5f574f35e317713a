/*
 * Shows one company's details and lets a logged-in user add it to or remove it from favourites.
 * The company id from the "companyID" extra drives both the detail load and the favourite calls.
 * Both presenters report to the same onLoadComplete, which tells the results apart by status: 0
 * fills the views, and 3 and 4 flip the local favourite flag and the button. The phone and
 * favourite taps read the loaded Enterprise, so they depend on the detail having arrived.
 */
package com.zx.baiyuelvyou2014070300011.library.enterprise;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zx.baiyuelvyou2014070300011.R;
import com.zx.baiyuelvyou2014070300011.application.AppState;
import com.zx.baiyuelvyou2014070300011.base.core.MyActivity;
import com.zx.baiyuelvyou2014070300011.entity.Enterprise;

import unnamed.ActivityAnimator;
import unnamed.BackButtonUtil;
import unnamed.DataCallback;
import unnamed.EnterpriseDetailPresenter;
import unnamed.FavouritePresenter;
import unnamed.ToastUtil;

/**
 * 企业详情：名称、标志、简介、联系人、电话（拨打）和地址，可收藏（类型 5）
 */
public class EnterpriseDetailActivity extends MyActivity implements DataCallback {

    /**
     * Kept in a field because the favourite calls need the id after onCreate has returned.
     */
    private String companyId;

    private ImageView logoView;
    private TextView nameView;
    private TextView introView;
    private TextView linkManView;
    private TextView phoneView;
    private TextView addressView;

    private EnterpriseDetailPresenter detailPresenter;
    /**
     * Created on the first favourite tap and reused after that; it reports its results to this
     * activity.
     */
    private FavouritePresenter favouriteHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.enterprise_detail_activity);

        logoView = (ImageView) findViewById(R.id.enterprise_detail_logo);
        nameView = (TextView) findViewById(R.id.enterprise_detail_name);
        introView = (TextView) findViewById(R.id.enterprise_detail_intro);
        linkManView = (TextView) findViewById(R.id.enterprise_detail_linkman);
        phoneView = (TextView) findViewById(R.id.enterprise_detail_phone);
        addressView = (TextView) findViewById(R.id.enterprise_detail_address);
        // Tapping the phone dials the loaded company's phone number.
        phoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 拨打电话
                BackButtonUtil.dial(EnterpriseDetailActivity.this, detailPresenter.getEnterprise().getPhone());
            }
        });

        companyId = getIntent().getStringExtra("companyID");
        // The loading state is cleared in either callback.
        setLoading(true);
        detailPresenter = new EnterpriseDetailPresenter(this);
        detailPresenter.loadDetail(companyId);
    }

    @Override
    protected String getActionBarTitle() {
        return getString(R.string.enterprise_detail);
    }

    @Override
    protected boolean showLeftButton(ImageButton backButton) {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EnterpriseDetailActivity.this.onBackPressed();
            }
        });
        return true;
    }

    @Override
    protected boolean showFavorButton(ImageView favouriteButton) {
        favouriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (favouriteHelper == null) {
                    favouriteHelper = new FavouritePresenter(EnterpriseDetailActivity.this, EnterpriseDetailActivity.this);
                }
                // With no user id, the tap opens the login screen by class name and changes no
                // favourite.
                if (AppState.getInstance().user.getUserId() == null) {
                    // 未登录
                    try {
                        startActivity(new Intent(EnterpriseDetailActivity.this, Class.forName("com.zx.baiyuelvyou2014070300011.library.user.LoginActivity")));
                        ActivityAnimator.animateLogin(EnterpriseDetailActivity.this);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                } else if (detailPresenter.getEnterprise().getIsFavourites().equals("1")) {
                    // If the company is already a favourite ("1"), this tap removes it; any other
                    // value adds it with type 5. The flag and the button change only when status 3
                    // or 4 comes back, not here.
                    favouriteHelper.removeFavourite(companyId);
                } else {
                    favouriteHelper.addFavourite(companyId, 5);
                }
            }
        });
        return true;
    }

    @Override
    public void onLoadComplete(int status) {
        // The loading state is cleared for every status, including statuses that none of the
        // branches below handle.
        setLoading(false);
        // Status 0 is the detail load: each view is filled from the Enterprise, and the button's
        // selected state follows isFavourites.
        if (status == 0) {
            Enterprise company = detailPresenter.getEnterprise();
            com.beanu.arad.a.d.a(company.getPhoto(), logoView, R.drawable.icon_default);
            nameView.setText(company.getCompanyName());
            // The intro is HTML, so it is shown as styled text rather than raw markup.
            introView.setText(Html.fromHtml(company.getCompanyIntro()));
            // Each contact line is a label string resource followed by the value.
            linkManView.setText(getString(R.string.enterprise_linkman) + company.getLinkMan());
            phoneView.setText(getString(R.string.enterprise_phone) + company.getPhone());
            addressView.setText(getString(R.string.enterprise_address) + company.getAddress());
            getFavorButton().setSelected(company.getIsFavourites().equals("1"));
        } else if (status == 3) {// 取消收藏
            // The local flag is updated as well, so the next tap picks the opposite action without
            // reloading the detail.
            detailPresenter.getEnterprise().setIsFavourites("0");
            getFavorButton().setSelected(false);
        } else if (status == 4) {// 收藏
            detailPresenter.getEnterprise().setIsFavourites("1");
            getFavorButton().setSelected(true);
        }
    }

    @Override
    public void onLoadError(String message) {
        setLoading(false);
        ToastUtil.show(this, message);
    }
}
