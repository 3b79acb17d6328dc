/*
 * Handles a click on the adapter's last-page button by building an explicit Intent for
 * MoreBooksActivity and starting it from the adapter's context.
 */
package com.calrilin.thefishermanandthegoldenfish.gui.adapter;

import android.content.Intent;
import android.view.View;

import com.calrilin.thefishermanandthegoldenfish.MoreBooksActivity;

final class BookMoreBooksListener
  implements View.OnClickListener
{
  private BookAdapter owner;
  
  BookMoreBooksListener(BookAdapter bookAdapter)
  {
    owner = bookAdapter;
  }
  
  @Override
  public final void onClick(View v)
  {
    Intent intent = new Intent();
    intent.setClass(owner.context, MoreBooksActivity.class);
    owner.context.startActivity(intent);
  }
}
