/*
 * Lets the user build home-screen shortcuts that pair an installed app with a custom icon.
 * Installed apps from ChangeIconViewModel fill iconItems, which the adapter shows as rows, and a
 * separate header row edits headerIcon. Selection dialogs fill in an IconInfo's app fields and its
 * icon, which is either a local uri or a web address kept in name. applyIcon then builds the
 * shortcut at once when a local uri exists; otherwise it downloads the image through
 * DownloadViewModel and builds the shortcut once the file is saved.
 */
package com.ralviria.main.view.theme

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.belvotro.dwarf.utils.ImageUtils
import com.belvotro.tyrande.DTrace
import com.ralviria.main.R
import com.ralviria.main.base.BaseActivity
import com.ralviria.main.databinding.ActivityChangeIconBinding
import com.ralviria.main.databinding.ItemChangeIconHeaderBinding
import com.ralviria.main.download.DownloadViewModel
import com.ralviria.main.download.ResourceDownloadCallback
import com.ralviria.main.model.entity.Resource
import com.ralviria.main.util.ToastUtil
import com.ralviria.main.util.UrlRouter
import com.ralviria.main.util.toJson

class ChangeIconActivity : BaseActivity() {
    private val binding by lazy {
        ActivityChangeIconBinding.inflate(layoutInflater)
    }

    /**
     * Rows are appended here in the order the view model emits them, and row click handlers index
     * this list with the adapter position they receive.
     */
    var iconItems = mutableListOf<IconInfo>()

    /**
     * The factory receives the "icon_list" extra cast to a list of PkgAndUri, or null when the
     * extra is missing; its pkgAndUris later feeds both icon pickers.
     */
    private val viewModel: ChangeIconViewModel by viewModels {
        @Suppress("UNCHECKED_CAST")
        ChangeIconViewModelFactory(intent?.extras?.getSerializable("icon_list") as List<PkgAndUri>?)
    }

    private val downloadViewModel: DownloadViewModel by viewModels()

    /**
     * Created with the activity, so the observer can call setList even before initView attaches it
     * to the RecyclerView.
     */
    var adapter = Adapter()

    /**
     * Holds the header row's choices, separate from iconItems, so it never shifts the row indices.
     */
    var headerIcon: IconInfo = IconInfo()
    var pendingIcon: IconInfo? = null

    /**
     * The observer is registered before getInstalledApp is called, so the first result is not
     * missed. Each emission appends its apps to iconItems rather than replacing them, then hands
     * the whole list to the adapter.
     */
    private fun observeInstalledApps() {
        viewModel.displayApps.observe(this) {
            it.forEach { appItem ->
                iconItems.add(
                    IconInfo().apply {
                        description = appItem.packageName
                        packageName = appItem.title
                        icon = appItem.icon
                        intent = appItem.intent
                        name = appItem.subtitle
                    }
                )
            }
            adapter.setList(iconItems)
        }

        viewModel.getInstalledApp(this)
    }

    private fun trackThemeClick() {
        val extras = intent.extras
        // When there are no extras, the safe call yields a null Int, and toString turns that into
        // the text "null" rather than "0".
        val id = extras?.getInt("theme_id", 0).toString()
        val event = "THEME_ICON_CLICK"
        // toJson may return null, in which case an empty string is sent as the event parameters.
        val params = mapOf("themeId" to id).toJson()
        DTrace.event(
            this,
            "THEME",
            event,
            params ?: "",
        )
    }

    /**
     * Handles an icon that is either already local or only known by URL. For example, a picked
     * https image sets name and clears uri, so createShortcut returns false. The download then
     * runs, and onResourceSaved copies resource.cachedUri into that same item and calls
     * createShortcut again, which now succeeds.
     */
    private fun applyIcon(context: Context, iconItem: IconInfo) {
        if (NaiyouShortcutManager.hasShortcutPermission()) {
            ToastUtil.toastMaybeAsync(
                this,
                "请前往应用设置页面开启【创建桌面快捷方式】权限",
                Toast.LENGTH_SHORT,
                false
            )
            return
        }

        // Kept as the icon most recently applied. The download callback attaches the saved file to
        // the icon it was started for, so a slow download does not land on a later icon.
        pendingIcon = iconItem
        if (!createShortcut(context, iconItem)) {
            // The name field carries the web address set by an icon picker. With neither a uri nor
            // a name, nothing happens.
            val url = iconItem.name
            if (url != null) {
                downloadViewModel.startChangeIcon(
                    this,
                    Resource().apply { this.url = url },
                    object : ResourceDownloadCallback {
                        override fun onStart() {
                        }

                        // Always allows the downloaded file to be saved, which onResourceSaved
                        // relies on to get a cachedUri.
                        override fun canSave(): Boolean = true

                        override fun onError(e: Throwable, resource: Resource) {
                            ToastUtil.toastRes(
                                this@ChangeIconActivity,
                                R.string.download_create_image_uri_error,
                            )
                        }

                        override fun onResourceSaved(resource: Resource, path: String?) {
                            val uri = resource.cachedUri
                            if (uri != null) {
                                iconItem.run {
                                    this.uri = uri
                                    createShortcut(context, this)
                                }
                            }
                        }

                        override fun onFinish() {
                        }
                    },
                )
            }
        }
    }

