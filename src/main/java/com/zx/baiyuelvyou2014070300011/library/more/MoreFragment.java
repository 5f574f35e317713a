/*
 * Builds the "more" screen from two parts: fixed entries (scan, shake, nearby, search, update
 * check, contact, agent join, FAQ) and up to 27 text slots filled in order from the module
 * switches in AppState's appConfig. onCreateView looks up every view and gives the fixed entries
 * the shared clickListener. It then calls addMenuItem once for each enabled module, which fills
 * the next slot and gives it its own listener. That listener starts the target if it is an
 * activity; otherwise it opens HomeIntentActivity with the class name. Scan and shake results
 * return through onActivityResult, and the update check reports back through onLoadComplete and
 * onLoadError.
 */
package com.zx.baiyuelvyou2014070300011.library.more;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.CaptureActivity;
import com.zx.baiyuelvyou2014070300011.R;
import com.zx.baiyuelvyou2014070300011.application.AppState;
import com.zx.baiyuelvyou2014070300011.base.common.ProgressWebViewActivity;
import com.zx.baiyuelvyou2014070300011.base.core.BaseFragment;
import com.zx.baiyuelvyou2014070300011.base.support.update.UpdateDialogHelper;
import com.zx.baiyuelvyou2014070300011.entity.VersionInfo;

import unnamed.ActivityAnimator;
import unnamed.BackButtonUtil;
import unnamed.DataCallback;
import unnamed.Logger;
import unnamed.ToastUtil;
import unnamed.UpdateChecker;

/**
 * 更多
 */
public class MoreFragment extends BaseFragment implements DataCallback {

    /**
     * Fixed entries that are not slots, so addMenuItem never changes their listener.
     */
    private RelativeLayout scanLayout;
    private RelativeLayout shakeLayout;
    private RelativeLayout nearbyLayout;
    private RelativeLayout searchLayout;
    private TextView updateEntry, contactUsEntry, agentJoinEntry, faqEntry,
            versionText, navText5, navText6, navText7, navText8, navText9,
            navText10, navText11, navText12, navText13, navText14, navText15,
            navText16, navText17, navText18, navText19, navText20, navText21,
            navText22, navText23, navText24, navText25, navText26, navText27,
            navText28;

    /**
     * Slots filled by addMenuItem in call order. The length 27 equals the number of addMenuItem
     * call sites in onCreateView, so even with every module switched on the index stays in range.
     * Slots 0 to 2 are the same views as contactUsEntry, agentJoinEntry and faqEntry.
     */
    private TextView[] menuItems = new TextView[27];
    /**
     * Index of the last filled slot; -1 means none, so the first addMenuItem call writes slot 0.
     */
    private int menuIndex = -1;

    /**
     * Replaced on each tap of updateEntry and read in onLoadComplete; it stays null until the
     * first tap, and onLoadComplete checks for that.
     */
    private UpdateChecker updateChecker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Reset on each view creation, so a recreated view refills its slots from 0 instead of
        // continuing after the previous count.
        menuIndex = -1;
        View contentView = inflater.inflate(R.layout.more_fragment, container, false);

        scanLayout = (RelativeLayout) contentView.findViewById(R.id.more_scan_relativelayout);
        shakeLayout = (RelativeLayout) contentView.findViewById(R.id.more_shake_relativelayout);
        nearbyLayout = (RelativeLayout) contentView.findViewById(R.id.more_nearby_relativelayout);
        searchLayout = (RelativeLayout) contentView.findViewById(R.id.more_search_relativelayout);

