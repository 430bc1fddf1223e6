/*
 * Contract for containers that snap edited views to their borders or centre within set thresholds.
 */
package com.belvotro.davinci.imageprocessor.ui.edit

import android.view.View

interface Attachable {

    // 边框吸附
    fun handleBorderAttach(editView: View)

    // 中心点吸附
    fun handleCenterAttach(editView: View)

    fun enableAttach(): Boolean

    val dragThresholds: Int

    val rotateThresholds: Float

    val attachRange: Int
}
