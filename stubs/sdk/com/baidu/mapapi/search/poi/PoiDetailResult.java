// Stand-in for the Baidu search SDK's place detail result (the stand-in never makes one).
package com.baidu.mapapi.search.poi;

public class PoiDetailResult {
}
