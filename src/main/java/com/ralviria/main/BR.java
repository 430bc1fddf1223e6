/*
 * Holds int ids for binding variables. Binding code passes these numbers, for example to
 * setVariable or notifyPropertyChanged, to name the variable meant.
 */
package com.ralviria.main;

/**
 * Variable ids of the data-binding layouts, as the data-binding compiler numbers them
 * (alphabetically, with _all at 0).
 */
public class BR {
  /**
   * With data binding, passing _all to notifyPropertyChanged refreshes every binding at once.
   */
  public static final int _all = 0;

  public static final int album = 1;

  public static final int calendar = 2;

  public static final int chronometer = 3;

  public static final int clickHandler = 4;

  public static final int groupImages = 5;

  public static final int jumpApp0 = 6;

  public static final int jumpApp1 = 7;

  public static final int jumpAppIcons = 8;

  public static final int jumpApps = 9;

  public static final int mainImage = 10;

  public static final int powerImage = 11;

  public static final int powerImages = 12;

  public static final int superWidgetV2 = 13;

  public static final int todoItem = 14;

  public static final int todolist = 15;

  public static final int todolistImage = 16;

  public static final int weekImage = 17;

  public static final int widgetTemplate = 18;

  /**
   * Ids run 0 through 19 without gaps and follow name order, so adding a variable can renumber the
   * ones after it.
   */
  public static final int wordImage = 19;
}
