/*
 * Shows a list of attachment images in a RecyclerView, each row inflated from one layout that
 * holds a photo and a placeholder image. Binding tints the photo's background from the bean's
 * color and loads the saved image through Picasso. It hides the placeholder once loading succeeds,
 * then forwards taps on the photo to the listener given at construction.
 */
package com.daldavex.paipai.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.daldavex.paipai.R;
import com.daldavex.paipai.models.AttachesBean;

import java.util.List;

public class AttachesAdapter extends RecyclerView.Adapter<AttachesAdapter.AttachViewHolder> {
    private List<AttachesBean> attaches;
    private Context context;

    /**
     * Receives the row position and bean on each photo tap; it is called without a null check, so
     * a listener must be supplied.
     */
    OnAttachClickListener listener;

    public AttachesAdapter(Context context, List<AttachesBean> attaches, OnAttachClickListener listener) {
        this.context = context;
        this.attaches = attaches;
        this.listener = listener;
    }

    @Override
    public AttachViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_region_image, parent, false);

        return new AttachViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AttachViewHolder holder, final int position) {
        final AttachesBean bean = attaches.get(position);

        // The color is stored without a leading hash, so "#" is prepended; Color.parseColor throws
        // IllegalArgumentException if the result is not a valid color string.
        if(!TextUtils.isEmpty(bean.color)) {
            holder.photoImage.setBackgroundColor(Color.parseColor("#" + bean.color));
        }

        // Decodes to a 210 by 210 pixel bitmap, cropping the center to fill it; on error nothing
        // changes, so the placeholder stays visible.
        Picasso.with(context).load(bean.save_path).resize(210, 210).centerCrop().into(holder.photoImage, new Callback() {
            @Override
            public void onSuccess() {
                holder.photoHolder.setVisibility(View.GONE);
            }

            @Override
            public void onError() {

            }
        });

        holder.photoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured when the row was bound, not re-read at click
                // time.
                listener.onAttachClick(position, bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        return attaches == null ? 0 : attaches.size();
    }

    public static class AttachViewHolder extends RecyclerView.ViewHolder {
        public ImageView photoImage;
        public ImageView photoHolder;

        public AttachViewHolder(View v) {
            super(v);

            photoImage = (ImageView) v.findViewById(R.id.photoImage);
            photoHolder = (ImageView) v.findViewById(R.id.photoHolder);
        }
    }

    public interface OnAttachClickListener {
        void onAttachClick(int position, AttachesBean bean);
    }
}
