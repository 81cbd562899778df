/*
 * Lists saved post drafts, each with a thumbnail, its text and a saved-time description, plus edit
 * and delete buttons. Context must be set before initialize(). The caller supplies rows with
 * setDrafts and the DraftActionListener with setListener. Each bind attaches a
 * DraftEditClickListener and a DraftDeleteClickListener built with this adapter, the row position
 * and the draft, which is why the listener field is package-visible.
 */
package com.daldavex.paipai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.daldavex.paipai.R;
import com.daldavex.paipai.bean.ViewHolder;
import com.daldavex.paipai.models.FeedDraftBoxBean;
import com.daldavex.paipai.utils.TimeUtil;

import java.io.File;
import java.util.List;

public class DraftBoxAdapter extends BaseAdapter {
    Context context;
    DraftActionListener listener;
    private List<FeedDraftBoxBean> drafts;
    private LayoutInflater inflater;

    void initialize() {
        inflater = LayoutInflater.from(context);
    }

    public void setListener(DraftActionListener listener) {
        this.listener = listener;
    }

    public void setDrafts(List<FeedDraftBoxBean> list) {
        this.drafts = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return drafts == null ? 0 : drafts.size();
    }

    @Override
    public Object getItem(int position) {
        return drafts == null ? null : drafts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_draft_box, null);
        }

        FeedDraftBoxBean draft = drafts.get(position);

        ImageView postImage = (ImageView) ViewHolder.get(convertView, R.id.ivPostImage);
        TextView postContent = (TextView) ViewHolder.get(convertView, R.id.tvPostContent);
        TextView saveTime = (TextView) ViewHolder.get(convertView, R.id.tvSaveTime);
        TextView editDraft = (TextView) ViewHolder.get(convertView, R.id.btnEditDraft);
        TextView deleteDraft = (TextView) ViewHolder.get(convertView, R.id.btnDeleteDraft);

        // Loads the first image path as a local file at 150 by 150, so every draft must hold at
        // least one image path.
        Glide.with(context).load(new File(draft.getPostImages().get(0))).override(150, 150).into(postImage);

        // A null post text is shown as empty, so a recycled row's old text is still replaced.
        postContent.setText(draft.getPostContent() == null ? "" : draft.getPostContent());
        // TimeUtil turns the saved timestamp into display text.
        saveTime.setText(TimeUtil.getDescriptionTimeFromTimestamp(draft.getSaveTime()));

        editDraft.setOnClickListener(new DraftEditClickListener(this, position, draft));

        deleteDraft.setOnClickListener(new DraftDeleteClickListener(this, position, draft));

        return convertView;
    }

    public interface DraftActionListener {
        void editDraft(int position, FeedDraftBoxBean draft);

        void deleteDraft(int position, FeedDraftBoxBean draft);
    }
}
