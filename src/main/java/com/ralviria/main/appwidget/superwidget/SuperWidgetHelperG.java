/*
 * Empty final class that declares no fields or methods and holds no state.
 */
package com.ralviria.main.appwidget.superwidget;

public final class SuperWidgetHelperG {
}
