/*
 * Maps view names to integer IDs that view lookups such as findViewById take. Every field is a
 * public static int, and values rise strictly in declaration order, so no two fields share an ID.
 * Several names differ only in case or underscores, and each such pair holds two different IDs, so
 * a lookup finds only the view declared under that exact name. The fields are not final, so they
 * are not constant expressions and cannot be used as switch case labels.
 */
package com.renlavia.app.cleaner;

public final class R$id {
  /**
   * action_more (2131296324) and action_tv (2131296327) are not consecutive. IDs skip numbers
   * throughout this class, so none can be derived from a neighbour.
   */
  public static int action_more = 2131296324;

  public static int action_tv = 2131296327;

  /**
   * adLayout (2131296330) and ad_layout (2131296339) are two distinct IDs. Looking up one name
   * inside a layout that declares the other finds nothing.
   */
  public static int adLayout = 2131296330;

  /**
   * The ad_ fields from ad_advertiser to ad_store span 2131296331 to 2131296345. There are holes
   * at 2131296335, 2131296336 and 2131296342, so their positions cannot be computed from one
   * another.
   */
  public static int ad_advertiser = 2131296331;

  public static int ad_app_icon = 2131296332;

  public static int ad_body = 2131296333;

  public static int ad_call_to_action = 2131296334;

  public static int ad_headline = 2131296337;

  /**
   * ad_inspector also names a field in R$string (2131886114). It is the same name for a different
   * resource type with a different value.
   */
  public static int ad_inspector = 2131296338;

  public static int ad_layout = 2131296339;

  public static int ad_media = 2131296340;

  public static int ad_options_view = 2131296341;

  public static int ad_price = 2131296343;

  public static int ad_stars = 2131296344;

  public static int ad_store = 2131296345;

  public static int advertiser_textView = 2131296350;

  /**
   * agreeBtn (2131296351) and agree_btn (2131296352) are separate IDs, one apart.
   */
  public static int agreeBtn = 2131296351;

  public static int agree_btn = 2131296352;

  public static int agree_checkbox = 2131296353;

  public static int agree_text_tv = 2131296354;

  public static int allScreenshotsText = 2131296358;

  public static int all_photos_info_layout = 2131296360;

  public static int all_photos_text = 2131296361;

  /**
   * The five appManager fields hold consecutive IDs 2131296367 to 2131296371.
   */
  public static int appManagerBtn = 2131296367;

  public static int appManagerDesc = 2131296368;

  public static int appManagerImg = 2131296369;

  public static int appManagerLayout = 2131296370;

  public static int appManagerTitle = 2131296371;

  public static int appName = 2131296372;

  /**
   * The app_m_ fields fill 2131296373 through 2131296382 with no gap. The four app_m_rcy_item_
   * fields sit at 2131296378 to 2131296381.
   */
  public static int app_m_app_count_tv = 2131296373;

  public static int app_m_btn = 2131296374;

  public static int app_m_name_sort = 2131296375;

  public static int app_m_pb = 2131296376;

  public static int app_m_rcy = 2131296377;

  public static int app_m_rcy_item_cb = 2131296378;

  public static int app_m_rcy_item_icon_img = 2131296379;

  public static int app_m_rcy_item_name_tv = 2131296380;

  public static int app_m_rcy_item_size_tv = 2131296381;

  public static int app_m_size_sort = 2131296382;

  public static int app_manager_bg_v = 2131296383;

  public static int app_manager_pm_btn = 2131296384;

  public static int app_manager_pm_cl = 2131296385;

  public static int app_manager_pm_img = 2131296386;

  public static int app_manager_pm_msg_tv = 2131296387;

  public static int app_manager_title_ic = 2131296388;

  public static int app_name_prefix = 2131296389;

  public static int apps_check_mark = 2131296409;

  public static int apps_loading_progress = 2131296410;

  /**
   * backBtn, backImg and backView are consecutive IDs (2131296419 to 2131296421).
   */
  public static int backBtn = 2131296419;

  public static int backImg = 2131296420;

  public static int backView = 2131296421;

  public static int background_view = 2131296422;

  public static int batteryLayout = 2131296429;

  public static int bigfileLayout = 2131296433;

  public static int body_text_view = 2131296435;

  public static int btn_close = 2131296447;

