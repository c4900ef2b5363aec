// Stand-in for the Bugsee SDK video mode (renamed com.jalvibex.library.data.VideoMode).
package com.jalvibex.library.data;

public enum VideoMode {
    V1, V2
}
