/*
 * Runnable that calls invalidate on its recorder each time it runs.
 */
package com.calrilin.thefishermanandthegoldenfish.gui;

final class RecorderInvalidateTask
  implements Runnable
{
  private BookLayoutRecorder recorder;
  
  RecorderInvalidateTask(BookLayoutRecorder recorder)
  {
    this.recorder = recorder;
  }
  
  @Override
  public final void run()
  {
    this.recorder.invalidate();
  }
}
