/*
 * Binds a loaded TopOn native ad into an existing ATNativeAdView layout and reports ad metadata
 * for the nested platform interface. bindView looks up the caller's container, media, text and
 * avatar views by id and fills them from the ad material. It then collects the clickable views
 * into an ATNativePrepareInfo and has the native ad render, prepare and resume against the view.
 * Last, it tells the broker listener the media container and its width-to-height ratio.
 * getPlatformExtraInfo reads the ad info of the same holder's realNative and maps its network firm
 * id to an AdSourceSdk through getAdSource.
 */
package com.belvotro.baggins.helper

import android.content.Context
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.anythink.nativead.api.ATNativeAdView
import com.anythink.nativead.api.ATNativeEventListener
import com.anythink.nativead.api.ATNativeImageView
import com.anythink.nativead.api.ATNativeMaterial
import com.anythink.nativead.api.ATNativePrepareInfo
import com.belvotro.baggins.IAdHolder
import com.belvotro.baggins.IRewardAdHolder
import com.belvotro.baggins.ITopOnAdHolder
import com.belvotro.baggins.defs.AdSourceSdk

/**
 *  Desc: topon ad view holder helper
 */
object AdViewHelperTopOn : NestPlaformInterface {

    /**
     * Rendering stops early, with no broker callback, when view is null, when the holder has no
     * realNative, or when the material has neither a media view nor any image URL. When
     * skipClickViews is true, only clickableViews become click areas; otherwise the found views
     * and the added media and icon views are included as well.
     */
    fun bindView(
        context: Context,
        adHolder: IAdHolder,
        view: ATNativeAdView?,
        @IdRes mainContainerId: Int,
        @IdRes videoImageContainerId: Int,
        @IdRes descViewId: Int,
        @IdRes avatarViewId: Int,
        @IdRes userNameViewId: Int,
        initialRatio: Float,
        clickableViews: List<View>,
        skipClickViews: Boolean,
        nativeEventListener: ATNativeEventListener?, brokerListener: AdHolderViewBroker.AdHolderViewBrokerListener?
    ) {
        if (view == null) {
            return
        }
        // _ratio keeps initialRatio unless the chosen media reports a positive width and height.
        var _ratio = initialRatio
        // A hard cast: any holder that is not an ITopOnAdHolder throws ClassCastException, while a
        // missing manager or realNative just returns.
        val realNative = (adHolder as ITopOnAdHolder).adManagerTopOn?.realNative ?: return
        realNative?.setNativeEventListener(nativeEventListener)
        // One MATCH_PARENT params object is shared by the media view and the fallback image view,
        // so either one fills mediaContainer.
        val params = FrameLayout.LayoutParams(
            /*width*/ ViewGroup.LayoutParams.MATCH_PARENT,/*height*/
            ViewGroup.LayoutParams.MATCH_PARENT,
            Gravity.CENTER_VERTICAL,
        )
        // 主容器
        val container = view.findViewById<View?>(mainContainerId)?.apply {
            tag = "TAG_MAIN_CONTAINER"
        }

        // 媒体容器
        val mediaContainer = view.findViewById<FrameLayout?>(videoImageContainerId)
        // 文本
        val desc = view.findViewById<TextView?>(descViewId)
        // 头像缩略图
        val icon = view.findViewById<ImageView?>(avatarViewId)
        // 用户名（显示广告标题）
        val userNameText = view.findViewById<TextView?>(userNameViewId)

        val prepareInfo = ATNativePrepareInfo()

        // list1 gathers every view the ad should treat as clickable and later becomes
        // prepareInfo.clickViewList.
        val list1 = ArrayList<View>()

        if (!skipClickViews) {
            container?.let { list1.add(it) }
            mediaContainer?.let { list1.add(it) }
            desc?.let { list1.add(it) }
            icon?.let { list1.add(it) }
            userNameText?.let { list1.add(it) }
        }
        // 添加自定义的可点击元素
        list1.addAll(clickableViews)

        //添加广告内容媒体呈现控件  1、视频  2、图片
        val mediaView = realNative?.adMaterial?.getAdMediaView(mediaContainer, mediaContainer?.width)
        val imageUrls = realNative?.adMaterial?.imageUrlList
        // A media view from the SDK takes priority over static images. The video is muted, and the
        // view is detached from any former parent first, since an Android view may have only one
        // parent and addView would otherwise throw.
        if (mediaView != null) {
            realNative.setVideoMute(true)
            ((mediaView.parent as? ViewGroup)?.removeView(mediaView))
            mediaContainer?.addView(mediaView, params)
            if (!skipClickViews) {
                list1.add(mediaView)
            }
            //设置广告内容媒体的宽高比例，根据api返回的宽高计算
            if ((realNative?.adMaterial?.videoHeight ?: 0) > 0 && (realNative?.adMaterial?.videoWidth
                    ?: 0) > 0
            ) {
                realNative?.adMaterial?.let {
                    // Example: a 1280x720 video gives 1280f / 720 ≈ 1.78; converting to Float
                    // first keeps the fraction instead of integer division.
                    _ratio = it.videoWidth.toFloat() / it.videoHeight
                }
            }
        } else if (realNative?.adMaterial?.mainImageUrl != null || !imageUrls.isNullOrEmpty()) {
            // mainImageUrl is preferred; when it is null, the branch condition ensures imageUrls
            // has at least one entry for first().
            val imageUrl = realNative?.adMaterial?.mainImageUrl ?: imageUrls!!.first()
            val imageView = ATNativeImageView(context).apply {
                setImage(imageUrl)
                layoutParams = params
            }
            mediaContainer?.addView(imageView)
            if (!skipClickViews) {
                list1.add(imageView)
            }
            // Unlike the media view path, this image view is also registered as
            // prepareInfo.mainImageView.
            prepareInfo.mainImageView = imageView
            //设置广告内容媒体的宽高比例，根据api返回的宽高计算
            if ((realNative?.adMaterial?.mainImageHeight ?: 0) > 0 && (realNative?.adMaterial?.mainImageWidth
                    ?: 0) > 0
            ) {
                realNative?.adMaterial?.let {
                    _ratio = it.mainImageWidth.toFloat() / it.mainImageHeight
                }
            }
        } else {
            //既没有视频也没有图片素材时不渲染
            return
        }
        //设置广告描述文案TextView控件
        desc?.text = realNative?.adMaterial?.descriptionText ?: realNative?.adMaterial?.title
        // descView shows the title when descriptionText is null, so it can repeat the title set on
        // userNameText.
        prepareInfo.descView = desc
        //设置广告标题TextView控件
        userNameText?.text = realNative?.adMaterial?.title
        prepareInfo.titleView = userNameText
        //设置广告icon图片View控件
        val params1 =
            if (icon?.layoutParams is ConstraintLayout.LayoutParams) (icon.layoutParams as ConstraintLayout.LayoutParams) else null
        // An icon is placed only when the avatar view uses ConstraintLayout params. The SDK's own
        // icon view is tried first and reuses that same params object, so it takes the avatar's
        // constraints; a URL-loaded ATNativeImageView is the fallback. The avatar ImageView itself
        // is never filled.
        if (params1 != null && realNative?.adMaterial?.adIconView != null) {
            val adIconView = realNative.adMaterial?.adIconView!!
            adIconView.layoutParams = params1
            prepareInfo.iconView = adIconView
            if (!skipClickViews) {
                list1.add(adIconView)
            }
            // The icon is attached only when the main container is a ViewGroup; otherwise it is
            // still registered in prepareInfo but never added to the layout.
            if (container is ViewGroup) {
                container.addView(adIconView, params1)
            }
        } else if (params1 != null && !realNative?.adMaterial?.iconImageUrl.isNullOrBlank()) {
            val adIconView = ATNativeImageView(context)
            adIconView.setImage(realNative!!.adMaterial.iconImageUrl!!)
            prepareInfo.iconView = adIconView
            if (!skipClickViews) {
                list1.add(adIconView)
            }
            if (container is ViewGroup) {
                container.addView(adIconView, params1)
            }
        }

        //设置广告的主要点击区域
        prepareInfo.clickViewList = list1
        //渲染广告容器
        realNative?.renderAdContainer(view, container)
        //准备原生广告素材
        realNative?.prepare(view, prepareInfo)
        // clickViewList is filled before prepare receives prepareInfo, and the ad is rendered and
        // prepared before onResume is called.
        realNative?.onResume()
        // The broker gets the media container and the final ratio, for example initialRatio
        // unchanged when the material reported no size.
        brokerListener?.onNativeAdDataSet(mediaContainer, _ratio)
    }

