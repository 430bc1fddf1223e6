/*
 * Robolectric tests with native graphics: one test fetches widget template 3010 from the test
 * server, loads its layers through the full-size editor view model, swaps in a generated solid
 * picture, saves, and checks the saved image's size, pixel colours and stored record. Another test
 * checks the same path when template files are missing. The rest check that effect items deep-copy
 * as their own class, that a decoration wrapper keeps its shape when scaled, moved or rotated, and
 * that dynamic frame paths come back in numeric order. Work that suspends runs through onWorker,
 * which waits on idleUntil for the job to finish.
 */
package com.ralviria.main.effect

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.view.MotionEvent
import androidx.test.core.app.ApplicationProvider
import com.belvotro.davinci.imageprocessor.model.DynamicTypes
import com.belvotro.davinci.imageprocessor.ui.edit.legacy.DecorWrapperView
import com.belvotro.davinci.imageprocessor.ui.opengl.DecorFrameInterface
import com.belvotro.davinci.imageprocessor.ui.opengl.util.MiscUtil
import com.belvotro.dwarf.utils.GsonUtil
import com.google.gson.JsonParser
import com.ralviria.main.base.BaseApplication
import com.ralviria.main.effect.models.BaseImageEffectItem
import com.ralviria.main.effect.models.ImageEffectItemBrush
import com.ralviria.main.effect.models.ImageEffectItemBrushPicture
import com.ralviria.main.effect.models.ImageEffectMainPicture
import com.ralviria.main.effect.models.template.ImageEffectColor
import com.ralviria.main.effect.models.text.ImageEffectItemText
import com.ralviria.main.effect.tools.toLayerItemWith
import com.ralviria.main.model.entity.AppWidgetAlbumV2
import com.ralviria.main.model.entity.ext.copyFromModel
import com.ralviria.main.model.net.widget.TemplateWidgetStyleModel
import com.ralviria.main.model.typedef.widget.AppWidget
import com.ralviria.main.repo.EffectWidgetRepo
import com.ralviria.main.repo.WidgetFetcher
import com.ralviria.main.testing.TestServer
import com.ralviria.main.testing.idleUntil
import com.ralviria.main.view.appwidget.editor.WidgetEditorSpec
import com.ralviria.main.viewmodel.widget.WidgetEditFullSizeViewModel
import java.io.File
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The photo-wall widget's image: the editor's view model loads the effect template the style names
 * from the server stand-in (EffectWidgetRepo), the user's picture goes into the template's main
 * picture, and saving draws every layer into the widget's image at the template's ratio.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// A screen of density 3: the template's canvas is in pixels, whatever the screen's density.
@Config(qualifiers = "xxhdpi")
class EffectWidgetImageTest {

    /**
     * Application context, used to build views, the view model and files under filesDir.
     */
    private val app: BaseApplication = ApplicationProvider.getApplicationContext()

    @Before
    fun pointAtServer() {
        // Every test that fetches must reach the test server, so the app is pointed there before
        // each test.
        TestServer.pointAppAtServer()
    }

    @Test
    fun templateFilterAndTextGiveTheWidgetImage() {
        // Made before the worker runs, so the file already exists when the picture layer is
        // rebuilt from it.
        val picture = solidPicture(Color.BLUE)
        val style = onWorker {
            val model = checkNotNull(WidgetFetcher.fetchTemplateWidgetById(3010))
            val style = albumStyle(model)
            val viewModel = editorViewModel(model)
            // toList().single() fails unless the flow emits exactly one layer list; it is made
            // mutable so pickPicture can replace the main picture entry.
            style.effectItemLayers = viewModel.loadWithMode(this, style).toList().single().toMutableList()
            pickPicture(style, picture)
            // The assertions below rely on this save setting finalImgPath and finalImagesPaths on
            // the style.
            viewModel.insertOrUpdateWidgetStyleIntoDb(style)
            style
        }

        val image = checkNotNull(style.finalImgPath).let { path -> File(path).inputStream().use { BitmapFactory.decodeStream(it) } }
        // size 1 is the 21:10 widget, drawn 1080 wide
        assertEquals(1080, image.width)
        // 1080 × 10 / 21 = 514.28, so the 21:10 image is expected to be 514 high.
        assertEquals(514, image.height)
        // the picture (pure blue) seen through the template's warm colour table: 0.25 red, 0.75 blue,
        // over its whole box (0.04 to 0.52 of the width across, 0.04 to 0.436 down)
        assertColor(Color.rgb(64, 0, 191), image.getPixel(302, 257))
        assertColor(Color.rgb(64, 0, 191), image.getPixel(50, 50))
        // the lavender background around it
        assertColor(Color.rgb(243, 229, 245), image.getPixel(20, 500))
        // the text layer, dark purple letters in the right half only
        assertTrue(countNear(image, Color.rgb(74, 20, 140), 560 until 1080) > 300)
        // Zero near matches left of column 560 shows that no text pixel falls in the picture's
        // half.
        assertEquals(0, countNear(image, Color.rgb(74, 20, 140), 0 until 560))
        // saved for the widget to draw later
        val stored = onWorker { EffectWidgetRepo.instance.querySpecific(style.id, AppWidgetAlbumV2::class.java) }
        assertEquals(style.finalImagesPaths, stored?.finalImagesPaths)
    }

