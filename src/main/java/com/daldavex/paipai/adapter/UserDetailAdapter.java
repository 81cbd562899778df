/*
 * Fills a ListView of user cards, each showing an avatar, a group icon, a nickname, either a
 * distance or the current city depending on mode, a title, a "·"-joined list of places, a
 * landowner or local badge, and a row of tag labels. There is no constructor, so a subclass must
 * set context and call initInflater before getView runs, and setUsers must supply the list before
 * the count is non-zero. Each bound field has its visibility set in both branches, so a recycled
 * row keeps nothing from the user it showed before. Taps on the user area go to the listener set
 * through setAvatarClickListener.
 */
package com.daldavex.paipai.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.daldavex.paipai.R;
import com.daldavex.paipai.bean.ViewHolder;
import com.daldavex.paipai.models.BangBangBean;
import com.daldavex.paipai.models.UserDetailBean;
import com.daldavex.paipai.views.CircleImageView;
import com.daldavex.paipai.views.FlowLayout;
import com.daldavex.paipai.views.SelectTextView;

import java.text.DecimalFormat;
import java.util.List;

public class UserDetailAdapter extends BaseAdapter {
    private List<UserDetailBean> users;
    private LayoutInflater inflater;
    /**
     * 1 selects the distance display; any other value, including the default 0, selects the
     * current city.
     */
    private int mode;
    Context context;
    OnAvatarClickListener listener;

    public void setUsers(List<UserDetailBean> users) {
        this.users = users;
        notifyDataSetChanged();
    }

    /**
     * Appends into the list given to setUsers, so that must have been called first with a
     * modifiable list.
     */
    public void addUsers(List<UserDetailBean> moreUsers) {
        users.addAll(moreUsers);
        notifyDataSetChanged();
    }

    /**
     * Reads context, so context must be assigned before this runs.
     */
    void initInflater() {
        this.inflater = LayoutInflater.from(context);
    }

    public void setAvatarClickListener(OnAvatarClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return users == null ? 0 : users.size();
    }

    @Override
    public Object getItem(int position) {
        return users == null ? null : users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Only empty slots are inflated; a recycled row keeps its children and has every field
        // rewritten below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_guider_list, parent, false);
        }

        final UserDetailBean bean = users.get(position);

        final CircleImageView image = ViewHolder.get(convertView, R.id.avatarIv);

        final TextView name = ViewHolder.get(convertView, R.id.guider_name);
        final TextView cur_city = ViewHolder.get(convertView, R.id.guider_country);

        final LinearLayout cur_city_view = ViewHolder.get(convertView, R.id.guider_country_layout);
        final LinearLayout nearby_city_view = ViewHolder.get(convertView, R.id.guider_nearby_layout);

        final TextView nearby_city = ViewHolder.get(convertView, R.id.guider_nearby);
        final TextView desc = ViewHolder.get(convertView, R.id.guider_desc);
        final TextView come = ViewHolder.get(convertView, R.id.guider_come);
        final LinearLayout comer_layout = ViewHolder.get(convertView, R.id.guider_comer_layout);
        final LinearLayout bang_layout = ViewHolder.get(convertView, R.id.bang_layout);
        final FlowLayout bangbang = ViewHolder.get(convertView, R.id.bangbangLayout);
        final TextView type = ViewHolder.get(convertView, R.id.guide_user_type);
        final ImageView icon = ViewHolder.get(convertView, R.id.ivGroupIcon);
        final LinearLayout type_view = ViewHolder.get(convertView, R.id.guide_user_layout);
        final LinearLayout user_layout = ViewHolder.get(convertView, R.id.user_layout);
        final LinearLayout desc_layout = ViewHolder.get(convertView, R.id.guide_desc_layout);
        final View extra_view = ViewHolder.get(convertView, R.id.extra_view);

        // The avatar is cropped to 100 by 100 pixels, with a placeholder and no fade-in.
        Glide.with(context).load(bean.avatar).placeholder(R.drawable.default_hd_avatar).override(100, 100).centerCrop().dontAnimate().into(image);

