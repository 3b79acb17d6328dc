/*
 * Runnable that BookRecorderAdapter posts 300 ms after building a view. It starts itemHolder,
 * unusedHolder and moreBooksHolder in that order and skips any that is still null.
 */
package com.calrilin.thefishermanandthegoldenfish.gui.adapter;

final class RecorderAnimationTask
  implements Runnable
{
  private BookRecorderAdapter owner;
  
  RecorderAnimationTask(BookRecorderAdapter recorderAdapter)
  {
    owner = recorderAdapter;
  }
  
  @Override
  public final void run()
  {
    if (owner.itemHolder != null) {
      owner.itemHolder.startAnimation();
    }
    if (owner.unusedHolder != null) {
      owner.unusedHolder.startAnimation();
    }
    if (owner.moreBooksHolder != null)
    {
      owner.moreBooksHolder.startAnimation();
    }
  }
}
