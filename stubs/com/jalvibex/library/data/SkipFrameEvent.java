// Stand-in for the Bugsee-like Jalvibex SDK (com.jalvibex.library), which the tree holds only in part:
// the start or end of a stretch of recording to skip.
package com.jalvibex.library.data;

import com.jalvibex.library.serverapi.data.event.Event;

public class SkipFrameEvent extends Event {
    public enum Type { Start, End }

    public Type type;
    public boolean isSynthetic;
}
