/*
 * Gathers accelerometer, gyroscope and magnetometer readings for one session and posts them as a
 * JSON payload to the production endpoint after a configured delay. setup stores the config,
 * handler and settings and creates the shared reading array. collect then records the session id
 * and enabled flags, starts each sensor collector that both the config and the flags allow, and
 * schedules one task. That task appends each flagged collector's readings and hands the array to
 * sendPayload. setup must run before collect, because collect reads the delay from config and the
 * task writes into sensorData.
 */
package lib.android.paypal.com.magnessdk;

import android.content.Context;
import android.os.Handler;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import lib.android.paypal.com.magnessdk.logging.DebugLog;
import lib.android.paypal.com.magnessdk.network.NetworkSender;

import org.json.JSONArray;
import org.json.JSONObject;

final class TitleTranslationUpdater extends BaseCollector {
    /**
     * Created lazily; getInstance is synchronized so concurrent first calls create only one.
     */
    private static TitleTranslationUpdater instance;
    private Handler handler;
    private CollectorConfig config;
    private MagnesSettings settings;
    /**
     * Per-session flags keyed by collector type name; a missing key counts as false.
     */
    private JSONObject enabledCollectors;
    /**
     * Created only in setup, so readings from successive collect calls accumulate here until setup
     * runs again.
     */
    private JSONArray sensorData;
    private TimedCollector accelerometerCollector;
    private TimedCollector gyroscopeCollector;
    private TimedCollector magnetometerCollector;
    private String sessionId = "";

    public TitleTranslationUpdater() {
    }

    public static synchronized TitleTranslationUpdater getInstance() {
        if (instance == null) {
            instance = new TitleTranslationUpdater();
        }
        return instance;
    }

    private void sendPayload(JSONArray jSONArray) {
        try {
            // The same flag picks the payload builder and is also passed to NetworkSender.
            boolean flagged = BaseCollector.useComposedPayload("s");
            JSONObject payload = flagged ? BaseCollector.buildComposedPayload(this.sessionId, jSONArray, "s") : BaseCollector.buildPayload(this.sessionId, jSONArray, "s");
            if (payload != null) {
                new NetworkSender(MagnesConstants.Endpoints.Environment.PRODUCTION_JSON_URL, payload, flagged, this.settings, this.handler).send();
            }
        } catch (Exception e) {
            // Any failure while building or sending is logged and swallowed, so the scheduled task
            // ends quietly.
            DebugLog.log(TitleTranslationUpdater.class, 3, e);
        }
    }

    @Override
    public JSONObject collectData() {
        return null;
    }

    public JSONObject collect(MagnesSettings magnesSettings, String str, JSONObject jSONObject) {
        this.sessionId = str;
        this.enabledCollectors = jSONObject;
        // Each call creates a collector only if the config enables that id, and starts it only if
        // the flags also name it.
        initialize(96, magnesSettings);
        initialize(97, magnesSettings);
        initialize(102, magnesSettings);
        ScheduledExecutorService newSingleThreadScheduledExecutor = Executors.newSingleThreadScheduledExecutor();
        // One-shot task that runs once after getDelaySeconds, giving the started collectors that
        // long to gather readings.
        newSingleThreadScheduledExecutor.schedule(new Runnable() {
            @Override
            public void run() {
                // Both checks are needed: a collector can exist because the config enables it yet
                // never be started because its flag is false, and such a collector is skipped
                // here.
                if (TitleTranslationUpdater.this.accelerometerCollector != null && jSONObject.optBoolean(Constants.CollectorType.AC.toString(), false)) {
                    TitleTranslationUpdater.this.sensorData.put(TitleTranslationUpdater.this.accelerometerCollector.getReadings());
                }
                if (TitleTranslationUpdater.this.gyroscopeCollector != null && jSONObject.optBoolean(Constants.CollectorType.GY.toString(), false)) {
                    TitleTranslationUpdater.this.sensorData.put(TitleTranslationUpdater.this.gyroscopeCollector.getReadings());
                }
                if (TitleTranslationUpdater.this.magnetometerCollector != null && jSONObject.optBoolean(Constants.CollectorType.MG.toString(), false)) {
                    TitleTranslationUpdater.this.sensorData.put(TitleTranslationUpdater.this.magnetometerCollector.getReadings());
                }
                // sendPayload is called even when no collector added readings.
                TitleTranslationUpdater.this.sendPayload(TitleTranslationUpdater.this.sensorData);
            }
        }, this.config.getDelaySeconds(), TimeUnit.SECONDS);
        // shutdown refuses new submissions, but under the scheduled executor's default policy the
        // already-delayed task still runs, after which the thread can exit.
        newSingleThreadScheduledExecutor.shutdown();
        // Returns null; the readings leave only through the network send.
        return null;
    }

    @Override
    public JSONObject collect(MagnesSettings magnesSettings, MagnesSourceHolder magnesSourceHolder, CollectorConfig collectorConfig) {
        return null;
    }

    // The last constructor argument is the Android sensor type: 1 accelerometer, 4 gyroscope, 2 magnetic field.
    @Override
    public void initialize(int i, MagnesSettings magnesSettings) {
        try {
            Context context = magnesSettings.getContext();
            // Unknown ids fall to default and do nothing; a disabled id leaves any earlier
            // collector in its field unchanged.
            switch (i) {
                case 96:
                    if (this.config.isEnabled(i)) {
                        this.accelerometerCollector = new TimedCollector(context, this.handler, 1);
                        if (this.enabledCollectors.optBoolean(Constants.CollectorType.AC.toString(), false)) {
                            this.accelerometerCollector.start();
                            return;
                        }
                        return;
                    }
                    return;
                case 97:
                    if (this.config.isEnabled(i)) {
                        this.gyroscopeCollector = new TimedCollector(context, this.handler, 4);
                        if (this.enabledCollectors.optBoolean(Constants.CollectorType.GY.toString(), false)) {
                            this.gyroscopeCollector.start();
                            return;
                        }
                        return;
                    }
                    return;
                case 102:
                    if (this.config.isEnabled(i)) {
                        this.magnetometerCollector = new TimedCollector(context, this.handler, 2);
                        if (this.enabledCollectors.optBoolean(Constants.CollectorType.MG.toString(), false)) {
                            this.magnetometerCollector.start();
                            return;
                        }
                        return;
                    }
                    return;
                default:
                    return;
            }
        } catch (Exception e) {
            // Failures such as a null context or flag object are logged, leaving that collector
            // unset or unstarted.
            DebugLog.log(TitleTranslationUpdater.class, 3, e);
        }
    }

    public void setup(CollectorConfig collectorConfig, Handler handler, MagnesSettings magnesSettings) {
        this.handler = handler;
        this.config = collectorConfig;
        this.settings = magnesSettings;
        this.sensorData = new JSONArray();
    }
}
