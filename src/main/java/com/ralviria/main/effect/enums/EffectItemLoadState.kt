/*
 * Three load states, NotLoaded, Loading and Loaded, with no serialized names.
 */
package com.ralviria.main.effect.enums

enum class EffectItemLoadState {
    NotLoaded,
    Loading,
    Loaded,
}
