/*
 * Stand-in for the file-logging library's logger factory (outside code).
 */
package com.a.a.a;

public final class c_2
{
  public static b_2 a(String name)
  {
    return new b_2();
  }
}
