/*
 * Maps inflated layout views to their binding classes for the data binding runtime. A layout
 * resource id given to getDataBinder is first translated through INTERNAL_LAYOUT_ID_LOOKUP into a
 * small local id from 1 to 13. That id selects a switch case, which checks the root view's tag
 * string before constructing the matching binding. getLayoutId goes the other way, turning a tag
 * string into a resource id through InnerLayoutIdLookup, and convertBrIdToString turns a variable
 * id into its name through InnerBrLookup. Static initializers fill all three tables once, so each
 * layout must carry the same tag text in InnerLayoutIdLookup and in its switch case.
 */
package com.ralviria.main;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralviria.main.databinding.ListItemBeautifySuperWidgetBindingImpl;
import com.ralviria.main.databinding.ListItemTemplateWidgetSuperLargeBindingImpl;
import com.ralviria.main.databinding.ListItemWidgetGridLargeBindingImpl;
import com.ralviria.main.databinding.ListItemWidgetGridMiddleBindingImpl;
import com.ralviria.main.databinding.ListItemWidgetGridSmallBindingImpl;
import com.ralviria.main.databinding.ListItemWidgetGridSuperLargeBindingImpl;
import com.ralviria.main.databinding.ListItemWidgetMiddleItemBindingImpl;
import com.ralviria.main.databinding.ListItemWidgetSmallItemBindingImpl;
import com.ralviria.main.databinding.ListItemWidgetSuperLargeItemBindingImpl;
import com.ralviria.main.databinding.ViewTodolistItemBindingImpl;
import com.ralviria.main.databinding.WidgetLoliLayoutBindingImpl;
import com.ralviria.main.databinding.WidgetRoseLayoutBindingImpl;
import com.ralviria.main.databinding.WidgetSteamLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Extends DataBinderMapper, and collectDependencies hands the runtime one further mapper to
 * consult alongside this one.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 rather than 0 because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder treats any local id not above 0 as an unknown layout.
   */
  private static final int LAYOUT_LISTITEMBEAUTIFYSUPERWIDGET = 1;

  private static final int LAYOUT_LISTITEMTEMPLATEWIDGETSUPERLARGE = 2;

  private static final int LAYOUT_LISTITEMWIDGETGRIDLARGE = 3;

  private static final int LAYOUT_LISTITEMWIDGETGRIDMIDDLE = 4;

  private static final int LAYOUT_LISTITEMWIDGETGRIDSMALL = 5;

  private static final int LAYOUT_LISTITEMWIDGETGRIDSUPERLARGE = 6;

  private static final int LAYOUT_LISTITEMWIDGETMIDDLEITEM = 7;

  private static final int LAYOUT_LISTITEMWIDGETSMALLITEM = 8;

  private static final int LAYOUT_LISTITEMWIDGETSUPERLARGEITEM = 9;

  private static final int LAYOUT_VIEWTODOLISTITEM = 10;

  private static final int LAYOUT_WIDGETLOLILAYOUT = 11;

  private static final int LAYOUT_WIDGETROSELAYOUT = 12;

  private static final int LAYOUT_WIDGETSTEAMLAYOUT = 13;

  /**
   * Keys are R.layout values and values are the LAYOUT_ constants above. A layout missing here
   * falls through to the null return even if it has a switch case, because its lookup yields 0.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(13);

  static {
    // Each put pairs one layout resource with its local id. Adding a layout needs a line here, a
    // case in getDataBinder, and a tag entry in InnerLayoutIdLookup.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_beautify_super_widget, LAYOUT_LISTITEMBEAUTIFYSUPERWIDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_template_widget_super_large, LAYOUT_LISTITEMTEMPLATEWIDGETSUPERLARGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_widget_grid_large, LAYOUT_LISTITEMWIDGETGRIDLARGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_widget_grid_middle, LAYOUT_LISTITEMWIDGETGRIDMIDDLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_widget_grid_small, LAYOUT_LISTITEMWIDGETGRIDSMALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_widget_grid_super_large, LAYOUT_LISTITEMWIDGETGRIDSUPERLARGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_widget_middle_item, LAYOUT_LISTITEMWIDGETMIDDLEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_widget_small_item, LAYOUT_LISTITEMWIDGETSMALLITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_widget_super_large_item, LAYOUT_LISTITEMWIDGETSUPERLARGEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_todolist_item, LAYOUT_VIEWTODOLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.widget_loli_layout, LAYOUT_WIDGETLOLILAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.widget_rose_layout, LAYOUT_WIDGETROSELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.widget_steam_layout, LAYOUT_WIDGETSTEAMLAYOUT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.view_todolist_item yields 10 and reaches the LAYOUT_VIEWTODOLISTITEM case.
    // Any resource id not in the table yields the default 0 and skips to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root view's tag is what tells one inflated layout from another. A missing tag is a
      // hard error here rather than an unknown layout.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_LISTITEMBEAUTIFYSUPERWIDGET: {
          // equals is called on the literal, so a tag that is not a String simply fails the match.
          // A tag that does not match raises IllegalArgumentException instead of returning null.
          if ("layout/list_item_beautify_super_widget_0".equals(tag)) {
            return new ListItemBeautifySuperWidgetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_beautify_super_widget is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMTEMPLATEWIDGETSUPERLARGE: {
          if ("layout/list_item_template_widget_super_large_0".equals(tag)) {
            return new ListItemTemplateWidgetSuperLargeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_template_widget_super_large is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMWIDGETGRIDLARGE: {
          if ("layout/list_item_widget_grid_large_0".equals(tag)) {
            return new ListItemWidgetGridLargeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_widget_grid_large is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMWIDGETGRIDMIDDLE: {
          if ("layout/list_item_widget_grid_middle_0".equals(tag)) {
            return new ListItemWidgetGridMiddleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_widget_grid_middle is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMWIDGETGRIDSMALL: {
          if ("layout/list_item_widget_grid_small_0".equals(tag)) {
            return new ListItemWidgetGridSmallBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_widget_grid_small is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMWIDGETGRIDSUPERLARGE: {
          if ("layout/list_item_widget_grid_super_large_0".equals(tag)) {
            return new ListItemWidgetGridSuperLargeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_widget_grid_super_large is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMWIDGETMIDDLEITEM: {
          if ("layout/list_item_widget_middle_item_0".equals(tag)) {
            return new ListItemWidgetMiddleItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_widget_middle_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMWIDGETSMALLITEM: {
          if ("layout/list_item_widget_small_item_0".equals(tag)) {
            return new ListItemWidgetSmallItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_widget_small_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMWIDGETSUPERLARGEITEM: {
          if ("layout/list_item_widget_super_large_item_0".equals(tag)) {
            return new ListItemWidgetSuperLargeItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_widget_super_large_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWTODOLISTITEM: {
          if ("layout/view_todolist_item_0".equals(tag)) {
            return new ViewTodolistItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_todolist_item is invalid. Received: " + tag);
        }
        case  LAYOUT_WIDGETLOLILAYOUT: {
          if ("layout/widget_loli_layout_0".equals(tag)) {
            // The three widget_ layouts take a View array in their binding constructor, so the
            // single root is wrapped in a one-element array. The other ten layouts take the View
            // directly.
            return new WidgetLoliLayoutBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for widget_loli_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_WIDGETROSELAYOUT: {
          if ("layout/widget_rose_layout_0".equals(tag)) {
            return new WidgetRoseLayoutBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for widget_rose_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_WIDGETSTEAMLAYOUT: {
          if ("layout/widget_steam_layout_0".equals(tag)) {
            return new WidgetSteamLayoutBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for widget_steam_layout is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in the table. Each of the 13 cases either returns a
    // binding or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, which also keeps views[0] within
    // range.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A known id for one of the ten layouts without a case here matches nothing. It falls through
    // to return null rather than throwing.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_WIDGETLOLILAYOUT: {
          if ("layout/widget_loli_layout_0".equals(tag)) {
            return new WidgetLoliLayoutBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for widget_loli_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_WIDGETROSELAYOUT: {
          if ("layout/widget_rose_layout_0".equals(tag)) {
            return new WidgetRoseLayoutBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for widget_rose_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_WIDGETSTEAMLAYOUT: {
          if ("layout/widget_steam_layout_0".equals(tag)) {
            return new WidgetSteamLayoutBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for widget_steam_layout is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, the same value an unknown tag returns, so callers cannot tell the two
    // apart.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/view_todolist_item_0" returns R.layout.view_todolist_item, while
    // "layout/view_todolist_item_1" is not a key and returns 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // HashMap.get returns null for a missing key. It is turned into 0 here, because unboxing null
    // directly would throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id outside 0 to 19, so an unknown variable id gives a
    // null name.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The list is sized for the single dependency it holds.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Maps each of the 20 variable ids to its name. Index 0 is _all, and ids 1 to 19 follow the
   * alphabetical order of the names, from album to wordImage.
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(20);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "album");
      sKeys.put(2, "calendar");
      sKeys.put(3, "chronometer");
      sKeys.put(4, "clickHandler");
      sKeys.put(5, "groupImages");
      sKeys.put(6, "jumpApp0");
      sKeys.put(7, "jumpApp1");
      sKeys.put(8, "jumpAppIcons");
      sKeys.put(9, "jumpApps");
      sKeys.put(10, "mainImage");
      sKeys.put(11, "powerImage");
      sKeys.put(12, "powerImages");
      sKeys.put(13, "superWidgetV2");
      sKeys.put(14, "todoItem");
      sKeys.put(15, "todolist");
      sKeys.put(16, "todolistImage");
      sKeys.put(17, "weekImage");
      sKeys.put(18, "widgetTemplate");
      sKeys.put(19, "wordImage");
    }
  }

  /**
   * Reverse of the tag checks in getDataBinder. Each key is the exact tag a root view must carry,
   * and each value is a resource id that INTERNAL_LAYOUT_ID_LOOKUP accepts, so a tag resolved here
   * leads back to its own switch case.
   */
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(13);

    static {
      sKeys.put("layout/list_item_beautify_super_widget_0", R.layout.list_item_beautify_super_widget);
      sKeys.put("layout/list_item_template_widget_super_large_0", R.layout.list_item_template_widget_super_large);
      sKeys.put("layout/list_item_widget_grid_large_0", R.layout.list_item_widget_grid_large);
      sKeys.put("layout/list_item_widget_grid_middle_0", R.layout.list_item_widget_grid_middle);
      sKeys.put("layout/list_item_widget_grid_small_0", R.layout.list_item_widget_grid_small);
      sKeys.put("layout/list_item_widget_grid_super_large_0", R.layout.list_item_widget_grid_super_large);
      sKeys.put("layout/list_item_widget_middle_item_0", R.layout.list_item_widget_middle_item);
      sKeys.put("layout/list_item_widget_small_item_0", R.layout.list_item_widget_small_item);
      sKeys.put("layout/list_item_widget_super_large_item_0", R.layout.list_item_widget_super_large_item);
      sKeys.put("layout/view_todolist_item_0", R.layout.view_todolist_item);
      sKeys.put("layout/widget_loli_layout_0", R.layout.widget_loli_layout);
      sKeys.put("layout/widget_rose_layout_0", R.layout.widget_rose_layout);
      sKeys.put("layout/widget_steam_layout_0", R.layout.widget_steam_layout);
    }
  }
}
