/*
 * Stand-in for the Baidu map SDK's MapView: a plain view group (so layouts can hold it) with the
 * zoom controls child the SDK's view has, holding one BaiduMap; it draws no map.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ZoomControls;

public class MapView extends FrameLayout {
	private BaiduMap map = new BaiduMap();

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		addView(new ZoomControls(context));
	}

	public BaiduMap getMap() {
		return map;
	}

	public void onDestroy() {
		map = null;
	}
}