  public static int buttonLayout = 2131296449;

  public static int button_layout = 2131296451;

  public static int cancel_button = 2131296455;

  public static int category = 2131296457;

  public static int center_view = 2131296463;

  /**
   * check, checkLayout, checkView, check_all_layout, check_all_view and check_round run without a
   * gap from 2131296467 to 2131296472.
   */
  public static int check = 2131296467;

  public static int checkLayout = 2131296468;

  public static int checkView = 2131296469;

  public static int check_all_layout = 2131296470;

  public static int check_all_view = 2131296471;

  public static int check_round = 2131296472;

  /**
   * cleanBtn (2131296478), cleanButton (2131296479), clean_button (2131296485) and clean_clean_btn
   * (2131296486) are four different IDs with similar names. Code must use the one the layout
   * actually declares.
   */
  public static int cleanAllBtn = 2131296477;

  public static int cleanBtn = 2131296478;

  public static int cleanButton = 2131296479;

  public static int cleanLayout = 2131296480;

  public static int cleanNowBtn = 2131296481;

  public static int cleanTitle = 2131296482;

  public static int clean_bot_bg = 2131296483;

  public static int clean_bubble_view = 2131296484;

  public static int clean_button = 2131296485;

  public static int clean_clean_btn = 2131296486;

  public static int clean_junk_msg_tv = 2131296487;

  public static int clean_junk_rcy = 2131296488;

  public static int clean_junk_size_suffix_tv = 2131296489;

  public static int clean_junk_size_tv = 2131296490;

  public static int clean_scan_anim_view = 2131296491;

  public static int clean_title_ic = 2131296492;

  public static int click_layout = 2131296494;

  /**
   * The clipboard fields from clipboardBtn to clipboard_title_tv fill 2131296497 to 2131296509
   * without a gap.
   */
  public static int clipboardBtn = 2131296497;

  public static int clipboardDesc = 2131296498;

  public static int clipboardImg = 2131296499;

  public static int clipboardLayout = 2131296500;

  public static int clipboardTitle = 2131296501;

  public static int clipboard_bot_bg_view = 2131296502;

  public static int clipboard_content_tv = 2131296503;

  public static int clipboard_delete_tv = 2131296504;

  public static int clipboard_msg_preview_tv = 2131296505;

  public static int clipboard_rcy = 2131296506;

  public static int clipboard_rcy_item_title_tv = 2131296507;

  public static int clipboard_title_ic = 2131296508;

  public static int clipboard_title_tv = 2131296509;

  /**
   * closeBtn (2131296511), close_btn (2131296512) and close_iv (2131296513) are three separate
   * IDs.
   */
  public static int closeBtn = 2131296511;

  public static int close_btn = 2131296512;

  public static int close_iv = 2131296513;

  public static int complete_circle_view = 2131296526;

  public static int completion_anim_view = 2131296527;

  /**
   * The four confirm_delete_ fields are consecutive, 2131296530 to 2131296533.
   */
  public static int confirm_delete_content_tv = 2131296530;

  public static int confirm_delete_later_btn = 2131296531;

  public static int confirm_delete_ok_btn = 2131296532;

  public static int confirm_delete_title_tv = 2131296533;

  /**
   * The content fields are eight distinct IDs. contentLayout (2131296539) differs from
   * content_layout (2131296543), and contentTv (2131296541) differs from content_tv (2131296545).
   */
  public static int content = 2131296537;

  public static int contentBack = 2131296538;

  public static int contentLayout = 2131296539;

  public static int contentTv = 2131296541;

  public static int contentView = 2131296542;

  public static int content_layout = 2131296543;

  public static int content_scrollview = 2131296544;

  public static int content_tv = 2131296545;

  public static int cta_button = 2131296552;

  public static int device_item_desc = 2131296572;

  public static int device_item_name = 2131296573;

  public static int dialog_main_layout = 2131296575;

  /**
   * The dot_ fields run from 2131296584 to 2131296593 in the character order of their names. So
   * dot_10_7 holds the smallest ID and dot_9_5 the largest, and sorting by the first number in a
   * name does not reproduce ID order.
   */
  public static int dot_10_7 = 2131296584;

  public static int dot_1_6 = 2131296585;

