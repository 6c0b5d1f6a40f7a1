/*
 * Callback that receives the index of the view switched to.
 */
package com.sq.sqb.views;

/**
 *	SwitchView 视图切换
 */
public interface OnViewChangeListener {
	public void onViewChange(int position);
}
