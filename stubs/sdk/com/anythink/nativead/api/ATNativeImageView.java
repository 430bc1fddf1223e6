// Stand-in for the TopOn (AnyThink) ad SDK (com.anythink), which no Maven registry serves: an image view that loads its picture from a URL.
package com.anythink.nativead.api;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;

public class ATNativeImageView extends AppCompatImageView {
    public ATNativeImageView(Context context) {
        super(context);
    }

    public ATNativeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImage(String url) {
        Glide.with(this).load(url).into(this);
    }
}
