package com.vellatec.view.banner.loader;

import android.content.Context;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Puts one of a banner's pictures (the object given to Banner.setImages) into its view.
 */
public interface ImageLoader {
    void displayImage(Context context, Object path, SimpleDraweeView imageView);
}
