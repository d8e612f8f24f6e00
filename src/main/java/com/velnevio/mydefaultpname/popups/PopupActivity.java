/*
 * Shows a dialog-style popup with a title, a message and an OK button that closes it through
 * PopupCloseListener. createIntent packs title and message under the same extra keys that onCreate
 * reads. Without a title, the message is shown in the title view and the message view is shrunk to
 * zero size.
 */
package com.velnevio.mydefaultpname.popups;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import app.popup.PopupCloseListener;

import touch.ButtonTouchListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnevio.csievents.R;

import app.ui.touch.ViewUtils;

import app.util.StringUtils;

public class PopupActivity extends Activity {

	@BindView(R.id.title_tv)
    TextView titleView;
    
    @BindView(R.id.message_tv)
    TextView messageView;
    
    @BindView(R.id.ok_tv)
    TextView ok;
    
    /**
     * Callers should build the intent here so the keys match what onCreate reads back.
     */
    public static Intent createIntent(Context c, CharSequence title, CharSequence message) {
        Intent dialog = new Intent(c, PopupActivity.class);
        dialog.putExtra("messageExtra", message);
        dialog.putExtra("titleExtra", title);
        return dialog;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ios_dialog);

        ButterKnife.bind(this);
        CharSequence title = getIntent().getCharSequenceExtra("titleExtra");
        final CharSequence message = getIntent().getCharSequenceExtra("messageExtra");
             
        // The message must be non-null in both branches, because each calls message.toString().
        if (StringUtils.isNotEmpty(title))
        {
            titleView.setText(title);
            messageView.setText(Html.fromHtml(message.toString()));
        }
        else
        {
            // With no title the HTML message moves into the title view, leaving a single text
            // block.
            titleView.setText(Html.fromHtml(message.toString()));
            ViewUtils.setZeroSize(messageView);
        }

        ok.setOnClickListener(new PopupCloseListener(this));

        ok.setOnTouchListener(new ButtonTouchListener(5));
    }
}