    @Test
    fun templateWithMissingFiles() {
        // t1002's background picture and colour table are gone from the server: the background
        // layer is left out and the picture is drawn without the filter
        val style = onWorker {
            val model = checkNotNull(WidgetFetcher.fetchTemplateWidgetById(3010))
            // Same widget, but templateId is switched before layers load, so t1002's files are the
            // ones requested.
            val style = albumStyle(model).apply { templateId = "t1002" }
            val viewModel = editorViewModel(model)
            style.effectItemLayers = viewModel.loadWithMode(this, style).toList().single().toMutableList()
            pickPicture(style, solidPicture(Color.BLUE))
            viewModel.insertOrUpdateWidgetStyleIntoDb(style)
            style
        }
        val image = checkNotNull(style.finalImgPath).let { path -> File(path).inputStream().use { BitmapFactory.decodeStream(it) } }
        // With no colour table, the pure blue picture is expected back unchanged.
        assertColor(Color.BLUE, image.getPixel(302, 257))
        // Alpha 0 here: without the background layer, nothing is drawn in this corner.
        assertEquals(0, Color.alpha(image.getPixel(20, 500)))

        // a template whose main picture is gone: the editor gets no layers and stops loading
        val (layers, loading) = onWorker {
            val model = checkNotNull(WidgetFetcher.fetchTemplateWidgetById(3010))
            val style = albumStyle(model).apply { templateId = "t1001" }
            val viewModel = editorViewModel(model)
            // data!! throws if the fetch gave no template; the default image URL is pointed at a
            // path the server no longer has.
            style.innerTemplate = EffectWidgetRepo.instance.fetchTemplate("t1001").data!!.also {
                it.mainPictures.single().setDefaultImageUrl("${TestServer.server.baseUrl()}/files/removed/photo.png")
            }
            // loadingState is read after toList has collected the whole flow, so it is the state
            // left once loading ends.
            viewModel.loadWithMode(this, style).toList() to viewModel.loadingState.value
        }
        assertTrue(layers.isEmpty())
        assertEquals(false, loading)
    }

    @Test
    fun itemsCopyAsTheirOwnKind() {
        // a brush as the template api sends it stays a brush; a picture brush stays one too
        val brush = checkNotNull(GsonUtil.parseJson("""{"id":"b1","materType":"BRUSH","name":"pen"}""", BaseImageEffectItem::class.java))
        // The item is parsed through the base class, yet its copy is expected to keep the brush
        // class and its id.
        assertEquals(ImageEffectItemBrush::class.java, brush.deepCopy().javaClass)
        assertEquals("b1", brush.deepCopy().id)
        assertEquals(ImageEffectItemBrushPicture::class.java, ImageEffectItemBrushPicture().deepCopy().javaClass)
        // a text item copies with its styles
        val text = ImageEffectItemText.getDefaultItem(ImageEffectColor(r = 74, g = 20, b = 140))
        val copy = text.deepCopy() as ImageEffectItemText
        assertEquals(74, copy.textParameters!!.single().gradientColors!!.single().colorR)
    }

