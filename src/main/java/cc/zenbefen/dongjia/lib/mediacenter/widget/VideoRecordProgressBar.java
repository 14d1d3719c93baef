/*
 * Draws a recording progress bar for clips built from several takes. It shows a faint full-width
 * track, a red fill up to the current duration, a white tick at the end of each recorded segment,
 * a mark at the minimum duration and, on request, the last segment in a darker colour. Every
 * position is a duration in milliseconds divided by maxDuration and scaled to the view width. The
 * recorder feeds setCurrentDuration; addSegment closes a take at the current duration and locks it
 * until unlockDuration or lockDuration clears the flag, and deleteLastSegment rewinds to the
 * removed take's start.
 */
package cc.zenbefen.dongjia.lib.mediacenter.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 短视频录制进度条
 **/
public class VideoRecordProgressBar extends View {
    /**
     * Taken from the measure specs, so these are the sizes the parent offers; drawing is skipped
     * until both are positive.
     */
    private float viewWidth = 0;
    private float viewHeight = 0;
    /**
     * 单位是毫秒<br/>
     */
    private long maxDuration = 60 * 1000;//1分钟

    /**
     * 计算最小时长
     */
    private long minDuration = 3 * 1000;

    /**
     * In milliseconds, on the same scale as maxDuration and the segment times.
     */
    private long currentDuration = 0;

    private Paint backgroundPaint;

    private Paint progressPaint;

    private Paint cursorPaint;

    private Paint segmentPaint;

    private Paint pendingPaint;

    /**
     * Kept in recording order, with each segment starting where the previous one ended.
     */
    private List<Segment> segments = new ArrayList<>();

    private boolean lastSegmentMarked = false;

    // 锁定后 setCurrentDuration 不再更新当前时长
    private boolean durationLocked = false;

    public VideoRecordProgressBar(Context context) {
        super(context);
        initPaints();
    }

    public VideoRecordProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public VideoRecordProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        backgroundPaint = new Paint();
        progressPaint = new Paint();
        cursorPaint = new Paint();
        segmentPaint = new Paint();
        pendingPaint = new Paint();

        backgroundPaint.setAntiAlias(true);
        progressPaint.setAntiAlias(true);
        cursorPaint.setAntiAlias(true);
        segmentPaint.setAntiAlias(true);
        pendingPaint.setAntiAlias(true);

        backgroundPaint.setStyle(Paint.Style.FILL);
        progressPaint.setStyle(Paint.Style.FILL);
        cursorPaint.setStyle(Paint.Style.FILL);
        segmentPaint.setStyle(Paint.Style.FILL);
        pendingPaint.setStyle(Paint.Style.FILL);

