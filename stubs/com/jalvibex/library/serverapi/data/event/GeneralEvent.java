// Stand-in for the Bugsee-like Jalvibex SDK (com.jalvibex.library), which the tree holds only in part:
// a general (custom) event.
package com.jalvibex.library.serverapi.data.event;

public class GeneralEvent extends Event {
}
