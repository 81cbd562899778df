package com.daldavex.paipai.views;

import android.widget.PopupWindow;

/**
 * Popup for choosing a sign-in way. LoginActivity only declares a field of this type and never
 * creates one, so it has no members of its own.
 */
public class SelectLoginPopupWindow extends PopupWindow {
}
