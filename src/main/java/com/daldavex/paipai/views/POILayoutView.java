/*
 * A RelativeLayout row that shows a location's icon, name and address. bindData loads the icon URL
 * through Picasso, centre-cropped to 100 by 100, and sets the two texts. The three view fields
 * must be assigned before bindData is called.
 */
package com.daldavex.paipai.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

public class POILayoutView extends RelativeLayout {

  /**
   * Kept so bindData can hand a context to Picasso.with.
   */
  private Context context;


  public POILayoutView(Context context) {
    super(context);
    this.context = context;
  }

  public POILayoutView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
  }
  
  public POILayoutView(Context context, AttributeSet attrs,
      int defStyle) {
    super(context, attrs, defStyle);
    this.context = context;
  }

  ImageView locationIcon;
  TextView locationAddress;
  TextView locationName;

  public void bindData(String locationUrl, String locationNameStr,
      String locationAddressStr) {
    Picasso.with(context).load(locationUrl).centerCrop().resize(100, 100).into(locationIcon);
    locationName.setText(locationNameStr);
    locationAddress.setText(locationAddressStr);
  }

}
