/*
 * Callback for brush loading: success delivers a Painter, failure delivers the Throwable.
 */
package com.ralviria.main.effect.models

interface OnLoadBrushListener {

    fun onSuccess(painter: ImageEffectItemBrush.Painter)

    fun onFailure(exception: Throwable)
}
