/*
 * Draws a full-width Compose title bar with a centred single-line title, an optional clickable
 * home icon at the start edge, and a row of clickable menu icons packed against the end edge.
 * CenterTitleBar positions these in a ConstraintLayout. It hands each icon to
 * CenterTitleBarImageSpace and the title to CenterTitleBarTitleSpace. Every icon uses one square
 * size read from a dimension resource, and each menu icon is chained to the previous one.
 */
package com.ralviria.main.ui.views

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.ralviria.main.R
import com.ralviria.main.model.ui.compose.RalviRiaMenuItem

/**
 * 标题栏，支持左侧主页按钮（可选）、居中标题、右侧菜单按钮（可选）。
 *
 * @param title 标题文本
 * @param modifier Modifier
 * @param barHeight 栏高（默认使用资源 dimen/ralviria_main_title_bar）
 * @param backgroundColor 栏背景色（默认使用 surface 色）
 * @param homeSpaceEnabled 是否显示左侧主页按钮
 * @param homeSpaceResource 主页按钮图标
 * @param onHomeSpaceClicked 主页按钮点击回调
 * @param menuItems 右侧菜单项（按列表顺序自右向左排列）
 */
@Composable
fun CenterTitleBar(
    title: String,
    modifier: Modifier = Modifier,
    barHeight: Dp = dimensionResource(id = R.dimen.ralviria_main_title_bar),
    backgroundColor: Color = MaterialTheme.colors.surface,
    homeSpaceEnabled: Boolean = false,
    @DrawableRes homeSpaceResource: Int = R.drawable.daima_home,
    onHomeSpaceClicked: () -> Unit = {},
    menuItems: List<RalviRiaMenuItem> = emptyList(),
) {
    ConstraintLayout(
        modifier = modifier
            .fillMaxWidth()
            .height(barHeight)
            .background(backgroundColor),
    ) {
        // The home and title references are fixed, so they are created together here, while menu
        // references are created per item in the loop because their count follows menuItems.
        val (left, middle) = createRefs()
        // 图标尺寸
        val iconSize = dimensionResource(id = 2131165856)
        // 左：主页按钮（可选）
        if (homeSpaceEnabled) {
            CenterTitleBarImageSpace(
                resId = homeSpaceResource,
                extraDescription = "主按钮",
                onClick = onHomeSpaceClicked,
                modifier = Modifier.constrainAs(left) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    height = Dimension.value(iconSize)
                    width = Dimension.value(iconSize)
                },
            )
        }
        // 居中标题
        CenterTitleBarTitleSpace(
            title = title,
            modifier = Modifier.constrainAs(middle) {
                // Tying both the start and the end to the parent with a wrap-content width centres
                // the title across the full bar width, whether or not any icons are shown.
                start.linkTo(parent.start)
                top.linkTo(parent.top)
                end.linkTo(parent.end)
                bottom.linkTo(parent.bottom)
                width = Dimension.wrapContent
                height = Dimension.wrapContent
            },
        )
        // 右：菜单按钮（自右向左排列）
        var lastMenuRef: ConstrainedLayoutReference? = null
        for (item in menuItems) {
            val ref = createRef()
            // The reference is copied into a val so the constrainAs lambda captures this item's
            // predecessor rather than the var, which is reassigned at the end of each pass.
            val previousRef = lastMenuRef
            CenterTitleBarImageSpace(
                resId = item.drawableResId,
                extraDescription = "菜单按钮" + item.name,
                onClick = item.onClick,
                modifier = Modifier.constrainAs(ref) {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    // For menuItems [A, B, C], A ends at the parent's end, B ends 8dp before A's
                    // start, and C ends 8dp before B's start, so the list reads right to left on
                    // screen.
                    if (previousRef == null) {
                        end.linkTo(parent.end)
                    } else {
                        end.linkTo(previousRef.start, margin = 8.dp)
                    }
                    width = Dimension.value(iconSize)
                    height = Dimension.value(iconSize)
                },
            )
            lastMenuRef = ref
        }
    }
}

@Composable
private fun CenterTitleBarImageSpace(
    @DrawableRes resId: Int,
    extraDescription: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The clickable modifier is appended to the caller's modifier, so the layout constraints stay
    // and the whole icon box is the tap target. The content description is a fixed prefix plus
    // extraDescription.
    Image(
        painter = painterResource(id = resId),
        contentDescription = "奶由壁纸标题栏$extraDescription",
        modifier = modifier.clickable(onClick = onClick),
    )
}

@Composable
private fun CenterTitleBarTitleSpace(
    title: String,
    modifier: Modifier = Modifier,
) {
    // With maxLines = 1 and the default overflow, a title longer than the bar is cut off rather
    // than wrapped onto a second line.
    Text(
        text = title,
        modifier = modifier,
        textAlign = TextAlign.Center,
        maxLines = 1,
        style = MaterialTheme.typography.h4,
    )
}
