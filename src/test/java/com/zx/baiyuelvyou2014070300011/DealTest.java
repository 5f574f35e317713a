/*
 * Robolectric tests for the trade screens: the tab page, the supply and demand lists with their
 * banners, both detail screens, favourites, buying a supply and offering to supply a demand. Every
 * test starts logged in as a personal member. Some tests switch to a company account partway
 * through, because buying and offering are refused to personal members. Helpers either open a
 * detail by id and wait until its fields are filled, or replay the last started intent into a new
 * activity of the expected class. Results are checked through screen text, toasts, started intents
 * and the records the test backend stores.
 */
package com.zx.baiyuelvyou2014070300011;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.zx.baiyuelvyou2014070300011.application.AppState;
import com.zx.baiyuelvyou2014070300011.base.common.BuyProductActivity;
import com.zx.baiyuelvyou2014070300011.base.core.MyActivity;
import com.zx.baiyuelvyou2014070300011.entity.DealImg;
import com.zx.baiyuelvyou2014070300011.library.deal.AdvImageFragment;
import com.zx.baiyuelvyou2014070300011.library.deal.BuyGoodsFragment;
import com.zx.baiyuelvyou2014070300011.library.deal.DealBuyDetailActivity;
import com.zx.baiyuelvyou2014070300011.library.deal.DealBuyToSupplyActivity;
import com.zx.baiyuelvyou2014070300011.library.deal.DealSupplyDetailActivity;
import com.zx.baiyuelvyou2014070300011.library.deal.DealTabFragment;
import com.zx.baiyuelvyou2014070300011.library.deal.SupplyListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import unnamed.JsonParser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DealTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startBackend();
        // The personal member's user id is the 101 that the favourite record check expects.
        TestSupport.logIn("zhangsan");
    }

    @After
    public void finishRequests() throws Exception {
        TestSupport.finishRequests();
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        // Takes the last intent the screen started, checks its target class and builds that
        // activity from it so the extras carry over. If no intent was started, this fails with a
        // NullPointerException.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void tap(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Each text is checked separately, with the whole screen text in the failure message, so a
     * failure shows what was on screen.
     */
    private static void assertShows(Activity activity, String... texts) {
        String shown = TestSupport.texts(activity);
        for (String s : texts) {
            assertTrue(s + " in " + shown, shown.contains(s));
        }
    }

    private static DealSupplyDetailActivity supply(String id) throws Exception {
        Intent intent = new Intent().putExtra("", id);
        DealSupplyDetailActivity detail = Robolectric.buildActivity(DealSupplyDetailActivity.class, intent).setup().get();
        // The supply detail counts as loaded once the company-name field has text.
        TestSupport.idleUntil(() -> text(detail, R.id.deal_supply_com_name).length() > 0);
        return detail;
    }

    private static DealBuyDetailActivity demand(String id) throws Exception {
        Intent intent = new Intent().putExtra("", id);
        DealBuyDetailActivity detail = Robolectric.buildActivity(DealBuyDetailActivity.class, intent).setup().get();
        // The demand detail counts as loaded once the contact field has text.
        TestSupport.idleUntil(() -> text(detail, R.id.deal_buy_detail_linkMan).length() > 0);
        return detail;
    }

    @Test
    public void theTradeTabKeepsTabsAndPagesInStep() throws Exception {
        TestSupport.readAppConfig();
        MyActivity activity = TestSupport.host(new DealTabFragment()).get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.fragment_container);
        RadioGroup tabs = (RadioGroup) activity.findViewById(R.id.lyTabTitle);
        // There are two pages, one per tab. Clicking the second tab must move the pager to page 1,
        // and moving the pager back to page 0 must check tab 1, so each follows the other.
        assertEquals(2, pager.getAdapter().getCount());
        assertShows(activity, "商品交易", "供应", "求购");
        activity.findViewById(R.id.tab_2).performClick();
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0, false);
        assertEquals(R.id.tab_1, tabs.getCheckedRadioButtonId());
        // The first page's supply list must then load its items.
        TestSupport.idleUntil(() -> TestSupport.texts(activity).contains("纯棉布料"));
    }

    @Test
    public void supplyListShowsItsBannerAndATapOpensTheSupply() throws Exception {
        SupplyListFragment fragment = new SupplyListFragment();
        MyActivity activity = TestSupport.host(fragment).get();
        ListView list = fragment.getListView();
        // Position 0 is a header that opens nothing, as a later test checks, so the six rows
        // include it. Tapping position 3 must open supply 303.
        TestSupport.idleUntil(() -> list.getCount() == 6);
        ViewPager banner = (ViewPager) activity.findViewById(R.id.viewpager);
        assertEquals(3, banner.getAdapter().getCount());
        assertShows(activity, "纯棉布料\n", "￥12.0", "华美服饰有限公司");
        // Moving the banner to its third page must show that page's caption.
        banner.setCurrentItem(2);
        assertShows(activity, "手机壳\n");
        tap(list, 3);
        DealSupplyDetailActivity detail = next(activity, DealSupplyDetailActivity.class);
        assertEquals("303", detail.getIntent().getStringExtra(""));
    }

    @Test
    public void demandListShowsItsBannerAndATapOpensTheDemand() throws Exception {
        MyActivity activity = TestSupport.host(new BuyGoodsFragment()).get();
        ListView list = (ListView) activity.findViewById(R.id.deal_listview);
        // The list has four rows including the header, and the banner has two pages; the progress
        // bar must be gone once the rows arrive.
        TestSupport.idleUntil(() -> list.getCount() == 4);
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.viewpager)).getAdapter().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.progressbar).getVisibility());
        assertShows(activity, "求购纯棉T恤\n", "500件", "￥5.0");
        // Position 2 must open demand 402, passed on under the detail's id extra.
        tap(list, 2);
        assertEquals("402", next(activity, DealBuyDetailActivity.class).getIntent().getStringExtra(""));
    }

    @Test
    public void aHeaderRowOpensNothingAndABannerPageOutlivesRecreation() throws Exception {
        MyActivity activity = TestSupport.host(new BuyGoodsFragment()).get();
        ListView demands = (ListView) activity.findViewById(R.id.deal_listview);
        TestSupport.idleUntil(() -> demands.getCount() == 4);
        // Tapping the header row at position 0 must start nothing, in the demand list and then in
        // the supply list.
        tap(demands, 0);
        assertNull(shadowOf(activity).getNextStartedActivity());
        SupplyListFragment supplies = new SupplyListFragment();
        TestSupport.host(supplies);
        TestSupport.idleUntil(() -> supplies.getListView().getCount() == 6);
        tap(supplies.getListView(), 0);
        assertNull(shadowOf(supplies.getActivity()).getNextStartedActivity());

        // The banner is built from demand 402's backend record. It must still open that demand
        // after recreation, so whatever the fragment uses to find the demand must survive the
        // rebuild.
        DealImg banner = JsonParser.parseObject(Backend.find("demands", "id", "402"), DealImg.class);
        ActivityController<MyActivity> controller = TestSupport.host(AdvImageFragment.newInstance(RuntimeEnvironment.getApplication(), banner, "1"));
        controller.recreate();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((android.view.ViewGroup) controller.get().getSupportFragmentManager().findFragmentById(android.R.id.content).getView()).getChildAt(0).performClick();
        assertEquals("402", next(controller.get(), DealBuyDetailActivity.class).getIntent().getStringExtra(""));
    }

    @Test
    public void withTheUserObjectGoneTheMemberButtonsAskForALogin() throws Exception {
        DealSupplyDetailActivity supply = supply("302");
        DealBuyDetailActivity demand = demand("402");
        AppState.getInstance().user = null; // as a login answered without its user data leaves it
        // All four buttons are clicked before any intent is read. The loop below expects one login
        // intent per click, taken from each screen in click order, two per screen.
        for (View button : new View[]{supply.getFavorButton(), supply.findViewById(R.id.deal_supply_btn_buy),
                demand.getFavorButton(), demand.findViewById(R.id.deal_buy_detail_btn_supply)}) {
            button.performClick();
        }
        for (Activity detail : new Activity[]{supply, supply, demand, demand}) {
            assertEquals("com.zx.baiyuelvyou2014070300011.library.user.LoginActivity",
                    shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void supplyDetailChoosesASpecAndACompanyBuysIt() throws Exception {
        DealSupplyDetailActivity detail = supply("301");
        // The spec label, summary and company fields come from supply 301, and clicking the
        // company phone must dial that number.
        assertShows(detail, "供应详情", "纯棉布料", "12.0", "100米", "原价：￥15.0");
        assertEquals("颜色", text(detail, R.id.product_spec_text));
        assertEquals("纯棉布料，量大从优。 公司：华美服饰有限公司 电话：021-60000002", text(detail, R.id.deal_supply_info_summary).trim() + " "
                + text(detail, R.id.deal_supply_com_name) + " " + text(detail, R.id.deal_supply_com_phone));
        assertEquals(2, ((ViewPager) detail.findViewById(R.id.deal_supply_viewPager)).getAdapter().getCount());
        detail.findViewById(R.id.deal_supply_com_phone).performClick();
        assertEquals("tel:021-60000002", shadowOf(detail).getNextStartedActivity().getData().toString());

        // Buy is tried first with no spec chosen.
        detail.findViewById(R.id.deal_supply_btn_buy).performClick();
        assertNull("no spec chosen", shadowOf(detail).getNextStartedActivity());
        detail.findViewById(R.id.product_spec_text).performClick();
        // Idling lets the spec dialog fragment show under the dialog tag. Picking list item 1 must
        // update the spec label, the price and the original price together.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Dialog dialog = ((DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog();
        shadowOf((ListView) dialog.findViewById(R.id.spec_list)).performItemClick(1);
        assertEquals("颜色:蓝色 13.0 原价：￥16.0", text(detail, R.id.product_spec_text) + " " + text(detail, R.id.deal_supply_info_price)
                + " " + text(detail, R.id.deal_supply_info_org_price));
        detail.findViewById(R.id.deal_supply_btn_buy).performClick();
        // The personal member is refused with a toast, and no screen is opened.
        assertEquals("个人用户没有权限购买", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(detail).getNextStartedActivity());

        // After switching to the company account, buy opens BuyProductActivity with the chosen
        // spec's price and standard id in the intent.
        TestSupport.logIn("huamei");
        detail.findViewById(R.id.deal_supply_btn_buy).performClick();
        BuyProductActivity buy = next(detail, BuyProductActivity.class);
        assertEquals("13.0 3012", buy.getIntent().getStringExtra("price") + " " + buy.getIntent().getStringExtra("standardId"));
        ((EditText) buy.findViewById(R.id.buy_product_num)).setText("200");
        ((EditText) buy.findViewById(R.id.buy_product_contect_address)).setText("上海市浦东新区世纪大道8号");
        buy.findViewById(R.id.buy_product_buy_offline).performClick();
        // Submitting with offline payment must store exactly one order: product name, the chosen
        // spec's price 13.0, the typed quantity 200, and company id 201.
        buy.findViewById(R.id.buy_product_button_ok).performClick();
        TestSupport.idleUntil(() -> Backend.data.withArray("orders").size() == 1);
        JsonNode order = Backend.data.get("orders").get(0);
        assertEquals("纯棉布料 13.0 200 201", order.get("productName").asText() + " " + order.get("price").asText()
                + " " + order.get("num").asText() + " " + order.get("companyId").asText());
    }

    @Test
    public void favouritesOfASupplyAndADemandShowInALaterRead() throws Exception {
        DealSupplyDetailActivity detail = supply("302");
        assertEquals(View.VISIBLE, detail.getFavorButton().getVisibility());
        assertFalse(detail.getFavorButton().isSelected());
        // Success is seen when the button becomes selected. A freshly opened detail of the same
        // supply must also show it selected, so the state is read back from the backend.
        detail.getFavorButton().performClick();
        TestSupport.idleUntil(() -> detail.getFavorButton().isSelected());
        assertTrue(supply("302").getFavorButton().isSelected());

        DealBuyDetailActivity buy = demand("402");
        buy.getFavorButton().performClick();
        // Two favourite records now exist. The one at index 0 must carry user 101, type 4 and info
        // id 402.
        TestSupport.idleUntil(() -> Backend.data.withArray("favourites").size() == 2);
        JsonNode f = Backend.data.get("favourites").get(0);
        assertEquals("101/4/402", f.get("userId").asText() + "/" + f.get("type").asText() + "/" + f.get("infoId").asText());
        DealBuyDetailActivity again = demand("402");
        assertTrue(again.getFavorButton().isSelected());
        // Pressing again removes the demand's favourite. A new read must show it cleared, while
        // the supply's favourite stays.
        again.getFavorButton().performClick();
        TestSupport.idleUntil(() -> !again.getFavorButton().isSelected());
        assertFalse(demand("402").getFavorButton().isSelected());
        assertTrue(supply("302").getFavorButton().isSelected());
    }

    @Test
    public void aCompanyOffersToSupplyADemand() throws Exception {
        DealBuyDetailActivity detail = demand("401");
        assertShows(detail, "求购详情", "求购纯棉T恤", "服装", "30.0", "500件", "求购纯棉T恤，长期合作。", "联系人：张三", "电话：13800000001");
        assertEquals("邮箱：zhangsan@mail.example 地址：北京市朝阳区建国路1号", text(detail, R.id.deal_buy_detail_email) + " " + text(detail, R.id.deal_buy_detail_addr));
        detail.findViewById(R.id.deal_buy_detail_phone).performClick();
        assertEquals("tel:13800000001", shadowOf(detail).getNextStartedActivity().getData().toString());
        // As a personal member, supply starts nothing.
        detail.findViewById(R.id.deal_buy_detail_btn_supply).performClick();
        assertNull("a personal member may not supply", shadowOf(detail).getNextStartedActivity());

        TestSupport.logIn("huamei");
        // With alipaySwitch on, the offer form must show both the online and the offline payment
        // choices.
        AppState.getInstance().alipaySwitch = true;
        detail.findViewById(R.id.deal_buy_detail_btn_supply).performClick();
        DealBuyToSupplyActivity offer = next(detail, DealBuyToSupplyActivity.class);
        assertShows(offer, "求购纯棉T恤", "张三", "李华", "13900000002", "在线支付", "线下支付");
        ((EditText) offer.findViewById(R.id.deal_buy_prices)).setText("28.0");
        ((EditText) offer.findViewById(R.id.deal_buy_num)).setText("500");
        // Submitting before a payment mode is chosen must toast the choose-payment message.
        offer.findViewById(R.id.deal_buy_product_button_ok).performClick();
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        offer.findViewById(R.id.buy_product_buy_offline).performClick();
        offer.findViewById(R.id.deal_buy_product_button_ok).performClick();
        // The form finishes once the backend accepts. The stored offer carries the demand id, the
        // company's user id, the typed price and quantity, the contact shown on the form, and
        // payMode 1 for the offline choice.
        TestSupport.idleUntil(offer::isFinishing);
        JsonNode o = Backend.data.get("offers").get(0);
        assertEquals("401 201 28.0 500 李华 13900000002 1", o.get("demandId").asText() + " " + o.get("userId").asText() + " "
                + o.get("price").asText() + " " + o.get("num").asText() + " " + o.get("linkMan").asText() + " "
                + o.get("linkMobile").asText() + " " + o.get("payMode").asText());
    }

    @Test
    public void anOfferTheServerRefusesKeepsTheForm() throws Exception {
        TestSupport.logIn("huamei");
        // The form is opened directly with a demand id the backend refuses, and alipaySwitch is
        // left untouched.
        Intent intent = new Intent().putExtra("supplyid", "499").putExtra("productName", "求购");
        DealBuyToSupplyActivity offer = Robolectric.buildActivity(DealBuyToSupplyActivity.class, intent).setup().get();
        assertEquals("online pay is off", View.GONE, offer.findViewById(R.id.buy_product_buy_online).getVisibility());
        ((EditText) offer.findViewById(R.id.deal_buy_prices)).setText("28.0");
        ((EditText) offer.findViewById(R.id.deal_buy_num)).setText("500");
        offer.findViewById(R.id.buy_product_buy_offline).performClick();
        offer.findViewById(R.id.deal_buy_product_button_ok).performClick();
        // Once the refusal toast shows, the form must still be open and no offer may be stored.
        TestSupport.idleUntil(() -> ShadowToast.shownToastCount() > 0);
        assertFalse(offer.isFinishing());
        assertTrue(Backend.data.withArray("offers").size() == 0);
    }
}
