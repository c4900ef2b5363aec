// Stand-in for the Bugsee-like Jalvibex SDK (com.jalvibex.library), which the tree holds only in part:
// a touch on the screen.
package com.jalvibex.library.serverapi.data.event;

public class TouchEvent extends Event {
}
