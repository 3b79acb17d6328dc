/*
 * Checks the logger the factory creates, reading what it writes through Robolectric's ShadowLog
 * under the tag "Fish". A new logger writes nothing until enable is called. Each level then maps
 * to an Android priority, and OFF writes nothing. The default format is "LEVEL: message", while
 * DefaultFormatter puts the number first in brackets and drops a null extra. ClassNames.shorten
 * keeps the last n dotted segments, and returns the whole name for n of 0 or more than it has.
 */
package com.drasarex.android.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import com.drasarex.android.logging.appender.Logger;
import com.drasarex.android.logging.factory.LoggerFactory;
import com.drasarex.android.logging.format.DefaultFormatter;
import com.drasarex.android.logging.format.pattern.util.ClassNames;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoggerFactoryTest
{
   private static List<ShadowLog.LogItem> logged()
   {
      return ShadowLog.getLogsForTag("Fish");
   }

   @Test
   public void enabledLoggerWritesEachLevelAtItsPriority() throws Exception
   {
      Logger logger = LoggerFactory.createLogger();
      logger.log("Fish", "before", 1, LogLevel.ERROR, null);
      assertTrue(logged().isEmpty());

      logger.enable();
      LogLevel[] levels = { LogLevel.FATAL, LogLevel.ERROR, LogLevel.WARN, LogLevel.INFO, LogLevel.DEBUG, LogLevel.TRACE };
      // FATAL shares Log.ERROR and TRACE shares Log.DEBUG; the OFF call below adds no item, which
      // is why the count equals the six levels.
      int[] priorities = { Log.ERROR, Log.ERROR, Log.WARN, Log.INFO, Log.DEBUG, Log.DEBUG };
      for (LogLevel level : levels)
      {
         logger.log("Fish", "caught", 1, level, null);
      }
      logger.log("Fish", "silent", 1, LogLevel.OFF, null);

      List<ShadowLog.LogItem> items = logged();
      assertEquals(levels.length, items.size());
      for (int i = 0; i < levels.length; i++)
      {
         assertEquals(priorities[i], items.get(i).type);
         assertEquals(levels[i] + ": caught", items.get(i).msg);
      }
   }

   @Test
   public void formatterCanBeReplacedButNotRemoved() throws Exception
   {
      Logger logger = LoggerFactory.createLogger();
      logger.enable();
      logger.setFormatter(new DefaultFormatter());
      logger.log("Fish", "net", 7, LogLevel.WARN, "full");
      assertEquals("[7] WARN Fish: net full", logged().get(0).msg);
      try
      {
         // A null formatter is refused with IllegalArgumentException, and the next line still
         // comes out in DefaultFormatter's shape.
         logger.setFormatter(null);
         throw new AssertionError("a null formatter was taken");
      }
      catch (IllegalArgumentException expected)
      {
         logger.log("Fish", "net", 7, LogLevel.INFO, null);
         // With a null extra the line ends after the message, with no trailing space.
         assertEquals("[7] INFO Fish: net", logged().get(1).msg);
      }
   }

   @Test
   public void classNamesKeepTheLastSegments()
   {
      assertEquals("c.D", ClassNames.shorten("a.b.c.D", 2));
      assertEquals("D", ClassNames.shorten("a.b.c.D", 1));
      // Asking for 4 segments of a four-segment name, or for 0, gives the name back unchanged.
      assertEquals("a.b.c.D", ClassNames.shorten("a.b.c.D", 4));
      assertEquals("a.b.c.D", ClassNames.shorten("a.b.c.D", 0));
      assertEquals("Plain", ClassNames.shorten("Plain", 1));
   }
}
