/*
 * A dialog fragment whose click handler ignores every click.
 */
package com.ralviria.main.ad.bytedance

import android.view.View

import androidx.fragment.app.DialogFragment

class HighQualityDownloadDialog : DialogFragment(), View.OnClickListener {
    override fun onClick(v: View?) {
    }
}
