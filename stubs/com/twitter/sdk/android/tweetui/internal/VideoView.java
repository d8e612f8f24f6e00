// Stands in for com.twitter.sdk.android.tweetui.internal.VideoView of Twitter's tweet-ui library,
// which no registry serves; holds only the two playback states the app's completion handler sets.
package com.twitter.sdk.android.tweetui.internal;

public class VideoView {
    /** Current playback state; 5 means playback completed. */
    public int e;
    /** Target playback state. */
    public int f;
}
