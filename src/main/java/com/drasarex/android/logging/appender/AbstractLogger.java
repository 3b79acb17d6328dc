/*
 * A base class for Logger implementations that holds the formatter and the enabled flag for
 * subclasses. It starts with a DefaultFormatter and with enabled false.
 */
package com.drasarex.android.logging.appender;

import com.drasarex.android.logging.format.DefaultFormatter;
import com.drasarex.android.logging.format.Formatter;

public abstract class AbstractLogger implements Logger
{
   protected Formatter formatter;
   protected boolean enabled;

   /**
    * Creates a new instance of the AbstractLogger class.
    */
   public AbstractLogger()
   {
      super();
      formatter = new DefaultFormatter();
   }

   @Override
   public final void setFormatter(Formatter formatter)
   {
      // A null argument is rejected, so this method can never set the formatter to null.
      if (formatter == null)
      {
         throw new IllegalArgumentException(
               "The formatter must not be null.");
      }

      this.formatter = formatter;
   }

}
