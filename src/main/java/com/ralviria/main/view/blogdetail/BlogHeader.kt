/*
 * Builds the top of a blog detail page: a grid of media thumbnails laid out in code with
 * ConstraintSet, the blog's text fields, and an optional banner ad. setData has to run first,
 * because it sets the lateinit blog. It picks a layout from the media count and creates ImageViews
 * whose ids go into mediaViewIds in display order. bindContent then loads thumbnails into those
 * ids by index and fills the text. Thumbnail taps open an enlarge screen with the collected
 * thumbUrls, and each bind also looks for ad holders and shows a banner once one is prepared.
 */
package com.ralviria.main.view.blogdetail

import ad.holder.CommonAdHolder
import app.ad.holder.AdHolderRegistry
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.os.bundleOf
import com.bumptech.glide.Glide
import com.belvotro.baggins.IAdHolder
import com.belvotro.baggins.helper.AdEntityHelper
import com.belvotro.baggins.helper.AdHolderHelper
import com.belvotro.baggins.view.WooAdOptionClickListener
import com.belvotro.dwarf.utils.ImageUtils
import com.belvotro.dwarf.utils.ScreenUtils
import com.belvotro.tyrande.DTracker
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralviria.main.R
import com.ralviria.main.ad.AdPlaceJson
import com.ralviria.main.base.BaseApplication
import com.ralviria.main.base.BaseConstraintView
import com.ralviria.main.databinding.ViewHeaderBlogBinding
import com.ralviria.main.model.net.AdInfoModel
import com.ralviria.main.model.net.BlogModel
import com.ralviria.main.repo.AdRepository
import com.ralviria.main.util.PageSceneTracker
import com.ralviria.main.util.UrlRouter
import com.ralviria.main.util.dpToPxInt
import com.ralviria.main.util.getDimensionPixelSize
import com.ralviria.main.util.getScreenWidth
import com.ralviria.main.view.ad.ComposeBannerAdView
import com.ralviria.main.view.ad.ExpressBannerAdView
import com.bytedance.sdk.openadsdk.TTAdDislike.DislikeInteractionCallback as DislikeCallback
import com.ralviria.main.util.logDebug
import org.json.JSONArray
import org.json.JSONObject

class BlogHeader : BaseConstraintView<BlogModel> {
  /**
   * View ids of the thumbnails in display order; position i holds media item i, and both the
   * layout code and bindContent read it by index.
   */
  private val mediaViewIds = ArrayList<Int>()
  private val binding: ViewHeaderBlogBinding =
      ViewHeaderBlogBinding.inflate(LayoutInflater.from(context), this)
  internal lateinit var blog: BlogModel
  /**
   * Read fresh from the screen width on each access rather than from this view's measured width.
   */
  private val displayWidth: Int
    get() = context.getScreenWidth()
  /**
   * Thumbnail URLs passed to the enlarge screen; rebuilt on every bind and holds only the covers
   * that produced a non-null URL.
   */
  private val thumbUrls = ArrayList<String>()
  /**
   * Created on the first initAds that finds holders and reused by later binds; stays null when no
   * holders are found.
   */
  private var adEntityHelper: AdEntityHelper<IAdHolder>? = null

  /**
   * Height from width and a width/height ratio, truncated: 535 px at ratio 9/16 gives 535 / 0.5625
   * = 951.1, so 951.
   */
  private val singleHeight: (Int, Float) -> Int = { width, ratio -> (width / ratio).toInt() }

  @JvmOverloads
  constructor(
      context: Context,
      attrs: AttributeSet? = null,
      defStyleAttr: Int = 0,
      defStyleRes: Int = 0
  ) : super(context, attrs, defStyleAttr, defStyleRes)

  /**
   * Routes to a page built from the blog's extId and records a click event with the blog id, its
   * tags and the current blog scene.
   */
  private fun onSourceClick(view: View) {
    val url = "https://m.media-host.example/atlas/?id=${blog.extId}&src=app"
    UrlRouter.routeUrl(context, url)
    DTracker.track(context, "BLOG_SOURCE_CLICK", JSONObject().apply {
      put("blog_id", blog.id.toString())
      put("label_name", JSONArray(blog.tags))
      put("primary_sources", PageSceneTracker.getCurrentBlogScene())
    })
  }

