// Stand-in for the Bugsee-like Jalvibex SDK (com.jalvibex.library), which the tree holds only in part:
// the stages of a network event.
package com.jalvibex.library.network.data;

public enum NetworkEventType { Before, After, Error }
