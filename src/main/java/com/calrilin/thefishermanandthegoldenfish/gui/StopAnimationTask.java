/*
 * Runnable that calls invalidate on its BookLayout each time it runs.
 */
package com.calrilin.thefishermanandthegoldenfish.gui;

final class StopAnimationTask
  implements Runnable
{
  private BookLayout layout;
  
  StopAnimationTask(BookLayout layout)
  {
    this.layout = layout;
  }
  
  @Override
  public final void run()
  {
    this.layout.invalidate();
  }
}
