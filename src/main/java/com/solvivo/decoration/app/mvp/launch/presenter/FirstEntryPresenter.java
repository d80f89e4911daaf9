/*
 * Handles the three buttons of the first-entry screen by starting login or registration, or doing
 * nothing, and in every case finishing the current activity obtained from the view.
 */
package com.solvivo.decoration.app.mvp.launch.presenter;

import android.content.Intent;
import android.os.Bundle;

import com.solvivo.decoration.app.mvp.launch.view.IFirstEntryActivity;
import com.solvivo.decoration.app.mvp.mine.login.ui.LoginActivity;
import com.solvivo.decoration.app.mvp.mine.login.ui.RegisterActivity;
import com.solvivo.decoration.app.utils.IntentUtils;

public class FirstEntryPresenter implements IFirstEntryPresenter {
    private final IFirstEntryActivity view;

    public FirstEntryPresenter(IFirstEntryActivity view) {
        this.view = view;
    }

    @Override
    public void Skip() {
        // Finishing without starting anything just closes the entry screen.
        view.getActivity().finish();
    }

    @Override
    public void Login() {
        // Passes fromType 1 to the login screen, then finishes so Back does not return to the
        // entry screen.
        view.getActivity().startActivity(new Intent(view.getActivity(), LoginActivity.class).putExtra("fromType", 1));
        view.getActivity().finish();
    }

    @Override
    public void Register() {
        Bundle bundle = new Bundle();
        // RegisterOrForget 1 is handed over in a Bundle through IntentUtils.ToActivity before this
        // screen finishes.
        bundle.putInt("RegisterOrForget", 1);
        IntentUtils.ToActivity(view.getActivity(), RegisterActivity.class, bundle);
        view.getActivity().finish();
    }
}
