/*
 * Keeps home-screen UI state. handleEvent maps each event onto a nullable StateFlow of UiState, a
 * StateFlow holding a dialog factory, or a one-shot SharedFlow of actions. The UiState flow starts
 * as null, so observers should read null as no state yet. fetchNewUsersGift returns a cold flow:
 * each collection requests the new-user gift over the network and emits GiftFetchResult values for
 * success, empty or failure. saveGiftPromptState and its two callers write start-up flags to
 * AppConfigRepo.
 */
package com.ralviria.main.viewmodel.home

import android.app.Application
import android.content.Context
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.api.PromotionApi
import com.belvotro.tyrande.DTrace
import com.ralviria.main.R
import com.ralviria.main.business.home.widget.TopSheetWidgetMenuDialog
import com.ralviria.main.model.net.NewUsersGiftModel
import com.ralviria.main.repo.AppConfigRepo
import com.ralviria.main.util.InfoUtils
import com.ralviria.winston.Net
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext

/**
 * 首页 ViewModel：通过事件（UiEvent）触发状态（UiState）的变更，
 * 并负责新用户礼物的获取与启动配置的记录。
 */
class BaseHomeViewModel(application: Application) : AndroidViewModel(application) {
    // UI状态管理
    /** 应用默认主题色，从资源中获取 */
    val defaultColor = ContextCompat.getColor(getApplication(), R.color.app_theme_color)

    /** 内部可变UI状态流，用于发送UI状态更新 */
    private val mutableUiState = MutableStateFlow<UiState?>(null)

    /** 公开的只读UI状态流，供界面观察 */
    val uiState: StateFlow<UiState?> = mutableUiState

    /** 一次性界面动作流（如底栏连点），由对应页面各自处理 */
    private val mutableUiAction = MutableSharedFlow<UiEvent>(extraBufferCapacity = 1)
    /**
     * Replay is zero and the extra buffer holds one item. An action emitted with no collector is
     * therefore lost, and tryEmit drops one that arrives while the buffer is still full.
     */
    val uiAction: SharedFlow<UiEvent> = mutableUiAction

    /** 提示文字可见性的LiveData */
    val tipVisibility = MutableLiveData(true)

    /** 各位置的初始开关状态 */
    val badgeStates = arrayOf(true, false, false, true, false)

    /** 当前显示的首页页面 */
    private var currentPage: Page? = null

    /** 内部可变的菜单弹窗工厂流 */
    private val mutableMenuDialogFactory = MutableStateFlow<(() -> TopSheetWidgetMenuDialog)?>(null)

    /**
     * 菜单弹窗工厂：在当前类创建弹窗实例，界面仅负责按需展示
     */
    val menuDialogFactory: StateFlow<(() -> TopSheetWidgetMenuDialog)?>
        get() = mutableMenuDialogFactory

    /**
     * 更新新用户礼物相关配置
     */
    fun saveGiftPromptState(shouldShow: Boolean) {
        // true stamps the current time as the latest start. false only clears the first-start flag
        // and leaves the stored timestamp untouched.
        if (shouldShow) {
            AppConfigRepo.setLatestStartAppTimeStamp(System.currentTimeMillis())
        } else {
            AppConfigRepo.setFirstTimeStartApp(false)
        }
    }

    /**
     * 获取新用户礼物信息（Flow版本）
     * 结合协程和Flow处理异步数据获取
     */
    fun fetchNewUsersGift() = flow {
        // 在主线程发起，网络请求切到 IO 线程执行，异常被包装为失败结果
        val result: Result<NewUsersGiftModel> = withContext(Dispatchers.Main) {
            // Any Exception from the IO block becomes Result.failure instead of escaping the flow.
            // This includes the IllegalStateException that checkNotNull throws when the response
            // data is null.
            try {
                Result.success(withContext(Dispatchers.IO) {
                    val appCode = InfoUtils.appInfo.appCode
                    val appVersionName = InfoUtils.appInfo.appVersionName.orEmpty()
                    checkNotNull(
                        Net.create(PromotionApi::class.java).fetchNewUsersGift(
                            appCode,
                            appVersionName
                        ).data
                    )
                })
            } catch (e: Exception) {
                Result.failure(e)
            }
        }

        // 成功分支中的异常同样转为失败结果
        val outcome: Result<NewUsersGiftModel> = try {
            // onSuccess returns the same Result, so outcome equals result unless emitting throws.
            // A failed result skips this block and falls through to the error branch below.
            result.onSuccess { gift ->
                if (gift.duration > 0) {
                    emit(GiftFetchResult.SuccessResult(gift))
                } else {
                    // A gift whose duration is 0 or negative reaches here and yields EmptyResult,
                    // not an error. A duration of 30 would instead give SuccessResult.
                    emit(GiftFetchResult.EmptyResult)
                }
            }
        } catch (e: Exception) {
            // An exception thrown while emitting the success item is converted too, so the
            // collector then also receives ErrorResult.
            Result.failure(e)
        }

        // Only failures emit here; a successful outcome adds nothing further.
        outcome.onFailure { error ->
            emit(GiftFetchResult.ErrorResult(error))
        }
    }.flowOn(Dispatchers.Default) // 指定执行调度器

