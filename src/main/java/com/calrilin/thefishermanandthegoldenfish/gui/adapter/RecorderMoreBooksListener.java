/*
 * Handles a click on the recorder adapter's last-page button by starting MoreBooksActivity with an
 * explicit Intent from that adapter's context.
 */
package com.calrilin.thefishermanandthegoldenfish.gui.adapter;

import android.content.Intent;
import android.view.View;

import com.calrilin.thefishermanandthegoldenfish.MoreBooksActivity;

final class RecorderMoreBooksListener
  implements View.OnClickListener
{
  private BookRecorderAdapter owner;
  
  RecorderMoreBooksListener(BookRecorderAdapter recorderAdapter)
  {
    owner = recorderAdapter;
  }
  
  @Override
  public final void onClick(View v)
  {
    Intent intent = new Intent();
    intent.setClass(owner.context, MoreBooksActivity.class);
    
    owner.context.startActivity(intent);
  }
}
