package com.solvivo.decoration.app.view.ListHeaderView;

public class StikkyHeaderListView {
}
