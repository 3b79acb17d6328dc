/*
 * Runnable that calls updatePageView on the recorder it was given, each time it runs.
 */
package com.calrilin.thefishermanandthegoldenfish.gui;

final class RecorderAnimationStarter
  implements Runnable
{
  private BookLayoutRecorder recorder;
  
  RecorderAnimationStarter(BookLayoutRecorder recorder)
  {
    this.recorder = recorder;
  }
  
  @Override
  public final void run()
  {
    this.recorder.updatePageView();
  }
}
