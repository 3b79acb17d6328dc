/*
 * Stand-in for the analytics SDK's debug switch (outside code): debug logging is off.
 */
package com.b.a;

final class p
{
  static boolean b = false;
}
