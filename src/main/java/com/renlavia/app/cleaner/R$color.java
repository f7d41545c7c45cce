/*
 * Maps color resource names to integer IDs in public static fields for resource lookups. Values
 * rise strictly in declaration order, so each name has its own ID. Because the fields are not
 * final, they are not constant expressions: they cannot serve as switch case labels and must be
 * compared with if/else. The class only stores numbers; the colors themselves sit in the resources
 * that these IDs select.
 */
package com.renlavia.app.cleaner;

public final class R$color {
  /**
   * black, black50 and black_50 are three separate IDs (2131099702, 2131099703, 2131099704). A
   * lookup by one name reaches only that resource, so the underscore matters.
   */
  public static int black = 2131099702;

  public static int black50 = 2131099703;

  public static int black_50 = 2131099704;

  public static int blue = 2131099705;

  /**
   * colorDanger, colorRisk and colorSafe are adjacent IDs (2131099724 to 2131099726).
   */
  public static int colorDanger = 2131099724;

  public static int colorRisk = 2131099725;

  public static int colorSafe = 2131099726;

  public static int drak_press_ripple = 2131099797;

  public static int ff9fd9f0_press_ripple = 2131099800;

  public static int gray = 2131099803;

  public static int gray_400 = 2131099804;

  public static int home_junk_txt_alter_color = 2131099807;

  public static int home_junk_txt_main_color = 2131099808;

  public static int kk_body_txt = 2131099809;

  public static int main_bg = 2131100245;

  /**
   * main_card_btn_bg here (2131100246) shares its name with R$drawable.main_card_btn_bg
   * (2131231024). The two are not interchangeable: taking the field from the wrong class passes a
   * lookup an ID that belongs to another resource type.
   */
  public static int main_card_btn_bg = 2131100246;

  public static int mint = 2131100411;

  /**
   * notify_content also names a field in R$id (2131296901), with a different value.
   */
  public static int notify_content = 2131100470;

  public static int orange = 2131100471;

  public static int progress = 2131100484;

  public static int progress_bg = 2131100485;

  public static int purple_200 = 2131100486;

  public static int purple_500 = 2131100487;

  public static int purple_700 = 2131100488;

  public static int red = 2131100489;

  public static int result_cicle_green_color = 2131100490;

  public static int result_cicle_red_color = 2131100491;

  public static int result_txt_color = 2131100492;

  public static int status_bar_color = 2131100499;

  public static int teal_200 = 2131100506;

  public static int teal_700 = 2131100507;

  public static int text_gray = 2131100508;

  public static int text_second = 2131100509;

  public static int text_title = 2131100510;

  public static int toolbar_highlight_color = 2131100511;

  public static int toolbar_normal_color = 2131100512;

  public static int transparent = 2131100515;

  public static int virus_content_bg_color = 2131100516;

  public static int virus_content_title = 2131100517;

  public static int virus_scan_bg_color = 2131100518;

  public static int white = 2131100519;

  public static int white50 = 2131100520;

  public static int whitesmoke = 2131100521;

  /**
   * Private, so the class is never instantiated. It only holds the static fields.
   */
  private R$color() {}
}
