package com.jalvibex.library.events.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.jalvibex.library.data.SkipFrameEvent;
import com.jalvibex.library.events.a.SkipFrameFilter;
import com.jalvibex.library.serverapi.data.event.Event;
import com.jalvibex.library.serverapi.data.event.GeneralEvent;
import com.jalvibex.library.serverapi.data.event.InternalLogEvent;
import com.jalvibex.library.serverapi.data.event.NetworkEvent;
import com.jalvibex.library.serverapi.data.event.TouchEvent;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EventFileWritersTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static <T extends Event> T at(T event, long timestamp) {
        event.timestamp = timestamp;
        return event;
    }

    /** Records the events into a fragment file, one batch a flush, and closes it. */
    private <T extends Event> List<String> record(BaseEventFileWriter<T> writer, List<T> events) {
        String fragment = new File(folder.getRoot(), "fragment" + events.hashCode()).getPath();
        assertTrue(writer.open(fragment, null, true, false));
        for (T event : events) {
            assertTrue(writer.addEvent(event, false));
            writer.awaitSubmit();
        }
        writer.close();
        writer.awaitClose("test");
        return Collections.singletonList(fragment);
    }

    private JSONObject read(String path) throws Exception {
        return new JSONObject(new String(Files.readAllBytes(new File(path).toPath()), "UTF-8"));
    }

    @Test
    public void eventsAreWrittenToFragmentsAndReadBackFromTheCutoff() throws Exception {
        EventsFileWriter writer = new EventsFileWriter();
        List<String> fragments = record(writer, Arrays.asList(at(new GeneralEvent(), 10), at(new GeneralEvent(), 20)));
        String out = new File(folder.getRoot(), "out/events.json").getPath();

        writer.writeEvents(fragments, 15, out);

        JSONObject json = read(out);
        assertEquals(1, json.getInt("version"));
        JSONArray events = json.getJSONArray("events");
        assertEquals(1, events.length());
        assertEquals(20, events.getJSONObject(0).getLong("timestamp"));
    }

    @Test
    public void logsAreWrittenAndAnErrorAmongThemIsDetected() throws Exception {
        LogsFileWriter writer = new LogsFileWriter();
        List<String> fragments = record(writer, Arrays.asList(
                at(new InternalLogEvent().withMessage("started"), 1),
                at(new InternalLogEvent().withMessage("IOException: disk full"), 2)));
        LogsFileWriter.ErrorDetector detector = new LogsFileWriter.ErrorDetector();
        String out = new File(folder.getRoot(), "logs.json").getPath();

        writer.writeLogs(fragments, 0, out, detector);

        assertEquals(2, read(out).getJSONArray("logs").length());
        assertTrue(detector.isErrorFound());
    }

    @Test
    public void networkEventsGetTheUnansweredRequestsAndTheMergedDetails() throws Exception {
        NetworkEventsFileWriter writer = new NetworkEventsFileWriter();
        NetworkEvent response = at(new NetworkEvent(), 30);
        response.id = "b";
        response.type = "After";
        List<String> fragments = record(writer, Collections.singletonList(response));
        NetworkEvent unanswered = at(new NetworkEvent(), 5);
        unanswered.id = "a";
        unanswered.type = "Before";
        writer.onEvent(unanswered);
        NetworkEvent details = new NetworkEvent(response);
        details.custom = "body";
        String out = new File(folder.getRoot(), "network.json").getPath();

        writer.writeEvents(fragments, 10, out, Collections.singletonList(details));

        JSONArray events = read(out).getJSONArray("events");
        assertEquals(2, events.length());
        assertEquals("a", events.getJSONObject(0).getString("id"));
        assertEquals(10, events.getJSONObject(0).getLong("timestamp"));
        assertEquals("body", events.getJSONObject(1).getString("custom"));
    }

    @Test
    public void skipFramesDropSyntheticRepeatsAndFilterTouchesInsideASkip() throws Exception {
        SkipFramesFileWriter writer = new SkipFramesFileWriter();
        SkipFrameEvent start = at(new SkipFrameEvent(), 100);
        start.type = SkipFrameEvent.Type.Start;
        SkipFrameEvent end = at(new SkipFrameEvent(), 1000);
        end.type = SkipFrameEvent.Type.End;
        String fragment = new File(folder.getRoot(), "skips").getPath();
        writer.open(fragment, null, true, false);
        writer.addEvent(start, false);
        writer.awaitSubmit();
        SkipFrameEvent repeat = at(new SkipFrameEvent(), 200);
        repeat.type = SkipFrameEvent.Type.Start;
        repeat.isSynthetic = true;
        assertFalse(writer.add(repeat, false));
        writer.addEvent(end, false);
        writer.awaitSubmit();
        writer.close();

        List<SkipFrameEvent> skips = writer.readSkipFrames(Collections.singletonList(fragment), 0);

        assertEquals(2, skips.size());
        SkipFrameFilter filter = new SkipFrameFilter(new ArrayList<>(skips));
        assertEquals(null, filter.apply(at(new TouchEvent(), 500)));
        TouchEvent outside = at(new TouchEvent(), 1200);
        assertEquals(outside, filter.apply(outside));
    }
}
