/*
 * Shows a screen of shortcut groups: four fixed groups, built in code, in a vertical RecyclerView,
 * with a header row of four widget entries above them. onCreateView inflates the binding.
 * onViewCreated sets the title, layout manager, adapter and spacing decoration, then calls
 * loadGroups, which refills the shared groups list, hands it to the adapter and attaches the
 * header. Each header tap first checks login: a logged-out user is routed to the sign-in path with
 * a referral bundle, and a logged-in user gets an intent built for one widget type, carrying text
 * read from the header.
 */
package com.ralviria.main.view.home

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralviria.main.R
import com.ralviria.main.base.BaseFragment
import com.ralviria.main.databinding.FragmentTreasureBinding
import com.ralviria.main.databinding.TreasureFragmentTitleBinding
import com.ralviria.main.model.Treasure
import com.ralviria.main.model.TreasureGroupModel
import com.ralviria.main.model.typedef.widget.AppWidget
import com.ralviria.main.repo.UserRepository
import com.ralviria.main.util.IntentHelper
import com.ralviria.main.util.UrlRouter
import com.ralviria.main.util.dpToPx
import com.ralviria.main.viewmodel.home.BaseHomeViewModel
import java.net.URLEncoder

class TreasureFragment : BaseFragment() {

    companion object {
        fun newInstance(): TreasureFragment {
            return TreasureFragment()
        }
    }

    /**
     * Set in onCreateView and cleared in onDestroyView, so every use goes through ?. and does
     * nothing while no view exists.
     */
    private var binding: FragmentTreasureBinding? = null

    /**
     * Scoped to the host activity, so the same view model instance is shared with the activity and
     * its other fragments.
     */
    private val viewModel: BaseHomeViewModel by activityViewModels()

    /**
     * Created once per fragment instance, so when the view is recreated the same adapter is
     * attached to the new RecyclerView.
     */
    private val groupAdapter: TreasureAdapter by lazy { TreasureAdapter() }
    /**
     * loadGroups refills this list and then hands it to the adapter.
     */
    private val groups: MutableList<TreasureGroupModel> = ArrayList()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentTreasureBinding.inflate(inflater, container,false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped here to stop holding the
        // old view hierarchy.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume, including returns from the screens the header and item taps open,
        // not only on first display.
        viewModel.handleEvent(BaseHomeViewModel.DefaultColorEvent)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.run {
            titleBar?.setTitle("百宝箱")

            recyclerView?.run {
                layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                adapter = groupAdapter
                addItemDecoration(object : RecyclerView.ItemDecoration() {
                    override fun getItemOffsets(
                        outRect: Rect,
                        view: View,
                        parent: RecyclerView,
                        state: RecyclerView.State
                    ) {
                        parent.apply {
                            (adapter as TreasureAdapter).apply {
                                // The header row is subtracted so positions count group rows only:
                                // with one header, the header gets -1 and the first group gets 0,
                                // so neither gets a top gap. The cast holds because groupAdapter
                                // is the only adapter set on this list.
                                setItemOffsets(outRect, getChildLayoutPosition(view) - headerLayoutCount)
                            }
                        }
                    }

                    private fun setItemOffsets(outRect: Rect, position: Int) {
                        // Example: group position 0 gets top 0, and positions 1, 2 and 3 each get
                        // dpToPx(13), which spaces the groups apart but not the first group from
                        // the header.
                        outRect.top = if (position >= 1) dpToPx(13) else 0
                        outRect.bottom = 0
                    }
                })
            }
        }

        loadGroups()
    }