        if (!TextUtils.isEmpty(bean.group_icon)) {
            icon.setVisibility(View.VISIBLE);
            Glide.with(context).load(bean.group_icon).override(30, 30).centerCrop().dontAnimate().into(icon);
        } else {
            icon.setVisibility(View.GONE);
        }

        name.setText(bean.nick);

        if (mode == 1) {
            //附近的人
            nearby_city_view.setVisibility(View.VISIBLE);
            cur_city_view.setVisibility(View.GONE);
            DecimalFormat df = new DecimalFormat("0.#");

            // Distance is in meters and is shown as kilometers with at most one decimal; 1540
            // gives 1.54 and shows "1.5km", while 2000 shows "2km".
            nearby_city.setText(df.format(bean.user_distance / 1000f) + "km");
        } else {
            nearby_city_view.setVisibility(View.GONE);

            if (bean.cur_city != null && !TextUtils.isEmpty(bean.cur_city.name)) {
                cur_city_view.setVisibility(View.VISIBLE);
                cur_city.setText(bean.cur_city.name);
            } else {
                cur_city_view.setVisibility(View.GONE);
            }
        }

        if (TextUtils.isEmpty(bean.title)) {
            desc_layout.setVisibility(View.GONE);
        } else {
            desc_layout.setVisibility(View.VISIBLE);
            desc.setText(bean.title);
        }

        if (bean.come != null && bean.come.size() > 0) {
            comer_layout.setVisibility(View.VISIBLE);
            StringBuilder sb = new StringBuilder();

            // Puts "·" only between entries, so ["A", "B", "C"] shows "A·B·C".
            for (int i = 0; i < bean.come.size(); i++) {
                sb.append(bean.come.get(i));
                if (i < bean.come.size() - 1) sb.append("·");
            }

            come.setText(sb.toString());

        } else {
            comer_layout.setVisibility(View.GONE);
        }


        if (bean.is_landowner) {
            type_view.setVisibility(View.VISIBLE);

            // The group name must be non-null here. If it contains this literal text, the local
            // badge and background are used; otherwise the landowner ones are.
            if (bean.group_name.contains("当地人")) {
                type.setText(R.string.local_people);
                type_view.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_guide_user_local));
            } else {
                type.setText(R.string.landowner);
                type_view.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_guide_user_landowner));
            }

        } else {
            type_view.setVisibility(View.GONE);
        }

        if (bean.bangbang != null && bean.bangbang.size() > 0) {
            // The extra view appears only when there are no tags, taking their place.
            extra_view.setVisibility(View.GONE);
            bang_layout.setVisibility(View.VISIBLE);

            bangbang.setOneLine(true);
            // Clears the tags added for the previous user when this row is recycled.
            bangbang.removeAllViews();

            for (int i = 0; i < bean.bangbang.size(); i++) {

                BangBangBean b = bean.bangbang.get(i);

                SelectTextView selectTextView = new SelectTextView(context);
                selectTextView.setText(b.name);                  //设置盖标签文字
                selectTextView.setPad(26, 6, 26, 6);           //设置内边距
                selectTextView.setTextColor(context.getResources().getColor(R.color.color_guide_small_title));
                bangbang.addView(selectTextView);

            }

            // Requests a new layout after the children are added so the flow layout measures them.
            bangbang.requestLayout();

        } else {
            bang_layout.setVisibility(View.GONE);
            extra_view.setVisibility(View.VISIBLE);
        }

        user_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position and bean captured at bind time. The listener is called
                // without a null check, so it must be set before any row is tapped.
                listener.clickAvatar(position, bean);
            }
        });

        return convertView;
    }

    /**
     * Does not refresh the list; the new mode shows on the next getView, such as the one after
     * setUsers.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public interface OnAvatarClickListener {
        void clickAvatar(int position, UserDetailBean user);
    }
}
