/*
 * A ViewPager subclass whose two constructors both call init, which halves the touch slop
 * inherited from ViewPager, so a drag begins after half the usual distance.
 */
package com.belvotro.sylvanas.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

public class VerticalViewPager extends ViewPager {
    public VerticalViewPager(Context context) {
        super(context);
        init();
    }
 
    private void init() {
        try {
            // Reads ViewPager's private mTouchSlop field by reflection, for example 16 becomes 8
            // through integer division; if the field is missing or inaccessible the stack trace is
            // printed and the default slop stays.
            Field mTouchSlop = ViewPager.class.getDeclaredField("mTouchSlop");
            mTouchSlop.setAccessible(true);
            int mSlop = (Integer) mTouchSlop.get(this);
            mTouchSlop.setInt(this, mSlop / 2);
            mTouchSlop.setAccessible(false);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
 
    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
}
