package com.drasarex.android.logging.format.pattern.util;

public enum ClassNames
{
   ;

   /**
    * Shortens a class name to its last {@code segments} dot-separated parts;
    * returns it unchanged when that is not possible.
    */
   public static String shorten(final String className, final int segments)
   {
      int start = 0;

      int end = className.lastIndexOf('.');
      if (end != -1)
      {
         start = 1;
      }

      // start counts the dots found so far. For "a.b.c.D" with segments 2, end stops at index 3
      // and the result is "c.D".
      while (start < segments && end >= 0)
      {
         end = className.lastIndexOf('.', end - 1);
         if (end != -1)
         {
            start++;
         }
      }

      String result;
      // With too few dots, or with segments 0, the whole name is returned.
      if (end < 0 || start > segments)
      {
         result = className;
      }
      else
      {
         result = className.substring(end + 1);
      }

      return result;
   }

}
