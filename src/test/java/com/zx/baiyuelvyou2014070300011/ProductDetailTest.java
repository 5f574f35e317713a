/*
 * Robolectric tests of the product detail screens and the shopping cart, run against Backend.data
 * with the same user logged in before every test. open builds ShopProductDetail2Activity for a
 * product id and waits until its buy button is enabled; chooseSpec picks a row in the spec dialog;
 * addToCart presses the cart button and waits until it is enabled again. Tests then compare shown
 * texts, the Intents that taps started, the favourites and orders stored in the backend, and
 * toasts. Robolectric hands out each started Intent once, so each check reads the Intent of the
 * latest tap.
 */
package com.zx.baiyuelvyou2014070300011;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.zx.baiyuelvyou2014070300011.application.AppState;
import com.zx.baiyuelvyou2014070300011.base.common.BuyProductActivity;
import com.zx.baiyuelvyou2014070300011.base.common.ProImageZoomActiviy;
import com.zx.baiyuelvyou2014070300011.base.common.ProgressWebViewActivity;
import com.zx.baiyuelvyou2014070300011.base.common.ReviewActivity;
import com.zx.baiyuelvyou2014070300011.library.cart.ShoppingCartFragment;
import com.zx.baiyuelvyou2014070300011.library.shop.ShopProductDetail2Activity;
import com.zx.baiyuelvyou2014070300011.library.shop.ShopProductDetailActivity;
import com.zx.baiyuelvyou2014070300011.library.user.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import io.rong.imkit.RongIM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProductDetailTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startBackend();
        TestSupport.logIn("zhangsan");
    }

    @After
    public void finishRequests() throws Exception {
        TestSupport.finishRequests();
    }

    private static ShopProductDetail2Activity open(String id) throws Exception {
        Intent intent = new Intent().putExtra("productID", id).putExtra("productImg", "http://app.shop-service.example/upload/p" + id + ".png");
        ShopProductDetail2Activity detail = Robolectric.buildActivity(ShopProductDetail2Activity.class, intent).setup().get();
        // The test takes an enabled buy button as the sign that the product detail has loaded.
        TestSupport.idleUntil(() -> detail.findViewById(R.id.product_buy_btn).isEnabled());
        return detail;
    }

    private static String text(FragmentActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Opens the spec dialog, a DialogFragment tagged dialog, checks that it lists two specs and
     * clicks row; the main looper is idled after each click so the dialog appears and the choice
     * is applied before returning.
     */
    private static void chooseSpec(ShopProductDetail2Activity detail, int row) {
        detail.findViewById(R.id.product_category).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Dialog dialog = ((DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog();
        ListView specs = (ListView) dialog.findViewById(R.id.spec_list);
        assertEquals(2, specs.getCount());
        shadowOf(specs).performItemClick(row);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void detailShowsTheProductItsCommentsAndOpensTheGallery() throws Exception {
        ShopProductDetail2Activity detail = open("1");
        String shown = TestSupport.texts(detail);
        // The spec prompt shows while no spec is chosen, next to the base price 80.0 and old price
        // 120.0.
        for (String s : new String[]{"商品详情", "衬衫", "￥80.0", "原价：￥120.0", "销量：17", "请选择尺码"}) {
            assertTrue(s + " in " + shown, shown.contains(s));
        }
        assertEquals("衬衫，品质保证。", text(detail, R.id.product_intro).trim());
        // The shop's name and its level come from separate views and are joined with a space.
        assertEquals("华美服饰有限公司 4", text(detail, R.id.product_shop_name) + " " + text(detail, R.id.product_shop_lv));
        android.view.ViewGroup comments = (android.view.ViewGroup) detail.findViewById(R.id.product_comment_list);
        assertEquals(2, comments.getChildCount());
        assertEquals("做工不错，发货很快", ((TextView) comments.getChildAt(0).findViewById(R.id.comment_item_content)).getText().toString());
        assertFalse(detail.findViewById(R.id.product_fav).isSelected());
        // Here getFavorButton gives the action bar's cart icon; the favourite toggle is
        // product_fav.
        assertEquals("the cart icon", View.VISIBLE, detail.getFavorButton().getVisibility());
        ViewPager pager = (ViewPager) detail.findViewById(R.id.product_image_viewPager);
        assertEquals(2, pager.getAdapter().getCount());
        // Tapping the first gallery image opens the zoom screen with both image paths as a
        // serializable list.
        pager.getChildAt(0).performClick();
        Intent zoom = shadowOf(detail).getNextStartedActivity();
        assertEquals(ProImageZoomActiviy.class.getName(), zoom.getComponent().getClassName());
        assertEquals(2, ((java.util.List<?>) zoom.getSerializableExtra("mPaths")).size());

        // Product 2 has no specs, an old price of 0.0 and no comments, so those three blocks are
        // hidden.
        ShopProductDetail2Activity plain = open("2");
        assertEquals(View.GONE, plain.findViewById(R.id.product_category_rl).getVisibility());
        assertEquals("an old price of 0.0 is hidden", View.GONE, plain.findViewById(R.id.product_ori_price).getVisibility());
        assertEquals(View.GONE, plain.findViewById(R.id.product_comment_ll).getVisibility());
    }

    @Test
    public void theChosenSpecSetsPricesAndGoesToTheOrder() throws Exception {
        ShopProductDetail2Activity detail = open("1");
        // Buying with no spec chosen only shows a toast and starts nothing, so the next started
        // Intent is null.
        detail.findViewById(R.id.product_buy_btn).performClick();
        assertEquals("请选择产品规格", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(detail).getNextStartedActivity());

        // Row 1 is size L; choosing it moves the price from 80.0 to 90.0 and the old price from
        // 120.0 to 130.0, and the order receives 90.0 with standard id 12.
        chooseSpec(detail, 1);
        assertEquals("尺码:L", text(detail, R.id.product_category));
        assertEquals("￥90.0", text(detail, R.id.product_price));
        assertEquals("原价：￥130.0", text(detail, R.id.product_ori_price));

        detail.findViewById(R.id.product_buy_btn).performClick();
        Intent buy = shadowOf(detail).getNextStartedActivity();
        assertEquals(BuyProductActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals("1", buy.getStringExtra("pid"));
        assertEquals("90.0", buy.getStringExtra("price"));
        assertEquals("12", buy.getStringExtra("standardId"));
    }

    @Test
    public void favouriteAndUnfavouriteShowInALaterRead() throws Exception {
        ShopProductDetail2Activity detail = open("1");
        // The favourite is stored as user 101, type 2, info id 1, against type 1 for a news
        // article; the request is asynchronous, so the test waits on the stored count.
        detail.findViewById(R.id.product_fav).performClick();
        TestSupport.idleUntil(() -> Backend.data.path("favourites").size() == 1);
        JsonNode f = Backend.data.get("favourites").get(0);
        assertEquals("101/2/1", f.get("userId").asText() + "/" + f.get("type").asText() + "/" + f.get("infoId").asText());

        // Fresh screens must read the state back: selected after the add, and not selected after
        // the second screen removed it.
        ShopProductDetail2Activity again = open("1");
        assertTrue(again.findViewById(R.id.product_fav).isSelected());
        again.findViewById(R.id.product_fav).performClick();
        TestSupport.idleUntil(() -> Backend.data.get("favourites").size() == 0);
        assertFalse(open("1").findViewById(R.id.product_fav).isSelected());
    }

    @Test
    public void withTheUserObjectGoneTheMemberButtonsAskForALogin() throws Exception {
        TestSupport.readAppConfig();
        ShopProductDetailActivity old = Robolectric.buildActivity(ShopProductDetailActivity.class, new Intent().putExtra("productID", "2")).setup().get();
        ShopProductDetail2Activity detail = open("2");
        AppState.getInstance().user = null; // as a login answered without its user data leaves it
        // Both the older ShopProductDetailActivity and the newer screen are checked; each listed
        // button, pressed with no user object, must start LoginActivity instead of acting.
        for (int id : new int[]{R.id.pro_favorbtn, R.id.pro_reviewbtn}) {
            old.findViewById(id).performClick();
            assertEquals(LoginActivity.class.getName(), shadowOf(old).getNextStartedActivity().getComponent().getClassName());
        }
        for (int id : new int[]{R.id.product_fav, R.id.product_see_more_comment, R.id.product_chat, R.id.product_buy_btn}) {
            detail.findViewById(id).performClick();
            assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        }
    }

    private static void addToCart(ShopProductDetail2Activity detail) throws Exception {
        detail.findViewById(R.id.product_cart_btn).performClick();
        // The wait ends when the cart button is enabled again, which these tests take as the add
        // being done.
        TestSupport.idleUntil(() -> detail.findViewById(R.id.product_cart_btn).isEnabled());
    }

    @Test
    public void theCartKeepsProductsRemovesOneAndOrdersTheSelected() throws Exception {
        ShopProductDetail2Activity shirt = open("1");
        chooseSpec(shirt, 1);
        addToCart(shirt);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // Adding the same product and spec again gets a different toast and no second row, so four
        // adds leave three rows.
        addToCart(shirt);
        assertEquals("已添加", ShadowToast.getTextOfLatestToast());
        addToCart(open("3"));
        addToCart(open("4"));

        // The cart fragment is hosted in a bare FragmentActivity; its three rows are the shirt and
        // products 3 and 4.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ShoppingCartFragment()).commit();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ListView list = (ListView) host.findViewById(R.id.cart_list);
        assertEquals(3, list.getCount());
        String shown = TestSupport.texts(host);
        assertTrue(shown, shown.contains("衬衫") && shown.contains("尺码:L") && shown.contains("￥90.0") && shown.contains("牛仔裤"));

        // Plus raises the shirt to quantity 2, rows 0 and 1 are checked, and row 2, product 4, is
        // deleted, leaving 2 rows.
        View shirtRow = list.getAdapter().getView(0, null, list);
        shirtRow.findViewById(R.id.cart_item_plus).performClick();
        list.getAdapter().getView(0, null, list).findViewById(R.id.cart_item_check).performClick();
        list.getAdapter().getView(1, null, list).findViewById(R.id.cart_item_check).performClick();
        list.getAdapter().getView(2, null, list).findViewById(R.id.cart_item_delete).performClick();
        assertEquals(2, list.getCount());
        // The total covers the checked rows: 2 × 90.0 for the shirt plus 100.0 for product 3 gives
        // 280.00.
        assertEquals("合计：￥280.00", text(host, R.id.cart_total));

        // Settling sends one order per checked row and empties the list; order 0 is product 3 at
        // 100.0 and order 1 the shirt with its price, quantity, spec id and the user's address.
        host.findViewById(R.id.cart_settle).performClick();
        TestSupport.idleUntil(() -> list.getCount() == 0);
        assertEquals("订单提交成功", ShadowToast.getTextOfLatestToast());
        JsonNode orders = Backend.data.get("orders");
        assertEquals(2, orders.size());
        JsonNode shirtOrder = orders.get(1);
        assertEquals("衬衫 90.0 2 12 北京市朝阳区建国路1号", shirtOrder.get("productName").asText() + " " + shirtOrder.get("price").asText()
                + " " + shirtOrder.get("num").asText() + " " + shirtOrder.get("standardId").asText() + " " + shirtOrder.get("shippingAddress").asText());
        assertEquals("100.0", orders.get(0).get("price").asText());
        // After settling, that call must return no Product entries.
        assertEquals("a later read is empty", 0, com.beanu.arad.a.b.a(com.zx.baiyuelvyou2014070300011.entity.Product.class).size());
    }

    @Test
    public void shareChatAndTheOtherLinksOpenTheirScreens() throws Exception {
        AppState.getInstance().apkUrl = "http://app.shop-service.example/download/shop.apk";
        // RongIM is initialised so the chat button can start a conversation.
        RongIM.init(RuntimeEnvironment.getApplication(), "shop-im-key", 0);
        ShopProductDetail2Activity detail = open("1");

        // The share chooser wraps the real Intent in EXTRA_INTENT; its text names the product and
        // carries the download URL set above.
        detail.findViewById(R.id.product_share).performClick();
        Intent share = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("商品名称：衬衫 下载地址:http://app.shop-service.example/download/shop.apk", share.getStringExtra(Intent.EXTRA_TEXT));

        detail.findViewById(R.id.product_chat).performClick();
        Intent chat = shadowOf(detail).getNextStartedActivity();
        // The chat Intent is matched through the package manager, not by component, and must
        // resolve to RongPrivateChatActivity, which then shows the shop's name.
        ResolveInfo target = detail.getPackageManager().resolveActivity(chat, 0);
        assertEquals(RongPrivateChatActivity.class.getName(), target.activityInfo.name);
        RongPrivateChatActivity conversation = Robolectric.buildActivity(RongPrivateChatActivity.class, chat).setup().get();
        assertTrue(TestSupport.texts(conversation).contains("华美服饰有限公司"));

        detail.findViewById(R.id.product_tuwen).performClick();
        Intent web = shadowOf(detail).getNextStartedActivity();
        assertEquals(ProgressWebViewActivity.class.getName(), web.getComponent().getClassName());
        // The page URL carries the subsite code and product id; the test opens it over a real
        // URLConnection and expects HTML holding the product's intro.
        assertTrue(web.getStringExtra("url").endsWith("act=ProductContentView&subsiteCode=2014070300011&productId=1"));
        java.net.URLConnection page = new java.net.URL(web.getStringExtra("url")).openConnection();
        assertTrue(page.getContentType().startsWith("text/html"));
        assertTrue(new String(page.getInputStream().readAllBytes(), "UTF-8").contains("<p>衬衫，品质保证。</p>"));

        // More comments opens ReviewActivity with id 1 and type 3, the type OrderReviewTest uses
        // for products.
        detail.findViewById(R.id.product_see_more_comment).performClick();
        Intent reviews = shadowOf(detail).getNextStartedActivity();
        assertEquals(ReviewActivity.class.getName(), reviews.getComponent().getClassName());
        assertEquals("1", reviews.getStringExtra(""));
        assertEquals("3", reviews.getStringExtra("type"));

        // Clicking the first child of the chat list's custom area must finish the chat list
        // screen.
        RongChatListActivity chats = Robolectric.buildActivity(RongChatListActivity.class).setup().get();
        ((android.view.ViewGroup) chats.findViewById(android.R.id.custom)).getChildAt(0).performClick();
        assertTrue(chats.isFinishing());
    }
}