        updateEntry = (TextView) contentView.findViewById(R.id.textView_1);
        contactUsEntry = (TextView) contentView.findViewById(R.id.textView_2);
        agentJoinEntry = (TextView) contentView.findViewById(R.id.textView_3);
        faqEntry = (TextView) contentView.findViewById(R.id.textView_4);
        versionText = (TextView) contentView.findViewById(R.id.more_version);
        navText5 = (TextView) contentView.findViewById(R.id.textView_5);
        navText6 = (TextView) contentView.findViewById(R.id.textView_6);
        navText7 = (TextView) contentView.findViewById(R.id.textView_7);
        navText8 = (TextView) contentView.findViewById(R.id.textView_8);
        navText9 = (TextView) contentView.findViewById(R.id.textView_9);
        navText10 = (TextView) contentView.findViewById(R.id.textView_10);
        navText11 = (TextView) contentView.findViewById(R.id.textView_11);
        navText12 = (TextView) contentView.findViewById(R.id.textView_12);
        navText13 = (TextView) contentView.findViewById(R.id.textView_13);
        navText14 = (TextView) contentView.findViewById(R.id.textView_14);
        navText15 = (TextView) contentView.findViewById(R.id.textView_15);
        navText16 = (TextView) contentView.findViewById(R.id.textView_16);
        navText17 = (TextView) contentView.findViewById(R.id.textView_17);
        navText18 = (TextView) contentView.findViewById(R.id.textView_18);
        navText19 = (TextView) contentView.findViewById(R.id.textView_19);
        navText20 = (TextView) contentView.findViewById(R.id.textView_20);
        navText21 = (TextView) contentView.findViewById(R.id.textView_21);
        navText22 = (TextView) contentView.findViewById(R.id.textView_22);
        navText23 = (TextView) contentView.findViewById(R.id.textView_23);
        navText24 = (TextView) contentView.findViewById(R.id.textView_24);
        navText25 = (TextView) contentView.findViewById(R.id.textView_25);
        navText26 = (TextView) contentView.findViewById(R.id.textView_26);
        navText27 = (TextView) contentView.findViewById(R.id.textView_27);
        navText28 = (TextView) contentView.findViewById(R.id.textView_28);

        // The shown text is this fixed label followed by the string the c() call returns.
        versionText.setText("当前版本：" + com.beanu.arad.a.a.a_3.c());

        // One shared listener serves all fixed entries; it tells them apart by comparing the
        // clicked view with these fields.
        scanLayout.setOnClickListener(clickListener);
        shakeLayout.setOnClickListener(clickListener);
        nearbyLayout.setOnClickListener(clickListener);
        searchLayout.setOnClickListener(clickListener);

        // These listeners last only until addMenuItem reaches the same view, because
        // contactUsEntry, agentJoinEntry and faqEntry are slots 0 to 2 and setOnClickListener
        // replaces the earlier listener. For example, with only agent join and help enabled, slot
        // 0 (contactUsEntry) becomes the agent join item and slot 1 becomes the help item, while
        // faqEntry keeps clickListener. updateEntry is not a slot and always keeps it.
        updateEntry.setOnClickListener(clickListener);
        agentJoinEntry.setOnClickListener(clickListener);
        faqEntry.setOnClickListener(clickListener);
        contactUsEntry.setOnClickListener(clickListener);

        // This order decides which view each addMenuItem call fills: the nth enabled module lands
        // in menuItems[n-1].
        menuItems[0] = contactUsEntry;
        menuItems[1] = agentJoinEntry;
        menuItems[2] = faqEntry;
        menuItems[3] = navText5;
        menuItems[4] = navText6;
        menuItems[5] = navText7;
        menuItems[6] = navText8;
        menuItems[7] = navText9;
        menuItems[8] = navText10;
        menuItems[9] = navText11;
        menuItems[10] = navText12;
        menuItems[11] = navText13;
        menuItems[12] = navText14;
        menuItems[13] = navText15;
        menuItems[14] = navText16;
        menuItems[15] = navText17;
        menuItems[16] = navText18;
        menuItems[17] = navText19;
        menuItems[18] = navText20;
        menuItems[19] = navText21;
        menuItems[20] = navText22;
        menuItems[21] = navText23;
        menuItems[22] = navText24;
        menuItems[23] = navText25;
        menuItems[24] = navText26;
        menuItems[25] = navText27;
        menuItems[26] = navText28;

        //初始化菜单内容
        if (AppState.getInstance().appConfig.isModule_contact_us()) {
            addMenuItem(getString(R.string.nav_indexAA),
                    MoreContactUsActivity.class, R.drawable.more_icon_aa);
        }

        if (AppState.getInstance().appConfig.isModule_agent_join()) {
            // MoreAgentActivity is an Activity, so its slot starts it directly.
            addMenuItem(getString(R.string.nav_indexP), MoreAgentActivity.class,
                    R.drawable.more_icon_p);
        }

        if (AppState.getInstance().appConfig.isModule_help()) {
            // FaqFragment is not an Activity, so its slot opens HomeIntentActivity with the class
            // name instead.
            addMenuItem(getString(R.string.nav_indexO), FaqFragment.class,
                    R.drawable.more_icon_o);
        }

