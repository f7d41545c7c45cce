/*
 * Maps Android layout resource ids to data-binding classes for this app's twenty layouts.
 * getDataBinder turns a layout id into a small local number through INTERNAL_LAYOUT_ID_LOOKUP,
 * checks the root view's tag against the expected "layout/<name>_0" string and builds the matching
 * binding. getLayoutId goes the other way, from tag to layout id, through InnerLayoutIdLookup.
 * InnerBrLookup turns binding variable ids back into names, and collectDependencies adds the base
 * adapters mapper so its bindings are found as well. The static tables are filled when each class
 * loads.
 */
package com.renlavia.app.cleaner;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.cleaner.binding.ActionDialogBinding;
import app.cleaner.binding.AppManagerBindingImpl;
import app.cleaner.binding.CacheCleanBinding;
import app.cleaner.binding.CleanBindingImpl;
import app.cleaner.binding.CleanerSettingsBinding;
import app.cleaner.binding.CompletionAnimContentBinding;
import app.cleaner.binding.ItemCheckBindingImpl;
import app.cleaner.binding.ItemProgressBindingImpl;
import app.cleaner.binding.ItemStatusBindingImpl;
import app.cleaner.binding.JunkDetailItemBinding;
import app.cleaner.binding.JunkDetailItemBindingImpl;
import app.cleaner.binding.LargeFileScanBinding;
import app.cleaner.binding.NodeInfoBinding;
import app.cleaner.binding.NotificationCleanerSettingItemBinding;
import app.cleaner.binding.RequestPmBindingImpl;
import app.cleaner.binding.RequestPmOpenBindingImpl;
import app.cleaner.binding.ScanDotsBinding;
import app.cleaner.binding.SectionChildBindingImpl;
import app.cleaner.binding.SpecializeFragmentBinding;
import app.cleaner.binding.StatusItemBinding;

