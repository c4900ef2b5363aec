/*
 * Watches registered EditText fields, turns each edit into either a keystroke interval or a tagged
 * event (paste, cut, autocomplete, prefill), and sends one batch per field when it loses focus.
 * trackEditText attaches a TextWatcher and, unless isSearch, a focus listener, and both act only
 * while the field's id is registered. The watcher appends to one shared events list and sets flags
 * on the shared TypingState singleton. On focus loss, handleFocusChange calls flushEvents, which
 * builds a TextEventBatch, sends it, unregisters the field and clears the list, the timer and
 * every flag except preFilled. configure must run before trackEditText, which reads settings.
 */
package lib.android.paypal.com.magnessdk;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lib.android.paypal.com.magnessdk.MagnesConstants.Endpoints.Environment;
import lib.android.paypal.com.magnessdk.MagnesConstants.EventName;
import lib.android.paypal.com.magnessdk.logging.DebugLog;
import lib.android.paypal.com.magnessdk.network.NetworkSender;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class TextInputTracker extends BaseCollector {
    private static final int NO_CHANGE = -1000000;
    private static final String EMPTY = "";
    private Context context = null;
    /**
     * Holds decimal millisecond intervals (negative for deletions) and event-name strings in
     * arrival order; shared by every tracked field and emptied by resetState.
     */
    private List<String> events = new ArrayList();
    /**
     * Zero means no keystroke since the last reset, so the next regular keystroke only starts the
     * clock.
     */
    private long lastEventTime = 0L;
    /**
     * Marks the interval about to be recorded as a deletion; recordRegularTyping negates it and
     * clears the flag.
     */
    private boolean reverseNext = false;
    /**
     * Set after a multi-character cut in beforeTextChanged so the matching onTextChanged records
     * no keystroke; cleared at the end of any non-empty onTextChanged.
     */
    private boolean backspacing = false;
    /**
     * True while a tracked field holds focus; decides whether an unexplained multi-character
     * insertion counts as autocomplete or as prefill.
     */
    private boolean deferredFocus = false;
    private static TextInputTracker instance;
    private TypingState state = TypingState.getInstance();
    /**
     * Presence of an id here is what lets the listeners act; the first view registered under an id
     * is kept.
     */
    private HashMap<String, EditText> editTexts = new HashMap();
    private MagnesSourceHolder sourceHolder;
    private MagnesSettings settings;
    private Handler handler;

    public TextInputTracker() {
    }

    // Length of the common prefix; -1000000 when both texts are the same.
    private int commonPrefixLength(CharSequence a, CharSequence b) {
        int i;
        // Reference equality catches the same object, including both arguments being null.
        if(a == b) {
            return -1000000;
        } else if(a != null && b != null) {
            for(i = 0; i < a.length() && i < b.length() && a.charAt(i) == b.charAt(i); ++i) {
                ;
            }

            // If the loop ran past the end of both strings they are equal and the sentinel is
            // returned; otherwise i is the first differing index or the shorter length, e.g. "abc"
            // vs "abd" gives 2 and "ab" vs "abc" also gives 2.
            return i < b.length() || i < a.length()?i:-1000000;
        } else {
            return 0;
        }
    }

    private void registerEditText(String viewId, EditText view) {
        if(this.editTexts.get(viewId) == null) {
            this.editTexts.put(viewId, view);
        }

    }

    /**
     * Serializes the batch and posts it to the production JSON endpoint under the "ts" tag;
     * useComposedPayload picks the payload format and is passed on to NetworkSender. Any
     * exception, including a JSONException from toJson, is logged at level 3 and the batch is
     * dropped.
     */
    private void sendBatch(TextInputTracker.TextEventBatch batch) {
        try {
            JSONArray e = batch.toJson();
            boolean composedSource = BaseCollector.useComposedPayload("ts");
            JSONObject json = composedSource?BaseCollector.buildComposedPayload(batch.sourceTag, e, "ts"):BaseCollector.buildPayload(batch.sourceTag, e, "ts");
            if(json != null) {
                NetworkSender sender = new NetworkSender(Environment.PRODUCTION_JSON_URL, json, composedSource, this.settings, this.handler);
                sender.send();
            }
        } catch (Exception exception) {
            DebugLog.log(this.getClass(), 3, exception);
        }

    }

    private void unregisterEditText(String viewId) {
        if(this.editTexts.get(viewId) != null) {
            this.editTexts.remove(viewId);
        }

    }

    private void flushEvents(String viewId, String sourceTag) {
        // The preFilled flag is neither part of this check nor written into the telemetry.
        boolean hasTyping = this.state.regularTyping || this.state.pasted || this.state.autoCompleted || this.state.cut || this.state.backspaced;
        if(!this.events.isEmpty() || hasTyping) {
            JSONObject telemetry = new JSONObject();

            try {
                telemetry.put(EventName.REGULAR_TYPING_EVENT.toString(), this.state.regularTyping);
                telemetry.put(EventName.PASTE_EVENT.toString(), this.state.pasted);
                telemetry.put(EventName.AUTO_COMPLETE_EVENT.toString(), this.state.autoCompleted);
                telemetry.put(EventName.CUT_EVENT.toString(), this.state.cut);
                telemetry.put(EventName.BACKSPACE_EVENT.toString(), this.state.backspaced);
            } catch (Exception exception) {
                DebugLog.log(this.getClass(), 3, exception);
            }

            // The constructor copies the list into an array, so the resetState below cannot empty
            // the batch.
            TextInputTracker.TextEventBatch batch = new TextInputTracker.TextEventBatch(viewId, this.events, telemetry, sourceTag);
            this.sendBatch(batch);
        }

        // Runs whether or not anything was sent, so later edits on this field are ignored until
        // trackEditText registers it again.
        this.unregisterEditText(viewId);
        this.resetState();
    }

    private void handleFocusChange(String viewId, String sourceTag, boolean hasFocus) {
        // Gaining focus only sets deferredFocus; losing it clears the flag and ends tracking for
        // this id.
        if(!hasFocus) {
            this.deferredFocus = false;
            this.flushEvents(viewId, sourceTag);
        } else {
            this.deferredFocus = true;
        }

    }

    // Part of the new text that follows the prefix shared with the old text.
    private String newTextSuffix(String before, String after) {
        if(before == null) {
            return after;
        } else if(after == null) {
            return before;
        } else {
            int idx = this.commonPrefixLength(before, after);
            // E.g. before "ab", after "abc" gives idx 2 and "c"; before "abc", after "ab" also
            // gives idx 2 and substring(2) of "ab" is empty.
            return idx == -1000000?"":after.substring(idx);
        }
    }

    private void recordRegularTyping() {
        // The first keystroke after a reset only stores the time; each later one appends now minus
        // the previous time, e.g. keys at 1000 and 1180 ms add "180", or "-180" if reverseNext was
        // set.
        this.state.regularTyping = true;
        long lastEventTime = this.lastEventTime;
        long now = System.currentTimeMillis();
        if(lastEventTime == 0L) {
            this.lastEventTime = now;
        } else {
            long flightTime = now - this.lastEventTime;
            this.lastEventTime = now;
            if(this.reverseNext) {
                flightTime *= -1L;
                this.reverseNext = false;
            }

            // A zero interval is skipped, but a pending reversal has already been consumed above.
            if(flightTime != 0L) {
                this.events.add(String.valueOf(flightTime));
            }
        }

    }

    private boolean isRegistered(String viewId) {
        return this.editTexts.get(viewId) != null;
    }

    /**
     * Returns the first clip item's text only when the primary clip is described as text/plain;
     * otherwise, or on any exception, returns the empty string. Needs the context stored by
     * trackEditText.
     */
    private String readClipboardText() {
        String text = "";

        try {
            ClipboardManager e = (ClipboardManager)this.context.getSystemService("clipboard");
            ClipDescription clip = e.getPrimaryClipDescription();
            if(clip != null && clip.hasMimeType("text/plain")) {
                ClipData data = e.getPrimaryClip();
                if(data != null && data.getItemCount() > 0) {
                    ClipData.Item item = data.getItemAt(0);
                    if(item != null && item.getText() != null) {
                        text = item.getText().toString();
                    }
                }
            }
        } catch (Exception exception) {
            DebugLog.log(ClipboardReader.class, 3, exception);
        }

        return text;
    }

    private void resetState() {
        this.state.regularTyping = false;
        this.state.pasted = false;
        this.state.autoCompleted = false;
        this.state.cut = false;
        this.state.backspaced = false;
        this.events.clear();
        this.lastEventTime = 0L;
    }

    /**
     * Synchronized lazy creation, so all callers share one tracker and, through it, one
     * TypingState.
     */
    public static synchronized TextInputTracker getInstance() {
        if(instance == null) {
            instance = new TextInputTracker();
        }

        return instance;
    }

    /**
     * Must run before trackEditText, which dereferences settings; the handler is passed through to
     * each NetworkSender.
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

    public void trackEditText(EditText view, final String viewId, final String sourceTag, Context context, boolean isSearch) {
        // The context is shared across fields, so the most recent caller's context is used for
        // clipboard reads.
        this.context = context;
        boolean enabled = this.isCollectionEnabled(this.sourceHolder, this.settings.getMagnesSource(), BaseCollector.collectionMode, "ts", this.settings.getContext());
        if(enabled) {
            // Each call adds a further TextWatcher to the view even when the id is already
            // registered.
            this.registerEditText(viewId, view);
            view.addTextChangedListener(new TextWatcher() {
                // Snapshot of the text taken in beforeTextChanged, kept per watcher.
                public String previousText = "";

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if(TextInputTracker.this.isRegistered(viewId) && s != null) {
                        String newText = TextInputTracker.this.newTextSuffix(this.previousText, s.toString());
                        // An emptied field records no interval: after a cut it consumes the
                        // backspacing flag, otherwise it only restarts the clock.
                        if(s.length() == 0) {
                            if(TextInputTracker.this.backspacing) {
                                TextInputTracker.this.backspacing = false;
                            } else {
                                TextInputTracker.this.lastEventTime = System.currentTimeMillis();
                            }
                        } else {
                            String clip = TextInputTracker.this.readClipboardText();
                            // A paste is recognised when more than one character was inserted and
                            // the new tail equals the clipboard text, e.g. previous "ab", now
                            // "abXYZ" with "XYZ" on the clipboard.
                            if(count > 1 && newText.equals(clip)) {
                                TextInputTracker.this.events.add(EventName.PASTE_EVENT.toString());
                                TextInputTracker.this.lastEventTime = System.currentTimeMillis();
                                TextInputTracker.this.state.pasted = true;
                            } else if(newText.length() > 1) {
                                // A multi-character tail that is not a paste counts as
                                // autocomplete while focused; otherwise it is recorded as prefill
                                // without touching the clock.
                                if(TextInputTracker.this.deferredFocus) {
                                    TextInputTracker.this.events.add(EventName.AUTO_COMPLETE_EVENT.toString());
                                    TextInputTracker.this.lastEventTime = System.currentTimeMillis();
                                    TextInputTracker.this.state.autoCompleted = true;
                                } else if(s != "") {
                                    TextInputTracker.this.events.add(EventName.PRE_FILLED_EVENT.toString());
                                    TextInputTracker.this.state.preFilled = true;
                                }
                            } else if(!TextInputTracker.this.backspacing) {
                                // A deletion removes more than it inserts, e.g. one backspace
                                // gives before 1 and count 0, so the interval recorded just below
                                // is negated.
                                if(before > count) {
                                    TextInputTracker.this.state.backspaced = true;
                                    TextInputTracker.this.reverseNext = true;
                                }

                                TextInputTracker.this.recordRegularTyping();
                            }

                            TextInputTracker.this.backspacing = false;
                        }
                    }

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    if(TextInputTracker.this.isRegistered(viewId) && s != null) {
                        this.previousText = s.toString();
                        // Fires when more than one character is removed net, e.g. deleting a
                        // 5-character selection gives count 5 and after 0.
                        if(count - after > 1) {
                            TextInputTracker.this.events.add(EventName.CUT_EVENT.toString());
                            TextInputTracker.this.lastEventTime = System.currentTimeMillis();
                            TextInputTracker.this.state.cut = true;
                            // Stops the following onTextChanged from also timing this change as a
                            // keystroke.
                            TextInputTracker.this.backspacing = true;
                        }
                    }

                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            // Fields tracked with isSearch get no focus listener and flush only through
            // notifyFocusChange.
            if(!isSearch) {
                view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if(!TextInputTracker.this.isRegistered(viewId)) {
                            return;
                        }

                        TextInputTracker.this.handleFocusChange(viewId, sourceTag, hasFocus);
                    }
                });
            }
        }

    }

    /**
     * Lets callers report focus changes for fields without a focus listener; ids that are not
     * registered are ignored.
     */
    public void notifyFocusChange(String viewId, String sourceTag, boolean hasFocus) {
        if(this.isRegistered(viewId)) {
            this.handleFocusChange(viewId, sourceTag, hasFocus);
        }
    }

    /**
     * toJson wraps one object holding flight times, telemetry and view id in a one-element array;
     * sourceTag is not serialized there but is used by sendBatch as the payload source.
     */
    public class TextEventBatch {
        public String viewId;
        public String[] flightTimes;
        public JSONObject telemetryEvents;
        public String sourceTag;

        private TextEventBatch() {
        }

        public TextEventBatch(String viewId, List<String> flights, JSONObject telemetry, String sourceTag) {
            String[] flightArray = this.toStringArray(flights);
            this.viewId = viewId;
            this.flightTimes = flightArray;
            this.telemetryEvents = telemetry;
            this.sourceTag = sourceTag;
        }

        private String[] toStringArray(List<String> flights) {
            String[] flightArray = new String[flights.size()];

            for(int i = 0; i < flights.size(); ++i) {
                flightArray[i] = flights.get(i);
            }

            return flightArray;
        }

        public JSONArray toJson() throws JSONException {
            JSONObject batchJson = new JSONObject();
            batchJson.put(EventName.FLIGHT_TIME.toString(), new JSONArray(this.flightTimes));
            batchJson.put(EventName.TELEMETRY_EVENTS.toString(), this.telemetryEvents);
            batchJson.put(EventName.VIEW_ID.toString(), this.viewId);
            JSONArray json = new JSONArray();
            json.put(batchJson);
            return json;
        }
    }

    /**
     * A single shared instance whose flags the watcher sets and flushEvents reads.
     */
    public static class TypingState {
        public boolean regularTyping = false;
        public boolean pasted = false;
        public boolean cut = false;
        public boolean autoCompleted = false;
        public boolean preFilled = false;
        public boolean backspaced = false;
        private static TextInputTracker.TypingState instance;

        private TypingState() {
        }

        public static synchronized TextInputTracker.TypingState getInstance() {
            if(instance == null) {
                instance = new TextInputTracker.TypingState();
            }

            return instance;
        }
    }
}
