/*
 * Maps style and theme names to integer IDs, with values rising strictly in declaration order.
 */
package com.renlavia.app.cleaner;

public final class R$style {
  /**
   * Dialog_Transparent (2131951906) and Transparent (2131952385) are different styles.
   */
  public static int Dialog_Transparent = 2131951906;

  public static int SwitchStyle = 2131952037;

  public static int Theme_MyCleaner = 2131952269;

  public static int Theme_RenlaVia = 2131952270;

  public static int Transparent = 2131952385;

  public static int commonBtnStyle3 = 2131952805;

  public static int commonPbStyle2 = 2131952806;

  public static int loading_progressbar_style = 2131952807;

  /**
   * Private, so the class is never instantiated.
   */
  private R$style() {}
}
