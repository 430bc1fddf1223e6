/*
 * Renders a header of four image cards and a vertical banner from one list of discovery items,
 * which setData splits into the first four (topItems) and the rest (bannerItems). Each card and
 * banner page loads a Glide thumbnail and reports itself through the expose callback. Clicks map
 * back to an overall position: cards are 0–3 and banner pages start at 4. The three listeners are
 * plain fields set from outside, and exposures that happen before the expose listener is set are
 * not reported. An optional view model toggles the icon image through LiveData observed with the
 * given lifecycle owner.
 */
package com.ralviria.main.business.home.beautify.list

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import com.bumptech.glide.Glide
import com.belvotro.dwarf.utils.ImageUtils
import com.belvotro.dwarf.utils.ShadowDrawableUtils
import com.google.android.material.imageview.ShapeableImageView
import com.ralviria.main.R
import com.ralviria.main.base.BaseConstraintView
import com.ralviria.main.databinding.ViewBeautifyHeaderBinding
import com.ralviria.main.model.net.discovery.DiscoveryContentItem
import com.ralviria.main.model.net.discovery.DiscoveryItemState
import com.ralviria.main.util.applyShadow
import com.ralviria.main.util.dpToPx
import com.ralviria.main.viewmodel.home.BaseHomeViewModel
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.CircleIndicator

