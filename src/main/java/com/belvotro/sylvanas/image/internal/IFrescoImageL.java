/*
 * Extends the generic loader contract with Fresco-typed variants. These cover fetches returning
 * data sources of encoded bytes, view loads that report through a controller listener, and a fetch
 * returning a closeable decoded-image data source. loadImageBitmap is redeclared with the same
 * signature as in IImageL.
 */
package com.belvotro.sylvanas.image.internal;

import android.view.View;

import com.facebook.common.memory.PooledByteBuffer;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.ImageInfo;

public interface IFrescoImageL extends IImageL {
    DataSource<CloseableReference<PooledByteBuffer>> fetchEncodeSmallImage(String path);
    DataSource<CloseableReference<PooledByteBuffer>> fetchEncodeImage(String path);

    void loadSmallImage(View container, String url, ControllerListener<ImageInfo> controllerListener);

    void loadImage(View container, String url, ControllerListener<ImageInfo> controllerListener);

    void loadDetailImage(View container, String url, ControllerListener<ImageInfo> controllerListener);

    DataSource<CloseableReference<CloseableImage>> loadImageBitmap_2(String url);

    @Override
    Object loadImageBitmap(String url);
}
