/*
 * Feeds a Gallery one image for each resource id in the given array. A recycled convertView is
 * reused and only has its image reset. getItem returns the position itself as an Integer, not the
 * resource id.
 */
package com.calrilin.thefishermanandthegoldenfish.gui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

public final class GalleryAdapter
  extends BaseAdapter
{
  private Context context;
  private Integer[] imageIds;
  
  public GalleryAdapter(Context context, Integer[] imageIds)
  {
    this.context = context;
    this.imageIds = imageIds;
  }
  
  @Override
  public final int getCount()
  {
    return imageIds.length;
  }
  
  @Override
  public final Object getItem(int position)
  {
    return Integer.valueOf(position);
  }
  
  @Override
  public final long getItemId(int position)
  {
    return position;
  }
  
  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    ImageView imageView;
    // A new view gets FIT_XY scaling and wrap-content size (-2); a recycled view keeps those
    // settings and only gets the new image.
    if (convertView == null)
    {
      imageView = new ImageView(context);
      imageView.setScaleType(ImageView.ScaleType.FIT_XY);
      imageView.setLayoutParams(new Gallery.LayoutParams(-2, -2));
    }
    else
    {
      imageView = (ImageView)convertView;
    }
    imageView.setImageResource(imageIds[position]);
    return imageView;
  }
}
