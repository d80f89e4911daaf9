package com.solvivo.decoration.app.mvp.launch.presenter;

/**
 * Actions the first-entry screen forwards: skip, go to login, or go to registration.
 */
public interface IFirstEntryPresenter {

    void Skip();

    void Login();

    void Register();
}
