/*
 * Pages a list of ParkRecord entries in a ViewPager. Each page shows the plate, car park, order
 * amount and a parking duration that keeps counting while the page exists. For positions 0 to 2,
 * instantiateItem starts a per-slot Handler loop that redraws the duration every 10 seconds. Each
 * redraw adds that slot's local offset (disTime, disTime2 or disTime3) to the difference between
 * the record's times, and destroyItem stops the matching loop. setParkRecordList resets the
 * offsets, and because getItemPosition returns POSITION_NONE, the pager then rebuilds every page.
 */
package com.galsatix.smartpark.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsatix.jsjklibrary.utils.TimeUtils;
import com.galsatix.smartpark.R;
import com.galsatix.smartpark.bean.ParkRecord;
import com.galsatix.smartpark.util.StringUtils;

import java.util.List;

/**
 * description：首页停车状态显示
 */
public class HomeParkingAdapter extends PagerAdapter implements View.OnClickListener {

    private Context mContext;
    private List<ParkRecord> parkRecordList;

    public HomeParkingAdapter(Context mContext, List<ParkRecord> parkRecordList) {
        this.mContext = mContext;
        this.parkRecordList = parkRecordList;
    }

    public void setParkRecordList(List<ParkRecord> parkRecordList) {
        this.parkRecordList = parkRecordList;
        // The offsets go back to zero so the new records' durations start from their own
        // systemTime with nothing added.
        disTime = 0;
        disTime2 = 0;
        disTime3 = 0;
        notifyDataSetChanged();
    }

    private int currentIndex;

    public void updateCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    /**
     * Milliseconds added to the time difference for pages 0, 1 and 2. Each one grows by 10000 on
     * every tick of its loop.
     */
    private long disTime;
    private long disTime2;
    private long disTime3;
    /**
     * There is one Handler and one Runnable per slot, so destroyItem can cancel exactly that
     * page's loop.
     */
    private Handler mhandler;
    private Handler mhandler2;
    private Handler mhandler3;
    private Runnable mRunnable;
    private Runnable mRunnable2;
    private Runnable mRunnable3;


    /**
     * 返回ViewPager中的条目的总量
     *
     * @return
     */
    @Override
    public int getCount() {
        return parkRecordList.size();
    }

