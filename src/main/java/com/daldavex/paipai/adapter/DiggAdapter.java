/*
 * Shows the avatars of a list of users in a RecyclerView, loading each avatar with Glide and
 * opening that user's info screen when it is tapped. Rows are inflated from the parent's context.
 * Image loading and navigation use the context field, which a subclass must set before binding.
 */
package com.daldavex.paipai.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.daldavex.paipai.R;
import com.daldavex.paipai.models.DiggBean;
import com.daldavex.paipai.ui.UserInfoActivity_;

import java.util.List;

public class DiggAdapter extends RecyclerView.Adapter<DiggAdapter.DiggViewHolder> {
    private List<DiggBean> diggs;
    private LayoutInflater inflater;

    /**
     * Package-private so a subclass in this package can set it; Glide and the click handler read
     * it during binding.
     */
    Context context;

    /**
     * Reads context, so context must be assigned first.
     */
    void initInflater() {
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public DiggViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_info_digg_avatar, parent, false);

        return new DiggViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final DiggViewHolder holder, int position) {
        final DiggBean bean = diggs.get(position);

        int size = 110;

        // The avatar is requested at 110 by 110 pixels and shows a placeholder until it arrives,
        // with no fade-in. DiskCacheStrategy.ALL caches both the original and the resized image.
        Glide.with(context).load(bean.avatar).override(size, size)
                .placeholder(R.drawable.ic_default_small_avatar).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.avatarImage);

        holder.avatarImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the intent for UserInfoActivity_ with the tapped user's id and starts it
                // from context.
                UserInfoActivity_.intent(context).userId(bean.user_id).start();
            }
        });
    }

    @Override
    public int getItemCount() {
        return diggs == null ? 0 : diggs.size();
    }

    public static class DiggViewHolder extends RecyclerView.ViewHolder {
        public ImageView avatarImage;

        public DiggViewHolder(View v) {
            super(v);
            avatarImage = (ImageView) v.findViewById(R.id.avatarImg);
        }
    }
}
