/*
 * Concrete subtype of the sealed style model that adds no fields or behavior.
 */
package com.ralviria.main.model.net.widget

class SwingGirl : SuperWidgetStyleModel()
