/*
 * Drops touch events that fall inside skipped-frame intervals. The constructor reshapes the given
 * Start/End list in place, first collapsing runs of the same type and then removing zero-length
 * pairs. apply can then walk it as alternating Start and End markers, with an optional lone End at
 * the head and an optional lone Start at the tail.
 */
package com.jalvibex.library.events.a;

import com.jalvibex.library.data.SkipFrameEvent;
import com.jalvibex.library.serverapi.data.event.TouchEvent;
import com.jalvibex.library.util.CollectionUtils;

import java.util.List;

public class SkipFrameFilter implements Filter2<TouchEvent> {
    private List<SkipFrameEvent> skipFrames;

    public SkipFrameFilter(List<SkipFrameEvent> skipFrames) {
        this.skipFrames = skipFrames;
        if (skipFrames != null) {
            normalizePairs();
            removeShortSkips();
        }
    }

    /**
     * Collapses each run of same-type markers to one: a Start run keeps its first entry and an End
     * run keeps its last, widening every interval. Example: Start@10, Start@20, End@30, End@40
     * becomes Start@10, End@40. Each removal steps i back so the loop stays on the current
     * element.
     */
    private void normalizePairs() {
        SkipFrameEvent.Type state = null;
        int start = 0;
        for (int i = 0; i < skipFrames.size(); ++i) {
            SkipFrameEvent se = skipFrames.get(i);
            int erase = 0;
            int deleteFrom = 0;
            if (se.type != state && state != null) {
                erase = i - start - 1;
                deleteFrom = i - 1;
            } else if (i == skipFrames.size() - 1) {
                erase = i - start;
                deleteFrom = i;
            }
            for (int j = 0; j < erase; ++j) {
                if (state == SkipFrameEvent.Type.Start) {
                    skipFrames.remove(deleteFrom--);
                } else {
                    skipFrames.remove(start);
                }
                --i;
            }
            if (se.type != state) {
                start = i;
                state = se.type;
            }
        }
    }

    /**
     * Removes a Start immediately followed by an End with the same timestamp. Both removals use
     * index i because the End shifts into it.
     */
    private void removeShortSkips() {
        int i = 0;
        while (i < skipFrames.size()) {
            if (skipFrames.get(i).type == SkipFrameEvent.Type.Start &&
                i + 1 < skipFrames.size() &&
                skipFrames.get(i + 1).type == SkipFrameEvent.Type.End) {
                if (skipFrames.get(i).timestamp == skipFrames.get(i + 1).timestamp) {
                    skipFrames.remove(i);
                    skipFrames.remove(i);
                } else {
                    i += 2;
                }
            } else {
                ++i;
            }
        }
    }

    @Override
    public TouchEvent apply(TouchEvent inputValue) {
        if (CollectionUtils.isEmpty(skipFrames) || inputValue == null) {
            return inputValue;
        }

        // Each test keeps a margin of 50 on the inner side of the marker, so events near a
        // boundary survive. Example: with Start@1000 and End@2000, events at 1100 and 1500 are
        // dropped, while events at 1040 and 1960 are kept.
        int i = 0;
        while (i < skipFrames.size()) {
            final SkipFrameEvent se0 = skipFrames.get(i);
            if (i == 0 && se0.type == SkipFrameEvent.Type.End &&
                inputValue.timestamp < se0.timestamp - 50L) {
                return null;
            }
            if (i == skipFrames.size() - 1 && se0.type == SkipFrameEvent.Type.Start &&
                inputValue.timestamp > se0.timestamp + 50L) {
                return null;
            }
            if (i + 1 < skipFrames.size() && se0.type == SkipFrameEvent.Type.Start) {
                final SkipFrameEvent se1 = skipFrames.get(i + 1);
                if (inputValue.timestamp > se0.timestamp + 50L &&
                    inputValue.timestamp < se1.timestamp - 50L) {
                    return null;
                }
                i += 2;
            } else {
                ++i;
            }
        }

        return inputValue;
    }

    @Override
    public boolean isExhausted() {
        return false;
    }
}
