// Stand-in for the Bugsee-like Jalvibex SDK (com.jalvibex.library), which the tree holds only in part:
// a log line of the host app.
package com.jalvibex.library.serverapi.data.event;

public class LogEvent extends Event {
}
