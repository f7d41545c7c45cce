/*
 * Maps layout resource names to integer IDs for inflating views. Values rise strictly in
 * declaration order, so each layout has its own ID. The fields are not final and so are not
 * constant expressions; they cannot be switch case labels. Some names here also exist in R$id with
 * different values, and the two must not be swapped.
 */
package com.renlavia.app.cleaner;

public final class R$layout {
  /**
   * The activity_ fields fill 2131492892 through 2131492916 with no gap.
   */
  public static int activity_apps_manager = 2131492892;

  public static int activity_battery = 2131492893;

  public static int activity_clean = 2131492894;

  public static int activity_clipboard = 2131492895;

  public static int activity_clipboard_view = 2131492896;

  public static int activity_engine_start = 2131492897;

  public static int activity_junk_detail_tmp_list = 2131492898;

  public static int activity_large_file = 2131492899;

  public static int activity_launch_privacy = 2131492900;

  public static int activity_main = 2131492901;

  public static int activity_more = 2131492902;

  public static int activity_notifi_action = 2131492903;

  public static int activity_notification_clean_setting = 2131492904;

  public static int activity_notification_cleaner = 2131492905;

  public static int activity_recent_photo = 2131492906;

  public static int activity_result = 2131492907;

  public static int activity_screen_shot = 2131492908;

  public static int activity_similar_photo = 2131492909;

  public static int activity_specialize = 2131492910;

  public static int activity_splash = 2131492911;

  public static int activity_system_cache = 2131492912;

  public static int activity_virus_clean = 2131492913;

  public static int activity_virus_demo = 2131492914;

  public static int activity_virus_result = 2131492915;

  public static int activity_web_view = 2131492916;

  public static int app_storage_item = 2131492918;

  public static int apps_manager_rcy_item = 2131492921;

  public static int clean_section_child_layout = 2131492924;

  public static int clean_section_title_layout = 2131492925;

  public static int clipboard_rcy_item = 2131492926;

  public static int confirm_delete_dialog = 2131492932;

  public static int dailog_quite = 2131492935;

  public static int device_item = 2131492951;

  public static int dialog_large_file_view = 2131492952;

  public static int dialog_rating = 2131492953;

  public static int dialog_setting_guide_new = 2131492954;

  public static int dialog_universal_loading = 2131492955;

  public static int dialog_universal_simple = 2131492956;

  public static int fragment_battery = 2131492957;

  public static int fragment_clean = 2131492958;

  public static int fragment_network = 2131492959;

  public static int layout_completion_anim = 2131492962;

  public static int layout_completion_dots = 2131492963;

  public static int layout_junk_tmplist_item = 2131492964;

  public static int layout_large_file_item = 2131492965;

  public static int layout_large_type_item = 2131492966;

  public static int layout_large_type_scan_item = 2131492967;

  /**
   * Each _v31 layout is a separate resource whose ID directly follows its base name. For example,
   * layout_notifi_msg_type_title is 2131492968 and layout_notifi_msg_type_title_v31 is 2131492969.
   * Choosing between the two is left to the code that reads them.
   */
  public static int layout_notifi_msg_type_title = 2131492968;

  public static int layout_notifi_msg_type_title_v31 = 2131492969;

  public static int layout_notifi_toolbar = 2131492970;

  public static int layout_notifi_toolbar_v31 = 2131492971;

  /**
   * loading_layout also exists as R$id.loading_layout (2131296775). Passing the id value where a
   * layout is expected selects a different resource.
   */
  public static int loading_layout = 2131492972;

  /**
   * main_ad_layout (2131492978), max_main_ad_layout (2131492993), max_result_ad_layout
   * (2131493005) and result_ad_layout (2131493079) are four distinct layouts.
   */
  public static int main_ad_layout = 2131492978;

  public static int max_main_ad_layout = 2131492993;

  public static int max_result_ad_layout = 2131493005;

  public static int nnotification_clean_list_item = 2131493051;

  /**
   * notification_clean_notification_layout (2131493054) and its _v31 variant (2131493055) are
   * adjacent but separate layouts.
   */
  public static int notification_clean_notification_layout = 2131493054;

  public static int notification_clean_notification_layout_v31 = 2131493055;

  public static int notification_cleaner_setting_item = 2131493056;

  public static int photo_item_layout = 2131493073;

  public static int query_all_packages_permission_dialog = 2131493074;

  public static int recent_photo_item = 2131493075;

  public static int request_permission_open_dialog_layout = 2131493076;

  public static int request_permission_tips_dialog_layout = 2131493077;

  public static int request_permission_tips_item_layout = 2131493078;

  public static int result_ad_layout = 2131493079;

  public static int row_pkg_list = 2131493080;

  public static int screenshot_item_layout = 2131493081;

  public static int similar_photo_item = 2131493085;

  public static int specialize_content_layout = 2131493086;

  /**
   * title_layout shares its name with R$id.title_layout (2131297224). The layout ID here is
   * 2131493088.
   */
  public static int title_layout = 2131493088;

  public static int virus_item = 2131493089;

  public static int virus_listview_header = 2131493090;

  /**
   * Private, so the class is never instantiated.
   */
  private R$layout() {}
}
