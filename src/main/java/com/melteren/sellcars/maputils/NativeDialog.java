/*
 * Shows a bottom sheet of map choices. On a tap, it builds a deep-link URI for the chosen app from
 * start and end, fires it as an ACTION_VIEW intent and then dismisses. Each URI builder decides
 * whether to send an origin with hasPosition, fills display names with name and escapes text with
 * encode. The AMap and Tencent builders also convert coordinates through GPSUtil.bd09_To_Gcj02.
 * The two Locations are fixed at construction, so one dialog always routes the same pair.
 */
package com.melteren.sellcars.maputils;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.melteren.sellcars.R;
import com.melteren.sellcars.tools.GPSUtil;

import helper.MessageUtil;

/**
 * Bottom sheet that hands a route to a map app installed on the phone (Baidu, AMap or Tencent):
 * from the start Location to the end Location by car. A start without coordinates (made with the
 * no-argument constructor) means "from where I am now", which each map app fills in itself.
 * <p>
 * Coordinates come in BD-09, as the server sends them: Baidu takes them as they are, AMap and
 * Tencent get them converted to GCJ-02. A map app that is not installed gets a toast.
 */
public class NativeDialog extends Dialog implements View.OnClickListener {

    private final Context mContext;
    private final Location start;
    private final Location end;

    public NativeDialog(Context context, Location start, Location end) {
        super(context);
        this.mContext = context;
        this.start = start;
        this.end = end;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature has to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_native_map);
        setCanceledOnTouchOutside(true);

        Window window = getWindow();
        if (window != null) {
            // A transparent background lets the layout's own shape replace the dialog frame, and
            // bottom gravity with MATCH_PARENT width pins the sheet across the bottom edge.
            window.setBackgroundDrawable(new ColorDrawable(0x00000000));
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }

        findViewById(R.id.tv_native_map_baidu).setOnClickListener(this);
        findViewById(R.id.tv_native_map_amap).setOnClickListener(this);
        findViewById(R.id.tv_native_map_tencent).setOnClickListener(this);
        findViewById(R.id.tv_native_map_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Cancel, like any other id, only falls through to dismiss.
        switch (v.getId()) {
            case R.id.tv_native_map_baidu:
                openMap(baiduUri(), "百度地图");
                break;
            case R.id.tv_native_map_amap:
                openMap(aMapUri(), "高德地图");
                break;
            case R.id.tv_native_map_tencent:
                openMap(tencentUri(), "腾讯地图");
                break;
            default:
                break;
        }
        // The sheet closes after every tap, including when the chosen app is missing and a toast
        // shows instead.
        dismiss();
    }

    private void openMap(String uri, String appName) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // NEW_TASK lets startActivity work even when mContext is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            MessageUtil.showShortToast(mContext, "您尚未安装" + appName);
        }
    }

    private static boolean hasPosition(Location location) {
        // A null Location and one with both coordinates exactly 0.0 both count as unset.
        return location != null && (location.getLatitude() != 0 || location.getLongitude() != 0);
    }

    private static String name(Location location, String fallback) {
        String address = location == null ? null : location.getAddress();
        // A null or empty address falls back to the given label, for example "起点" for the start.
        return address == null || address.length() == 0 ? fallback : address;
    }

    private static String encode(String text) {
        // Uri.encode escapes reserved characters such as '|', ',' and ':', so each packed origin
        // or destination value stays a single query parameter.
        return Uri.encode(text);
    }

    /**
     * Baidu map route, BD-09 coordinates.
     */
    private String baiduUri() {
        StringBuilder sb = new StringBuilder("baidumap://map/direction?");
        if (hasPosition(start)) {
            // Baidu packs coordinates and name into one value, latlng:LAT,LNG|name:NAME, latitude
            // first, and takes the BD-09 values unconverted.
            sb.append("origin=").append(encode("latlng:" + start.getLatitude() + "," + start.getLongitude()
                    + "|name:" + name(start, "起点"))).append('&');
        }
        // end is required here: it is read without a null check, unlike start.
        sb.append("destination=").append(encode("latlng:" + end.getLatitude() + "," + end.getLongitude()
                + "|name:" + name(end, "终点")));
        sb.append("&coord_type=bd09ll&mode=driving&src=").append(encode(mContext.getPackageName()));
        return sb.toString();
    }

    /**
     * AMap route, GCJ-02 coordinates; t=0 is by car, dev=0 means the coordinates are already
     * GCJ-02.
     */
    private String aMapUri() {
        StringBuilder sb = new StringBuilder("amapuri://route/plan/?sourceApplication=")
                .append(encode(mContext.getPackageName()));
        if (hasPosition(start)) {
            // s[0] is sent as latitude and s[1] as longitude.
            double[] s = GPSUtil.bd09_To_Gcj02(start.getLatitude(), start.getLongitude());
            sb.append("&slat=").append(s[0]).append("&slon=").append(s[1])
                    .append("&sname=").append(encode(name(start, "起点")));
        }
        // The destination is always converted, whether or not an origin was added.
        double[] d = GPSUtil.bd09_To_Gcj02(end.getLatitude(), end.getLongitude());
        sb.append("&dlat=").append(d[0]).append("&dlon=").append(d[1])
                .append("&dname=").append(encode(name(end, "终点")))
                .append("&dev=0&t=0");
        return sb.toString();
    }

    /**
     * Tencent map route, GCJ-02 coordinates.
     */
    private String tencentUri() {
        StringBuilder sb = new StringBuilder("qqmap://map/routeplan?type=drive");
        if (hasPosition(start)) {
            double[] s = GPSUtil.bd09_To_Gcj02(start.getLatitude(), start.getLongitude());
            // Tencent takes fromcoord as LAT,LNG with the comma left unescaped; only the names go
            // through encode.
            sb.append("&from=").append(encode(name(start, "起点")))
                    .append("&fromcoord=").append(s[0]).append(',').append(s[1]);
        } else {
            // With no usable start, Tencent is told CurrentLocation explicitly, whereas Baidu and
            // AMap just leave the origin out.
            sb.append("&from=").append(encode("我的位置")).append("&fromcoord=CurrentLocation");
        }
        double[] d = GPSUtil.bd09_To_Gcj02(end.getLatitude(), end.getLongitude());
        sb.append("&to=").append(encode(name(end, "终点")))
                .append("&tocoord=").append(d[0]).append(',').append(d[1])
                .append("&referer=").append(encode(mContext.getPackageName()));
        return sb.toString();
    }
}
