package com.BelsaLix.treephotomacker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Shows one drawable per item: each row is inflated from layout and the drawable goes into the
 * ImageView with id imageViewId. The list is kept by reference, not copied.
 */
public class ImageGridAdapter extends BaseAdapter {
    private final ArrayList<Integer> drawableIds;
    private final int imageViewId;
    private final LayoutInflater inflater;
    private final int layout;

    public ImageGridAdapter(Context context, int layout, int imageViewId, ArrayList<Integer> drawableIds) {
        this.inflater = LayoutInflater.from(context);
        this.layout = layout;
        this.imageViewId = imageViewId;
        this.drawableIds = drawableIds;
    }

    @Override
    public int getCount() {
        return drawableIds.size();
    }

    @Override
    public Object getItem(int position) {
        return drawableIds.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The ids are positions, so they change whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is. The drawable is set on every call, so a reused row
        // never keeps the previous item's image.
        View view = convertView;
        if (view == null) {
            view = inflater.inflate(layout, parent, false);
        }
        // The layout must contain an ImageView with imageViewId. Otherwise this lookup returns
        // null and the next line throws.
        ImageView imageView = (ImageView) view.findViewById(imageViewId);
        imageView.setImageResource(drawableIds.get(position));
        return view;
    }
}