    private fun loadGroups() {
        groups.run {
            // onViewCreated runs again on the same fragment when its view is recreated.
            clear()
            // Inside this block the receiver is the fragment, but the bare add calls still resolve
            // to the enclosing groups list.
            this@TreasureFragment.run {
                // 头像换不停
                val avatarGroup = TreasureGroupModel()
                // type numbers the groups 0 to 3 in the order they are added and shown.
                avatarGroup.type = 0
                avatarGroup.titleIcon = R.drawable.ic_treasure_avatar
                avatarGroup.itemBg = R.drawable.bg_treasure_item_happy
                avatarGroup.roundBg = true
                avatarGroup.titleText = "头像换不停"
                avatarGroup.items = ArrayList<Treasure>().apply {
                    add(Treasure("女生头像", itemIcon = R.drawable.ic_treasure_woman_avatar, url = "app://www.app.example/category/?name=avatar_girl&title=${URLEncoder.encode("女生头像", "UTF-8")}"))
                    add(Treasure("男生头像", itemIcon = R.drawable.ic_treasure_male_avatar, url = "app://www.app.example/category/?name=avatar_boy&title=${URLEncoder.encode("男生头像", "UTF-8")}"))
                    add(Treasure("情侣头像", itemIcon = R.drawable.ic_treasure_couple_avatar, url = "app://www.app.example/category/?name=avatar_cp&title=${URLEncoder.encode("情侣头像", "UTF-8")}"))
                    add(Treasure("更多", itemIcon = R.drawable.ic_treasure_all_avatar, url = "app://www.app.example/category/?name=avatar_all&title=${URLEncoder.encode("更多 ", "UTF-8")}"))
                }
                add(avatarGroup)

                // 表情包大乱斗
                val emojiGroup = TreasureGroupModel()
                emojiGroup.type = 1
                emojiGroup.roundBg = true
                emojiGroup.titleIcon = R.drawable.ic_treasure_emoji
                emojiGroup.itemBg = R.drawable.bg_treasure_item_funny
                emojiGroup.titleText = "表情包大乱斗"
                emojiGroup.items = ArrayList<Treasure>().apply {
                    add(Treasure("网红表情包", itemIcon = R.drawable.ic_treasure_meme, url = "app://www.app.example/category/?name=emoji_all&title=${URLEncoder.encode("网红表情包", "UTF-8")}"))
                    add(Treasure("搞笑表情包", itemIcon = R.drawable.ic_treasure_emoticon, url = "app://www.app.example/category/?name=emoji_funny&title=${URLEncoder.encode("搞笑表情包", "UTF-8")}"))
                    add(Treasure("GIF表情", itemIcon = R.drawable.ic_treasure_emoji_gif, url = "app://www.app.example/category/?name=emoji_gif&title=${URLEncoder.encode("GIF表情", "UTF-8")}"))
                    add(Treasure("小表情", itemIcon = R.drawable.ic_treasure_emoji_little, url = "app://www.app.example/category/?name=emoji_static&title=${URLEncoder.encode("小表情", "UTF-8")}"))
                }
                add(emojiGroup)

                // 玩转朋友圈
                val widgetGroup = TreasureGroupModel()
                widgetGroup.type = 2
                widgetGroup.roundBg = true
                widgetGroup.titleIcon = R.drawable.ic_treasure_widgets
                widgetGroup.itemBg = R.drawable.bg_treasure_item_crying
                widgetGroup.titleText = "玩转朋友圈"
                widgetGroup.items = ArrayList<Treasure>().apply {
                    // These items, and those of the next group, are built without a url, unlike
                    // the items of the first two groups.
                    add(Treasure("文案库", itemIcon = R.drawable.ic_treasure_widget_copywriting))
                    add(Treasure("花体字", itemIcon = R.drawable.ic_treasure_widget_text))
                }

                add(widgetGroup)

                // 图片新花样
                val patternGroup = TreasureGroupModel()
                patternGroup.type = 3
                // This is the only group of the four with roundBg set to false.
                patternGroup.roundBg = false
                patternGroup.titleIcon = R.drawable.ic_treasure_pattern
                patternGroup.itemBg = R.drawable.bg_treasure_item_astonishing
                patternGroup.titleText = "图片新花样"
                patternGroup.items = ArrayList<Treasure>().apply {
                    add(Treasure("头像装扮", itemIcon = R.drawable.ic_treasure_pattern_dressup))

                    add(Treasure("配图美化", itemIcon = R.drawable.ic_treasure_pattern_ps))
                }
                add(patternGroup)
            }
        }
        // The adapter receives the same list object that loadGroups clears and refills.
        groupAdapter.setList(groups)

        // Add the widget entries as a header at the top of the list
        val titleBinding =  TreasureFragmentTitleBinding.inflate(layoutInflater, binding?.recyclerView,false)
        titleBinding.let {
            // Each listener captures this header's binding, so the handler reads its text from the
            // header that was tapped.
            it.badgeImage.setOnClickListener{ view -> onAlbumClick(it, view) }
            it.rightImage.setOnClickListener { view -> onChronometerClick(it, view) }
            it.coverImage.setOnClickListener { view -> onNoteClick(it, view) }
            it.leftImage.setOnClickListener { view -> onCalendarClick(it, view) }
            groupAdapter.setHeaderView(it.root)
        }
    }

