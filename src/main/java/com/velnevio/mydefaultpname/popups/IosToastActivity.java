/*
 * Shows a timed message card that dismisses itself. onCreate reads the HTML message, background
 * and foreground color strings, and a duration (default 2500 ms) from the intent, then posts
 * dismissTask on a Handler after that delay. onSaveInstanceState records how long the card has
 * been showing, so a recreated instance waits only for the remaining time. onDestroy removes the
 * pending task.
 */
package com.velnevio.mydefaultpname.popups;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.widget.TextView;

import androidx.activity.b_2;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnevio.csievents.R;

import app.util.StringUtils;

public class IosToastActivity extends Activity {
	
	@BindView(R.id.message_tv)
    TextView messageView;

	@BindView(R.id.toastBackground)
    CardView toastBg;
	
	public static final int defaultValue = 0;

    public long startTime;
	
	public Handler handler;

	/**
	 * Posted to the handler in onCreate and removed from it in onDestroy.
	 */
	public final b_2 dismissTask = new b_2(this, 26);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ios_toast);

        ButterKnife.bind(this);

        final CharSequence message = getIntent().getCharSequenceExtra("messageExtra");
        // The "messageExtra" extra must be present; a null message makes toString throw.
        messageView.setText(Html.fromHtml(message.toString()));

        // Both color extras must be parseable color strings, or Color.parseColor throws.
        final int bgcolor = Color.parseColor(getIntent().getStringExtra("bgExtra"));
        final int fgcolor = Color.parseColor(getIntent().getStringExtra("fgExtra"));

        messageView.setTextColor(fgcolor);
        // The background is drawn at 0.8 alpha over the supplied color.
        toastBg.setCardBackgroundColor(StringUtils.withAlpha(0.8f, bgcolor));
        final long defaultTime = getIntent().getLongExtra("durationExtra", 2500);
        long finalTime = defaultTime;

        startTime = System.currentTimeMillis();
        // Example: a 2500 ms duration with 1000 ms saved as elapsed leaves 1500 ms. If elapsed
        // exceeds the duration, the delay is negative and the task runs without waiting.
        if (savedInstanceState != null) {
            long timeElapsed = savedInstanceState.getLong("timeElapsed", 0);
            finalTime = defaultTime - timeElapsed;
        }

        handler = new Handler();
        handler.postDelayed(dismissTask, finalTime);
    }


    @Override
    public final void onDestroy() {
        // Guards a second onDestroy call and drops the pending dismissal so it cannot fire after
        // teardown.
        if (handler != null)
        {
            handler.removeCallbacks(dismissTask);
            handler = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Elapsed time is measured from this instance's startTime, which onCreate sets.
        long timeElapsed = System.currentTimeMillis() - startTime;
        savedInstanceState.putLong("timeElapsed", timeElapsed);
    }
}
