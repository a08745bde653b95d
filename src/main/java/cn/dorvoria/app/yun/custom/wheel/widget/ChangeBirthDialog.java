/*
 * Date picker dialog built in code. setDate seeds year, month and day, onCreate turns them into
 * wheel indexes, and each wheel change reads all three wheels back into those fields. The day
 * wheel is rebuilt for the chosen month's length whenever year or month changes. OK passes the
 * fields, zero-padded, to OnBirthListener, and both buttons dismiss the dialog. setDate and
 * setBirthdayListener must both be called before the dialog is shown.
 */
package cn.dorvoria.app.yun.custom.wheel.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorvoria.app.yun.custom.wheel.widget.adapters.NumericWheelAdapter;
import cn.dorvoria.app.yun.custom.wheel.widget.views.OnWheelChangedListener;
import cn.dorvoria.app.yun.custom.wheel.widget.views.WheelView;

import java.util.Calendar;

/**
 * 选择日期对话框: 年 / 月 / 日三个滚轮, 确定时把日期交给OnBirthListener
 */
public class ChangeBirthDialog extends Dialog implements View.OnClickListener,
		OnWheelChangedListener {
	/**
	 * Year wheel index 0 is MIN_YEAR, so years set outside 1950–2100 have no slot.
	 */
	private static final int MIN_YEAR = 1950;
	private static final int MAX_YEAR = 2100;
	private int year;
	private int month;
	private int day;
	private WheelView yearWheel;
	private WheelView monthWheel;
	private WheelView dayWheel;
	private Button okButton;
	private OnBirthListener birthListener;

	/**
	 * year为四位, month和day为两位(不足补0)
	 */
	public interface OnBirthListener {
		void onClick(String year, String month, String day);
	}

	public ChangeBirthDialog(Context context) {
		super(context);
	}

	/**
	 * month从1开始
	 */
	public void setDate(int year, int month, int day) {
		this.year = year;
		this.month = month;
		this.day = day;
	}

	public void setBirthdayListener(OnBirthListener listener) {
		birthListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before setContentView below, since a window feature cannot be requested
		// once content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Context context = getContext();
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(0xffffffff);
		TextView title = new TextView(context);
		title.setText("选择日期");
		title.setTextSize(18);
		title.setGravity(Gravity.CENTER);
		title.setPadding(0, 20, 0, 20);
		root.addView(title);

		LinearLayout wheels = new LinearLayout(context);
		// Each wheel index is the value minus the wheel's first value; for example, 1990 gives 40,
		// March gives 2 and the 15th gives 14.
		yearWheel = addWheel(wheels, new NumericWheelAdapter(MIN_YEAR, MAX_YEAR), year - MIN_YEAR);
		monthWheel = addWheel(wheels, new NumericWheelAdapter(1, 12), month - 1);
		// The day wheel's length comes from the seeded year and month, so setDate must run before
		// the dialog is created.
		dayWheel = addWheel(wheels, new NumericWheelAdapter(1, daysInMonth()), day - 1);
		root.addView(wheels);

		LinearLayout buttons = new LinearLayout(context);
		Button cancelButton = new Button(context);
		cancelButton.setText("取消");
		cancelButton.setOnClickListener(this);
		buttons.addView(cancelButton, new LinearLayout.LayoutParams(0,
				ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		okButton = new Button(context);
		okButton.setText("确定");
		okButton.setOnClickListener(this);
		buttons.addView(okButton, new LinearLayout.LayoutParams(0,
				ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		root.addView(buttons);
		setContentView(root);
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	private WheelView addWheel(LinearLayout parent, NumericWheelAdapter adapter, int current) {
		WheelView wheel = new WheelView(getContext());
		wheel.setViewAdapter(adapter);
		wheel.setCurrentItem(current);
		wheel.addChangingListener(this);
		parent.addView(wheel, new LinearLayout.LayoutParams(0,
				ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		return wheel;
	}

	private int daysInMonth() {
		Calendar calendar = Calendar.getInstance();
		// clear resets every field so only the year, the month and day 1 decide the result.
		// Calendar months start at 0, hence month - 1. For example, year 2024 and month 2 give 29.
		calendar.clear();
		calendar.set(year, month - 1, 1);
		return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		year = MIN_YEAR + yearWheel.getCurrentItem();
		month = monthWheel.getCurrentItem() + 1;
		// Rebuilt only when year or month moved; for example, switching the month from 1 to 2 in
		// 2023 gives a 28-day wheel.
		if (wheel != dayWheel) {
			dayWheel.setViewAdapter(new NumericWheelAdapter(1, daysInMonth()));
		}
		// Read after any rebuild, so it takes the wheel's index as it stands against the new
		// adapter.
		day = dayWheel.getCurrentItem() + 1;
	}

	@Override
	public void onClick(View v) {
		if (v == okButton) {
			// %02d pads month and day to two digits, so month 3 becomes "03"; the year is not
			// padded.
			birthListener.onClick(String.valueOf(year), String.format("%02d", month),
					String.format("%02d", day));
		}
		// Runs for both buttons, so cancel just closes without calling the listener.
		dismiss();
	}
}