  public static int dot_2_4 = 2131296586;

  public static int dot_3_7 = 2131296587;

  public static int dot_4_3 = 2131296588;

  public static int dot_5_10 = 2131296589;

  public static int dot_6_1 = 2131296590;

  public static int dot_7_9 = 2131296591;

  public static int dot_8_2 = 2131296592;

  public static int dot_9_5 = 2131296593;

  public static int dots_anim_view = 2131296594;

  /**
   * emptyLayout (2131296614) and empty_layout (2131296615) are two IDs, one apart.
   */
  public static int emptyLayout = 2131296614;

  public static int empty_layout = 2131296615;

  public static int err_msg_tv = 2131296621;

  /**
   * The file_ fields from file_btn to file_view_btn span 2131296627 to 2131296649 without a gap.
   */
  public static int file_btn = 2131296627;

  public static int file_cancel_btn = 2131296628;

  public static int file_cb = 2131296629;

  public static int file_date_title_tv = 2131296630;

  public static int file_date_value_tv = 2131296631;

  public static int file_path_title_tv = 2131296632;

  public static int file_path_value_tv = 2131296633;

  public static int file_rcy = 2131296634;

  /**
   * For the five file_scan_N_ic fields, the ID equals 2131296635 plus N for N from 0 to 4. For
   * example, file_scan_3_ic is 2131296638.
   */
  public static int file_scan_0_ic = 2131296635;

  public static int file_scan_1_ic = 2131296636;

  public static int file_scan_2_ic = 2131296637;

  public static int file_scan_3_ic = 2131296638;

  public static int file_scan_4_ic = 2131296639;

  public static int file_scan_msg_tv = 2131296640;

  public static int file_scan_path_tv = 2131296641;

  /**
   * file_scan_size_suffix (2131296642) and file_size_suffix (2131296644) are distinct IDs with
   * overlapping names, and so are file_scan_size_tv (2131296643) and file_size_tv (2131296646).
   */
  public static int file_scan_size_suffix = 2131296642;

  public static int file_scan_size_tv = 2131296643;

  public static int file_size_suffix = 2131296644;

  public static int file_size_title_tv = 2131296645;

  public static int file_size_tv = 2131296646;

  public static int file_size_value_tv = 2131296647;

  public static int file_title_tv = 2131296648;

  public static int file_view_btn = 2131296649;

  public static int first_item_margin = 2131296654;

  public static int gp_rate_layout = 2131296671;

  public static int group_time_text = 2131296675;

  public static int guide_v = 2131296678;

  public static int hint_str_tv = 2131296682;

  public static int icon_bg = 2131296688;

  public static int icon_container = 2131296689;

  public static int icon_image_view = 2131296691;

  public static int icon_iv = 2131296692;

  public static int ignoreButn = 2131296696;

  public static int imgIv = 2131296701;

  public static int img_app_storage_icon = 2131296702;

  public static int img_back_icon = 2131296703;

  public static int info_center_list = 2131296708;

  public static int item_image = 2131296715;

  public static int item_inside = 2131296716;

  public static int iv_click = 2131296718;

  public static int iv_click_check = 2131296719;

  public static int iv_drop = 2131296720;

  public static int iv_finger = 2131296721;

  /**
   * The five iv_notify_clean_app_icon_N fields hold 2131296721 plus N. For example, _1 is
   * 2131296722 and _5 is 2131296726.
   */
  public static int iv_notify_clean_app_icon_1 = 2131296722;

  public static int iv_notify_clean_app_icon_2 = 2131296723;

  public static int iv_notify_clean_app_icon_3 = 2131296724;

  public static int iv_notify_clean_app_icon_4 = 2131296725;

  public static int iv_notify_clean_app_icon_5 = 2131296726;

  public static int iv_start = 2131296727;

  public static int junk_check_mark = 2131296730;

  public static int junk_loading_progress = 2131296731;

  /**
   * laoding_progress (2131296733), loadingView (2131296774), loading_layout (2131296775),
   * loading_progress (2131296776) and loading_view (2131296777) are five separate IDs.
   * loading_layout is also a name in R$layout, with the value 2131492972 there.
   */
  public static int laoding_progress = 2131296733;

