/*
 * Sets up the app's Compose theme: a light Material color set built from Palette, typography and
 * shapes from Typography and Shapes, and a BaseTheme wrapper that puts content on a
 * background-colored Surface.
 */
package com.ralviria.main.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable

val LightColors = lightColors(
    primary = Palette.primary(),
    primaryVariant = Palette.primaryVariant(),
    background = Palette.background()
)

@Composable
fun BaseTheme(content: @Composable () -> Unit) {
    // BaseTheme passes false explicitly, and the Surface gives its children the theme's background
    // color.
    RalviRiaTheme(false) {
        Surface(color = MaterialTheme.colors.background, content = content)
    }
}

@Composable
fun RalviRiaTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit,
) {
    // The light palette is applied regardless of darkTheme.
    MaterialTheme(
        colors = LightColors,
        typography = Typography.get(),
        shapes = Shapes.get(),
        content = content
    )
}
