/*
 * Groups map items into screen-grid cells and shows one marker per cell: a lone item keeps its own
 * icon, while several items become one numbered circle at their average position. addItems and
 * clearItems only change the item list; cluster() rebuilds every marker from it, and
 * onMapStatusChangeFinish calls cluster() again whenever the zoom differs from the last clustered
 * zoom. Two marker-to-data maps, rebuilt together with the markers, let onMarkerClick route a
 * click to the cluster listener or the item listener. Cluster icons are cached per count.
 */
package com.alralix.allknow.mapapi.clusterutil.clustering;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.alralix.allknow.mapapi.clusterutil.MarkerManager;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 点聚合管理类：按当前缩放级别把屏幕上相距约100像素以内的点（同一网格）聚合成一个带数量的Marker，
 * 单独的点用自己的图标显示；Marker点击分发给聚合点或单点的监听。
 * It must be registered as the map's OnMapStatusChangeListener and OnMarkerClickListener.
 */
public class ClusterManager<T extends ClusterItem> implements BaiduMap.OnMapStatusChangeListener, BaiduMap.OnMarkerClickListener {

    // 网格边长（像素），同一网格内的点聚合在一起
    private static final int GRID_SIZE = 100;

    private final Context mContext;
    private final BaiduMap mMap;
    /**
     * All markers this manager places go through this one collection, so cluster() can remove them
     * in one call.
     */
    private final MarkerManager.Collection mMarkers;
    private final List<T> mItems = new ArrayList<T>();
    private final Map<Marker, Cluster<T>> mClusterMarkers = new HashMap<Marker, Cluster<T>>();
    private final Map<Marker, T> mItemMarkers = new HashMap<Marker, T>();
    /**
     * Cluster icons keyed by item count; the count is a small int, so a SparseArray avoids boxing.
     */
    private final SparseArray<BitmapDescriptor> mClusterIcons = new SparseArray<BitmapDescriptor>();
    /**
     * NaN compares unequal to every zoom, so the first finished map status change always clusters.
     */
    private float mClusteredZoom = Float.NaN;

    private OnClusterClickListener<T> mOnClusterClickListener;
    private OnClusterItemClickListener<T> mOnClusterItemClickListener;
    private OnMapStateListener mOnMapStateListener;

    public ClusterManager(Context context, BaiduMap map) {
        this.mContext = context;
        this.mMap = map;
        this.mMarkers = new MarkerManager(map).newCollection();
    }

    public MarkerManager.Collection getMarkerCollection() {
        return mMarkers;
    }

    /** Items show on the map after the next cluster(). */
    public void addItems(Collection<T> items) {
        mItems.addAll(items);
    }

    /** Markers stay until the next cluster(). */
    public void clearItems() {
        mItems.clear();
    }

    /** Replaces this manager's markers by the clusters of the current items at the current zoom. */
    public void cluster() {
        // Old markers leave the map and both lookup maps are emptied first, so a click on a stale
        // marker resolves to nothing.
        mMarkers.clear();
        mClusterMarkers.clear();
        mItemMarkers.clear();
        // Recorded before grouping so that later pans at the same zoom skip re-clustering.
        mClusteredZoom = mMap.getMapStatus().zoom;

        Projection projection = mMap.getProjection();
        // LinkedHashMap keeps cells in the order their first item appeared, so markers are added
        // in item order.
        Map<Long, List<T>> cells = new LinkedHashMap<Long, List<T>>();
        for (T item : mItems) {
            // Cells depend on the current projection, so the same items group differently at
            // another zoom.
            Point p = projection.toScreenLocation(item.getPosition());
            // Column goes in the high 32 bits and row in the low 32; the mask stops a negative row
            // from overwriting the column bits. floorDiv keeps negative off-screen coordinates
            // apart: x=-30 gives column -1, where plain division would give 0 and merge it with
            // x=30. Points at (150, 80) and (199, 20) share cell (1, 0).
            long key = ((long) Math.floorDiv(p.x, GRID_SIZE) << 32) ^ (Math.floorDiv(p.y, GRID_SIZE) & 0xffffffffL);
            List<T> cell = cells.get(key);
            if (cell == null) {
                cell = new ArrayList<T>();
                cells.put(key, cell);
            }
            cell.add(item);
        }

        for (List<T> cell : cells.values()) {
            // One item shows its own icon; two or more become a cluster.
            if (cell.size() == 1) {
                T item = cell.get(0);
                Marker marker = mMarkers.addMarker(new MarkerOptions()
                        .position(item.getPosition())
                        .icon(item.getBitmapDescriptor()));
                mItemMarkers.put(marker, item);
            } else {
                // The cell list itself becomes the cluster's item list.
                GridCluster<T> cluster = new GridCluster<T>(cell);
                Marker marker = mMarkers.addMarker(new MarkerOptions()
                        .position(cluster.getPosition())
                        .icon(clusterIcon(cluster.getSize())));
                mClusterMarkers.put(marker, cluster);
            }
        }
    }