/**
 * Holds no instance fields; all lookups go through the static tables declared in this class.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, which leaves
   * 0 to mean a layout this mapper does not know.
   */
  private static final int LAYOUT_ACTIVITYAPPSMANAGER = 1;

  private static final int LAYOUT_ACTIVITYCLEAN = 2;

  private static final int LAYOUT_ACTIVITYJUNKDETAILTMPLIST = 3;

  private static final int LAYOUT_ACTIVITYLARGEFILE = 4;

  private static final int LAYOUT_ACTIVITYNOTIFICATIONCLEANSETTING = 5;

  private static final int LAYOUT_ACTIVITYSPECIALIZE = 6;

  private static final int LAYOUT_APPSMANAGERRCYITEM = 7;

  private static final int LAYOUT_CLEANSECTIONCHILDLAYOUT = 8;

  private static final int LAYOUT_CLEANSECTIONTITLELAYOUT = 9;

  private static final int LAYOUT_DIALOGLARGEFILEVIEW = 10;

  private static final int LAYOUT_DIALOGUNIVERSALLOADING = 11;

  private static final int LAYOUT_DIALOGUNIVERSALSIMPLE = 12;

  private static final int LAYOUT_LAYOUTCOMPLETIONANIM = 13;

  private static final int LAYOUT_LAYOUTCOMPLETIONDOTS = 14;

  private static final int LAYOUT_LAYOUTJUNKTMPLISTITEM = 15;

  private static final int LAYOUT_NOTIFICATIONCLEANERSETTINGITEM = 16;

  private static final int LAYOUT_REQUESTPERMISSIONOPENDIALOGLAYOUT = 17;

  private static final int LAYOUT_REQUESTPERMISSIONTIPSDIALOGLAYOUT = 18;

  private static final int LAYOUT_REQUESTPERMISSIONTIPSITEMLAYOUT = 19;

  private static final int LAYOUT_SPECIALIZECONTENTLAYOUT = 20;

  /**
   * Keyed by R.layout id and valued by the LAYOUT_ constants; its initial capacity matches the
   * twenty entries put below.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(20);

  static {
    // Adding a layout here without a matching case in getDataBinder makes that method return null
    // for it. Without an entry in InnerLayoutIdLookup, getLayoutId returns 0 for its tag.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_apps_manager, LAYOUT_ACTIVITYAPPSMANAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_clean, LAYOUT_ACTIVITYCLEAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_junk_detail_tmp_list, LAYOUT_ACTIVITYJUNKDETAILTMPLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_large_file, LAYOUT_ACTIVITYLARGEFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_notification_clean_setting, LAYOUT_ACTIVITYNOTIFICATIONCLEANSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_specialize, LAYOUT_ACTIVITYSPECIALIZE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.apps_manager_rcy_item, LAYOUT_APPSMANAGERRCYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.clean_section_child_layout, LAYOUT_CLEANSECTIONCHILDLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.clean_section_title_layout, LAYOUT_CLEANSECTIONTITLELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_large_file_view, LAYOUT_DIALOGLARGEFILEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_universal_loading, LAYOUT_DIALOGUNIVERSALLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_universal_simple, LAYOUT_DIALOGUNIVERSALSIMPLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_completion_anim, LAYOUT_LAYOUTCOMPLETIONANIM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_completion_dots, LAYOUT_LAYOUTCOMPLETIONDOTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_junk_tmplist_item, LAYOUT_LAYOUTJUNKTMPLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.notification_cleaner_setting_item, LAYOUT_NOTIFICATIONCLEANERSETTINGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.request_permission_open_dialog_layout, LAYOUT_REQUESTPERMISSIONOPENDIALOGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.request_permission_tips_dialog_layout, LAYOUT_REQUESTPERMISSIONTIPSDIALOGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.request_permission_tips_item_layout, LAYOUT_REQUESTPERMISSIONTIPSITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.specialize_content_layout, LAYOUT_SPECIALIZECONTENTLAYOUT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.activity_clean gives 2, which selects the LAYOUT_ACTIVITYCLEAN case;
    // an id not in the table gives 0 and goes straight to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Every LAYOUT_ constant lies between 1 and 20, so this test is the same as asking whether the
    // id is in the table.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag is required before the switch, so a known layout whose root view has no tag
      // throws, whichever case it would reach.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case either returns a new binding or throws, so none falls through into the next.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYAPPSMANAGER: {
          // The expected tag is "layout/" plus the layout name plus "_0"; any other tag, even for
          // the right layout, throws instead of returning null.
          if ("layout/activity_apps_manager_0".equals(tag)) {
            return new AppManagerBindingImpl(component, view);
          }
          // The message names the layout and shows the tag that was received.
          throw new IllegalArgumentException("The tag for activity_apps_manager is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCLEAN: {
          if ("layout/activity_clean_0".equals(tag)) {
            return new CleanBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_clean is invalid. Received: " + tag);
        }
        // Each case's binding class is fixed here and not derived from the layout name: this
        // layout builds NodeInfoBinding.
        case  LAYOUT_ACTIVITYJUNKDETAILTMPLIST: {
          if ("layout/activity_junk_detail_tmp_list_0".equals(tag)) {
            return new NodeInfoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_junk_detail_tmp_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLARGEFILE: {
          if ("layout/activity_large_file_0".equals(tag)) {
            return new LargeFileScanBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_large_file is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNOTIFICATIONCLEANSETTING: {
          if ("layout/activity_notification_clean_setting_0".equals(tag)) {
            return new CleanerSettingsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_notification_clean_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPECIALIZE: {
          if ("layout/activity_specialize_0".equals(tag)) {
            return new SpecializeFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_specialize is invalid. Received: " + tag);
        }
        case  LAYOUT_APPSMANAGERRCYITEM: {
          if ("layout/apps_manager_rcy_item_0".equals(tag)) {
            return new ItemCheckBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for apps_manager_rcy_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CLEANSECTIONCHILDLAYOUT: {
          if ("layout/clean_section_child_layout_0".equals(tag)) {
            return new SectionChildBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for clean_section_child_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_CLEANSECTIONTITLELAYOUT: {
          if ("layout/clean_section_title_layout_0".equals(tag)) {
            return new ItemStatusBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for clean_section_title_layout is invalid. Received: " + tag);
        }
        // This layout builds JunkDetailItemBindingImpl, while layout_junk_tmplist_item below
        // builds JunkDetailItemBinding, a separately imported class.
        case  LAYOUT_DIALOGLARGEFILEVIEW: {
          if ("layout/dialog_large_file_view_0".equals(tag)) {
            return new JunkDetailItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_large_file_view is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGUNIVERSALLOADING: {
          if ("layout/dialog_universal_loading_0".equals(tag)) {
            return new StatusItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_universal_loading is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGUNIVERSALSIMPLE: {
          if ("layout/dialog_universal_simple_0".equals(tag)) {
            // Each constructor receives the same component and root view that were passed in; the
            // tag check is the only other step in any case.
            return new ActionDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_universal_simple is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCOMPLETIONANIM: {
          if ("layout/layout_completion_anim_0".equals(tag)) {
            return new CompletionAnimContentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_completion_anim is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCOMPLETIONDOTS: {
          if ("layout/layout_completion_dots_0".equals(tag)) {
            return new ScanDotsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_completion_dots is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTJUNKTMPLISTITEM: {
          if ("layout/layout_junk_tmplist_item_0".equals(tag)) {
            return new JunkDetailItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_junk_tmplist_item is invalid. Received: " + tag);
        }
        case  LAYOUT_NOTIFICATIONCLEANERSETTINGITEM: {
          if ("layout/notification_cleaner_setting_item_0".equals(tag)) {
            return new NotificationCleanerSettingItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for notification_cleaner_setting_item is invalid. Received: " + tag);
        }
        case  LAYOUT_REQUESTPERMISSIONOPENDIALOGLAYOUT: {
          if ("layout/request_permission_open_dialog_layout_0".equals(tag)) {
            return new RequestPmOpenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for request_permission_open_dialog_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_REQUESTPERMISSIONTIPSDIALOGLAYOUT: {
          if ("layout/request_permission_tips_dialog_layout_0".equals(tag)) {
            return new RequestPmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for request_permission_tips_dialog_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_REQUESTPERMISSIONTIPSITEMLAYOUT: {
          if ("layout/request_permission_tips_item_layout_0".equals(tag)) {
            return new ItemProgressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for request_permission_tips_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_SPECIALIZECONTENTLAYOUT: {
          if ("layout/specialize_content_layout_0".equals(tag)) {
            return new CacheCleanBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for specialize_content_layout is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids missing from INTERNAL_LAYOUT_ID_LOOKUP; a null result tells the
    // caller this mapper has no binding for the id.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read, and only for known layouts. No case here builds a
      // binding from several views, so this method returns null whenever it does not throw.
      final Object tag = views[0].getTag();
      // Same rule as the single-view form: a known layout without a tag throws RuntimeException
      // rather than returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, the same value as an unknown tag, so callers cannot tell the two
    // apart.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // For "layout/activity_clean_0" this unboxes to R.layout.activity_clean; a tag missing from
    // the map returns 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id outside 0 to 11, so unknown ids yield null rather
    // than an exception.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A new base adapters mapper is created on each call, and the list holds only that one.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Listing the base adapters mapper as a dependency lets the bindings it knows be looked up
    // along with the ones in this class.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  public abstract static class InnerBrLookup {
    /**
     * Ids run from 0 to 11 with the names in alphabetical order and "_all" first; the capacity of
     * 12 matches those entries.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(12);

    static {
      // Id 0, "_all", is the data-binding id that refers to every variable of a binding at once.
      sKeys.put(0, "_all");
      sKeys.put(1, "bean");
      sKeys.put(2, "detail");
      sKeys.put(3, "failMsgRes");
      sKeys.put(4, "isLoading");
      sKeys.put(5, "item");
      sKeys.put(6, "largeFileBean");
      sKeys.put(7, "listBean");
      sKeys.put(8, "loadMsgRes");
      sKeys.put(9, "position");
      sKeys.put(10, "titleVM");
      sKeys.put(11, "vm");
    }
  }

  public abstract static class InnerLayoutIdLookup {
    /**
     * The inverse of the tag checks in getDataBinder: each "layout/<name>_0" tag maps to its
     * R.layout id, twenty entries in all, and getLayoutId reads this map.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(20);

    static {
      // Keys must match the strings compared in getDataBinder exactly, "_0" suffix included, or
      // getLayoutId and getDataBinder disagree about a layout.
      sKeys.put("layout/activity_apps_manager_0", R.layout.activity_apps_manager);
      sKeys.put("layout/activity_clean_0", R.layout.activity_clean);
      sKeys.put("layout/activity_junk_detail_tmp_list_0", R.layout.activity_junk_detail_tmp_list);
      sKeys.put("layout/activity_large_file_0", R.layout.activity_large_file);
      sKeys.put("layout/activity_notification_clean_setting_0", R.layout.activity_notification_clean_setting);
      sKeys.put("layout/activity_specialize_0", R.layout.activity_specialize);
      sKeys.put("layout/apps_manager_rcy_item_0", R.layout.apps_manager_rcy_item);
      sKeys.put("layout/clean_section_child_layout_0", R.layout.clean_section_child_layout);
      sKeys.put("layout/clean_section_title_layout_0", R.layout.clean_section_title_layout);
      sKeys.put("layout/dialog_large_file_view_0", R.layout.dialog_large_file_view);
      sKeys.put("layout/dialog_universal_loading_0", R.layout.dialog_universal_loading);
      sKeys.put("layout/dialog_universal_simple_0", R.layout.dialog_universal_simple);
      sKeys.put("layout/layout_completion_anim_0", R.layout.layout_completion_anim);
      sKeys.put("layout/layout_completion_dots_0", R.layout.layout_completion_dots);
      sKeys.put("layout/layout_junk_tmplist_item_0", R.layout.layout_junk_tmplist_item);
      sKeys.put("layout/notification_cleaner_setting_item_0", R.layout.notification_cleaner_setting_item);
      sKeys.put("layout/request_permission_open_dialog_layout_0", R.layout.request_permission_open_dialog_layout);
      sKeys.put("layout/request_permission_tips_dialog_layout_0", R.layout.request_permission_tips_dialog_layout);
      sKeys.put("layout/request_permission_tips_item_layout_0", R.layout.request_permission_tips_item_layout);
      sKeys.put("layout/specialize_content_layout_0", R.layout.specialize_content_layout);
    }
  }
}
