/*
 * Shows one message in a dialog without a title. newInstance puts the text in the arguments under
 * "msg" and onCreate reads it back, so the message is restored when the system recreates the
 * fragment. The instance is retained across configuration changes, and before its view is
 * destroyed the retained dialog's dismiss message is cleared.
 */
package com.velnevio.mydefaultpname.actionbar.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.velnevio.csievents.R;

/**
 * Simple informative Dialog that shows a message.
 */
public class MessageDialogFragment extends DialogFragment {
	
	public String message = null;
	
    // creates a dialog showing the given message
    public static MessageDialogFragment newInstance(String message) {
        MessageDialogFragment f = new MessageDialogFragment();
        Bundle b = new Bundle();
        b.putString("msg", message);
        f.setArguments(b);

        return f;
    }
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments, so the fragment must be created through newInstance.
        message = getArguments().getString("msg");
        setRetainInstance(true);

    }
    
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The no-title feature is requested here, before the dialog's content view is set.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }
    
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
    	// The layout must contain dialog_msg, which receives the message text.
    	View v = inflater.inflate(R.layout.fragment_dialog, container, false);
    	TextView t = v.findViewById(R.id.dialog_msg);
    	t.setText(message);
    	return v;
    }

    @Override
    public final void onDestroyView() {
        if (getDialog() != null && getRetainInstance()) {
            // Done only when the fragment is retained, before the base class tears down the view.
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }

}
