package cn.dorvoria.app.yun.tools;

/**
 * Handler消息码
 */
public class HandlerCodes {
	/** 倒计时每秒一次 */
	public static final int COUNTDOWN_TICK = 1001;
	/** 倒计时结束 */
	public static final int COUNTDOWN_END = 1002;
}
