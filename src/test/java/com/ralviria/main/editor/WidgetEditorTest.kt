/*
 * Drives the widget editor screens under Robolectric: it starts them through the app's routes and
 * edit intents and taps their views. It waits for saves to finish, then reads the widget database,
 * the job scheduler or the my-widgets lists for the outcome. Each test points the app at the test
 * server first and signs out afterwards, and tests that save call signIn first. Most tests go
 * through three helpers: route follows a path from a bare host activity, openEditor builds the
 * editor and lets its loading run, and dialog waits for a dialog fragment's view. A saved row is
 * found by collecting ids before the save and taking the single new id after it.
 */
package com.ralviria.main.editor

import android.app.Activity
import android.Manifest
import android.app.Application
import android.net.Uri
import com.ralviria.main.model.entity.AppWidgetAlbum
import com.ralviria.main.model.entity.AppWidgetCalendar
import com.ralviria.main.model.entity.SuperWidgetStyleV2
import com.google.gson.JsonParser
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.app.job.JobScheduler
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import androidx.test.core.app.ApplicationProvider
import androidx.constraintlayout.widget.ConstraintLayout
import com.ralviria.main.databinding.ViewWidgetEditorHeaderBinding
import com.ralviria.main.R
import com.ralviria.main.appwidget.AppWidgetUtils
import com.ralviria.main.appwidget.MiddleAppWidgetProvider
import com.ralviria.main.databinding.DialogNormalBinding
import com.ralviria.main.business.widget.category.WidgetCategoryActivity
import com.ralviria.main.business.widget.category.WidgetCategoryFragment
import com.ralviria.main.business.widget.edit.WidgetEditActivity
import com.ralviria.main.business.widget.edit.WidgetPreviewActivity
import com.ralviria.main.model.entity.SuperWidgetUniverse
import com.ralviria.main.model.entity.AppWidgetInUse
import com.ralviria.main.model.entity.AppWidgetNote
import com.ralviria.main.model.entity.AppWidgetTodoList
import com.ralviria.main.model.net.AccountModel
import com.ralviria.main.model.net.widget.TemplateWidgetStyleModel
import com.ralviria.main.model.typedef.widget.AppWidget
import com.ralviria.main.viewmodel.widget.WidgetEditFullSizeViewModel
import com.ralviria.main.viewmodel.widget.WidgetEditViewModelFactory
import com.ralviria.main.repo.EffectWidgetRepo
import com.ralviria.main.repo.UserRepository
import com.ralviria.main.repo.WidgetRepository
import com.ralviria.main.testing.TestServer
import com.ralviria.main.testing.find
import com.ralviria.main.testing.galleryPicture
import com.ralviria.main.testing.idleUntil
import com.ralviria.main.testing.signOut
import com.ralviria.main.util.UrlRouter
import com.ralviria.main.view.appwidget.ui.ManageWidgetEntity
import com.ralviria.main.view.appwidget.ui.MyWidgetsActivity
import com.ralviria.main.view.signin.SignInActivity
import com.ralviria.main.view.vip.PurchaseMembershipActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class WidgetEditorTest {

    /**
     * A getter, so each use asks ApplicationProvider again instead of holding one context across
     * tests.
     */
    private val app: Context get() = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        TestServer.pointAppAtServer()
    }

    /**
     * Signing out after every test keeps one test's account and token out of the next.
     */
    @After
    fun tearDown() = signOut()

    private fun signIn() {
        // A token plus an account with user id 7 is what these tests treat as signed in. No VIP
        // value is set on the account.
        UserRepository.authorization = "editor-test-token"
        UserRepository.setAccountModel(AccountModel().apply { userId = 7; nickName = "editor" })
    }

    /** Follows a route of the program from a plain host screen and returns the screen it starts. */
    private fun route(path: String): Intent {
        // A plain Activity as host, so whatever the route starts is recorded on this host's
        // shadow.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        UrlRouter.route(host, path)
        var next: Intent? = null
        // The route may start its screen from posted work, so the host is polled until an intent
        // appears. also keeps that intent, since nextStartedActivity removes it from the queue.
        idleUntil { shadowOf(host).nextStartedActivity?.also { next = it } != null }
        return checkNotNull(next) { "$path started no screen" }
    }

    private fun openEditor(intent: Intent): WidgetEditActivity {
        val editor = Robolectric.buildActivity(WidgetEditActivity::class.java, intent).setup().get()
        // A three-second pause whose condition never holds, letting the editor load its template
        // and layers before a test touches its views.
        idleUntil(3_000) { false }
        return editor
    }

    /**
     * On a missing view the message names the id's resource entry, not its number.
     */
    private fun <T : View> Activity.view(id: Int): T = checkNotNull(findViewById(id)) { "no view ${resources.getResourceEntryName(id)}" }

    private fun RecyclerView.rowView(position: Int): View {
        // When the row has no view holder yet, the list is measured 1080 wide and up to 100,000
        // tall and laid out, so rows far down are bound too. A row still missing afterwards fails
        // with its position.
        if (findViewHolderForAdapterPosition(position) == null) {
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100_000, View.MeasureSpec.AT_MOST))
            layout(0, 0, 1080, measuredHeight)
        }
        return checkNotNull(findViewHolderForAdapterPosition(position)) { "no row $position" }.itemView
    }

    @Suppress("UNCHECKED_CAST")
    private val RecyclerView.rows get() = (adapter as BaseQuickAdapter<ManageWidgetEntity, *>).data

    /** The list of one size in my widgets, once the style [id] is in it: a long list starts collapsed, its "more" row expands it. */
    private fun Activity.myWidgetsListWith(sizeList: Int, id: String): RecyclerView {
        val group = view<ViewGroup>(sizeList)
        val list = group.findViewById<RecyclerView>(R.id.widget_list)
        // The size's list must first show some styles; only then is it searched for the wanted id.
        assertTrue("styles of this size are listed", idleUntil { list.rows.isNotEmpty() })
        // The click happens only when the id is missing, so a list that already shows the style is
        // not collapsed again.
        if (list.rows.none { it.style.id == id }) group.findViewById<View>(R.id.empty_view).performClick()
        assertTrue("the style is listed", idleUntil { list.rows.any { it.style.id == id } })
        return list
    }

    private fun dialog(activity: FragmentActivity, tag: String? = null): DialogFragment {
        var found: DialogFragment? = null
        idleUntil(3_000) {
            // The last matching fragment is taken, so a dialog opened over another one wins. A
            // null tag accepts any dialog.
            found = activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>()
                .lastOrNull { tag == null || it.tag == tag }
            // The wait also covers the fragment's view, since callers go straight to requireView.
            found?.view != null
        }
        return checkNotNull(found) { "no dialog open" }
    }

    @Test
    fun editingPlacedNoteSavesTextAndColourAndRerendersTheWidget() {
        signIn()
        val placedId = 4201
        // size 0 and the placed id 4201 tie this note to the in-use row inserted next.
        val note = AppWidgetNote(note = "old note", textColor = 0xFF333333.toInt()).apply {
            styleId = 3001
            size = 0
            appWidgetId = placedId.toLong()
        }
        // The in-use row goes in first so that the note's appWidgetId refers to an existing placed
        // widget.
        runBlocking {
            WidgetRepository.insertInUses(AppWidgetInUse(placedId.toLong(), 0, System.currentTimeMillis()))
            WidgetRepository.insertNotes(note)
        }

        // My widgets (mine tab) opens a saved style through the app's own edit intent.
        val editor = openEditor(AppWidgetUtils.createEditorIntent(app, note))
        val content = editor.view<EditText>(R.id.et_content)
        assertEquals("old note", content.text.toString())
        content.setText("buy milk")

        editor.view<View>(R.id.layer_font_color).performClick()
        val picker = dialog(editor)
        // Row 2 of the colour list is picked and hex_text is tapped after it. The saved colour is
        // expected below as #F254A8.
        picker.requireView().findViewById<RecyclerView>(R.id.color_list).rowView(2).performClick()
        picker.requireView().findViewById<View>(R.id.hex_text).performClick()

        editor.view<View>(R.id.btn_save).performClick()
        // The editor closes itself after a save, so isFinishing is the sign the save went through.
        assertTrue("saved screen closes", idleUntil { editor.isFinishing })

        val saved = runBlocking { WidgetRepository.queryNote(note.id) }!!
        assertEquals("buy milk", saved.note)
        assertEquals(android.graphics.Color.parseColor("#F254A8"), saved.textColor)
        // Pending jobs are collected from the JobScheduler of both the application and the editor,
        // so the check holds whichever context scheduled the job.
        val jobs = listOf<Context>(app, editor).flatMap { (it.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler).allPendingJobs }
        // A modify job whose appWidgetIds is exactly [4201] shows that the placed widget is
        // redrawn. If none matches, the message lists every job's extras.
        assertTrue("the placed widget is re-rendered: ${jobs.map { it.extras }}", jobs.any {
            it.extras.getString("app_widget_job_key_action") == "app_widget_job_action_modify" &&
                it.extras.getIntArray("appWidgetIds")?.contentEquals(intArrayOf(placedId)) == true
        })
    }

    @Test
    fun newTodoStyleFromTemplateShowsInMyWidgetsAndCanBeDeleted() {
        signIn()
        // The ids before the save make the single new row after it the one this editor wrote.
        val before = runBlocking { WidgetRepository.queryAllTodoLists() }.orEmpty().map { it.id }
        val editor = openEditor(route("/widget_detail/?id=3007"))
        editor.view<View>(R.id.btn_save).performClick()
        assertTrue("saved screen closes", idleUntil { editor.isFinishing })
        // single fails if the save added no to-do list or more than one.
        val todo = runBlocking { WidgetRepository.queryAllTodoLists() }.orEmpty().single { it.id !in before }
        assertEquals(3007, todo.styleId)

        val mine = Robolectric.buildActivity(MyWidgetsActivity::class.java, route("/widget_my/")).setup().get()
        // The new to-do style is looked for in the middle-size list of my widgets.
        val list = mine.myWidgetsListWith(R.id.my_widgets_middle, todo.id)
        val row = list.rows.indexOfFirst { it.style.id == todo.id }
        assertEquals(todo.styleName, list.rowView(row).findViewById<TextView>(R.id.item_style_name).text.toString())

        // Title bar "manage" switches the lists to delete mode; the row's button asks, the sheet confirms.
        mine.view<ViewGroup>(R.id.title_bar).find(TextView::class.java) { it.text.toString() == "管理" }!!.performClick()
        // A one-second pause lets the lists redraw in delete mode before the row is tapped.
        idleUntil(1_000) { false }
        list.rowView(row).findViewById<View>(R.id.item_delete).performClick()
        // The confirm sheet is the dialog tagged LoadingDialog, and its secondText button confirms
        // the delete.
        DialogNormalBinding.bind(dialog(mine, "LoadingDialog").requireView()).secondText.performClick()

        // The delete finishes asynchronously, so both the database and the list are polled until
        // the style is gone.
        assertTrue("deleted from Room", idleUntil { runBlocking { WidgetRepository.queryTodoList(todo.id) } == null })
        assertTrue("gone from the list", idleUntil { list.rows.none { it.style.id == todo.id } })
    }

    /** A size with no saved styles says so under its own name. */
    @Test
    fun emptySizeInMyWidgetsIsNamed() {
        signIn()
        val mine = Robolectric.buildActivity(MyWidgetsActivity::class.java, route("/widget_my/")).setup().get()
        // A one-second pause lets every size's list load before the super-large section is read.
        idleUntil(1_000) { false }
        val superLarge = mine.view<ViewGroup>(R.id.my_widgets_super_large)
        assertEquals("暂无超级组件", superLarge.findViewById<TextView>(R.id.title_text).text.toString())
    }

    @Test
    fun savedPhotoWallStyleShowsInMyWidgets() {
        signIn()
        val before = runBlocking { EffectWidgetRepo.instance.queryAll() }.orEmpty().map { it.id }
        // The photo-wall style list: the served style is of the Middle size, on the second tab.
        val styleList = Robolectric.buildActivity(WidgetCategoryActivity::class.java, route("/widget_stylelist/?id=91&title=照片墙")).setup().get()
        // Three size tabs are expected. setCurrentItem(1, false) moves to the second tab without
        // the smooth-scroll animation.
        assertEquals(3, styleList.view<TabLayout>(R.id.tabLayout_a45).tabCount)
        styleList.view<ViewPager2>(R.id.viewPager_c07).setCurrentItem(1, false)
        var cards: RecyclerView? = null
        assertTrue("the Middle tab lists the photo wall", idleUntil {
            // The fragments of all tabs are searched, and the list taken is the one whose cards
            // include style 3010.
            cards = styleList.supportFragmentManager.fragments.filterIsInstance<WidgetCategoryFragment>()
                .mapNotNull { it.view?.findViewById<RecyclerView>(R.id.recyclerView_972) }
                .firstOrNull { list -> (list.adapter as BaseQuickAdapter<*, *>).data.any { (it as? TemplateWidgetStyleModel)?.id == 3010 } }
            cards != null
        })
        // Tapping the first card makes the style list start the editor, and that intent is read
        // from the style list's shadow.
        cards!!.rowView(0).performClick()
        var edit: Intent? = null
        assertTrue(idleUntil { shadowOf(styleList).nextStartedActivity?.also { edit = it } != null })

        val editor = openEditor(edit!!)
        // The pictures row shows once the template's layers are loaded.
        assertTrue(idleUntil(30_000) { editor.view<View>(R.id.layer_album).isShown })
        editor.view<View>(R.id.btn_save).performClick()
        // The save is given 30 seconds, since this style's template layers load before it can be
        // written.
        assertTrue("saved screen closes", idleUntil(30_000) { editor.isFinishing })
        val wall = runBlocking { EffectWidgetRepo.instance.queryAll() }.orEmpty().single { it.id !in before }
        assertEquals(3010, wall.styleId)

        val mine = Robolectric.buildActivity(MyWidgetsActivity::class.java, route("/widget_my/")).setup().get()
        mine.myWidgetsListWith(R.id.my_widgets_middle, wall.id)
    }

    /** A photo frame saved with the user's own pictures shows them on its card in my widgets. */
    @Test
    fun savedPhotoFrameCardShowsItsPictures() {
        signIn()
        // Read permission is granted up front so the picker does not stop to ask for it.
        shadowOf(app as Application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        // The saved album is later expected to hold a path ending in /81.jpg.
        val picture = galleryPicture(81)
        val before = runBlocking { WidgetRepository.queryAllAlbums() }.map { it.id }

        // The photo frame editor: its pictures row opens the picker, whose "+" opens the gallery.
        val editor = openEditor(route("/widget_detail/?id=3008"))
        editor.view<View>(R.id.layer_album).performClick()
        val picker = dialog(editor)
        picker.requireView().findViewById<View>(R.id.first_frame).performClick()
        assertTrue("the gallery is opened", idleUntil { shadowOf(editor).peekNextStartedActivityForResult() != null })
        // The gallery's reply is faked: the intent it was started with comes back with RESULT_OK
        // and the picture's Uri as data, so the picker gets it as from a real gallery.
        shadowOf(editor).receiveResult(shadowOf(editor).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(picture))
        idleUntil(1_000) { false }
        // text_two confirms the picker's selection, and the pause lets it settle before the save.
        picker.requireView().findViewById<View>(R.id.text_two).performClick()
        idleUntil(1_000) { false }
        editor.view<View>(R.id.btn_save).performClick()
        assertTrue("saved screen closes", idleUntil(20_000) { editor.isFinishing })
        val album = runBlocking { WidgetRepository.queryAllAlbums() }.single { it.id !in before }

        val mine = Robolectric.buildActivity(MyWidgetsActivity::class.java, route("/widget_my/")).setup().get()
        val list = mine.myWidgetsListWith(R.id.my_widgets_small, album.id)
        // The card is drawn from the style the list holds: it carries the picture the editor saved.
        val card = list.rows.single { it.style.id == album.id }.style as AppWidgetAlbum
        // If the check fails, the message lists every image path the card holds.
        assertTrue("the card carries the picked picture: ${card.images?.map { it?.imagePath }}", card.images.orEmpty().any { it?.imagePath?.endsWith("/81.jpg") == true })
    }

    /** The Steam super widget saves the pictures the user picks in its album picker in place of the served ones. */
    @Test
    fun steamEditorSavesThePicturesPickedInItsPicker() {
        signIn()
        shadowOf(app as Application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        // Two content Uris, 91 then 92, in the order the saved album must keep them.
        val picked = listOf(91, 92).map { Uri.parse("content://media/external/images/media/$it") }
        val before = runBlocking { WidgetRepository.queryAllSuperWidgetStyleV2s() }.orEmpty().map { it.id }

        // Its album row opens the picker: the served pictures are removed, "+" opens the gallery, the check confirms.
        val editor = openEditor(route("/widget_detail/?id=3016"))
        editor.view<View>(R.id.btn_album).performClick()
        val picker = dialog(editor).requireView()
        val list = picker.findViewById<RecyclerView>(R.id.image_list)
        // The first row is removed until the list is empty, which clears every served picture.
        // rowView lays the list out again whenever the new first row has no holder.
        while (list.adapter!!.itemCount > 0) list.rowView(0).findViewById<View>(R.id.iv_close).performClick()
        picker.findViewById<View>(R.id.first_frame).performClick()
        assertTrue("the gallery is opened", idleUntil { shadowOf(editor).peekNextStartedActivityForResult() != null })
        // This picker takes its answer as a Uri list extra named list, unlike the photo frame's
        // picker, which reads the intent's data.
        shadowOf(editor).receiveResult(shadowOf(editor).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().putParcelableArrayListExtra("list", ArrayList(picked)))
        idleUntil(1_000) { false }
        picker.findViewById<View>(R.id.text_two).performClick()
        editor.view<View>(R.id.btn_save).performClick()
        assertTrue("saved screen closes", idleUntil(30_000) { editor.isFinishing })

        val saved = runBlocking { WidgetRepository.queryAllSuperWidgetStyleV2s() }.orEmpty().single { it.id !in before }
        val album = saved.subWidgets.values.filterIsInstance<AppWidgetAlbum>().single()
        // The saved paths must equal the picked Uris in order, with no served picture left.
        assertEquals(picked.map { it.toString() }, album.images?.map { it?.imagePath })
    }

    /** A super widget template is read when its album names no pictures and its calendar leaves its colours and picture null. */
    @Test
    fun superWidgetTemplateWithBareSubWidgetsIsRead() {
        // The album object is empty, and the calendar's colour and picture fields are JSON null
        // rather than absent.
        val settings = JsonParser.parseString("""{"layout_type":6,"content_images":{"main_image":"","word_images":[]},
            "sub_widgets":{"album":{},"calendar":{"mark_color":null,"background_image":null,"background_color_hex":null}}}""").asJsonObject
        // deserializeApi suspends, so it runs in runBlocking inside apply on a fresh style.
        val style = SuperWidgetStyleV2().apply { runBlocking { deserializeApi(settings) } }
        assertEquals(null, style.mapSubWidget<AppWidgetAlbum>()?.images)
        assertEquals(null, style.mapSubWidget<AppWidgetCalendar>()?.markColor)
        // Both sub-widget keys must be kept even though their objects are bare.
        assertEquals(setOf("album", "calendar"), style.subWidgets.keys)
    }

    /** The preview of a universe super widget plays the universe's frames (img_yonghu_animator, the array named as its highlighted container). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun universePreviewPlaysItsOwnFrames() {
        // The preview is started directly with a SuperWidgetUniverse as its style extra, without a
        // route or sign-in.
        val intent = Intent(app, WidgetPreviewActivity::class.java).putExtra("widget_style_model", SuperWidgetUniverse())
        val preview = Robolectric.buildActivity(WidgetPreviewActivity::class.java, intent).setup().get()
        val animator = preview.view<ImageView>(R.id.dwarf_iv_animator)
        // The universe frames' first two colours; the rabbit's array (img_xiaoji_animator) has neither.
        val ownColours = setOf(0xff8e24aa.toInt(), 0xff039be5.toInt())
        // NATIVE graphics mode gives real pixels. The animator's bitmap is polled until its centre
        // pixel has one of the two colours, showing that a universe frame is on screen.
        assertTrue("the universe frames play", idleUntil(3_000) {
            (animator.drawable as? BitmapDrawable)?.bitmap?.let { it.getPixel(it.width / 2, it.height / 2) in ownColours } == true
        })
    }

    /** The macOS editor's preview shows the colour picked under 纯色 in place of the default background layer. */
    @Test
    fun macOsEditorPreviewShowsThePickedColour() {
        signIn()
        val editor = openEditor(route("/widget_detail/?id=3020"))
        val defaultLayer = editor.view<View>(R.id.mac_big_H)
        // Checked first, so hiding the layer later is shown to come from the pick.
        assertTrue("the served background shows the default layer", defaultLayer.isVisible)

        // The selector's 纯色 tab, then its third colour swatch.
        editor.view<View>(R.id.btn_color_bg).performClick()
        // Child 2 of the selector is its third swatch.
        editor.view<ViewGroup>(R.id.bg_color_selector).getChildAt(2).performClick()
        idleUntil(1_000) { false }

        // The swatches are the array's (colour, text colour) pairs: the third swatch's colour is item 4.
        val picked = android.graphics.Color.parseColor(app.resources.getStringArray(R.array.widget_background_colors)[4])
        assertFalse("the default layer is hidden", defaultLayer.isVisible)
        // The cast to ColorDrawable fails if mac_big_F shows a picture rather than a plain colour.
        assertEquals(picked, (editor.view<ImageView>(R.id.mac_big_F).drawable as ColorDrawable).color)
    }

    /** A long to-do item typed in the macOS editor is cut, when its field loses focus, to the field's width of maxEms "M"s. */
    @Test
    fun macOsEditorCutsALongToDoItemToItsField() {
        signIn()
        val editor = openEditor(route("/widget_detail/?id=3020"))
        val field = editor.view<RecyclerView>(R.id.todo_list).rowView(0).findViewById<EditText>(R.id.et_title)
        // Focus is taken before the text is set, so the clearFocus below is a real loss of focus,
        // which is what triggers the cut.
        field.requestFocus()
        // The four-character text repeated ten times gives 40 characters, far more than the field
        // holds.
        field.setText("喝水散步".repeat(10))
        field.clearFocus()

        val shown = field.text.toString()
        assertTrue("the item is cut: $shown", shown.endsWith("..."))
        val paint = android.graphics.Paint().apply { textSize = field.textSize }
        // Worked: with maxEms 8, the text without its ... may be no wider at the field's text size
        // than MMMMMMMM.
        assertTrue("the cut text fits: $shown", paint.measureText(shown.removeSuffix("...")) <= paint.measureText("M".repeat(field.maxEms)))
    }

    /** In a group's editor the first card's preview follows the colour picked under 纯色 in the panel below it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun groupCardPreviewShowsThePickedColour() {
        signIn()
        val editor = openEditor(route("/widget_list_detail/?groupId=11"))
        val cards = editor.view<RecyclerView>(R.id.recycler_view)
        fun cardShows(color: Int): Boolean {
            // A card with no bitmap yet counts as not showing the colour, so polling just
            // continues.
            val bitmap = (cards.rowView(0).findViewById<ImageView>(R.id.preview_image).drawable as? BitmapDrawable)?.bitmap ?: return false
            // Every fourth pixel in each direction is checked for an exact match with the picked
            // colour.
            return (0 until bitmap.width step 4).any { x -> (0 until bitmap.height step 4).any { y -> bitmap.getPixel(x, y) == color } }
        }
        // The same swatch arithmetic as the macOS test: swatch index 2 reads array item 4.
        val picked = android.graphics.Color.parseColor(app.resources.getStringArray(R.array.widget_background_colors)[4])
        // Checked before picking, so a template that already uses this colour cannot make the test
        // pass.
        assertFalse("the template's card has another colour", cardShows(picked))

        editor.view<View>(R.id.btn_color_bg).performClick()
        editor.view<ViewGroup>(R.id.bg_color_selector).getChildAt(2).performClick()
        // The card is redrawn after the pick, so the test polls for up to three seconds.
        assertTrue("the first card shows the picked colour", idleUntil(3_000) { cardShows(picked) })
    }

    @Test
    fun styleFromAGroupIsSavedFromTheFirstCard() {
        signIn()
        val before = runBlocking { WidgetRepository.queryAllNotes() }.orEmpty().map { it.id }
        val editor = openEditor(route("/widget_list_detail/?groupId=11"))
        editor.view<View>(R.id.btn_save).performClick()
        assertTrue("saved screen closes", idleUntil { editor.isFinishing })
        // The group's first card is style 3001, and the new note must carry that id.
        val saved = runBlocking { WidgetRepository.queryAllNotes() }.orEmpty().single { it.id !in before }
        assertEquals(3001, saved.styleId)
    }

    @Test
    fun savedStyleIsPutOnAPlacedWidgetFromMyWidgets() {
        signIn()
        // size 1 is the size listed under the middle section below, matching the middle provider
        // the placed widget is bound to.
        val todo = AppWidgetTodoList().apply { styleId = 3007; styleName = "to-do"; size = 1; vip = 0 }
        runBlocking { WidgetRepository.insertTodoLists(todo) }

        // A middle-size widget on the home screen; tapping it opens my widgets with its id.
        val placedId = 4301
        val provider = AppWidgetProviderInfo().apply { provider = ComponentName(app, MiddleAppWidgetProvider::class.java) }
        // Only create() runs here, so the bound widget is registered before start and resume let
        // the screen look it up.
        val screen = Robolectric.buildActivity(MyWidgetsActivity::class.java, MyWidgetsActivity.createIntent(app, placedId)).create()
        // The widget is bound in the AppWidgetManager of both contexts, so the lookup finds it
        // whichever context the screen asks through.
        for (context in listOf(app, screen.get())) shadowOf(AppWidgetManager.getInstance(context)).addBoundWidget(placedId, provider)
        val mine = screen.start().resume().visible().get()
        val list = mine.myWidgetsListWith(R.id.my_widgets_middle, todo.id)
        // With a placed widget id, the row's item_delete button puts the style on that widget
        // instead of deleting it.
        list.rowView(list.rows.indexOfFirst { it.style.id == todo.id }).findViewById<View>(R.id.item_delete).performClick()

        assertTrue("my widgets closes once the style is put on", idleUntil { mine.isFinishing })
        // The placed widget's style is read by its id and must now carry the to-do's styleId 3007.
        assertEquals(todo.styleId, runBlocking { WidgetRepository.querySpecificWidgetStyle(placedId.toLong()) }?.styleId)
    }

    @Test
    fun newWeatherStyleIsSavedAndTheEditorCloses() {
        signIn()
        val editor = openEditor(route("/widget_detail/?id=3018"))
        editor.view<View>(R.id.btn_save).performClick()
        // This save is given 30 seconds before the editor must have closed.
        assertTrue("saved screen closes", idleUntil(30_000) { editor.isFinishing })
    }

    @Test
    fun blankNoteIsRefused() {
        signIn()
        val before = runBlocking { WidgetRepository.queryAllNotes() }.orEmpty().size
        val editor = openEditor(route("/widget_detail/?id=3001"))
        // The text is spaces only, so any check that trims it sees an empty note.
        editor.view<EditText>(R.id.et_content).setText("   ")
        editor.view<View>(R.id.btn_save).performClick()
        idleUntil(1_000) { false }

        // The refusal is a toast: the editor stays open and the number of notes is unchanged.
        assertEquals(app.getString(R.string.pls_input_note), ShadowToast.getTextOfLatestToast())
        assertFalse(editor.isFinishing)
        assertEquals(before, runBlocking { WidgetRepository.queryAllNotes() }.orEmpty().size)
    }

    @Test
    fun savingNeedsSignInAndVipStyleNeedsVip() {
        UserRepository.setAccountModel(null)
        // No account is set at this point, so saving style 3008 must send the user to sign-in.
        val signedOut = openEditor(route("/widget_detail/?id=3008"))
        signedOut.view<View>(R.id.btn_save).performClick()
        assertEquals(SignInActivity::class.java.name, shadowOf(signedOut).nextStartedActivity?.component?.className)

        signIn()
        val before = runBlocking { WidgetRepository.queryAllAlbums() }.orEmpty().size
        // Style 3009 is expected to need VIP. signIn sets no VIP, so saving opens the membership
        // purchase screen and writes nothing.
        val editor = openEditor(route("/widget_detail/?id=3009"))
        editor.view<View>(R.id.btn_save).performClick()
        idleUntil(1_000) { false }

        assertEquals(PurchaseMembershipActivity::class.java.name, shadowOf(editor).nextStartedActivity?.component?.className)
        assertFalse(editor.isFinishing)
        assertEquals(before, runBlocking { WidgetRepository.queryAllAlbums() }.orEmpty().size)
    }

    /** The style list opens a template at a size (Middle, Small for albums); the editor's model keeps it. */
    @Test
    fun templateKeepsTheSizeItIsOpenedAt() {
        val model = WidgetEditViewModelFactory(null, AppWidget.Type.TodoList, AppWidget.Size.Middle, TemplateWidgetStyleModel(), null, app as Application)
            .create(WidgetEditFullSizeViewModel::class.java)
        assertEquals(AppWidget.Size.Middle, model.mode.size)
    }

    @Test
    fun widgetEditorHeaderBindsItsSubtitleAndTitle() {
        // Only the two views the binding looks up are added, with ids text1 and tv_title. bind
        // throws if a required view is missing, so this also checks that nothing else is required.
        val header = ConstraintLayout(app)
        val subtitle = TextView(header.context).apply { id = R.id.text1 }
        header.addView(subtitle)
        header.addView(TextView(header.context).apply { id = R.id.tv_title })
        assertSame(subtitle, ViewWidgetEditorHeaderBinding.bind(header).subtitle)
    }
}
