// Stands in for Baidu map SDK's MapPoi: a point of interest tapped on the map (none here, the map draws none).
package com.baidu.mapapi.map;

/**
 * Empty, unlike Baidu's MapPoi, which carries the tapped point's name and position.
 */
public class MapPoi {
}
