/*
 * Runnable that calls updatePageView on its recorder each time it runs.
 */
package com.calrilin.thefishermanandthegoldenfish.gui;

final class RecorderRestartTask
  implements Runnable
{
  private BookLayoutRecorder recorder;
  
  RecorderRestartTask(BookLayoutRecorder recorder)
  {
    this.recorder = recorder;
  }
  
  @Override
  public final void run()
  {
    this.recorder.updatePageView();
  }
}
