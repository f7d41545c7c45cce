/*
 * Holds two menu resource IDs, 2131623936 and 2131623939, as static fields.
 */
package com.renlavia.app.cleaner;

public final class R$menu {
  public static int action_menu = 2131623936;

  public static int popup_menu = 2131623939;

  private R$menu() {}
}