  /**
   * index is the thumbnail's position in the grid, and the enlarge screen gets it as its start
   * index together with thumbUrls and the media type; the event is tracked before routing.
   */
  private fun openEnlarge(index: Int, view: View) {
    val bundle = bundleOf(
        "blog" to blog,
        "enlarge_start_index_with_no_ad" to index,
        "enlarge_thumb_urls" to thumbUrls,
        "enlarge_media_type" to blog.mediaType
    )
    DTracker.track(BaseApplication.context, "BLOG_LARGE_ENTER", JSONObject().apply {
      put("blog_id", blog.id.toString())
      put("primary_sources", PageSceneTracker.getCurrentBlogScene())
      put("label_name", JSONArray(blog.tags))
      put("element_place", index)
    })
    UrlRouter.routeUrl(context, "/enlarge_media/", optionBundle = bundle)
  }

  private fun setThumbClickListener(view: ImageView, index: Int = 0) {
    view.setOnClickListener { openEnlarge(index, it) }
  }

  /**
   * A null blog hides the whole header. Otherwise the media grid is built once here and the
   * content is bound into it.
   */
  override fun setData(data: BlogModel?) {
    if (data == null) {
      visibility = GONE
      return
    }
    blog = data
    layoutMedia()
    bindContent()
  }

  /**
   * Rebinds text, thumbnails and ads into the views that already exist, so the grid keeps the
   * shape chosen by the last setData.
   */
  fun updateBlog(data: BlogModel) {
    this.blog = data
    bindContent()
  }

  private fun bindContent() {
    thumbUrls.clear()
    // Walks view ids, not media, so a view whose media has no cover URL keeps no image and adds
    // nothing to thumbUrls.
    mediaViewIds.forEachIndexed { index, viewId ->
      val coverUrl = blog.media?.getOrNull(index)?.cover?.url
      val thumbUrl = ImageUtils.getDuitangThumbImgUrl(coverUrl, 600)
      if (thumbUrl != null) {
        thumbUrls.add(thumbUrl)
        Glide.with(this)
          .load(thumbUrl)
          .placeholder(R.color.gray)
          .error(R.color.gray)
          .into(findViewById<ImageView>(viewId))
      }
    }
    
    binding.run {
      countText.text = blog.description
      titleText.text = context.getString(R.string.image_collection_count, blog.collectCount)
      dateText.text = context.getString(R.string.sender_archive, blog.senderName)
      authorText.text = blog.dateOfCreation
      footerText.setOnClickListener(this@BlogHeader::onSourceClick)
    }

    // Runs on every bind, so each updateBlog also asks for ads again through the same helper.
    initAds()
  }

  /**
   * Chooses the grid by count: 0 or 1 gives a single full-width item, an even count or 3 gives
   * rows of two (3 leaves the last item alone on its row), and an odd count of 5 or more gives
   * rows of two followed by one row of three.
   */
  private fun layoutMedia() {
    if (blog.mediaSize == 1 || blog.mediaSize == 0) {
      layoutSingleMedia()
      return
    }
    if (blog.mediaSize % 2 == 0 || blog.mediaSize == 3) {
      layoutLeadingMedia(blog.mediaSize)
      return
    }
    if (blog.mediaSize % 2 != 0) {
      layoutThreeColumns()
    }
  }

  /**
   * Lays out the first mediaSize items two per row; blog.media must hold at least that many
   * entries. At a 1080 px screen where 3 dp is 9 px, each item is (1080 - 9) / 2 = 535 px wide.
   */
  private fun layoutLeadingMedia(mediaSize: Int) {
    val itemSpace = 3.dpToPxInt()
    val itemWidth = (displayWidth - itemSpace) / 2
    val itemHeight = singleHeight(itemWidth, getHeightRatio())
    blog.media!!.subList(0, mediaSize).forEachIndexed { index, media ->
      val thumbView = ImageView(context).apply {
        id = View.generateViewId()
        scaleType = ImageView.ScaleType.CENTER_CROP
      }
      addView(thumbView)
      val thumbViewId = thumbView.id
      // The id goes in before constrainItem, which looks itself up by index in mediaViewIds; index
      // lookups assume the list was empty when this layout began.
      mediaViewIds.add(thumbViewId)
      setThumbClickListener(thumbView, index)
      val constrainSet = ConstraintSet()
      constrainSet.clone(this)
      setSize(thumbViewId, constrainSet, itemWidth, itemHeight)
      constrainItem(mediaSize, index, constrainSet)
      // Video media get a play icon
      if (media.type == 2) {
        val playIconId = context.getDimensionPixelSize(R.dimen.play_icon_size)
        addPlayIcon(playIconId, thumbView, constrainSet)
      }
      // Each item clones the current constraints, so views and connections applied for earlier
      // items are carried forward.
      constrainSet.applyTo(this)
    }
  }

