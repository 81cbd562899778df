/*
 * Shows a row of round user avatars in a RecyclerView from a list given at construction. Each
 * avatar is loaded with Glide at a small fixed size, and a tap opens that user's info screen.
 */
package com.daldavex.paipai.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.daldavex.paipai.R;
import com.daldavex.paipai.models.TopicUserBean;
import com.daldavex.paipai.ui.UserInfoActivity_;

import java.util.List;

public class TopicUserAdapter extends RecyclerView.Adapter<TopicUserAdapter.TopicUserViewHolder> {
    private List<TopicUserBean> users;

    /**
     * Used for Glide and for starting the user info screen during binding, while inflation uses
     * the parent's context.
     */
    Context context;

    public TopicUserAdapter(Context context, List<TopicUserBean> users) {
        this.context = context;
        this.users = users;
    }

    @Override
    public TopicUserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.round_image_only, parent, false);

        return new TopicUserViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final TopicUserViewHolder holder, int position) {
        final TopicUserBean bean = users.get(position);

        int size = 60;

        // Requested at 60 by 60 pixels with Glide's default caching and no placeholder.
        Glide.with(context).load(bean.avatar).override(size, size).into(holder.avatarImage);

        holder.avatarImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens UserInfoActivity_ for the tapped user through its intent builder, passing
                // the user's id.
                UserInfoActivity_.intent(context).userId(bean.user_id).start();
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return users == null ? 0 : users.size();
    }

    public static class TopicUserViewHolder extends RecyclerView.ViewHolder {
        public ImageView avatarImage;

        public TopicUserViewHolder(View v) {
            super(v);
            avatarImage = (ImageView) v.findViewById(R.id.avatarImg);
        }
    }
}
