/*
 * ImageView that places its picture itself, using an image matrix built from three values: a zoom
 * factor over the fit-to-view scale, and an x and y pan offset from the centred position. A pinch
 * changes the zoom around the fingers, and a one-finger scroll changes the offsets. Every change,
 * new picture or size change ends in apply(), which clamps the offsets and sets the matrix.
 * MyViewPager reads isZoomed to decide whether a swipe belongs to the picture.
 */
package cn.dorvoria.app.yun.gestureimage;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView that fits its picture in the view; two fingers zoom (1x to 4x), one finger drags
 * the zoomed picture (and pans with a pinch), a tap clicks.
 */
public class GestureImageView extends ImageView implements ScaleGestureDetector.OnScaleGestureListener {
    private float zoom = 1f;
    private float offsetX;
    private float offsetY;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public GestureImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The MATRIX scale type is needed for setImageMatrix in apply() to have any effect.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, this);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX and distanceY are the previous position minus the current one, so
                // subtracting them moves the picture with the finger.
                offsetX -= distanceX;
                offsetY -= distanceY;
                apply();
                return true;
            }
        });
    }

    /** Back to the unzoomed, centred picture. */
    public void reset() {
        zoom = 1f;
        offsetX = 0;
        offsetY = 0;
        apply();
    }

    /**
     * Package-private for MyViewPager; zoom never drops below 1, so only zooming in makes this
     * true.
     */
    boolean isZoomed() {
        return zoom > 1f;
    }

    private void apply() {
        Drawable drawable = getDrawable();
        // Before layout (width 0), or without a sized drawable, nothing can be computed;
        // onSizeChanged and the image setters call this again later.
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0 || getWidth() == 0) {
            return;
        }
        // Fit scale times zoom: a 1000x800 view, a 500x500 picture and zoom 2 give min(2, 1.6) * 2
        // = 3.2, so the picture is 1600x1600.
        float scale = zoom * Math.min(getWidth() / (float) drawable.getIntrinsicWidth(),
                getHeight() / (float) drawable.getIntrinsicHeight());
        float w = drawable.getIntrinsicWidth() * scale;
        float h = drawable.getIntrinsicHeight() * scale;
        // The pan limit is half the overflow, 300 and 400 in that example. A picture no larger
        // than the view gets a limit of 0 and stays centred, so drags at zoom 1 have no effect.
        float maxX = Math.max(0, (w - getWidth()) / 2);
        float maxY = Math.max(0, (h - getHeight()) / 2);
        offsetX = Math.max(-maxX, Math.min(maxX, offsetX));
        offsetY = Math.max(-maxY, Math.min(maxY, offsetY));
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        // Centres the scaled picture, then shifts it by the clamped offset.
        matrix.postTranslate((getWidth() - w) / 2 + offsetX, (getHeight() - h) / 2 + offsetY);
        setImageMatrix(matrix);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        apply();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        apply();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        apply();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event, and returning true keeps the later events of the gesture
        // coming here.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    public boolean onScale(ScaleGestureDetector detector) {
        // Applies the pinch factor to the current zoom and holds the result between 1x and 4x.
        float newZoom = Math.max(1f, Math.min(4f, zoom * detector.getScaleFactor()));
        // Keeps the point between the fingers where it is.
        float fx = detector.getFocusX() - getWidth() / 2f;
        float fy = detector.getFocusY() - getHeight() / 2f;
        // A point fx from the view centre lies fx - offsetX from the picture centre, and that
        // distance grows by newZoom/zoom. Going from zoom 1 to 2 with fx 100 and offset 0 gives
        // offset -100.
        offsetX = fx - (fx - offsetX) * newZoom / zoom;
        offsetY = fy - (fy - offsetY) * newZoom / zoom;
        zoom = newZoom;
        apply();
        return true;
    }

    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Returning true lets the detector report the rest of the pinch to onScale.
        return true;
    }

    public void onScaleEnd(ScaleGestureDetector detector) {
    }
}
