/*
 * Serves many callback interfaces from one object whose behavior is partly chosen by the integer
 * mode fixed at construction. Image loading uses two steps: decodeImage reads only the bounds and
 * EXIF orientation of a stream into a size and a transform, and computeDecodeOptions turns a size
 * and a request into an inSampleSize on the request's own decoding options. handle turns scanned
 * QR text either into a foreground login service start or into a posted scan result, and
 * filterList matches team members or posters against a search string. Many other interface methods
 * are fixed stubs, and mode is the only state the methods share.
 */
package app.util2;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

import com.bumptech.glide.d_2;
import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.base.BaseSearchHelper;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.hermes.HermesLoginService;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.qrcodes.ScanResultHolder;
import com.velnevio.mydefaultpname.qrcodes.ScanHandler;
import com.velnevio.mydefaultpname.team_members.TeamMember;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import org.greenrobot.eventbus.EventBus;
import app.ui.callbacks.ImageRequest;
import app.encode.Key;
import app.work.ContainerWorkBuilder;
import app.work.PermissionCallback;
import app.util.StringBuilderUtils;

import events.StatusEvent;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import results.ResultRunnable;

import app.media.ImageDecoder;
import app.search.Filterable;
import app.storage.Serializer;
import app.tracking.Tracker;
import app.lifecycle.Lifecycle;
import app.io.Sink;
import app.events.AppEvents;
import app.config.AppConfig;
import app.auth.TokenStore;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import app.limits.ImageLimits;
import app.exif.ExifTransform;
import app.util.StringUtils;

/**
 * Shared implementation of several callbacks; some methods behave according to {@code mode}.
 */
