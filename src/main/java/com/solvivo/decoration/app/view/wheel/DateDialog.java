package com.solvivo.decoration.app.view.wheel;

public class DateDialog {
}
