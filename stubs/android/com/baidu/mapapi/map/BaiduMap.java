// Stand-in for the Baidu map SDK (com.baidu.mapapi.map): the map's state (camera, overlays, info window,
// listeners); camera changes are reported to the OnMapStatusChangeListener on the main looper.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class BaiduMap {

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);

        boolean onMapPoiClick(MapPoi mapPoi);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    private final MapView mView;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Projection mProjection = new Projection(this);
    private final UiSettings mUiSettings = new UiSettings();
    private final List<Overlay> mOverlays = new ArrayList<>();
    // The SDK starts on Beijing at zoom 12.
    LatLng mCenter = new LatLng(39.914935, 116.403119);
    float mZoom = 12;
    private float mMaxZoom = 21;
    private float mMinZoom = 4;
    private InfoWindow mInfoWindow;
    private Bitmap mCompassIcon;
    private Point mCompassPosition;
    private boolean mStatusChangePending;
    private OnMapClickListener mMapClickListener;
    private OnMapLoadedCallback mMapLoadedCallback;
    private OnMarkerClickListener mMarkerClickListener;
    private OnMapStatusChangeListener mMapStatusChangeListener;

    /**
     * Start, change and finish are all delivered in one post, and several camera changes made
     * before it runs are reported once, with the latest status; the SDK reports them as the camera
     * moves.
     */
    private final Runnable mReportStatus = new Runnable() {
        @Override
        public void run() {
            mStatusChangePending = false;
            OnMapStatusChangeListener listener = mMapStatusChangeListener;
            if (listener != null) {
                MapStatus status = getMapStatus();
                listener.onMapStatusChangeStart(status);
                listener.onMapStatusChange(status);
                listener.onMapStatusChangeFinish(status);
            }
        }
    };

    BaiduMap(MapView view) {
        this.mView = view;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        overlay.mMap = this;
        mOverlays.add(overlay);
        invalidate();
        return overlay;
    }

    void removeOverlay(Overlay overlay) {
        overlay.mMap = null;
        mOverlays.remove(overlay);
        invalidate();
    }

    /** Removes every overlay and the info window. */
    public void clear() {
        for (Overlay overlay : mOverlays) {
            overlay.mMap = null;
        }
        mOverlays.clear();
        hideInfoWindow();
        invalidate();
    }

    public void setMapStatus(MapStatusUpdate update) {
        if (update.mTarget != null) {
            mCenter = update.mTarget;
        }
        if (update.mStatus != null) {
            if (update.mStatus.target != null) {
                mCenter = update.mStatus.target;
            }
            if (!Float.isNaN(update.mStatus.zoom)) {
                mZoom = clampZoom(update.mStatus.zoom);
            }
        }
        cameraChanged();
    }

    /** The stand-in does not animate: the change is applied at once. */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public MapStatus getMapStatus() {
        return new MapStatus(mCenter, mZoom);
    }

    public void setMaxAndMinZoomLevel(float max, float min) {
        mMaxZoom = max;
        mMinZoom = min;
        mZoom = clampZoom(mZoom);
        invalidate();
    }

    public Projection getProjection() {
        return mProjection;
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    /**
     * The compass icon and position are stored but never drawn in this stub, unlike the SDK, which
     * uses them for its compass.
     */
    public void setCompassIcon(Bitmap icon) {
        mCompassIcon = icon;
    }

    public void setCompassPosition(Point position) {
        mCompassPosition = position;
    }

    public void showInfoWindow(InfoWindow infoWindow) {
        hideInfoWindow();
        mInfoWindow = infoWindow;
        mView.showInfoWindow(infoWindow);
    }

    public void hideInfoWindow() {
        if (mInfoWindow != null) {
            mView.hideInfoWindow(mInfoWindow);
            mInfoWindow = null;
        }
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mMapClickListener = listener;
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        mMapLoadedCallback = callback;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mMarkerClickListener = listener;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        mMapStatusChangeListener = listener;
    }

    // ---- used by MapView ----

    InfoWindow infoWindow() {
        return mInfoWindow;
    }

    int viewWidth() {
        return mView.getWidth() > 0 ? mView.getWidth() : mView.getResources().getDisplayMetrics().widthPixels;
    }

    int viewHeight() {
        return mView.getHeight() > 0 ? mView.getHeight() : mView.getResources().getDisplayMetrics().heightPixels;
    }

    void invalidate() {
        mView.invalidate();
    }

    void onMapLoaded() {
        if (mMapLoadedCallback != null) {
            mMapLoadedCallback.onMapLoaded();
        }
    }

    /** Moves the centre by a drag of (dx, dy) pixels; the change is reported by finishDrag(). */
    void dragBy(float dx, float dy) {
        double size = Projection.worldSize(mZoom);
        double x = Projection.worldX(mCenter.longitude, size) - dx;
        double y = Projection.worldY(mCenter.latitude, size) - dy;
        mCenter = new LatLng(Projection.latitude(y, size), Projection.longitude(x, size));
        mView.requestLayout();
        invalidate();
    }

    void finishDrag() {
        cameraChanged();
    }

    /** A tap goes to the topmost marker under it, else to the map click listener. */
    void onTap(float x, float y) {
        List<Marker> markers = markersInDrawOrder();
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            Bitmap icon = marker.mIcon == null ? null : marker.mIcon.getBitmap(mView.getContext());
            if (icon == null) {
                continue;
            }
            Point p = mProjection.toScreenLocation(marker.mPosition);
            float left = p.x - icon.getWidth() / 2f;
            float top = p.y - icon.getHeight();
            if (x >= left && x <= left + icon.getWidth() && y >= top && y <= p.y) {
                if (mMarkerClickListener != null) {
                    mMarkerClickListener.onMarkerClick(marker);
                }
                return;
            }
        }
        // onMapPoiClick is never called in this stub; the SDK calls it when a map POI is tapped.
        if (mMapClickListener != null) {
            mMapClickListener.onMapClick(mProjection.fromScreenLocation(new Point((int) x, (int) y)));
        }
    }

    /**
     * Only markers that have an icon and a position are drawn here; the SDK also draws its other
     * overlays, such as polylines and polygons.
     */
    void drawOverlays(Canvas canvas) {
        for (Marker marker : markersInDrawOrder()) {
            Bitmap icon = marker.mIcon == null ? null : marker.mIcon.getBitmap(mView.getContext());
            if (icon == null || marker.mPosition == null) {
                continue;
            }
            Point p = mProjection.toScreenLocation(marker.mPosition);
            canvas.drawBitmap(icon, p.x - icon.getWidth() / 2f, p.y - icon.getHeight(), null);
        }
    }

    private List<Marker> markersInDrawOrder() {
        List<Marker> markers = new ArrayList<>();
        for (Overlay overlay : mOverlays) {
            if (overlay instanceof Marker && ((Marker) overlay).mPosition != null) {
                markers.add((Marker) overlay);
            }
        }
        Collections.sort(markers, new Comparator<Marker>() {
            @Override
            public int compare(Marker a, Marker b) {
                return Integer.compare(a.mZIndex, b.mZIndex);
            }
        });
        return markers;
    }

    private float clampZoom(float zoom) {
        return Math.max(mMinZoom, Math.min(mMaxZoom, zoom));
    }

    private void cameraChanged() {
        mView.requestLayout();
        invalidate();
        if (!mStatusChangePending) {
            mStatusChangePending = true;
            mHandler.post(mReportStatus);
        }
    }
}
