/*
 * Declares a loader that shows a device-stored image in a view, described by the nested
 * LocalImageEntity, which pairs an original path, an optional thumbnail path and an id. hasThumb
 * is set only by checkHasTumb and otherwise stays false, so isThumbAvalable reports a thumbnail
 * only after that check has run.
 */
package com.belvotro.sylvanas.image.internal;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import java.io.File;

public interface ILocalImageLoader {

    void loadLocalImage(View container, LocalImageEntity entity);

    class LocalImageEntity {
        public LocalImageEntity(String originPath, String thumbPath, Long id) {
            this.originPath = originPath;
            this.thumbPath = thumbPath;
            this.id = id;
        }
        public LocalImageEntity() {
        }
        public String originPath;
        public String thumbPath;
        public Long id;
        public boolean hasThumb;
        public LocalImageEntity checkHasTumb(){
            if(TextUtils.isEmpty(thumbPath)){
                hasThumb = false;
                return this;
            }
            File tmpFle = new File(Uri.parse(getThumbPath()).getPath());
            hasThumb = tmpFle.exists();
            return this;
        }

        public boolean isThumbAvalable(){
            return hasThumb;
        }

        /**
         * Setters return this so calls can be chained, for example new
         * LocalImageEntity().setId(1L).setThumbPath(p).checkHasTumb().
         */
        public LocalImageEntity setId(Long id) {
            this.id = id;
            return this;
        }
        public Long getId() {
            return id;
        }
        public LocalImageEntity setOriginPath(String originPath) {
            this.originPath = originPath;
            return this;
        }
        public String getOriginPath() {
            return originPath;
        }
        public LocalImageEntity setThumbPath(String thumbPath) {
            this.thumbPath = thumbPath;
            return this;
        }
        public String getThumbPath() {
            return thumbPath;
        }

        /**
         * Prefers thumbPath whenever it is non-null, even if it is empty or hasThumb is false.
         * Otherwise it returns originPath, which may be null.
         */
        public String getPath() {
            if(getThumbPath() != null) {
                return getThumbPath();
            }
            else {
                return getOriginPath() == null ? null : getOriginPath();
            }
        }

        @Override
        public String toString() {
            return "LocalImageEntity{" +
                    "originPath='" + originPath + '\'' +
                    ", thumbPath='" + thumbPath + '\'' +
                    ", id=" + id +
                    ", hasThumb=" + hasThumb +
                    '}';
        }
    }
}
