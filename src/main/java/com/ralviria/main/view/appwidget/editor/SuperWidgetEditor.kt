/*
 * Edits a home-screen "super widget" style: it fills one of four SuperWidgetStyle subtypes from a
 * template or a stored style, keeps its title, note and countdown date in step with the edit
 * fields, and saves its images and the style. resetToTemplate fetches a template and passes it to
 * applyTemplate, which fills the style and the image groups of the ImageManager. User edits go
 * through updateTitle, updateNote and updateTriggerTime, which request a debounced preview
 * refresh. doCreate and doUpdate then copy the slot images in parallel, map them into a
 * SuperWidgetImage with fillSuperWidgetImage and store the style, reporting progress through
 * saveState. attachView must run before any method that touches mBinding.
 */
package com.ralviria.main.view.appwidget.editor

import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.MutableLiveData
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.ralviria.main.appwidget.AppWidgetSizes
import com.ralviria.main.business.widget.edit.OnStyleSelectedListener
import com.ralviria.main.databinding.ViewSuperWidgetEditBinding
import com.ralviria.main.model.entity.AppWidgetStyle
import com.ralviria.main.model.entity.SuperWidgetGirl
import com.ralviria.main.model.entity.SuperWidgetImage
import com.ralviria.main.model.entity.SuperWidgetPenguin
import com.ralviria.main.model.entity.SuperWidgetRabbit
import com.ralviria.main.model.entity.SuperWidgetStyle
import com.ralviria.main.model.entity.SuperWidgetUniverse
import com.ralviria.main.model.entity.ext.copyFromModel
import com.ralviria.main.model.net.widget.TemplateWidgetStyleModel
import com.ralviria.main.model.typedef.widget.AppWidget
import com.ralviria.main.model.typedef.widget.SuperWidgetEnum
import com.ralviria.main.util.CalendarUtils
import com.ralviria.main.util.Dialog
import com.ralviria.main.util.UrlRouter
import com.ralviria.main.util.parseColorOrNull
import com.ralviria.main.view.appwidget.dialog.SaveSuperWidgetDialog
import com.ralviria.main.view.appwidget.ui.ImageItem
import com.ralviria.main.view.appwidget.ui.ImageType
import com.ralviria.main.view.appwidget.util.ImageUtil
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * Holds one mutable style at a time and its inflated view binding; context serves both as the
 * inflation context and as the activity that is finished after a save.
 */
