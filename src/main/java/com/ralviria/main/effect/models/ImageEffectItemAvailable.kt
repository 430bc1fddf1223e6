/*
 * Serializable contract whose implementers return a copy of themselves through deepCopy.
 */
package com.ralviria.main.effect.models

import java.io.Serializable

interface ImageEffectItemAvailable : Serializable {
  fun deepCopy(): ImageEffectItemAvailable
}
