/*
 * Robolectric tests of ordering a product and of reading, paging and writing reviews, each run
 * against the data in Backend.data. setUp adds product p7 with one standard, s2, priced 99.0,
 * while the product itself is priced 88.0. openOrderForm opens the order form for that standard,
 * so stored orders record 99.0. Tests fill fields with type, press buttons, then check the stored
 * orders or comments, the latest toast and whether the screen finishes. tearDown resets PayTask's
 * paid flag so each test starts unpaid.
 */
package com.zx.baiyuelvyou2014070300011;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alipay.sdk.app.PayTask;
import com.beanu.arad.pulltorefresh.PullToRefreshBase;
import com.beanu.arad.pulltorefresh.PullToRefreshListView;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.zx.baiyuelvyou2014070300011.application.AppState;
import com.zx.baiyuelvyou2014070300011.base.common.BuyProductActivity;
import com.zx.baiyuelvyou2014070300011.base.common.CommentListFragment;
import com.zx.baiyuelvyou2014070300011.base.common.ReviewActivity;
import com.zx.baiyuelvyou2014070300011.base.common.WriteReviewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderReviewTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startBackend();
        // Jackson's withArray creates the products array if it is missing, so the product is added
        // whether or not one exists.
        ObjectNode product = Backend.data.withArray("products").addObject();
        product.put("id", "p7").put("productName", "羊毛衫").put("price", "88.0").put("companyId", "201");
        product.withArray("standardList").addObject().put("id", "s2").put("price", "99.0");
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.finishRequests();
        // setPaid is static, so its state would outlive the test; clearing it here keeps a later
        // test from starting paid.
        PayTask.setPaid(false);
    }

    /**
     * The price extra is the standard's 99.0, not the product's 88.0, and the stored order must
     * carry it.
     */
    private BuyProductActivity openOrderForm() {
        Intent intent = new Intent().putExtra("pid", "p7").putExtra("productName", "羊毛衫")
                .putExtra("price", "99.0").putExtra("standardId", "s2");
        return Robolectric.buildActivity(BuyProductActivity.class, intent).setup().get();
    }

    /**
     * Sets text straight on the EditText, with no key events.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void offlineOrderIsKeptWithTheFormAndTheScreenCloses() throws Exception {
        TestSupport.logIn("zhangsan");
        BuyProductActivity buy = openOrderForm();
        String shown = TestSupport.texts(buy);
        // The form must already show the logged-in user's name, phone and address.
        assertTrue(shown, shown.contains("羊毛衫") && shown.contains("张三") && shown.contains("13800000001")
                && shown.contains("北京市朝阳区建国路1号"));
        // Online payment stays hidden here; onlinePaymentSendsTheOrderOnlyOncePaid sets
        // AppState.alipaySwitch to show it.
        assertEquals(View.GONE, buy.findViewById(R.id.buy_product_buy_online).getVisibility());

        type(buy, R.id.buy_product_num, "2");
        buy.findViewById(R.id.buy_product_buy_offline).performClick();
        buy.findViewById(R.id.buy_product_button_ok).performClick();
        // The screen finishes only after the order reply, so the wait ends when isFinishing turns
        // true.
        TestSupport.idleUntil(buy::isFinishing);

        assertEquals("订单提交成功", ShadowToast.getTextOfLatestToast());
        // The first stored order must hold user 101, the standard's price and id, quantity 2, the
        // form's address and the unpaid status an offline order gets.
        JsonNode order = Backend.data.get("orders").get(0);
        assertEquals("101", order.get("userId").asText());
        assertEquals("羊毛衫", order.get("productName").asText());
        assertEquals("99.0", order.get("price").asText());
        assertEquals("2", order.get("num").asText());
        assertEquals("s2", order.get("standardId").asText());
        assertEquals("北京市朝阳区建国路1号", order.get("shippingAddress").asText());
        assertEquals("order_unpaid", order.get("orderStatus").asText());
    }

    @Test
    public void anEmptyAddressStopsTheOrderWithItsToast() throws Exception {
        TestSupport.logIn("zhangsan");
        BuyProductActivity buy = openOrderForm();
        type(buy, R.id.buy_product_num, "1");
        // An empty address must stop the order before any request: the toast asks for an address,
        // no orders array is created and the screen stays open.
        type(buy, R.id.buy_product_contect_address, "");
        buy.findViewById(R.id.buy_product_buy_offline).performClick();
        buy.findViewById(R.id.buy_product_button_ok).performClick();

        assertEquals("请输入收货地址", ShadowToast.getTextOfLatestToast());
        assertFalse(Backend.data.has("orders"));
        assertFalse(buy.isFinishing());
    }

    @Test
    public void onlinePaymentSendsTheOrderOnlyOncePaid() throws Exception {
        TestSupport.logIn("zhangsan");
        AppState.getInstance().alipaySwitch = true;
        BuyProductActivity buy = openOrderForm();
        type(buy, R.id.buy_product_num, "1");
        buy.findViewById(R.id.buy_product_buy_online).performClick();
        buy.findViewById(R.id.buy_product_button_ok).performClick();
        // An unpaid result changes nothing on screen that could be waited for, so the test sleeps
        // and drains the main looper twice to let the payment work finish.
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse("unpaid: no order", Backend.data.has("orders"));
        assertFalse(buy.isFinishing());

        // With the flag set, the same button must complete payment, send the order with paid
        // status and close the screen.
        PayTask.setPaid(true);
        buy.findViewById(R.id.buy_product_button_ok).performClick();
        TestSupport.idleUntil(buy::isFinishing);
        assertEquals("order_paid", Backend.data.get("orders").get(0).get("orderStatus").asText());
    }

    /**
     * Opens reviews for a target id and type, and waits until the progress bar is hidden before
     * returning.
     */
    private ReviewActivity openReviews(String id, String type) throws Exception {
        Intent intent = new Intent().putExtra("", id).putExtra("type", type);
        ReviewActivity review = Robolectric.buildActivity(ReviewActivity.class, intent).setup().get();
        TestSupport.idleUntil(() -> review.findViewById(R.id.progressbar).getVisibility() == View.GONE);
        return review;
    }

    @Test
    public void productReviewsListAndMorePagesAddToThem() throws Exception {
        // Twenty comments for p7: the first page shows 18, which with the pull header and the
        // footer makes 20 rows; selecting the last row fetches the other 2, giving 22.
        for (int i = 0; i < 20; i++) {
            Backend.data.withArray("comments").addObject().put("targetId", "p7").put("targetType", "3")
                    .put("nickname", "买家" + i).put("content", "评价" + i);
        }
        ReviewActivity review = openReviews("p7", "3");
        ListView list = (ListView) review.findViewById(android.R.id.list);
        assertEquals("the pull header, a page of 18 and the footer", 20, list.getCount());
        list.setSelection(19);
        TestSupport.idleUntil(() -> list.getCount() == 22);
        // For type 3 the write button in the action bar stays hidden.
        assertEquals(View.GONE, review.getSupportActionBar().getCustomView().findViewById(R.id.actionbar_rightbtn).getVisibility());

        // Product 1's reviews must not include the review on news article 1, which shares the id
        // but has type 1.
        ReviewActivity product1 = openReviews("1", "3");
        String shown = TestSupport.texts(product1);
        assertTrue(shown, shown.contains("做工不错，发货很快") && shown.contains("质量很好，推荐购买"));
        assertFalse(shown, shown.contains("这条消息很有用"));
    }

    @Test
    public void typeTwoReviewsGoThroughTheCommentList() throws Exception {
        Backend.data.withArray("comments").addObject().put("targetId", "8").put("targetType", "2")
                .put("nickname", "李四").put("content", "服务周到");
        ReviewActivity review = openReviews("8", "2");
        // Type 2 reviews are listed by a CommentListFragment tagged reviewlist inside
        // ReviewActivity.
        assertTrue(review.getSupportFragmentManager().findFragmentByTag("reviewlist") instanceof CommentListFragment);
        TestSupport.idleUntil(() -> TestSupport.texts(review).contains("服务周到"));
    }

    @Test
    public void aWrittenReviewShowsInTheRefreshedList() throws Exception {
        TestSupport.logIn("zhangsan");
        // Type 1 reviews of item 1 already hold one review, and for a logged-in user the action
        // bar button starts WriteReviewActivity.
        ReviewActivity review = openReviews("1", "1");
        assertTrue(TestSupport.texts(review).contains("这条消息很有用"));
        review.getSupportActionBar().getCustomView().findViewById(R.id.actionbar_rightbtn).performClick();
        Intent next = shadowOf(review).getNextStartedActivity();
        assertEquals(WriteReviewActivity.class.getName(), next.getComponent().getClassName());

        WriteReviewActivity write = Robolectric.buildActivity(WriteReviewActivity.class, next).setup().get();
        type(write, R.id.content, "讲得很清楚");
        write.getSupportActionBar().getCustomView().findViewById(R.id.actionbar_rightbtn).performClick();
        TestSupport.idleUntil(write::isFinishing);
        // Submitting finishes the writer with RESULT_OK; the test hands that result back to the
        // review screen, which must then reload and show the new review.
        assertEquals(Activity.RESULT_OK, shadowOf(write).getResultCode());

        shadowOf(review).receiveResult(next, Activity.RESULT_OK, null);
        TestSupport.idleUntil(() -> TestSupport.texts(review).contains("讲得很清楚"));
        // The first stored comment must carry the logged-in user's nickname.
        assertEquals("张三", Backend.data.withArray("comments").get(0).get("nickname").asText());
    }

    @Test
    public void reviewListsEndTheRefreshAndTheFooterWhenALoadFailsAndShowAReplyThatCameBeforeResume() throws Exception {
        // Runs once for type 3 and once for type 2, whose list is a CommentListFragment.
        for (String[] target : new String[][] {{"1", "3"}, {"8", "2"}}) {
            Intent intent = new Intent().putExtra("", target[0]).putExtra("type", target[1]);
            // The activity is only created and started when the pending requests are finished, so
            // the reply arrives before resume; the progress bar must still be hidden after resume.
            ActivityController<ReviewActivity> controller = Robolectric.buildActivity(ReviewActivity.class, intent).create().start();
            TestSupport.finishRequests();
            ReviewActivity review = controller.postCreate(null).resume().visible().get();
            assertEquals(View.GONE, review.findViewById(R.id.progressbar).getVisibility());

            // With the network down, the last-item listener and the pull view's k() are both
            // triggered; the wait ends only when the pull view's first child and the list footer
            // are both GONE.
            TestSupport.networkDown(true);
            PullToRefreshListView pull = (PullToRefreshListView) review.findViewById(R.id.listView);
            ((PullToRefreshBase.OnLastItemVisibleListener) review.getSupportFragmentManager().findFragmentByTag("reviewlist"))
                    .onLastItemVisible();
            pull.k();
            View footer = review.findViewById(R.id.listview_footer);
            TestSupport.idleUntil(() -> pull.getChildAt(0).getVisibility() == View.GONE && footer.getVisibility() == View.GONE);
            // The network comes back before the next target, whose first load needs it.
            TestSupport.networkDown(false);
        }
    }

    @Test
    public void aReviewTheServerRefusesClosesTheLoadingDialog() throws Exception {
        TestSupport.logIn("zhangsan");
        // Changing the stored userId of the logged-in user makes the server refuse the review; the
        // screen must show its error fragment, hide the loading indicator and stay open.
        Backend.find("users", "loginName", "zhangsan").put("userId", "gone");
        Intent intent = new Intent().putExtra("", "1").putExtra("type", "1");
        WriteReviewActivity write = Robolectric.buildActivity(WriteReviewActivity.class, intent).setup().get();
        type(write, R.id.content, "讲得很清楚");
        write.getSupportActionBar().getCustomView().findViewById(R.id.actionbar_rightbtn).performClick();
        TestSupport.idleUntil(() -> write.getSupportFragmentManager().findFragmentByTag("error") != null);
        assertFalse("the loading is hidden", TestSupport.loadingShown());
        assertFalse(write.isFinishing());
    }
}
