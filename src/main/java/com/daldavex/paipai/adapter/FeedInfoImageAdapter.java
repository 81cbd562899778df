/*
 * Renders the attachments of one feed as a vertical list. Each row gets a screen-width image whose
 * height keeps the attachment's aspect ratio, an optional background color, stamp labels placed
 * over the image and an optional description with topic links. setData supplies both the
 * attachments and the topic map used for those links. init() must run before getView, since it
 * creates the inflater and reads the screen width from activity.
 */
package com.daldavex.paipai.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.daldavex.paipai.R;
import com.daldavex.paipai.bean.ViewHolder;
import com.daldavex.paipai.models.AttachesBean;
import com.daldavex.paipai.models.LabelBean;
import com.daldavex.paipai.models.StampsBean;
import com.daldavex.paipai.utils.MyLogger;
import com.daldavex.paipai.utils.RegexUtils;
import com.daldavex.paipai.views.LabelView;

import java.util.List;
import java.util.Map;

public class FeedInfoImageAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<AttachesBean> attaches;
    private MyLogger logger = MyLogger.getLogger("FeedInfoListAdapter");
    /**
     * Maps topic text to topic id for RegexUtils.handleFeedContent; setData replaces it together
     * with attaches.
     */
    private Map<String,Long> topicIds;

    private int screenWidth ;
    Activity activity;

    void init() {
        inflater = LayoutInflater.from(activity);
        screenWidth  = activity.getResources().getDisplayMetrics().widthPixels;
    }

    public void setData(List<AttachesBean> attaches,Map<String,Long> topicIds) {
        this.attaches = attaches;
        this.topicIds=topicIds;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return attaches == null ? 0 : attaches.size();
    }

    @Override
    public Object getItem(int position) {
        return attaches == null ? null : attaches.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates against parent without attaching, so the row's layout params are built for
            // the list.
            convertView = inflater.inflate(R.layout.item_feed_info_image_list, parent,false);
        }

        AttachesBean item = attaches.get(position);

        ImageView iMPhoto  = ViewHolder.get(convertView, R.id.photoIv);
        TextView tvDesc = ViewHolder.get(convertView,R.id.tvDescription);

        RelativeLayout layout=ViewHolder.get(convertView,R.id.photoLayout);
        RelativeLayout layoutLeam=ViewHolder.get(convertView,R.id.imagelayout);

        iMPhoto.getLayoutParams().width = screenWidth;
        // Height follows the attachment's ratio with integer division: a 1080-pixel screen and an
        // 800x600 attachment give 1080*600/800 = 810. The attachment's width must be non-zero.
        iMPhoto.getLayoutParams().height=screenWidth*item.height/item.width;

        if (!TextUtils.isEmpty(item.color)) {
            iMPhoto.setBackgroundColor(Color.parseColor("#"+item.color));
        }
        if (item.stamps!=null&&item.stamps.size()>0){
            layoutLeam.setVisibility(View.VISIBLE);
            // Clears labels left by the item previously bound to this recycled row before this
            // item's stamps are added.
            layoutLeam.removeAllViews();
            List<StampsBean>  tags = item.stamps;
            for (int j = 0; j < tags.size(); j++) {
                StampsBean stampsBean = tags.get(j);
                LabelBean label =new LabelBean();
                // Stamp coordinates are multiplied by the displayed image size, so pos_x 0.5 on a
                // 1080-wide image places the label at x 540.
                label.pos_x=stampsBean.pos_x*iMPhoto.getLayoutParams().width;
                label.pos_y=stampsBean.pos_y*iMPhoto.getLayoutParams().height;
                label.content=stampsBean.content;


                LabelView labelView = new LabelView(activity);
                labelView.setTag(stampsBean);
                labelView.init(label);
                labelView.draw(layoutLeam,(int)label.pos_x,(int)label.pos_y,iMPhoto.getLayoutParams().height);
                labelView.wave();

            }
        }else {
            layoutLeam.setVisibility(View.GONE);
        }

        String url = item.save_path;
        if (!TextUtils.isEmpty(url)) {
            // Decodes at exactly the size set on the layout params, so the bitmap matches the
            // view.
            Picasso.with(activity)
                    .load(url)
                    .resize(screenWidth,screenWidth*item.height/item.width)
                    .centerCrop()
                    .into(iMPhoto);
        } else {
            // Cancels any load still pending for this row's previous item, so it cannot fill the
            // image after the image is cleared.
            Picasso.with(activity).cancelRequest(iMPhoto);
            iMPhoto.setImageDrawable(null);
        }

        String str=item.content;
        if (!TextUtils.isEmpty(str)){
            tvDesc.setVisibility(View.VISIBLE);
            RegexUtils.handleFeedContent(activity,str,tvDesc,topicIds);
        }else {
            tvDesc.setVisibility(View.GONE);
        }
        return convertView;
    }
}
