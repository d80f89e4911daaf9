/*
 * Callback that receives the layout and the list of selected tag positions.
 */
package com.solvivo.decoration.app.view.flowlayout;

import java.util.List;

/**
 * 标签选中事件
 *
 */
public interface OnTagSelectListener {
    void onItemSelect(FlowTagLayout parent, List<Integer> selectedList);
}
