package com.daldavex.paipai.views;

import android.content.Context;
import android.view.View;

/**
 * The share popup under the name the screens use: OrderPopWindow already is it (popup_share with
 * shareWeiXinBtn, sharePyqBtn, shareWeiBoBtn and shareCopyBtn going to the caller's listener).
 */
public class SharePopWindow extends OrderPopWindow {

  public SharePopWindow(Context context, View.OnClickListener itemsOnClick) {
    super(context, itemsOnClick);
  }
}
