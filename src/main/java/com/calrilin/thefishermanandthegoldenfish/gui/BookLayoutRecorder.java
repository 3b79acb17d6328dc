/*
 * Shows one page of a book from a BookRecorderAdapter and turns to a neighbouring page when a
 * corner drag ends past the middle. The first draw stacks a back layer (background, previous and
 * next pages), a page container (current page, a right-aligned row with the adapter's record
 * animation and record button, and a more-books view on the last page) and a RecorderSurfaceView
 * on top. updatePageView refills the layers for currentPage. A turn needs startPoint, endPoint and
 * startTime; prepareAnimation and stepAnimation move the tracked corner along that line, and
 * drawFlipFrame settles the page. The adapter must be set before the first draw.
 */
package com.calrilin.thefishermanandthegoldenfish.gui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.calrilin.thefishermanandthegoldenfish.book.state.AnimState;
import com.calrilin.thefishermanandthegoldenfish.book.state.CornerPosition;
import com.calrilin.thefishermanandthegoldenfish.gui.adapter.BookRecorderAdapter;
import com.calrilin.thefishermanandthegoldenfish.gui.callback.LightCallback;
import com.calrilin.thefishermanandthegoldenfish.gui.gesture.PageResources;
import com.calrilin.thefishermanandthegoldenfish.util.FileLogger;

import java.util.Date;

public class BookLayoutRecorder extends FrameLayout {

    //view的大小
    int viewWidth = 0, viewHeight = 0;
    /**
     * Drawn above the page layers because it is added last; drawFlipFrame also reaches the
     * neighbour page views and the draw thread through it.
     */
    RecorderSurfaceView flipView;
    private PageTurnGestureListener gestureListener;
    GestureDetector gestureDetector;
    private View.OnTouchListener touchListener = new RecorderTouchListener(
            this);
    /**
     * Corner being dragged; drawFlipFrame acts only on LeftBottom and RightBottom and resets it to
     * None after handling a requested flip.
     */
    CornerPosition dragCorner;
    AnimState state;
    //页数
    int pageCount;
    //动画参数
    float animX = 0, animY = 0;
    /**
     * Ends of the straight path that stepAnimation moves animX and animY along; both must be
     * non-null before prepareAnimation or stepAnimation runs.
     */
    Point startPoint, endPoint;
    /**
     * startTime must be set before stepAnimation; pageChangeTime is stamped only when a
     * page-change listener was notified.
     */
    Date startTime, pageChangeTime;
    long animDuration = 500;
    /**
     * Added to the elapsed time, so each frame is placed 10 ms ahead and the animation ends 10 ms
     * before animDuration has fully passed.
     */
    private long animOffset = 10;
    /**
     * Static, so one flag is shared by every instance in the process; drawFlipFrame clears it when
     * it handles the request.
     */
    static boolean flipRequested = false;
    private BookRecorderAdapter adapter;
    int currentPage = 0;
    private Context context;
    private LinearLayout backLayer;
    FrameLayout pageContainer;
    private Handler handler;
    private View cornerView;
    private View contentView;
    private View backgroundView;
    private View currentPageView;
    View nextPageView;
    View prevPageView;
    private View moreBooksView;
    /**
     * Lets dispatchDraw build the child layers once, on the first draw only.
     */
    private boolean initialized = false;
    LightCallback pageChangeListener;

    private final int defaultWidth = 600;

    private final int defaultHeight = 400;

    private final int flipThresholdSquared = 62500;
    private final int maxThresholdSquared = 62500 * 4;

    public BookLayoutRecorder(Context context) {
        super(context);
        init(context);
    }

