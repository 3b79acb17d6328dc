/*
 * Defines three static int values, 0, 1 and 2, compared against elsewhere.
 */
package com.b.a;

public final class a
{
  public static int a = 0;
  public static int b = 1;
  public static int c = 2;
}
