/*
 * A ViewPager for image carousels that reports a tap on the current page and keeps a fixed
 * width-to-height ratio. onTouchEvent records where a touch starts, decides on each move whether
 * the parent may take the gesture, and on release either reports a tap through
 * OnSingleTouchListener or leaves the event to the pager. onMeasure derives one side from the
 * other when only one side is fixed.
 */
package cn.dorvoria.app.yun.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 图片轮播类
 *
 */
@SuppressLint("ClickableViewAccessibility")
public class AdsViewPager extends ViewPager {
    /** 触屏点转化为坐标点 */
    PointF downPoint = new PointF();
    /**
     * Latest touch position. It is overwritten at the start of every event, so on ACTION_UP it
     * holds the release point.
     */
    PointF movePoint = new PointF();
    
    /** 单击事件接口 */
    public interface OnSingleTouchListener{
        /**
         * Receives the value of getCurrentItem, which is the page showing when the finger lifts.
         */
        public void onSingleTouch(int index);
    }
    
    /**
     * Stays null until setOnSingleTouchListener is called, and taps are ignored until then.
     */
    OnSingleTouchListener onSingleTouchListener;
    
    /** 
     * 宽高比
     */
    private float aspectRatio = 2.13f;

	public AdsViewPager(Context context) {
		super(context);
	}

	public AdsViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return super.onInterceptTouchEvent(ev);
	}

	@SuppressLint("Recycle")
	@Override
	public boolean onTouchEvent(MotionEvent ev) {

        // These are set before the action checks, so the UP test below compares the release point
        // with the down point.
        movePoint.x=ev.getX();//获取x坐标
        movePoint.y=ev.getY();//获取y坐标

        // Claims the gesture from the start, so a scrolling parent can't take it before the drag
        // direction is known.
        if(ev.getAction() == MotionEvent.ACTION_DOWN){
            downPoint.x=ev.getX();
            downPoint.y=ev.getY();
            this.getParent().requestDisallowInterceptTouchEvent(true);//阻止父控件拦截触摸事件
        }
        if(ev.getAction() == MotionEvent.ACTION_MOVE){
            movePoint.x=ev.getX();
            movePoint.y=ev.getY();

            // A mostly vertical drag is handed back to the parent. For example, with down at
            // (100,100) and a move to (110,160), dx is 10 and dy is 60, so the parent may
            // intercept and scroll.
            if(Math.abs(downPoint.x - movePoint.x) < Math.abs(downPoint.y - movePoint.y)){
                this.getParent().requestDisallowInterceptTouchEvent(false);//允许父控件拦截触摸事件
            }else{
                this.getParent().requestDisallowInterceptTouchEvent(true);//阻止父控件拦截触摸事件
            }
        }

        // A release within 10 px of the down point on both axes counts as a tap. The ViewPager
        // still gets the release, so a drag it began (a touch while a page was settling) snaps.
        if(ev.getAction() == MotionEvent.ACTION_UP && Math.abs(downPoint.x - movePoint.x) < 10 && Math.abs(downPoint.y - movePoint.y) < 10){
            //处理单击事件
            onSingleTouch();
            super.onTouchEvent(ev);
        }else{
            // Drags, cancels and releases farther than 10 px return the pager's own result.
            return super.onTouchEvent(ev);
        }

        return true;//持续获得MOVE事件
	}
	
	/** 处理单击事件 */
	public void onSingleTouch(){
	    // With no listener set, a tap is still consumed but nothing is reported.
	    if(onSingleTouchListener != null){
	        onSingleTouchListener.onSingleTouch(getCurrentItem());
	    }
	}
	
	/**
	 * 设置单击事件接口
	 * @param onSingleTouchListener
	 */
	public void setOnSingleTouchListener(OnSingleTouchListener onSingleTouchListener) {
        this.onSingleTouchListener = onSingleTouchListener;
    }
	
	/** 重写onMeasure函数 */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        // Padding is taken off, so the ratio applies to the content area.
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();

        // set the dimensions   
        if (modeWidth == MeasureSpec.EXACTLY && modeHeight != MeasureSpec.EXACTLY
                && aspectRatio != 0) {
            // Get the height according to the width.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                        (int) ((sizeWidth / aspectRatio) + 0.5f), MeasureSpec.EXACTLY);
        } else if (modeWidth != MeasureSpec.EXACTLY && modeHeight == MeasureSpec.EXACTLY
                && aspectRatio != 0) {
            // Get the width according to the height.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(
                        (int) ((sizeHeight * aspectRatio) + 0.5f), MeasureSpec.EXACTLY);
        }

        // With width EXACTLY 1080, no padding and height AT_MOST, the height spec becomes
        // (int)(1080 / 2.13 + 0.5) = 507 EXACTLY. If both sides or neither side is EXACTLY, the
        // specs pass through unchanged.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
