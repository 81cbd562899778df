/*
 * Lists image folders for a picker, with an extra first row that stands for all photos. Row 0 has
 * no folder, shows the total image count and uses the first folder's cover, while row n shows
 * folders[n-1] through FolderViewHolder.bind. selectedPosition, which starts at 0, marks the row
 * that shows the indicator. Views are reused through the holder stored as each row's tag.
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
import com.daldavex.paipai.bean.Folder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FolderAdapter extends BaseAdapter {

    /**
     * Cover side length in pixels, read from a dimension resource and used by both kinds of row.
     */
    int coverSize;
    private List<Folder> folders = new ArrayList<Folder>();

    private Context context;

    private LayoutInflater inflater;

    int selectedPosition = 0;

    public FolderAdapter(Context context) {
        super();
        this.context = context;

        this.inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.coverSize = this.context.getResources().getDimensionPixelOffset(R.dimen.folder_cover_size);
    }

    /**
     * A null or empty argument clears the current list in place rather than replacing it, so a
     * list passed in an earlier call is emptied.
     */
    public void setFolders(List<Folder> folders) {
        if (folders != null && folders.size() > 0) {
            this.folders = folders;
        } else {
            this.folders.clear();
        }

        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // One more than the folder count to make room for the all-photos row, so an adapter with
        // no folders still has one row.
        return this.folders.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return getFolder(position);
    }

    public Folder getFolder(int position) {

        // Position 0 is the all-photos row and has no folder. Other positions shift down by one,
        // so position 3 gives folders[2].
        if (position == 0) return null;
        return this.folders.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        FolderViewHolder viewHolder = null;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_folder, parent,
                    false);
            viewHolder = new FolderViewHolder(convertView);
        } else {
            // The holder was stored as the tag in its own constructor.
            viewHolder = (FolderViewHolder) convertView.getTag();
        }

        if (viewHolder != null) {

            if (position == 0) {

                viewHolder.nameText.setText(R.string.all_photos);
                viewHolder.sizeText.setText(getTotalImageCount() + context.getResources().getString(R.string.piece));

                // A cover is loaded only when a first folder exists.
                if (folders.size() > 0) {
                    Folder f = folders.get(0);
                    Glide.with(context).load(new File(f.cover.path)).error(R.drawable.default_error).override(coverSize, coverSize).centerCrop().into(viewHolder.coverImage);
                }

            } else {
                viewHolder.bind(getFolder(position));
            }

            if (this.selectedPosition == position) {
                viewHolder.indicatorImage.setVisibility(View.VISIBLE);
            } else {
                viewHolder.indicatorImage.setVisibility(View.INVISIBLE);
            }
        }

        return convertView;
    }

    /**
     * Example: folders of 12 and 30 images give 42, which row 0 shows with the piece suffix.
     */
    private int getTotalImageCount() {
        int count = 0;
        if (this.folders != null && this.folders.size() > 0) {
            for (Folder f : this.folders) {
                count += f.images.size();
            }
        }

        return count;
    }

    /**
     * Redraws only when the value actually changes.
     */
    public void setSelectedPosition(int position) {
        if (this.selectedPosition != position) {
            this.selectedPosition = position;
            this.notifyDataSetChanged();
        }
    }

    public int getSelectedPosition() {
        return this.selectedPosition;
    }

    class FolderViewHolder {
        ImageView coverImage;
        TextView nameText;
        TextView sizeText;
        ImageView indicatorImage;

        FolderViewHolder(View itemRoot) {
            this.coverImage = (ImageView) itemRoot.findViewById(R.id.cover);
            this.nameText = (TextView) itemRoot.findViewById(R.id.name);
            this.sizeText = (TextView) itemRoot.findViewById(R.id.size);
            this.indicatorImage = (ImageView) itemRoot.findViewById(R.id.indicator);

            // Storing the holder as the tag lets getView fetch it again for recycled views.
            itemRoot.setTag(this);
        }

        void bind(Folder folder) {
            nameText.setText(folder.name);
            sizeText.setText(folder.images.size() + context.getResources().getString(R.string.piece));
            Glide.with(context).load(new File(folder.cover.path)).placeholder(R.drawable.default_error).override(coverSize, coverSize).centerCrop().into(this.coverImage);
        }
    }

}