  /**
   * The five largeFile fields (2131296735 to 2131296739) and the eight large_file_ fields
   * (2131296740 to 2131296747) form one unbroken run.
   */
  public static int largeFileBtn = 2131296735;

  public static int largeFileDesc = 2131296736;

  public static int largeFileImg = 2131296737;

  public static int largeFileLayout = 2131296738;

  public static int largeFileTitle = 2131296739;

  public static int large_file_bot_bg = 2131296740;

  public static int large_file_bubble_view = 2131296741;

  public static int large_file_cl = 2131296742;

  public static int large_file_msg_tv = 2131296743;

  public static int large_file_scan_anim_view = 2131296744;

  public static int large_file_scan_bot_bg = 2131296745;

  public static int large_file_scan_cl = 2131296746;

  public static int large_file_title_ic = 2131296747;

  public static int last_item_margin = 2131296748;

  public static int later_btn = 2131296749;

  public static int later_button = 2131296750;

  public static int layout_titlebar = 2131296752;

  public static int linear_time = 2131296760;

  public static int list = 2131296761;

  public static int ll_des = 2131296765;

  public static int ll_more = 2131296766;

  public static int ll_no_data = 2131296767;

  public static int ll_node_parent_info = 2131296768;

  public static int ll_other = 2131296769;

  public static int ll_overview = 2131296770;

  public static int ll_path = 2131296771;

  public static int ll_step_2 = 2131296772;

  public static int ll_storage_item_main_layout = 2131296773;

  public static int loadingView = 2131296774;

  public static int loading_layout = 2131296775;

  public static int loading_progress = 2131296776;

  public static int loading_view = 2131296777;

  public static int lv_app_storage = 2131296778;

  public static int main = 2131296780;

  public static int main_btn = 2131296781;

  public static int main_dm_logo_img = 2131296782;

  public static int main_top_line = 2131296783;

  public static int margin_view = 2131296784;

  public static int media_view_container = 2131296811;

  /**
   * message_1 to message_4 hold consecutive IDs 2131296814 to 2131296817, in suffix order.
   */
  public static int message_1 = 2131296814;

  public static int message_2 = 2131296815;

  public static int message_3 = 2131296816;

  public static int message_4 = 2131296817;

  public static int moreImg = 2131296827;

  public static int msg_tv = 2131296832;

  public static int my_item = 2131296857;

  /**
   * The n_cleaner_ fields fill 2131296858 through 2131296869 without a gap.
   */
  public static int n_cleaner_clean_btn = 2131296858;

  public static int n_cleaner_rcy = 2131296859;

  public static int n_cleaner_setting_affected_rcy = 2131296860;

  public static int n_cleaner_setting_affected_tv = 2131296861;

  public static int n_cleaner_setting_enable_switch = 2131296862;

  public static int n_cleaner_setting_icon = 2131296863;

  public static int n_cleaner_setting_item_cb = 2131296864;

  public static int n_cleaner_setting_item_img = 2131296865;

  public static int n_cleaner_setting_item_tv = 2131296866;

  public static int n_cleaner_setting_other_rcy = 2131296867;

  public static int n_cleaner_setting_other_tv = 2131296868;

  public static int n_cleaner_setting_title = 2131296869;

  public static int noCleanlayout = 2131296888;

  public static int notification_clean_item_img = 2131296895;

  public static int notification_clean_msg_tv = 2131296896;

  public static int notification_clean_time_tv = 2131296897;

  public static int notification_clean_title_tv = 2131296898;

  public static int notify_content = 2131296901;

  public static int notify_img = 2131296902;

  public static int notify_layout = 2131296903;

  public static int notify_title = 2131296904;

  public static int now_button = 2131296905;

  public static int ok_button = 2131296910;

  public static int page_title = 2131296935;

  public static int pathTv = 2131296944;

  public static int pb = 2131296945;

  /**
   * phase_view1 to phase_view3 are consecutive, 2131296951 to 2131296953.
   */
  public static int phase_view1 = 2131296951;

  public static int phase_view2 = 2131296952;

  public static int phase_view3 = 2131296953;

  public static int photoImage = 2131296954;

  public static int photo_check_layout = 2131296955;

  public static int photo_check_view = 2131296956;

  public static int photo_group_list = 2131296957;

  public static int photo_image = 2131296958;

  public static int photo_list = 2131296959;

