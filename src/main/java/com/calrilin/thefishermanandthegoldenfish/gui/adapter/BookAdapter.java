/*
 * Supplies page views for a book reader. getView reloads the page resource ids on every call,
 * builds a full-size ImageView for the position, slides in every page after the first, and wraps
 * the view in a FrameAnimation kept in frameHolder. createMoreBooksView does the same for the last
 * page's button through moreBooksHolder. Both post the shared BookAnimationTask 300 ms later;
 * because each build overwrites its holder field, the task starts the holders of the latest views.
 * createFrameView reads imageList, which holds only what addImages has appended, so addImages must
 * run first.
 */
package com.calrilin.thefishermanandthegoldenfish.gui.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.calrilin.thefishermanandthegoldenfish.util.FileLogger;
import com.calrilin.thefishermanandthegoldenfish.util.ScreenHelper;
import com.calrilin.thefishermanandthegoldenfish.gui.gesture.FrameAnimation;
import com.calrilin.thefishermanandthegoldenfish.gui.gesture.PageResources;

import dsfan.enfis.fdsslll.R;

import java.util.ArrayList;

public final class BookAdapter
  extends BaseAdapter
{
  /**
   * Package-private so BookMoreBooksListener can start an activity from it.
   */
  Context context;
  /**
   * Read by BookAnimationTask when it runs, not when it is posted; each getView replaces it.
   */
  FrameAnimation frameHolder;
  FrameAnimation nextHolder;
  FrameAnimation moreBooksHolder;
  /**
   * Page resource ids; refreshImages swaps in a new list rather than refilling this one.
   */
  private ArrayList textImages = new ArrayList();
  
  /**
   * Only grows: addImages appends and nothing here removes entries, so repeated calls keep every
   * earlier id.
   */
  private ArrayList imageList = new ArrayList();
  
  /**
   * new Handler() binds to the constructing thread's Looper, so the adapter has to be built on a
   * thread that has one, normally the UI thread.
   */
  private final Handler handler = new Handler();
  private Runnable animationTask = new BookAnimationTask(this);
  
  public BookAdapter(Context context)
  {
    this.context = context;
    refreshImages();
  }
  
  private void refreshImages()
  {
    if (!textImages.isEmpty()) {
      textImages.clear();
    }
    FileLogger.log("reader_log","BookAdapter--settingChangeResource----textImageList size = " + textImages.size());
    textImages = PageResources.loadPageAnimIds(4);
    FileLogger.log("reader_log","BookAdapter--settingChangeResource----textImageList size = " + textImages.size());
  }
  
  public final View createFrameView(int index)
  {
    ImageView frame = new ImageView(context);
    // index must be below the number of ids appended by addImages, or get throws
    // IndexOutOfBoundsException.
    frame.setBackgroundResource(((Integer)imageList.get(index)).intValue());
    // -1 is MATCH_PARENT, so the frame fills its parent in both directions.
    frame.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
    return frame;
  }
  
  public final void addImages(ArrayList animList)
  {
    imageList.addAll(animList);
  }
  
  public final View createMoreBooksView(int index)
  {
    ImageView moreBooks = new ImageView(context);
    // Only the last index gets the animated button; with 10 pages that is index 9, and every other
    // index gets a blank ImageView.
    if (index == getCount() - 1)
    {
      FileLogger.log("reader_log","BookAdapter--position == getCount() - 1----getViewMoreBooksAnimation---");
      moreBooks.setBackgroundResource(R.anim.more_books_animation);
      moreBooks.setLayoutParams(new FrameLayout.LayoutParams(-2, -2));
      moreBooksHolder = new FrameAnimation(context, moreBooks);
      // The animation starts 300 ms after the view is built.
      handler.postDelayed(animationTask, 300L);
      moreBooks.setOnClickListener(new BookMoreBooksListener(this));
    }
    return moreBooks;
  }
  
  @Override
  public final int getCount()
  {
    return ScreenHelper.textPageCount;
  }
  
  @Override
  public final Object getItem(int index)
  {
    return (Integer)textImages.get(index);
  }
  
  @Override
  public final long getItemId(int index)
  {
    return index;
  }
  
  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    // Reloading here means getItem afterwards reads the list from the most recent getView.
    refreshImages();
    
    ImageView view = new ImageView(context);
    // Position 0 appears without the push_up_in slide.
    if (position > 0) {
      view.setAnimation(AnimationUtils.loadAnimation(context, R.anim.push_up_in));
    }
    view.setBackgroundResource(((Integer)textImages.get(position)).intValue());
    view.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
    
    frameHolder = new FrameAnimation(context, view);
    handler.postDelayed(animationTask, 300L);
    return view;
  }
}
