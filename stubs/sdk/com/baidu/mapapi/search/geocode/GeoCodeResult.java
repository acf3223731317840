// Stand-in for the Baidu search SDK's forward geocoding result (the stand-in never makes one).
package com.baidu.mapapi.search.geocode;

public class GeoCodeResult {
}
