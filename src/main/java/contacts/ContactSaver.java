/*
 * Serves two roles chosen by constructor: with a Contact it writes an address book entry through
 * save, and with a host screen it is that screen's map-button, swipe-out or badge-reply callback.
 * Each constructor leaves the other role's field null, so an instance can only do the job it was
 * built for. save collects all inserts and applies them in one applyBatch call, with every data
 * row back-referencing the raw contact inserted first.
 */
package contacts;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;

import androidx.lifecycle.Observer;

import java.util.ArrayList;

import app.util.Contact;
import app.schedule.MenuVisibility;
import com.velnevio.mydefaultpname.SlideShowActivity;
import com.velnevio.mydefaultpname.badges.QRBadgeResponse;
import com.velnevio.mydefaultpname.booths.BoothDisplayActivity;
import com.velnevio.mydefaultpname.booths.ui.ExhibitorMapActivity;
import com.velnevio.mydefaultpname.qrcodes.SimpleScannerActivity;
import com.velnevio.mydefaultpname.views.SlowHackyViewPager;

/**
 * Writes a contact, with its photo when there is one, to the device's address book. Built on a
 * screen instead, mode picks its role there: 11 is the exhibitor details screen's map button,
 * whose toggle opens the exhibitor map; 14 is a slide show's swipe on past its last slide; 2 is
 * the badge scanner, which takes the reply to a scanned badge.
 */
public final class ContactSaver implements MenuVisibility, SlowHackyViewPager.OnSwipeOutListener, Observer<QRBadgeResponse> {

    /**
     * Null on screen instances, and save dereferences it without a check, so save must only run on
     * an instance built with a contact.
     */
    public final Contact contact;
    /**
     * No callback checks it; each casts host to its own activity type, so a host of the wrong type
     * throws ClassCastException.
     */
    public final int mode;
    public final Object host;

    public ContactSaver(Contact contact, int mode) {
        this.contact = contact;
        this.mode = mode;
        this.host = null;
    }

    public ContactSaver(Object host, int mode) {
        this.contact = null;
        this.mode = mode;
        this.host = host;
    }

    /** Mode 14: the same as the next arrow, which ends a speaker's deck at its last slide. */
    @Override
    public void onSwipeOutAtEnd() {
        ((SlideShowActivity) host).nextSlide(null);
    }

    /** Mode 2: the reply ends the progress, its message is shown and the scanner reads on. */
    @Override
    public void onChanged(QRBadgeResponse response) {
        SimpleScannerActivity activity = (SimpleScannerActivity) host;
        activity.progressBar.setVisibility(View.GONE);
        activity.showAlert(null, response.getTransactionMessage());
        // Resumed last, after the progress bar is hidden and the alert is shown.
        activity.scannerView.resumeCameraPreview(activity);
    }

    /** Mode 11: opens the exhibitor map. */
    @Override
    public void toggle() {
        BoothDisplayActivity activity = (BoothDisplayActivity) host;
        Intent intent = new Intent(activity, ExhibitorMapActivity.class);
        intent.putExtra("OPENFRAGMENTEXTRA", ExhibitorMapActivity.EXHIBITOR_MAP_TAG);
        activity.startActivity(intent);
    }

    /** The map button holds no on/off state of its own. */
    @Override
    public boolean isVisible() {
        return false;
    }

    /**
     * Throws whatever applyBatch throws, such as RemoteException or OperationApplicationException;
     * nothing is written before that call, so an exception while building leaves the address book
     * untouched.
     */
    public void save(ContentResolver resolver, byte[] photo) throws Exception {
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        // Must stay at index 0, because every data row takes its raw contact id from result 0. A
        // null account type and name give a raw contact tied to no sync account.
        ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
                .build());
        // Type -1 means no TYPE column is written, since a name row has none.
        addData(ops, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE,
                ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, contact.getName(), -1);
        addData(ops, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE,
                ContactsContract.CommonDataKinds.Phone.NUMBER, contact.getCellPhone(),
                ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
        addData(ops, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE,
                ContactsContract.CommonDataKinds.Phone.NUMBER, contact.getWorkPhone(),
                ContactsContract.CommonDataKinds.Phone.TYPE_WORK);
        addData(ops, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE,
                ContactsContract.CommonDataKinds.Email.ADDRESS, contact.getEmail(),
                ContactsContract.CommonDataKinds.Email.TYPE_WORK);
        // City and state go in as one formatted address string, not split into separate city and
        // region columns.
        addData(ops, ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE,
                ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS, contact.getCityState(),
                ContactsContract.CommonDataKinds.StructuredPostal.TYPE_WORK);
        // Written when either value is non-empty; the other column then gets its value as is, null
        // or empty.
        if (notEmpty(contact.getOrganization()) || notEmpty(contact.getPosition())) {
            ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Organization.COMPANY, contact.getOrganization())
                    .withValue(ContactsContract.CommonDataKinds.Organization.TITLE, contact.getPosition())
                    .withValue(ContactsContract.CommonDataKinds.Organization.TYPE, ContactsContract.CommonDataKinds.Organization.TYPE_WORK)
                    .build());
        }
        if (photo != null) {
            ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Photo.PHOTO, photo)
                    .build());
        }
        resolver.applyBatch(ContactsContract.AUTHORITY, ops);
    }

    /**
     * Adds one row for the raw contact at result 0, or nothing when value is null or empty. For
     * example, a contact with only a name and an email yields three ops: raw contact, name, email.
     */
    private static void addData(ArrayList<ContentProviderOperation> ops, String mimeType, String column,
            String value, int type) {
        if (!notEmpty(value)) {
            return;
        }
        ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, mimeType)
                .withValue(column, value);
        if (type != -1) {
            // Phone.TYPE is the TYPE column shared by all common data kinds, so the same call also
            // sets the type of email and postal rows.
            builder.withValue(ContactsContract.CommonDataKinds.Phone.TYPE, type);
        }
        ops.add(builder.build());
    }

    /**
     * Only null and the empty string count as empty; a string of spaces is still written.
     */
    private static boolean notEmpty(String value) {
        return value != null && !value.isEmpty();
    }
}
