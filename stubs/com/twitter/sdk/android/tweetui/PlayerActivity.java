// Stand-in for com.twitter.sdk.android.tweetui.PlayerActivity of Twitter Kit's tweet-ui, which no
// registry here serves: the screen that plays a tweet's media.
package com.twitter.sdk.android.tweetui;

import android.app.Activity;

public class PlayerActivity extends Activity {
}
