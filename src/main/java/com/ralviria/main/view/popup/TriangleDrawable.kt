/*
 * Holds only a nested, source-retained marker annotation.
 */
package com.ralviria.main.view.popup

class TriangleDrawable {
    @Retention(AnnotationRetention.SOURCE)
    annotation class ARROWDIRECTION

}
