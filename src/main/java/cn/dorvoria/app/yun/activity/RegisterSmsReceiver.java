/*
 * Reads each incoming SMS part for RegisterActivity and passes text through the activity's smsCode
 * field. Every write to that field is followed by sendEmptyMessage(1) on smsCodeHandler, so the
 * field is set before each signal goes out. The sender, body and timestamp are also written to the
 * debug log.
 */
package cn.dorvoria.app.yun.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsMessage;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.Log;

class RegisterSmsReceiver extends BroadcastReceiver {
	
	final RegisterActivity activity;
	
	RegisterSmsReceiver(final RegisterActivity ctx){
		activity=ctx;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// Each pdu holds one SMS message part, so a long message is handled one part at a time.
		Object[] pdus = (Object[]) intent.getExtras().get("pdus");
		for (Object pdu : pdus) {
			SmsMessage smsMessage = SmsMessage.createFromPdu((byte[]) pdu);
			String smsBody = smsMessage.getMessageBody();// 短信内容
			Log.d("logo", "message received");
			String number = smsMessage.getOriginatingAddress();// 短信发送方
			Log.d("logo", "from     " + number);
			Time time = new Time();
			time.set(smsMessage.getTimestampMillis());
			// With allDay true this gives an RFC 3339 date only, and it is used only in the log
			// line.
			String time2 = time.format3339(true);
			Log.d("logo", number + "  " + time2);
			// The field first gets the sender plus the body.
			activity.smsCode = number + "   " + smsBody;
			activity.smsCodeHandler.sendEmptyMessage(1);
			// If the sender is not empty and a code can be extracted, the field is overwritten
			// with just the code. This can post to smsCodeHandler twice per part.
			if (!TextUtils.isEmpty(number)) {
				// extractSmsCode lives on the activity. If it returns null or an empty string, the
				// field keeps the sender-plus-body text; if it returns a code, the field is
				// replaced by that code alone.
				String code = activity.extractSmsCode(smsBody);
				if (!TextUtils.isEmpty(code)) {
					activity.smsCode = code;
					activity.smsCodeHandler.sendEmptyMessage(1);
				}
			}
		}
	}

}
