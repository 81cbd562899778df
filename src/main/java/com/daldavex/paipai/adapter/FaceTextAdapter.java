/*
 * Shows each FaceText item as an icon by resolving its text to a drawable through
 * FaceTextUtils.getFaceDrawable. Only new views are inflated, given a FaceViewHolder and tagged
 * with it; recycled views reuse the holder stored in their tag.
 */
package com.daldavex.paipai.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.daldavex.paipai.R;
import com.daldavex.paipai.bean.FaceText;
import com.daldavex.paipai.utils.FaceTextUtils;

import java.util.List;

public class FaceTextAdapter extends ListAdapterBase {


  public FaceTextAdapter(Context context, List<FaceText> list) {
    super(context, list);
  }

  @Override public View getView(int position, View convertView, ViewGroup parent) {

    FaceViewHolder viewHolder;
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.item_face_text, null);
      viewHolder = new FaceViewHolder();
      viewHolder.icon = (ImageView) convertView.findViewById(R.id.v_face_text);
      convertView.setTag(viewHolder);
    } else {
      viewHolder = (FaceViewHolder) convertView.getTag();
    }

    // getItem is inherited from ListAdapterBase; the list given to the constructor must contain
    // only FaceText items, or this cast fails.
    FaceText emotion = (FaceText) getItem(position);
    String emotionName = emotion.text;
    Drawable drawable = FaceTextUtils.getFaceDrawable(context, emotionName);
    viewHolder.icon.setImageDrawable(drawable);
    return convertView;
  }

  class FaceViewHolder {
    ImageView icon;
  }
}
