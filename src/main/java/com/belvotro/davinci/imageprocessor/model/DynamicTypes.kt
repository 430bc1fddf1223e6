/*
 * Enumerates five dynamic type constants, which carry no values.
 */
package com.belvotro.davinci.imageprocessor.model

enum class DynamicTypes {
    pngs,
    dot9s,
    alphamp4,
    frame,
    sprite
}