  public static int photo_selected_size_text = 2131296960;

  public static int photo_size_text = 2131296961;

  public static int photos_check_mark = 2131296962;

  public static int photos_loading_progress = 2131296963;

  public static int policyLayout = 2131296965;

  public static int policyTitle = 2131296966;

  public static int privacyPb = 2131296972;

  public static int privacyScanStatus = 2131296973;

  public static int privacy_settings = 2131296974;

  public static int progress_bar = 2131296975;

  public static int quiteBtn = 2131296978;

  /**
   * rate_1 to rate_5 are consecutive from 2131296980. They are a different group from star_1 to
   * star_5, which start at 2131297152.
   */
  public static int rate_1 = 2131296980;

  public static int rate_2 = 2131296981;

  public static int rate_3 = 2131296982;

  public static int rate_4 = 2131296983;

  public static int rate_5 = 2131296984;

  public static int rcy_detail = 2131296986;

  public static int recentDesc = 2131296987;

  public static int recentImg = 2131296988;

  public static int recentPhotoLayout = 2131296989;

  public static int recentTitle = 2131296990;

  public static int recommendLayout = 2131296991;

  public static int remain_time_text = 2131296993;

  public static int remain_tips_text = 2131296994;

  /**
   * The four request_permission_tips_ fields occupy 2131296997 to 2131297000. The request_pm_
   * fields then continue without a gap to 2131297015.
   */
  public static int request_permission_tips_content_tv = 2131296997;

  public static int request_permission_tips_go_icon = 2131296998;

  public static int request_permission_tips_img = 2131296999;

  public static int request_permission_tips_title_tv = 2131297000;

  public static int request_pm_container = 2131297001;

  public static int request_pm_enable_btn = 2131297002;

  public static int request_pm_line_v = 2131297003;

  public static int request_pm_not_tip_cb = 2131297004;

  /**
   * request_pm_not_tip_tv also names a field in R$string (2131886514), with a different value.
   */
  public static int request_pm_not_tip_tv = 2131297005;

  public static int request_pm_open_app_img = 2131297006;

  public static int request_pm_open_cl = 2131297007;

  public static int request_pm_open_go_tv = 2131297008;

  public static int request_pm_open_hand_img = 2131297009;

  public static int request_pm_open_line_v = 2131297010;

  public static int request_pm_open_name_img = 2131297011;

  public static int request_pm_open_open_switch = 2131297012;

  public static int request_pm_open_title_tv = 2131297013;

  public static int request_pm_rcy = 2131297014;

  public static int request_pm_title_tv = 2131297015;

  public static int resultDesc = 2131297016;

  public static int resultGou = 2131297017;

  public static int resultImg = 2131297018;

  public static int rvScreenshot = 2131297028;

  public static int sc_cache_title_tv = 2131297032;

  public static int scanBack = 2131297034;

  public static int scanBg = 2131297035;

  public static int scanLayout = 2131297036;

  public static int scanMessageLayout = 2131297037;

  public static int scanProcess = 2131297038;

  public static int scan_anim_scan_img = 2131297039;

  public static int scan_type_icon_img = 2131297040;

  public static int scan_type_img = 2131297041;

  public static int scan_type_title_tv = 2131297042;

  public static int scanning_progress = 2131297043;

  public static int scanning_text = 2131297044;

  public static int screenShotItemRoot = 2131297046;

  public static int screenshotLayout = 2131297047;

  /**
   * The section_child_ and section_title_ fields together fill 2131297063 to 2131297070.
   */
  public static int section_child_icon_img = 2131297063;

  public static int section_child_sate_img = 2131297064;

  public static int section_child_size_tv = 2131297065;

  public static int section_child_title_tv = 2131297066;

  public static int section_title_expand_img = 2131297067;

  public static int section_title_size_tv = 2131297068;

  public static int section_title_state_img = 2131297069;

  public static int section_title_title_tv = 2131297070;

  public static int selectedScreenshotsText = 2131297073;

  public static int selected_photos_text = 2131297074;

  public static int similarCleanedText = 2131297084;

  public static int similarDesc = 2131297085;

  public static int similarDescText = 2131297086;

  public static int similarImg = 2131297087;

  public static int similarPhotoBtn = 2131297088;