        backgroundPaint.setColor(Color.parseColor("#1AFFFFFF"));
        progressPaint.setColor(Color.parseColor("#FC4347"));
        cursorPaint.setColor(Color.parseColor("#CCFFFFFF"));
        segmentPaint.setColor(Color.parseColor("#FFFFFF"));
        pendingPaint.setColor(Color.parseColor("#8F2828"));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The call order sets the layering: the track and fill first, then the marked segment over
        // the fill, then the segment ticks and the minimum mark on top.
        if (viewWidth > 0 && viewHeight > 0) {
            drawProgress(canvas);
            drawPendingSegment(canvas);
            drawSegments(canvas);
            drawMinMark(canvas);
        }
    }

    private void drawProgress(Canvas canvas) {
        // Stroke width equals the view height and the lines run at mid-height, so each line fills
        // the bar's full height.
        backgroundPaint.setStrokeWidth(viewHeight);
        progressPaint.setStrokeWidth(viewHeight);
        canvas.drawLine(0, viewHeight / 2, viewWidth, viewHeight / 2, backgroundPaint);
        // Example: 30 000 ms of 60 000 ms on a 300 px view fills 150 px.
        float percent = (float) currentDuration / (float) maxDuration;
        float progress = viewWidth * percent;
        canvas.drawLine(0, viewHeight / 2, progress, viewHeight / 2, progressPaint);
    }

    private void drawMinMark(Canvas canvas) {
        cursorPaint.setStrokeWidth(viewHeight);
        float percent = (float) minDuration / (float) maxDuration;
        float x = viewWidth * percent;
        // The mark is one bar-height wide and ends at the minimum point; with 3 000 of 60 000 ms
        // on a bar 300 px wide and 4 px high, it spans 11 to 15 px.
        canvas.drawLine(x - viewHeight, viewHeight / 2, x, viewHeight / 2, cursorPaint);
    }

    private void drawPendingSegment(Canvas canvas) {
        if (lastSegmentMarked && segments.size() > 0) {
            pendingPaint.setStrokeWidth(viewHeight);
            Segment segment = segments.get(segments.size() - 1);
            float startPercent = (float) segment.startTime / (float) maxDuration;
            float startX = viewWidth * startPercent;
            float endPercent = (float) segment.endTime / (float) maxDuration;
            float endX = viewWidth * endPercent;
            canvas.drawLine(startX, viewHeight / 2, endX, viewHeight / 2, pendingPaint);
        }
    }

    private void drawSegments(Canvas canvas) {
        for (Segment segment : segments) {
            segmentPaint.setStrokeWidth(viewHeight);
            float endPercent = (float) segment.endTime / (float) maxDuration;
            float endX = viewWidth * endPercent;
            // Each tick is a square of the bar's height that ends exactly at the segment's end.
            canvas.drawLine(endX - viewHeight, viewHeight / 2, endX, viewHeight / 2, segmentPaint);
        }
    }

    public void markLastSegment() {
        // With no segments there is nothing to mark, so the call does nothing.
        if (segments.size() > 0) {
            lastSegmentMarked = true;
            invalidate();
        }
    }

    public void unmarkLastSegment() {
        lastSegmentMarked = false;
        invalidate();
    }

    public void deleteLastSegment() {
        if (segments.size() > 0) {
            int lastIndex = segments.size() - 1;
            // Rewinding currentDuration to the removed take's start keeps the fill in step with
            // the remaining segments; the duration lock is left as it was.
            currentDuration = segments.get(lastIndex).startTime;
            segments.remove(lastIndex);
            lastSegmentMarked = false;
            invalidate();
        }
    }

    public void addSegment() {
        // The new segment ends at the duration held now, and the lock keeps the fill at that end
        // while recorder updates are ignored.
        durationLocked = true;
        long startTime = 0;
        if (segments.size() > 0) {
            Segment last = segments.get(segments.size() - 1);
            startTime = last.endTime;
        }
        // Example: after a segment from 0 to 2 000 ms and a current duration of 5 000 ms, the new
        // segment covers 2 000 to 5 000 ms.
        segments.add(new Segment(startTime, currentDuration));
        invalidate();
    }

    public void unlockDuration() {
        durationLocked = false;
    }

    /**
     * Ties the bar to the recorder again when recording starts or resumes: setCurrentDuration
     * updates the pending segment until the next addSegment.
     */
    public void lockDuration() {
        durationLocked = false;
    }

    /**
     * 获取总时长
     */
    public long getMaxDurationLimit() {
        return maxDuration;
    }

    /**
     * 设置总时长
     */
    public void setMaxDurationLimit(long durations) {
        // No redraw is requested, so a new limit shows on the next draw.
        this.maxDuration = durations;
    }

    /**
     * 获取拼接最小时长
     */
    public long getMinDurationLimit() {
        return minDuration;
    }

    /**
     * 设置拼接最小时长
     */
    public void setMinDurationLimit(long mixDuration) {
        this.minDuration = mixDuration;
    }

    /**
     * 获取当前已拍摄时长
     */
    public long getCurrentDuration() {
        return currentDuration;
    }

    /**
     * 设置当前已拍摄时长
     */
    public void setCurrentDuration(long durations) {
        if (!durationLocked) {
            this.currentDuration = durations;
            invalidate();
        }
    }

    /**
     * Start and end times are in milliseconds, counted from the start of the whole recording.
     */
    private class Segment {
        long startTime;
        long endTime;

        Segment(long startTime, long endTime) {
            this.startTime = startTime;
            this.endTime = endTime;
        }
    }
}
