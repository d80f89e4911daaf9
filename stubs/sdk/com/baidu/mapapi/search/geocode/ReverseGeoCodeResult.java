// Stands in for Baidu map SDK's ReverseGeoCodeResult (the app asks for none).
package com.baidu.mapapi.search.geocode;

public class ReverseGeoCodeResult {
}
