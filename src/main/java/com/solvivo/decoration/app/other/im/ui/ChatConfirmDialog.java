package com.solvivo.decoration.app.other.im.ui;

public class ChatConfirmDialog {
}
