/*
 * Edits a paster widget by letting the user pick one gallery image and showing a thumbnail of the
 * current images. The picked image is wrapped as an ImageItem, stored with replaceImages and then
 * pushed through setImageItems. setImageItems refreshes the thumbnails, updates picker and calls
 * the optional updateCallback. mBinding comes from initContent or bindContainer and must exist
 * before initListeners runs.
 */
package com.ralviria.main.view.appwidget

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleCoroutineScope
import com.ralviria.main.databinding.ViewPasterEditBinding
import com.ralviria.main.model.database.AppWidgetStyle
import com.ralviria.main.util.IntentHelper
import com.ralviria.main.view.others.dialog.ImageItem
import helper.ImageDownloader

class ReifiedSizePasterEditor(
  context: FragmentActivity,
  lifecycleScope: LifecycleCoroutineScope,
  private val updateCallback: (() -> Unit)?,
) : ParentPasterWidgetEditor(context, lifecycleScope) {
  private lateinit var mBinding: ViewPasterEditBinding

  fun onPickImageClick(view: View) {
    // commitAllowingStateLoss lets the gallery dialog be added even after the activity has saved
    // its state, without throwing.
    context.supportFragmentManager
      .beginTransaction()
      .add(
        IntentHelper.LaunchGallery.Builder()
          .setMinCount(1)
          .setMaxCount(1)
          .setSuccessCallback {
            // Builds a one-item list with template 0, replaces the stored images, then reads them
            // back with getImages() so the views show what was actually stored.
            ImageItem(template = 0, it.first()).apply {
              val images = mutableListOf<ImageItem>()
              images.add(this)
              replaceImages(images)
              setImageItems(getImages())
            }
          }
          .setErrorCallback { }
          .build(),
        "LaunchGalleryDialog"
      )
      .commitAllowingStateLoss()
  }

  fun onClearClick(view: View) {
    resetToTemplate()
  }

  override fun setImageItems(imageItems: MutableList<ImageItem>?) {
    super.setImageItems(imageItems)
    // An empty list is treated like null and hides both thumbnail views.
    if (imageItems != null && imageItems.isNotEmpty()) {
      showThumbnail(imageItems)
    } else {
      hideThumbnails()
    }
    picker.updateImages(imageItems)
    notifyChanged()
  }

  private fun hideThumbnails() {
    mBinding.multiPictureThumb.visibility = View.GONE
    mBinding.pictureThumb.visibility = View.GONE
  }

  private fun notifyChanged() {
    updateCallback?.invoke()
  }

  private fun showThumbnail(imageItems: MutableList<ImageItem>) {
    // Only lists of size 3 or 1 change visibility; any other size leaves both thumbnails as they
    // were.
    when {
      imageItems.size == 3 -> {
        mBinding.multiPictureThumb.visibility = View.VISIBLE
        mBinding.pictureThumb.visibility = View.GONE
      }
      // 这里只需要第一张图片的缩略图
      imageItems.size == 1 -> {
        val imageItem = imageItems.first()
        mBinding.multiPictureThumb.visibility = View.GONE
        mBinding.pictureThumb.visibility = View.VISIBLE
        ImageDownloader.loadImage(
          mBinding.pictureThumb, imageItem,
          transform = false
        )
      }
    }
  }

  override fun getStyle(): AppWidgetStyle = paster

  override fun getTopView(): View = mBinding.root

  override fun bindContainer(view: ViewGroup) {
    mBinding = ViewPasterEditBinding.inflate(
      LayoutInflater.from(view.context), view, false
    )
  }

  override fun initContent(container: ViewGroup) {
    if (recyclerView == null || keyboardListener == null
      || radioGroup == null || viewModel == null) {
      throw IllegalStateException("before initContent, you must make sure the essential arguments " +
        "has been injected")
    }
    container.apply {
      // Clearing earlier children means repeated calls leave one panel, attached to the container.
      removeAllViews()
      mBinding = ViewPasterEditBinding.inflate(
        LayoutInflater.from(context), this, true
      )
    }
  }

  override fun initListeners() {
    mBinding.btnPickImage.setOnClickListener { onPickImageClick(it) }
    mBinding.btnReset.setOnClickListener { onClearClick(it) }
  }

}
