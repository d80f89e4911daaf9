/*
 * Gives a caller the activity behind the first-entry page.
 */
package com.solvivo.decoration.app.mvp.launch.view;

import com.solvivo.decoration.app.mvp.BaseActivity;

public interface IFirstEntryActivity {
    BaseActivity getActivity();
}
