// Stand-in for the AMap 2D map SDK, which can't be had here: only the members this app uses.
// It draws no map: it keeps the markers and the camera position, reports "map loaded" once the
// MapView is set up, and shows a marker's info window as a plain view in the middle of the
// MapView (tapping it calls the info-window click listener).
package com.amap.api.maps2d;

import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/** The map of a MapView; get it from MapView.getMap(). Use it on the main thread. */
public class AMap implements Marker.Host {

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private static final String TAG = "AMap";

    private final MapView mapView;
    private final List<Marker> markers = new ArrayList<Marker>();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(39.90923, 116.397428), 10, 0, 0);
    private OnMapLoadedListener onMapLoadedListener;
    private OnInfoWindowClickListener onInfoWindowClickListener;
    private InfoWindowAdapter infoWindowAdapter;
    private View shownInfoWindow;

    AMap(MapView mapView) {
        this.mapView = mapView;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        this.onMapLoadedListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        this.onInfoWindowClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        this.infoWindowAdapter = adapter;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        Log.d(TAG, "addMarker " + marker + " (" + markers.size() + " markers)");
        return marker;
    }

    public void moveCamera(CameraUpdate update) {
        cameraPosition = update.apply(cameraPosition);
        Log.d(TAG, "moveCamera " + cameraPosition);
    }

    /** Moves at once (no animation) and then calls callback.onFinish(), if a callback is given. */
    public void animateCamera(CameraUpdate update, long durationMs, CancelableCallback callback) {
        // The camera jumps at once and onFinish runs before this method returns, unlike the real
        // AMap, which animates over the duration, calls onFinish when it ends and onCancel if it
        // is interrupted.
        moveCamera(update);
        if (callback != null) {
            callback.onFinish();
        }
    }

    @Override
    public void showInfoWindow(final Marker marker) {
        View view = null;
        if (infoWindowAdapter != null) {
            view = infoWindowAdapter.getInfoWindow(marker);
            if (view == null) {
                // Here the contents view is shown as the whole window, while the real AMap places
                // the contents view inside its default info-window frame.
                view = infoWindowAdapter.getInfoContents(marker);
            }
        }
        if (view == null) {
            TextView text = new TextView(mapView.getContext());
            text.setText(marker.getTitle());
            text.setBackgroundColor(0xFFFFFFFF);
            text.setPadding(16, 8, 16, 8);
            view = text;
        }
        if (shownInfoWindow != null && shownInfoWindow != view) {
            mapView.removeView(shownInfoWindow);
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onInfoWindowClickListener != null) {
                    onInfoWindowClickListener.onInfoWindowClick(marker);
                }
            }
        });
        mapView.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        shownInfoWindow = view;
    }

    void notifyLoaded() {
        if (onMapLoadedListener != null) {
            onMapLoadedListener.onMapLoaded();
        }
    }
}