@StabilityInferred(parameters = 0)
class BeautifyHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
    lifecycleOwner: LifecycleOwner? = null,
    viewModel: BaseHomeViewModel? = null
) : BaseConstraintView<List<DiscoveryContentItem>>(context, attrs, defStyleAttr, defStyleRes), View.OnClickListener {
    /**
     * Kept for the banner's lifecycle observer in setData; it is null when the view is built
     * through the shorter constructors, such as from XML.
     */
    private val lifecycleOwner: LifecycleOwner?
    private val binding: ViewBeautifyHeaderBinding
    /**
     * Holds the first four items of the latest setData, shown in the fixed cards; an item's index
     * here is also the position reported for it.
     */
    private val topItems: MutableList<DiscoveryContentItem> = mutableListOf()
    /**
     * Holds the items from index 4 onward; banner page p corresponds to overall position p + 4.
     */
    private val bannerItems: MutableList<DiscoveryContentItem> = mutableListOf()

    private var onWidgetDetailEntranceClickListener: (() -> Unit)? = null
    private var onItemExposeListener: ((DiscoveryContentItem, View, Int) -> Unit)? = null
    private var onItemClickListener: ((Int, DiscoveryContentItem) -> Unit)? = null

    /**
     * The binding must be inflated before addShadows and bindClickListeners, since both read its
     * views. If the view model or the owner is missing, nothing is observed and the icon keeps its
     * layout visibility.
     */
    init {
        this.lifecycleOwner = lifecycleOwner
        binding = ViewBeautifyHeaderBinding.inflate(LayoutInflater.from(context), this)
        addShadows()
        bindClickListeners()
        if (viewModel != null && lifecycleOwner != null) {
            viewModel.headerVisibility().observe(lifecycleOwner) { showIcon ->
                binding.iconImage.setVisibility(
                    if (showIcon) View.VISIBLE else View.GONE
                )
            }
        }
    }

    /**
     * This is a getter, so every read builds a new drawable; addShadows reads it five times and
     * gives each shadow view its own instance.
     */
    private val mShadowDrawable: ShadowDrawableUtils
        get() = ShadowDrawableUtils.Builder()
            .setShadowShape(1)
            .setShadowSide(15)
            .setShadowRadius(dpToPx(16f))
            .setUpperLayerRadius(dpToPx(12f))
            .setPaddingS(dpToPx(16f))
            .setPaddingE(dpToPx(16f))
            .setPaddingT(dpToPx(11f))
            .setPaddingB(dpToPx(21f))
            .setShadowOffsetY(dpToPx(5f))
            .setShadowColor(ContextCompat.getColor(context, R.color.main_shadow_color))
            .setShadowAlpha(25)
            .build()

    /**
     * The count and title texts lead to the widget detail entrance, and the four cards lead to
     * item clicks, as resolved in onClick.
     */
    private fun bindClickListeners() {
        listOf(
            binding.countText,
            binding.firstCard,
            binding.secondCard,
            binding.thirdCard,
            binding.fourthCard,
            binding.titleText
        ).forEach { it.setOnClickListener(this) }
    }

    /**
     * Fills one card from topItems[index]. When fewer than four items were given, the missing
     * slots get a placeholder colour, a blank name and a transparent tag, and no expose event.
     * size is the thumbnail size requested from ImageUtils: the first card asks for 600 and the
     * others default to 300.
     */
    private fun bindItem(
        imageView: ShapeableImageView,
        nameView: TextView,
        tagView: ImageView,
        index: Int,
        size: Int = 300
    ) {
        val item = topItems.getOrNull(index)
        if (item == null) {
            nameView.text = " "
            Glide.with(this).load(R.color.place_holder)
                .into(imageView)
            Glide.with(this).load(android.R.color.transparent).into(tagView)
            return
        }
        nameView.text = item.itemName
        val duitangThumbImgUrl = ImageUtils.getDuitangThumbImgUrl(item.imgUrl, size)
        Glide.with(this).load(duitangThumbImgUrl)
            .into(imageView)
        // None clears any tag image left from an earlier setData, because the same card views are
        // reused on every call.
        when (item.tag) {
            DiscoveryItemState.None -> tagView.setImageDrawable(null)
            DiscoveryItemState.Hot -> tagView.setImageResource(R.drawable.ic_hot)
            DiscoveryItemState.New -> tagView.setImageResource(R.drawable.ic_new)
        }
        // This fires on every bind, so each setData call reports every filled card again.
        this.onItemExposeListener?.invoke(item, imageView, index)
    }

    private fun addShadows() {
        applyShadow(binding.beautifyRow1MiddleShadow, mShadowDrawable)
        applyShadow(binding.beautifyRow1SmallShadow, mShadowDrawable)
        applyShadow(binding.beautifyRow2Small1Shadow, mShadowDrawable)
        applyShadow(binding.beautifyRow2Small2Shadow, mShadowDrawable)
        applyShadow(binding.beautifyRow2Small3Shadow, mShadowDrawable)
    }

    /**
     * Resolves the clicked view by id: cards give indexes 0–3, the count and title texts go to the
     * detail entrance, and any other view is ignored. Example: tapping thirdCard after a setData
     * with two items gives index 2, getOrNull returns null, and no click is reported.
     */
    override fun onClick(v: View?) {
        val id = v?.id
        val index: Int = when {
            id == binding.firstCard.id -> 0
            id == binding.secondCard.id -> 1
            id == binding.thirdCard.id -> 2
            id == binding.fourthCard.id -> 3
            id == binding.countText.id || id == binding.titleText.id -> {
                this.onWidgetDetailEntranceClickListener?.invoke()
                return
            }

            else -> return
        }
        val item = topItems.getOrNull(index) ?: return
        this.onItemClickListener?.invoke(index, item)
    }

    fun setOnItemClickListener(listener: (Int, DiscoveryContentItem) -> Unit) {
        this.onItemClickListener = listener
    }

    fun setOnItemExposeListener(listener: (DiscoveryContentItem, View, Int) -> Unit) {
        this.onItemExposeListener = listener
    }

    fun setOnWidgetDetailEntranceClickListener(listener: () -> Unit) {
        this.onWidgetDetailEntranceClickListener = listener
    }

    /**
     * Null or empty input returns before clearing, so the previous content stays on screen.
     * Example: 6 items put items 0–3 in topItems and items 4–5 in bannerItems; 3 items fill three
     * cards, leave the fourth as a placeholder and hide the banner.
     */
    override fun setData(items: List<DiscoveryContentItem>?) {
        if (items == null || items.isEmpty()) return
        topItems.clear()
        bannerItems.clear()
        if (items.size > 4) {
            topItems.addAll(items.subList(0, 4))
            bannerItems.addAll(items.subList(4, items.size))
        } else {
            topItems.addAll(items)
        }
        bindItem(binding.ivRow1Middle, binding.beautifyRow1MiddleName, binding.beautifyRow1MiddleTag, 0, 600)
        bindItem(binding.ivRow1Small, binding.beautifyRow1SmallName, binding.beautifyRow1SmallTag, 1)
        bindItem(binding.ivRow2Small1, binding.beautifyRow2Small1Name, binding.beautifyRow2Small1Tag, 2)
        bindItem(binding.ivRow2Small2, binding.beautifyRow2Small2Name, binding.beautifyRow2Small2Tag, 3)
        val bannerView = binding.bannerView
        // With no banner items the banner is hidden and none of the adapter setup below runs.
        if (bannerItems.size <= 0) {
            bannerView.visibility = View.GONE
            return
        }
        // Only the first banner item's name is shown here; the text is set once and does not
        // follow the banner's current page.
        binding.descriptionText.text = bannerItems[0].itemName
        bannerView.visibility = View.VISIBLE
        val bannerImageAdapter: BannerImageAdapter<DiscoveryContentItem> =
            object : BannerImageAdapter<DiscoveryContentItem>(bannerItems) {
                override fun onBindView(
                    holder: BannerImageHolder?,
                    data: DiscoveryContentItem?,
                    position: Int,
                    size: Int
                ) {
                    // A missing holder or item binds nothing, and no exposure is reported for that
                    // page.
                    if (holder == null || data == null) return
                    // Banner items follow the four top items, so positions are offset by 4
                    this@BeautifyHeaderView.onItemExposeListener
                        ?.invoke(data, holder.itemView, position + 4)
                    Glide.with(holder.itemView)
                        .load(ImageUtils.getDuitangThumbImgUrl(data.imgUrl, 500))
                        .into(holder.imageView)
                    // The item is looked up in bannerItems by position when the click happens, and
                    // position + 4 is reported; for example, the second banner page reports 5.
                    holder.itemView.setOnClickListener {
                        val item =
                            this@BeautifyHeaderView.bannerItems.getOrNull(position) ?: return@setOnClickListener
                        this@BeautifyHeaderView.onItemClickListener?.invoke(position + 4, item)
                    }
                }
            }
        // Every setData that has banner items installs a new adapter and registers the lifecycle
        // observer again with the stored owner, which may be null.
        bannerView.setAdapter(bannerImageAdapter)
        bannerView.setOrientation(Banner.VERTICAL)
        bannerView.addBannerLifecycleObserver(this.lifecycleOwner)
        bannerView.setIndicator(CircleIndicator(bannerView.context))
    }
}
