/*
 * Retained headless fragment whose public fields hold observables and subjects, so they outlive
 * activity recreation.
 */
package retention;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Headless fragment kept across configuration changes; it holds the running progress stream of
 * the sponsor and tutorial screens so a recreated activity resubscribes instead of restarting it.
 */
public final class RetentionFragment extends Fragment {
    public Observable progressObservable;
    public PublishSubject subject;
    public Observable progressTimer;
    public PublishSubject tickSubject;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps these four fields when the activity is recreated; a new
        // fragment would start with all of them null.
        setRetainInstance(true);
    }
}
