/*
 * Broadcast receiver for FindmimaActivity that reads each SMS in the pdus extra, logs its sender
 * and date, and pushes text to the code field through smsCodeHandler. It first publishes sender
 * plus body, then replaces that with the code alone when a sender is present and extractVerifyCode
 * finds one.
 */
package cn.dorvoria.app.yun.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsMessage;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.Log;

/**
 * Handles an incoming SMS broadcast, one PDU at a time, and shows the result in the code field
 * through smsCodeHandler.
 */
class SmsReceiver extends BroadcastReceiver {

	public void onReceive(Context context, Intent intent) {
		Object[] pdus = (Object[]) intent.getExtras().get("pdus");
		for (Object pdu : pdus) {
			SmsMessage sms = SmsMessage.createFromPdu((byte[]) pdu);
			String message = sms.getMessageBody();
			String number = sms.getOriginatingAddress();
			Log.d("logo", "from     " + number);
			Time time = new Time();
			long timeMillis = sms.getTimestampMillis();
			time.set(timeMillis);
			// format3339(true) gives the date part only.
			String strMillis = time.format3339(true);
			Log.d("logo", number + "   " + strMillis);

			activity.smsCode = number + "   " + message;

			// 执行handler
			activity.smsCodeHandler.sendEmptyMessage(1);

			if (!TextUtils.isEmpty(number)) {
				String verifyCode = activity.extractVerifyCode(message);
				if (!TextUtils.isEmpty(verifyCode)) {
					activity.smsCode = verifyCode;
					// SmsDisplayHandler reads smsCode when it runs, so messages still queued at
					// that point all show the latest value.
					activity.smsCodeHandler.sendEmptyMessage(1);
				}
			}
		}
	}

	SmsReceiver(FindmimaActivity activity) {
		super();
		this.activity = activity;
	}

	private final FindmimaActivity activity;
}
