// Stand-in for the Bugsee SDK launch options (renamed com.jalvibex.library.LaunchOptions).
package com.jalvibex.library;

import com.jalvibex.library.data.VideoMode;

public class LaunchOptions {
    public final VideoOptions Video = new VideoOptions();

    public static class VideoOptions {
        private VideoMode videoMode = VideoMode.V2;

        public void setVideoMode(VideoMode videoMode) {
            this.videoMode = videoMode;
        }

        public VideoMode getVideoMode() {
            return videoMode;
        }
    }
}