    /**
     * The three outcomes of fetchNewUsersGift: a usable gift, a gift whose duration is not
     * positive, or the exception that stopped the request.
     */
    sealed interface GiftFetchResult {
        class SuccessResult(val model: NewUsersGiftModel) : GiftFetchResult
        object EmptyResult : GiftFetchResult
        class ErrorResult(val t: Throwable) : GiftFetchResult
    }

    /**
     * 标记礼物提示已展示
     */
    fun recordGiftPromptShown() {
        // Stamps the current time through the true branch of saveGiftPromptState.
        saveGiftPromptState(true)
    }

    /**
     * 应用终止时的清理工作
     */
    fun onAppKilled(context: Context) {
        // Clears the first-start flag before handing the context to DTrace.onKillProcess.
        saveGiftPromptState(false)
        DTrace.onKillProcess(context)
    }

    /**
     * 记录当前显示的首页页面
     */
    fun setCurrentPage(page: Page) {
        currentPage = page
    }

    /**
     * 处理UI事件的统一入口
     * 根据事件类型更新相应的UI状态
     * @param event 待处理的UI事件
     */
    fun handleEvent(event: UiEvent) {
        // An event that matches no branch is ignored and leaves every flow unchanged.
        when {
            // Default and explicit colors both go to emitPrimaryColor, which produces
            // ThemeColorState. ColorChangeEvent below produces a different state type,
            // ColorChangeState.
            event is DefaultColorEvent || event is ColorEvent -> {
                emitPrimaryColor(event)
            }

            event is DefaultTextColorEvent || event is TextColorEvent -> {
                emitSecondaryColor(event)
            }

            event is ColorChangeEvent -> {
                emitColorChange(event.color)
            }

            // Loading, hidden and idle states are singleton objects. Setting the same one twice in
            // a row is conflated by StateFlow, so observers are not notified again.
            event is ShowLoadingEvent -> {
                mutableUiState.value = LoadingState
            }

            event is HideLoadingEvent -> {
                mutableUiState.value = HiddenState
            }

            event is ResetEvent -> {
                mutableUiState.value = IdleState
            }

            // The factory stays in the StateFlow, so an observer that subscribes later still
            // receives the last one. The dialog is built only when the UI invokes the factory.
            event is ShowMenuDialogEvent -> {
                mutableMenuDialogFactory.value = event.block
            }

            event is TabDoubleClickEvent -> {
                // The Boolean result of tryEmit is ignored, so a dropped double click goes
                // unreported.
                mutableUiAction.tryEmit(event)
            }
        }
    }

    /**
     * 发送颜色变化状态
     */
    fun emitColorChange(color: Int) {
        // State classes are not data classes, so each call creates a distinct instance. Observers
        // are notified even when the color is unchanged, for example the same color sent twice.
        mutableUiState.value = ColorChangeState(color)
    }

    /**
     * 发送主题色状态
     */
    fun emitPrimaryColor(event: UiEvent) {
        // Any other event returns early and keeps the current state.
        val color = when (event) {
            is DefaultColorEvent -> defaultColor
            is ColorEvent -> event.color
            else -> return
        }
        mutableUiState.value = ThemeColorState(color)
    }

    /**
     * 发送次要文字色状态
     */
    fun emitSecondaryColor(event: UiEvent) {
        // The default text color reuses defaultColor, the theme color resource, not a separate
        // text color.
        val color = when (event) {
            is DefaultTextColorEvent -> defaultColor
            is TextColorEvent -> event.color
            else -> return
        }
        mutableUiState.value = TextColorState(color)
    }

    /** 首页页面 */
    enum class Page { Theme }

    // UI事件定义
    /** UI事件基类，用于统一处理各种UI交互 */
    sealed interface UiEvent

    /** 重置UI状态事件 */
    object ResetEvent : UiEvent

    /** 使用默认颜色事件 */
    object DefaultColorEvent : UiEvent

    /** 使用默认文字颜色事件 */
    object DefaultTextColorEvent : UiEvent

    /** 显示加载状态事件 */
    object ShowLoadingEvent : UiEvent

    /** 隐藏加载状态事件 */
    object HideLoadingEvent : UiEvent

    /** 更改颜色事件 */
    class ColorChangeEvent(val color: Int) : UiEvent

    /** 设置特定颜色事件 */
    class ColorEvent(@ColorInt val color: Int) : UiEvent

    /** 设置特定文字颜色事件 */
    class TextColorEvent(@ColorInt val color: Int) : UiEvent

    /** 底栏连点事件，index 为被连点的页签 */
    class TabDoubleClickEvent(val index: Int) : UiEvent

    /** 显示菜单弹窗事件，使用工厂构造实例 */
    class ShowMenuDialogEvent(val block: () -> TopSheetWidgetMenuDialog) : UiEvent

    // UI状态定义
    /** UI状态基类，表示当前UI的显示状态 */
    sealed interface UiState

    /** 空闲状态 */
    object IdleState : UiState

    /** 加载中状态 */
    object LoadingState : UiState

    /** 隐藏状态 */
    object HiddenState : UiState

    /** 颜色变化状态 */
    class ColorChangeState(val color: Int) : UiState

    /** 主题色状态 */
    class ThemeColorState(@ColorInt val color: Int) : UiState

    /** 次要文字颜色状态 */
    class TextColorState(@ColorInt val color: Int) : UiState
}