    /**
     * Returns true only when uri, packageName (used as the shortcut title) and intent are all set.
     * The result of addShortcut is recorded as a string in the trace event. Callers use false as
     * the signal to fall back to downloading.
     */
    private fun createShortcut(context: Context, iconInfo: IconInfo): Boolean {
        val mIconUri = iconInfo.uri
        val mAppTitle = iconInfo.packageName
        val intent = iconInfo.intent
        if (mIconUri != null && mAppTitle != null && intent != null) {
            DTrace.event(
                context,
                "THEME",
                "THEME_ICON_SIGN",
                NaiyouShortcutManager.addShortcut(context, mAppTitle, mIconUri, intent).toString()
            )
            ToastUtil.toastMaybeAsync(this,
                "已经生成“图标快捷方式”，如未找到图标，请前往【设置】找到【奶油桌面】点击【权限管理】开启【创建桌面快捷方式】权限",
                Toast.LENGTH_SHORT,
                false
            )
            return true
        }

        return false
    }

    private fun initView() {
        binding.titleBar.apply {
            setNavigationOnClickListener { finish() }
            title = "更换应用图标"
            setRightText("帮助", 0, false, Color.parseColor("#6BB5FF"), object : View.OnClickListener {
                override fun onClick(v: View?) {
                    UrlRouter.openWebPage(this@ChangeIconActivity, "http://desktop.example/theme/faq3/")
                }

            })
        }

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@ChangeIconActivity, RecyclerView.VERTICAL, false)
        }

        // Only these three child ids raise child clicks. The position passed to the listener is
        // the data position, so it indexes iconItems directly.
        adapter.addChildClickViewIds(R.id.icon_container, R.id.icon, R.id.create)
        adapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.icon_container -> {
                    view.findViewById<ImageView>(R.id.app_icon)
                    // The selected app's icon, intent and title overwrite the row's fields. The
                    // row's icon uri or name is kept, so an icon choice survives changing the app.
                    SelectAppDialog.show(supportFragmentManager, object : SelectAppDialog.AppSelectListener {
                        override fun onAppSelected(item: AppItem) {
                            val iconInfo = iconItems[position]
                            iconInfo.icon = item.icon
                            iconInfo.intent = item.intent
                            iconInfo.packageName = item.title
                            // the header view takes the first adapter position
                            adapter.notifyItemChanged(position + 1)
                        }
                    })
                }

                R.id.create -> {
                    val iconItem = iconItems[position]
                    // The icon checked here is the app drawable, not the custom image. A row with
                    // no custom image still gets through and is handled by applyIcon's download
                    // path.
                    if (iconItem.icon == null || iconItem.packageName == null || iconItem.intent == null) {
                        ToastUtil.toast(this, "请选择应用或者图标！");
                        return@setOnItemChildClickListener
                    }
                    applyIcon(binding.recyclerView.context, iconItem)
                }

                R.id.icon -> {
                    supportFragmentManager.beginTransaction().apply {
                        IconPickerDialog.show(
                            supportFragmentManager,
                            onIconSelectCallback = {
                                val iconInfo = iconItems[position]
                                if (it.scheme == "http" || it.scheme == "https") {
                                    iconInfo.name = it.toString()
                                    iconInfo.uri = null
                                } else {
                                    iconInfo.uri = it
                                }

                                adapter.notifyItemChanged(position + 1)
                            },
                            list = viewModel.pkgAndUris,
                        )
                    }.commitAllowingStateLoss()
                }
            }
        }

        // The header is inflated from the same layout the rows use, so it has the same ids, but
        // its views are wired by hand instead of through convert.
        val headerContainer = ItemChangeIconHeaderBinding.inflate(layoutInflater, binding.recyclerView, false).apply {
            iconContainer.setOnClickListener {
                SelectAppDialog.show(supportFragmentManager, object : SelectAppDialog.AppSelectListener {
                    override fun onAppSelected(item: AppItem) {
                        headerIcon.icon = item.icon
                        headerIcon.intent = item.intent
                        headerIcon.packageName = item.title

                        // Here it is the clicked iconContainer view from the outer click listener,
                        // which contains the app_icon image.
                        it.findViewById<ImageView>(R.id.app_icon).setImageDrawable(item.icon)
                        // The title restyles as enabled only once app icon, title and intent are
                        // all chosen; tapping it earlier just shows a prompt.
                        if (headerIcon.icon != null && headerIcon.packageName != null && headerIcon.intent != null) {
                            titleText.background = binding.recyclerView.resources.getDrawable(R.drawable.shape_theme_white_background, null)
                            titleText.setTextColor(Color.WHITE)
                        }
                    }
                })
            }

            iconFrame.setOnClickListener {
                supportFragmentManager.beginTransaction().apply {
                    IconPickerDialog.show(supportFragmentManager,
                        onIconSelectCallback = {
                            val image = iconFrame.findViewById<ImageView>(R.id.iv_icon)
                            image.apply {
                                // Makes the icon image fill its frame once a custom image has been
                                // chosen.
                                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                            }
                            if (it.scheme == "http" || it.scheme == "https") {
                                headerIcon.name = it.toString()
                                headerIcon.uri = null
                                Glide.with(image)
                                    .load(headerIcon.name)
                                    .into(image)
                            } else {
                                headerIcon.uri = it
                                Glide.with(image)
                                    .load(headerIcon.uri)
                                    .into(image)
                            }
                        },
                        list = viewModel.pkgAndUris
                    )
                }.commitAllowingStateLoss()
            }

            titleText.setOnClickListener {
                if (headerIcon.icon != null && headerIcon.packageName != null && headerIcon.intent != null) {
                    applyIcon(binding.recyclerView.context, headerIcon)
                } else {
                    ToastUtil.toast(this@ChangeIconActivity, "请选择应用或者图标！")
                }
            }

            triangle.background = TriangleDrawable(15, Color.parseColor("#ffeeeeee"))

            adapter.setHeaderView(root)
        }

        binding.recyclerView.adapter = adapter
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * The content view is set before the observer and initView run, since both use binding.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        observeInstalledApps()
        initView()
        trackThemeClick()
    }

    /**
     * The rows reuse the header layout by default, which is why convert looks up the same view ids
     * as the header.
     */
    class Adapter(layoutResId: Int = R.layout.item_change_icon_header) :
        BaseQuickAdapter<IconInfo, BaseViewHolder>(layoutResId) {
        override fun convert(holder: BaseViewHolder, item: IconInfo) {
            holder.getView<ImageView>(R.id.app_icon).run {
                setImageDrawable(item.icon)
            }
            holder.setText(R.id.titleText_222, item.packageName)
            // Glide's into returns its target and not null, so the fallback branch runs when
            // item.uri is null. In that case, the image comes from a thumbnail address built by
            // ImageUtils from item.name and 300.
            if (item.uri == null || Glide.with(context)
                    .load(item.uri)
                    .placeholder(R.color.image_placeholder)
                    .into(holder.getView<ImageView>(R.id.iv_icon)) == null
            ) {
                Glide.with(context)
                    .load(ImageUtils.getDuitangThumbSquareImgUrl(item.name, 300))
                    .placeholder(R.color.image_placeholder)
                    .into(holder.getView<ImageView>(R.id.iv_icon))
            }
            holder.getView<View>(R.id.triangle).background = TriangleDrawable(15, Color.parseColor("#ffeeeeee"))
        }
    }

    companion object {
        /**
         * The given bundle becomes the intent extras, so callers supply "icon_list" and "theme_id"
         * through it.
         */
        fun start(context: Context, bundle: Bundle) {
            val intent = Intent(context, ChangeIconActivity::class.java).apply {
                putExtras(bundle)
            }
            context.startActivity(intent)
        }
    }
}
