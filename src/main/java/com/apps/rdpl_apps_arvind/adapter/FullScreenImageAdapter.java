/*
 * Pages through a list of image file paths, one full-screen page per path, loading each file with
 * Glide into a TouchImageView. instantiateItem inflates a page when it is needed, adds it to the
 * container and returns it as the page key. isViewFromObject matches that key by identity, and
 * destroyItem removes it.
 */
package com.apps.rdpl_apps_arvind.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.apps.rdpl_apps_arvind.R;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

public class FullScreenImageAdapter extends PagerAdapter {

    private Activity _activity;
    /**
     * Held by reference, so getCount follows the caller's list. Changes to it need
     * notifyDataSetChanged on this adapter.
     */
    private ArrayList<String> _imagePaths;
    private LayoutInflater inflater;

    // constructor
    public FullScreenImageAdapter(Activity activity,
                                  ArrayList<String> imagePaths) {
        this._activity = activity;
        this._imagePaths = imagePaths;
    }

    @Override
    public int getCount() {
        return this._imagePaths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        inflater = (LayoutInflater) _activity
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View viewLayout = inflater.inflate(R.layout.layout_fullscreen_image, container,
                false);

        TouchImageView imgDisplay = (TouchImageView) viewLayout.findViewById(R.id.imgDisplay);

        File file = new File(_imagePaths.get(position));
        Glide.with(_activity).load(file).into(imgDisplay);

        container.addView(viewLayout);

        return viewLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast expects layout_fullscreen_image to have a RelativeLayout root; any other root
        // type would throw ClassCastException here.
        container.removeView((RelativeLayout) object);

    }
}