    /**
     * Maps a network firm id string to an AdSourceSdk; null or any id outside the four listed
     * gives UNDEFINED.
     */
    override fun getAdSource(adSourceId: String?): AdSourceSdk {
        return when (adSourceId) {
            "15" -> AdSourceSdk.BYTEDANCE
            "22" -> AdSourceSdk.BAIDU
            "8" -> AdSourceSdk.TENCENT
            "28" -> AdSourceSdk.KSAD
            else -> AdSourceSdk.UNDEFINED
        }
    }

    override fun getPlatformExtraInfo(adHolder: IAdHolder): NestExtraInfo? {
        // A safe cast, so unlike bindView a holder of another type yields null rather than
        // throwing.
        val currentAdInfo = (adHolder as? ITopOnAdHolder)?.adManagerTopOn?.realNative?.adInfo
        if (currentAdInfo == null) {
            return null
        }
        val topOnAdUnitId = currentAdInfo.topOnPlacementId
        val thirdAdUnitId = currentAdInfo.networkPlacementId
        // ecpm holds the network firm id as a string; it is logged as the network firm name and
        // also passed to getAdSource.
        val ecpm = currentAdInfo.networkFirmId.toString()
        Log.d(
            "topon",
            "AdInfo: \n" +
                    "final desc: ${AdHolderHelper.finalDesc(adHolder)},\n" +
                    "final username: ${AdHolderHelper.finalUserName(adHolder)},\n" +
                    "final icon: ${AdHolderHelper.finalAvatarUrl(adHolder)},\n" +
                    "final isVideo: ${AdHolderHelper.finalIsVideo(adHolder)},\n" +
                    "final videoUrl: ${AdHolderHelper.finalVideoUrl(adHolder)},\n" +
                    "final isDownload: ${AdHolderHelper.finalIsDownload(adHolder)},\n"
        )
        Log.d(
            "topon",
            "EcpmInfo: \n" +
                    "adn名称 SdkName: none,\n" +
                    "adn名称 networkFirmName: ${ecpm},\n" +
                    "自定义adn名称 CustomSdkName: none" +
                    "代码位Id SlotId: ${thirdAdUnitId},\n" +
                    "广告价格 Ecpm: none,\n"
        )
        // Arguments in order: TOPON as the platform, the TopOn placement id, the firm id string,
        // the source mapped from it, the network placement id and null.
        return NestExtraInfo(AdSourceSdk.TOPON, topOnAdUnitId, ecpm, getAdSource(ecpm), thirdAdUnitId, null)
    }

