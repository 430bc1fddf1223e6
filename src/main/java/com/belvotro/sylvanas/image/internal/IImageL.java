/*
 * Declares the image-loading contract: set up with a Context, load small, normal or detail images
 * into a view, fetch a bitmap, and find a disk-cached file.
 */
package com.belvotro.sylvanas.image.internal;

import android.content.Context;
import android.view.View;

import java.io.File;

/**
 * Image loader interface
 */
public interface IImageL {
    void initialize(Context context);

    void loadSmallImage(View container, String url);

    void loadImage(View container, String url);

    void loadDetailImage(View container, String url);
    Object loadImageBitmap(String url);
    File getCachedImageOnDisk(String imageUrl);
}
