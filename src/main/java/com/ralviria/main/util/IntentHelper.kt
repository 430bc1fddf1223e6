/*
 * Groups Intent builders and launch helpers under one sealed type. With LaunchGallery, a caller
 * sets counts and callbacks on GalleryBuilder, and build() returns a Dialog fragment. That
 * fragment registers GetGalleryMedia in onCreate and asks for storage read permission once its
 * view exists. It then launches the gallery for images and passes the parsed Uri list to the
 * success or error callback before dismissing itself. ForWidget builds an Intent for the widget
 * category screen, while WallpaperIntents and ApkInstallIntents turn files into Uris and wrap them
 * in set-wallpaper or package-install Intents.
 */
package com.ralviria.main.util

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import com.ralviria.main.R
import com.ralviria.main.base.BaseApplication
import com.ralviria.main.base.BaseDialogFragment
import com.ralviria.main.databinding.ViewLoadingBinding
import com.ralviria.main.business.widget.category.WidgetCategoryActivity
import com.ralviria.main.model.typedef.widget.AppWidget
import com.ralviria.main.view.gallery.GalleryActivity
import java.io.File
import com.permissionx.guolindev.PermissionX

sealed class IntentHelper {

    /**
     * 包含启动图库有关 API
     */
    object LaunchGallery : IntentHelper() {

        private val activityClass: Class<GalleryActivity> = GalleryActivity::class.java

        /**
         * 构建 [Intent]，用于启动 [activityClass] 指定的图库
         */
        private fun Context.buildIntent(type: String, min: Int, max: Int): Intent {
            // The bounds travel to GalleryActivity as the min_count and max_count extras, and the
            // mime type travels as the Intent type.
            return Intent(this, activityClass)
                .setType(type)
                .putExtra("min_count", min)
                .putExtra("max_count", max)
        }

        /**
         * 获取来自图库的 [Uri] 列表
         */
        class GetGalleryMedia(
            private val minCount: Int,
            private val maxCount: Int,
        ) : ActivityResultContract<String, List<Uri>>() {

            override fun createIntent(context: Context, type: String): Intent {
                return context.buildIntent(type, minCount, maxCount)
            }

            /**
             * 解析从图库回传的 Uri 数据
             */
            override fun parseResult(resultCode: Int, intent: Intent?): List<Uri> {
                // A missing Intent or a result code other than RESULT_OK yields an empty list
                // rather than null.
                return if (intent != null && resultCode == Activity.RESULT_OK) parseResultUris(intent)
                else emptyList()
            }

            fun parseResultUris(intent: Intent): List<Uri> {
                // A linked set keeps insertion order and drops a Uri found both as the data Uri
                // and in the list extra, so the data Uri, if any, comes first.
                val results = linkedSetOf<Uri>()
                intent.data?.also(results::add)

                val list = intent.getParcelableArrayListExtra<Uri>("list")
                // With no list extra but a data Uri, that single Uri is returned; only when both
                // are absent does the method return an empty list early.
                if (list != null || results.isNotEmpty()) list?.forEach { uri ->
                    uri?.also(results::add)
                } else return emptyList()

                return ArrayList(results)
            }
        }

        /**
         * 构建者模式，用于提供图库启动选项
         */
        class GalleryBuilder {

            /**
             * 要求的最少数量
             */
            var minCount = 1
                private set

            /**
             * 要求的最多数量
             */
            var maxCount = 9
                private set

            fun setMinCount(minCount: Int): GalleryBuilder {
                this.minCount = minCount
                return this
            }

            fun setMaxCount(maxCount: Int): GalleryBuilder {
                this.maxCount = maxCount
                return this
            }

            /**
             * 接收 [Uri] 列表的回调
             */
            var successCallback: ((List<Uri>) -> Unit)? = null
                private set

            fun setSuccessCallback(
                callback: (List<Uri>) -> Unit
            ): GalleryBuilder {
                this.successCallback = callback
                return this
            }

            /**
             * 错误时回调
             */
            var errorCallback: ((Throwable) -> Unit)? = null
                private set

            fun setErrorCallback(callback: (Throwable) -> Unit): GalleryBuilder {
                this.errorCallback = callback
                return this
            }

            fun build(): Dialog {
                // Swap the bounds with xor when they are given the wrong way round.
                if (minCount > maxCount) {
                    // Example: min 5 and max 2 give mixed 7, then max becomes 2 xor 7 = 5 and min
                    // becomes 7 xor 5 = 2.
                    val mixed = minCount xor maxCount
                    minCount = mixed
                    maxCount = maxCount xor mixed
                    minCount = mixed xor maxCount
                }
                // The builder itself is handed to the fragment, so the counts are read in
                // onCreate, and the callbacks are read only when a result or an error is
                // delivered.
                return Dialog().also { it.options = this }
            }
        }

        class Dialog : BaseDialogFragment() {

            private var galleryLauncher: ActivityResultLauncher<String>? = null

            /**
             * Held only in memory, not in arguments or saved state; if it is null when onCreate
             * runs, no launcher is registered.
             */
            var options: GalleryBuilder? = null

