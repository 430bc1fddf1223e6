/*
 * Supplies four guide pages to a ViewPager, each showing a title, a subtitle and a Lottie
 * animation looked up by position in the companion maps. Each page is inflated once and cached in
 * pagerViews, with its animation view in lottieViews, so revisiting a position reuses the same
 * view. destroyItem only detaches the view from the container and leaves it cached.
 */
package com.ralviria.main.view.others.dialog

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

	var pagerViews: MutableMap<Int, View> = mutableMapOf()
	var lottieViews: MutableMap<Int, LottieAnimationView> = mutableMapOf()

	override fun getCount(): Int {
		// Must match keys 0 to 3 of the three companion maps.
		return 4
	}

	override fun isViewFromObject(view: View, obj: Any): Boolean {
		// instantiateItem returns the page view itself as its key, so identity compares the two
		// directly.
		return view == obj
	}

	override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
		container.removeView(obj as View)
	}

	override fun instantiateItem(container: ViewGroup, position: Int): Any {
		// On a cache miss the page is inflated, bound and stored; a hit or a new view is then
		// added to the container.
		return (pagerViews[position] ?: LayoutInflater.from(container.context).inflate(
			R.layout.dialog_widget_guide_item, container, false
		).also {
			it.findViewById<TextView>(R.id.guide_item_title).text = LOTTIE_POS_TO_TITLE[position]
			it.findViewById<TextView>(R.id.guide_item_sub_title).text = LOTTIE_POS_TO_SUB_TITLE[position]
			it.findViewById<LottieAnimationView>(R.id.image_anim).run {
				setAnimation(LOTTIE_POS_TO_FILE[position])

				// Applied only to the first page, and only when it is first inflated.
				if (position == 0) {
					q()
				}
			}
			lottieViews[position] = it.findViewById(R.id.image_anim)
			pagerViews[position] = it
		}).also { container.addView(it) }
	}

	companion object {
		/**
		 * The first page's file depends on RCDeviceHelper's device checks and is fixed once, when
		 * the companion object is initialised; both checks always run because "or" does not
		 * short-circuit.
		 */
		private val LOTTIE_POS_TO_FILE: Map<Int, String?> = mapOf(
			0 to if (RCDeviceHelper.isMIUI() or RCDeviceHelper.isVivo()) {
				"lottie/lottie_widget_guide_step1_special.json"
			} else {
				"lottie/lottie_widget_guide_step1.zip"
			},
			1 to "lottie/lottie_widget_guide_step2.json",
			2 to "lottie/lottie_widget_guide_step3.json",
			3 to "lottie/lottie_widget_guide_step4.zip"
		)

		private val LOTTIE_POS_TO_TITLE: Map<Int, String> = mapOf(
			0 to "双指在桌面空白处捏合",
			1 to "选择桌面插件工具",
			2 to "选取合适的小组件尺寸",
			3 to "将奶由小组件拖拽到桌面"
		)

		private val LOTTIE_POS_TO_SUB_TITLE: Map<Int, String> = mapOf(
			0 to "在手机桌面空白处，两指同时向中间滑动捏合",
			1 to "选择桌面插件工具，找到“奶由壁纸”桌面插件",
			2 to "奶由壁纸提供2x2、4x2、4x4三个尺寸的小组件",
			3 to "从“我的小组件”里选择已保存的样式，完成添加"
		)
	}
}
