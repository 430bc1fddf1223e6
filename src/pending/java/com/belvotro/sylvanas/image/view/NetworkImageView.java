/*
 * A SimpleDraweeView that chooses a sized image URL from a width and height and then loads it
 * through ImageL. Callers either pass a size to loadImageWithSize or let loadImageIfSizeAvailable
 * read the measured size after a post. A failed measurement is remembered, and later calls then
 * load at the fallback width without posting again. Errors thrown while drawing are caught and
 * printed instead of propagating.
 */
package com.belvotro.sylvanas.image.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.belvotro.dwarf.utils.log.P;
import com.belvotro.sylvanas.image.loader.ImageL;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

public class NetworkImageView extends SimpleDraweeView {

    /**
     * Set from the measured size inside the posted runnable, even when measuring fails; zero until
     * that runnable runs.
     */
    private int width;
    private int height;
    /**
     * Once set, later calls return before reaching the posted runnable, so it stays true for the
     * life of the view.
     */
    private boolean hasFailedInGettingViewSize = false;

    public NetworkImageView(Context context) {
        super(context);
    }

    public NetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NetworkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public NetworkImageView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }

    @Deprecated
    public void loadImageIfSizeAvailable(final String url) {
        if (width > 0 && height > 0) {
            loadImageWithSize(url, width, height);
            return;
        }
        // After a failed measure, load with the same width-100 fallback as that run, without
        // posting again.
        if (hasFailedInGettingViewSize) {
            loadImageWithSize(url, 100, 0);
            return;
        }
        // Posting defers reading the measured size to a later pass of the message queue, normally
        // after layout has run.
        post(new Runnable() {
            @Override
            public void run() {
                width = getMeasuredWidth();
                height = getMeasuredHeight();
                if (width != 0 && height != 0) {
                    P.d("Got image view size!");
                    hasFailedInGettingViewSize = false;
                    loadImageWithSize(url, width, height);
                } else {
                    P.d("Getting image view size error");
                    hasFailedInGettingViewSize = true;
                    // 100 and 0 differ by more than 1, so this takes the thumbnail path at width
                    // 100.
                    loadImageWithSize(url, 100, 0);
                }
            }
        });
    }

    public void loadImageWithSize(String url, int width, int height) {
        // Sizes within 1 pixel count as square. For example, 200x201 loads a 200-pixel square
        // thumbnail, while 200x300 loads a 200-wide thumbnail; height only decides which case
        // applies.
        if (Math.abs(width - height) < 2) {
            ImageL.getInstance().loadSquareImage(this, url, width);
        } else {
            ImageL.getInstance().loadThumbImage(this, url, width);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        try {
            super.onDraw(canvas);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

}
