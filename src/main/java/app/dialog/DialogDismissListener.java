/*
 * Picks what a dialog button does from the type fixed at construction. Type 1 cancels the dialog;
 * types 0, 3, 5, 6, 11, 14, 16 and 17 do nothing; the other listed types and any unlisted value
 * dismiss it.
 */
package app.dialog;

import android.content.DialogInterface;

/**
 * Generic dialog dismiss listener.
 */
public final class DialogDismissListener implements DialogInterface.OnClickListener {

	public final int buttonType;

	public DialogDismissListener(int type) {
		buttonType = type;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (buttonType) {
		case 0:
			// Ignore the click
			break;
		case 1:
			// Unlike dismiss, cancel also notifies the dialog's cancel listener.
			dialog.cancel();
			break;
		case 2:
			dialog.dismiss();
			break;
		case 3:
			break;
		case 4:
			dialog.dismiss();
			break;
		case 5:
			break;
		case 6:
			break;
		case 7:
			dialog.dismiss();
			break;
		case 8:
			dialog.dismiss();
			break;
		case 9:
			dialog.dismiss();
			break;
		case 10:
			dialog.dismiss();
			break;
		case 11:
			break;
		case 12:
			dialog.dismiss();
			break;
		case 13:
			dialog.dismiss();
			break;
		case 14:
			break;
		case 15:
			dialog.dismiss();
			break;
		case 16:
			break;
		case 17:
			break;
		case 18:
			dialog.dismiss();
			break;
		default:
			dialog.dismiss();
			break;
		}

	}

}
