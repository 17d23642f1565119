/*
 * Shows one department on an AMap 2D map. The department arrives as a serializable "data" intent
 * extra, and its latitude and longitude strings are converted from BD-09 to GCJ-02 before a marker
 * is placed. The marker's custom info window shows the address. Clicking the info window opens a
 * NativeDialog with the department's unconverted coordinates. The MapView receives the activity
 * lifecycle calls, and the camera moves only after the map reports it has loaded.
 */
package com.melteren.sellcars.app;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.melteren.sellcars.R;
import com.melteren.sellcars.app.ui.AppUIActivity;
import com.melteren.sellcars.maputils.Location;
import com.melteren.sellcars.maputils.NativeDialog;
import com.melteren.sellcars.model.GetLargeAreaModel;
import com.melteren.sellcars.tools.GPSUtil;
import com.melteren.sellcars.tools.LogUtils;

public class MapActivity extends AppUIActivity implements AMap.OnInfoWindowClickListener, AMap.OnMapLoadedListener {

    private MapView mMapView;
    AMap aMap;
    private GetLargeAreaModel.DataBean.DepartmentsBean departmentsBean;
    private LatLng latLng;
    private LinearLayout ll_left;
    private TextView tv_title;
    private double[] position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);

        setStatusTitleView(R.layout.base_layout_title);
        // departmentsBean must be set before initTitle and initMap, because both read it without a
        // null check.
        departmentsBean = (GetLargeAreaModel.DataBean.DepartmentsBean) getIntent().getSerializableExtra("data");
        initTitle();
        mMapView = (MapView) findViewById(R.id.map);
        // The MapView has to receive onCreate with the saved state before getMap is used in
        // initMap.
        mMapView.onCreate(savedInstanceState);
        initMap();

    }


    private void initTitle() {
        ll_left = (LinearLayout) findViewById(R.id.ll_left);
        tv_title = (TextView) findViewById(R.id.tv_title);
        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The title falls back to the department's title when its dept name is null or empty.
        if(TextUtils.isEmpty(departmentsBean.getDeptName())){
            tv_title.setText(departmentsBean.getTitle());
        }else {
            tv_title.setText(departmentsBean.getDeptName());
        }


    }

    private void initMap() {
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        aMap.setOnMapLoadedListener(this);
        aMap.setOnInfoWindowClickListener(this);

        // Double.valueOf throws NumberFormatException if the stored coordinate string is empty or
        // not numeric.
        double latitude = Double.valueOf(departmentsBean.getLatitude());
        double longitude = Double.valueOf(departmentsBean.getLongitude());
        LogUtils.e("经纬度-调整之前：latitude = " + latitude + " longitude = " + longitude);
        // convert the stored BD-09 coordinates to GCJ-02 for the AMap view
        position = GPSUtil.bd09_To_Gcj02(latitude, longitude);

        latLng = new LatLng(position[0], position[1]);
        LogUtils.e("经纬度-调整之后：latitude = " + position[0] + " longitude = " + position[1]);
        // The marker title holds the address, which the info window adapter reads back.
        final Marker marker = aMap.addMarker(new MarkerOptions()
                .position(latLng)
                .title(departmentsBean.getAddress()));
        aMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
            private View infoWindow;

            @Override
            public View getInfoWindow(Marker infoMarker) {
                // The inflated info-window view is made once and reused; only its text changes.
                // The text comes from the captured marker, not from the infoMarker parameter.
                if (infoWindow == null) {
                    infoWindow = LayoutInflater.from(MapActivity.this).inflate(R.layout.map_marker2, null);
                }
                TextView tv = (TextView) infoWindow.findViewById(R.id.tv);
                tv.setText(marker.getTitle());
                return infoWindow;
            }

            @Override
            public View getInfoContents(Marker infoMarker) {
                // Returning null is fine here, because getInfoWindow supplies the whole window, so
                // this method is not used for it.
                return null;
            }
        });
        marker.showInfoWindow();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }


    @Override
    public void onMapLoaded() {
        // The CameraPosition arguments are target, zoom 18, tilt 30 degrees and bearing 30
        // degrees. It runs in onMapLoaded because latLng is set in initMap before the map finishes
        // loading.
        changeCamera(
                CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng,
                        18, 30, 30)));
    }

    private void changeCamera(CameraUpdate update) {
        aMap.moveCamera(update);
        // After the jump to zoom 18, it animates one zoom level out over 10 ms, ending at about
        // 17.
        aMap.animateCamera(CameraUpdateFactory.zoomOut(), 10, null);
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        // location1 uses the no-argument constructor. location2 carries the raw coordinates and
        // address from the department, not the converted position shown on the map.
        Location location1 = new Location();
        double latitude = Double.valueOf(departmentsBean.getLatitude());
        double longitude = Double.valueOf(departmentsBean.getLongitude());
        Location location2 = new Location(latitude, longitude, departmentsBean.getAddress());
        NativeDialog msgDialog = new NativeDialog(this, location1, location2);
        msgDialog.show();

    }


}