  /**
   * For 7 items, 4 go in two rows of two and the last 3 share one row; at 1080 px with 3 dp as 9
   * px each column is (1080 - 18) / 3 = 354 px wide.
   */
  private fun layoutThreeColumns() {
    val maxLeadingCount = blog.mediaSize - 3
    layoutLeadingMedia(maxLeadingCount)
    // The last leading item, which is the right half of the final pair; all three row items hang
    // below its bottom.
    val firstLeading = mediaViewIds[maxLeadingCount - 1]
    val itemSpace = 3.dpToPxInt()
    val boundsWidth = (displayWidth - itemSpace * (3 - 1)) / 3
    val boundsHeight = singleHeight(boundsWidth, getHeightRatio(false))
    blog.media!!.subList(maxLeadingCount, maxLeadingCount+3).forEachIndexed { index, it ->
      val position = maxLeadingCount + index
      val thumbView = ImageView(context).apply {
        id = View.generateViewId()
        scaleType = ImageView.ScaleType.CENTER_CROP
      }
      addView(thumbView)
      val thumbViewId = thumbView.id
      setThumbClickListener(thumbView, position)
      val constrainSet = ConstraintSet()
      constrainSet.clone(this)
      constrainSet.connect(thumbViewId, ConstraintSet.TOP, firstLeading, ConstraintSet.BOTTOM, 3.dpToPxInt())
      setSize(thumbViewId, constrainSet, boundsWidth, boundsHeight)
      // For index 0 the id passed in is the last leading item, but that branch does not use it.
      // For later items it is the row item added just before.
      constrainRowItem(thumbViewId, mediaViewIds[position - 1], index, constrainSet)
      if (it.type == 2) {
        val playIconId = context.getDimensionPixelSize(R.dimen.play_icon_size)
        addPlayIcon(playIconId, thumbView, constrainSet)
      }
      constrainSet.applyTo(this)
      // Added only after constrainRowItem, because that call reads the previous id at position -
      // 1.
      mediaViewIds.add(thumbViewId)
    }
  }

  /**
   * Fills the width through match constraints (width 0 between the parent edges), and the height
   * comes from the screen width and the tagged ratio. A ratio of 0.5 makes the image twice as tall
   * as it is wide.
   */
  private fun layoutSingleMedia() {
    val thumbView = ImageView(context).apply {
      id = View.generateViewId()
      scaleType = ImageView.ScaleType.CENTER_CROP
    }
    addView(thumbView)
    val imageViewId = thumbView.id
    this.mediaViewIds.add(imageViewId)
    setThumbClickListener(thumbView, 0)
    val cl = ConstraintSet()
    cl.clone(this)
    val ratio = getHeightRatio(true)
    val itemHeight = singleHeight(displayWidth, ratio)
    constrainFullWidth(imageViewId, cl)
    setSize(imageViewId, cl, 0, itemHeight)
    setMargins(imageViewId, cl, top = 8.dpToPxInt())
    // Uses the blog-level mediaType here, whereas the grid layouts check each media item's own
    // type.
    if (blog.mediaType == 2) {
      val size = context.getDimensionPixelSize(R.dimen.play_icon_size_big)
      addPlayIcon(size, thumbView, cl, true)
    }
    // Only the long-image case of getHeightRatio(true) gets the tag, which spans the image's width
    // along its bottom edge at a fixed height.
    if (ratio == 0.5f) {
      val tag = ImageView(context).apply {
        id = View.generateViewId()
        setImageResource(R.drawable.icon_tag_long_image)
      }
      addView(tag)
      val tagId = tag.id
      val maxTagHeight = context.getDimensionPixelSize(R.dimen.tag_long_image_max_height)
      cl.connect(tagId, ConstraintSet.START, imageViewId, ConstraintSet.START)
      cl.connect(tagId, ConstraintSet.BOTTOM, imageViewId, ConstraintSet.BOTTOM)
      cl.connect(tagId, ConstraintSet.END, imageViewId, ConstraintSet.END)
      setSize(tagId, cl, 0, maxTagHeight)
    }
    cl.applyTo(this)
  }

