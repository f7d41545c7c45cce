/*
 * Maps dimension resource names to integer IDs for resource lookups, with values rising strictly
 * in declaration order. Declaration order follows the character order of the names, not any number
 * inside them.
 */
package com.renlavia.app.cleaner;

public final class R$dimen {
  public static int comp_result_subcontent_txt_size = 2131165296;

  public static int comp_result_subtitle_start_margin = 2131165297;

  public static int comp_result_subtitle_txt_size = 2131165298;

  public static int comp_result_title_txt_size = 2131165299;

  /**
   * For example, dp_316 (2131165365) precedes dp_32 (2131165366), and dp_4 (2131165371) has a
   * larger ID than dp_382 (2131165370). Code must never pick one of these by ordering or
   * arithmetic on IDs.
   */
  public static int dp_0 = 2131165359;

  public static int dp_12 = 2131165360;

  public static int dp_14 = 2131165361;

  public static int dp_16 = 2131165362;

  public static int dp_24 = 2131165363;

  public static int dp_26 = 2131165364;

  public static int dp_316 = 2131165365;

  public static int dp_32 = 2131165366;

  public static int dp_320 = 2131165367;

  public static int dp_348 = 2131165368;

  public static int dp_376 = 2131165369;

  public static int dp_382 = 2131165370;

  public static int dp_4 = 2131165371;

  public static int dp_40 = 2131165372;

  public static int dp_404 = 2131165373;

  public static int dp_438 = 2131165374;

  public static int dp_48 = 2131165375;

  public static int dp_6 = 2131165376;

  public static int dp_8 = 2131165377;

  public static int dp_9 = 2131165378;

  public static int ex_notifi_top_margin = 2131165379;

  /**
   * Private, so the class is never instantiated.
   */
  private R$dimen() {}
}
