/*
 * Home screen that shows parking records as ViewPager pages and a list of car services, both read
 * from bundled JSON assets. onCreate wires an initially empty parking adapter and the service
 * list. onResume reloads park_record.json into that same adapter each time the screen comes back,
 * and onDestroy detaches the pager's adapter. A tap on a parking page calls back into the
 * activity, which opens that car's order page in WebViewActivity.
 */
package com.galsatix.smartpark.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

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

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * 首页：停车记录与车服务列表
 */
public class MainActivity extends Activity implements HomeParkingAdapter.OnHomeParkingOrderClickListener {
    /**
     * Kept as a field so onResume can hand fresh records to the adapter the pager already shows.
     */
    private HomeParkingAdapter mHomeParkingAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Starts with an empty list; the first records arrive in onResume, which Android runs
        // after onCreate.
        mHomeParkingAdapter = new HomeParkingAdapter(this, new ArrayList<ParkRecord>());
        mHomeParkingAdapter.setHomeParkingOrderClickListener(this);
        ((ViewPager) findViewById(R.id.vp_home_parking)).setAdapter(mHomeParkingAdapter);
        // The service list is parsed once per creation; the TypeToken keeps the List element type
        // so Gson builds CarServiceItemInfo objects.
        List<CarServiceItemInfo> carServiceList = JsonUtils.fromJson(readAsset("car_service.json"),
                new TypeToken<List<CarServiceItemInfo>>() {}.getType());
        ((ListView) findViewById(R.id.lv_car_service)).setAdapter(
                new CarServiceAdapter((GlobalApplication) getApplication(), carServiceList));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 每次回到首页都刷新停车记录
        List<ParkRecord> parkRecordList = JsonUtils.fromJson(readAsset("park_record.json"),
                new TypeToken<List<ParkRecord>>() {}.getType());
        // Replaces the whole list in the existing adapter rather than creating a new one, so the
        // pager keeps its adapter.
        mHomeParkingAdapter.setParkRecordList(parkRecordList);
    }

    @Override
    protected void onDestroy() {
        // 移除页面，各页的计时随之停止
        ((ViewPager) findViewById(R.id.vp_home_parking)).setAdapter(null);
        super.onDestroy();
    }

    @Override
    public void onHomeParkingOrderClciked(ParkRecord record) {
        Intent intent = new Intent(this, WebViewActivity.class);
        // The plate number contains Chinese characters, so it is Uri-encoded before being appended
        // as the carNo query value.
        intent.putExtra("WEBVIEW_URL_INTENT", Constants.MY_PARKING_ORDER + "?carNo=" + Uri.encode(record.getCarNo()));
        // Marks the order page as internal, so WebViewActivity exposes the smartpark bridge to it.
        intent.putExtra("IS_INTERNAL_H5_WEBVIEW", true);
        // False makes WebViewActivity hide the native title bar.
        intent.putExtra("WEBVIEW_HAS_NATIVE_TITLEBAR", false);
        startActivity(intent);
    }

    private String readAsset(String name) {
        try (InputStream in = getAssets().open(name)) {
            // The "\A" delimiter matches only at the start of input, so next() returns the whole
            // asset as one UTF-8 string.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } catch (IOException e) {
            // The IOException is rethrown unchecked, so a missing or unreadable asset ends the
            // lifecycle call that asked for it.
            throw new RuntimeException(e);
        }
    }
}
