package com.telvevex.unison;

/** Variable ids of the data bindings (what the data binding compiler would generate). */
public class BR {
  public static final int _all = 0;

  public static final int activity = 1;

  public static final int dialogFragment = 2;

  public static final int fragment = 3;

  public static final int item = 4;

  public static final int model = 5;

  public static final int viewModel = 6;
}
