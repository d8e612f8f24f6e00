/*
 * Lets implementers write the start and cancel callbacks with the view first. The default bridges
 * turn the loader's uri-first calls into those forms, while failure and completion keep the
 * loader's own order.
 */
package listener;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;

/**
 * Told how a requested image load goes: started, finished with its bitmap, failed, or cancelled.
 */
public interface ImageListenerBase extends com.nostra13.universalimageloader.core.listener.ImageLoadingListener {

	void onLoadingStarted(View view, String imageUri);

	void onLoadingFailed(String imageUri, View view, FailReason failReason);

	void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);

	void onLoadingCancelled(View view, String imageUri);

	/** The image library's forms of onLoadingStarted and onLoadingCancelled, arguments the other way round. */
	@Override
	default void onLoadingStarted(String imageUri, View view) {
		// The differing parameter order makes this call an overload rather than a recursive call
		// to itself.
		onLoadingStarted(view, imageUri);
	}

	@Override
	default void onLoadingCancelled(String imageUri, View view) {
		onLoadingCancelled(view, imageUri);
	}
}
