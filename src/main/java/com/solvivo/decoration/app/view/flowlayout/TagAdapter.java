package com.solvivo.decoration.app.view.flowlayout;

public class TagAdapter<T> {
}
