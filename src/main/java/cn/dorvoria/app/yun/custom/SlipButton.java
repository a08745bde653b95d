/*
 * Toggle drawn entirely in onDraw: a pill-shaped track and a white knob whose colour and side
 * follow checked. A click flips checked, redraws and reports to the listener. setCheck changes the
 * state without notifying.
 */
package cn.dorvoria.app.yun.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关按钮: 开为绿色滑块在右, 关为灰色滑块在左, 点击切换
 */
public class SlipButton extends View {
	private boolean checked;
	private OnCheckChangedListener listener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public interface OnCheckChangedListener {
		void OnChanged(boolean CheckState);
	}

	public SlipButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
	}

	public void setCheck(boolean check) {
		checked = check;
		invalidate();
	}

	public void SetOnChangedListener(OnCheckChangedListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean performClick() {
		checked = !checked;
		invalidate();
		// The listener is called on every click, so it must be set before the button can be
		// clicked.
		listener.OnChanged(checked);
		return super.performClick();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		// Default size is 50 by 28 dp, used only when the parent leaves the size open.
		setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
				resolveSize((int) (28 * density), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float h = getHeight();
		float w = getWidth();
		paint.setColor(checked ? 0xff4cd964 : 0xffcccccc);
		canvas.drawRoundRect(new RectF(0, 0, w, h), h / 2, h / 2, paint);
		paint.setColor(Color.WHITE);
		// The knob centre sits h/2 from one end with radius h/2 - 3 px, leaving a 3 px rim; for
		// example, h = 56 gives radius 25.
		canvas.drawCircle(checked ? w - h / 2 : h / 2, h / 2, h / 2 - 3, paint);
	}
}
