/*
 * Pushes a single-background text style into a native text filter. init registers the filter under
 * "DrawTextSingleBackground". setOption first applies the inherited stroke/shadow settings. It
 * then sends the whole-image values: input size, the four margins and an optional background
 * image. After that it walks textParameters and sends per-style rotation, break mode, minimum font
 * size and per-character rotations. The first non-zero status stops everything and is returned.
 */
package com.belvotro.davinci.imageprocessor.util.nativefilter;

import androidx.annotation.NonNull;

/**
 * @description: 单背景文字滤镜，滤镜可配置的值都定义在对应option里
 */
public class FilterDrawTextSingleBackground extends FilterDrawTextStrokeShadow<FilterDrawTextSingleBackgroundOption> {

    @Override
    public boolean init(){
        // Passes the filter name to the inherited init and returns that result unchanged.
        return super.init("DrawTextSingleBackground");
    }

    @Override
    public int setOption(@NonNull FilterDrawTextSingleBackgroundOption option) {
        // Inherited settings go first; a failure there returns before any value specific to this
        // filter is sent.
        int ret = super.setOption(option);
        if(ret != 0) return ret;

        // These six calls carry no style index, so they apply to the filter as a whole rather than
        // to one style.
        ret = super.setParameter("width",option.inputImageWidth);//输入图的宽
        if(ret != 0) return ret;

        ret = super.setParameter("height",option.inputImageHeight);//输入图的高
        if(ret != 0) return ret;

        ret = super.setParameter("spaceLeft",option.spaceLeft);//左边的边距
        if(ret != 0) return ret;

        ret = super.setParameter("spaceTop",option.spaceTop);//顶部的边距
        if(ret != 0) return ret;

        ret = super.setParameter("spaceRight",option.spaceRight);//右边的边距
        if(ret != 0) return ret;

        ret = super.setParameter("spaceBottom",option.spaceBottom);//底部的边距
        if(ret != 0) return ret;

        // With no background image this call is skipped entirely, rather than being sent as null.
        if(option.backgroundImage != null){
            ret = super.setParameter("backgroundImage",option.backgroundImage);//背景图片
            if(ret != 0) return ret;
        }

        if(option.textParameters != null && option.textParameters.length > 0){
            for(int j = 0;j < option.textParameters.length;j++){
                // The walk ends at the first null entry, so later styles are never sent.
                if(option.textParameters[j] == null){
                    break;
                }
                // Other BaseStyle types are skipped but keep their index j, so the indices sent
                // match array positions.
                if(option.textParameters[j] instanceof FilterDrawTextSingleBackgroundOption.BaseStyleSingleBackground){
                    FilterDrawTextSingleBackgroundOption.BaseStyleSingleBackground singleBackgroundOption = (FilterDrawTextSingleBackgroundOption.BaseStyleSingleBackground) option.textParameters[j];

                    ret = super.setParameter("textParametersIndex",j);
                    if(ret != 0) return ret;

                    // "rotate" names both the whole-style value here (group "textParameters") and
                    // each character's value below (group "charRotates"); only the group argument
                    // tells them apart.
                    ret = super.setParameterExtend("rotate",singleBackgroundOption.rotate,"textParameters",j);
                    if(ret != 0) return ret;

                    ret = super.setParameterExtend("breakMode",singleBackgroundOption.breakMode,"textParameters",j);
                    if(ret != 0) return ret;

                    ret = super.setParameterExtend("minFontSize",singleBackgroundOption.minFontSize,"textParameters",j);
                    if(ret != 0) return ret;

                    // The count and the per-character values are sent only for a non-empty array.
                    if(singleBackgroundOption.charRotates != null && singleBackgroundOption.charRotates.length > 0){
                        ret = super.setParameterExtend("charRotatesCount",singleBackgroundOption.charRotates.length,"textParameters",j);
                        if(ret != 0) return ret;

                        for(int i= 0;i < singleBackgroundOption.charRotates.length;i++){
                            ret = super.setParameterExtend("rotate",singleBackgroundOption.charRotates[i],"charRotates",i);
                            if(ret != 0) return ret;
                        }
                    }

                }
            }
        }

        // Reached only when every call above returned 0.
        return 0;
    }
}
