/*
 * Lists books from three parallel arrays, icon ids, titles and descriptions, all indexed by the
 * same position. The count comes from the icon array, so titles and contents need at least as many
 * entries. Each new row is inflated from morebooks_list_item, and its four child views are cached
 * in a BookViewHolder stored as the row's tag. A reused row fetches that holder instead of calling
 * findViewById again.
 */
package com.calrilin.thefishermanandthegoldenfish.gui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import dsfan.enfis.fdsslll.R;

public final class MoreBooksAdapter
  extends BaseAdapter
{
  private BookViewHolder holder;
  private Context context;
  private Integer[] imageIds;
  private LayoutInflater inflater;
  private String[] titles;
  private String[] contents;
  
  public MoreBooksAdapter(Context context, Integer[] imageIds, String[] titles, String[] contents)
  {
    this.context = context;
    this.imageIds = imageIds;
    this.titles = titles;
    this.contents = contents;
    // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
    inflater = ((LayoutInflater)context.getSystemService("layout_inflater"));
  }
  
  @Override
  public final int getCount()
  {
    return imageIds.length;
  }
  
  @Override
  public final Object getItem(int position)
  {
    return imageIds[position];
  }
  
  @Override
  public final long getItemId(int position)
  {
    return position;
  }
  
  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    View v;
    if (convertView == null)
    {
      v = inflater.inflate(R.layout.morebooks_list_item, null);
      holder = new BookViewHolder(this);
      holder.icon = ((ImageView)v.findViewById(R.id.iv_icon));
      holder.title = ((TextView)v.findViewById(R.id.tv_title));
      holder.content = ((TextView)v.findViewById(R.id.tv_content));
      holder.download = ((ImageView)v.findViewById(R.id.iv_download));
      v.setTag(holder);
    }
    else
    {
      v = convertView;
      // The tag was set when this row was first inflated above, so the cast holds for rows this
      // adapter created.
      holder = ((BookViewHolder)v.getTag());
    }
    holder.icon.setImageResource(imageIds[position]);
    holder.title.setText(titles[position]);
    holder.content.setText(contents[position]);
    // Every row gets the same download icon, whatever its position.
    holder.download.setImageResource(R.drawable.bookstore_download);
    
    return v;
  }
}
