/*
 * Backs a grid of local images for picking, with an optional camera cell at position 0 that shifts
 * every image index up by one. The caller supplies the images and may preselect them by path, then
 * toggles selection one image at a time. Setting the available width makes every cell a square
 * sized for three columns. Every change goes through notifyDataSetChanged, after which getView
 * rebuilds the cells: the camera cell is inflated fresh, while image cells reuse a holder stored
 * as the view's tag and draw the checkmark and mask from the selection list.
 */
package com.daldavex.paipai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.daldavex.paipai.R;
import com.daldavex.paipai.bean.Image;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageGridAdapter extends BaseAdapter {

    /**
     * Column count, used only to size cells in setAvailableWidth.
     */
    private int columns = 3;

    private LayoutInflater inflater;
    private Context context;
    private boolean showCamera = true;
    private boolean showCheckmark = true;
    private List<Image> images = new ArrayList<Image>();
    /**
     * Images chosen so far; membership is checked with contains, so it follows Image's equals.
     */
    private List<Image> selectedImages=new ArrayList<>();
    /**
     * Edge length of a square cell in pixels; it stays 0 until setAvailableWidth runs.
     */
    private int imageSize;
    private AbsListView.LayoutParams itemLayoutParams;

    @Override
    public Object getItem(int position) {
        return getImage(position);
    }

    public ImageGridAdapter(Context context, boolean showCamera) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.showCamera = showCamera;
    }

    public void setShowCheckmark(boolean showCheckmark) {
        this.showCheckmark = showCheckmark;
    }

    public void setShowCamera(boolean b) {
        // Skips the refresh when nothing changes, since showing or hiding the camera cell shifts
        // every position.
        if (showCamera == b) return;
        showCamera = b;
        notifyDataSetChanged();
    }

    public boolean isShowCamera(){
        return showCamera;
    }

    public void toggleSelection(Image image) {
        if (selectedImages.contains(image)) {
            selectedImages.remove(image);
        } else {
            selectedImages.add(image);
        }
        notifyDataSetChanged();
    }

    /**
     * Matches paths case-insensitively against the loaded images, so the images must be set before
     * this is called. Unmatched paths are ignored, and a refresh happens if the selection holds
     * anything afterwards.
     */
    public void selectPaths(ArrayList<String> paths){
        for (String path : paths) {
            Image img = findImageByPath(path);
            if (img != null)
                selectedImages.add(img);
        }
        if (selectedImages.size() > 0) {
            notifyDataSetChanged();
        }
    }

    private Image findImageByPath(String path) {
        if (images == null || images.size() <= 0) return null;
        for (Image image : images) {
            if (image.path.equalsIgnoreCase(path))
                return image;
        }
        return null;
    }

    /**
     * Clears the selection first because selected entries refer to the old images. A non-empty
     * list is kept by reference; a null or empty one instead empties the list currently held,
     * which may be one a caller passed in earlier.
     */
    public void setImages(List<Image> imageList) {
        selectedImages.clear();
        if (imageList != null && imageList.size() > 0) {
            images = imageList;
        } else {
            images.clear();
        }
        notifyDataSetChanged();
    }

    public void setAvailableWidth(int width) {
        // Subtracts the gaps between columns and splits the rest evenly; for a 1080 px width and a
        // 6 px spacing, (1080 - 6 × 2) / 3 = 356 px per cell.
        imageSize = (width - context.getResources().getDimensionPixelSize(R.dimen.sticky_item_horizontalSpacing) * (columns - 1))
                / columns;
        itemLayoutParams = new AbsListView.LayoutParams(imageSize, imageSize);
        notifyDataSetChanged();
    }

    @Override
    public int getViewTypeCount() {
        // Type 0 is the camera cell and type 1 an image cell.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return (showCamera && position == 0 ) ? 0 : 1;
    }

    @Override
    public int getCount() {
        return showCamera ? images.size()+1 : images.size();
    }

    /**
     * Returns null for the camera cell; with the camera shown and five images, getCount is 6 and
     * position 3 maps to images index 2.
     */
    public Image getImage(int position){
        if (showCamera)
            return position == 0 ? null : images.get(position-1);
        return images.get(position);

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        int type = getItemViewType(position);
        if (type == 0) {
            // The camera cell is always inflated anew, and its tag is cleared so it is never taken
            // for an image holder when recycled.
            convertView = inflater.inflate(R.layout.list_item_camera, parent, false);
            convertView.setTag(null);
        } else if (type == 1) {
            ImageItemHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_item_image, parent, false);
                holder = new ImageItemHolder(convertView);
            } else {
                holder = (ImageItemHolder) convertView.getTag();
                // A recycled view without a holder is replaced by a freshly inflated image cell.
                if (holder == null) {
                    convertView = inflater.inflate(R.layout.list_item_image, parent, false);
                    holder = new ImageItemHolder(convertView);
                }
            }
            holder.bind(getImage(position));
        }

        // Forces the square size from setAvailableWidth onto both cell types once it is known.
        if (itemLayoutParams != null) {
            convertView.setLayoutParams(itemLayoutParams);
        }

        return convertView;
    }

    class ImageItemHolder {
        ImageView image;
        ImageView checkmark;
        View mask;

        ImageItemHolder(View view) {
            image = (ImageView)view.findViewById(R.id.image);
            checkmark = (ImageView)view.findViewById(R.id.checkmark);
            mask = view.findViewById(R.id.mask);
            // Stores the holder as the view's tag, which getView reads back when the view is
            // recycled.
            view.setTag(this);
        }

        void bind(final Image item) {
            // A null item is the camera position, which has nothing to draw here.
            if (item == null) return;
            if (showCheckmark) {
                checkmark.setVisibility(View.VISIBLE);
                if (selectedImages.contains(item)) {
                    checkmark.setImageResource(R.drawable.btn_selected);
                    mask.setVisibility(View.VISIBLE);
                } else {
                    checkmark.setImageResource(R.drawable.btn_unselected);
                    mask.setVisibility(View.GONE);
                }
            } else {
                checkmark.setVisibility(View.GONE);
            }

            File imageFile = new File(item.path);
            // Loads from the local file path, cropped to fill the square cell, with the same
            // drawable shown while loading and on failure.
            Glide.with(context)
                    .load(imageFile)
                    .placeholder(R.drawable.default_error)
                    .error(R.drawable.default_error)
                    .override(imageSize, imageSize)
                    .dontAnimate()
                    .centerCrop()
                    .into(image);
        }
    }
}
