/*
 * A Runnable that casts its three untyped fields according to kind, so the constructor arguments
 * must come in the order that kind expects. Kinds without a case do nothing.
 */
package androidx.emoji2.text;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.meeting.MyScheduleSearchActivity;
import com.velnevio.mydefaultpname.presentations.PresentationSettings;

import java.text.DecimalFormat;

/**
 * The app's own UI step under a minified name (not an emoji2 class), run on the UI thread; kind
 * picks the job. Kind 3: My Plan's credits bar (a, 3, the bar's TextView, the presentation
 * settings) shows the schedule's total credits between the settings' starting and ending texts.
 */
public final class k_2 implements Runnable {
    public final Object a;
    public final int kind;
    public final Object b;
    public final Object c;

    public k_2(Object a, int kind, Object b, Object c) {
        this.a = a;
        this.kind = kind;
        this.b = b;
        this.c = c;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3: {
                MyScheduleSearchActivity activity = (MyScheduleSearchActivity) a;
                TextView creditsBar = (TextView) b;
                PresentationSettings settings = (PresentationSettings) c;
                creditsBar.setVisibility(View.VISIBLE);
                // parseColor throws IllegalArgumentException for a string it cannot read, so the
                // settings must hold a colour such as "#RRGGBB".
                creditsBar.setTextColor(Color.parseColor(settings.getCeCreditColor()));
                // The string resource is filled with starting text, credits and ending text, in
                // that order, and trim removes the outer whitespace. DecimalFormat "0.##" drops
                // trailing zeros and keeps at most two decimals: 3.0 gives "3", 2.5 gives "2.5"
                // and 1.257 gives "1.26".
                creditsBar.setText(String.format(activity.getString(R.string.CME_Text), settings.getCeStartingText(),
                        new DecimalFormat("0.##").format(activity.totalCredits), settings.getCeEndingText()).trim());
                break;
            }
        }
    }
}