    /**
     * context?.run makes the tap a no-op when the fragment is not attached to a context.
     */
    private fun onAlbumClick(binding: TreasureFragmentTitleBinding, view: View) {
        context?.run {
            if (!UserRepository.isLogin()) {
                // return is a non-local return out of onAlbumClick, since run is inline, so no
                // widget intent is built for a logged-out user.
                UrlRouter.routeUrl(this, "/sign_in/", bundle = bundleOf("entry_refer" to "WIDGET_ENTRY", "entry_refer_extra" to "百宝箱"))
                return
            }

            // The Album widget request carries the header's subtitleText as its additional info.
            val intent = IntentHelper.ForWidget.Request.Builder()
                .activityContext(this)
                .widgetType(AppWidget.Type.Album)
                .additionalInfo(binding.subtitleText.text.toString())
                .build()

            startActivity(intent)
        }
    }

    /**
     * Same login gate as onAlbumClick, then builds a Chronometer widget request whose additional
     * info is the header's dateText.
     */
    private fun onChronometerClick(binding: TreasureFragmentTitleBinding, view: View) {
        context?.run {
            if (!UserRepository.isLogin()) {
                UrlRouter.routeUrl(this, "/sign_in/", bundle = bundleOf("entry_refer" to "WIDGET_ENTRY", "entry_refer_extra" to "百宝箱"))
                return
            }

            val intent = IntentHelper.ForWidget.Request.Builder()
                .activityContext(this)
                .widgetType(AppWidget.Type.Chronometer)
                .additionalInfo(binding.dateText.text.toString())
                .build()

            startActivity(intent)
        }
    }

    /**
     * Same login gate as onAlbumClick, then builds a Note widget request whose additional info is
     * the header's noteText.
     */
    private fun onNoteClick(binding: TreasureFragmentTitleBinding, view: View) {
        context?.run {
            if (!UserRepository.isLogin()) {
                UrlRouter.routeUrl(this, "/sign_in/", bundle = bundleOf("entry_refer" to "WIDGET_ENTRY", "entry_refer_extra" to "百宝箱"))
                return
            }

            val intent = IntentHelper.ForWidget.Request.Builder()
                .activityContext(this)
                .widgetType(AppWidget.Type.Note)
                .additionalInfo(binding.noteText.text.toString())
                .build()

            startActivity(intent)
        }
    }

    /**
     * Same login gate as onAlbumClick, then builds a Calendar widget request whose additional info
     * is the header's countText.
     */
    private fun onCalendarClick(binding: TreasureFragmentTitleBinding, view: View) {
        context?.run {
            if (!UserRepository.isLogin()) {
                UrlRouter.routeUrl(this, "/sign_in/", bundle = bundleOf("entry_refer" to "WIDGET_ENTRY", "entry_refer_extra" to "百宝箱"))
                return
            }

            val intent = IntentHelper.ForWidget.Request.Builder()
                .activityContext(this)
                .widgetType(AppWidget.Type.Calendar)
                .additionalInfo(binding.countText.text.toString())
                .build()

            // The intent is started from the context taken in context?.run, so this line runs only
            // while the fragment is attached.
            startActivity(intent)
        }
    }
}
