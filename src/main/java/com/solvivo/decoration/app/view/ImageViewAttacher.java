package com.solvivo.decoration.app.view;

public class ImageViewAttacher {
}
