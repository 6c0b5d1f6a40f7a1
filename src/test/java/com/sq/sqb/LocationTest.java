package com.sq.sqb;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.SpatialRelationUtil;

/** The rule LoactionFirstActivity's circle choice rests on: point in polygon. */
public class LocationTest {

    @Test
    public void polygonHoldsOnlyInsidePoints() {
        // circle 1's "iocns" as LoactionFirstActivity reads them (lat,lng)
        List<LatLng> wangjing = polygon("39.9800,116.4500|40.0100,116.4500|40.0100,116.4900|39.9800,116.4900");
        assertTrue(SpatialRelationUtil.isPolygonContainsPoint(wangjing, new LatLng(39.9950, 116.4700)));
        assertFalse(SpatialRelationUtil.isPolygonContainsPoint(wangjing, new LatLng(39.9090, 116.4600)));
        // lat/lng swapped: nowhere near
        assertFalse(SpatialRelationUtil.isPolygonContainsPoint(wangjing, new LatLng(116.4700, 39.9950)));

        // a U (concave): the notch between the arms is outside, the arms and the base inside
        List<LatLng> u = polygon("0,0|0,3|3,3|3,2|1,2|1,1|3,1|3,0");
        assertFalse(SpatialRelationUtil.isPolygonContainsPoint(u, new LatLng(2, 1.5)));
        assertTrue(SpatialRelationUtil.isPolygonContainsPoint(u, new LatLng(2, 0.5)));
        assertTrue(SpatialRelationUtil.isPolygonContainsPoint(u, new LatLng(2, 2.5)));
        assertTrue(SpatialRelationUtil.isPolygonContainsPoint(u, new LatLng(0.5, 1.5)));
        assertFalse(SpatialRelationUtil.isPolygonContainsPoint(u, new LatLng(4, 1.5)));
    }

    private static List<LatLng> polygon(String iocns) {
        List<LatLng> points = new ArrayList<LatLng>();
        for (String p : iocns.split("\\|")) {
            String[] ll = p.split(",");
            points.add(new LatLng(Double.parseDouble(ll[0]), Double.parseDouble(ll[1])));
        }
        return points;
    }
}
