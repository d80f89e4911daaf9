/*
 * Callback that answers, for a tag position, whether it is selected.
 */
package com.solvivo.decoration.app.view.flowlayout;

public interface OnInitSelectedPosition{

    boolean isSelectedPosition(int position);
}