    /**
     * instantiateItem （实例化）---作用是对ViewPager的子条目中的控件数据进行初始化操作
     * 两个参数：
     * container是ViewPager自身对象，
     * position是正在加载的条目所在的位置，
     * 返回值用于标记当前条目，isViewFromObject()据此将页面与该对象对应.
     *
     * @param container
     * @param position
     * @return
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Log.d("TAG", "instantiateItem is run");
        // The page view itself is returned as the key object, and isViewFromObject compares it by
        // identity.
        View view = View.inflate(mContext, R.layout.adapter_home_parking, null);
        view.setTag(position);
        container.addView(view);
        RelativeLayout layout_main = (RelativeLayout) view.findViewById(R.id.layout_main);
        TextView tvCarNo = (TextView) view.findViewById(R.id.tv_car_berth_no);
        TextView tvParkName = (TextView) view.findViewById(R.id.tv_car_parking_name);
        TextView tvCarOrderAmount = (TextView) view.findViewById(R.id.tv_car_parking_price);
        TextView carStopLenth = (TextView) view.findViewById(R.id.tv_parking_time);
        TextView tv_price_logo = (TextView) view.findViewById(R.id.tv_price_logo);
        ParkRecord parkRecord = parkRecordList.get(position);

        showParkingInfo(carStopLenth, parkRecord, 0);
        // Only positions 0 to 2 get a live counter. Later pages keep the duration as it was first
        // drawn.
        addHandler(position, carStopLenth);
        tv_price_logo.setText(Html.fromHtml("&yen"));
        // The record is stored in the tag so onClick can get it without knowing the position.
        layout_main.setTag(parkRecord);
        tvCarNo.setText(parkRecord.getCarNo());
        tvParkName.setText(parkRecord.getParkName());
        tvCarOrderAmount.setText(StringUtils.convertPennyToYuan(parkRecord.getOrderAmount()));
        layout_main.setOnClickListener(this);
        return view;
    }

    private void showParkingInfo(TextView carStopLenth, ParkRecord parkRecord, long disTime) {
        // If either time is missing there is nothing to subtract, so the start time is shown as an
        // entry time instead.
        if (StringUtils.isEmpty(parkRecord.getSystemTime()) || StringUtils.isEmpty(parkRecord.getStartTime())) {
            carStopLenth.setText("入场时间：" + parkRecord.getStartTime());
        } else {
            // The sum is divided by 1000 and then by 60, so it is treated as milliseconds and
            // truncated to whole minutes. For example, a difference of 3,600,000 with disTime
            // 20000 gives 3,620,000 / 60000 = 60 minutes.
            carStopLenth.setText("已停时长：" + TimeUtils.changeMinuts2SpecFormat(String.valueOf((TimeUtils.incomeTime(parkRecord.getSystemTime()) - TimeUtils.incomeTime(parkRecord.getStartTime()) + disTime) / 1000 / 60)));
        }
    }

    private void addHandler(int i, final TextView carStopLenth) {
        if (i == 0) {
            mhandler = new Handler();
            mRunnable = new Runnable() {
                @Override
                public void run() {
                    // The record is fetched again on each tick, so a replaced list shows up on the
                    // next tick. The size check stops get from throwing when the list has shrunk
                    // below this slot.
                    if (parkRecordList.size() > 0) {
                        showParkingInfo(carStopLenth, parkRecordList.get(0), disTime);
                    }
                    // The first run is posted immediately with offset 0. Each later run, 10
                    // seconds apart, adds 10000 more, so the third run shows the difference plus
                    // 20000.
                    disTime = disTime + 10000;
                    // Reposting itself keeps the loop running until destroyItem removes the
                    // callback.
                    mhandler.postDelayed(mRunnable, 10000);
                }
            };
            mhandler.post(mRunnable);

        } else if (i == 1) {
            mhandler2 = new Handler();
            mRunnable2 = new Runnable() {
                @Override
                public void run() {
                    if (parkRecordList.size() > 1) {
                        showParkingInfo(carStopLenth, parkRecordList.get(1), disTime2);
                    }
                    disTime2 = disTime2 + 10000;
                    mhandler2.postDelayed(mRunnable2, 10000);
                }
            };

            mhandler2.post(mRunnable2);

        } else if (i == 2) {
            mhandler3 = new Handler();
            mRunnable3 = new Runnable() {
                @Override
                public void run() {
                    if (parkRecordList.size() > 2) {
                        showParkingInfo(carStopLenth, parkRecordList.get(2), disTime3);
                    }
                    disTime3 = disTime3 + 10000;
                    mhandler3.postDelayed(mRunnable3, 10000);
                }
            };

            mhandler3.post(mRunnable3);
        }
    }


    //destroyItem === container 是ViewPager自身对象，position是正在加载的条目所在的位置，object === 是instantiateItem()的返回值.
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // The page's ticker stops with it; instantiating the index again starts a new one.
        if (position == 0) {
            mhandler.removeCallbacks(mRunnable);
        } else if (position == 1) {
            mhandler2.removeCallbacks(mRunnable2);
        } else if (position == 2) {
            mhandler3.removeCallbacks(mRunnable3);
        }
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        //判断页面视图是否与instantiateItem()返回的对象对应
        return view == object;
    }


    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;//返回none，数据刷新时重新创建所有页面
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_main) {
            ParkRecord record = (ParkRecord) v.getTag();
            // If no listener is registered, taps do nothing.
            if (mListener != null) {
                mListener.onHomeParkingOrderClciked(record);
            }
        }
    }

    public OnHomeParkingOrderClickListener mListener;

    public void setHomeParkingOrderClickListener(OnHomeParkingOrderClickListener listener) {
        this.mListener = listener;
    }

    public interface OnHomeParkingOrderClickListener {
        void onHomeParkingOrderClciked(ParkRecord record);
    }
}
