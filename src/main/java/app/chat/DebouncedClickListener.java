/*
 * Forwards a click to the wrapped listener unless the same view was clicked within intervalMillis
 * before. Timestamps are kept per view, so one instance can debounce several views independently.
 */
package app.chat;

import android.os.SystemClock;
import android.view.View;

import logging.Logger;

import java.util.Map;
import java.util.WeakHashMap;

public class DebouncedClickListener implements View.OnClickListener {
    public interface OnDeBouncedClickListener {
        void onDeBouncedClick(View v);
    }

    private final long intervalMillis;
    /**
     * Weak keys let a view be garbage-collected while it is still a key in this map.
     */
    private Map<View, Long> lastClickTimes;
    private OnDeBouncedClickListener listener;

    public DebouncedClickListener(long intervalMillis, OnDeBouncedClickListener listener) {
        this.intervalMillis = intervalMillis;
        this.listener = listener;
        this.lastClickTimes = new WeakHashMap<>();
    }


    @Override
    public void onClick(View v) {
        Long previousClickTimestamp = lastClickTimes.get(v);
        long currentTimestamp = SystemClock.uptimeMillis();

        // The timestamp is stored even for dropped clicks, so steady tapping keeps extending the
        // window. With a 500 ms interval, taps at 0, 300 and 600 ms handle only the first.
        lastClickTimes.put(v, currentTimestamp);

        // The gap must be strictly greater than the interval; a gap exactly equal to it is
        // dropped.
        if (previousClickTimestamp == null || Math.abs(currentTimestamp - previousClickTimestamp) > intervalMillis) {
            Logger.d("Handling ");
            listener.onDeBouncedClick(v);
        } else {

            Logger.d("Not handling");
        }
    }


}
