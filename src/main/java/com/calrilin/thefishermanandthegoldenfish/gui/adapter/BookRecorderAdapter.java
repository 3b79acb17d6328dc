/*
 * Variant of the page adapter that adds recording controls to the middle pages, the indices
 * strictly between the first and last. For these it can build a record toggle button and a
 * recorder frame animation whose visibility follows the public recording flag. getView reloads the
 * page ids on each call and keeps the page's FrameAnimation in itemHolder, and createMoreBooksView
 * keeps the last page's in moreBooksHolder. Both post RecorderAnimationTask to start them 300 ms
 * later. RecordButtonListener reads recording, recordHolder, listener and recorderControl from
 * here.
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
import com.calrilin.thefishermanandthegoldenfish.gui.callback.GestureHandler;
import com.calrilin.thefishermanandthegoldenfish.gui.callback.PanelCallback;
import com.calrilin.thefishermanandthegoldenfish.gui.gesture.FrameAnimation;
import com.calrilin.thefishermanandthegoldenfish.gui.gesture.PageResources;

import dsfan.enfis.fdsslll.R;

import java.util.ArrayList;

/**
 * The page count comes from ScreenHelper.textPageCount rather than from the loaded lists, so
 * textImages needs at least that many entries.
 */
public final class BookRecorderAdapter
  extends BaseAdapter
{
  Context context;
  private ArrayList textImages = new ArrayList();
  
  /**
   * Set by createRecordAnimation for the latest middle page; RecordButtonListener passes it to the
   * gesture handler when recording is turned on.
   */
  FrameAnimation recordHolder;
  FrameAnimation moreBooksHolder;
  
  private ArrayList recordImages = new ArrayList();
  
  /**
   * Receives onShow when the record button turns recording on and onHide when it turns it off.
   */
  public PanelCallback recorderControl;
  /**
   * createRecordAnimation reads it to choose visibility, and RecordButtonListener reads it to
   * choose which way to toggle.
   */
  public boolean recording = false;
  
  FrameAnimation itemHolder;
  FrameAnimation unusedHolder;
  /**
   * Has to be set through setListener before recording is turned on, because the record button
   * calls it without a null check whenever recordHolder exists.
   */
  GestureHandler listener;
  private final Handler handler = new Handler();
  private Runnable animationTask = new RecorderAnimationTask(this);
  
  public BookRecorderAdapter(Context context, PanelCallback recorderControl)
  {
    FileLogger.log("reader_log","--bookAdapterRecorder construct---");
    this.context = context;
    this.recorderControl = recorderControl;
    loadImages();
  }
  
  /**
   * Replaces textImages with the list PageResources returns for 5.
   */
  private void loadImages()
  {
    if (!textImages.isEmpty()) {
      textImages.clear();
    }
    textImages = PageResources.loadPageAnimIds(5);
  }
  
  public final View createFrameView(int index)
  {
    ImageView frame = new ImageView(context);
    frame.setBackgroundResource(((Integer)recordImages.get(index)).intValue());
    frame.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
    return frame;
  }
  
  public final void setListener(GestureHandler listener)
  {
    this.listener = listener;
  }
  
  public final void addImages(ArrayList animList)
  {
    recordImages.addAll(animList);
  }
  
  public final View createRecordButton(int index)
  {
    ImageView recordButton = new ImageView(context);
    // Only indices strictly between 0 and getCount()-1 get a button; with 6 pages that is 1
    // through 4, and the first and last pages get a blank ImageView with no listener.
    if ((index > 0) && (index < getCount() - 1))
    {
      recordButton.setImageResource(R.drawable.recordbt1);
      recordButton.setLayoutParams(new FrameLayout.LayoutParams(-2, -2));
      // The listener keeps this button so it can swap its image between recordbt1 and recordbt2.
      recordButton.setOnClickListener(new RecordButtonListener(this, recordButton));
    }
    return recordButton;
  }
  
  public final View createRecordAnimation(int index)
  {
    ImageView recordAnimation = new ImageView(context);
    if ((index > 0) && (index < getCount() - 1))
    {
      recordAnimation.setBackgroundResource(R.anim.recorder_frame_animation);
      recordAnimation.setLayoutParams(new FrameLayout.LayoutParams(-2, -2));
      // Visibility is fixed when the view is built, so views built earlier keep their state when
      // recording changes.
      if (recording)
      {
        FileLogger.log("reader_log","BookAdapterRecorder--getViewRecordAnimation-->isRecord=True-image-->Visible");
        recordAnimation.setVisibility(View.VISIBLE);
      }
      else
      {
        FileLogger.log("reader_log","BookAdapterRecorder--getViewRecordAnimation-->isRecord=False-image-->Invisible");
        recordAnimation.setVisibility(View.INVISIBLE);
      }
      // Overwritten for each middle page built, so it refers to the most recently built record
      // animation.
      recordHolder = new FrameAnimation(context, recordAnimation);
    }
    return recordAnimation;
  }
  
  public final View createMoreBooksView(int index)
  {
    ImageView moreBooks = new ImageView(context);
    if (index == getCount() - 1)
    {
      moreBooks.setBackgroundResource(R.anim.more_books_animation);
      moreBooks.setLayoutParams(new FrameLayout.LayoutParams(-2, -2));
      moreBooksHolder = new FrameAnimation(context, moreBooks);
      // The animation starts 300 ms after the view is built.
      handler.postDelayed(animationTask, 300L);
      moreBooks.setOnClickListener(new RecorderMoreBooksListener(this));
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
    // Reloaded on every call, as in BookAdapter, so getItem reads the latest list.
    loadImages();
    ImageView view = new ImageView(context);
    if (position > 0) {
      view.setAnimation(AnimationUtils.loadAnimation(context, R.anim.push_up_in));
    }
    view.setBackgroundResource(((Integer)textImages.get(position)).intValue());
    view.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
    
    // Replaced on every getView; RecorderAnimationTask starts whichever holder is current when it
    // runs.
    itemHolder = new FrameAnimation(context, view);
    handler.postDelayed(animationTask, 300L);
    return view;
  }
}
