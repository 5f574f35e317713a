/*
 * Shows the company contact page. A ContactInfoLoader fetches a list of name/value items, and the
 * DataCallback methods of this activity receive the result. onLoadComplete copies the first seven
 * items, by position, into paired title and value views. It then parses the map coordinates from
 * the items named "mapx" and "mapy" into fields. The map button reads those fields to open
 * MoreContactUsMapActivity. The mobile row and the service button dial the mobile number, and the
 * business button dials the phone number, each taken from the text now on screen. Until a load
 * completes, the coordinates stay 0 and the phone views hold only their layout text.
 */
package com.zx.baiyuelvyou2014070300011.library.more;

import android.content.Intent;
import android.os.Bundle;
import android.text.util.Linkify;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zx.baiyuelvyou2014070300011.R;
import com.zx.baiyuelvyou2014070300011.base.core.MyActivity;
import com.zx.baiyuelvyou2014070300011.entity.MoreContactUsItem;

import java.util.List;

import unnamed.AppSettings;
import unnamed.BackButtonUtil;
import unnamed.ContactInfoLoader;
import unnamed.DataCallback;
import unnamed.ToastUtil;

public class MoreContactUsActivity extends MyActivity implements DataCallback {

    private TextView nameView;
    private TextView nameTitleView;
    private TextView mobileView;
    private TextView mobileTitleView;
    private TextView phoneView;
    private TextView phoneTitleView;
    private TextView websiteView;
    private TextView websiteTitleView;
    private TextView emailTitleView;
    private TextView emailView;
    private TextView faxView;
    private TextView faxTitleView;
    private TextView addressView;
    private TextView addressTitleView;

    private Button mapButton;
    /**
     * Longitude and latitude are filled in onLoadComplete and stay 0 until parsing succeeds; the
     * map click treats 0 as no location.
     */
    private double longitude;
    private double latitude;

    private RelativeLayout toServerButton;
    private RelativeLayout toBusinessButton;

