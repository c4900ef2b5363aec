// Stand-in for the Bugsee-like Jalvibex SDK (com.jalvibex.library), which the tree holds only in part:
// log levels.
package com.jalvibex.library.events;

public enum JalvibexLogLevel { Verbose, Debug, Info, Warning, Error }
