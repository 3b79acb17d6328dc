/*
 * Hosts a page-turning book built from a BookAdapter, which must be set before the first draw.
 * That first draw stacks three children: a back layer holding a placeholder plus the previous and
 * next pages, a white content layer with the current page, and a PageFlipper on top. Touches go to
 * a TouchHandler and to a GestureDetector fed by GestureHandler. During a turn, advanceAnimation
 * interpolates touchX/touchY from startPoint to endPoint over time. handleAnimationEnd then uses
 * the final corner position to decide whether currentPage moves, stops the flipper's animation
 * thread and posts follow-up tasks to a Handler. updatePageView rebuilds both layers for whatever
 * currentPage holds.
 */
package com.calrilin.thefishermanandthegoldenfish.gui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.calrilin.thefishermanandthegoldenfish.book.state.AnimState;
import com.calrilin.thefishermanandthegoldenfish.book.state.CornerPosition;
import com.calrilin.thefishermanandthegoldenfish.gui.adapter.BookAdapter;
import com.calrilin.thefishermanandthegoldenfish.gui.callback.LightCallback;
import com.calrilin.thefishermanandthegoldenfish.gui.gesture.PageResources;
import com.calrilin.thefishermanandthegoldenfish.util.FileLogger;

import java.util.Date;

/**
 * BookLayout.java
 */
public class BookLayout extends FrameLayout {

	/**
	 * Milliseconds added to the elapsed time in advanceAnimation, so a turn starts 100 ms into its
	 * 500 ms path and is visible for about 400 ms: at 400 ms elapsed the interval is 500 and still
	 * in range, at 401 ms the turn ends.
	 */
	private long animationOffset;
	long animationDuration;

	private BookAdapter pageAdapter;

	/**
	 * Read by prepareAnimation and advanceAnimation, so both points must be non-null before either
	 * runs.
	 */
	Point startPoint;
	Point endPoint;
	/**
	 * Zero-based index of the shown page; updatePageView ignores values outside 0 to
	 * totalPageCount - 1.
	 */
	int currentPage;
	int totalPageCount;
	/**
	 * None at init and after every finished turn; only LeftBottom and RightBottom can change the
	 * page in handleAnimationEnd.
	 */
	CornerPosition touchCorner;

	/**
	 * Set in onLayout, falling back to 600x400 when the view reports zero; every layer and page
	 * view is sized to it.
	 */
	int contentWidth;
	int contentHeight;

	FrameLayout contentLayer;
	private LinearLayout backLayer;

	/**
	 * Created on the first draw, so it is null until then; getFlipper and handleAnimationEnd
	 * depend on it existing.
	 */
	PageFlipper flipper;

	GestureDetector gestureDetector;
	private GestureHandler gestureHandler;
	AnimState animState;

	View nextPageView;
	View previousPageView;
	private View placeholderView;
	private View currentPageView;
	private View moreBooksView;

	private Handler handler;

	LightCallback pageChangeListener;

	/**
	 * Stamped only when a page-change listener is present.
	 */
	Date lastPageUpdateTime;

	private Context context;

	/**
	 * Static, so every BookLayout instance shares it. handleAnimationEnd consumes it; when it is
	 * false there, the page index stays put and the state becomes TRACKING.
	 */
	static boolean animationPending = false;

	/**
	 * Start time for advanceAnimation; it must be set before the first call, or that method throws
	 * a NullPointerException.
	 */
	Date animateStartTime;

	private View.OnTouchListener touchListener;

	public BookLayout(Context context) {
		super(context);
		this.animationDuration = 500;
		this.animationOffset = 100;
		// The listener is created before initialize because initialize installs it with
		// setOnTouchListener; every constructor uses the same 500 ms duration and 100 ms offset.
		this.touchListener = new TouchHandler(this);
		initialize(context);
	}

