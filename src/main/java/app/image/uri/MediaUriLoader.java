/*
 * Decides which media store Uris it accepts and builds Glide load data for them, keyed by the Uri.
 * Types 0 and 1 serve small requests through a ThumbFetcher over the content resolver, using
 * Glide's header parsers and array pool, and return null for anything else. Any other type wraps
 * the Uri in a MediaFileFetcher at any size.
 */
package app.image.uri;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.data.mediastore.MediaStoreUtil;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;

import app.encode.Option;
import app.encode.Options2;
import app.model.Cursor2;
import app.model.LoadData;
import app.model.MediaFileFetcher;
import app.signature.ObjectKey;
import app.thumbnail.ThumbFetcher;
import app.thumbnail.ThumbnailQuery;
import app.thumbnail.ThumbnailStreamOpener;

/**
 * One loader class for three kinds of Uri, chosen by loaderType: 0 takes URIs without a "video"
 * path segment, 1 takes those with one, and any other value takes every Uri that MediaStoreUtil.isMediaStoreUri accepts.
 */
public final class MediaUriLoader implements Cursor2 {

    public final int loaderType;

    public final Context context;

    /**
     * Type 2 keeps the context as given; every other type keeps the application context.
     */
    public MediaUriLoader(Context context, int type) {

        this.loaderType = type;
        switch (this.loaderType) {
            case 1:
                this.context = context.getApplicationContext();
                return;
            case 2:
                this.context = context;
                return;

            default:
                this.context = context.getApplicationContext();
                return;
        }
    }

    @Override
    public final boolean handles(Object model) {
        Uri uri = (Uri) model;
        switch (this.loaderType) {
            case 0:
                // "video" must match a whole path segment; a segment that only contains the word
                // doesn't count.
                return MediaStoreUtil.isMediaStoreUri(uri) && !uri.getPathSegments().contains("video");
            case 1:
                return MediaStoreUtil.isMediaStoreUri(uri) && uri.getPathSegments().contains("video");

            default:
                // Type 2, like any type other than 0 and 1, accepts every media store Uri whatever
                // its path.
                return MediaStoreUtil.isMediaStoreUri(uri);
        }
    }

    @Override
    public final LoadData buildLoadData(Object model, int width, int height, Options2 options) {
        Uri uri = (Uri) model;
        switch (this.loaderType) {
            case 0:
                LoadData loader;
                // Integer.MIN_VALUE is Glide's Target.SIZE_ORIGINAL, so original-size requests get
                // null, and so does any request wider than 512 or taller than 384. Example: 400 x
                // 300 gets a thumbnail, while 600 x 300 and 400 x 400 get null.
                if ((width != Integer.MIN_VALUE) && (height != Integer.MIN_VALUE) &&
                        (width <= 512) && (height <= 384)) {
                    // The key is built from the Uri alone; width and height don't enter it.
                    ObjectKey path = new ObjectKey(uri);
                    ThumbnailQuery factory = new ThumbnailQuery(context.getContentResolver(), 0);
                    ThumbFetcher loader0 = new ThumbFetcher(
                            0, uri, new ThumbnailStreamOpener(
                            Glide.get(context).getRegistry()
                                    .getImageHeaderParsers(),
                            factory,
                            Glide.get(context)
                                    .getArrayPool(),
                            context.getContentResolver()));
                    loader = new LoadData(path, loader0);
                } else {
                    loader = null;
                }
                return loader;
            case 1:
                ObjectKey path;
                if ((width != Integer.MIN_VALUE) && (height != Integer.MIN_VALUE) &&
                        (width <= 512) && (height <= 384)) {

                    Long frameData = (Long) options.getValue(Option.of(VideoDecoder.DEFAULT_FRAME,
                            "com.bumptech.glide.load.resource.bitmap.VideoBitmapDecode.TargetFrame"));
                    // The null check must come first, because comparing with -1 unboxes the Long.
                    // An absent option gives the default frame, -1; any other frame ends in null.
                    if (frameData != null &&
                            (frameData == -1)) {

                        path = new ObjectKey(uri);
                        ThumbnailQuery factory0 = new ThumbnailQuery(context.getContentResolver(), 1);
                        ThumbFetcher loader0 = new ThumbFetcher(
                                0, uri, new ThumbnailStreamOpener(
                                Glide.get(context).getRegistry()
                                        .getImageHeaderParsers(),
                                factory0,
                                Glide.get(context)
                                        .getArrayPool(),
                                context.getContentResolver()));
                        return new LoadData(path, loader0);
                    }
                }
                return null;

            default:
                // Any size is accepted here, and MediaFileFetcher is used in place of the
                // thumbnail path.
                path = new ObjectKey(uri);

                MediaFileFetcher loader0 = new MediaFileFetcher(0, context, uri);
                return new LoadData(path, loader0);
        }
    }
}