class SuperWidgetEditor(
    val context: FragmentActivity,
    private val lifecycleScope: LifecycleCoroutineScope,
    private val onChanged: (() -> Unit)?,
) : BaseWidgetEditor() {
    /**
     * Stays null until the dialog opened in doCreate hands over its holder, so until then every
     * saveState?.value write does nothing.
     */
    internal var saveState: MutableLiveData<SaveSuperWidgetDialog.State>? = null
    /**
     * lateinit: any call that reaches mBinding before attachView throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mBinding: ViewSuperWidgetEditBinding

    /**
     * Set by applyWidgetStyle or applyTemplate; it is always one of the four subtypes Girl,
     * Rabbit, Penguin or Universe, or null, and currentStyle, performCreate and performUpdate
     * throw while it is null.
     */
    private var style: SuperWidgetStyle? = null
    /**
     * Slot count passed to collectSlotImages when saving. preloadImage uses the SuperLarge limit
     * instead.
     */
    internal var widgetSize = 3
    /**
     * The only ImageManager of this editor; getBinding returns it, and applyTemplate writes the
     * image groups that saveImages and preloadImage later read back.
     */
    private val imageHelper = ImageManager(AppWidget.Type.SuperWidget)
    /**
     * One fixed instance, so that removeCallbacks in scheduleUpdate can match and cancel a post
     * that is still pending.
     */
    private val notifyChangedRunnable = Runnable { notifyChanged() }

    /**
     * Fires the template reload and discards the returned Job, so the reset runs later, once the
     * lifecycle is STARTED.
     */
    override fun onReset() {
        resetToTemplate()
    }

    // Brightness images share the storage slots.
    internal fun fillSuperWidgetImage(images: List<ImageItem>, superWidgetImage: SuperWidgetImage) {
        // Images are grouped by imgType in the order they arrive. Inside each group, position
        // decides the field: in the pairs index 0 is the closed icon and index 1 the open icon,
        // and in the six-image groups index 0 to 5 map to level zero to five.
        val wifiImages = arrayListOf<ImageItem>()
        val bluetoothImages = arrayListOf<ImageItem>()
        val apImages = arrayListOf<ImageItem>()
        val cellImages = arrayListOf<ImageItem>()
        val storageImages = arrayListOf<ImageItem>()
        val batteryImages = arrayListOf<ImageItem>()
        // Background and wallpaper are written directly, and a later item of the same type
        // overwrites an earlier one. Types not listed fall into the empty else and are ignored.
        images.forEach {
            when (it.imgType) {
                ImageType.Background -> superWidgetImage.backgroundImg =
                    it.uri?.toString()
                ImageType.Wallpaper -> superWidgetImage.wallpaperImg =
                    it.uri?.toString()
                ImageType.Wifi -> wifiImages.add(it)
                ImageType.Bluetooth -> bluetoothImages.add(it)
                ImageType.Ap -> apImages.add(it)
                ImageType.Cell -> cellImages.add(it)
                ImageType.Battery -> batteryImages.add(it)
                ImageType.Storage -> storageImages.add(it)
                ImageType.Brightness -> storageImages.add(it)
                else -> {}
            }
        }
        // A pair is written only when exactly two images arrived. With one or three, both fields
        // keep whatever the SuperWidgetImage already held.
        if (wifiImages.size == 2) {
            superWidgetImage.wifiCloseImg = wifiImages[0].uri?.toString()
            superWidgetImage.wifiOpenImg = wifiImages[1].uri?.toString()
        }
        if (bluetoothImages.size == 2) {
            superWidgetImage.bluetoothCloseImg =
                bluetoothImages[0].uri?.toString()
            superWidgetImage.bluetoothOpenImg =
                bluetoothImages[1].uri?.toString()
        }
        if (apImages.size == 2) {
            superWidgetImage.apCloseImg = apImages[0].uri?.toString()
            superWidgetImage.apOpenImg = apImages[1].uri?.toString()
        }
        if (cellImages.size == 2) {
            superWidgetImage.signalCloseImg = cellImages[0].uri?.toString()
            superWidgetImage.signalOpenImg = cellImages[1].uri?.toString()
        }
        // Needs exactly six. Four storage images plus two brightness images also count as six,
        // because both types go into the same list.
        if (storageImages.size == 6) {
            superWidgetImage.storageLevelZero =
                storageImages[0].uri?.toString()
            superWidgetImage.storageLevelOne =
                storageImages[1].uri?.toString()
            superWidgetImage.storageLevelTwo =
                storageImages[2].uri?.toString()
            superWidgetImage.storageLevelThree =
                storageImages[3].uri?.toString()
            superWidgetImage.storageLevelFour =
                storageImages[4].uri?.toString()
            superWidgetImage.storageLevelFive =
                storageImages[5].uri?.toString()
        }
        // Battery levels follow the same exact-six rule. Five images leave every battery field
        // unset.
        if (batteryImages.size == 6) {
            superWidgetImage.batteryLevelZero =
                batteryImages[0].uri?.toString()
            superWidgetImage.batteryLevelOne =
                batteryImages[1].uri?.toString()
            superWidgetImage.batteryLevelTwo =
                batteryImages[2].uri?.toString()
            superWidgetImage.batteryLevelThree =
                batteryImages[3].uri?.toString()
            superWidgetImage.batteryLevelFour =
                batteryImages[4].uri?.toString()
            superWidgetImage.batteryLevelFive =
                batteryImages[5].uri?.toString()
        }
    }

    /**
     * With attach true the binding is added to root straight away, and injected arguments are
     * checked first. With false it is only inflated against root for layout params, and the caller
     * must add getRootView itself.
     */
    override fun attachView(root: ViewGroup, attach: Boolean) {
        if (attach) {
            // checkNotNull throws IllegalStateException with this message when
            // closeKeyboardListener has not been set before attaching.
            checkNotNull(this.closeKeyboardListener) {
                "before initContent, you must make sure the essential arguments has been injected"
            }
            mBinding = ViewSuperWidgetEditBinding.inflate(
                LayoutInflater.from(context),
                root,
                true,
            )
        } else {
            mBinding = ViewSuperWidgetEditBinding.inflate(
                LayoutInflater.from(context),
                root,
                false,
            )
        }
    }

    /**
     * Throws instead of returning null, so callers must only read it after a style has been
     * applied.
     */
    override val currentStyle: SuperWidgetStyle
        get() = style ?: throw IllegalStateException("super widget isn't assigned")

    override fun detachView() {
        // Registers the edit listeners and sets the top panel for the current style, so it must
        // run after attachView and after the style has been set.
        mBinding.etEdit.addTextChangedListener(
            object : TextWatcher {
                // Calls updateTitle without setToEditText. Passing true here would call setText,
                // which fires this watcher again and loops forever.
                override fun afterTextChanged(editable: Editable?) {
                    editable ?: return
                    updateTitle(editable.toString())
                }

                override fun beforeTextChanged(
                    charSequence: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) = Unit

                override fun onTextChanged(
                    charSequence: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) = Unit
            })
        // Returning false leaves the editor action unconsumed, so the keyboard's default action
        // still runs.
        mBinding.etEdit.setOnEditorActionListener { _, _, _ ->
            false
        }
        // Same pattern as the title watcher: typed text goes into the style's noteText, and the
        // EditText is not written back.
        mBinding.etContent.addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(editable: Editable?) {
                    editable ?: return
                    updateNote(editable.toString())
                }

                override fun beforeTextChanged(
                    charSequence: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) = Unit

                override fun onTextChanged(
                    charSequence: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) = Unit
            })
        // Tapping the bottom panel opens the date picker for the countdown trigger time.
        mBinding.bottomPanel.setOnClickListener { showTimePicker() }

        // Rabbit hides the top panel and Girl shows it. Penguin, Universe or a null style leave
        // its visibility as the layout set it.
        val superWidgetStyle = style
        if (superWidgetStyle is SuperWidgetRabbit) {
            mBinding.topPanel.visibility = View.GONE
        } else if (superWidgetStyle is SuperWidgetGirl) {
            mBinding.topPanel.visibility = View.VISIBLE
        }
    }

    /**
     * Each of the four branches stores the style, then pushes its non-null note, title and trigger
     * time into the fields. Any other AppWidgetStyle leaves the editor unchanged.
     */
    override suspend fun applyWidgetStyle(style: AppWidgetStyle) {
        if (style is SuperWidgetGirl) {
            this.style = style
            // setToEditText is true so the loaded text also shows in the EditText. That setText
            // fires the watcher, which writes the same value once more and schedules the refresh a
            // second time, and the debounce merges the two.
            style.noteText?.also { updateNote(it, true) }
            style.chronometerTitle?.also { updateTitle(it, true) }
            style.chronometerTriggerTime?.also {
                // chronometerTriggerTime is epoch milliseconds, so Date(it) rebuilds the same
                // moment that updateTriggerTime then stores and shows.
                val time = Date(it)
                updateTriggerTime(time)
            }
        } else if (style is SuperWidgetRabbit) {
            this.style = style
            style.noteText?.also { updateNote(it, true) }
            style.chronometerTitle?.also { updateTitle(it, true) }
            style.chronometerTriggerTime?.also {
                val time = Date(it)
                updateTriggerTime(time)
            }
        } else if (style is SuperWidgetPenguin) {
            this.style = style
            style.noteText?.also { updateNote(it, true) }
            style.chronometerTitle?.also { updateTitle(it, true) }
            style.chronometerTriggerTime?.also {
                val time = Date(it)
                updateTriggerTime(time)
            }
        } else if (style is SuperWidgetUniverse) {
            this.style = style
            style.noteText?.also { updateNote(it, true) }
            style.chronometerTitle?.also { updateTitle(it, true) }
            style.chronometerTriggerTime?.also {
                val time = Date(it)
                updateTriggerTime(time)
            }
        }
    }

    /**
     * Valid only after attachView has inflated mBinding.
     */
    override fun getRootView(): LinearLayout = mBinding.root

    /**
     * Returns the image manager, not the view binding, and every image-group access in this class
     * goes through it.
     */
    override fun getBinding(): ImageManager = imageHelper

    /**
     * Must run with style set. The dialog goes Downloading → Saving → Saved or Error, and the
     * images are saved first so the style carries its SuperWidgetImage before it is inserted.
     */
    internal suspend fun performCreate() {
        val style = style ?: throw IllegalStateException("super widget is null")
        // Reports the download stage before the image copies start.
        saveState?.value = SaveSuperWidgetDialog.State.Downloading
        // Any single failed image copy throws out of here, so the insert never runs and doCreate
        // marks the dialog as Error.
        saveImages(style)
        saveState?.value = SaveSuperWidgetDialog.State.Saving
        // The success callback receives the id and goes to onSaveFinished. The failure callback
        // only marks the dialog as Error and does not rethrow.
        createWidgetStyleAndInsertToDb(
            context,
            lifecycleScope,
            viewModel,
            style,
            {
                onSaveFinished(it)
            },
            {
                saveState?.value = SaveSuperWidgetDialog.State.Error
            },
        )
    }

    /**
     * Only updates the dialog state. It does not cancel performCreate itself.
     */
    internal fun onCanceled() {
        saveState?.value = SaveSuperWidgetDialog.State.Canceled
    }

    /**
     * Order matters: the state and the callback fire before the router opens the widget list, and
     * the current activity finishes last.
     */
    internal fun onSaveFinished(styleId: String) {
        saveState?.value = SaveSuperWidgetDialog.State.Saved
        // Reports success as true to whoever set the base-class callback.
        callback?.invoke(true)
        UrlRouter.route(context, "/widget_my/")
        context.finish()
    }

    /**
     * Runs the base-class step, then saves inside a saving dialog on the lifecycle scope, so the
     * work is cancelled if the lifecycle is destroyed.
     */
    override fun doCreate() {
        super.doCreate()
        lifecycleScope.launch {
            // The first lambda handles a cancel from the dialog, and the second receives the
            // dialog's state holder and stores it in saveState.
            Dialog.onSaving(
                context,
                { onCanceled() },
                { saveState = it },
            ) {
                performCreate()
            }.exceptionOrNull()?.also {
                saveState?.value = SaveSuperWidgetDialog.State.Error
                onCatch(it)
            }
        }
    }

    /**
     * Same shape as doCreate, but it uses a loading dialog that gives no state holder, so
     * saveState stays as it was.
     */
    override fun doUpdate() {
        super.doUpdate()
        lifecycleScope.launch {
            // Only failures that escape performUpdate reach onCatch. An error reported through
            // updateWidget's failure lambda does not.
            Dialog.onLoading(context, "更新中") {
                performUpdate()
            }.exceptionOrNull()?.also {
                onCatch(it)
            }
        }
    }

    /**
     * Updates the stored style in place. Images are copied again only when isEditLocked is set,
     * which resetToTemplate does before it applies a fetched template.
     */
    internal suspend fun performUpdate() {
        val style = style ?: throw IllegalStateException("super widget is null")
        // Without the lock the style keeps its existing superWidgetImage.
        if (isEditLocked) {
            saveImages(style)
        }
        // Both outcomes reuse the create path's handlers, so a successful update also routes to
        // the widget list and finishes the activity.
        updateWidget(
            context,
            lifecycleScope,
            viewModel,
            style,
            {
                onSaveFinished(it)
            },
            {
                saveState?.value = SaveSuperWidgetDialog.State.Error
            },
        )
    }

    /**
     * Switches the style to the template's subtype, reusing the current style only when its class
     * already matches, then fills its common and per-subtype props and the image groups.
     * Afterwards it preloads the images and hands the finished style to the activity when that
     * activity is an OnStyleSelectedListener.
     */
    override suspend fun applyTemplate(template: TemplateWidgetStyleModel) {
        // When the template has no super-widget settings, the style and the image groups are left
        // as they were, and only copyFromModel and the listener step below run.
        template.superWidgetSettings?.also {
            when (it.superWidgetType) {
                SuperWidgetEnum.Girl -> {
                    // A style of a different subtype is replaced, so switching from Rabbit to Girl
                    // starts from a fresh SuperWidgetGirl instead of carrying over old fields.
                    val style = style as? SuperWidgetGirl
                        ?: SuperWidgetGirl().also { this.style = it }
                    it.commonProps?.also {
                        getBinding().groups.background = (ImageItem(1, url = it.backgroundImage))
                        getBinding().groups.wallpaper = (ImageItem(1, url = it.wallpaperImage))
                        style.globalFontName = it.globalFontName
                        style.globalTextColor = it.globalTextColor
                        // vip becomes 1 when the template marks VIP as available, otherwise 0.
                        style.vip = if (template.vipAvailable) 1 else 0
                    }
                    it.swingGirl?.also {
                        val wifiImages = arrayListOf<ImageItem>()
                        val bluetoothImages = arrayListOf<ImageItem>()
                        val cellImages = arrayListOf<ImageItem>()
                        val apImages = arrayListOf<ImageItem>()
                        val storageImages = arrayListOf<ImageItem>()
                        val batteryImages = arrayListOf<ImageItem>()
                        val triggerTimeInc = it.chronometerTriggerTimeInc
                        // The trigger is the increment in days from now: with an increment of 3
                        // the result is now plus 3 × 86,400,000 = 259,200,000 ms. Without an
                        // increment it is the start of tomorrow.
                        val defaultTriggerTime = triggerTimeInc?.let {
                            System.currentTimeMillis() + it.toInt() * 86400000L
                        } ?: CalendarUtils.getTomorrowStart().time
                        // Template defaults are written back to the EditTexts, and a missing title
                        // or note falls back to a fixed default string.
                        updateTitle(it.chronometerDefaultTitle ?: "干饭倒数日", true)
                        updateTriggerTime(Date(defaultTriggerTime))
                        updateNote(it.noteDefaultText ?: "开开心心每一天！", true)
                        style.clockTextColor = it.clockTextColor.parseColorOrNull()
                        style.calendarTextSize = it.calendarTextSize
                        style.clockTextSize = it.clockTextSize
                        // Each null icon list leaves its group as an empty list, and that empty
                        // list still replaces whatever the group held before.
                        it.wifiIconImage?.forEach {
                            wifiImages.add(ImageItem(1, url = it))
                        }
                        it.bluetoothIconImage?.forEach {
                            bluetoothImages.add(ImageItem(1, url = it))
                        }
                        it.cellIconImage?.forEach {
                            cellImages.add(ImageItem(1, url = it))
                        }
                        it.apIconImage?.forEach {
                            apImages.add(ImageItem(1, url = it))
                        }
                        it.storageBackgroundImage?.forEach {
                            storageImages.add(ImageItem(1, url = it))
                        }
                        it.batteryBackgroundImage?.forEach {
                            batteryImages.add(ImageItem(1, url = it))
                        }
                        // The groups are replaced only when the subtype block is present. Groups
                        // this subtype does not set, such as brightness here, keep their earlier
                        // contents.
                        getBinding().groups.wifi = (wifiImages)
                        getBinding().groups.bluetooth = (bluetoothImages)
                        getBinding().groups.ap = (apImages)
                        getBinding().groups.cell = (cellImages)
                        getBinding().groups.storage = (storageImages)
                        getBinding().groups.battery = (batteryImages)
                    }
                }
                // Rabbit has no note default and no ap or cell icons, so the note and those groups
                // keep their previous values.
                SuperWidgetEnum.Rabbit -> {
                    val style = style as? SuperWidgetRabbit
                        ?: SuperWidgetRabbit().also { this.style = it }
                    it.commonProps?.also {
                        getBinding().groups.background = (ImageItem(1, url = it.backgroundImage))
                        getBinding().groups.wallpaper = (ImageItem(1, url = it.wallpaperImage))
                        style.globalFontName = it.globalFontName
                        style.globalTextColor = it.globalTextColor
                        style.vip = if (template.vipAvailable) 1 else 0
                    }
                    it.dessertRabbit?.also {
                        val wifiImages = arrayListOf<ImageItem>()
                        val bluetoothImages = arrayListOf<ImageItem>()
                        val storageImages = arrayListOf<ImageItem>()
                        val batteryImages = arrayListOf<ImageItem>()
                        val triggerTimeInc = it.chronometerTriggerTimeInc
                        val defaultTriggerTime = triggerTimeInc?.let {
                            System.currentTimeMillis() + it.toInt() * 86400000L
                        } ?: CalendarUtils.getTomorrowStart().time
                        style.calendarTextSize = it.calendarTextSize
                        style.clockTextSize = it.clockTextSize
                        style.clockTextColor = it.clockTextColor.parseColorOrNull()
                        updateTitle(it.chronometerDefaultTitle ?: "恋爱纪念日", true)
                        updateTriggerTime(Date(defaultTriggerTime))
                        it.wifiIconImage?.forEach {
                            wifiImages.add(ImageItem(1, url = it))
                        }
                        it.bluetoothIconImage?.forEach {
                            bluetoothImages.add(ImageItem(1, url = it))
                        }
                        it.storageBackgroundImage?.forEach {
                            storageImages.add(ImageItem(1, url = it))
                        }
                        it.batteryBackgroundImage?.forEach {
                            batteryImages.add(ImageItem(1, url = it))
                        }
                        getBinding().groups.wifi = (wifiImages)
                        getBinding().groups.bluetooth = (bluetoothImages)
                        getBinding().groups.storage = (storageImages)
                        getBinding().groups.battery = (batteryImages)
                    }
                }
                // Penguin is the only subtype here that fills the brightness group. A missing
                // title or note becomes an empty string, not a fixed default.
                SuperWidgetEnum.Penguin -> {
                    val style = style as? SuperWidgetPenguin
                        ?: SuperWidgetPenguin().also { this.style = it }
                    it.commonProps?.also {
                        getBinding().groups.background = (ImageItem(1, url = it.backgroundImage))
                        getBinding().groups.wallpaper = (ImageItem(1, url = it.wallpaperImage))
                        style.globalFontName = it.globalFontName
                        style.globalTextColor = it.globalTextColor
                        style.vip = if (template.vipAvailable) 1 else 0
                    }
                    it.summerPenguin?.also {
                        val wifiImages = arrayListOf<ImageItem>()
                        val bluetoothImages = arrayListOf<ImageItem>()
                        val cellImages = arrayListOf<ImageItem>()
                        val apImages = arrayListOf<ImageItem>()
                        val storageImages = arrayListOf<ImageItem>()
                        val batteryImages = arrayListOf<ImageItem>()
                        val brightnessImages = arrayListOf<ImageItem>()
                        val triggerTimeInc = it.chronometerTriggerTimeInc
                        val defaultTriggerTime = triggerTimeInc?.let {
                            System.currentTimeMillis() + it.toInt() * 86400000L
                        } ?: CalendarUtils.getTomorrowStart().time
                        style.calendarTextSize = it.calendarTextSize
                        style.clockTextSize = it.clockTextSize
                        style.clockTextColor = it.clockTextColor.parseColorOrNull()
                        updateTitle(it.chronometerDefaultTitle ?: "", true)
                        updateTriggerTime(Date(defaultTriggerTime))
                        updateNote(it.noteDefaultText ?: "", true)
                        it.wifiIconImage?.forEach {
                            wifiImages.add(ImageItem(1, url = it))
                        }
                        it.bluetoothIconImage?.forEach {
                            bluetoothImages.add(ImageItem(1, url = it))
                        }
                        it.apIconImage?.forEach {
                            apImages.add(ImageItem(1, url = it))
                        }
                        it.cellIconImage?.forEach {
                            cellImages.add(ImageItem(1, url = it))
                        }
                        it.storageBackgroundImage?.forEach {
                            storageImages.add(ImageItem(1, url = it))
                        }
                        it.batteryBackgroundImage?.forEach {
                            batteryImages.add(ImageItem(1, url = it))
                        }
                        it.brightnessBackgroundImage?.forEach {
                            brightnessImages.add(ImageItem(1, url = it))
                        }
                        getBinding().groups.wifi = (wifiImages)
                        getBinding().groups.bluetooth = (bluetoothImages)
                        getBinding().groups.storage = (storageImages)
                        getBinding().groups.battery = (batteryImages)
                        getBinding().groups.ap = (apImages)
                        getBinding().groups.cell = (cellImages)
                        getBinding().groups.brightness = (brightnessImages)
                    }
                }
                // Universe also sets week and chronometer colours. A missing colour string is
                // passed through parseColorOrNull as it stands.
                SuperWidgetEnum.Universe -> {
                    val style = style as? SuperWidgetUniverse
                        ?: SuperWidgetUniverse().also { this.style = it }
                    it.commonProps?.also {
                        getBinding().groups.background = (ImageItem(1, url = it.backgroundImage))
                        getBinding().groups.wallpaper = (ImageItem(1, url = it.wallpaperImage))
                        style.globalFontName = it.globalFontName
                        style.globalTextColor = it.globalTextColor
                        style.vip = if (template.vipAvailable) 1 else 0
                    }
                    it.mysteriousUniverse?.also {
                        val wifiImages = arrayListOf<ImageItem>()
                        val bluetoothImages = arrayListOf<ImageItem>()
                        val batteryImages = arrayListOf<ImageItem>()
                        val storageImages = arrayListOf<ImageItem>()
                        style.clockTextColor = it.clockTextColor.parseColorOrNull()
                        style.weekTextColor = it.weekTextColor.parseColorOrNull()
                        style.chronometerTextColor = it.chronometerTextColor.parseColorOrNull()
                        val triggerTimeInc = it.chronometerTriggerTimeInc
                        val defaultTriggerTime = triggerTimeInc?.let {
                            System.currentTimeMillis() + it.toInt() * 86400000L
                        } ?: CalendarUtils.getTomorrowStart().time
                        style.calendarTextSize = it.calendarTextSize
                        style.clockTextSize = it.clockTextSize
                        updateTitle(it.chronometerDefaultTitle ?: "", true)
                        updateTriggerTime(Date(defaultTriggerTime))
                        updateNote(it.noteDefaultText ?: "", true)
                        it.wifiIconImage?.forEach {
                            wifiImages.add(ImageItem(1, url = it))
                        }
                        it.bluetoothIconImage?.forEach {
                            bluetoothImages.add(ImageItem(1, url = it))
                        }
                        it.batteryBackgroundImage?.forEach {
                            batteryImages.add(ImageItem(1, url = it))
                        }
                        // Here the brightness backgrounds are collected into the storage list and
                        // stored as the storage group.
                        it.brightnessBackgroundImage?.forEach {
                            storageImages.add(ImageItem(1, url = it))
                        }
                        getBinding().groups.wifi = (wifiImages)
                        getBinding().groups.bluetooth = (bluetoothImages)
                        getBinding().groups.battery = (batteryImages)
                        getBinding().groups.storage = (storageImages)
                    }
                }
                else -> {}
            }
            // newStyle becomes 1 only for styleVersion 2; any other version gives 0.
            style?.newStyle = if (template.styleVersion == 2) 1 else 0
        }
        // Runs even when the settings are null, and does nothing if no style has been set.
        style?.copyFromModel(template)
        // Outside an OnStyleSelectedListener activity, no preload or SuperWidgetImage is built.
        val listener = context as? OnStyleSelectedListener ?: return
        // Caches every slot image at the largest widget size. One failure throws and skips the
        // listener.
        val images = preloadImage()
        // style!! throws NullPointerException when the template had an unknown type and no earlier
        // style existed.
        val superWidgetImage = SuperWidgetImage(
            superWidgetId = style!!.id,
            createTime = System.currentTimeMillis()
        )
        fillSuperWidgetImage(images, superWidgetImage)
        style?.superWidgetImage = superWidgetImage
        // The listener receives the same mutable instance this editor keeps editing.
        listener.onStyleSelected(style!!)
    }

    /**
     * launchWhenStarted suspends this block until the lifecycle reaches STARTED. Without a
     * viewModel, or when fetchTempModel yields null, nothing changes.
     */
    fun resetToTemplate(): Job = lifecycleScope.launchWhenStarted {
        // Reads the viewModel once, so it stays the same for the whole block.
        val viewModel = viewModel ?: return@launchWhenStarted
        viewModel
            .fetchTempModel()
            ?.also {
                // Set before applyTemplate, so a later performUpdate copies the template's images
                // again.
                isEditLocked = true
                applyTemplate(it)
            }
    }

    /**
     * coroutineScope waits for every copy, and when one copy fails it cancels the copies still
     * running.
     */
    private suspend fun saveImages(style: SuperWidgetStyle) = coroutineScope {
        // Copies run in parallel on Dispatchers.IO, each under the style id as its path.
        val images = getBinding().collectSlotImages(widgetSize)
            .map { async(Dispatchers.IO) { trySaveImageItem(it, style.id) } }
            .map { it.await().getOrThrow() }
        // A new SuperWidgetImage is built on every save and replaces the previous one instead of
        // merging with it.
        val superWidgetImage = SuperWidgetImage(
            superWidgetId = style.id,
            createTime = System.currentTimeMillis()
        )
        fillSuperWidgetImage(images, superWidgetImage)
        style.superWidgetImage = superWidgetImage
    }

    /**
     * Forwards to the constructor callback, and does nothing when that callback is null.
     */
    override fun notifyChanged() {
        onChanged?.invoke()
    }

    // Debounces preview refreshes while the user is editing.
    private fun scheduleUpdate() {
        // Each call cancels the pending refresh and posts a new one, so edits at 0, 100 and 200 ms
        // give a single notifyChanged at 451 ms.
        handler.removeCallbacks(notifyChangedRunnable)
        handler.postDelayed(notifyChangedRunnable, 251)
    }

    /**
     * Same parallel pattern as saveImages, but it caches the slot images instead of copying them,
     * and uses the SuperLarge slot count.
     */
    private suspend fun preloadImage(): List<ImageItem> = coroutineScope {
        val size = AppWidgetSizes.getSizeLimit(AppWidget.Size.SuperLarge)
        getBinding().collectSlotImages(size)
            .map {
                async(Dispatchers.IO) {
                    tryPreloadImageItem(it, size)
                }
            }
            .map { it.await().getOrThrow() }
    }

    /**
     * Caching happens in place, and on success the same item comes back. Any exception is returned
     * as a failed Result instead of being thrown.
     */
    internal suspend fun tryPreloadImageItem(item: ImageItem, appWidgetSize: Int): Result<ImageItem> =
        runCatching {
            ImageUtil.cacheItemImage(item, appWidgetSize)
            item
        }

    /**
     * Wraps saveImageItemInnerFileDir in runCatching, so saveImages decides with getOrThrow how a
     * failure is reported.
     */
    internal suspend fun trySaveImageItem(item: ImageItem, path: String?): Result<ImageItem> =
        runCatching {
            saveImageItemInnerFileDir(item, path.orEmpty())
        }

    /**
     * With no style the else branch stores nothing, but the EditText and the refresh are still
     * updated.
     */
    private fun updateTitle(title: String, setToEditText: Boolean = false) {
        val style = style
        when (style) {
            is SuperWidgetGirl -> {
                style.chronometerTitle = title
            }
            is SuperWidgetRabbit -> {
                style.chronometerTitle = title
            }
            is SuperWidgetPenguin -> {
                style.chronometerTitle = title
            }
            is SuperWidgetUniverse -> {
                style.chronometerTitle = title
            }
            else -> {}
        }
        // Only code-driven calls pass true. The title watcher passes false, so typing does not
        // write the text back into the field.
        if (setToEditText) {
            mBinding.etEdit.setText(title)
        }
        // The preview is refreshed through the debounce, not at once.
        scheduleUpdate()
    }

    /**
     * Stores the epoch milliseconds in the active subtype and shows the formatted date in
     * titleText.
     */
    fun updateTriggerTime(date: Date) {
        val style = style
        when (style) {
            is SuperWidgetGirl -> {
                style.chronometerTriggerTime = date.time
            }
            is SuperWidgetRabbit -> {
                style.chronometerTriggerTime = date.time
            }
            is SuperWidgetPenguin -> {
                style.chronometerTriggerTime = date.time
            }
            is SuperWidgetUniverse -> {
                style.chronometerTriggerTime = date.time
            }
            else -> {}
        }
        // The label is updated even when no style is set.
        mBinding.titleText.text = CalendarUtils.formatDefault(date)
        scheduleUpdate()
    }

    /**
     * Mirrors updateTitle for the note field, with the same setToEditText rule.
     */
    fun updateNote(noteText: String, setToEditText: Boolean = false) {
        val style = style
        when (style) {
            is SuperWidgetGirl -> {
                style.noteText = noteText
            }
            is SuperWidgetRabbit -> {
                style.noteText = noteText
            }
            is SuperWidgetPenguin -> {
                style.noteText = noteText
            }
            is SuperWidgetUniverse -> {
                style.noteText = noteText
            }
            else -> {}
        }
        // Like the title, calling setText here fires the note watcher once more with the same
        // text.
        if (setToEditText) {
            mBinding.etContent.setText(noteText)
        }
        scheduleUpdate()
    }

    /**
     * Hides the keyboard through the listener, then opens a modal bottom date picker. Both confirm
     * and cancel call onConfirm.
     */
    private fun showTimePicker() {
        closeKeyboardListener?.onClose()
        /**
         * 底部弹出时间选择器
         */
        val builder = TimePickerBuilder(
            context
        ) { date, _ ->
            closeKeyboardListener?.onConfirm()
            // The picked date is cut to the start of its day before it is stored.
            updateTriggerTime(CalendarUtils.getStartOfDay(date))
        }
            .isCyclic(true)//设置时间选择器是否循环
            .setOutSideCancelable(false)
            .setContentTextSize(17)
            .setLineSpacingMultiplier(3f)
            .isDialog(true)
            .setGravity(Gravity.BOTTOM)
            .addOnCancelClickListener {
                // Cancel calls the same onConfirm as a pick, so the listener sees both outcomes
                // the same way.
                closeKeyboardListener?.onConfirm()
            }
        // A new picker is built for each click and shown immediately.
        builder.build().show()
    }

    companion object
}
