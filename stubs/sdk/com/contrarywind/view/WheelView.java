// Stand-in for the Android-PickerView wheel view (com.contrarywind), of which no version is served.
// A vertical wheel: draws the visible rows around the selected one with a divider around the centre row,
// scrolls by drag and fling, and settles on a whole row, which becomes the current item.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.contrarywind.adapter.WheelAdapter;

public class WheelView extends View {
    public enum DividerType {
        FILL, WRAP, CIRCLE, ROUND_RECTANGLE
    }

    private static final int DEFAULT_TEXT_SIZE_DP = 15;
    private static final int SETTLE_DURATION = 250;

    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF dividerRect = new RectF();
    private final Scroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;

    private WheelAdapter adapter;
    private DividerType dividerType = DividerType.FILL;
    private float lineSpacingMultiplier = 1.6f;
    private int itemsVisibleCount = 11;
    private float textSize;
    private int initPosition;
    private float totalScrollY;
    private boolean scrollInitialised;

    private VelocityTracker velocityTracker;
    private float lastTouchY;
    private float downY;
    private boolean dragging;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = DEFAULT_TEXT_SIZE_DP * context.getResources().getDisplayMetrics().density;
        centerPaint.setColor(0xFF2A2A2A);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        outerPaint.setColor(0xFFA8A8A8);
        outerPaint.setTextAlign(Paint.Align.CENTER);
        dividerPaint.setColor(0xFFD5D5D5);
        dividerPaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
        applyTextSize();
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public final void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        scrollInitialised = false;
        requestLayout();
        invalidate();
    }

    /** Selects a row; before the wheel is laid out it becomes the starting row. */
    public final void setCurrentItem(int currentItem) {
        initPosition = currentItem;
        scroller.forceFinished(true);
        if (getItemHeight() > 0 && adapter != null) {
            totalScrollY = clampIndex(currentItem) * getItemHeight();
            scrollInitialised = true;
        } else {
            scrollInitialised = false;
        }
        invalidate();
    }

    public final int getCurrentItem() {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return 0;
        }
        if (!scrollInitialised || getItemHeight() <= 0) {
            return clampIndex(initPosition);
        }
        return clampIndex(Math.round(totalScrollY / getItemHeight()));
    }

    public void setDividerType(DividerType dividerType) {
        this.dividerType = dividerType;
        invalidate();
    }

    /** An even count is raised to the next odd one, so the selected row sits in the middle. */
    public void setItemsVisibleCount(int visibleCount) {
        if (visibleCount % 2 == 0) {
            visibleCount += 1;
        }
        itemsVisibleCount = Math.max(1, visibleCount);
        requestLayout();
        invalidate();
    }

    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        if (lineSpacingMultiplier != 0) {
            this.lineSpacingMultiplier = lineSpacingMultiplier;
            requestLayout();
            invalidate();
        }
    }

    /** Size in dp. */
    public final void setTextSize(float size) {
        if (size > 0.0F) {
            textSize = getContext().getResources().getDisplayMetrics().density * size;
            applyTextSize();
            requestLayout();
            invalidate();
        }
    }

    private void applyTextSize() {
        centerPaint.setTextSize(textSize);
        outerPaint.setTextSize(textSize);
    }

    private float getItemHeight() {
        Paint.FontMetrics metrics = centerPaint.getFontMetrics();
        return (metrics.descent - metrics.ascent) * lineSpacingMultiplier;
    }

    private int clampIndex(int index) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (count == 0) {
            return 0;
        }
        return Math.max(0, Math.min(count - 1, index));
    }

    private float maxScrollY() {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        return Math.max(0, count - 1) * getItemHeight();
    }

    private String textOf(int index) {
        Object item = adapter.getItem(index);
        return item == null ? "" : item.toString();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int desiredHeight = (int) Math.ceil(getItemHeight() * itemsVisibleCount) + getPaddingTop() + getPaddingBottom();
        float widest = 0;
        if (adapter != null) {
            for (int i = 0; i < adapter.getItemsCount(); i++) {
                widest = Math.max(widest, centerPaint.measureText(textOf(i)));
            }
        }
        int desiredWidth = (int) Math.ceil(widest + 4 * textSize) + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(desiredWidth, widthMeasureSpec), resolveSize(desiredHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = getItemHeight();
        if (itemHeight <= 0) {
            return;
        }
        if (!scrollInitialised && adapter != null) {
            totalScrollY = clampIndex(initPosition) * itemHeight;
            scrollInitialised = true;
        }
        float centerX = (getWidth() + getPaddingLeft() - getPaddingRight()) / 2f;
        float centerY = (getHeight() + getPaddingTop() - getPaddingBottom()) / 2f;
        drawDivider(canvas, centerX, centerY, itemHeight);
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        Paint.FontMetrics metrics = centerPaint.getFontMetrics();
        float baselineOffset = -(metrics.ascent + metrics.descent) / 2f;
        int count = adapter.getItemsCount();
        int half = itemsVisibleCount / 2;
        int first = (int) Math.floor(totalScrollY / itemHeight) - half - 1;
        int last = (int) Math.ceil(totalScrollY / itemHeight) + half + 1;
        for (int index = Math.max(0, first); index <= Math.min(count - 1, last); index++) {
            float offset = index * itemHeight - totalScrollY;
            float y = centerY + offset;
            float distance = Math.abs(offset) / itemHeight;
            if (distance > half + 0.5f) {
                continue;
            }
            Paint paint = distance < 0.5f ? centerPaint : outerPaint;
            int alpha = (int) (255 * Math.max(0.2f, 1f - distance / (half + 1)));
            paint.setAlpha(alpha);
            canvas.drawText(textOf(index), centerX, y + baselineOffset, paint);
        }
        centerPaint.setAlpha(255);
        outerPaint.setAlpha(255);
    }

    private void drawDivider(Canvas canvas, float centerX, float centerY, float itemHeight) {
        float top = centerY - itemHeight / 2f;
        float bottom = centerY + itemHeight / 2f;
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        if (dividerType == DividerType.WRAP && adapter != null) {
            float widest = 0;
            for (int i = 0; i < adapter.getItemsCount(); i++) {
                widest = Math.max(widest, centerPaint.measureText(textOf(i)));
            }
            left = Math.max(left, centerX - widest / 2f - textSize);
            right = Math.min(right, centerX + widest / 2f + textSize);
        }
        switch (dividerType) {
            case CIRCLE:
                dividerPaint.setStyle(Paint.Style.STROKE);
                canvas.drawCircle(centerX, centerY, itemHeight / 2f, dividerPaint);
                break;
            case ROUND_RECTANGLE:
                dividerPaint.setStyle(Paint.Style.FILL);
                int color = dividerPaint.getColor();
                dividerPaint.setColor(Color.argb(40, Color.red(color), Color.green(color), Color.blue(color)));
                dividerRect.set(left, top, right, bottom);
                canvas.drawRoundRect(dividerRect, itemHeight / 4f, itemHeight / 4f, dividerPaint);
                dividerPaint.setColor(color);
                break;
            default:
                dividerPaint.setStyle(Paint.Style.STROKE);
                canvas.drawLine(left, top, right, top, dividerPaint);
                canvas.drawLine(left, bottom, right, bottom, dividerPaint);
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return super.onTouchEvent(event);
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastTouchY = event.getY();
                downY = event.getY();
                dragging = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dy = lastTouchY - event.getY();
                lastTouchY = event.getY();
                if (!dragging && Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    totalScrollY = Math.max(-getItemHeight() / 2f, Math.min(maxScrollY() + getItemHeight() / 2f, totalScrollY + dy));
                    invalidate();
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                float velocityY = velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (dragging && Math.abs(velocityY) > minFlingVelocity) {
                    fling(-velocityY);
                } else if (!dragging && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    // a tap on a row above or below the centre moves to that row
                    float centerY = (getHeight() + getPaddingTop() - getPaddingBottom()) / 2f;
                    int rows = Math.round((event.getY() - centerY) / getItemHeight());
                    settleTo((clampIndex(getCurrentItem() + rows)) * getItemHeight());
                    performClick();
                } else {
                    settleTo(Math.round(totalScrollY / getItemHeight()) * getItemHeight());
                }
                dragging = false;
                return true;
            }
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void fling(float velocityY) {
        scroller.forceFinished(true);
        scroller.fling(0, Math.round(totalScrollY), 0, Math.round(velocityY), 0, 0, 0, Math.round(maxScrollY()));
        // settle on a whole row where the fling would stop
        int finalY = scroller.getFinalY();
        float itemHeight = getItemHeight();
        scroller.setFinalY(Math.round(Math.round(finalY / itemHeight) * itemHeight));
        postInvalidateOnAnimation();
    }

    private void settleTo(float targetY) {
        scroller.forceFinished(true);
        float target = Math.max(0, Math.min(maxScrollY(), targetY));
        scroller.startScroll(0, Math.round(totalScrollY), 0, Math.round(target - totalScrollY), SETTLE_DURATION);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            totalScrollY = scroller.getCurrY();
            postInvalidateOnAnimation();
        } else if (!dragging && scrollInitialised && getItemHeight() > 0) {
            float snapped = clampIndex(Math.round(totalScrollY / getItemHeight())) * getItemHeight();
            if (Math.abs(snapped - totalScrollY) > 0.5f) {
                totalScrollY = snapped;
                invalidate();
            }
        }
    }
}
