package gs.molo.moloapp.model.call;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import gs.molo.moloapp.model.BaseModel;
import gs.molo.moloapp.model.DataManager;

import java.util.List;

import molo.molo.OfflineService;
import molo.voice.listener.CallViewListener;

import voice.AudioTransport;

/**
 * The voice call model: the codes the call screen posts (1 hang up, 2 refuse, 3 cancel a call
 * not answered yet, 4 accept, 5 start dialing, 7 mute, 17 screen closed, 18 notice closed) drive
 * the shared CallState and the audio transport, and what the screen should show goes to the
 * screens registered with the call client, on the main thread. A call not answered within
 * RESPONSE_TIMEOUT ms ends with onResponseTimeout.
 */
public final class CallManager extends BaseModel {
	static final long RESPONSE_TIMEOUT = 30000L;

	final CallState state;
	final AudioTransport transport;
	final Handler handler = new Handler(Looper.getMainLooper());
	long talkStart;

	final Runnable responseTimeout = new Runnable() {
		@Override
		public void run() {
			if (state.status.intValue() == CallState.STATUS_DIALING) {
				transport.close();
				state.status = Integer.valueOf(CallState.STATUS_IDLE);
				state.viewState = 4;
				for (CallViewListener view : views()) {
					view.onResponseTimeout();
				}
			}
		}
	};

	final Runnable talkTimer = new Runnable() {
		@Override
		public void run() {
			if (state.status.intValue() == CallState.STATUS_TALKING) {
				long seconds = (System.currentTimeMillis() - talkStart) / 1000;
				String time = (seconds / 60) + ":" + (seconds % 60 < 10 ? "0" : "") + (seconds % 60);
				for (CallViewListener view : views()) {
					view.setCallTime(time);
				}
				handler.postDelayed(this, 1000L);
			}
		}
	};

	public CallManager(DataManager dataManager, CallState state, AudioTransport transport) {
		super(dataManager);
		this.state = state;
		this.transport = transport;
	}

	@Override
	public final void handleMessage(Message message) {
		Object[] args = (Object[]) message.obj;
		switch (message.what) {
		case 5:
			// The call screen set the callee: its session starts dialing.
			transport.open(state.session.id, (String) args[0]);
			handler.postDelayed(responseTimeout, RESPONSE_TIMEOUT);
			break;
		case 4:
			state.status = Integer.valueOf(CallState.STATUS_TALKING);
			handler.removeCallbacks(responseTimeout);
			talkStart = System.currentTimeMillis();
			show(3);
			handler.post(talkTimer);
			break;
		case 7: {
			boolean muted = ((Boolean) args[0]).booleanValue();
			transport.setMuted(muted);
			state.micMuted = muted;
			handler.post(new Runnable() {
				@Override
				public void run() {
					for (CallViewListener view : views()) {
						view.setMicMuted(state.micMuted);
					}
				}
			});
			break;
		}
		case 3:
			// Only the session that is dialing can be cancelled.
			if (((Integer) args[0]).intValue() == state.session.id) {
				end();
			}
			break;
		case 1:
		case 2:
		case 18:
			end();
			break;
		case 17:
			// The last call screen is gone: no call goes on without one. A screen that dialed
			// again is already registered when the one before it closes.
			if (views().isEmpty()) {
				end();
				state.reset();
			}
			break;
		default:
			break;
		}
	}

	private void end() {
		handler.removeCallbacks(responseTimeout);
		handler.removeCallbacks(talkTimer);
		transport.close();
		if (state.status.intValue() != CallState.STATUS_IDLE) {
			state.status = Integer.valueOf(CallState.STATUS_IDLE);
			show(4);
		}
	}

	private void show(final int viewState) {
		state.viewState = viewState;
		handler.post(new Runnable() {
			@Override
			public void run() {
				for (CallViewListener view : views()) {
					view.updateCallState(viewState);
				}
			}
		});
	}

	private static List<CallViewListener> views() {
		return OfflineService.serviceLocator.getCallClient().getViews();
	}
}
