/*
 * Pushes a multi-background text style into a native text filter. init registers the filter under
 * the name "DrawTextMultiBackground". setOption first applies the inherited stroke/shadow
 * settings. It then walks textParameters and, for each BaseStyleMultiBackground, sends its index
 * followed by its values, its background images and its per-character rotations. The first
 * non-zero status from any call stops the walk and is returned as is.
 */
package com.belvotro.davinci.imageprocessor.util.nativefilter;

import android.util.Log;

import androidx.annotation.NonNull;

/**
 * @description: 多背景文字滤镜，滤镜可配置的值都定义在对应option里,包括每个字符图形等自定义
 */
public class FilterDrawTextMultiBackground extends FilterDrawTextStrokeShadow<FilterDrawTextMultiBackgroundOption> {

    /**
     * Passes the filter name "DrawTextMultiBackground" to the inherited init and returns that
     * result unchanged.
     */
    @Override
    public boolean init(){
        return super.init("DrawTextMultiBackground");
    }

    @Override
    public int setOption(@NonNull FilterDrawTextMultiBackgroundOption option) {
        // Inherited options are sent before any per-style value, so a failure there means no
        // multi-background value is sent at all.
        int ret = super.setOption(option);
        if(ret != 0) return ret;
        // A null or empty array adds nothing beyond the inherited settings, and the method then
        // returns 0.
        if(option.textParameters != null && option.textParameters.length > 0){
            for(int j = 0;j < option.textParameters.length;j++){
                // The walk ends at the first null entry, so styles after a gap are never sent;
                // with [A, null, B], only A at index 0 goes out.
                if(option.textParameters[j] == null){
                    break;
                }
                // Entries of any other BaseStyle type are skipped, but they still use up their
                // index j, so the indices sent match array positions.
                if(option.textParameters[j] instanceof FilterDrawTextMultiBackgroundOption.BaseStyleMultiBackground){
                    FilterDrawTextMultiBackgroundOption.BaseStyleMultiBackground tempTextParameters = (FilterDrawTextMultiBackgroundOption.BaseStyleMultiBackground) option.textParameters[j];

                    // Every value of this style is sent after its own textParametersIndex call.
                    ret = super.setParameter("textParametersIndex",j);
                    if(ret != 0) return ret;

                    // Each extended call passes the value, the group "textParameters" and the
                    // style index j.
                    ret = super.setParameterExtend("charStep",tempTextParameters.charStep,"textParameters",j);
                    if(ret != 0) return ret;

                    ret = super.setParameterExtend("maxCharCount",tempTextParameters.maxCharCount,"textParameters",j);
                    if(ret != 0) return ret;

                    ret = super.setParameterExtend("imageWidth",tempTextParameters.imageWidth,"textParameters",j);
                    if(ret != 0) return ret;

                    ret = super.setParameterExtend("imageHeight",tempTextParameters.imageHeight,"textParameters",j);
                    if(ret != 0) return ret;

                    ret = super.setParameterExtend("imageOffsetH",tempTextParameters.imageOffsetH,"textParameters",j);
                    if(ret != 0) return ret;

                    ret = super.setParameterExtend("imageOffsetV",tempTextParameters.imageOffsetV,"textParameters",j);
                    if(ret != 0) return ret;

                    ret = super.setParameterExtend("charFilterMode",tempTextParameters.charFilterMode,"textParameters",j);
                    if(ret != 0) return ret;

                    Log.d("multi background", "setOption: backgroundImages:"+ (tempTextParameters.backgroundImages == null ? 0 : tempTextParameters.backgroundImages.length));

                    // The count and the images are sent only for a non-empty array; a null or
                    // empty array sends neither.
                    if(tempTextParameters.backgroundImages != null && tempTextParameters.backgroundImages.length > 0){
                        ret = super.setParameterExtend("backgroundImagesCount",tempTextParameters.backgroundImages.length,"textParameters",j);
                        if(ret != 0) return ret;

                        for(int i= 0;i < tempTextParameters.backgroundImages.length;i++){
                            // Images are keyed by their own position i under the group
                            // "backgroundImages", not by the style index j.
                            ret = super.setParameterExtend("image",tempTextParameters.backgroundImages[i],"backgroundImages",i);
                            if(ret != 0) return ret;
                        }

                    }

                    // Rotations follow the same rule as images: a count first, then one "rotate"
                    // per character under the group "charRotates", keyed by i.
                    if(tempTextParameters.charRotates != null && tempTextParameters.charRotates.length > 0){
                        ret = super.setParameterExtend("charRotatesCount",tempTextParameters.charRotates.length,"textParameters",j);
                        if(ret != 0) return ret;

                        for(int i= 0;i < tempTextParameters.charRotates.length;i++){
                            ret = super.setParameterExtend("rotate",tempTextParameters.charRotates[i],"charRotates",i);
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
