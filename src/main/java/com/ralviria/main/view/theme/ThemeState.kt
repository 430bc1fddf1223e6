/*
 * Closed set of UI states for theme screens. States that carry no data are singleton objects,
 * while the others are classes holding a loading flag, a loaded Resource list or a chosen Uri.
 * Because the class is sealed, a when over ThemeState can cover every case without an else.
 */
package com.ralviria.main.view.theme

import android.net.Uri
import com.ralviria.main.model.entity.Resource

sealed class ThemeState {
    /**
     * 正在加载状态
     */
    class LoadingState(val loading: Boolean) : ThemeState()

    /**
     * 正常原始状态
     */
    object IdleState : ThemeState()

    /**
     * 空状态
     */
    object EmptyState : ThemeState()

    /**
     * 错误状态
     */
    object ErrorState : ThemeState()

    /**
     * 成功状态
     */
    object SuccessState : ThemeState()

    /**
     * 资源列表加载成功状态
     */
    class ResourcesLoaded constructor(val resources: List<Resource>) : ThemeState()

    /**
     * Uri选定状态
     */
    class UriSelected(val uri: Uri) : ThemeState()
}
