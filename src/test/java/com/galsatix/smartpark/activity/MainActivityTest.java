/*
 * Robolectric tests of the home screen built from the bundled assets. They check the service list
 * text, the parking pages' plate, price and running duration, and that the timers advance once per
 * page after a pause and resume and leave no looper tasks after destroy. Further tests click
 * service rows built directly from the adapter to see which URL is opened with and without a
 * token, click a parking page for its order URL, and build pages from inline records to check the
 * hour format, the tiny-amount price and the empty-time fallback.
 */
package com.galsatix.smartpark.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galsatix.smartpark.R;
import com.galsatix.smartpark.activity.base.WebViewActivity;
import com.galsatix.smartpark.adapter.CarServiceAdapter;
import com.galsatix.smartpark.adapter.HomeParkingAdapter;
import com.galsatix.smartpark.base.GlobalApplication;
import com.galsatix.smartpark.bean.CarServiceItemInfo;
import com.galsatix.smartpark.bean.ParkRecord;
import com.galsatix.smartpark.common.Constants;
import com.galsatix.smartpark.util.JsonUtils;
import com.google.gson.reflect.TypeToken;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The shared application object, so tests can set the token that the service rows read.
     */
    private final GlobalApplication app = (GlobalApplication) RuntimeEnvironment.getApplication();
    /**
     * A detached layout that only serves as the parent for getView and instantiateItem.
     */
    private final FrameLayout parent = new FrameLayout(app);

    private MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs tasks posted to the main looper during setup so pages and rows exist before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void startShowsServicesAndTickingParkingPages() {
        MainActivity activity = start();
        ListView services = (ListView) activity.findViewById(R.id.lv_car_service);
        assertEquals("去洗车", text(services.getChildAt(0), R.id.tv_service_item_name));
        // Pages are looked up by their position tag; tag 0 is the first record's page.
        View page = activity.findViewById(R.id.vp_home_parking).findViewWithTag(0);
        assertEquals("粤B12345", text(page, R.id.tv_car_berth_no));
        // The price is shown in yuan, so the record's amount in fen moves two places left.
        assertEquals("12.50", text(page, R.id.tv_car_parking_price));
        assertEquals("已停时长：29分钟", text(page, R.id.tv_parking_time));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // Ten simulated seconds turn 29 into 30 minutes in the same view, so the page keeps a
        // running clock rather than a fixed text.
        assertEquals("已停时长：30分钟", text(page, R.id.tv_parking_time));
    }

    @Test
    public void pagesTickOnceAfterAReturnAndStopWhenTheScreenGoes() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The extra resume runs onResume again, reloading the records into the adapter.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
        View page = controller.get().findViewById(R.id.vp_home_parking).findViewWithTag(0);
        // After 120 simulated seconds the page expects 31 minutes, the value from one timer per
        // page; duplicated timers would advance it further.
        assertEquals("已停时长：31分钟", text(page, R.id.tv_parking_time));
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        // A zero next task time means nothing is queued on the main looper, so destroying the
        // screen stopped every page's timer.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    private String tap(CarServiceAdapter adapter, int position) {
        // A null convertView makes getView build a fresh row; clicking it starts an activity that
        // the shadow application records.
        adapter.getView(position, null, parent).findViewById(R.id.rl_service_item).performClick();
        // getNextStartedActivity takes the latest recorded intent off the queue, so each tap reads
        // its own URL.
        return shadowOf(app).getNextStartedActivity().getStringExtra("WEBVIEW_URL_INTENT");
    }

    @Test
    public void carServiceTapOpensLoginOrTheServicePage() {
        // Types 2 and 3 are within the listed range and 7 is outside it.
        List<CarServiceItemInfo> items = JsonUtils.fromJson("[{\"itemType\":\"2\",\"itemUrl\":\"u2\"},"
                + "{\"itemType\":\"3\",\"itemUrl\":\"u3\"},{\"itemType\":\"7\",\"itemUrl\":\"u7\"}]",
                new TypeToken<List<CarServiceItemInfo>>() {}.getType());
        CarServiceAdapter adapter = new CarServiceAdapter(app, items);
        assertEquals(Constants.MY_HOMEPAGE_LOGIN, tap(adapter, 0));
        assertEquals(Constants.MY_HOMEPAGE_LOGIN, tap(adapter, 1));
        // Without a token both type 2 and type 3 open the login page, while type 7 yields an empty
        // URL.
        assertEquals("", tap(adapter, 2));
        app.setToken("t1");
        // After login, type 2 gets the token appended as a query, type 3 opens its URL unchanged,
        // and type 7 still yields an empty URL.
        assertEquals("u2?token=t1", tap(adapter, 0));
        assertEquals("u3", tap(adapter, 1));
        assertEquals("", tap(adapter, 2));
    }

    @Test
    public void parkingPageTapOpensItsOrderPage() {
        MainActivity activity = start();
        // Tag 1 is the second record's page; clicking its layout_main reaches
        // onHomeParkingOrderClciked.
        activity.findViewById(R.id.vp_home_parking).findViewWithTag(1).findViewById(R.id.layout_main).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        // The expected URL uses the same Uri.encode as MainActivity, so the Chinese plate compares
        // as encoded text.
        assertEquals(Constants.MY_PARKING_ORDER + "?carNo=" + Uri.encode("粤B67890"),
                intent.getStringExtra("WEBVIEW_URL_INTENT"));
    }

    @Test
    public void pageShowsHoursOrTheEntryTimeWhenATimeIsEmpty() {
        List<ParkRecord> records = JsonUtils.fromJson("[{\"orderAmount\":\"5\",\"startTime\":\"2026-12-17 08:00:00\",\"systemTime\":\"\"},"
                + "{\"orderAmount\":\"100\",\"startTime\":\"2026-12-17 08:00:00\",\"systemTime\":\"2026-12-17 09:35:00\"}]",
                new TypeToken<List<ParkRecord>>() {}.getType());
        HomeParkingAdapter adapter = new HomeParkingAdapter(app, records);
        // instantiateItem is called directly without a pager; it returns the page view it adds to
        // the parent.
        View first = (View) adapter.instantiateItem(parent, 0);
        View second = (View) adapter.instantiateItem(parent, 1);
        // An empty systemTime makes the page show the entry time instead of a duration.
        assertEquals("入场时间：2026-12-17 08:00:00", text(first, R.id.tv_parking_time));
        // An orderAmount of "5" fen is shown as "0.05".
        assertEquals("0.05", text(first, R.id.tv_car_parking_price));
        // From 08:00:00 to 09:35:00 is 95 minutes, shown as 1小时35分钟.
        assertEquals("已停时长：1小时35分钟", text(second, R.id.tv_parking_time));
    }
}
