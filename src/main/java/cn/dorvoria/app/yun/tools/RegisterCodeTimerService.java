/*
 * Counts down once a second with its own Handler and reports each step to one static Handler
 * shared by every instance.
 */
package cn.dorvoria.app.yun.tools;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

/**
 * 验证码按钮倒计时: 每秒向setHandler给的Handler发COUNTDOWN_TICK(剩余秒数的文字), 60秒后发COUNTDOWN_END
 */
public class RegisterCodeTimerService extends Service {
	/**
	 * Must be set before the service starts; tick uses it unchecked.
	 */
	private static Handler handler;
	private final Handler timer = new Handler();
	private int seconds;

	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			seconds--;
			if (seconds > 0) {
				handler.obtainMessage(HandlerCodes.COUNTDOWN_TICK, seconds + "秒后重新获取").sendToTarget();
				timer.postDelayed(this, 1000);
			} else {
				handler.obtainMessage(HandlerCodes.COUNTDOWN_END, "重新获取").sendToTarget();
				stopSelf();
			}
		}
	};

	public static void setHandler(Handler handler) {
		RegisterCodeTimerService.handler = handler;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Removing a pending tick lets a repeated start reset the count without running a second
		// chain.
		timer.removeCallbacks(tick);
		// 61 because tick decrements first: the first run sends 60 at once, and the run that
		// reaches 0 sends END and stops the service.
		seconds = 61;
		tick.run();
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		timer.removeCallbacks(tick);
		super.onDestroy();
	}
}
