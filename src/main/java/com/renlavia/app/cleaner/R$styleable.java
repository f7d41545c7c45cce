/*
 * Pairs each custom view's attribute ID array with index fields that give each attribute's
 * position in that array. The entries equal the R$attr values of the same names. Index fields with
 * no initializer take Java's default of 0, which is the index of each array's first entry. The
 * arrays are ordinary mutable int arrays shared by every reader, so writing into one changes it
 * for every later use.
 */
package com.renlavia.app.cleaner;

public final class R$styleable {
  /**
   * No initializer, so the value is 0, the slot of R$attr.errorColor (2130969039).
   */
  public static int AppsLockPatternView_errorColor;

  /**
   * Slots 0 to 6 hold errorColor, errorIcon, gridSize, maxSize, touchedIcon, touchedLineColor and
   * untouchIcon, in ascending ID order. The index fields below must keep matching these positions.
   */
  public static int[] AppsLockPatternView = {2130969039, 2130969042, 2130969136, 2130969399, 2130969821, 2130969822,
      2130969847};

  public static int AppsLockPatternView_errorIcon = 1;

  public static int AppsLockPatternView_gridSize = 2;

  public static int AppsLockPatternView_maxSize = 3;

  public static int AppsLockPatternView_touchedIcon = 4;

  public static int AppsLockPatternView_touchedLineColor = 5;

  public static int AppsLockPatternView_untouchIcon = 6;

  /**
   * Defaults to 0, matching locker_circle_color, the first entry of the array below.
   */
  public static int AppsLockPwdDotView_locker_circle_color;

  /**
   * Slots 0 to 3 are locker_circle_color, _error, _fill and _radius (2130969331 to 2130969334).
   */
  public static int[] AppsLockPwdDotView = {2130969331, 2130969332, 2130969333, 2130969334};

  public static int AppsLockPwdDotView_locker_circle_error = 1;

  public static int AppsLockPwdDotView_locker_circle_fill = 2;

  public static int AppsLockPwdDotView_locker_circle_radius = 3;

  /**
   * Defaults to 0, the slot of R$attr.cols (2130968896).
   */
  public static int AppsLockPwdLayout_cols;

  /**
   * Nine entries in ascending order: cols, horizontalSpacing, maxHScale, maxHeight, maxVScale,
   * maxWidth, rows, squareChildren and verticalSpacing, matching indexes 0 to 8.
   */
  public static int[] AppsLockPwdLayout = {2130968896, 2130969159, 2130969394, 2130969395, 2130969400, 2130969402,
      2130969554, 2130969622, 2130969855};

  public static int AppsLockPwdLayout_horizontalSpacing = 1;

  public static int AppsLockPwdLayout_maxHScale = 2;

  public static int AppsLockPwdLayout_maxHeight = 3;

  public static int AppsLockPwdLayout_maxVScale = 4;

  public static int AppsLockPwdLayout_maxWidth = 5;

  public static int AppsLockPwdLayout_rows = 6;

  public static int AppsLockPwdLayout_squareChildren = 7;

  public static int AppsLockPwdLayout_verticalSpacing = 8;

  /**
   * Defaults to 0, the slot of R$attr.bubbleCount (2130968717).
   */
  public static int BubbleAnimView_bubbleCount;

  public static int BubbleAnimView_bubbleIcon = 1;

  public static int BubbleAnimView_bubbleMaxSizeH = 2;

  public static int BubbleAnimView_bubbleMaxSizeW = 3;

  public static int BubbleAnimView_bubbleMaxSpeed = 4;

  public static int BubbleAnimView_bubbleMinAlpha = 5;

  public static int BubbleAnimView_bubbleMinSizeH = 6;

  public static int BubbleAnimView_bubbleMinSizeW = 7;

  public static int BubbleAnimView_bubbleMinSpeed = 8;

  public static int BubbleAnimView_bubbleStartIndex = 9;

  public static int BubbleAnimView_bubbleWindLevel = 10;

  /**
   * Twelve entries. Slots 0 to 10 are the eleven bubble attributes (2130968717 to 2130968727), and
   * slot 11 is isDefaultStart (2130969190), whose index field is declared just below.
   */
  public static int[] BubbleAnimView = {2130968717, 2130968718, 2130968719, 2130968720, 2130968721, 2130968722,
      2130968723, 2130968724, 2130968725, 2130968726, 2130968727, 2130969190};

  public static int BubbleAnimView_isDefaultStart = 11;

  /**
   * Defaults to 0, the slot of isAnimOut (2130969189).
   */
  public static int CompCircleAnimationView_isAnimOut;

  /**
   * Slot 0 is isAnimOut and slot 1 is isStyleHook (2130969195).
   */
  public static int[] CompCircleAnimationView = {2130969189, 2130969195};

  public static int CompCircleAnimationView_isStyleHook = 1;

  /**
   * Defaults to 0, the slot of scanImg (2130969557).
   */
  public static int ScanAnimView_scanImg;

  /**
   * Slots 0 to 3 are scanImg, scanLength, scanOrientation and scanSpeed, which are consecutive
   * IDs.
   */
  public static int[] ScanAnimView = {2130969557, 2130969558, 2130969559, 2130969560};

  public static int ScanAnimView_scanLength = 1;

  public static int ScanAnimView_scanOrientation = 2;

  public static int ScanAnimView_scanSpeed = 3;

  /**
   * Private, so the class is never instantiated.
   */
  private R$styleable() {}
}