	public BookLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.animationDuration = 500;
		this.animationOffset = 100;
		this.touchListener = new TouchHandler(this);
		initialize(context);
	}

	public BookLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.animationDuration = 500;
		this.animationOffset = 100;
		this.touchListener = new TouchHandler(this);
		initialize(context);
	}

	/**
	 * Set by the first dispatchDraw, which builds the layers exactly once.
	 */
	private boolean hasInit = false;
	private final int defaultWidth = 600;

	private final int defaultHeight = 400;

	private final int minSwipeDistanceSq = 250 * 250;

	private final int maxSwipeDistanceSq = 500 * 500;

	@SuppressWarnings("deprecation")
	private void initialize(Context context) {
		FileLogger.log("lee_dev", "BookLayout---Init----->>>>>>");
		this.totalPageCount = 0;
		this.context = context;
		this.touchCorner = CornerPosition.None;

		this.gestureHandler = new GestureHandler(this);
		this.gestureDetector = new GestureDetector(this.gestureHandler);
		// With long press off, holding a finger down does not produce a long-press callback in the
		// gesture handler.
		this.gestureDetector.setIsLongpressEnabled(false);

		// Bound to the looper of the thread that constructs the view, so the tasks posted in
		// handleAnimationEnd run on that thread.
		this.handler = new Handler();

		setOnTouchListener(this.touchListener);
		setLongClickable(true);
	}

	/**
	 * Puts the tracked corner at startPoint, so the first frame of a turn starts where the turn
	 * starts.
	 */
	static void prepareAnimation(BookLayout layout) {
		layout.touchX = layout.startPoint.x;
		layout.touchY = layout.startPoint.y;
	}

	public final PageFlipper getFlipper() {
		return this.flipper;
	}

	public final void setCurrentPage(int pageNum) {
		this.currentPage = pageNum;
	}

	/**
	 * Decides a turn from where the corner ended. A LeftBottom turn ending right of the middle
	 * goes back a page, and a RightBottom turn ending left of the middle goes forward; otherwise
	 * the current page is redrawn. Example: with contentWidth 600 the middle is 300, so a
	 * RightBottom turn ending at touchX 120 increments currentPage and draws nextPageView.
	 */
	public final void handleAnimationEnd(Canvas canvas) {
		if (animationPending) {
			animationPending = false;
			if (this.touchCorner == CornerPosition.LeftBottom) {
				if (this.touchX > (this.contentWidth / 2)) {
					this.currentPage--;
					this.flipper.bookLayout.previousPageView.draw(canvas);
					this.handler.post(new LeftFlipTask(this));
				} else {
					FileLogger
							.log("lee_dev",
									"BookLayout------handleAniEnd---- x<contentWidth / 2>>>>>>>>>");
					this.flipper.drawPage(canvas);
				}
			} else if (this.touchCorner == CornerPosition.RightBottom) {
				if (this.touchX < (this.contentWidth / 2)) {
					this.currentPage++;
					this.flipper.bookLayout.nextPageView.draw(canvas);
					this.handler.post(new RightFlipTask(this));
				} else {
					FileLogger
							.log("lee_dev",
									"BookLayout------handleAniEnd---- x>contentWidth / 2>>>>>>>>>");
					this.flipper.drawPage(canvas);
				}
			}
			this.touchCorner = CornerPosition.None;
			this.animState = AnimState.READY;
			FileLogger.log("lee_dev",
					"BookLayout---handleAniEnd---mState = BookState.READY;->>>");
		} else
			this.animState = AnimState.TRACKING;
		// The animation thread is stopped whether or not a turn was pending.
		PageFlipper flipper = this.flipper;
		FileLogger.log("lee_dev",
				"BookLayout-------stopAnimation--------->>>>");
		
		//停止动画
		if (flipper.animationThread != null) {

			// The flag is cleared and the field nulled before interrupt, so a second call finds no
			// thread and skips this block.
			flipper.animationThread.running = false;
			Thread thread = flipper.animationThread;
			flipper.animationThread = null;
			thread.interrupt();

		}
		
		// Runs later on the handler's thread rather than inside this call.
		this.handler.post(new StopAnimationTask(this));
	}

	public final void setPageChangeListener(LightCallback lightCallback) {
		this.pageChangeListener = lightCallback;
	}

	public final void setPageAdapter(BookAdapter bookAdapter) {
		this.pageAdapter = bookAdapter;
	}

	/**
	 * Rebuilds both layers for currentPage. The current page, or a blank page when the adapter
	 * returns null, fills the content layer. The back layer gets a blank placeholder, then the
	 * previous page, then the next page, each blank at the book's ends. Requires pageAdapter and
	 * the layers from the first dispatchDraw.
	 */
	public final void updatePageView() {
		FileLogger
				.log("lee_dev",
						"BookLayout---updatePageView------>>>>>>--indexpage = "
								+ currentPage
								+ "\u3000\u3000endpage = "
								+ (this.totalPageCount - 1));
		// An out-of-range index leaves the layers untouched; with zero pages every index is out of
		// range.
		if (this.currentPage < 0
				|| this.currentPage > this.totalPageCount - 1) {
			return;
		}

		this.backLayer.removeAllViews();
		this.contentLayer.removeAllViews();

		// Nothing is recycled: null is passed as both convertView and parent.
		this.currentPageView = pageAdapter.getView(this.currentPage, null, null);

		if (this.currentPageView == null) {
			this.currentPageView = new BlankPageView(this, this.context);
		}

		this.currentPageView.setLayoutParams(new FrameLayout.LayoutParams(
				this.contentWidth, this.contentHeight));

		this.contentLayer.addView(this.currentPageView);

		// On the last page, the view from createMoreBooksView is overlaid and pushed toward the
		// lower right by padding.
		if (this.currentPage == this.totalPageCount - 1) {
			FileLogger.log("lee_dev",
					"BookLayout--indexPage == totalPageNum - 1----moreBooksAnimation---"
							+ (this.totalPageCount - 1));
			final LinearLayout moreBooksLayout = new LinearLayout(this.context);

			moreBooksLayout.setLayoutParams(new LayoutParams(this.contentWidth,
					this.contentHeight));
			// At 600x400 this is 420 px left and 352 px top padding, leaving a 180x48 corner for
			// the view.
			moreBooksLayout.setPadding(this.contentWidth * 70 / 100, this.contentHeight * 88 / 100, 0, 0);
			this.moreBooksView = pageAdapter
					.createMoreBooksView(this.totalPageCount - 1);

			if (this.moreBooksView == null)
				this.moreBooksView = new BlankPageView(this, this.context);
			
			moreBooksLayout.addView(this.moreBooksView);

			this.contentLayer.addView(moreBooksLayout);
		}

		this.placeholderView = new BlankPageView(this, this.context);
		this.placeholderView.setLayoutParams(new FrameLayout.LayoutParams(
				this.contentWidth, this.contentHeight));
		this.backLayer.addView(this.placeholderView);

		// Cleared first so that on page 0, or when the adapter returns null, a BlankPageView fills
		// the slot.
		this.previousPageView = null;
		if (this.currentPage > 0) {
			this.previousPageView = pageAdapter
					.createFrameView(this.currentPage - 1);
			PageResources.setPageBackground(2, currentPage,
					this.previousPageView);
		}
		if (this.previousPageView == null) {
			this.previousPageView = new BlankPageView(this, context);
		}
		this.previousPageView.setLayoutParams(new FrameLayout.LayoutParams(
				this.contentWidth, this.contentHeight));
		this.backLayer.addView(this.previousPageView);

		this.nextPageView = null;
		if (this.currentPage < this.totalPageCount - 1) {
			this.nextPageView = pageAdapter.createFrameView(this.currentPage
					+ 1);
			PageResources.setPageBackground(3, currentPage, this.nextPageView);
		}

		if (this.nextPageView == null) {
			this.nextPageView = new BlankPageView(this, this.context);
		}

		this.nextPageView.setLayoutParams(new FrameLayout.LayoutParams(
				this.contentWidth, this.contentHeight));

		this.backLayer.addView(this.nextPageView);

		// The listener hears the new index only after both layers are rebuilt.
		if (this.pageChangeListener != null) {
			this.pageChangeListener.onPageChanged(currentPage);
			this.lastPageUpdateTime = new Date();
		}
	}

	float touchX;
	float touchY;

	/**
	 * Interval is elapsed time plus animationOffset; outside 0 to animationDuration the state
	 * becomes ANIMATE_END and false is returned. Otherwise the corner moves linearly. Example:
	 * start (600,400), end (0,400) and 150 ms elapsed give an interval of 250, so touchX =
	 * -600*250/500 + 600 = 300 and touchY stays 400.
	 */
	public final boolean advanceAnimation() {
		FileLogger.log("lee_dev",
				"BookLayout------getAnimateData---->>>>>>>>>");
		long duration = this.animationDuration;
		long interval = new Date().getTime()
				- this.animateStartTime.getTime() + this.animationOffset;
		if (interval < 0 || interval > duration) {
			FileLogger.log("lee_dev",
					"BookLayout------getAnimateData----ANIMATE_END>>>>>>>>>");
			this.animState = AnimState.ANIMATE_END;
			return false;
		}
		FileLogger.log("lee_dev",
				"BookLayout------getAnimateData----ANIMATING>>>>>>>>>");
		this.animState = AnimState.ANIMATING;
		// The product is formed in double, so fractional pixels survive until the final float
		// cast.
		this.touchX = (float) ((double) (this.endPoint.x - this.startPoint.x)
				* interval / duration + this.startPoint.x);
		this.touchY = (float) ((double) interval
				* (this.endPoint.y - this.startPoint.y) / duration + this.startPoint.y);

		return true;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);

		if (!this.hasInit) {
			FileLogger.log("lee_dev",
					"BookLayout---dispatchDraw-----!hasInit----->>>>>>");
			hasInit = true;
			currentPage = 0;
			if (this.pageAdapter == null) {
				// Thrown on the first draw if setPageAdapter was not called before the view is
				// shown.
				throw new RuntimeException("please set the PageAdapter on init");
			}
			totalPageCount = this.pageAdapter.getCount();
			FileLogger.log("lee_dev",
					"BookLayout---dispatchDraw-----!hasInit----totalPageNum\u3000\uff1d\uff1d\uff1d"
							+ totalPageCount);

			contentLayer = new FrameLayout(this.context);

			contentLayer.setLayoutParams(new FrameLayout.LayoutParams(
					this.contentWidth, this.contentHeight));
			this.contentLayer.setBackgroundColor(Color.WHITE);

			animState = AnimState.READY;

			backLayer = new LinearLayout(this.context);
			this.backLayer.setLayoutParams(new FrameLayout.LayoutParams(
					this.contentWidth, this.contentHeight));
			// Add order sets stacking: backLayer at the bottom, the content layer above it, the
			// flipper on top.
			this.addView(this.backLayer);

			this.addView(contentLayer);

			flipper = new PageFlipper(this, this.context);
			this.flipper.setLayoutParams(new FrameLayout.LayoutParams(
					this.contentWidth, this.contentHeight));
			this.addView(flipper);

			updatePageView();
			invalidate();

		} else {
			if (this.animState == AnimState.READY) {

				this.flipper.redraw();
			}
		}

	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Sizes are recomputed only when the bounds change; a zero width or height falls back to
		// 600 or 400.
		if (changed) {
			this.contentWidth = this.getWidth();
			this.contentHeight = this.getHeight();

			if (this.contentWidth == 0) {
				this.contentWidth = defaultWidth;
			}
			if (this.contentHeight == 0) {
				this.contentHeight = defaultHeight;
			}
		}
	}

}
