/*
 * Covers the member's own lists: addresses, favourites, orders, products, wants, commented
 * products and sales statistics. Each test works on records it writes into Backend.data, with a
 * member logged in through TestSupport. The usual flow opens a list, taps its add button or a row
 * to get the intent it started, and builds the form activity from that intent. The form's fields
 * are filled, and submit clicks its button, waits for it to finish and hands its result code back
 * to the list, which must then show the change. The seed helpers insert at the head of the backend
 * arrays, so the record seeded last comes first, and the chart tests read private fields by
 * reflection to check computed coordinates.
 */
package com.zx.baiyuelvyou2014070300011;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.fasterxml.jackson.databind.JsonNode;
import com.zx.baiyuelvyou2014070300011.base.support.swipelistveiw.SwipeListView;
import com.zx.baiyuelvyou2014070300011.base.widget.LineView;
import com.zx.baiyuelvyou2014070300011.library.shop.ShopProductDetail2Activity;
import com.zx.baiyuelvyou2014070300011.library.user.CompanyOrderActivity;
import com.zx.baiyuelvyou2014070300011.library.user.MyFavoriteActivity;
import com.zx.baiyuelvyou2014070300011.library.user.MyOrderActivity;
import com.zx.baiyuelvyou2014070300011.library.user.MyProductEditActivity;
import com.zx.baiyuelvyou2014070300011.library.user.MyProductListActivity;
import com.zx.baiyuelvyou2014070300011.library.user.MyProduct_CommentListActivity;
import com.zx.baiyuelvyou2014070300011.library.user.MyWantEditActivity;
import com.zx.baiyuelvyou2014070300011.library.user.MyWantListActivity;
import com.zx.baiyuelvyou2014070300011.library.user.Product_CommentDetailActivity;
import com.zx.baiyuelvyou2014070300011.library.user.SaleStatisticActivity;
import com.zx.baiyuelvyou2014070300011.library.user.User_Add_AddressActivity;
import com.zx.baiyuelvyou2014070300011.library.user.User_AddressListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MemberListsTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startBackend();
    }

    @After
    public void finishRequests() throws Exception {
        TestSupport.finishRequests();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Builds the activity with the given intent, which may be null, and runs it through setup
        // so that it is created, started and resumed.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void waitFor(Activity activity, String... texts) throws InterruptedException {
        // Rereads the screen's text on each check until every given string appears, in any order.
        TestSupport.idleUntil(() -> Arrays.stream(texts).allMatch(TestSupport.texts(activity)::contains));
    }

    /** Submits the form the list opened and hands its result back to the list. */
    private static void submit(Activity list, Intent next, Activity form, int button) throws Exception {
        // The result is delivered only once the form is finishing, so its result code is final by
        // then. The list receives it against the intent it started, with no data.
        form.findViewById(button).performClick();
        TestSupport.idleUntil(form::isFinishing);
        shadowOf(list).receiveResult(next, shadowOf(form).getResultCode(), null);
    }

    private static Intent tapRow(Activity activity, int row) {
        ListView list = (ListView) activity.findViewById(R.id.user_list);
        // The row is the list's child at that index, so it counts visible rows. The tests only tap
        // rows near the top.
        list.performItemClick(list.getChildAt(row), row, row);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static Intent tapAdd(Activity activity) {
        // On these lists, the action bar's right button is the add action.
        activity.findViewById(R.id.actionbar_rightImgbtn).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void anAddressAddedEditedAndDeletedShowsEachStepInTheList() throws Exception {
        TestSupport.logIn("zhangsan");
        User_AddressListActivity list = open(User_AddressListActivity.class, null);
        // The seeded default address shows as name and phone on one line, the address parts joined
        // with no separator, and the default mark.
        waitFor(list, "张三 13800000001", "北京北京建国路1号", "默认");

        Intent add = tapAdd(list);
        // The add button opens the form in add mode, and a row tap opens the same form in edit
        // mode.
        assertEquals("add", add.getStringExtra("mode"));
        User_Add_AddressActivity form = open(User_Add_AddressActivity.class, add);
        type(form, R.id.user_name, "王五");
        type(form, R.id.iuser_address_phone, "13700000003");
        type(form, R.id.user_address_province, "河北");
        type(form, R.id.user_address_city, "石家庄");
        type(form, R.id.use_address_address, "中山路5号");
        submit(list, add, form, R.id.index_user_information_submit);
        waitFor(list, "王五 13700000003", "河北石家庄中山路5号");

        Intent edit = tapRow(list, 1);
        assertEquals("edit", edit.getStringExtra("mode"));
        User_Add_AddressActivity editForm = open(User_Add_AddressActivity.class, edit);
        TestSupport.idleUntil(() -> TestSupport.texts(editForm).contains("中山路5号"));
        type(editForm, R.id.use_address_address, "中山路8号");
        // Ticking the yes box makes the edited address the default. The backend then marks its
        // second stored address, the new one, with isDefault "1" and clears the first.
        editForm.findViewById(R.id.checkBox_yes).performClick();
        submit(list, edit, editForm, R.id.index_user_information_submit);
        waitFor(list, "河北石家庄中山路8号");
        assertEquals("the new default replaces the old", "1", Backend.data.get("addresses").get(1).get("isDefault").asText());
        assertEquals("0", Backend.data.get("addresses").get(0).get("isDefault").asText());

        ((ListView) list.findViewById(R.id.user_list)).getChildAt(0).findViewById(R.id.user_list_item_delete).performClick();
        TestSupport.idleUntil(() -> !TestSupport.texts(list).contains("建国路1号"));
        assertTrue(TestSupport.texts(list).contains("中山路8号"));
        assertEquals(1, Backend.data.get("addresses").size());
    }

    @Test
    public void anEmptyAddressFieldStopsWithItsToast() throws Exception {
        TestSupport.logIn("zhangsan");
        // An empty userId extra is enough for add mode. Only the name is filled in, so the phone
        // check is the one that fails.
        Intent add = new Intent().putExtra("userId", "").putExtra("mode", "add");
        User_Add_AddressActivity form = open(User_Add_AddressActivity.class, add);
        type(form, R.id.user_name, "王五");
        form.findViewById(R.id.index_user_information_submit).performClick();
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        // A failed check shows its toast, does not finish the form and writes nothing, so the
        // backend keeps its one seeded address.
        assertFalse(form.isFinishing());
        assertEquals(1, Backend.data.get("addresses").size());
    }

    private static void favourite(String userId, String type, String infoId) {
        // Each call inserts at index 0 with id "f" plus infoId, so the favourite seeded last comes
        // first in the backend list.
        Backend.data.withArray("favourites").insertObject(0).put("id", "f" + infoId).put("userId", userId)
                .put("type", type).put("infoId", infoId);
    }

    @Test
    public void favouritesShowTheirItemsNamesOpenAndGoBySwipeAndDelete() throws Exception {
        TestSupport.logIn("zhangsan");
        // After seeding, the backend order is f1, f3, f999, f2. The list shows the three that
        // belong to member 101, which the count of 3 shows is the logged-in member, in the order
        // f1, f999, f2.
        favourite("101", "2", "2");
        favourite("101", "1", "999");
        favourite("201", "2", "3");
        favourite("101", "2", "1");
        MyFavoriteActivity activity = open(MyFavoriteActivity.class, null);
        SwipeListView list = (SwipeListView) activity.findViewById(R.id.swipe_list_view);
        TestSupport.idleUntil(() -> list.getCount() == 3);
        waitFor(activity, "衬衫", "我的收藏");
        // The second row, favourite f999 of type 1, must show an empty title rather than fail.
        assertEquals("no item, no name", "", ((android.widget.TextView) list.getChildAt(1).findViewById(R.id.favorite_item_title)).getText().toString());

        // Row 0, favourite f1, opens the product detail with productID "1".
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.zx.baiyuelvyou2014070300011.library.shop.ShopProductDetail2Activity", opened.getComponent().getClassName());
        assertEquals("1", opened.getStringExtra("productID"));

        View front = list.getChildAt(0).findViewById(R.id.swipe_front);
        // A down at x 300, moves to 200 and then 20, and an up at 20, all at one height inside the
        // first row, make a 280-pixel leftward drag. That drag must slide the row's front view
        // left.
        long t = SystemClock.uptimeMillis();
        float y = list.getChildAt(0).getTop() + 10;
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 300}, {MotionEvent.ACTION_MOVE, 200}, {MotionEvent.ACTION_MOVE, 20}, {MotionEvent.ACTION_UP, 20}}) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], e[1], y, 0));
        }
        assertTrue("the swipe opens the row", front.getTranslationX() < 0);
        // Deleting from the opened row drops the list to two rows and resets the front view's
        // offset to 0. It also removes f1 from the backend, leaving f3, f999 and f2.
        list.getChildAt(0).findViewById(R.id.favorite_item_delete).performClick();
        TestSupport.idleUntil(() -> list.getCount() == 2);
        assertEquals(0f, front.getTranslationX(), 0);
        assertEquals("[\"f3\", \"f999\", \"f2\"]", Backend.data.get("favourites").findValues("id").toString());
    }

    @Test
    public void moreFavouritesLoadOnScroll() throws Exception {
        TestSupport.logIn("zhangsan");
        // All fourteen favourites belong to one member. The first page holds ten, and selecting
        // the tenth row loads the remaining four.
        for (int i = 1; i <= 14; i++) {
            favourite("101", "2", String.valueOf(i));
        }
        MyFavoriteActivity activity = open(MyFavoriteActivity.class, null);
        SwipeListView list = (SwipeListView) activity.findViewById(R.id.swipe_list_view);
        TestSupport.idleUntil(() -> list.getCount() == 10);
        list.setSelection(9);
        TestSupport.idleUntil(() -> list.getCount() == 14);
    }

    private static void order(String buyer, String seller, String name, String num, String status, String time) {
        // Every seeded order is priced at 80.0 and goes to the front of orders. Buyer and seller
        // are member ids.
        Backend.data.withArray("orders").insertObject(0).put("userId", buyer).put("companyId", seller).put("productName", name)
                .put("price", "80.0").put("num", num).put("orderStatus", status).put("time", time);
    }

    @Test
    public void ordersListTheBuyersOwnOrTheSellersInAStatus() throws Exception {
        order("101", "201", "衬衫", "2", "order_unpaid", "2014-07-01 10:00:00");
        order("101", "202", "皮鞋", "1", "order_paid", "2014-07-02 10:00:00");
        order("102", "201", "长裙", "3", "order_paid", "2014-07-03 10:00:00");
        TestSupport.logIn("zhangsan");
        MyOrderActivity mine = open(MyOrderActivity.class, null);
        // The buyer's list shows the price with a currency sign, the quantity and time on one
        // line, and only the buyer's own orders, so the order by member 102 stays out.
        waitFor(mine, "我的订单", "衬衫", "皮鞋", "￥80.0", "数量：2　2014-07-01 10:00:00");
        assertFalse(TestSupport.texts(mine).contains("长裙"));

        TestSupport.logIn("huamei");
        // The seller's list is filtered both by seller and by the status extra. Of the three
        // orders, only the one by member 102 is both paid and sold by 201.
        CompanyOrderActivity paid = open(CompanyOrderActivity.class, new Intent().putExtra("orderStatus", "order_paid"));
        waitFor(paid, "长裙");
        String shown = TestSupport.texts(paid);
        assertFalse(shown, shown.contains("衬衫") || shown.contains("皮鞋"));
    }

    @Test
    public void myProductsListAndAddAndEditOne() throws Exception {
        TestSupport.logIn("huamei");
        MyProductListActivity list = open(MyProductListActivity.class, null);
        waitFor(list, "衬衫", "￥80.0");
        // The member's seeded products fill 21 rows.
        assertEquals(21, ((ListView) list.findViewById(R.id.user_list)).getCount());

        Intent add = tapAdd(list);
        assertEquals("add", add.getStringExtra("mode"));
        MyProductEditActivity addForm = open(MyProductEditActivity.class, add);
        type(addForm, R.id.user_product_name, "丝巾");
        type(addForm, R.id.user_product_price, "35.5");
        submit(list, add, addForm, R.id.user_product_submit);
        waitFor(list, "丝巾", "￥35.5");
        // The new product is stored first in the backend with the logged-in member's id, 201, as
        // companyId. Its generated id then opens a detail page, which must show the product.
        assertEquals("201", Backend.data.get("products").get(0).get("companyId").asText());
        Intent added = new Intent().putExtra("productID", Backend.data.get("products").get(0).get("id").asText());
        ShopProductDetail2Activity detail = open(ShopProductDetail2Activity.class, added);
        TestSupport.idleUntil(() -> detail.findViewById(R.id.product_buy_btn).isEnabled());
        assertTrue(TestSupport.texts(detail).contains("丝巾"));

        // Row 1 is tapped because the new product now heads the list. The form for that row loads
        // the seeded product, and its price is changed to 75.0.
        Intent edit = tapRow(list, 1);
        assertEquals("edit", edit.getStringExtra("mode"));
        MyProductEditActivity form = open(MyProductEditActivity.class, edit);
        TestSupport.idleUntil(() -> TestSupport.texts(form).contains("衬衫"));
        type(form, R.id.user_product_price, "75.0");
        submit(list, edit, form, R.id.user_product_submit);
        waitFor(list, "￥75.0");
    }

    @Test
    public void myWantsAddWithTheMembersContactAndEdit() throws Exception {
        TestSupport.logIn("huamei");
        // The demand count is taken before anything is added, so the test can later show that an
        // edit adds no second record.
        int seeded = Backend.data.get("demands").size();
        MyWantListActivity list = open(MyWantListActivity.class, null);
        Intent add = tapAdd(list);
        MyWantEditActivity form = open(MyWantEditActivity.class, add);
        // The add form opens already filled with the member's own contact details.
        assertTrue(TestSupport.texts(form).contains("李华"));
        type(form, R.id.index_user_want_detail_askbuyName, "棉布");
        type(form, R.id.index_user_want_detail_price, "12.5");
        // Submitting without a quantity stops with its toast and keeps the form open. The quantity
        // and summary are filled in afterwards.
        form.findViewById(R.id.user_want_button_ok).performClick();
        assertEquals("产品数量不能为空", ShadowToast.getTextOfLatestToast());
        type(form, R.id.index_user_want_detail_num, "300");
        type(form, R.id.index_user_want_detail_summary, "纯棉");
        submit(list, add, form, R.id.user_want_button_ok);
        waitFor(list, "棉布", "￥12.5", "数量：300");
        JsonNode want = Backend.data.get("demands").get(0);
        // The saved demand carries the member's id and the mobile number taken from the form's
        // prefilled contact.
        assertEquals("201 13900000002", want.get("userId").asText() + " " + want.get("linkMobile").asText());

        Intent edit = tapRow(list, 0);
        MyWantEditActivity editForm = open(MyWantEditActivity.class, edit);
        TestSupport.idleUntil(() -> TestSupport.texts(editForm).contains("纯棉"));
        type(editForm, R.id.index_user_want_detail_num, "500");
        submit(list, edit, editForm, R.id.user_want_button_ok);
        waitFor(list, "数量：500");
        assertEquals("edited, not added again", seeded + 1, Backend.data.get("demands").size());
    }

    @Test
    public void commentedProductsOpenTheirComments() throws Exception {
        TestSupport.logIn("huamei");
        MyProduct_CommentListActivity list = open(MyProduct_CommentListActivity.class, null);
        // Exactly one of the member's products has comments. Its row carries productId "1" to the
        // detail, which shows the product, its price and both comments.
        TestSupport.idleUntil(() -> ((ListView) list.findViewById(R.id.user_list)).getCount() == 1);
        waitFor(list, "衬衫");
        Intent detail = tapRow(list, 0);
        assertEquals("1", detail.getStringExtra("productId"));
        Product_CommentDetailActivity comments = open(Product_CommentDetailActivity.class, detail);
        waitFor(comments, "衬衫", "80.0", "做工不错，发货很快", "质量很好，推荐购买");
    }

    @Test
    public void salesByDayAreDrawnWithinTheChart() throws Exception {
        // Of these five orders, the one sold by 202 is left out, and the unpaid one still counts.
        // Daily totals come to 2+3=5 on the first day, 11 on the third day and 8 on the fourth
        // day, which gives three x labels.
        order("101", "201", "衬衫", "2", "order_paid", "2014-07-01 10:00:00");
        order("102", "201", "长裙", "3", "order_paid", "2014-07-01 15:00:00");
        order("101", "201", "衬衫", "11", "order_paid", "2014-07-03 09:00:00");
        order("101", "202", "皮鞋", "40", "order_paid", "2014-07-02 09:00:00");
        order("101", "201", "衬衫", "8", "order_unpaid", "2014-07-04 09:00:00");
        TestSupport.logIn("huamei");
        SaleStatisticActivity sales;
        synchronized (Backend.class) { // the reply comes once the screen is laid out, as on a device
            sales = open(SaleStatisticActivity.class, null);
        }
        LineView chart = (LineView) sales.findViewById(R.id.main_line);
        TestSupport.idleUntil(() -> ((String[]) field(chart, "xlabel")).length == 3);
        assertEquals("[07-01, 07-03, 07-04]", Arrays.toString((String[]) field(chart, "xlabel")));
        // The y labels run from the smallest total, 5, to the largest, 11, in three equal steps of
        // 2.
        assertEquals("[5, 7, 9, 11]", Arrays.toString((String[]) field(chart, "ylabel")));
        // Screen y grows downward, so the smallest total, 5, is drawn at the chart height minus
        // 50, and the largest, 11, is drawn at 30.
        float[] y = (float[]) field(chart, "dataY");
        assertEquals("the fewest at the foot", chart.getHeight() - 50, y[0], 0.01);
        assertEquals("the most at the top", 30, y[1], 0.01);
    }

    @Test
    public void aSingleDayOrEqualTotalsAreDrawnAtTheChartsFoot() throws Exception {
        order("101", "201", "衬衫", "2", "order_paid", "2014-07-01 10:00:00");
        TestSupport.logIn("huamei");
        SaleStatisticActivity one;
        synchronized (Backend.class) {
            one = open(SaleStatisticActivity.class, null);
        }
        LineView chart = (LineView) one.findViewById(R.id.main_line);
        TestSupport.idleUntil(() -> ((String[]) field(chart, "xlabel")).length == 1);
        // With a single day, the only point sits at x 40 and at the foot, which is the height
        // minus 50.
        assertEquals("[40.0] [" + (chart.getHeight() - 50f) + "]",
                Arrays.toString((float[]) field(chart, "dataX")) + " " + Arrays.toString((float[]) field(chart, "dataY")));

        // A second day with the same total of 2 adds a second point. With equal totals there is no
        // range, so both points are drawn at the foot.
        order("101", "201", "长裙", "2", "order_paid", "2014-07-02 10:00:00");
        SaleStatisticActivity two;
        synchronized (Backend.class) {
            two = open(SaleStatisticActivity.class, null);
        }
        LineView chart2 = (LineView) two.findViewById(R.id.main_line);
        TestSupport.idleUntil(() -> ((String[]) field(chart2, "xlabel")).length == 2);
        float foot = chart2.getHeight() - 50f;
        assertEquals("[" + foot + ", " + foot + "]", Arrays.toString((float[]) field(chart2, "dataY")));
    }

    @Test
    public void aWantThatFailsToLoadHidesTheLoadingAndItsFormCanBePressedWithoutACrash() throws Exception {
        TestSupport.logIn("huamei");
        // Editing want 999 makes the load fail, which the test detects by the fragment tagged
        // error.
        MyWantEditActivity form = open(MyWantEditActivity.class, new Intent().putExtra("productId", "999").putExtra("mode", "edit"));
        TestSupport.idleUntil(() -> form.getSupportFragmentManager().findFragmentByTag("error") != null);
        // Once the error shows, the loading indicator must be gone.
        assertFalse("the loading is hidden", TestSupport.loadingShown());
        int[] fields = {R.id.index_user_want_detail_askbuyName, R.id.index_user_want_detail_price, R.id.index_user_want_detail_num,
                R.id.index_user_want_detail_summary, R.id.index_user_want_detail_linkman, R.id.index_user_want_detail_email,
                R.id.index_user_want_detail_mobilephone, R.id.index_user_want_detail_address};
        // Every field is filled with "1" so that no empty-field check can stop the press. Pressing
        // ok on a want that never loaded must neither crash nor finish the form.
        for (int id : fields) {
            type(form, id, "1");
        }
        form.findViewById(R.id.user_want_button_ok).performClick();
        assertFalse(form.isFinishing());
    }

    @Test
    public void theListsKeepOneListWhenTurnedAndTheFavouritesShowAfterAPauseOrTurn() throws Exception {
        TestSupport.logIn("huamei");
        // Each of the four lists must keep exactly one child in its container after being
        // recreated.
        assertEquals("[1, 1, 1, 1]", TestSupport.containerChildrenAfterRecreation(null, User_AddressListActivity.class,
                MyWantListActivity.class, MyProductListActivity.class, MyProduct_CommentListActivity.class).toString());
        favourite("201", "2", "1");
        ActivityController<MyFavoriteActivity> favourites;
        synchronized (Backend.class) { // the reply comes while the screen is paused
            favourites = Robolectric.buildActivity(MyFavoriteActivity.class).setup().pause();
        }
        // Requests finish while the favourites screen is paused, so its reply arrives before the
        // resume. After resuming, the single favourite must be listed.
        TestSupport.finishRequests();
        favourites.resume();
        assertEquals(1, ((ListView) favourites.get().findViewById(R.id.swipe_list_view)).getCount());
        // Recreation must load the list again and still show one row.
        favourites.recreate();
        TestSupport.idleUntil(() -> ((ListView) favourites.get().findViewById(R.id.swipe_list_view)).getCount() == 1);
    }

    private static Object field(Object target, String name) {
        try {
            // getDeclaredField sees only fields declared by the object's own runtime class, not
            // those of its superclasses. Any reflection failure becomes an AssertionError, so the
            // test fails.
            Field f = target.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(target);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