  // Two items per row: even indexes start a row, odd ones sit right of the previous item
  private fun constrainItem(mediaSize: Int, index: Int, constraintSet: ConstraintSet) {
    // Each row's first item is the head of a spread-inside horizontal chain, and the second item
    // is linked to it in both directions so that the pair spreads across the width. A lone last
    // item, as with 3 items, stays at the start edge.
    val isRowStart = index % 2 == 0
    val viewId = mediaViewIds[index]
    if (isRowStart) {
      setMargins(viewId, constraintSet, top = 3.dpToPxInt())
      constraintSet.connect(viewId, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
      if (index == 0) {
        constraintSet.connect(viewId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
      } else {
        // A new row hangs below the item two positions back, the start of the previous row.
        constraintSet.connect(viewId, ConstraintSet.TOP, mediaViewIds[index - 2], ConstraintSet.BOTTOM)
      }
      constraintSet.setHorizontalChainStyle(viewId, ConstraintSet.CHAIN_SPREAD_INSIDE)
    } else {
      val previousId = mediaViewIds[index - 1]
      constraintSet.connect(viewId, ConstraintSet.TOP, previousId, ConstraintSet.TOP)
      constraintSet.connect(viewId, ConstraintSet.START, previousId, ConstraintSet.END)
      constraintSet.connect(previousId, ConstraintSet.END, viewId, ConstraintSet.START)
      constraintSet.connect(viewId, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
      constraintSet.connect(viewId, ConstraintSet.BOTTOM, previousId, ConstraintSet.BOTTOM)
    }
    // Overrides the 3 dp top margin set above, so only the first row sits 8 dp below the top.
    if (index == 0) {
      constraintSet.setMargin(viewId, ConstraintSet.TOP, 8.dpToPxInt())
    }
    // The last item pushes the shared bottom anchor 8 dp below it, so content anchored there
    // follows the grid.
    if (mediaSize == index + 1) {
      constraintSet.connect(R.id.media_bottom_anchor, ConstraintSet.TOP, viewId, ConstraintSet.BOTTOM)
      constraintSet.setMargin(R.id.media_bottom_anchor, ConstraintSet.TOP, 8.dpToPxInt())
    }
  }

  // Places one item of the trailing row of three
  private fun constrainRowItem(
      @IdRes viewId: Int,
      @IdRes previousId: Int,
      index: Int,
      constraintSet: ConstraintSet
  ) {
    // Index 0 heads a spread-inside chain, index 1 links both ways to index 0, and index 2 closes
    // the chain at the parent end and pushes the bottom anchor 8 dp below the row.
    when (index) {
      0 -> {
        constraintSet.connect(viewId, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
        constraintSet.setHorizontalChainStyle(viewId, ConstraintSet.CHAIN_SPREAD_INSIDE)
      }
      2 -> {
        constraintSet.connect(viewId, ConstraintSet.START, previousId, ConstraintSet.END)
        constraintSet.connect(previousId, ConstraintSet.END, viewId, ConstraintSet.START)
        constraintSet.connect(viewId, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
        constraintSet.connect(R.id.media_bottom_anchor, ConstraintSet.TOP, viewId, ConstraintSet.BOTTOM)
        constraintSet.setMargin(R.id.media_bottom_anchor, ConstraintSet.TOP, 8.dpToPxInt())
      }
      else -> {
        constraintSet.connect(viewId, ConstraintSet.START, previousId, ConstraintSet.END)
        constraintSet.connect(previousId, ConstraintSet.END, viewId, ConstraintSet.START)
      }
    }
  }

  private fun constrainFullWidth(imageViewId: Int, constraintSet: ConstraintSet) {
    constraintSet.connect(imageViewId, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
    constraintSet.connect(imageViewId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
    constraintSet.connect(imageViewId, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
    constraintSet.connect(
        R.id.media_bottom_anchor, ConstraintSet.TOP, imageViewId, ConstraintSet.BOTTOM, 8.dpToPxInt()
    )
  }

  /**
   * Pins all four sides of the play icon to the thumbnail, which centres it at a fixed square
   * size.
   */
  private fun constrainOverlay(
      size: Int,
      playView: ImageView,
      thumbView: ImageView,
      constraintSet: ConstraintSet
  ) {
    constraintSet.connect(playView.id, ConstraintSet.START, thumbView.id, ConstraintSet.START)
    constraintSet.connect(playView.id, ConstraintSet.TOP, thumbView.id, ConstraintSet.TOP)
    constraintSet.connect(playView.id, ConstraintSet.END, thumbView.id, ConstraintSet.END)
    constraintSet.connect(playView.id, ConstraintSet.BOTTOM, thumbView.id, ConstraintSet.BOTTOM)
    constraintSet.constrainWidth(playView.id, size)
    constraintSet.constrainHeight(playView.id, size)
  }

  /**
   * Sets all four margins, so any side that is not passed is reset to 0.
   */
  private fun setMargins(
      viewId: Int,
      constraintSet: ConstraintSet,
      top: Int = 0,
      end: Int = 0,
      bottom: Int = 0,
      start: Int = 0
  ) {
    constraintSet.setMargin(viewId, ConstraintSet.START, start)
    constraintSet.setMargin(viewId, ConstraintSet.TOP, top)
    constraintSet.setMargin(viewId, ConstraintSet.END, end)
    constraintSet.setMargin(viewId, ConstraintSet.BOTTOM, bottom)
  }

  private fun setSize(viewId: Int, constraintSet: ConstraintSet, width: Int, height: Int) {
    constraintSet.constrainWidth(viewId, width)
    constraintSet.constrainHeight(viewId, height)
  }

  private fun addPlayIcon(
      size: Int,
      thumbView: ImageView,
      cl: ConstraintSet,
      isBigPlay: Boolean = false
  ) {
    val playView = ImageView(context).apply {
      id = View.generateViewId()
      val res = when(isBigPlay) {
        true -> R.drawable.icon_big_play
        else -> R.drawable.icon_multimedia_play
      }
      setImageResource(res)
    }
    addView(playView)
    constrainOverlay(size, playView, thumbView, cl)
  }

  /**
   * Clears the helper's state and dismisses its ads, then empties and hides the wrapper; called
   * from the banners' close, option and dislike callbacks.
   */
  fun hideBannerAd() {
    adEntityHelper?.reset()
    adEntityHelper?.dismissAll()
    binding.blogDetailBannerAdWrapper.removeAllViews()
    binding.blogDetailBannerAdWrapper.visibility = View.GONE
  }

  private fun initAds() {
    // Ads count as disabled only when a config exists and reports false; a missing config leaves
    // them enabled.
    val disabled = AdHolderHelper.getAdConst()?.enabled() == false
    val adHolders: List<IAdHolder> = when {
      disabled -> emptyList()
      else -> {
        val adHolders = mutableListOf<CommonAdHolder>()
        val    position    = "ap_018"
        // First source: ad info held in the repository for this position, turned into holders by
        // the registry's builders.
        if (AdRepository.adInfoMap.containsKey(position)) {
          AdRepository.adInfoMap[position]?.let { set ->
            set.forEach { entryItem ->
              val item = entryItem.value
              val adModel = AdHolderRegistry.instance.findBuilder(
                  item
              )?.createHolder(item)
              if (adModel != null) {
                adHolders.add(adModel as CommonAdHolder)
              }
            }
          }
        }
        if (adHolders.isNotEmpty()) {
          adHolders
        } else {
          // Falls back to the locally cached ad list, then to the ad place config
          val appContext = BaseApplication.context
          // Second source: a JSON list cached in shared preferences. Entries with a blank adPlace
          // are dropped, and a parse failure is logged and treated as empty.
          appContext.getSharedPreferences("ad_cache", Context.MODE_PRIVATE)
              .getLong("ad_list_cache_${position}_cache_time", 0L)
          val cachedJson = appContext.getSharedPreferences("ad_cache", Context.MODE_PRIVATE)
              .getString("ad_list_cache_$position", null)
          val list = cachedJson?.let {
            runCatching {
              val cachedHolders: List<CommonAdHolder> =
                  Gson().fromJson(it, object : TypeToken<List<CommonAdHolder>>() {}.type)
              cachedHolders.filter { holder -> !holder.adPlace.isNullOrBlank() }
            }.onFailure { e ->
              e.printStackTrace()
              Log.e("AdStorage", "generate json string error.")
            }.getOrNull()
          } ?: emptyList()
          // Third source, tried only when the cache gives nothing: the ad place config JSON,
          // keeping only built holders that are CommonAdHolder. A failure here also yields an
          // empty list.
          list.ifEmpty {
            runCatching {
              AdPlaceJson.getAdListJson(position)?.let {
                val adHolderList = mutableListOf<IAdHolder>()
                val modelList = Gson().fromJson<List<AdInfoModel>?>(
                    it, object : TypeToken<List<AdInfoModel>>() {}.type
                )
                modelList?.forEach { item ->
                  AdHolderRegistry.instance.findBuilder(
                      item
                  )?.createHolder(item)?.takeIf { holder ->
                    holder is CommonAdHolder }?.let {
                    adHolderList.add(it)
                  }
                }
                adHolderList
              }
            }.onFailure { e ->
              e.printStackTrace()
              Log.e("AdStorage", "parse adHolders from config string error.")
            }.getOrNull() ?: emptyList()
          }
        }
      }
    }
    if (adHolders.isEmpty()) return

    // Null when the view's context is not an Activity; it is still handed on to the helper and the
    // dislike listener.
    val activity = context as? Activity
    adEntityHelper = (adEntityHelper ?: AdEntityHelper()).also {
      it.initAdHolders(adHolders)
      it.setSdkAdRequestListener(object : AdEntityHelper.SdkAdRequestListener {
        override fun onAdPrepared(adHolder: IAdHolder) {
          onBannerAdPrepared(activity, adHolder)
        }
        override fun onAdFailed(adHolder: IAdHolder, error: String?) {
          logDebug("BlogHeader") { "fail to load ads: $error" }
        }
      })
      // Ads are requested for the first holder's adPlace; the result arrives through the listener
      // set above.
      it.loadAds(activity, (adHolders[0] as CommonAdHolder).adPlace)
    }
  }

  private fun onBannerAdPrepared(activity: Activity?, adHolder: IAdHolder) {
    val adWidth = ScreenUtils.getInstance().dynamicWidth(context)
    // Pattern 1 gets an express banner with a dislike callback. Any other value gets a composed
    // banner at a 16:9 ratio, and both of its option callbacks hide the ad.
    val adView = when(adHolder.adPattern) {
      1 -> {
        ExpressBannerAdView(context).apply {
          setAdHolders(listOf(adHolder))
          setDislikeListener(activity, object : DislikeCallback {
            override fun onShow() {
              hideBannerAd()
            }
          })
          bindAdHolder(adHolder, adWidth)
        }
      }
      else -> {
        ComposeBannerAdView(context, object : WooAdOptionClickListener {
          override fun onCloseClicked(adHolder: IAdHolder, from: Int) {
            hideBannerAd()
          }

          override fun onOptionClicked(adHolder: IAdHolder, from: Int) {
            hideBannerAd()
          }
        }).apply {
          initWithAdHolders(listOf(adHolder))
          setAdData(adHolder, 16/9f)
        }
      }
    }
    val layoutParams = ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    )
    // Replaces whatever banner was shown before, so a later prepared ad swaps in rather than
    // stacking.
    binding.blogDetailBannerAdWrapper.apply {
      removeAllViews()
      addView(adView, layoutParams)
      visibility = VISIBLE
    }
  }

  // Width / height ratio of a media item; 0.5 marks a long image
  private fun getHeightRatio(withTag: Boolean = false): Float {
    // With the tag, coverRatio 0.55 gives 9/16 and 0.4 gives 0.5, the long-image case. Without it,
    // anything at or below 0.6 gives 9/16, so grid items are never taller than 16:9.
    return if (withTag) {
      when {
        blog.coverRatio > 0.6f -> 1f
        blog.coverRatio > 0.5f -> 9f / 16
        else -> 1f/2
      }
    } else {
      if (blog.coverRatio > 0.6f) 1f else 9f / 16
    }
  }
}
