/*
 * Adds nothing to SuperWidgetStyleModel; gives summer_penguin its own type.
 */
package com.ralviria.main.model.net.widget

class SummerPenguin: SuperWidgetStyleModel()
