/*
 * Drives the nearby-shops map screen against the backend held in server, after adding one shops
 * row, and checks the markers after each user action. The screen starts centred on HERE. The
 * actions are filtering by type, tapping a cluster, tapping a single marker and pressing the
 * locate button. Each check first waits for the cluster manager's drawn markers to settle. The
 * helpers turn coordinates into screen taps and read marker positions out of private fields, so
 * the assertions compare coordinates rather than views.
 */
package com.alralix.allknow;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.alralix.allknow.activity.MyRoundMapActivity;
import com.alralix.allknow.activity.ShopDetail1Activity;
import com.alralix.allknow.mapapi.clusterutil.clustering.ClusterManager;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MapTest extends AppTestBase {

    private static final LatLng SANY = new LatLng(30.28, 120.13);
    private static final LatLng SANY_STATION = new LatLng(30.2886, 120.1207);
    private static final LatLng PARTS = new LatLng(30.31, 120.15);
    private static final LatLng HERE = new LatLng(30.2741, 120.1551);

    @Test
    public void nearbyShopsShowAsClusteredMarkersFilterByTypeOpenTheShopZoomInAndRelocate() {
        // Copying the first shops row keeps all its other columns, so the added station shares
        // that row's type and passes the same filter. Only id, name, owner_id and point are
        // replaced, and the stored row itself is left as it was.
        Map<String, String> station = new LinkedHashMap<>(server.rows("shops").get(0));
        station.put("id", "1099");
        station.put("enterprise_name", "三一杭州服务站");
        station.put("owner_id", "");
        // The point column holds longitude first, then latitude, separated by a space.
        station.put("point", SANY_STATION.longitude + " " + SANY_STATION.latitude);
        server.addRow("shops", station);
        MyRoundMapActivity map = launch(MyRoundMapActivity.class, new Intent(app, MyRoundMapActivity.class)
                .putExtra("lat", HERE.latitude).putExtra("lon", HERE.longitude));
        MapView view = (MapView) map.findViewById(R.id.mapView);
        // Waiting on both conditions keeps the marker checks from running before the shop reply
        // has been drawn.
        waitFor(() -> map.findViewById(R.id.request).getVisibility() == View.VISIBLE && markers(map).size() == 3);
        // the visible rectangle holds the two Sany shops (one cluster), the parts shop and the technician
        List<LatLng> shown = markers(map);
        assertTrue(has(shown, PARTS));
        assertTrue(has(shown, new LatLng(30.20, 120.21)));
        assertTrue(!has(shown, SANY) && !has(shown, SANY_STATION));

        // the type filter keeps the agents only
        map.findViewById(R.id.tv_type_map).performClick();
        ListView types = (ListView) lastWindow(map).findViewById(R.id.lv_map_type);
        // Position 2 of the list is the entry whose label the next assertion expects on the
        // filter.
        types.performItemClick(null, 2, 2);
        assertEquals("代理商", text(map, R.id.tv_type_map));
        waitFor(() -> markers(map).size() == 1);
        assertTrue(!has(markers(map), PARTS));

        // a cluster zooms in two levels on itself and breaks up
        LatLng cluster = markers(map).get(0);
        tap(view, cluster);
        assertEquals(14f, view.getMap().getMapStatus().zoom, 0.01);
        waitFor(() -> markers(map).size() == 2);
        assertTrue(has(markers(map), SANY) && has(markers(map), SANY_STATION));

        // a marker's card shows name, type and distance and opens the shop
        tap(view, SANY);
        Dialog card = ShadowDialog.getLatestDialog();
        assertTrue(card.isShowing());
        assertEquals("杭州三一工程机械有限公司", text(card.findViewById(R.id.ll_item), R.id.tv_title));
        assertEquals("【代理商】", text(card.findViewById(R.id.ll_item), R.id.tv_sort));
        // From HERE to SANY is about 0.66 km north-south and 2.41 km east-west, roughly 2.50 km,
        // which the card shows as 2.5km.
        assertEquals("2.5km", text(card.findViewById(R.id.ll_item), R.id.tv_distance));
        card.findViewById(R.id.ll_item).performClick();
        Intent detail = shadowOf(map).getNextStartedActivity();
        assertEquals(ShopDetail1Activity.class.getName(), detail.getComponent().getClassName());
        // The card belongs to SANY, so the detail screen gets customer 1001 and not the added
        // station 1099.
        assertEquals("1001", detail.getStringExtra("customer_id"));

        // the locate button re-centres on the user's position, where no agent is in sight
        map.findViewById(R.id.request).performClick();
        waitFor(() -> markers(map).isEmpty());
        assertEquals(HERE.latitude, view.getMap().getMapStatus().target.latitude, 1e-6);
        assertEquals(HERE.longitude, view.getMap().getMapStatus().target.longitude, 1e-6);
    }

    /**
     * Treats two points as equal when both latitude and longitude differ by less than 1e-6
     * degrees, so 30.2886 matches 30.28860000004. An empty list gives false.
     */
    private static boolean has(List<LatLng> points, LatLng point) {
        for (LatLng p : points) {
            if (Math.abs(p.latitude - point.latitude) < 1e-6 && Math.abs(p.longitude - point.longitude) < 1e-6) {
                return true;
            }
        }
        return false;
    }

    /** Taps the map where the marker at that point stands (markers are anchored at their bottom centre). */
    private static void tap(MapView view, LatLng at) {
        // The projection uses the current camera, so the same LatLng lands on other pixels after a
        // zoom. The events aim 3 px above it, inside the icon: a point at (200, 400) is tapped at
        // (200, 397).
        Point p = view.getMap().getProjection().toScreenLocation(at);
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y - 3, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, p.y - 3, 0));
        pass(100);
    }

    /** Where the shop markers of the map's cluster manager stand. */
    private static List<LatLng> markers(MyRoundMapActivity map) {
        try {
            Field manager = MyRoundMapActivity.class.getDeclaredField("mClusterManager");
            manager.setAccessible(true);
            Field position = Marker.class.getDeclaredField("mPosition");
            position.setAccessible(true);
            List<LatLng> out = new ArrayList<>();
            // Each drawn marker is one entry, so a cluster counts once however many shops it
            // holds.
            for (Marker marker : ((ClusterManager<?>) manager.get(map)).getMarkerCollection().mMarkers) {
                out.add((LatLng) position.get(marker));
            }
            return out;
        } catch (ReflectiveOperationException e) {
            // Reflection failures become unchecked so the helper can be called inside waitFor
            // lambdas without a throws clause.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Returns the root view of the most recently added window, such as a list popup just opened
     * over the activity.
     */
    private static View lastWindow(android.app.Activity activity) {
        ShadowWindowManagerImpl wm = Shadow.extract(activity.getWindowManager());
        List<View> views = wm.getViews();
        return views.get(views.size() - 1);
    }
}
