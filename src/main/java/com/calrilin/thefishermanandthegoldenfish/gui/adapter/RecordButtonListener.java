/*
 * Toggles recording from a middle-page button. It reads the adapter's recording flag and, if
 * recording is on, shows recordbt1 and calls onHide; if it is off, it shows recordbt2 and calls
 * onShow. Before calling onShow, it passes the current record animation, if any, to the gesture
 * handler. It leaves the flag itself unchanged.
 */
package com.calrilin.thefishermanandthegoldenfish.gui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.calrilin.thefishermanandthegoldenfish.util.FileLogger;

import dsfan.enfis.fdsslll.R;

final class RecordButtonListener
  implements View.OnClickListener
{
  private BookRecorderAdapter owner;
  private final ImageView recordButton;
  
  RecordButtonListener(BookRecorderAdapter recorderAdapter, ImageView recordButton)
  {
    owner = recorderAdapter;
    this.recordButton = recordButton;
  }
  
  @Override
  public final void onClick(final View v)
  {
    FileLogger.log("reader_log","---ontouch--isRecord()= " + owner.recording);
    if (owner.recording)
    {
      recordButton.setImageResource(R.drawable.recordbt1);
      owner.recorderControl.onHide();
    }
    else
    {
      recordButton.setImageResource(R.drawable.recordbt2);
      if (owner.recordHolder != null)
      {
        owner.listener.setRecordAnimation(owner.recordHolder);
        FileLogger.log("reader_log","BookAdapterRecorder---mMyFrameAnimation != null --mHandler.sendMessage(msg)-->");
      }
      owner.recorderControl.onShow();
    }
  }
}
