package com.belvotro.sylvanas.image.internal;

import android.view.View;

import com.facebook.common.memory.PooledByteBuffer;

import e.h.d.h.a;
import e.h.e.b_2;
import e.h.g.d.c_2;
import e.h.j.k.f_2;

/**
 * Fresco-backed loader; its overloads add a controller listener to the IImageL load calls.
 */
public interface IFrescoImageL extends IImageL {
    b_2<a<PooledByteBuffer>> fetchEncodeSmallImage(String path);
    b_2<a<PooledByteBuffer>> fetchEncodeImage(String path);

    void loadSmallImage(View container, String url, c_2<f_2> controllerListener);

    void loadImage(View container, String url, c_2<f_2> controllerListener);

    void loadDetailImage(View container, String url, c_2<f_2> controllerListener);

    b_2<a<e.h.j.k.c_2>> loadImageBitmap_2(String url);

    /**
     * Redeclared from IImageL; the typed counterpart is loadImageBitmap_2.
     */
    @Override
    Object loadImageBitmap(String url);
}
