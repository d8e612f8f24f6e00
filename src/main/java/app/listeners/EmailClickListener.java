/*
 * Finds an email address for the contact menu item that owns the button and hands it to l_2, or
 * shows an "email unavailable" toast when the address is missing. The owner's presenter, exhibitor
 * and poster presenter are checked in that order, and only the first non-null one is used. With
 * none of them set, the navigator, if present, receives message "36".
 */
package app.listeners;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import com.velnevio.csievents.R;
import com.twitter.sdk.android.tweetui.l_2;

import app.util.StringUtils;
import app.helpers.DeviceInfo;

public final class EmailClickListener implements OnClickListener {

    public final ContactMenuItem owner;

    public EmailClickListener(ContactMenuItem owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.presenter != null) {
            //If the button belongs to a Presenter
            if (owner.presenter.hasEmail()) {
                // Presenter addresses go to l_2.y with two empty strings before a one-element
                // array. The exhibitor and poster-presenter branches call l_2.e with the array
                // first.
                l_2.y(v.getContext(), "", "", new String[] {
                        owner.presenter.getEmail() });
            } else {
                DeviceInfo.showToast(
                        v.getContext(),
                        v.getContext().getString(R.string.email_unavailable_for_person));
            }
        } else if (owner.exhibitor != null) {
            // if the button belongs to a ContactInfo
            String email = owner.exhibitor.email;
            Context context = v.getContext();

            // An empty or missing address falls through to the toast, so l_2.e never receives an
            // empty recipient.
            if (StringUtils.isNotEmpty(email)) {
                l_2.e(context, new String[] {email}, "", "", null);
            } else {
                DeviceInfo.showToast(context, context.getString(R.string.email_unavailable_for_person));
            }
        } else if (owner.posterPresenter != null) {
            // if the button belongs to a PosterPresenter
            String email = owner.posterPresenter.getEmail();
            Context context = v.getContext();

            if (StringUtils.isNotEmpty(email)) {
                l_2.e(context, new String[] {email}, "", "", null);
            } else {
                DeviceInfo.showToast(context, context.getString(R.string.email_unavailable_for_person));
            }
        } else {
            // With no contact source and no navigator, the click does nothing.
            if (owner.navigator != null) {
                owner.navigator.onMessage("36");
            }
        }
    }

}