    /**
     * Reward holders are not handled here: every call returns null.
     */
    override fun getPlatformExtraInfo(adHolder: IRewardAdHolder): NestExtraInfo? {
        return null
    }

    private fun print(nativeAd: ATNativeMaterial) {
        if (nativeAd.adType == "1") {
            Log.i("anythink", "Ad source type: Video, video duration: " + nativeAd.videoDuration)
        } else if (nativeAd.adType == "2") {
            Log.i("anythink", "Ad source type: Image")
        } else {
            Log.i("anythink", "Ad source type: Unknown")
        }
        when (nativeAd.nativeType) {
            1 -> {
                Log.i("anythink", "Native type: Feed")
            }
            2 -> {
                Log.i("anythink", "Native type: Patch")
            }
        }
        Log.i(
            "anythink", ("\n" +
                    "             show native material:\n" +
                    "             getTitle:${nativeAd.title}\n" +
                    "             getDescriptionText:${nativeAd.descriptionText}\n" +
                    "             getNativeType:${nativeAd.nativeType}\n" +
                    "             getAdMediaView:${nativeAd.adMediaView}\n" +
                    "             getAdIconView:${nativeAd.adIconView}\n" +
                    "             getIconImageUrl:${nativeAd.iconImageUrl}\n" +
                    "             getMainImageUrl:${nativeAd.mainImageUrl}\n" +
                    "             getMainImageWidth:${nativeAd.mainImageWidth}\n" +
                    "             getMainImageHeight:${nativeAd.mainImageHeight}\n" +
                    "             getVideoWidth:${nativeAd.videoWidth}\n" +
                    "             getVideoHeight:${nativeAd.videoHeight}\n" +
                    "             getAppPrice:${nativeAd.appPrice}\n" +
                    "             getAppCommentNum:${nativeAd.appCommentNum}\n" +
                    "             getCallToActionText:${nativeAd.callToActionText}\n" +
                    "             getStarRating:${nativeAd.starRating}\n" +
                    "             getVideoUrl:${nativeAd.videoUrl}\n" +
                    "             getAdChoiceIconUrl:${nativeAd.adChoiceIconUrl}\n" +
                    "             getAdFrom:${nativeAd.adFrom}\n" +
                    "             getImageUrlList:${nativeAd.imageUrlList}\n" +
                    "             getNetworkInfoMap:${nativeAd.networkInfoMap}\n" +
                    "             getAdAppInfo:${nativeAd.adAppInfo}\n" +
                    "             getNativeAdInteractionType:${nativeAd.nativeAdInteractionType}\n" +
                    "             getVideoDuration:${nativeAd.videoDuration}\n" +
                    "             getAdvertiserName:${nativeAd.advertiserName}\n" +
                    "             getNativeType:${nativeAd.nativeType}\n" +
                    "             getAdType:${nativeAd.adType}\n" +
                    "             getNativeCustomVideo:${nativeAd.nativeCustomVideo}\n" +
                    "             getAdLogo:${nativeAd.adLogo}\n" +
                    "             getNativeExpressWidth:${nativeAd.nativeExpressWidth}\n" +
                    "             getNativeExpressHeight${nativeAd.nativeExpressHeight}\n" +
                    "             ").trimIndent()
        )
    }
}
