package com.ralviria.main.appwidget

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.net.Uri
import android.view.KeyEvent
import android.widget.RemoteViews
import androidx.core.content.ContextCompat
import com.ralviria.main.R
import com.ralviria.main.appwidget.AppWidgetUtils.getAppWidgetManager
import com.ralviria.main.model.entity.ext.remoteView
import com.ralviria.main.model.settings.MacOsSettings
import com.ralviria.main.model.typedef.widget.AppWidget
import com.ralviria.main.repo.WidgetRepository
import com.ralviria.main.util.MediaUtils
import com.ralviria.main.util.permission.isNotificationListenerEnabled
import com.ralviria.main.util.recycle as recycleBitmap
import com.ralviria.main.util.showToast
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import layout.Dimens

class AppWidgetEventReceiver : BroadcastReceiver() {

  /**
   * Each of these three helpers sends a key-down and then a key-up event, which together make one
   * full press; with a null manager nothing is sent.
   */
  private fun skipToNext(manager: AudioManager?) {
    // 模拟按下“下一首”键
    val nextDownEvent = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT)
    val nextUpEvent = KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_NEXT)
    manager?.dispatchMediaKeyEvent(nextDownEvent)
    manager?.dispatchMediaKeyEvent(nextUpEvent)
  }

  private fun togglePlayPause(manager: AudioManager?) {
    // 模拟按下“暂停”键
    val playPauseDownEvent = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)
    val playPauseUpEvent = KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)
    manager?.dispatchMediaKeyEvent(playPauseDownEvent)
    manager?.dispatchMediaKeyEvent(playPauseUpEvent)
  }

  private fun skipToPrevious(manager: AudioManager?) {
    // 模拟按下“上一首”键
    val prevDownEvent = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PREVIOUS)
    val prevUpEvent = KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PREVIOUS)
    manager?.dispatchMediaKeyEvent(prevDownEvent)
    manager?.dispatchMediaKeyEvent(prevUpEvent)
  }

  /**
   * Runs on the Default dispatcher and is bound to no lifecycle, so launched jobs keep running
   * after onReceive has returned.
   */
  private val scope = CoroutineScope(Dispatchers.Default)

  /**
   * Returns early for an unknown widget id. For MacOsSettings, the new block is set on the entity
   * before the views are built, so the redraw already shows it; entities with other settings types
   * skip the check and are always redrawn.
   */
  private fun doTabClicked(context: Context, block: Int, widgetId: Int) = scope.launch {
    // query widget entity
    val entity = WidgetRepository.queryAppWidgetEntityById(widgetId.toLong()) ?: return@launch
    (entity.settings as? MacOsSettings)?.also {
      // Example: tapping the weather tab (block 1) when block is already 1 stops here with nothing
      // redrawn or saved; when block is 0, it becomes 1 and the widget is redrawn.
      if (it.block == block) return@launch else it.block = block
    }
    // refresh templates
    val views: RemoteViews = when (entity.type) {
      // Weather draws the bitmap from bindLayout into iv_pet_gif with rounded corners; if
      // bindLayout yields null, the bare layout is pushed as it is.
      AppWidget.Type.Weather -> RemoteViews(context.packageName, R.layout.widget_weather_layout).also { views ->
        val bitmap = runBlocking(Dispatchers.IO) { entity.bindLayout(context, false)?.viewBitmap }
        bitmap?.let {
          views.setImageViewBitmap(
            R.id.iv_pet_gif,
            MediaUtils.roundCorners(it, Dimens.PADDING_LARGE),
          )
          // The source bitmap is recycled only after roundCorners has used it.
          recycleBitmap(it)
        }
      }

      // Clock and MacOs both use the remoteView extension, and the coroutine thread blocks until
      // it returns from the IO dispatcher.
      AppWidget.Type.Clock -> runBlocking(Dispatchers.IO) {
        entity.remoteView(context)
      }

      AppWidget.Type.MacOs -> runBlocking(Dispatchers.IO) {
        entity.remoteView(context)
      }

      else -> TODO("unknown type(${entity.type}) !")
    }
    // update widget & refresh data
    getAppWidgetManager(context)?.updateAppWidget(widgetId, views)
    // The entity is saved even when getAppWidgetManager returns null, so the new block is kept for
    // the next redraw.
    WidgetRepository.update(entity)
  }

  /**
   * The event code is used as the item index. The widget's entity is looked up first, so an
   * unknown id changes nothing; a failed or false toggle result also leaves the widget as it was.
   */
  private fun doTodolistClicked(context: Context, index: Int, widgetId: Int) = scope.launch {
    // query widget entity
    val entity = WidgetRepository.queryAppWidgetEntityById(widgetId.toLong()) ?: return@launch
    // update todoList entities
    if (updateTodoEntities(index).getOrNull() != true) return@launch
    // refresh templates
    val views: RemoteViews = when (entity.type) {
      AppWidget.Type.Weather -> RemoteViews(context.packageName, R.layout.widget_weather_layout).also { views ->
        val bitmap = runBlocking(Dispatchers.IO) { entity.bindLayout(context, false)?.viewBitmap }
        bitmap?.let {
          views.setImageViewBitmap(
            R.id.iv_pet_gif,
            MediaUtils.roundCorners(it, Dimens.PADDING_LARGE),
          )
          recycleBitmap(it)
        }
      }

      AppWidget.Type.Clock -> runBlocking(Dispatchers.IO) {
        entity.remoteView(context)
      }

      AppWidget.Type.MacOs -> runBlocking(Dispatchers.IO) {
        entity.remoteView(context)
      }

      else -> TODO("unknown type(${entity.type}) !")
    }
    // update widget & refresh data
    getAppWidgetManager(context)?.updateAppWidget(widgetId, views)
    // update all todo list widgets
    val idList = mutableListOf<Int>()
    val todoLists = WidgetRepository.queryAllTodoLists()
    idList.also { list ->
      todoLists?.forEach { entity ->
        entity?.appWidgetId?.also { list.add(it.toInt()) }
      }
    }
    if (idList.isNotEmpty()) {
      AppWidgetHelper.modifyWidget2(context, appWidgetIds = idList.toIntArray())
    }
  }

  /**
   * The returns inside runCatching leave this function directly. Null or empty items give
   * success(false), and any exception from the repository becomes a failure, which the caller
   * treats like false. An index out of range toggles nothing but still rewrites all items and
   * returns true. Example: checked 0 becomes 1; 1 or 2 becomes 0.
   */
  private suspend fun updateTodoEntities(index: Int): Result<Boolean> =
    runCatching {
      // fetch data from db
      val items = WidgetRepository.queryAllTodoListItems()
      // update & put data into db
      if (items.isNullOrEmpty()) return Result.success(false)
      items.getOrNull(index)?.also { item ->
        item.checked = if (item.checked == 0) 1 else 0
      }
      // replace all stored items with the updated ones
      WidgetRepository.deleteAllTodoListItems()
      WidgetRepository.insertTodoListItems(*items.toTypedArray())
      return Result.success(true)
    }

  /**
   * Missing extras default to event code 0 and widget id -1.
   */
  override fun onReceive(context: Context?, intent: Intent?) {
    if (null == context) return
    if (null == intent) return
    // handle message event
    val eventCode: Int = intent.getIntExtra(EVENT_CODE, EVENT_CODE_NOT_PRESENT)
    val widgetId: Int = intent.getIntExtra(APP_WIDGET_ID, -1)
    // After this when block, control falls through to the jump handling, so one intent can both
    // act and jump.
    when (intent.action) {
      // block: 0 = controller, 1 = weather, 2 = todo list
      ACTION_CLICK_TAB -> when (eventCode) {
        EVENT_CODE_CONTROLLER -> {
          context.showToast("控制中心")
          doTabClicked(context, block = 0, widgetId)
        }

        EVENT_CODE_WEATHER -> {
          context.showToast("天气信息")
          doTabClicked(context, block = 1, widgetId)
        }

        EVENT_CODE_TODOLIST -> {
          context.showToast("日程代办")
          doTabClicked(context, block = 2, widgetId)
        }
      }

      // With no EVENT_CODE extra, the index is 0, which targets the first item.
      ACTION_TODOLIST_CLICK -> {
        doTodolistClicked(context, eventCode, widgetId)
      }

      ACTION_CONTROL_MUSIC -> {
        // Returning here also skips the jump handling below.
        if (!isNotificationListenerEnabled(context)) return
        // 获取AudioManager实例
        val audioManager = ContextCompat.getSystemService(context, AudioManager::class.java)
        when (eventCode) {
          EVENT_CODE_PLAY_PAUSE -> {
            togglePlayPause(audioManager)
            context.showToast("暂停/播放")
          }

          EVENT_CODE_SKIP_TO_NEXT -> {
            skipToNext(audioManager)
            context.showToast("下一首")
          }

          EVENT_CODE_SKIP_TO_PREVIOUS -> {
            skipToPrevious(audioManager)
            context.showToast("上一首")
          }
        }
      }
    }
    // handle click event
    val jumpTo =
      intent.getStringExtra(JUMP_APP_KEY) ?: return // nothing to do here, except what we handled above
    // With no jump extra, the method returns. For ALIPAY, the KEY_ALIPAY_TARGET string is parsed
    // as a URI and opened with ACTION_VIEW.
    if (jumpTo == JUMP_TARGET_ALIPAY) {
      val target = intent.getStringExtra(KEY_ALIPAY_TARGET) ?: return
      val intent = Intent(Intent.ACTION_VIEW, Uri.parse(target))
        .apply {
          // FLAG_ACTIVITY_NEW_TASK: required when starting an activity from a non-activity context
          flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
      context.startActivity(intent)
    } else if (jumpTo == JUMP_TARGET_WECHAT) {
      // jump target: WeChat
      val userName = intent.getStringExtra(KEY_WECHAT_USER_NAME) ?: return
      // Both the user name and the path are required. The path is read from the same
      // KEY_ALIPAY_TARGET extra that the ALIPAY branch uses.
      val targetPath = intent.getStringExtra(KEY_ALIPAY_TARGET) ?: return
      // 通过WXAPIFactory工厂，获取IWXAPI的实例
      val wxApi = WXAPIFactory.createWXAPI(context, WECHAT_APP_ID, true)
      // 1.初始化
      val req = WXLaunchMiniProgram.Req()
      // 2.设置请求原始ID和目标页面路径
      req.userName = userName
      req.path = targetPath
      // Asks for the release build of the mini program.
      req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
      // 3.请求跳转
      wxApi.sendReq(req)
    } else {
      // jump target: 自定义
      val targetIntent: Intent? = intent.getParcelableExtra(KEY_TARGET_INTENT)
      // Any other jump value starts the parcelled intent. runCatching discards any exception
      // thrown by startActivity, so a failed launch does nothing.
      runCatching { context.startActivity(targetIntent) }
    }
  }

  /**
   * These action strings and extra keys form the contract that a sending intent must follow to
   * reach the branches of onReceive.
   */
  companion object {
    const val ACTION_CLICK_TAB = "com.ralviria.main.appwidget.action_click_tab"
    const val ACTION_TODOLIST_CLICK = "com.ralviria.main.appwidget.ACTION_TODOLIST_CLICK"
    const val ACTION_CONTROL_MUSIC = "com.ralviria.main.appwidget.action_control_music"

    const val EVENT_CODE = "event_code"
    const val APP_WIDGET_ID = "app_widget_id"
    const val EVENT_CODE_NOT_PRESENT = 0

    const val EVENT_CODE_CONTROLLER = 100
    const val EVENT_CODE_WEATHER = 101
    const val EVENT_CODE_TODOLIST = 102
    const val EVENT_CODE_SKIP_TO_PREVIOUS = 103
    const val EVENT_CODE_SKIP_TO_NEXT = 104
    const val EVENT_CODE_PLAY_PAUSE = 105

    /**
     * The value under JUMP_APP_KEY chooses the jump branch; any value other than these two targets
     * falls to KEY_TARGET_INTENT.
     */
    const val JUMP_APP_KEY = "jump_app_key"
    const val JUMP_TARGET_ALIPAY = "ALIPAY"
    const val JUMP_TARGET_WECHAT = "WECHAT"
    const val KEY_ALIPAY_TARGET = "key_alipay_target"
    const val KEY_WECHAT_USER_NAME = "key_wechat_user_name"
    const val KEY_TARGET_INTENT = "key_target_intent"

    const val WECHAT_APP_ID = "YOUR_WECHAT_APP_ID"
  }

}