    @Test
    fun scaledDecorationKeepsItsShape() {
        // Measured and laid out at zero size, so the size checked below comes from the loaded
        // decoration.
        val wrapper = DecorWrapperView(app).apply { measure(0, 0); layout(0, 0, 0, 0) }
        wrapper.loadDecoration(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888))
        wrapper.setScale(0.5f)
        assertEquals(100, wrapper.layoutParams.width)
        // A 200 × 100 bitmap at scale 0.5 gives 100 × 50.
        assertEquals(50, wrapper.layoutParams.height)
        // shrunk about its centre
        assertEquals(50, wrapper.left)
        // Centred shrink: (200 − 100) / 2 = 50 left and (100 − 50) / 2 = 25 top.
        assertEquals(25, wrapper.top)
    }

    @Test
    fun movedDecorationKeepsItsSize() {
        val wrapper = DecorWrapperView(app).apply { measure(0, 0); layout(0, 0, 200, 100) }
        wrapper.setTranslate(10, 5)
        // The translation lands on left and top, and the asserted size is still 200 × 100.
        assertEquals(10 to 5, wrapper.left to wrapper.top)
        assertEquals(200 to 100, wrapper.width to wrapper.height)
        wrapper.setTranslate(0, 0, true)
        // With the third argument true and offset (0, 0), the bounds are expected to end at 200,
        // 100 again.
        assertEquals(200 to 100, wrapper.right to wrapper.bottom)
    }

    @Test
    fun dynamicFramesComeInNumberOrder() {
        val dir = File(app.filesDir, "dynamic/frame/pack-1/frames").apply { mkdirs() }
        // Numeric order is 1..40 then cover.png; a plain text sort would put 10.png before 2.png,
        // so the expected list tells the two apart.
        val names = (1..40).map { "$it.png" } + "cover.png"
        names.forEach { File(dir, it).writeText("") }
        // The callback may run on another thread; poll waits up to 10 seconds and returns null on
        // timeout, which fails the equality check.
        val extracted = LinkedBlockingQueue<List<String>>()
        MiscUtil.extractDynamicImages(app, DynamicTypes.frame, "pack-1", "frames", object : DecorFrameInterface {
            // Only the PNG callback matters here, so the GIF callback is left empty.
            override fun onGifFramesExtracted(type: DynamicTypes, pack: String, frames: List<Bitmap>, drawTimes: List<Int>) {}
            override fun onPngFramesExtracted(type: DynamicTypes, pack: String, framePaths: List<String>) {
                extracted.put(framePaths)
            }
        })
        assertEquals(names.map { "frames/$it" }, extracted.poll(10, TimeUnit.SECONDS))
    }

    private suspend fun albumStyle(model: TemplateWidgetStyleModel) = AppWidgetAlbumV2().apply {
        // A null settings string becomes an empty JSON object; copyFromModel runs after
        // deserializeApi.
        deserializeApi(JsonParser.parseString(model.settingsJsonStr ?: "{}").asJsonObject)
        copyFromModel(model)
    }

    /**
     * Editor for an AlbumV2 widget of Middle size, built from the fetched template model.
     */
    private fun editorViewModel(model: TemplateWidgetStyleModel) = WidgetEditFullSizeViewModel(
        WidgetEditorSpec.TemplateEditorSpec(AppWidget.Type.AlbumV2, AppWidget.Size.Middle, model), app
    )

    /** As the photo-wall editor does when the user picks a picture: the main picture layer is rebuilt from it. */
    private suspend fun pickPicture(style: AppWidgetAlbumV2, file: File) {
        // The first focus index is taken to be the main picture; !! throws if there are no focus
        // indexes, and the cast fails if that layer is not a main picture.
        val index = style.focusLayerIndexes!!.first()
        val picture = style.effectItemLayers!![index].serializableItem as ImageEffectMainPicture
        picture.setActualImagePathAndOriginalImagePathWith(file.absolutePath)
        // Rebuilt with the simplified template's filter, which is null when no simplified template
        // is set.
        style.effectItemLayers!![index] = checkNotNull(picture.toLayerItemWith(app, style.innerSimplifiedTemplate?.filter))
    }

    private fun solidPicture(color: Int): File {
        // nanoTime keeps the file names of repeated calls apart.
        val file = File(app.filesDir, "picked-${System.nanoTime()}.png")
        val bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    private fun <T> onWorker(block: suspend CoroutineScope.() -> T): T {
        // The block runs on the IO dispatcher, so this thread stays free for idleUntil.
        val job = CoroutineScope(Dispatchers.IO).async(block = block)
        // check throws IllegalStateException("timed out") if the job is not done within 60
        // seconds.
        check(idleUntil(60_000) { job.isCompleted }) { "timed out" }
        // The job has already completed, so await returns at once with its result or rethrows the
        // block's exception.
        return runBlocking { job.await() }
    }

    private fun assertColor(expected: Int, actual: Int) {
        // Each colour channel must be within 3 of the expected value; alpha is ignored.
        val near = abs(Color.red(expected) - Color.red(actual)) <= 3 &&
            abs(Color.green(expected) - Color.green(actual)) <= 3 &&
            abs(Color.blue(expected) - Color.blue(actual)) <= 3
        assertTrue("expected #%06x, was #%08x".format(expected and 0xffffff, actual), near)
    }

    /**
     * Counts pixels in the given columns, across all rows, that lie within 23 of the colour on
     * every channel and have alpha above 200; faint anti-aliased edge pixels are left out.
     */
    private fun countNear(image: Bitmap, color: Int, columns: IntRange): Int {
        var count = 0
        for (x in columns) for (y in 0 until image.height) {
            val p = image.getPixel(x, y)
            if (abs(Color.red(p) - Color.red(color)) < 24 && abs(Color.green(p) - Color.green(color)) < 24 &&
                abs(Color.blue(p) - Color.blue(color)) < 24 && Color.alpha(p) > 200
            ) count++
        }
        return count
    }

    @Test
    fun touchOnARotatedDecorationReachesThePointDrawnThere() {
        val wrapper = DecorWrapperView(app)
        // The child is 200 × 100 and the wrapper is laid out 100 × 200, the size of the child
        // turned a quarter.
        wrapper.childView.setSize(200, 100)
        wrapper.setRotate(90f)
        wrapper.measure(0, 0)
        wrapper.layout(0, 0, 100, 200)
        var touched: Pair<Float, Float>? = null
        // The listener records the event coordinates as the child's content view sees them.
        wrapper.childView.contentView.setOnTouchListener { _, e -> touched = e.x to e.y; true }
        // drawn turned a quarter clockwise about (50, 100): the child's point (10, 50) shows at (50, 10)
        wrapper.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50f, 10f, 0))
        // A tolerance of 0.5 allows for float rounding in the inverse rotation.
        assertEquals(10f, touched!!.first, 0.5f)
        assertEquals(50f, touched!!.second, 0.5f)
    }
}
