/*
 * Feeds a RecyclerView with the picked photos plus a trailing add tile, computed from the caller's
 * path list. The tile sits at position photoPaths.size(), and getItemCount adds it only below
 * MAX_PHOTOS. With 3 paths there are 4 items and position 3 is the tile; with 5 paths there are 5
 * photo items and no tile.
 */
package com.pelretec.manager.dhadapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelretec.manager.R;
import com.pelretec.manager.dhutils.ImageLoader;

import java.io.File;
import java.util.ArrayList;

/**
 * A grid of picked photos (local file paths) followed by an "add" tile, which is shown while
 * fewer than MAX_PHOTOS are picked. The adapter reads the caller's list, so the caller changes that
 * list and calls notifyDataSetChanged.
 */
public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {

    public static final int TYPE_PHOTO = 0;
    public static final int TYPE_ADD = 1;
    public static final int MAX_PHOTOS = 5;

    private final Context context;
    private final ArrayList<String> photoPaths;

    public PhotoAdapter(Context context, ArrayList<String> photoPaths) {
        this.context = context;
        this.photoPaths = photoPaths;
    }

    @Override
    public int getItemViewType(int position) {
        // Position size only exists while the add tile is counted, so at the limit every position
        // is a photo.
        return position == photoPaths.size() ? TYPE_ADD : TYPE_PHOTO;
    }

    @Override
    public int getItemCount() {
        return photoPaths.size() < MAX_PHOTOS ? photoPaths.size() + 1 : photoPaths.size();
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_ADD ? R.layout.item_add_photo : R.layout.item_picked_photo;
        return new PhotoViewHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        // The add tile needs no binding. Only photo rows load an image, turning the path into a
        // file Uri.
        if (getItemViewType(position) == TYPE_PHOTO) {
            ImageLoader.load(context, Uri.fromFile(new File(photoPaths.get(position))), holder.iv_photo);
        }
    }

    static class PhotoViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_photo;

        PhotoViewHolder(View itemView) {
            super(itemView);
            // Both layouts use this holder, and iv_photo is only used for photo rows.
            iv_photo = (ImageView) itemView.findViewById(R.id.iv_photo);
        }
    }
}
