/*
 * Dialog-style activity that asks for an unlock code. It shows a title and a message taken from
 * intent extras and attaches cancel and continue handlers to two text views. It also brings up the
 * keyboard as soon as it is created.
 */
package com.velnevio.mydefaultpname.janus.settings;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import touch.ButtonTouchListener;
import app.util.StringUtils;
import app.ui.touch.ViewUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnevio.csievents.R;

public class UnlockCodePopup extends Activity {
    public static final int NO_FLAGS = 0;

    @BindView(R.id.title_tv) TextView titleView;
    @BindView(R.id.message_tv) TextView messageView;
    @BindView(R.id.cancel_tv) TextView cancel;
    @BindView(R.id.continue_tv) TextView continueTv;

    @BindView(R.id.unlock_code) EditText unlockCode;
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ios_unlock_code_dialog);

        // This must follow setContentView, because binding looks the views up inside that content.
        ButterKnife.bind(this);
        CharSequence title = getIntent().getCharSequenceExtra("titleExtra");
        CharSequence message = getIntent().getCharSequenceExtra("messageExtra");

        // With a title, the title is set as plain text and the message is rendered as HTML below
        // it. Without one, the HTML message goes into the title view and the message view is
        // collapsed to zero size.
        if (StringUtils.isNotEmpty(title)) {
            titleView.setText(title);
            messageView.setText(Html.fromHtml(message.toString()));
        } else {
            titleView.setText(Html.fromHtml(message.toString()));
            ViewUtils.setZeroSize(messageView);
        }

        cancel.setOnClickListener(new UnlockCodeCancelListener(this));
        cancel.setOnTouchListener(new ButtonTouchListener(5));

		continueTv.setOnClickListener(new UnlockCodeClickListener(this));
        continueTv.setOnTouchListener(new ButtonTouchListener(5));
		// Bring up the keyboard for entering the unlock code
		InputMethodManager imm = (InputMethodManager)getSystemService("input_method");  
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
	}
}
