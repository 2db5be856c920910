/*
 * Holds state for an answer countdown tied to an OfflineService: a 50 s AnswerCountDownTimer that
 * reports through this object's service, a java.util.Timer, flags and a mode byte.
 */
package molo.ser;

import android.os.CountDownTimer;

import java.util.Timer;

import molo.molo.OfflineService;

public final class OfflineTimer {
	
	public OfflineTimer(OfflineService _service){
		service = _service;
		countDownTimer = new AnswerCountDownTimer(this);
		timer = new Timer();
	}
	
	int lastTick = -1;
	
	boolean running = false;
	boolean cancelled = false;
	public boolean enabled = false;
	public boolean waiting = false;
	
	OfflineService service;
	CountDownTimer countDownTimer;
	Timer timer;
	
	public byte mode = 0;

}
