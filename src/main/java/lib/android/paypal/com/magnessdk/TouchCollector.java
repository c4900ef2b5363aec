/*
 * Records touch samples on a view as JSON and sends them in one batch per session. onTouchEvent
 * filters input, starts a new session when the view id changes and turns down, up and move actions
 * into TouchEventRecords. recordEvent appends each sample to pendingTouches, and a sample with an
 * end time moves them, with start and end times, into batchedTouches as one gesture. The session
 * is sent when the sample or gesture limit is hit, when a timer started by the first down fires,
 * or when the view changes. After a stop, collecting stays false until a view switch resets it,
 * and the timer thread touches the same state.
 */
package lib.android.paypal.com.magnessdk;

import android.os.Handler;
import android.view.MotionEvent;

import java.util.Timer;
import java.util.TimerTask;

import lib.android.paypal.com.magnessdk.MagnesConstants.Endpoints.Environment;
import lib.android.paypal.com.magnessdk.MagnesConstants.TouchTiming;
import lib.android.paypal.com.magnessdk.logging.DebugLog;
import lib.android.paypal.com.magnessdk.network.NetworkSender;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class TouchCollector extends BaseCollector {
    /**
     * Gesture being built; receives start and end times, then the sample array when flushed.
     */
    private JSONObject currentEvent = new JSONObject();
    private JSONArray pendingTouches = new JSONArray();
    private JSONArray batchedTouches = new JSONArray();
    /**
     * Set by sendBatch so stopCollecting and resetState send at most once; cleared only in
     * resetState.
     */
    private boolean batchSent = false;
    private boolean timerScheduled = false;
    private Timer timer;
    private boolean collecting;
    /**
     * Samples recorded this session, checked against the maximum event count.
     */
    private int eventCount;
    /**
     * Down actions this session; the first one starts the timeout.
     */
    private int touchCount;
    private String lastViewId;
    private static TouchCollector instance;
    private MagnesSourceHolder sourceHolder;
    private MagnesSettings settings;
    private Handler handler;

    public TouchCollector() {
        this.timer = new Timer();
        this.collecting = true;
        this.eventCount = 0;
        this.touchCount = 0;
        // Starts empty so the first real view id triggers switchView.
        this.lastViewId = "";
    }

    private String formatFloat(float value) {
        TouchTiming precision = TouchTiming.MAXIMUM_PRECISION;
        // Scales by the precision factor, rounds and divides back before rendering as a string.
        return String.valueOf(Math.round(precision.getPrecision() * value) / precision.getPrecision());
    }

    private JSONArray copyArray(JSONArray source) throws JSONException {
        // Shallow copy: the new array holds the same JSONObject references.
        JSONArray copy = new JSONArray();

        for(int i = 0; i < source.length(); ++i) {
            copy.put(source.getJSONObject(i));
        }

        return copy;
    }

    private void recordEvent(TouchCollector.TouchEventRecord record) {
        try {
            // Down sets a start time and up sets an end time; move carries neither.
            if(record.startTime != TouchTiming.UNINITIALIZED_TIME.getTime()) {
                this.currentEvent.put(TouchTiming.START_TIME.toString(), String.valueOf(record.startTime));
            }

            if(record.endTime != TouchTiming.UNINITIALIZED_TIME.getTime()) {
                this.currentEvent.put(TouchTiming.END_TIME.toString(), String.valueOf(record.endTime));
            } else if(this.eventCount >= TouchTiming.MAXIMUM_EVENT_COUNT.getCount() - 1) {
                record.endTime = System.currentTimeMillis();
                this.currentEvent.put(TouchTiming.END_TIME.toString(), String.valueOf(record.endTime));
            }

            JSONObject e = this.eventToJson(record);
            this.pendingTouches.put(e);
            ++this.eventCount;
            if(record.endTime != TouchTiming.UNINITIALIZED_TIME.getTime()) {
                this.flushTouches();
            }

            // With a maximum of N, the Nth sample brings the count to N and stops collecting,
            // which sends the batch.
            if(this.eventCount >= TouchTiming.MAXIMUM_EVENT_COUNT.getCount()) {
                this.stopCollecting();
            }
        } catch (JSONException exception) {
            DebugLog.log(this.getClass(), 3, exception);
        }

    }

    private JSONObject eventToJson(TouchCollector.TouchEventRecord event) {
        if(event != null) {
            try {
                JSONObject e = new JSONObject();
                // Zero pressure and size are omitted, coordinates are rounded to whole pixels, and
                // the pointer count appears only for multi-touch.
                if(event.pressure != 0.0F) {
                    e.put(TouchTiming.FORCE.toString(), this.formatFloat(event.pressure));
                }

                if(event.size != 0.0F) {
                    e.put(TouchTiming.RADIUS.toString(), this.formatFloat(event.size));
                }

                e.put(TouchTiming.TOUCH_LOCATION_X.toString(), String.valueOf(Math.round(event.rawX)));
                e.put(TouchTiming.TOUCH_LOCATION_Y.toString(), String.valueOf(Math.round(event.rawY)));
                if(event.pointerCount > 1) {
                    e.put(TouchTiming.TOUCH_COUNT.toString(), String.valueOf(event.pointerCount));
                }

                return e;
            } catch (JSONException exception) {
                DebugLog.log(this.getClass(), 3, exception);
                return null;
            }
        } else {
            return null;
        }
    }

    private void switchView(String viewId) {
        // Reset runs before the id changes, so the previous session's batch is sent under the old
        // view id.
        this.resetState();
        this.lastViewId = viewId;
    }

    private void flushTouches() throws JSONException {
        // Below the gesture cap the pending samples are copied into the current gesture and
        // appended; at the cap, collecting stops and the batch is sent instead.
        if(this.batchedTouches.length() < TouchTiming.MAXIMUM_TOUCH_COUNT.getCount()) {
            if(this.pendingTouches != null && this.pendingTouches.length() > 0) {
                this.currentEvent.put(TouchTiming.TOUCH_EVENT.toString(), this.copyArray(this.pendingTouches));
                this.batchedTouches.put(this.currentEvent);
            }

            // Fresh objects so later samples cannot alter the gesture already appended.
            this.pendingTouches = new JSONArray();
            this.currentEvent = new JSONObject();
        } else {
            this.stopCollecting();
        }

    }

    // Ends the session and sends what was collected once the allowed time has passed.
    private void scheduleTimeout() {
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's thread; the open gesture gets an end time of now before
                // being flushed and sent.
                TouchCollector.this.timerScheduled = true;
                TouchCollector.this.finishSession();
                TouchCollector.this.stopCollecting();
            }
        };
        this.timer.schedule(timerTask, TouchTiming.MAXIMUM_TIME_ALLOWED.getTime());
        // Tells resetState to cancel this timer; a cancelled Timer cannot schedule again, hence
        // the new Timer there.
        this.timerScheduled = true;
    }

    private void stopCollecting() {
        this.collecting = false;
        if(!this.batchSent) {
            this.sendBatch();
        }

    }

    private void finishSession() {
        try {
            // optString yields an empty string when no end time is set yet.
            String e = this.currentEvent.optString(TouchTiming.END_TIME.toString());
            if(e == null || e.isEmpty()) {
                this.currentEvent.put(TouchTiming.END_TIME.toString(), String.valueOf(System.currentTimeMillis()));
            }

            this.flushTouches();
        } catch (JSONException exception) {
            DebugLog.log(this.getClass(), 3, exception);
        }

    }

    private void resetState() {
        if(this.timerScheduled) {
            this.timer.cancel();
            this.timer = new Timer();
        }

        this.timerScheduled = false;
        this.eventCount = 0;
        this.touchCount = 0;
        this.collecting = true;
        // Sends the previous session's unsent batch before the arrays are replaced; batchSent is
        // cleared last so the new session can send.
        if(!this.batchSent) {
            this.sendBatch();
        }

        this.pendingTouches = new JSONArray();
        this.batchedTouches = new JSONArray();
        this.batchSent = false;
    }

    private void sendBatch() {
        // Marked sent even when nothing is batched, so an empty session still counts as sent.
        this.batchSent = true;
        if(this.batchedTouches != null && this.batchedTouches.length() != 0) {
            try {
                if(this.batchedTouches.length() > 0) {
                    JSONArray e = this.copyArray(this.batchedTouches);
                    // The batch is emptied before sending, so it is not sent again.
                    this.batchedTouches = new JSONArray();
                    boolean composedSource = BaseCollector.useComposedPayloadFor(this.sourceHolder, "td");
                    JSONObject json = composedSource?BaseCollector.buildComposedPayload(this.lastViewId, e, "td"):BaseCollector.buildPayload(this.lastViewId, e, "td");
                    if(json != null) {
                        NetworkSender sender = new NetworkSender(Environment.PRODUCTION_JSON_URL, json, composedSource, this.settings, this.handler);
                        sender.send();
                    }
                }
            } catch (Exception exception) {
                DebugLog.log(this.getClass(), 3, exception);
            }

        }
    }

    public static synchronized TouchCollector getInstance() {
        if(instance == null) {
            instance = new TouchCollector();
        }

        return instance;
    }

    /**
     * Must run before onTouchEvent, which ignores input while sourceHolder is null and reads
     * settings.
     */
    public void configure(MagnesSourceHolder holder, MagnesSettings settings, Handler handler) {
        this.sourceHolder = holder;
        this.settings = settings;
        this.handler = handler;
    }

    @Override
    public void initialize(int num, MagnesSettings settings) {
    }

    @Override
    public JSONObject collectData() {
        return null;
    }

    @Override
    public JSONObject collect(MagnesSettings settings, MagnesSourceHolder holder, CollectorConfig config) {
        return null;
    }

    public void onTouchEvent(MotionEvent event, String viewId) {
        // Input is ignored once collecting has stopped, for an empty or null view id, for a null
        // event, or when "td" collection is disabled.
        if(this.collecting && viewId != null && !viewId.isEmpty() && event != null && this.sourceHolder != null && this.isCollectionEnabled(this.sourceHolder, this.settings.getMagnesSource(), BaseCollector.collectionMode, "td", this.settings.getContext())) {
            if(!this.lastViewId.equals(viewId)) {
                this.switchView(viewId);
            }

            long startTime = TouchTiming.UNINITIALIZED_TIME.getTime();
            long endTime = TouchTiming.UNINITIALIZED_TIME.getTime();
            int action = event.getActionMasked();
            // Masked actions 0, 1 and 2 are down, up and move; any other action returns without
            // recording.
            switch(action) {
                case 0:
                    startTime = System.currentTimeMillis();
                    ++this.touchCount;
                    if(this.touchCount == 1) {
                        this.scheduleTimeout();
                    }
                    break;
                case 1:
                    endTime = System.currentTimeMillis();
                    break;
                case 2:
                    break;
                default:
                    return;
            }

            TouchCollector.TouchEventRecord record = new TouchCollector.TouchEventRecord(event, startTime, endTime);
            this.recordEvent(record);
        }

    }

    /**
     * Snapshot of the event's pressure, size, raw screen position and pointer count, plus the
     * times chosen by onTouchEvent.
     */
    public class TouchEventRecord {
        public float pressure;
        public float size;
        public float rawX;
        public float rawY;
        public int pointerCount;
        public long startTime;
        public long endTime;

        public TouchEventRecord(MotionEvent event, long startTime, long endTime) {
            this.pressure = event.getPressure();
            this.size = event.getSize();
            this.rawX = event.getRawX();
            this.rawY = event.getRawY();
            this.pointerCount = event.getPointerCount();
            this.startTime = startTime;
            this.endTime = endTime;
        }
    }
}
