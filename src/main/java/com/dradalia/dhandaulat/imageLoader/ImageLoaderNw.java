package com.dradalia.dhandaulat.imageLoader;

import android.content.Context;

/** The image loader AppsAdapter keeps for its rows; the rows themselves load through Glide. */
public class ImageLoaderNw {

    public ImageLoaderNw(Context context) {
    }
}
