package com.solvivo.decoration.app.view.dialog;

public class PopMenu {
}
