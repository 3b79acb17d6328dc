/*
 * Runnable that calls updatePageView on its BookLayout each time it runs.
 */
package com.calrilin.thefishermanandthegoldenfish.gui;

final class RightFlipTask
  implements Runnable
{
  private BookLayout layout;
  
  RightFlipTask(BookLayout layout)
  {
    this.layout = layout;
  }
  
  @Override
  public final void run()
  {
    this.layout.updatePageView();
  }
}
