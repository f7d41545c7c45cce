/*
 * Maps XML resource names to integer IDs, with values rising strictly in declaration order and a
 * gap between file_paths and network_config.
 */
package com.renlavia.app.cleaner;

public final class R$xml {
  public static int backup_rules = 2132082689;

  public static int data_extraction_rules = 2132082690;

  public static int file_paths = 2132082691;

  public static int network_config = 2132082695;

  public static int remote_config_defaults = 2132082696;

  private R$xml() {}
}