    public void setOnClusterClickListener(OnClusterClickListener<T> listener) {
        mOnClusterClickListener = listener;
    }

    public void setOnClusterItemClickListener(OnClusterItemClickListener<T> listener) {
        mOnClusterItemClickListener = listener;
    }

    public void setOnMapStateListener(OnMapStateListener listener) {
        mOnMapStateListener = listener;
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {
    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {
    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        // The state listener hears about every finished change, pan or zoom, before any
        // re-clustering.
        if (mOnMapStateListener != null) {
            mOnMapStateListener.onMapState(mapStatus);
        }
        // 缩放级别变了才重新聚合
        if (mapStatus.zoom != mClusteredZoom) {
            // A pan at the same zoom keeps the existing markers as they are.
            cluster();
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Cluster<T> cluster = mClusterMarkers.get(marker);
        if (cluster != null) {
            // True only when a listener exists and reports the click as handled.
            return mOnClusterClickListener != null && mOnClusterClickListener.onClusterClick(cluster, marker);
        }
        T item = mItemMarkers.get(marker);
        if (item != null) {
            return mOnClusterItemClickListener != null && mOnClusterItemClickListener.onClusterItemClick(item, marker);
        }
        // Markers that the last cluster() did not create fall through as unhandled.
        return false;
    }

    // 聚合点图标：蓝色圆形，中间显示数量
    private BitmapDescriptor clusterIcon(int size) {
        // Cached by count, e.g. every 3-item cluster reuses one descriptor for the life of this
        // manager.
        BitmapDescriptor icon = mClusterIcons.get(size);
        if (icon == null) {
            float density = mContext.getResources().getDisplayMetrics().density;
            TextView textView = new TextView(mContext);
            textView.setText(String.valueOf(size));
            textView.setTextColor(Color.WHITE);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setTypeface(Typeface.DEFAULT_BOLD);
            textView.setGravity(Gravity.CENTER);
            // The 40dp minimum keeps small counts in a circle of equal size; longer numbers can
            // make it wider.
            textView.setMinWidth((int) (40 * density));
            textView.setMinHeight((int) (40 * density));
            GradientDrawable background = new GradientDrawable();
            background.setShape(GradientDrawable.OVAL);
            background.setColor(0xE63F8CF0);
            background.setStroke((int) (2 * density), Color.WHITE);
            textView.setBackground(background);
            // The styled TextView is turned into the marker icon here.
            icon = BitmapDescriptorFactory.fromView(textView);
            mClusterIcons.put(size, icon);
        }
        return icon;
    }

    private static class GridCluster<T extends ClusterItem> implements Cluster<T> {
        private final List<T> mItems;
        private final LatLng mPosition;

        GridCluster(List<T> items) {
            this.mItems = items;
            double lat = 0;
            double lng = 0;
            for (T item : items) {
                lat += item.getPosition().latitude;
                lng += item.getPosition().longitude;
            }
            // The centre is the plain average of latitudes and longitudes, e.g. (30.0, 120.0) and
            // (30.2, 120.4) give (30.1, 120.2). The list is never empty here, because cluster()
            // builds clusters only from cells of two or more items.
            this.mPosition = new LatLng(lat / items.size(), lng / items.size());
        }

        @Override
        public LatLng getPosition() {
            return mPosition;
        }

        @Override
        public Collection<T> getItems() {
            // A read-only view over the cell list, not a copy.
            return Collections.unmodifiableList(mItems);
        }

        @Override
        public int getSize() {
            return mItems.size();
        }
    }

    /** Called when a cluster marker is clicked. */
    public interface OnClusterClickListener<T extends ClusterItem> {
        boolean onClusterClick(Cluster<T> cluster, Marker marker);
    }

    /** Called when the marker of a single item is clicked. */
    public interface OnClusterItemClickListener<T extends ClusterItem> {
        boolean onClusterItemClick(T item, Marker marker);
    }

    /** Called when the map's status (centre, zoom) has changed. */
    public interface OnMapStateListener {
        void onMapState(MapStatus mapStatus);
    }
}
