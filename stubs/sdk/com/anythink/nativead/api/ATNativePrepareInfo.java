// Stand-in for the TopOn (AnyThink) ad SDK (com.anythink), which no Maven registry serves: the views of a self-rendered native ad.
package com.anythink.nativead.api;

import android.view.View;

import java.util.List;

/**
 * Holds title, description, icon and main-image views and a click-view list, stored as given,
 * unchecked and uncopied.
 */
public class ATNativePrepareInfo {
    private View titleView;
    private View descView;
    private View iconView;
    private View mainImageView;
    private List<View> clickViewList;

    public View getTitleView() {
        return titleView;
    }

    public void setTitleView(View titleView) {
        this.titleView = titleView;
    }

    public View getDescView() {
        return descView;
    }

    public void setDescView(View descView) {
        this.descView = descView;
    }

    public View getIconView() {
        return iconView;
    }

    public void setIconView(View iconView) {
        this.iconView = iconView;
    }

    public View getMainImageView() {
        return mainImageView;
    }

    public void setMainImageView(View mainImageView) {
        this.mainImageView = mainImageView;
    }

    public List<View> getClickViewList() {
        return clickViewList;
    }

    public void setClickViewList(List<View> clickViewList) {
        this.clickViewList = clickViewList;
    }
}
