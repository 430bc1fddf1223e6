/*
 * Stores image-effect widget templates: it writes each template's bitmaps and template file under
 * a per-widget folder inside app_widget in the app's files directory, then keeps AppWidgetAlbumV2
 * entities in a database. It also forwards ImageEffectApi calls to the network client.
 * persistentAndSetEntity does the file work and fills the entity's path fields. The insert and
 * update wrappers call it before writing to the database. Deleting a template removes the folder
 * that holds its templatePath.
 */
package com.ralviria.main.repo

import android.content.Context
import android.graphics.Bitmap
import androidx.annotation.WorkerThread
import app.api.ImageEffectApi
import app.widget.dao.TemplateStore
import com.ralviria.main.effect.models.ImageEffectMainPicture
import com.ralviria.main.effect.models.template.SimplifiedImageEffectTemplate
import com.ralviria.main.effect.tools.ImageEffectOutputPainter
import com.ralviria.main.effect.tools.ImageEffectPersistence
import com.ralviria.main.effect.tools.toLayerItemWith
import com.ralviria.main.model.entity.AppWidgetAlbumV2
import com.ralviria.main.model.entity.AppWidgetTemplate
import com.ralviria.main.persistent.NaiyouDB
import com.ralviria.main.util.castOrNull
import com.ralviria.main.util.logDebug
import com.ralviria.winston.Net
import java.io.File
import java.util.UUID

/**
 * Image Effect Widget 仓库
 *
 */
