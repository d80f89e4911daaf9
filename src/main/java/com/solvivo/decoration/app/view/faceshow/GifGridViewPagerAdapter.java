package com.solvivo.decoration.app.view.faceshow;

public class GifGridViewPagerAdapter {
}
