/*
 * Keeps the icon, title, description and download views of one more-books row, so MoreBooksAdapter
 * can refill a recycled row without looking up its children again.
 */
package com.calrilin.thefishermanandthegoldenfish.gui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class BookViewHolder
{
  public ImageView icon;
  public TextView title;
  public TextView content;
  public ImageView download;
  private MoreBooksAdapter adapter;
  
  public BookViewHolder(MoreBooksAdapter adapter)
  {
    this.adapter = adapter;
  }
}
