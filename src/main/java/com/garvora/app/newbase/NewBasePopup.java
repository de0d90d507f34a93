package com.garvora.app.newbase;

import android.widget.PopupWindow;

/**
 * 封装PopupWindow
 */

public class NewBasePopup extends PopupWindow {
}