  public static int similarPhotoLayout = 2131297089;

  public static int similarTitle = 2131297090;

  /**
   * The sp_cache_ fields run from 2131297101 to 2131297110. The sp_file_ fields follow directly,
   * from 2131297111 to 2131297121.
   */
  public static int sp_cache_img_icon_img = 2131297101;

  public static int sp_cache_img_size_tv = 2131297102;

  public static int sp_cache_img_title_tv = 2131297103;

  public static int sp_cache_line_v = 2131297104;

  public static int sp_cache_other_icon_img = 2131297105;

  public static int sp_cache_other_size_tv = 2131297106;

  public static int sp_cache_other_title_tv = 2131297107;

  public static int sp_cache_photo_icon_img = 2131297108;

  public static int sp_cache_photo_size_tv = 2131297109;

  public static int sp_cache_photo_title_tv = 2131297110;

  public static int sp_file_line_v = 2131297111;

  public static int sp_file_other_icon_img = 2131297112;

  public static int sp_file_other_size_tv = 2131297113;

  public static int sp_file_other_title_tv = 2131297114;

  public static int sp_file_photos_icon_img = 2131297115;

  public static int sp_file_photos_size_tv = 2131297116;

  public static int sp_file_photos_title_tv = 2131297117;

  public static int sp_file_title_tv = 2131297118;

  public static int sp_file_videos_icon_img = 2131297119;

  public static int sp_file_videos_size_tv = 2131297120;

  public static int sp_file_videos_title_tv = 2131297121;

  public static int special_clean_icon_img = 2131297123;

  public static int special_scan_bg_v = 2131297125;

  public static int special_scan_icon_img = 2131297126;

  public static int specialize_app_icon_img = 2131297127;

  public static int specialize_app_version_tv = 2131297128;

  public static int specialize_bot_bg = 2131297129;

  public static int specialize_clean_icon_tv = 2131297130;

  public static int specialize_clean_tv = 2131297131;

  public static int specialize_content_ic = 2131297132;

  public static int specialize_scanning_tv = 2131297133;

  public static int specialize_title_ic = 2131297134;

  public static int specialize_title_icon_img = 2131297135;

  public static int specialize_total_dix_tv = 2131297136;

  public static int specialize_total_size_tv = 2131297137;

  public static int splash_cb = 2131297138;

  public static int splash_logo = 2131297139;

  public static int standbyView = 2131297150;

  public static int standby_view = 2131297151;

  /**
   * star_1 to star_5 are consecutive, 2131297152 to 2131297156. star_layout (2131297157) and
   * star_rating_view (2131297158) follow directly.
   */
  public static int star_1 = 2131297152;

  public static int star_2 = 2131297153;

  public static int star_3 = 2131297154;

  public static int star_4 = 2131297155;

  public static int star_5 = 2131297156;

  public static int star_layout = 2131297157;

  public static int star_rating_view = 2131297158;

  public static int startBtn = 2131297160;

  public static int start_button = 2131297164;

  public static int storageContent = 2131297170;

  public static int storageDescLayout = 2131297171;

  public static int storagePercent = 2131297172;

  public static int storageProgress = 2131297173;

  public static int sub_btn = 2131297175;

  /**
   * summary also names a field in R$string (2131886593).
   */
  public static int summary = 2131297178;

  public static int termsLayout = 2131297194;

  /**
   * text_hour (2131297204) and text_hour_unit (2131297205) are adjacent, and so are text_minute
   * (2131297209) and text_minute_unit (2131297210). Both _unit names also exist in R$string, as
   * 2131886598 and 2131886599.
   */
  public static int text_hour = 2131297204;

  public static int text_hour_unit = 2131297205;

  public static int text_minute = 2131297209;

  public static int text_minute_unit = 2131297210;

  public static int tikLayout = 2131297217;

  /**
   * titleLayout (2131297221) and title_layout (2131297224) are distinct. R$layout.title_layout
   * (2131493088) is a third value with the same name. titleTv, title_text_view, title_title_tv and
   * title_tv are four more separate IDs.
   */
  public static int titleLayout = 2131297221;

  public static int titleTv = 2131297222;

  public static int title_back_img = 2131297223;

  public static int title_layout = 2131297224;

  public static int title_text_view = 2131297226;