    public BookLayoutRecorder(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BookLayoutRecorder(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Shared by all three constructors; long press is disabled in the detector so a held finger
     * produces no onLongPress callback.
     */
    private void init(Context context) {
        pageCount = 0;
        this.context = context;
        dragCorner = CornerPosition.None;
        gestureListener = new PageTurnGestureListener(this);
        gestureDetector = new GestureDetector(gestureListener);
        gestureDetector.setIsLongpressEnabled(false);
        handler = new Handler();
        setOnTouchListener(touchListener);
        setLongClickable(true);
    }

    /**
     * Puts the tracked corner at startPoint, so the first frame of a turn starts where the turn
     * starts.
     */
    static void prepareAnimation(BookLayoutRecorder recorder) {
        recorder.animX = recorder.startPoint.x;
        recorder.animY = recorder.startPoint.y;
    }

    public final RecorderSurfaceView getFlipView() {
        return flipView;
    }

    public final void setCurrentPage(int pageNum) {
        currentPage = pageNum;
    }

    /**
     * With a flip pending, the turn is judged by animX against half the width (integer division,
     * so 600 gives 300): a LeftBottom drag ending at 320 goes back a page while one at 280 stays,
     * and RightBottom is the mirror. A completed turn draws the neighbour's view onto the canvas
     * and posts a follow-up task, otherwise flipView draws the current page; the state then
     * becomes READY. Without a request the state becomes TRACKING.
     */
    public final void drawFlipFrame(Canvas canvas) {
        if (flipRequested) {
            flipRequested = false;
            if (dragCorner == CornerPosition.LeftBottom) {
                if (animX > viewWidth / 2) {
                    // currentPage changes here while the layers are left as they are; the
                    // prevPageView drawn next already holds the page being moved to.
                    currentPage--;
                    flipView.recorder.prevPageView.draw(canvas);
                    handler.post(new RecorderRestartTask(this));
                } else {
                    flipView.drawPage(canvas);
                }
            } else if (dragCorner == CornerPosition.RightBottom) {
                if (animX < viewWidth / 2) {
                    currentPage++;
                    flipView.recorder.nextPageView.draw(canvas);
                    handler.post(new RecorderAnimationStarter(this));
                } else {
                    flipView.drawPage(canvas);
                }
            }
            dragCorner = CornerPosition.None;
            state = AnimState.READY;
        } else {
            state = AnimState.TRACKING;
        }// end of if(flipRequested)

        // Clears the thread's running flag, drops the field so later calls find no thread, then
        // interrupts the saved reference, which also wakes it from a sleep or wait.
        if (flipView.drawThread != null) {
            flipView.drawThread.running= false;
            Thread thread = flipView.drawThread;
            flipView.drawThread = null;
            thread.interrupt();
        }
        // Posted rather than run in place, so the invalidate happens after this draw has returned.
        handler.post(new RecorderInvalidateTask(this));
    }

    public final void setPageChangeListener(LightCallback listener) {
        pageChangeListener = listener;
    }


    public final void setAdapter(BookRecorderAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Does nothing when currentPage is outside 0..pageCount-1, which covers every index when
     * pageCount is 0. Otherwise both layers are cleared and refilled; each adapter call that
     * returns null gets a RecorderBackgroundView in its place, so every slot has a view.
     */
    public final void updatePageView() {
        FileLogger.log("pat_kim","BookLayoutRecorder----updatePageView--->");
        View overlay;
        FrameLayout.LayoutParams backParams;
        FrameLayout.LayoutParams pageParams;
        if (currentPage < 0 || currentPage > pageCount - 1) {
            return;
        }
        backLayer.removeAllViews();
        pageContainer.removeAllViews();
        currentPageView = adapter.getView(currentPage, null, null);
        if (currentPageView == null) {
            currentPageView = new RecorderBackgroundView(this, context);
        }
        pageParams = new FrameLayout.LayoutParams(viewWidth, viewHeight);
        currentPageView.setLayoutParams(pageParams);
        pageContainer.addView(currentPageView);

        overlay = new LinearLayout(context);
        pageParams = new FrameLayout.LayoutParams(viewWidth, viewHeight);
        overlay.setLayoutParams(pageParams);
        ((LinearLayout) overlay).setHorizontalGravity(Gravity.RIGHT);
        contentView = adapter.createRecordAnimation(currentPage);
        if (contentView == null) {
            contentView = new RecorderBackgroundView(this, context);
        }
        cornerView = adapter.createRecordButton(currentPage);
        if (cornerView == null) {
            cornerView = new RecorderBackgroundView(this, context);
        }
        // Fixed 82x82 size for the corner view, while contentView keeps whatever params the
        // adapter gave it.
        cornerView.setLayoutParams(new FrameLayout.LayoutParams(82, 82));
        ((LinearLayout) overlay).addView(contentView);
        ((LinearLayout) overlay).addView(cornerView);
        pageContainer.addView(overlay);

        // Last page only: padding of 70% of the width and 88% of the height pushes the more-books
        // view toward the bottom-right, e.g. 420 and 352 on a 600x400 view.
        if (currentPage == pageCount - 1) {
            pageParams = new FrameLayout.LayoutParams(viewWidth, viewHeight);
            LinearLayout moreBooksLayout = new LinearLayout(context);
            moreBooksLayout.setLayoutParams(pageParams);
            moreBooksLayout.setPadding(viewWidth * 70 / 100, viewHeight * 88 / 100, 0, 0);
            moreBooksView = adapter.createMoreBooksView(pageCount - 1);
            if (moreBooksView == null) {
                moreBooksView = new RecorderBackgroundView(this, context);
            }
            moreBooksLayout.addView(moreBooksView);
            pageContainer.addView(moreBooksLayout);
        }

        backgroundView = new RecorderBackgroundView(this, context);
        backParams = new FrameLayout.LayoutParams(viewWidth, viewHeight);
        backgroundView.setLayoutParams(backParams);
        backLayer.addView(backgroundView);

        prevPageView = null;
        // A neighbour view is requested only when its index is in range; PageResources receives
        // the current index, not the neighbour's.
        if (currentPage > 0) {
            prevPageView = adapter.createFrameView(currentPage - 1);
            PageResources.setPageBackground(2, currentPage, prevPageView);
        }
        if (prevPageView == null) {
            prevPageView = new RecorderBackgroundView(this, context);
        }
        backParams = new FrameLayout.LayoutParams(viewWidth, viewHeight);
        prevPageView.setLayoutParams(backParams);
        backLayer.addView(prevPageView);

        nextPageView = null;
        if (currentPage < pageCount - 1) {
            nextPageView = adapter.createFrameView(currentPage + 1);
            PageResources.setPageBackground(3, currentPage, nextPageView);
        }

        if (nextPageView == null) {
            nextPageView = new RecorderBackgroundView(this, context);
        }
        backParams = new FrameLayout.LayoutParams(viewWidth, viewHeight);
        nextPageView.setLayoutParams(backParams);
        backLayer.addView(nextPageView);
        FileLogger.log("pat_kim","BookLayoutRecorder---updatePageView ----page---->" + currentPage + "------------>finish");
        // Fires only after every layer is rebuilt; pageChangeTime is set only when a listener
        // exists.
        if (pageChangeListener != null) {
            pageChangeListener.onPageChanged(currentPage);
            pageChangeTime = new Date();
        }

    }// end of updatePageView()

    /**
     * Elapsed time is now minus startTime plus 10 ms. Outside 0..animDuration it sets ANIMATE_END
     * and returns false, leaving animX and animY where the last frame put them rather than at
     * endPoint. Otherwise both move linearly: from (600,400) to (0,400), 240 ms plus 10 gives
     * animX = 600 + 250 * -600 / 500 = 300.
     */
    public final boolean stepAnimation() {
        long duration = animDuration;
        long timeDelta = new Date().getTime() - startTime.getTime() + animOffset;
        if (timeDelta < 0 || timeDelta > duration) {
            state = AnimState.ANIMATE_END;
            return false;
        }
        state = AnimState.ANIMATING;
        // Computed in double so short elapsed times still move the corner; in int math 5 * 7 / 500
        // would give 0.
        animX = (float) (startPoint.x + (double) timeDelta
                * (endPoint.x - startPoint.x) / duration);
        animY = (float) (startPoint.y + (double) timeDelta
                * (endPoint.y - startPoint.y) / duration);
        return true;
    }

    /**
     * Relies on viewWidth and viewHeight from onLayout, which runs before the first draw. The
     * first call resets currentPage to 0, so an earlier setCurrentPage is overridden, throws if no
     * adapter is set, reads the page count and adds backLayer, pageContainer and flipView in that
     * order so later ones draw on top. Later calls ask flipView for a frame only in READY state.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        FrameLayout.LayoutParams params;

        if (!initialized) {
            initialized = true;
            currentPage = 0;
            if (adapter == null) {
                throw new RuntimeException("please set the PageAdapter on init");
            }
            pageCount = adapter.getCount();
            pageContainer = new FrameLayout(context);
            params = new FrameLayout.LayoutParams(viewWidth, viewHeight);
            pageContainer.setLayoutParams(params);
            pageContainer.setBackgroundColor(Color.WHITE);
            state = AnimState.READY;
            backLayer = new LinearLayout(context);
            params = new FrameLayout.LayoutParams(viewWidth, viewHeight);
            backLayer.setLayoutParams(params);
            addView(backLayer);
            addView(pageContainer);
            flipView = new RecorderSurfaceView(this, context);
            params = new FrameLayout.LayoutParams(viewWidth, viewHeight);
            flipView.setLayoutParams(params);
            addView(flipView);

            updatePageView();
            // The children were added during this pass, so another draw is requested to show them.
            invalidate();
        } else if (state == AnimState.READY) {
            flipView.drawFrame();
        }// end of if
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * Sizes are taken only when the bounds changed; a zero width or height falls back to 600 or
     * 400.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {

        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            viewWidth = this.getWidth();
            viewHeight = this.getHeight();
            if (viewWidth == 0) {
                viewWidth = defaultWidth;
            }
            if (viewHeight == 0) {
                viewHeight = defaultHeight;
            }
        }
    }
}