class EffectWidgetRepo private constructor() : ImageEffectApi by Net.create(ImageEffectApi::class.java),
    TemplateStore {

    /**
     * 拉取指定版本的模板
     */
    @WorkerThread
    suspend fun fetchTemplate(version: String) = fetchTemplateById(id = version)

    /**
     * 持久化资源文件。
     */
    suspend fun persistTemplateFile(
        context: Context,
        template: SimplifiedImageEffectTemplate,
        curResDir: File
    ): File {
        // The folder's own name is passed as the template file name, so each per-widget folder
        // holds a template file named after its random UUID folder.
        return ImageEffectPersistence.instance
            .persistentSimplifiedTemplate(
                template,
                curResDir,
                curResDir.name
            )
    }

    /**
     * 将位图持久化到文件。
     * @param bitmap 位图。
     * @param fileDir 该模板的资源文件夹。
     * @param fileName 图片名(不包含后缀)。
     */
    suspend fun persistBitmap(
        context: Context,
        bitmap: Bitmap,
        fileDir: File,
        fileName: String? = null,
    ): File {
        // When no name is given, a random UUID is used, so each call writes a new file and never
        // overwrites an earlier one.
        return ImageEffectPersistence.instance
            .persistentBitmap(
                bitmap,
                fileDir,
                fileName ?: UUID.randomUUID().toString()
            )
    }

    /**
     * 持久化空状态。
     * @param bitmap 空 bitmap
     */
    suspend fun persistentEmptyBmp(
        context: Context,
        bitmap: Bitmap,
        fileName: String = "empty_image.png"
    ): File {
        // All widgets share this app_widget folder, so one empty-state image is reused across
        // widgets.
        val directory = ImageEffectPersistence.instance
            .resolveDirectory(context.filesDir, "app_widget")
        val existedEmptyImgFile = File(directory, "$fileName.png")

        // 存在但是损坏的空状态图
        return if (existedEmptyImgFile.exists() &&
            existedEmptyImgFile.isFile &&
            existedEmptyImgFile.length() > 0L
        ) existedEmptyImgFile else ImageEffectPersistence.instance
            .persistentBitmap(
                bitmap,
                directory,
                fileName
            )
    }

    /**
     * 持久化模板资源并设置到实体上。
     */
    suspend fun persistentAndSetEntity(
        context: Context,
        template: AppWidgetTemplate,
        simplifiedTemplate: SimplifiedImageEffectTemplate,
    ) {
        // A fresh random subfolder is made on every call, so persisting a template again never
        // overwrites earlier files.
        val widgetDir = ImageEffectPersistence.instance
            .resolveDirectory(context.filesDir, "app_widget")
        val widgetFileDir = ImageEffectPersistence.instance
            .resolveDirectory(widgetDir, UUID.randomUUID().toString())
        val finalImagePaths = mutableListOf<String>()

        // Only AppWidgetAlbumV2 gets bitmaps drawn and saved; any other template type just gets an
        // empty finalImagesPaths and its template file.
        if (template is AppWidgetAlbumV2) {// 持久化原图
            val imagesPaths = mutableListOf<String>()
            val painter = ImageEffectOutputPainter.instance

            if (!template.replayable) {
                // A non-replayable template must have its layers set; a null here throws.
                val layers = template.effectItemLayers!!
                val bitmap = painter.drawSuspend(layers, template.ratio, template.canvasWith)

                // Each focus layer's content bitmap is saved. Any picture in that layer is pointed
                // at the saved file, and indexes whose layer is null are skipped.
                for (focusLayerIdx in template.focusLayerIndexes.orEmpty()) {
                    val layerItem = template.effectItemLayers?.get(focusLayerIdx) ?: continue
                    val imagePath =
                        persistBitmap(
                            context,
                            layerItem.content,
                            widgetFileDir,
                        ).absolutePath
                    val serializableItem = layerItem.serializableItem
                    if (serializableItem is ImageEffectMainPicture) {
                        serializableItem
                            .setActualImagePathAndOriginalImagePathWith(imagePath)
                    }
                    imagesPaths.add(imagePath)
                }

                if (bitmap != null) {
                    val finalImageFile =
                        persistBitmap(
                            context,
                            bitmap,
                            widgetFileDir,
                        )
                    finalImagePaths.add(finalImageFile.absolutePath)
                }
            } else {// 可重放
                // This throws if focusLayerIndexes is null or empty, or if its first index has no
                // layer.
                val focusIdx = template.focusLayerIndexes?.first()!!
                var focusItemLayer = template.effectItemLayers?.get(focusIdx)!!

                var lastPicture: ImageEffectMainPicture? = null
                // Each stored image path is one replay: it rebuilds the focus layer with the
                // filter, redraws the whole canvas and saves the result. For example, paths [a, b]
                // give two composites and two saved layer images when both draws succeed.
                val currImg = template.imagesPaths.orEmpty()
                for (s in currImg) {
                    val picture =
                        focusItemLayer.serializableItem.castOrNull<ImageEffectMainPicture>()

                    if (picture != null) {
                        lastPicture = picture
                        picture.setActualImagePathAndOriginalImagePathWith(s)
                        // If the layer can't be rebuilt, this path is skipped, but the picture
                        // still points at the input path s.
                        val layerItem =
                            picture.toLayerItemWith(context, simplifiedTemplate.filter)
                                ?: continue
                        // The rebuilt layer replaces the focus slot, so the next iteration reads
                        // its picture from the updated layer.
                        template.effectItemLayers?.set(focusIdx, layerItem)
                        val layers = template.effectItemLayers ?: continue
                        val bitmap =
                            painter.drawSuspend(
                                layers,
                                template.ratio,
                                template.canvasWith
                            )
                        focusItemLayer = layerItem
                        if (bitmap != null) {
                            val finalImageFile =
                                persistBitmap(
                                    context,
                                    bitmap,
                                    widgetFileDir,
                                )
                            finalImagePaths.add(finalImageFile.absolutePath)
                            persistBitmap(context, focusItemLayer.content, widgetFileDir).also {
                                imagesPaths.add(it.absolutePath)
                                lastPicture.setActualImagePathAndOriginalImagePathWith(
                                    it.absolutePath
                                )
                            }
                        }
                    }
                }

                // The picture ends up pointing at the first persisted layer image. If a picture
                // was found but no bitmap was drawn, it keeps its last assigned path.
                imagesPaths.firstOrNull()?.let { lastPicture?.setActualImagePathAndOriginalImagePathWith(it) }
                // Both path lists are replaced with the newly saved files, dropping the paths the
                // loop read from.
                template.imagesPaths = imagesPaths
                template.finalImagesPaths = finalImagePaths
            }

            template.imagesPaths = imagesPaths
        }

        template.finalImagesPaths = finalImagePaths

        // The template file goes in the same UUID folder as the bitmaps, so the parent of
        // templatePath is the folder that delete and update later remove.
        persistTemplateFile(context, simplifiedTemplate, widgetFileDir)
            .also {
                template.templatePath = it.absolutePath
                template.createTime = System.currentTimeMillis()
            }
    }

    /**
     * 持久化并插入新模板。
     */
    suspend fun persistentAndInsertEntityIntoDb(
        context: Context,
        template: AppWidgetTemplate,
        simplifiedTemplate: SimplifiedImageEffectTemplate,
    ) {
        // Files are written and entity fields set before the insert, so the stored row already
        // points at the new files.
        persistentAndSetEntity(context, template, simplifiedTemplate)
        insert(template)
    }

    /**
     * 用于更新已有模板
     */
    suspend fun persistentAndUpdateExistedEntity(
        context: Context,
        template: AppWidgetTemplate,
        simplifiedTemplate: SimplifiedImageEffectTemplate,
        clearResource: Boolean,
    ) {
        // 是否有可能清理旧文件。
        if (!clearResource) {
            // Without cleanup, no files are written; only the timestamp and the database row
            // change.
            template.createTime = System.currentTimeMillis()
            update(template)
            return
        }

        // 保存当前模板目录，等待清理。
        var prevTemplateTeamPicDir = template.templatePath?.let { File(it) }
            ?.parentFile

        // This order matters. The old folder is taken from templatePath before it is replaced, and
        // it is deleted only after the update succeeds. If persisting or updating throws, the old
        // files stay in place.
        persistentAndSetEntity(context, template, simplifiedTemplate)
        update(template)

        clearResourceDir(prevTemplateTeamPicDir)
    }

    /**
     * Resource folders are removed for every template passed in, but only AppWidgetAlbumV2 rows
     * are deleted from the database.
     */
    override suspend fun delete(vararg templates: AppWidgetTemplate) {
        templates.forEach {
            val dir = it.templatePath?.let { path ->
                File(path).parentFile
            }

            clearResourceDir(dir)
        }

        templates
            .filterIsInstance<AppWidgetAlbumV2>()
            .toTypedArray()
            .let { if (it.isNotEmpty()) dao.delete(*it) }
    }


    /**
     * Null rows are dropped, but the result is null if the dao returns null.
     */
    override suspend fun queryAll() = dao.getAll()?.filterNotNull()

    /**
     * 删除资源文件夹。
     */
    private fun clearResourceDir(resources: File?) {
        logDebug("clearResource... $resources")

        // Null, missing or non-directory values are ignored, so a template without a templatePath
        // deletes nothing.
        if (resources?.exists() == true && resources.isDirectory) {
            resources.deleteRecursively()
        }
    }

    /**
     * Only AppWidgetAlbumV2 is stored, so other types are dropped silently, and the dao is not
     * called when none remain.
     */
    override suspend fun update(vararg templates: AppWidgetTemplate) {
        templates
            .filterIsInstance<AppWidgetAlbumV2>()
            .toTypedArray()
            .let { if (it.isNotEmpty()) dao.update(*it) }
    }

    /**
     * Same filtering as update: only AppWidgetAlbumV2 rows are inserted.
     */
    override suspend fun insert(vararg templates: AppWidgetTemplate) {
        templates
            .filterIsInstance<AppWidgetAlbumV2>()
            .toTypedArray()
            .let { if (it.isNotEmpty()) dao.insert(*it) }
    }

    companion object {
        /**
         * A lazy singleton: the first access from any thread builds the single instance under a
         * lock, and that also opens the database through dao.
         */
        val instance: EffectWidgetRepo by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { EffectWidgetRepo() }

        /**
         * Java already sees the instance property as getInstance(), so this function is exposed to
         * Java as obtainInstance to avoid a clashing JVM signature.
         */
        @JvmName("obtainInstance")
        fun getInstance(): EffectWidgetRepo = instance
    }

    override suspend fun <T : AppWidgetTemplate> querySpecific(id: String, clz: Class<T>): T? {
        // Only the AppWidgetAlbumV2 class is served. Any other class returns null, and the safe
        // cast also yields null if the row has the wrong type.
        return if (clz == AppWidgetAlbumV2::class.java) dao.getById(id) as? T
        else null
    }

    override suspend fun <T : AppWidgetTemplate> querySpecificWithWidgetId(
        widgetId: Long, clz: Class<T>,
    ): T? {
        // Same class check as querySpecific, but the lookup is by widget id.
        return if (clz == AppWidgetAlbumV2::class.java) dao.getByWidgetId(widgetId) as? T
        else null
    }

    /**
     * This is resolved when the singleton is built, and it forces the database instance to
     * initialize at that point.
     */
    private val dao = NaiyouDB.instanceLazy.value.appWidgetAlbumV2Dao()
}