public final class ResourceHelper
  implements ScanHandler, ImageDecoder, ResultRunnable, BaseSearchHelper,
  Filterable, Serializer, Tracker, Continuation, Lifecycle, Sink, FileNameGenerator {

    /**
     * Set once by either constructor; handle treats 2 specially, filterList treats 9 specially,
     * and getPriority reports it directly.
     */
    public final int mode;

    /**
     * Any int is accepted; values other than 2 and 9 take the default branches of handle and
     * filterList.
     */
    public ResourceHelper(int mode) {
        this.mode = mode;
    }

    /** As work ordered by priority (ResultRunnable), each role ranks by its mode. */
    @Override
    public int getPriority() {
        return mode;
    }

    /**
     * The stream is read for bounds only and is neither reset nor closed here, so the caller owns
     * it and must reopen it before a full decode.
     */
    public static PermissionCallback decodeImage(InputStream imageStream, ImageRequest request) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With this flag, BitmapFactory fills outWidth, outHeight and outMimeType without
        // allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(imageStream, null, options);
        ExifTransform exif;
        // Calling equalsIgnoreCase on the literal gives false when outMimeType is null, e.g. on an
        // undecodable stream, so such images skip EXIF; imageUri must be a String here or the cast
        // throws.
        if (request.considerExifParams && "image/jpeg".equalsIgnoreCase(options.outMimeType)) {
            String uri = (String) request.imageUri;
            ImageDownloader.Scheme scheme = ImageDownloader.Scheme.ofUri(uri);
            // Only local file URIs reach ExifInterface; other schemes get the default transform
            // below.
            if (scheme == ImageDownloader.Scheme.FILE) {
                int rotation = 0;
                boolean flip = false;
                try {
                    // crop strips the scheme prefix to leave a plain path; a missing tag reads as
                    // 1, the upright value, which lands in the default case.
                    int orientation = new ExifInterface(ImageDownloader.Scheme.FILE.crop(uri)).getAttributeInt("Orientation", 1);
                    // Map the EXIF orientation to a rotation and a flip
                    switch (orientation) {
                        // Values follow the EXIF orientation tag: 2 and 4 are mirrored, 3 is
                        // turned half way, 5 to 8 swap axes, with 5 and 7 also mirrored.
                        case 2:
                            flip = true;
                            break;
                        case 4:
                            flip = true;
                            rotation = 180;
                            break;
                        case 3:
                            rotation = 180;
                            break;
                        case 5:
                            flip = true;
                            rotation = 270;
                            break;
                        case 8:
                            rotation = 270;
                            break;
                        case 7:
                            flip = true;
                            rotation = 90;
                            break;
                        case 6:
                            rotation = 90;
                            break;
                        default:
                            break;
                    }
                } catch (IOException ex) {
                    // The failure does not abort decoding: rotation and flip keep 0 and false, so
                    // the image is treated as upright.
                    d_2.p(5, null, "Can't read EXIF tags from file [%s]", uri);
                }
                exif = new ExifTransform(rotation, flip);
                return new PermissionCallback(22, new ImageSize(options.outWidth, options.outHeight, exif.rotation), exif);
            }
        }
        // Reached when EXIF is not requested, the type is not JPEG, or the URI is not a file.
        exif = new ExifTransform();
        return new PermissionCallback(22, new ImageSize(options.outWidth, options.outHeight, exif.rotation), exif);
    }

    /**
     * Mutates and returns the request's decodingOptions object itself; NONE leaves scale at 1,
     * NONE_SAFE only caps to the size limit, and other types first fit the target and then cap.
     */
    public final BitmapFactory.Options computeDecodeOptions(ImageSize imageSize, ImageRequest request) {
        int scale = 1;
        ImageScaleType scaleType = (ImageScaleType) request.scaleType;
        if (scaleType != ImageScaleType.NONE) {
            int height = imageSize.getHeight();
            int width = imageSize.getWidth();
            if (scaleType != ImageScaleType.NONE_SAFE) {
                // When true, scales grow in powers of two; otherwise any integer ratio is used.
                boolean stretch = scaleType == ImageScaleType.IN_SAMPLE_POWER_OF_2;
                ImageSize targetSize = (ImageSize) request.targetSize;
                int viewScaleType = ((ViewScaleType) request.viewScaleType).ordinal();
                int targetWidth = targetSize.getWidth();
                int targetHeight = targetSize.getHeight();

                // Worked example for a 4000x3000 image and a 1000x1000 target: case 0 (fit all)
                // gives 2 with powers of two and max(4,3)=4 otherwise, case 1 (fill) gives 2 with
                // powers of two and min(4,3)=3 otherwise.
                switch (viewScaleType) {
                    case 0:
                        if (stretch) {
                            int halfWidth = width / 2;
                            int halfHeight = height / 2;
                            // Starting from half the size, doubling stops once both halves fit,
                            // e.g. halves 2000x1500 stop at scale 2 since 1000 and 750 do not
                            // exceed 1000.
                            for (scale = 1; halfWidth / scale > targetWidth || halfHeight / scale > targetHeight; scale *= 2) {
                            }
                            break;
                        }
                        // Integer division here needs non-zero target dimensions or it throws
                        // ArithmeticException.
                        scale = Math.max(width / targetWidth, height / targetHeight);
                        break;
                    case 1:
                        if (stretch) {
                            int halfWidth = width / 2;
                            int halfHeight = height / 2;
                            // With && the loop stops as soon as either half fits, so the shorter
                            // side stays at least as large as the target.
                            for (scale = 1; halfWidth / scale > targetWidth && halfHeight / scale > targetHeight; scale *= 2) {
                            }
                            break;
                        }
                        scale = Math.min(width / targetWidth, height / targetHeight);
                        break;
                    default:
                        scale = 1;
                        break;
                }

                // Integer division yields 0 when the image is smaller than the target, e.g.
                // 500/1000, and a sample size below 1 is raised to 1.
                if (scale < 1) {
                    scale = 1;
                }
                ImageSize maxSize = ImageLimits.maxSize;
                // Enforces the global limit after target fitting, e.g. width 8000 at scale 3 is
                // 2666, over a 2048 limit, so non-power-of-two stepping moves to 4 giving 2000.
                while (width / scale > maxSize.getWidth() || height / scale > maxSize.getHeight()) {
                    if (stretch) {
                        scale *= 2;
                    } else {
                        scale++;
                    }
                }
            } else {
                ImageSize maxSize = ImageLimits.maxSize;
                // Ceiling division, e.g. 5000 wide against 2048 gives ceil(2.44)=3 and 1000 high
                // gives 1, so scale is 3.
                scale = Math.max((int) Math.ceil((float) width / maxSize.getWidth()), (int) Math.ceil((float) height / maxSize.getHeight()));
            }
        }
        // The request's options object is changed in place, so later users of that request see the
        // new inSampleSize.
        BitmapFactory.Options options = (BitmapFactory.Options) request.decodingOptions;
        options.inSampleSize = scale;
        return options;
    }

    /**
     * getData, getFile and getKey return null and onStore does nothing, so callers must accept
     * null results.
     */
    @Override
    public byte[] getData() {
        return null;
    }

    @Override
    public File getFile(Key key) {
        return null;
    }

    @Override
    public String getKey() {
        return null;
    }

    @Override
    public void onStore(Key key, ContainerWorkBuilder containerWorkBuilder) {
    }

    /**
     * Reports this object as enabled in every mode.
     */
    @Override
    public boolean isDisabled() {
        return false;
    }

    /**
     * The scanned text is assumed non-null; mode 2 starts the login service, any other mode posts
     * the extracted id.
     */
    @Override
    public void handle(Context context, String result, Conference eventData) {
        switch (mode) {
            case 2:
                // Takes the text after the last marker, 7 being the marker's length; if the marker
                // is absent, lastIndexOf gives -1 and the text from index 6 on is used.
                String hermesId = result.substring(result.lastIndexOf("hermes=") +7);

                // Requires getAccount to return a non-null account; yields a fragment of the form
                // AccountID=<id>&aal=<level>.
                String WhoParam = StringBuilderUtils.concat("AccountID=", eventData.getAccount().getAccountID(),
                        "&aal=", eventData.getAccount().getAccountAccessLevel());

                Intent hermesIntent = new Intent(context, HermesLoginService.class);
                hermesIntent.putExtra("hermesQrCode", hermesId);
                hermesIntent.putExtra("whoParam", WhoParam);
                hermesIntent.putExtra("eventId", eventData.getEventId());
                // On Android 8 and later this starts a foreground service, which must then call
                // startForeground promptly; older versions get a plain start.
                ContextCompat.startForegroundService(context, hermesIntent);
                // The status message is posted right after starting the service, before any server
                // reply.
                EventBus.getDefault().post(new StatusEvent(context.getResources().getString(R.string.contacting_server)));
                break;
            default:
                String id;
                // Codes containing "shfp" take the value between the first '=' and the next '&',
                // or the rest of the code when no '&' follows.
                if (result.contains("shfp")) {
                    // For example "shfp=ABC&x=1" gives "ABC" and "shfp=ABC" gives "ABC" because
                    // end is -1.
                    int end = result.indexOf("&", result.indexOf("=") + 1);
                    id = result.substring(result.indexOf("=") + 1,
                            end < 0 ? result.length() : end);
                }else{
                    // For example "...?id=123" gives "123"; text with no '=' is returned whole,
                    // since lastIndexOf gives -1.
                    id = result.substring(result.lastIndexOf("=") + 1);
                }
                EventBus eventBus = EventBus.getDefault();
                ScanResultHolder scanResult = new ScanResultHolder();
                scanResult.text = id;
                eventBus.post(scanResult);
                break;
        }
    }

    @Override
    public String hashKey(String string) {
        // Equal strings give equal keys; negative hash codes produce names starting with '-'.
        return String.valueOf(string.hashCode());
    }

    @Override
    public String generate(String imageUri) {
        // Cache file names are exactly the hashKey of the image URI.
        return hashKey(imageUri);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }


    /**
     * The argument must be a List or the cast throws ClassCastException.
     */
    @Override
    public void clearList(Object o) {
        ((List) o).clear();
    }

    /**
     * Returns its argument unchanged; a non-Throwable argument makes the cast throw.
     */
    @Override
    public Object call(Object arg0) {
        Throwable th = (Throwable) arg0;
        AppEvents.bus.getHandler().getClass();
        return th;
    }

    @Override
    public void onProgress(long j, String str) {
    }

    /**
     * Yields null for every task.
     */
    @Override
    public Object then(Task arg0) {
        return null;
    }


    /**
     * Valid indices for getCodecInfo run from 0 to this count minus one.
     */
    @Override
    public int getCount() {
        return MediaCodecList.getCodecCount();
    }

    @Override
    public MediaCodecInfo getCodecInfo(int index) {
        return MediaCodecList.getCodecInfoAt(index);
    }

    /**
     * Reports no type as supported, whatever the capabilities.
     */
    @Override
    public boolean isSupported(String stringType, MediaCodecInfo.CodecCapabilities capabilities) {

        return false;
    }

    @Override
    public boolean isSecurePlaybackSupported(String codecName, String stringType, MediaCodecInfo.CodecCapabilities capabilities) {
        // True only for that exact codec name with type video/avc; capabilities are not consulted.
        return "secure-playback".equals(codecName) && "video/avc".equals(stringType);
    }

    /**
     * Mode 9 searches TeamMember items, other modes PosterData items; an empty query returns the
     * same list object, otherwise a new list keeps matches in their original order, each added
     * once.
     */
    @Override
    public List filterList(List list, CharSequence charSequence) {
        switch (mode) {
            case 9:
                if (StringUtils.isNotEmpty(charSequence)) {
                    List arrayList = new ArrayList(list.size());
                    for (int i = 0; i < list.size(); i++) {
                        TeamMember teamMember = (TeamMember) list.get(i);
                        // Each phone is tried three ways: digits and hyphens only, spaces removed,
                        // and raw, so "(555) 123-4567" is also searched as "555123-4567" and
                        // "(555)123-4567".
                        for (String lowerCase : new String[]{((TeamMember) list.get(i)).getCellPhone() == null ? null : ((TeamMember) list.get(i)).getCellPhone().replaceAll("[^\\d-]", ""), ((TeamMember) list.get(i)).getOfficePhone() == null ? null : ((TeamMember) list.get(i)).getOfficePhone().replaceAll("[^\\d-]", ""), ((TeamMember) list.get(i)).getCellPhone() == null ? null : ((TeamMember) list.get(i)).getCellPhone().replaceAll(" ", ""), ((TeamMember) list.get(i)).getOfficePhone() == null ? null : ((TeamMember) list.get(i)).getOfficePhone().replaceAll(" ", ""), ((TeamMember) list.get(i)).getCellPhone(), ((TeamMember) list.get(i)).getOfficePhone(), ((TeamMember) list.get(i)).getBio(), ((TeamMember) list.get(i)).getFirstName(), ((TeamMember) list.get(i)).getLastName(), ((TeamMember) list.get(i)).getOrganization(), ((TeamMember) list.get(i)).getCredentials(), ((TeamMember) list.get(i)).getPosition()}) {
                            // Null fields become empty and are then skipped by the isNotEmpty
                            // check.
                            if (lowerCase == null) {
                                lowerCase = "";
                            } else {
                                lowerCase = lowerCase.toLowerCase();
                            }
                            // Matching is case-insensitive substring search; break stops at the
                            // first matching field so a member is not added twice.
                            if (StringUtils.isNotEmpty(lowerCase) && lowerCase.contains(charSequence.toString().toLowerCase())) {
                                arrayList.add(teamMember);
                                break;
                            }
                        }
                    }
                    return arrayList;
                }
                break;

            default:
                if (StringUtils.isNotEmpty(charSequence)) {
                    List arrayList = new ArrayList(list.size());
                    for (int i = 0; i < list.size(); i++) {
                        PosterData presentationData = (PosterData) list.get(i);
                        // Titles, number, presenter names, keywords, track, topic and abstract are
                        // searched with the same case-insensitive rule.
                        for (String lowerCase : new String[]{((PosterData) list.get(i)).getTitle(), ((PosterData) list.get(i)).getPosterTitleSorting(), ((PosterData) list.get(i)).getNumber(), ((PosterData) list.get(i)).getPresenterFullName(), ((PosterData) list.get(i)).getPosterKeywords(), ((PosterData) list.get(i)).getPosterPresenterFirstName(), ((PosterData) list.get(i)).getPosterPresenterLastname(), ((PosterData) list.get(i)).getPosterTrack(), ((PosterData) list.get(i)).getTopic(), ((PosterData) list.get(i)).getPosterAbstract(), ((PosterData) list.get(i)).getPosterPresenterName()}) {
                            if (lowerCase == null) {
                                lowerCase = "";
                            } else {
                                lowerCase = lowerCase.toLowerCase();
                            }
                            if (StringUtils.isNotEmpty(lowerCase) && lowerCase.contains(charSequence.toString().toLowerCase())) {
                                arrayList.add(presentationData);
                                break;
                            }
                        }
                    }
                    return arrayList;
                }
        }
        return list;
    }

    @Override
    public List filter(List items, CharSequence text) {
        // Same result as filterList, so it also depends on mode.
        return filterList(items, text);
    }

    /**
     * Fixes mode at 5, which takes the default branches of handle and filterList and reports
     * priority 5.
     */
    public ResourceHelper(Context context) {
        mode = 5;
        String key = AppConfig.key;
        new TokenStore(key);
        context.getApplicationContext();
    }
}
