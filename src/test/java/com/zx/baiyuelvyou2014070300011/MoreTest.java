/*
 * Robolectric tests for the screens reached from the "more" menu: the menu slots, search, shake,
 * code scanning, the nearby map, contact us, agents, the FAQ page and the update check. Before
 * each test, setUp prepares the backend and config through TestSupport and copies the subsite
 * settings from Backend.data into the AppState singleton. After each test, pending requests are
 * finished. Tests start activities, click views and wait with TestSupport.idleUntil for
 * asynchronous answers. They then check the started intents, toasts, dialogs, views and what the
 * backend stored. The helpers start, next and actionBar keep each test short.
 */
package com.zx.baiyuelvyou2014070300011;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.CaptureActivity;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zx.baiyuelvyou2014070300011.application.AppState;
import com.zx.baiyuelvyou2014070300011.entity.FavoriteInfo;
import com.zx.baiyuelvyou2014070300011.entity.SubsiteInfo;
import com.zx.baiyuelvyou2014070300011.library.enterprise.EnterpriseDetail2Activity;
import com.zx.baiyuelvyou2014070300011.library.enterprise.EnterpriseDetailActivity;
import com.zx.baiyuelvyou2014070300011.library.more.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import backend.Backend;
import unnamed.JsonParser;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MoreTest {

    /**
     * Order matters: the subsite parse on the last line reads Backend.data, so it must come after
     * the backend and config are prepared.
     */
    @Before
    public void setUp() throws Exception {
        TestSupport.startBackend();
        TestSupport.readAppConfig();
        // Screens read subsiteInfo from the shared AppState, so it is set here rather than left to
        // any screen's own loading.
        AppState.getInstance().subsiteInfo = JsonParser.parseObject(Backend.data.at("/settings/subsiteInfo"), SubsiteInfo.class);
    }

    @After
    public void finishRequests() throws Exception {
        // Runs after every test, passing or failing, so requests left over from one test are
        // finished before the next begins.
        TestSupport.finishRequests();
    }

    /**
     * setup() takes the activity through create, start, resume and becoming visible, so views and
     * anything loaded in those callbacks exist on return. Callers pass null when the screen needs
     * no extras.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so a second call sees the next one. If
     * nothing was started it returns null, and getComponent then throws a NullPointerException.
     */
    private static Intent next(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Only works for ActionBarActivity screens with a custom action bar view; any other activity
     * fails the cast.
     */
    private static View actionBar(Activity activity, int id) {
        return ((android.support.v7.app.ActionBarActivity) activity).getSupportActionBar().getCustomView().findViewById(id);
    }

    /**
     * The menu slots are views textView_2 to textView_28, looked up by name through reflection on
     * R.id. A missing id throws NoSuchFieldException and fails the test.
     */
    @Test
    public void everyModuleSwitchedOnHasAWorkingSlot() throws Exception {
        MoreActivity more = start(MoreActivity.class, null);
        assertEquals("当前版本：1.0", ((TextView) more.findViewById(R.id.more_version)).getText().toString());
        assertEquals("更多", ((TextView) actionBar(more, R.id.actionbar_title)).getText().toString());
        int shown = 0;
        for (int i = 2; i <= 28; i++) {
            // getInt(null) reads the static int field holding the view id.
            TextView slot = (TextView) more.findViewById(R.id.class.getField("textView_" + i).getInt(null));
            if (slot.getVisibility() != View.VISIBLE) {
                continue;
            }
            shown++;
            slot.performClick();
            // Each visible slot must start an activity when clicked. Otherwise the intent is null
            // and the next line throws.
            Intent intent = shadowOf(more).getNextStartedActivity();
            // Slots hosted by HomeIntentActivity carry a fragment class name in "className".
            // Instantiating it proves the name refers to a real fragment.
            if (intent.getComponent().getClassName().equals(HomeIntentActivity.class.getName())) {
                assertNotNull(android.support.v4.app.Fragment.instantiate(more, intent.getStringExtra("className")));
            }
        }
        // 2 through 28 inclusive is 27 slots, so every slot must be visible.
        assertEquals(27, shown);
        assertEquals("联系我们", ((TextView) more.findViewById(R.id.textView_2)).getText().toString());
    }

    @Test
    public void searchFindsEachTypeAndOpensItsDetail() throws Exception {
        // Each row holds the keyword, the detail activity relative to the app package, the extra
        // key and the expected id. The row index is also the spinner position for that search
        // type.
        Object[][] cases = {{"衬衫", "library.shop.ShopProductDetail2Activity", "productID", "1"},
                {"布料", "library.deal.DealSupplyDetailActivity", "", "301"},
                {"大米", "library.deal.DealBuyDetailActivity", "", "402"},
                {"华美", "library.enterprise.EnterpriseDetailActivity", "companyID", "201"}};
        MoreSearchActivity search = start(MoreSearchActivity.class, null);
        Spinner types = (Spinner) search.findViewById(R.id.search_spinner);
        AdapterView<?> results = (AdapterView<?>) search.findViewById(R.id.search_listview);
        actionBar(search, R.id.actionbar_rightbtn).performClick();
        // Clicking search with the field still empty must give exactly one toast.
        assertEquals("an empty keyword asks for nothing", 1, ShadowToast.shownToastCount());
        for (int type = 0; type < cases.length; type++) {
            types.setSelection(type);
            ((EditText) search.findViewById(R.id.search_editText)).setText((String) cases[type][0]);
            actionBar(search, R.id.actionbar_rightbtn).performClick();
            String title = (String) cases[type][0];
            // Waits for the asynchronous search to show exactly one result whose title contains
            // the keyword.
            TestSupport.idleUntil(() -> results.getCount() == 1
                    && ((FavoriteInfo) results.getAdapter().getItem(0)).getTitle().contains(title));
            results.performItemClick(results.getChildAt(0), 0, 0);
            // Prefixing the package turns the relative name in the row into a class to compare
            // against the started intent.
            Intent detail = next(search, Class.forName("com.zx.baiyuelvyou2014070300011." + cases[type][1]));
            assertEquals(cases[type][3], detail.getStringExtra((String) cases[type][2]));
        }
        // Switching the spinner back to the first type without searching again must not change
        // what a click on the list opens.
        types.setSelection(0);
        // Runs the posted selection callback before the list is clicked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        results.performItemClick(results.getChildAt(0), 0, 0);
        // The last search was for a company, so the list still shows company 201 and opens the
        // enterprise detail.
        assertEquals("the shown company, whatever the spinner says", "201", next(search, EnterpriseDetailActivity.class).getStringExtra("companyID"));
        ((EditText) search.findViewById(R.id.search_editText)).setText("无此商品");
        actionBar(search, R.id.actionbar_rightbtn).performClick();
        // A keyword with no match only shows this toast.
        TestSupport.idleUntil(() -> "没有搜索到相关内容".equals(ShadowToast.getTextOfLatestToast()));
        // The list from the previous search is still there to click.
        results.performItemClick(results.getChildAt(0), 0, 0);
        assertEquals("a search that found nothing keeps the list", "201", next(search, EnterpriseDetailActivity.class).getStringExtra("companyID"));
    }

    @Test
    public void aShakeAsTheDetectorCountsItShowsARandomCompany() throws Exception {
        // The accelerometer is registered with the shadow sensor manager before the activity
        // starts.
        ShadowSensorManager shadow = shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE));
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadow.addSensor(accelerometer);
        MoreShakeActivity shake = start(MoreShakeActivity.class, null);
        View card = shake.findViewById(R.id.setting_shake_message_linear);
        android.os.Vibrator vibrator = (android.os.Vibrator) shake.getSystemService(Context.VIBRATOR_SERVICE);
        // Alternating signs make each event a change of direction along x.
        float[] moves = {15, -15, 15, -15, 15};
        for (int i = 0; i < moves.length; i++) {
            // Moves 0 and 1 come before the pause and moves 2, 3 and 4 after it. The test expects
            // the vibration to begin only at move 4, which is the third quick move after the
            // pause.
            if (i == 2) {
                Thread.sleep(300); // too slow: the count starts again
            }
            shadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{moves[i], 0, 0}).build());
            assertEquals("after move " + i, i == 4, shadowOf(vibrator).isVibrating());
        }
        // The company card becomes visible only after the asynchronous fetch answers.
        TestSupport.idleUntil(() -> card.getVisibility() == View.VISIBLE);
        String company = ((TextView) shake.findViewById(R.id.setting_shake_TextView)).getText().toString();
        card.performClick();
        String id = next(shake, EnterpriseDetail2Activity.class).getStringExtra("companyID");
        // The name shown must belong, in the backend, to the company whose id the card click
        // passes on.
        assertEquals(company, Backend.find("companies", "id", id).path("companyName").asText());
    }

    @Test
    public void aShakeThatFailsOrIsAnsweredWhilePausedLeavesShakingOn() throws Exception {
        ShadowSensorManager sensors = shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE));
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        sensors.addSensor(accelerometer);
        // Three alternating moves, enough by the previous test's count to set off one shake.
        Runnable shake = () -> {
            for (float x : new float[]{15, -15, 15}) {
                sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{x, 0, 0}).build());
            }
        };
        // With the network down, the first shake fails with one toast. A second shake after the
        // network returns must still load the card, so a failure leaves shaking enabled.
        TestSupport.networkDown(true);
        ActivityController<MoreShakeActivity> failed = Robolectric.buildActivity(MoreShakeActivity.class).setup();
        shake.run();
        TestSupport.idleUntil(() -> ShadowToast.shownToastCount() == 1);
        TestSupport.networkDown(false);
        shake.run();
        TestSupport.idleUntil(() -> failed.get().findViewById(R.id.setting_shake_message_linear).getVisibility() == View.VISIBLE);
        // The first screen is paused and stopped before the second one is built.
        failed.pause().stop();

        ActivityController<MoreShakeActivity> paused = Robolectric.buildActivity(MoreShakeActivity.class).setup();
        shake.run();
        // The answer to this shake arrives while the screen is paused, and the card must still
        // become visible.
        paused.pause();
        TestSupport.idleUntil(() -> paused.get().findViewById(R.id.setting_shake_message_linear).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aLoadOrSubmitThatFailsHidesItsLoadingDialog() throws Exception {
        // ShadowToast counts for the whole test, so the expected totals rise to 1 and then 2 as
        // each failing screen shows its toast.
        TestSupport.networkDown(true);
        start(MoreAgentActivity.class, null);
        TestSupport.idleUntil(() -> ShadowToast.shownToastCount() == 1);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        start(MoreContactUsActivity.class, null);
        TestSupport.idleUntil(() -> ShadowToast.shownToastCount() == 2);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        MoreApplyAgentActivity apply = start(MoreApplyAgentActivity.class, null);
        // All three fields are filled so the form passes the empty-field check and really sends
        // the request, which then fails.
        for (int id : new int[]{R.id.more_applyagent_contact, R.id.more_applyagent_phone, R.id.more_applyagent_content}) {
            ((EditText) apply.findViewById(id)).setText("赵六");
        }
        apply.findViewById(R.id.more_applyagent_button).performClick();
        TestSupport.idleUntil(() -> "提交失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aRecreatedScreenShowsItsFragmentOnce() throws Exception {
        // MoreShakeActivity is among the recreated screens, so an accelerometer is provided for
        // it.
        shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE))
                .addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        Intent faq = new Intent().putExtra("className", FaqFragment.class.getName());
        // TestSupport returns one count per listed activity, in the order given. "[1, 1, 1, 1]"
        // means each screen holds exactly one child in its container after recreation. The faq
        // intent gives HomeIntentActivity a fragment to host.
        assertEquals("[1, 1, 1, 1]", TestSupport.containerChildrenAfterRecreation(faq, MoreActivity.class, HomeIntentActivity.class,
                MoreSearchActivity.class, MoreShakeActivity.class).toString());
    }

    /**
     * Native graphics mode makes setPixel and PNG compression work on real pixels, so the file
     * written is a decodable image.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aScannedCompanyCodeShowsTheCompany() throws Exception {
        // Encodes company id 201 followed by the ".CODEZX" suffix into a 200×200 QR matrix. Set
        // modules become black pixels and unset ones white.
        BitMatrix code = new QRCodeWriter().encode("201.CODEZX", BarcodeFormat.QR_CODE, 200, 200);
        Bitmap frame = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                frame.setPixel(x, y, code.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        // The frame is written under CaptureActivity.FRAME in the app's files directory, where
        // this test expects CaptureActivity to read it.
        try (FileOutputStream out = new FileOutputStream(new File(RuntimeEnvironment.getApplication().getFilesDir(), CaptureActivity.FRAME))) {
            frame.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MoreActivity more = start(MoreActivity.class, null);
        more.findViewById(R.id.more_scan_relativelayout).performClick();
        Intent scan = next(more, CaptureActivity.class);
        // create() alone is enough for the capture activity to decode the frame and set its
        // result.
        CaptureActivity camera = Robolectric.buildActivity(CaptureActivity.class, scan).create().get();
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        // Hands the scan result back to MoreActivity, which must then start
        // MoreMessageShowActivity.
        shadowOf(more).receiveResult(scan, Activity.RESULT_OK, shadowOf(camera).getResultIntent());

        MoreMessageShowActivity shown = start(MoreMessageShowActivity.class, next(more, MoreMessageShowActivity.class));
        TestSupport.idleUntil(() -> TestSupport.texts(shown).contains("华美服饰有限公司"));
        shown.findViewById(R.id.show_company).performClick();
        assertEquals("201", next(shown, EnterpriseDetailActivity.class).getStringExtra("companyID"));

        // A well-formed code for id 999, which has no company, shows "无内容".
        MoreMessageShowActivity none = start(MoreMessageShowActivity.class, new Intent().putExtra("result", "999.CODEZX"));
        TestSupport.idleUntil(() -> TestSupport.texts(none).contains("无内容"));
        // Text without the code format is shown as is, with no progress indicator and no lookup.
        MoreMessageShowActivity text = start(MoreMessageShowActivity.class, new Intent().putExtra("result", "你好"));
        assertEquals(View.GONE, text.findViewById(R.id.show_progress).getVisibility());
        assertTrue(TestSupport.texts(text).contains("你好"));
    }

    @Test
    public void nearbyCentresOnTheDeviceAndShowsTheCompaniesNearIt() throws Exception {
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        // 31.2304 degrees is 31230400 in the map's millionths of a degree, so the map must centre
        // on the simulated location.
        here.setLatitude(31.2304);
        here.setLongitude(121.4737);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .simulateLocation(here);
        MoreNearbyActivity nearby = start(MoreNearbyActivity.class, null);
        MapView map = (MapView) nearby.findViewById(R.id.bmapsView);
        assertEquals(31230400, map.getMapCenter().getLatitudeE6());
        // After the first marker appears, the sleep and extra idle give any later markers time to
        // be added before the count is checked.
        TestSupport.idleUntil(() -> map.getChildCount() > 0);
        Thread.sleep(200);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("only 201 is within reach; 203 in Suzhou is not", 1, map.getChildCount());
        map.getChildAt(0).performClick();
        assertEquals("201", next(nearby, EnterpriseDetailActivity.class).getStringExtra("companyID"));
    }

    @Test
    public void faqShowsTheFaqPage() throws Exception {
        HomeIntentActivity host = start(HomeIntentActivity.class, new Intent().putExtra("className", FaqFragment.class.getName()));
        WebView web = (WebView) host.findViewById(R.id.webview);
        // The FAQ address carries alias FAQ and the subsite code from the settings loaded in
        // setUp.
        assertEquals("http://app.example/mobile.do?act=sysConfigView&content=content&alias=FAQ&subsiteCode=2014070300011",
                shadowOf(web).getLastLoadedUrl());
        assertEquals("常见问题", ((TextView) actionBar(host, R.id.actionbar_title)).getText().toString());
    }

    @Test
    public void contactUsDialsAndShowsTheMapOrSaysThereIsNoPlace() throws Exception {
        MoreContactUsActivity contact = start(MoreContactUsActivity.class, null);
        TestSupport.idleUntil(() -> TestSupport.texts(contact).contains("地址:"));
        contact.findViewById(R.id.index_home_aboutus_mobile).performClick();
        assertEquals("tel:13800138000", shadowOf(contact).getNextStartedActivity().getDataString());
        contact.findViewById(R.id.index_home_aboutus_tobusness).performClick();
        assertEquals("tel:010-88886666", shadowOf(contact).getNextStartedActivity().getDataString());
        contact.findViewById(R.id.index_home_aboutus_map).performClick();
        // The map screen is started with the intent that the contact screen sent.
        MoreContactUsMapActivity map = start(MoreContactUsMapActivity.class, next(contact, MoreContactUsMapActivity.class));
        MapView mapView = (MapView) map.findViewById(R.id.bmapsView);
        // 116316833 is a longitude of 116.316833 degrees. The map shows one marker at that place.
        assertEquals(116316833, mapView.getMapCenter().getLongitudeE6());
        assertEquals(1, mapView.getChildCount());

        // Removes the entry at index 8 from the backend's contactUs array. The next contact screen
        // then has no location, and clicking the map only toasts.
        Backend.data.withArray("contactUs").remove(8);
        MoreContactUsActivity noPlace = start(MoreContactUsActivity.class, null);
        TestSupport.idleUntil(() -> TestSupport.texts(noPlace).contains("地址:"));
        noPlace.findViewById(R.id.index_home_aboutus_map).performClick();
        assertEquals("没有位置信息", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void agentsShowTheirDetailAndAnApplicationIsKept() throws Exception {
        MoreAgentActivity agents = start(MoreAgentActivity.class, null);
        AdapterView<?> grid = (AdapterView<?>) agents.findViewById(R.id.maore_agent_gridview);
        TestSupport.idleUntil(() -> grid.getCount() == 3);
        agents.findViewById(R.id.more_agent_phone_btn).performClick();
        assertEquals("tel:4008001234", shadowOf(agents).getNextStartedActivity().getDataString());
        // Position 1 is the second of the three agents, whose name and phone appear on the detail
        // screen.
        grid.performItemClick(null, 1, 1);
        MoreAgentDetailActivity detail = start(MoreAgentDetailActivity.class, next(agents, MoreAgentDetailActivity.class));
        assertTrue(TestSupport.texts(detail).contains("何代理\n13700000002"));
        detail.findViewById(R.id.index_home_agent_detail_tocall).performClick();
        assertEquals("tel:13700000002", shadowOf(detail).getNextStartedActivity().getDataString());

        agents.findViewById(R.id.more_agent_apply).performClick();
        MoreApplyAgentActivity apply = start(MoreApplyAgentActivity.class, next(agents, MoreApplyAgentActivity.class));
        ((EditText) apply.findViewById(R.id.more_applyagent_contact)).setText("赵六");
        ((EditText) apply.findViewById(R.id.more_applyagent_phone)).setText("13600000000");
        // Content is still empty, so submitting shows the validation toast and sends nothing.
        apply.findViewById(R.id.more_applyagent_button).performClick();
        assertEquals("输入信息不能为空，请填写完整", ShadowToast.getTextOfLatestToast());
        ((EditText) apply.findViewById(R.id.more_applyagent_content)).setText("想做西南代理");
        apply.findViewById(R.id.more_applyagent_button).performClick();
        TestSupport.idleUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        // The backend keeps the application with fields in the order linkMan, phone, content, so
        // the JSON string compares exactly.
        assertEquals("{\"linkMan\":\"赵六\",\"phone\":\"13600000000\",\"content\":\"想做西南代理\"}",
                Backend.data.get("agentApplications").get(0).toString());
    }

    @Test
    public void updateSaysCurrentOrOffersTheDownload() throws Exception {
        // The update check reads the download address from AppState, so it is copied there from
        // the backend settings first.
        AppState.getInstance().apkUrl = Backend.data.at("/settings/dataList/currApkUrl").asText();
        MoreActivity more = start(MoreActivity.class, null);
        more.findViewById(R.id.textView_1).performClick();
        TestSupport.idleUntil(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

        // Raising the backend's versionCode to 2 makes the next check report a newer version and
        // show a dialog instead of a toast.
        Backend.data.with("settings").with("apkversionInfo").put("versionCode", 2).put("versionName", "1.1");
        more.findViewById(R.id.textView_1).performClick();
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the work posted by the button click run before the started intent is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent download = shadowOf(more).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://app.shop-service.example/download/shop.apk", download.getDataString());
    }
}