        // The modules below are loaded by their class names; each opens its own screen.
        if (AppState.getInstance().appConfig.isModule_shop()) {
            try {
                // Class.forName is evaluated before addMenuItem is entered. If the class cannot be
                // found, the exception skips the call and menuIndex does not advance, so the item
                // is absent and the next module takes the slot.
                addMenuItem(getString(R.string.nav_indexA),
                        Class.forName("com.zx.baiyuelvyou2014070300011.library.shop.ShopFragment"), R.drawable.more_icon_a);
            } catch (ClassNotFoundException e) {
                // Printing the stack trace is the only handling; onCreateView carries on with the
                // remaining modules.
                e.printStackTrace();
            }
        }

        if (AppState.getInstance().appConfig.isModule_enterprise()) {
            try {
                addMenuItem(getString(R.string.nav_indexB),
                        Class.forName("com.zx.baiyuelvyou2014070300011.library.enterprise.EnterpriseTabFragment"),
                        R.drawable.more_icon_b);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }

        if (AppState.getInstance().appConfig.isModule_deal()) {
            try {
                addMenuItem(getString(R.string.nav_indexC),
                        Class.forName("com.zx.baiyuelvyou2014070300011.library.deal.DealTabFragment"), R.drawable.more_icon_c);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            
        }
        if (AppState.getInstance().appConfig.isModule_user()) {
            try {
                addMenuItem(getString(R.string.nav_indexD),
                        Class.forName("com.zx.baiyuelvyou2014070300011.library.user.UserTabFragment"), R.drawable.more_icon_d);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        if (AppState.getInstance().appConfig.isModule_news()) {
            try {
                addMenuItem(getString(R.string.nav_indexF),
                        Class.forName("com.zx.baiyuelvyou2014070300011.library.news.NewsTabFragment"), R.drawable.more_icon_f);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }

        if (AppState.getInstance().appConfig.isModule_shopC()) {
            try {
                // Classes in the unnamed package are looked up by name the same way; the catch
                // handles any name that does not resolve.
                addMenuItem(getString(R.string.nav_indexG),
                        Class.forName("unnamed.ShopHomeFragment"), R.drawable.more_icon_g);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }

        if (AppState.getInstance().appConfig.isModule_shopD()) {
            try {
                addMenuItem(getString(R.string.nav_indexH),
                        Class.forName("unnamed.ShopCategoryFragment"), R.drawable.more_icon_h);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }

        if (AppState.getInstance().appConfig.isModule_enterprise_yellowpage()) {
            try {
                addMenuItem(getString(R.string.nav_indexI),
                        Class.forName("com.zx.baiyuelvyou2014070300011.library.enterprise.EnterpriseListFragment"),
                        R.drawable.more_icon_i);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }

        if (AppState.getInstance().appConfig.isModule_product()) {
            try {
                // The same SupplyListFragment class also backs the deal_supply item below; each
                // item has its own label and icon.
                addMenuItem(getString(R.string.nav_indexJ),
                        Class.forName("com.zx.baiyuelvyou2014070300011.library.deal.SupplyListFragment"), R.drawable.more_icon_j);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }

        if (AppState.getInstance().appConfig.isModule_department()) {
            try {
                addMenuItem(getString(R.string.nav_indexQ),
                        Class.forName("com.zx.baiyuelvyou2014070300011.base.model.department.DepartmentFragment"),
                        R.drawable.more_icon_q);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }

        if (AppState.getInstance().appConfig.isModule_imagecollection()) {
            try {
                addMenuItem(getString(R.string.nav_indexR),
                        Class.forName("unnamed.ImageCollectionFragment"), R.drawable.more_icon_r);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }

        if (AppState.getInstance().appConfig.isModule_imgtextcollection()) {
            try {
                addMenuItem(getString(R.string.nav_indexS),
                        Class.forName("com.zx.baiyuelvyou2014070300011.base.model.imgtextcollection.ImgTextListFragment"),
                        R.drawable.more_icon_s);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }

        if (AppState.getInstance().appConfig.isModule_deal_supply()) {
            try {
                // Same class as the product item above; if both switches are on, two slots open
                // the same screen.
                addMenuItem(getString(R.string.nav_indexT),
                        Class.forName("com.zx.baiyuelvyou2014070300011.library.deal.SupplyListFragment"), R.drawable.more_icon_t);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }

        if (AppState.getInstance().appConfig.isModule_deal_buy()) {
            try {
                addMenuItem(getString(R.string.nav_indexU),
                        Class.forName("com.zx.baiyuelvyou2014070300011.library.deal.BuyGoodsFragment"), R.drawable.more_icon_u);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }

        if (AppState.getInstance().appConfig.isModule_my_position()) {
            try {
                addMenuItem(getString(R.string.nav_indexV),
                        Class.forName("com.zx.baiyuelvyou2014070300011.base.model.myposition.MyPositionFragment"),
                        R.drawable.more_icon_v);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }

        if (AppState.getInstance().appConfig.isModule_join_us()) {
            try {
                addMenuItem(getString(R.string.nav_indexW),
                        Class.forName("com.zx.baiyuelvyou2014070300011.base.model.joinus.JoinUsFragment"),
                        R.drawable.more_icon_w);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }

        if (AppState.getInstance().appConfig.isModule_enterprise_culture()) {
            try {
                addMenuItem(getString(R.string.nav_indexX),
                        Class.forName("unnamed.CultureWebFragment"), R.drawable.more_icon_x);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
         
        if (AppState.getInstance().appConfig.isModule_offcial_website()) {
            try {
                addMenuItem(getString(R.string.nav_indexY),
                        Class.forName("unnamed.OfficialSiteFragment"), R.drawable.more_icon_y);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
         
        if (AppState.getInstance().appConfig.isModule_onekey_dail()) {
            try {
                addMenuItem(getString(R.string.nav_indexZ),
                        Class.forName("unnamed.DialFragment"), R.drawable.more_icon_z);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
         
        if (AppState.getInstance().appConfig.isModule_weather()) {
            try {
                addMenuItem(getString(R.string.nav_indexAB),
                        Class.forName("unnamed.CustomPageFragment"), R.drawable.more_icon_ab);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        
        if (AppState.getInstance().appConfig.isModule_shopB()) {
            try {
                addMenuItem(getString(R.string.nav_indexAC),
                        Class.forName("unnamed.ShopIndexFragment"), R.drawable.more_icon_ac);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        if (AppState.getInstance().appConfig.isModule_video()) {
            try {
                addMenuItem(getString(R.string.nav_indexAD),
                        Class.forName("com.zx.baiyuelvyou2014070300011.library.video.VideoListFragment"), R.drawable.more_icon_ad);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }

        if (AppState.getInstance().appConfig.isModule_cart()) {
            try {
                addMenuItem(getString(R.string.nav_indexAE),
                        Class.forName("com.zx.baiyuelvyou2014070300011.library.cart.ShoppingCartFragment"), R.drawable.more_icon_ae);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }

        if (AppState.getInstance().appConfig.isModule_vote()) {
            try {
                addMenuItem(getString(R.string.nav_indexAG),
                        Class.forName("com.zx.baiyuelvyou2014070300011.library.vote.VoteFragment"), R.drawable.more_icon_ag);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        // By this point menuIndex + 1 slots are filled. Slots beyond that are left as the layout
        // defines them.
        return contentView;
    }

    /**
     * Fills the next free slot with a label, a top icon and a click action, and makes it visible.
     * It must be called fewer than 28 times after menuIndex is reset, or the index runs past
     * menuItems. Each listener captures its own cls, so every slot keeps its own target.
     */
    private void addMenuItem(String navName, final Class<?> cls, int icon) {
        menuIndex++;
        menuItems[menuIndex].setText(navName);
        menuItems[menuIndex].setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The branch depends on the type. An Activity subclass such as
                // MoreContactUsActivity is started directly. Any other class, such as FaqFragment
                // or a class loaded by name, is passed by name to HomeIntentActivity.
                if (Activity.class.isAssignableFrom(cls)) {
                    Intent intent = new Intent(getActivity(), cls);
                    startActivity(intent);
                    ActivityAnimator.playEnterAnimation(getActivity());
                } else {
                    Intent intent = new Intent(getActivity(),
                            HomeIntentActivity.class);
                    // getName gives the fully qualified binary name, for example
                    // com.zx.baiyuelvyou2014070300011.library.news.NewsTabFragment for the news
                    // item.
                    intent.putExtra("className", cls.getName());
                    startActivity(intent);
                    ActivityAnimator.playEnterAnimation(getActivity());
                }
            }
        });
        // Slots start hidden by the layout; only filled slots are made visible here, so
        // unused ones keep their layout state.
        menuItems[menuIndex].setVisibility(View.VISIBLE);
        // The icon is the second of the left, top, right and bottom drawables, so it sits above
        // the text at its intrinsic size.
        menuItems[menuIndex].setCompoundDrawablesWithIntrinsicBounds(null,
                getResources().getDrawable(icon), null, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.log("");
        // requestCode is not read, so an OK result from the scan screen (100) and from the shake
        // screen (0) are treated alike: the result's extras are copied into a new intent for
        // MoreMessageShowActivity. Any other result code does nothing, for example when the user
        // backs out of the scan.
        if (resultCode == Activity.RESULT_OK) {
            Intent intent = new Intent(this.getActivity(),
                    MoreMessageShowActivity.class);
            intent.putExtras(data.getExtras());
            startActivity(intent);
        }
    }

    /**
     * Used only by the fixed entries set up in onCreateView. The if blocks are independent, but a
     * click matches at most one of them, since each field names a different view.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // 扫描
            if (v == scanLayout) {
                Intent intent = new Intent(MoreFragment.this.getActivity(), CaptureActivity.class);
                // Started for a result so the scanned data comes back through onActivityResult.
                startActivityForResult(intent, 100);
            }

            // 摇一摇
            if (v == shakeLayout) {
                Intent intent = new Intent(MoreFragment.this.getActivity(), MoreShakeActivity.class);
                // Also started for a result, with request code 0; its result takes the same path
                // in onActivityResult as a scan.
                startActivityForResult(intent, 0);
            }

            if (v == agentJoinEntry) {
                Intent intent = new Intent(MoreFragment.this.getActivity(), MoreAgentActivity.class);
                startActivity(intent);
                // An enter animation plays after this start, as it does in the slot listeners; the
                // search, nearby, FAQ and contact branches here start without one.
                ActivityAnimator.playEnterAnimation(getActivity());
            }

            if (v == searchLayout) {
                Intent intent = new Intent(MoreFragment.this.getActivity(), MoreSearchActivity.class);
                startActivity(intent);
            }

            if (v == updateEntry) {
                // A new checker per tap; onLoadComplete reads the most recent one, so an earlier
                // check's result reports the latest checker's version info.
                updateChecker = new UpdateChecker(MoreFragment.this);
                updateChecker.checkUpdate();
            }

            if (v == nearbyLayout) {
                Intent intent = new Intent(MoreFragment.this.getActivity(), MoreNearbyActivity.class);
                startActivity(intent);
            }

            if (v == faqEntry) {
                Intent intent = new Intent(MoreFragment.this.getActivity(), ProgressWebViewActivity.class);
                // Opens the same FAQ address that FaqFragment builds, in ProgressWebViewActivity
                // through the "url" extra. This branch runs only while faqEntry still has
                // clickListener, that is, when addMenuItem filled fewer than three slots.
                intent.putExtra("url", "http://app.example/mobile.do?act=sysConfigView&content=content&alias=FAQ&subsiteCode=" + AppState.getInstance().subsiteCode);
                startActivity(intent);
            }

            if (v == contactUsEntry) {
                // Reached only if addMenuItem filled no slot, since any filled slot 0 replaces
                // this listener.
                Intent intent = new Intent(MoreFragment.this.getActivity(), MoreContactUsActivity.class);
                startActivity(intent);
            }

        }
    };

    @Override
    protected String getActionBarTitle() {
        // Title for the action bar, read from the nav_indexE string resource.
        return super.getResources().getString(R.string.nav_indexE);
    }

    @Override
    public void onLoadComplete(int type) {
        // The callback can arrive after the user has left the screen. Returning when the fragment
        // is not resumed keeps the dialog from opening over a fragment that is not in the
        // foreground.
        if (!isResumed()) {
            return;
        }
        // Only type 0 is handled, and it shows the update dialog. Any other type falls through the
        // switch and is ignored.
        switch (type) {
            case 0:
                if (updateChecker != null) {
                    // Reads the version info from the most recently created checker; the null
                    // check covers a callback that arrives before any tap on updateEntry.
                    VersionInfo versionInfo = updateChecker.getVersionInfo();
                    UpdateDialogHelper.show(getActivity(), getFragmentManager(),
                            versionInfo, true);
                }
                break;
        }
    }

    @Override
    public void onLoadError(String msg) {
        // Same resume guard as onLoadComplete, here so that no toast appears for a screen that is
        // not showing.
        if (!isResumed()) {
            return;
        }
        ToastUtil.show(getActivity(), msg);
    }
    @Override
    protected boolean showLeftButton(ImageButton button) {
        // Returns true only when BackButtonUtil reports that back is enabled, after wiring the
        // button to the activity's back handling; otherwise the button gets no listener and false
        // is returned.
        if (BackButtonUtil.isBackEnabled()) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().onBackPressed();
                }
            });
            return true;
        }
        return false;
    }
}
