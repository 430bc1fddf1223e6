/*
 * Four-page pager for a guide to adding a widget to the home screen. Each page shows a title, a
 * subtitle and a Lottie animation, all looked up by position in the companion maps. Pages are
 * inflated once and cached in pagerViews, and their animation views in lottieViews, so a later
 * instantiateItem re-adds the same view. Only page 0 starts playing when it is created.
 */
package com.ralviria.main.view.appwidget.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import com.airbnb.lottie.LottieAnimationView
import com.belvotro.totoro.utils.RCDeviceHelper
import com.ralviria.main.R

class GuidePagerAdaper : PagerAdapter() {
    var onClickListener: (() -> Unit)? = null
    var pagerViews = mutableMapOf<Int, View>()
    var lottieViews = mutableMapOf<Int, LottieAnimationView>()

    companion object {
        // The first step's file is chosen by a device check, run once when the companion is
        // initialized.
        val LOTTIE_POS_TO_FILE = mapOf<Int, String>(
            Pair(0,
                if(RCDeviceHelper.isMIUI() or RCDeviceHelper.isVivo())
                "lottie/lottie_widget_guide_step1_special.json"
                else "lottie/lottie_widget_guide_step1.zip"),
            Pair(1, "lottie/lottie_widget_guide_step2.json"),
            Pair(2, "lottie/lottie_widget_guide_step3.json"),
            Pair(3, "lottie/lottie_widget_guide_step4.zip"))

        private val LOTTIE_POS_TO_TITLE = mapOf<Int, String>(
            Pair(0, "双指在桌面空白处捏合"),
            Pair(1, "选择桌面插件工具"),
            Pair(2, "选取合适的小组件尺寸"),
            Pair(3, "将奶油小组件拖拽到桌面"))

        private val LOTTIE_POS_TO_SUB_TITLE = mapOf<Int, String>(
            Pair(0, "在手机桌面空白处，两指同时向中间滑动捏合"),
            Pair(1, "选择桌面插件工具，找到“奶油桌面”桌面插件"),
            Pair(2, "奶油桌面提供2x2、4x2、4x4三个尺寸的小组件"),
            Pair(3, "从“我的小组件”里选择已保存的样式，完成添加"),
            )
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // The view leaves the container but stays cached, so it can be added again.
        container.removeView(obj as View)
    }

    /**
     * Matches the four keys, 0 to 3, in each map.
     */
    override fun getCount() = 4

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val contentView = pagerViews[position] ?: LayoutInflater.from(container.context)
            .inflate(R.layout.view_widget_guide_instructions, container, false)
            .also {
                it.findViewById<TextView>(R.id.textView_guide_title).text = LOTTIE_POS_TO_TITLE[position]
                it.findViewById<TextView>(R.id.textView_guide_sub_title).text = LOTTIE_POS_TO_SUB_TITLE[position]
                val animationView: LottieAnimationView =
                    it.findViewById(R.id.layer_lottie_animation)
                animationView.let { v ->
                    v.setAnimation(LOTTIE_POS_TO_FILE[position])
                    // Other pages are created without playing; anything holding lottieViews can
                    // start them.
                    if (position == 0) {
                        v.playAnimation()
                    }
                }
                lottieViews[position] = animationView
                pagerViews[position] = it
            }
        container.addView(contentView)
        return contentView
    }

    /**
     * Pages are returned as their own views, so identity is the match.
     */
    override fun isViewFromObject(view: View, obj: Any) = view == obj
}