  public static int title_title_tv = 2131297227;

  public static int title_tv = 2131297228;

  /**
   * The toolbar_ fields come in iv, rl, tv triples and fill 2131297230 to 2131297241 without a
   * gap.
   */
  public static int toolbar_app_manager_iv = 2131297230;

  public static int toolbar_app_manager_rl = 2131297231;

  public static int toolbar_app_manager_tv = 2131297232;

  public static int toolbar_clean_icon_iv = 2131297233;

  public static int toolbar_clean_rl = 2131297234;

  public static int toolbar_clean_tv = 2131297235;

  public static int toolbar_clipboard_iv = 2131297236;

  public static int toolbar_clipboard_rl = 2131297237;

  public static int toolbar_clipboard_tv = 2131297238;

  public static int toolbar_large_file_iv = 2131297239;

  public static int toolbar_large_file_rl = 2131297240;

  public static int toolbar_large_file_tv = 2131297241;

  public static int tv_app_name = 2131297256;

  public static int tv_app_storage_app_size = 2131297257;

  public static int tv_app_storage_cache_size = 2131297258;

  public static int tv_app_storage_data_size = 2131297259;

  public static int tv_app_storage_name = 2131297260;

  public static int tv_app_storage_total_size = 2131297261;

  public static int tv_clear_cache_desc = 2131297262;

  public static int tv_clear_step1 = 2131297263;

  public static int tv_clear_step2 = 2131297264;

  public static int tv_content = 2131297265;

  public static int tv_details = 2131297266;

  public static int tv_line = 2131297267;

  public static int tv_local_res = 2131297268;

  public static int tv_md5 = 2131297269;

  public static int tv_more = 2131297270;

  public static int tv_node_info = 2131297271;

  public static int tv_notification_notify_clean_content = 2131297272;

  public static int tv_other_infos = 2131297273;

  public static int tv_overview = 2131297274;

  public static int tv_pkg_name = 2131297275;

  public static int tv_pkg_score = 2131297276;

  public static int tv_position = 2131297277;

  /**
   * Each tv_scan_ label field is immediately followed by its _count field. For example,
   * tv_scan_malware is 2131297282 and tv_scan_malware_count is 2131297283.
   */
  public static int tv_scan_benign = 2131297278;

  public static int tv_scan_benign_count = 2131297279;

  public static int tv_scan_invalid = 2131297280;

  public static int tv_scan_invalid_count = 2131297281;

  public static int tv_scan_malware = 2131297282;

  public static int tv_scan_malware_count = 2131297283;

  public static int tv_scan_pua = 2131297284;

  public static int tv_scan_pua_count = 2131297285;

  public static int tv_scan_time = 2131297286;

  public static int tv_scan_time_count = 2131297287;

  public static int tv_scan_total = 2131297288;

  public static int tv_scan_total_count = 2131297289;

  public static int tv_size = 2131297290;

  public static int tv_sub_content = 2131297291;

  public static int tv_sum = 2131297292;

  public static int tv_title = 2131297293;

  public static int tv_title_back = 2131297294;

  public static int tv_title_suffix = 2131297295;

  public static int tv_virus_category = 2131297296;

  public static int tv_virus_family = 2131297297;

  public static int txt_des = 2131297298;

  public static int txt_title = 2131297299;

  public static int type_cb = 2131297300;

  public static int type_cr_img = 2131297301;

  public static int type_icon_img = 2131297302;

  public static int type_title_tv = 2131297303;

  public static int type_we_v = 2131297304;

  public static int uninstallBtn = 2131297307;

  public static int versionName = 2131297312;

  public static int virusFoundDesc = 2131297320;

  public static int virusLayout = 2131297321;

  public static int virusLv = 2131297322;

  public static int virusPb = 2131297323;

  public static int virusScanStatus = 2131297324;

  public static int vulnerabilityPb = 2131297327;

  public static int vulnerabilityScanStatus = 2131297328;

  public static int webview = 2131297329;

  /**
   * whatsAppLayout (2131297331) and whatsLayout (2131297332) are two different IDs.
   */
  public static int whatsAppLayout = 2131297331;

  public static int whatsLayout = 2131297332;

  /**
   * Private, so the class is never instantiated.
   */
  private R$id() {}
}
