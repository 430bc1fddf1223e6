package com.ralviria.main.data

import android.database.sqlite.SQLiteDatabase
import androidx.test.core.app.ApplicationProvider
import com.ralviria.main.base.BaseApplication
import com.ralviria.main.repo.WidgetRepository
import com.ralviria.main.testing.idleUntil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A version-1 database left by an old install is opened by the app: Room runs every migration up
 * to the current version, checks the result against the entities, and the old widget is still there.
 * Its own sandbox (the extra instrumented package only sets it apart), so the app's database is
 * opened here for the first time.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ralviria.main.persistent.migration"])
class DatabaseUpgradeTest {

    @Test
    fun upgradeFromVersion1() {
        val app: BaseApplication = ApplicationProvider.getApplicationContext()
        val file = app.getDatabasePath("ralviria.db").apply { parentFile?.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            db.execSQL("CREATE TABLE `tab_app_widget_in_use` (`id` INTEGER NOT NULL, `style` INTEGER NOT NULL, `size` INTEGER NOT NULL, `create_time` INTEGER NOT NULL, PRIMARY KEY(`id`))")
            db.execSQL("CREATE TABLE `tab_note_app_widget` (`id` TEXT NOT NULL, `note` TEXT, `background_img_path` TEXT, `font_name` TEXT, `text_color` INTEGER, `background_color` INTEGER, `style_id` INTEGER, `style_name` TEXT, `style_desc` TEXT, `create_time` INTEGER, `size` INTEGER, `app_widget_id` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`app_widget_id`) REFERENCES `tab_app_widget_in_use`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
            db.execSQL("INSERT INTO tab_app_widget_in_use VALUES (7, 0, 2, 1600000000000)")
            db.execSQL("INSERT INTO tab_note_app_widget (id, note, text_color, style_id, size, app_widget_id) VALUES ('n1', '旧便签', -16777216, 12, 2, 7)")
            db.version = 1
        }

        val (note, inUse) = onWorker {
            WidgetRepository.queryNote("n1") to WidgetRepository.queryNoteInUse(7)
        }
        assertEquals("旧便签", note?.note)
        assertEquals(-16777216, note?.textColor)
        assertEquals(12, note?.styleId)
        assertNull(note?.vip)
        assertEquals("n1", inUse?.noteAppWidget?.id)
        // the tables added on the way are there and empty
        assertNull(onWorker { WidgetRepository.queryAll() })
    }

    private fun <T> onWorker(block: suspend CoroutineScope.() -> T): T {
        val job = CoroutineScope(Dispatchers.IO).async(block = block)
        check(idleUntil(30_000) { job.isCompleted }) { "timed out" }
        return runBlocking { job.await() }
    }
}