    private ContactInfoLoader presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.more_contact_us_activity);
        presenter = new ContactInfoLoader(this);

        // The indicator turns on before the load starts and is turned off in both callbacks.
        setLoading(true);
        presenter.load();
        initViews();
    }

    private void initViews() {
        nameView = (TextView) findViewById(R.id.index_home_aboutus_name);
        nameTitleView = (TextView) findViewById(R.id.index_home_aboutus_name_title);
        mobileView = (TextView) findViewById(R.id.index_home_aboutus_mobile);
        mobileTitleView = (TextView) findViewById(R.id.index_home_aboutus_mobile_title);
        phoneView = (TextView) findViewById(R.id.index_home_aboutus_phone);
        phoneTitleView = (TextView) findViewById(R.id.index_home_aboutus_phone_title);
        websiteView = (TextView) findViewById(R.id.index_home_about_website);
        websiteTitleView = (TextView) findViewById(R.id.index_home_about_website_title);
        emailView = (TextView) findViewById(R.id.index_home_aboutus_email);
        // The email view turns email addresses in its text into links by itself, so a tap can
        // reach a mail app without code in the click listener.
        emailView.setAutoLinkMask(Linkify.EMAIL_ADDRESSES);
        emailTitleView = (TextView) findViewById(R.id.index_home_aboutus_email_title);
        faxView = (TextView) findViewById(R.id.index_home_aboutus_fax);
        faxTitleView = (TextView) findViewById(R.id.index_home_aboutus_fax_title);
        addressView = (TextView) findViewById(R.id.index_home_aboutus_address);
        addressTitleView = (TextView) findViewById(R.id.index_home_aboutus_address_title);
        mapButton = (Button) findViewById(R.id.index_home_aboutus_map);
        toServerButton = (RelativeLayout) findViewById(R.id.index_home_aboutus_toserver);
        toBusinessButton = (RelativeLayout) findViewById(R.id.index_home_aboutus_tobusness);

        // One listener serves every clickable view and chooses the action by view id.
        View.OnClickListener clickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.index_home_aboutus_map) {
                    // A coordinate of exactly 0 on either axis counts as missing, so a location on
                    // the equator or the prime meridian would also show the no-location toast.
                    if (longitude != 0 && latitude != 0) {

                        Intent intent = new Intent(MoreContactUsActivity.this,
                                MoreContactUsMapActivity.class);
                        intent.putExtra("latitude", latitude);
                        intent.putExtra("longitude", longitude);
                        // The company name sent to the map is the text already shown in the name
                        // row, which becomes the label of the map popup.
                        intent.putExtra("company", nameView.getText().toString());
                        startActivity(intent);
                    } else {
                        ToastUtil.show(MoreContactUsActivity.this, "没有位置信息");
                    }
                } else if (id == R.id.index_home_aboutus_toserver || id == R.id.index_home_aboutus_mobile) {

                    if (mobileView.getText() != null) {
                        // 点击拨打电话
                        BackButtonUtil.dial(MoreContactUsActivity.this, mobileView.getText()
                                .toString());
                    }
                } else if (id == R.id.index_home_aboutus_tobusness) {

                    if (phoneView.getText() != null) {
                        // 点击拨打电话
                        BackButtonUtil.dial(MoreContactUsActivity.this, phoneView.getText()
                                .toString());
                    }
                } else if (id == R.id.index_home_aboutus_email) {
                    // 邮箱

                }
            }
        };

        mapButton.setOnClickListener(clickListener);
        mobileView.setOnClickListener(clickListener);
        toServerButton.setOnClickListener(clickListener);
        toBusinessButton.setOnClickListener(clickListener);
        emailView.setOnClickListener(clickListener);
    }

    /**
     * Scans the list in order and returns the value of the first item whose name equals the key,
     * or an empty string when no item matches or the list is empty.
     */
    private String findValue(List<MoreContactUsItem> ItemList, String key) {
        for (MoreContactUsItem item : ItemList) {
            if (item.getName().equals(key)) {
                return item.getValue();
            }
        }

        return "";
    }

    @Override
    public void onLoadComplete(int type) {
        setLoading(false);
        switch (type) {
            case 0:

                // The layout rows are bound by position: items 0 to 6 are taken as name, mobile,
                // phone, email, fax, website and address, whatever their names say.
                List<MoreContactUsItem> ItemList = presenter.getItems();
                if (ItemList != null) {
                    // With fewer than seven items, get throws IndexOutOfBoundsException after the
                    // rows before it are filled. For example, five items fill name through fax,
                    // then fail at index 5, leaving website, address and the coordinates unset.
                    try {
                        nameTitleView.setText(ItemList.get(0).getName() + ":");
                        nameView.setText(ItemList.get(0).getValue());
                        mobileTitleView.setText(ItemList.get(1).getName() + ":");
                        mobileView.setText(ItemList.get(1).getValue());
                        phoneTitleView.setText(ItemList.get(2).getName() + ":");
                        phoneView.setText(ItemList.get(2).getValue());
                        emailTitleView.setText(ItemList.get(3).getName() + ":");

                        emailView.setText(ItemList.get(3).getValue());

                        faxTitleView.setText(ItemList.get(4).getName() + ":");
                        faxView.setText(ItemList.get(4).getValue());
                        websiteTitleView.setText(ItemList.get(5).getName() + ":");
                        websiteView.setText(ItemList.get(5).getValue());
                        addressTitleView.setText(ItemList.get(6).getName() + ":");
                        addressView.setText(ItemList.get(6).getValue());
                        // When "mapx" or "mapy" is missing, findValue returns "" and parseDouble
                        // throws NumberFormatException, caught below. If "mapx" parses but "mapy"
                        // does not, longitude is set but latitude stays 0, and the map button
                        // still reports no location.
                        longitude = Double.parseDouble(findValue(ItemList, "mapx"));
                        latitude = Double.parseDouble(findValue(ItemList, "mapy"));

                    } catch (Exception e) {
                        // Incomplete data is logged only when AppSettings.debugLog is on;
                        // otherwise the page shows whatever rows were filled, with no message.
                        if (AppSettings.debugLog) {
                            Log.e("error", "服务端，联系我们 信息不全");
                        }
                    }

                }

                break;
        }
    }

    @Override
    public void onLoadError(String errorInfo) {
        setLoading(false);
        ToastUtil.show(this, errorInfo);
    }

    @Override
    protected String getActionBarTitle() {
        return "联系我们";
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
