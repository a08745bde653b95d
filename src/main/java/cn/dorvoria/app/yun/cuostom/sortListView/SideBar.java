/*
 * Vertical index bar of A–Z plus "#", each letter drawn in an equal slice of the view's height. A
 * touch maps its y to a slice, highlights that letter, shows it in the attached TextView and
 * reports it to the listener. Lifting the finger clears all of that.
 */
package cn.dorvoria.app.yun.cuostom.sortListView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * A-Z index bar. Touching a letter shows it in the given TextView and reports it.
 */
public class SideBar extends View {
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
            "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private OnTouchingLetterChangedListener listener;
    /**
     * Index into LETTERS of the touched letter, -1 when none; onDraw paints it in the highlight
     * colour.
     */
    private int choose = -1;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextView textView;

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Text size is 80% of the slice height or of the width, whichever is smaller. Each
        // baseline sits 80% of the way down its slice.
        float h = getHeight() / (float) LETTERS.length;
        paint.setTextSize(Math.min(h * 0.8f, getWidth() * 0.8f));
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? Color.rgb(0x33, 0x99, 0xff) : Color.rgb(0x66, 0x66, 0x66));
            canvas.drawText(LETTERS[i], getWidth() / 2f, h * i + h * 0.8f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // For example, height 540 and y = 110 give (int)(110/540*27) = 5, "F". Touches above or
        // below the bar give slots out of range, and the check below ignores them.
        int c = (int) (event.getY() / getHeight() * LETTERS.length);
        // The TextView is used here without a check, so setTextView must be called before any
        // touch.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            setBackgroundColor(Color.TRANSPARENT);
            textView.setVisibility(View.INVISIBLE);
        } else if (c != choose && c >= 0 && c < LETTERS.length) {
            choose = c;
            setBackgroundColor(Color.argb(0x40, 0, 0, 0));
            if (listener != null) {
                listener.onTouchingLetterChanged(LETTERS[c]);
            }
            textView.setText(LETTERS[c]);
            textView.setVisibility(View.VISIBLE);
        }
        invalidate();
        // Always consumes the event so the bar keeps receiving the MOVE and UP that follow.
        return true;
    }
}