            override fun onCreate(savedInstanceState: Bundle?) {
                super.onCreate(savedInstanceState)
                // The frameless transparent style and isCancelable false keep the loading view up
                // and block dismissal by back or outside touch until the flow ends.
                setStyle(STYLE_NO_FRAME, R.style.Dialog_Transparent)
                isCancelable = false

                val options = this.options ?: return
                val minCount = options.minCount
                val maxCount = options.maxCount
                // Registration sits in onCreate because the Activity Result API requires
                // registering before the fragment is started; the counts are fixed into the
                // contract here.
                galleryLauncher = registerForActivityResult(
                    GetGalleryMedia(minCount, maxCount),
                    this::deliverResult
                )
            }

            override fun onCreateView(
                inflater: LayoutInflater,
                container: ViewGroup?,
                savedInstanceState: Bundle?
            ): ConstraintLayout {
                // The fragment only shows a loading layout while the permission request and
                // gallery are in progress.
                return ViewLoadingBinding.inflate(inflater, container, false).root
            }

            override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
                super.onViewCreated(view, savedInstanceState)
                PermissionX.init(this)
                    .permissions("android.permission.READ_EXTERNAL_STORAGE")
                    .request callback@{ isGranted, grantedPermissions, deniedPermissions ->
                        if (isGranted) {
                            // The early return skips the dismissal below, so the dialog stays open
                            // until deliverResult closes it.
                            galleryLauncher?.apply {
                                launch(MediaUtils.MimeType.IMAGE.type)
                                return@callback // Return after launch succeeded.
                            }
                            // Reached when no launcher was registered in onCreate.
                            options?.errorCallback?.invoke(NullPointerException("Launcher is null."))
                        } else {
                            options?.errorCallback?.invoke(RuntimeException("No permissions."))
                        }

                        // Both failure branches fall through to here, so the fragment closes
                        // without the gallery ever being launched.
                        dismissAllowingStateLoss()
                    }
            }

            private fun deliverResult(result: List<Uri>?) {
                // parseResult returns an empty list when the gallery is cancelled, so a
                // cancellation is reported through the error callback rather than as an empty
                // success.
                if (result.isNullOrEmpty()) {
                    options?.errorCallback?.invoke(NullPointerException("数据为空"))
                } else {
                    options?.successCallback?.invoke(result)
                }

                // Dismissal allows state loss because the result can arrive while the host is
                // saving its state.
                dismissAllowingStateLoss()
            }
        }
    }

    /**
     * 设置壁纸相关操作
     */
    /**
     * 按小组件类型打开其样式列表
     */
    object ForWidget : IntentHelper() {
        class Request {
            class Builder {
                private var context: Context? = null
                private var type = AppWidget.Type.Album
                private var info: String? = null

                fun activityContext(context: Context) = apply { this.context = context }

                fun widgetType(type: AppWidget.Type) = apply { this.type = type }

                fun additionalInfo(info: String) = apply { this.info = info }

                /**
                 * Without widgetType the Album type is used; the type's id and typeName become the
                 * id and title extras, and additional_info stays null unless it is set.
                 */
                fun build(): Intent = Intent(context, WidgetCategoryActivity::class.java)
                    .putExtra("id", type.id)
                    .putExtra("title", type.typeName)
                    .putExtra("additional_info", info)
            }
        }
    }

    object WallpaperIntents : IntentHelper() {

        /**
         * An explicit component sends the intent only to this one external activity rather than to
         * any ACTION_SET_WALLPAPER handler.
         */
        private val wallpaperComponent =
            ComponentName("com.belvotro.wallpaperplugin", "com.belvotro.wallpaperplugin.MainActivity")

        /**
         * 文件转为 Uri，设置壁纸需要
         */
        fun File.toFileUri(): Uri {
            val context = BaseApplication.context
            // The authority is the package name plus .provider, which has to match a FileProvider
            // declared for the app.
            return FileProvider.getUriForFile(context, context.packageName + ".provider", this)
        }

        /**
         * 创建设置壁纸 [Intent]
         */
        fun createSetWallpaperIntent(imageUri: Uri): Intent {
            // The read and persistable grant flags let the receiving app open the content Uri
            // produced by toFileUri.
            return Intent()
                .setAction(Intent.ACTION_SET_WALLPAPER)
                .setFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
                .setComponent(wallpaperComponent)
                .addCategory(Intent.CATEGORY_DEFAULT)
                .setData(imageUri)
        }

    }

    object ApkInstallIntents : IntentHelper() {

        /**
         * 文件转为 Uri，安装 APK 需要
         */
        fun File.toInstallUri(): Uri {
            // From N onward (above M) a FileProvider content Uri is used; M and below get a plain
            // file Uri.
            return if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                val context = BaseApplication.context
                FileProvider.getUriForFile(context, context.packageName + ".provider", this)
            } else {
                Uri.fromFile(this)
            }
        }

        fun createInstallIntent(uri: Uri): Intent {
            // FLAG_ACTIVITY_NEW_TASK lets the intent be started from a non-Activity context.
            val intent = Intent(Intent.ACTION_VIEW)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)

            // Read permission is granted from M upward, which covers the content Uris that
            // toInstallUri returns above M.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }

            intent.setDataAndType(uri, "application/vnd.android.package-archive")
            return intent
        }
    }
}
