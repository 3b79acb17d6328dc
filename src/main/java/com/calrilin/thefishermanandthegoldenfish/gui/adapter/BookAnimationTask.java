/*
 * Runnable that BookAdapter posts 300 ms after building a view. When it runs it starts the frame
 * animation of each holder field on its owner that is non-null at that moment, in the order page,
 * next, more-books.
 */
package com.calrilin.thefishermanandthegoldenfish.gui.adapter;

import com.calrilin.thefishermanandthegoldenfish.util.FileLogger;

final class BookAnimationTask
  implements Runnable
{
  private BookAdapter owner;
  
  BookAnimationTask(BookAdapter bookAdapter)
  {
    owner = bookAdapter;
  }
  
  @Override
  public final void run()
  {
    if (owner.frameHolder != null) {
      owner.frameHolder.startAnimation();
    }
    if (owner.nextHolder != null)
    {
      FileLogger.log("reader_log","BookAdapter--handler----mMyFrameAnimationNext---");
      owner.nextHolder.startAnimation();
    }
    if (owner.moreBooksHolder != null)
    {
      FileLogger.log("reader_log","BookAdapter--handler----mMyFrameAnimationMoreBooks---");
      owner.moreBooksHolder.startAnimation();
    }
  }
}
