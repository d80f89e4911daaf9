/*
 * Callback that reports a tap on the tag at a position within FlowTagLayout.
 */
package com.solvivo.decoration.app.view.flowlayout;

import android.view.View;

/**
 * 标签点击事件
 *
 */
public interface OnTagClickListener {

    void onItemClick(FlowTagLayout parent, View view, int position);
}
