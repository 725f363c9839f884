/*
 * Shows a list of CarServiceItemInfo entries as rows, each with an icon and label chosen by the
 * item's type code, and opens WebViewActivity when a row is tapped. getView reuses recycled rows
 * through the ViewHolder stored in the row's tag. It then works out, for that position, a target
 * URL and whether login is required, and captures both in a click listener. On a tap, if login is
 * required and no user is logged in, the login page opens instead of the item URL.
 */
package com.galsatix.smartpark.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsatix.smartpark.R;
import com.galsatix.smartpark.activity.base.WebViewActivity;
import com.galsatix.smartpark.base.GlobalApplication;
import com.galsatix.smartpark.bean.CarServiceItemInfo;
import com.galsatix.smartpark.common.Constants;

import java.util.List;

/**
 * ClassName CarServiceAdapter
 * Description 服务列表
 */

public class CarServiceAdapter extends BaseAdapter{
    private List<CarServiceItemInfo> mCarServiceList;
    /**
     * The application object serves as the Context for inflating, loading resources and starting
     * activities, and also supplies the token and login state.
     */
    private GlobalApplication mContext;

    public CarServiceAdapter(GlobalApplication mContext, List<CarServiceItemInfo> carServiceList) {
        mCarServiceList = carServiceList;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return mCarServiceList.size();
    }

    @Override
    public Object getItem(int position) {
        return mCarServiceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the positions themselves, so an id does not stay with an item when the list
        // changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Only a freshly inflated row needs its child views looked up. A recycled row already
        // carries its holder in the tag, which avoids findViewById on every bind.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.view_car_service_item, parent, false);
            holder.mRlServiceItem = (RelativeLayout) convertView.findViewById(R.id.rl_service_item);
            holder.mIvServiceItemImg = (ImageView) convertView.findViewById(R.id.iv_service_item_img);
            holder.mTvServiceItemName = (TextView) convertView.findViewById(R.id.tv_service_item_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String webviewUrl = "";
        int preloginCount = 0;//0表示无需登录直接进入，1表示未登录时需先登录
        webviewUrl = mCarServiceList.get(position).getItemUrl();
        // Types "0" to "2" add the session token as a query parameter, while "3" and "4" keep the
        // URL as given. Every known type requires login. For example, type "1" with URL u becomes
        // u?token=<token> with preloginCount 1. Any other type clears the URL and needs no login.
        switch (mCarServiceList.get(position).getItemType()) {
            case "0":
                holder.mIvServiceItemImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_car_item_wash));
                holder.mTvServiceItemName.setText("去洗车");
                webviewUrl = webviewUrl + "?token=" + mContext.getToken();
                preloginCount = 1;
                break;
            case "1":
                holder.mIvServiceItemImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_car_item_tire));
                holder.mTvServiceItemName.setText("轮胎");
                webviewUrl = webviewUrl + "?token=" + mContext.getToken();
                preloginCount = 1;
                break;
            case "2":
                holder.mIvServiceItemImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_car_item_maintenance));
                holder.mTvServiceItemName.setText("做保养");
                webviewUrl = webviewUrl + "?token=" + mContext.getToken();
                preloginCount = 1;
                break;
            case "3":
                holder.mIvServiceItemImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_car_item_illegal));
                holder.mTvServiceItemName.setText("查违章");
                preloginCount = 1;
                break;
            case "4":
                holder.mIvServiceItemImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_car_item_movecar));
                holder.mTvServiceItemName.setText("挪车");
                preloginCount = 1;
                break;
            default:
                webviewUrl = "";
                preloginCount = 0;
                break;
        }
        // These are copied into final locals so the anonymous listener can capture this row's
        // values.
        final String finalWebviewUrl = webviewUrl;
        final int finalPreloginCount = preloginCount;
        // The listener is set on every bind, not only when the row is inflated, because a recycled
        // row may now show a different position.
        holder.mRlServiceItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Login is checked when the row is tapped rather than when it is bound, so a login
                // that happens after the row was drawn takes effect without a rebind.
                if (finalPreloginCount>0&&!mContext.isLogin()){
                    Intent intent = new Intent();
                    intent.setClass(mContext, WebViewActivity.class);
                    intent.putExtra("WEBVIEW_URL_INTENT", Constants.MY_HOMEPAGE_LOGIN);
                    intent.putExtra("IS_INTERNAL_H5_WEBVIEW", true);
                    intent.putExtra("WEBVIEW_HAS_NATIVE_TITLEBAR", false);
                    // NEW_TASK is needed because the activity is started from the application
                    // context rather than from an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }else {
                    Intent intent = new Intent();
                    intent.setClass(mContext, WebViewActivity.class);
                    intent.putExtra("WEBVIEW_URL_INTENT", finalWebviewUrl);
                    intent.putExtra("IS_INTERNAL_H5_WEBVIEW", true);
                    intent.putExtra("WEBVIEW_HAS_NATIVE_TITLEBAR", false);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
            }
        });
        return convertView;
    }

    /**
     * Holds the three child views of a row so that recycled rows skip the lookups.
     */
    private class ViewHolder {
        private RelativeLayout mRlServiceItem;
        private ImageView mIvServiceItemImg;
        private TextView mTvServiceItemName;
    }


}
