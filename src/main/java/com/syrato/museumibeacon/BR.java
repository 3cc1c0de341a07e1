/*
 * Declares constant integer ids for twenty-one names, _all as 0 and the rest numbered 1 to 20 in
 * alphabetical order. The class holds no state or logic; each id is a compile-time constant.
 */
package com.syrato.museumibeacon;

public class BR {
  public static final int _all = 0;

  public static final int about = 1;

  public static final int catalog = 2;

  public static final int email = 3;

  public static final int info = 4;

  public static final int item = 5;

  public static final int itemlabel = 6;

  public static final int listener = 7;

  public static final int menu = 8;

  public static final int message = 9;

  public static final int name = 10;

  public static final int pos = 11;

  public static final int positive = 12;

  public static final int presenter = 13;

  public static final int profile = 14;

  public static final int share = 15;

  public static final int site = 16;

  public static final int staff = 17;

  public static final int text = 18;

  public static final int tour = 19;

  public static final int video = 20;
}
