/*
 * Sets up the process-wide Universal Image Loader once, then forwards display requests to it. The
 * constructor builds a configuration only while the shared ImageLoader is uninitialized: a memory
 * cache sized from the device memory class, two LIFO executors, a disk cache and an OkHttp-backed
 * downloader. It then initializes the loader under a lock. Every instance also builds its own
 * default display options, which include a Handler created on the constructing thread. The display
 * methods pass either those defaults or a caller's ImageOptions to the shared loader.
 */
package app.image2;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DefaultConfigurationFactory;

import com.bumptech.glide.d_2;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.g_2;

import callbacks.ManagerCallback;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import imagecache.ImageCache;
import image.cache.ImageLoadingProgress;
import image.cache.ImageOptions;

import java.io.File;
import java.util.Map;

import app.booths.ui.CallbackAdapter;
import app.util2.ResourceHelper;
import app.work.LeadScannerHolder;
import sort.SortComparator;

import okhttp3.OkHttpClient;

/**
 * Wraps the shared image loader together with its default display options.
 */
public final class ImageLoaderManager {

	/**
	 * Default options built at the end of the constructor and converted anew on each displayImage
	 * or displayImageWithListener call; null until then.
	 */
	public com.nostra13.universalimageloader.core.c_2 displayOptions  = null;
	/**
	 * ImageLoader.getInstance returns one process-wide loader, so all managers share it and its
	 * configuration, and only the first init takes effect.
	 */
	public final ImageLoader        imageLoader                            = ImageLoader.getInstance();
	public ImageCache loadingListener                              = null;
	/**
	 * Field initializers run before the constructor body, so this ManagerCallback receives the
	 * manager while displayOptions and loadingListener are still null.
	 */
	public final ManagerCallback      scrollListener                                       = new ManagerCallback(this, 2);

	public ImageLoaderManager() {
		super();

		// When the shared loader is already initialized, the whole configuration step is skipped
		// and only the default display options below are rebuilt.
		if(!this.imageLoader.isInited()) {

            ActivityManager activityManager = (ActivityManager) EventScribeApplication.instance.getSystemService(Context.ACTIVITY_SERVICE);
            // Worked example: a 256 MB memory class gives 256 / 8 = 32, so 32 MB for
            // the memory cache. Integer division means a class below 8 yields 0 and the check
            // below throws.
            int memoryClass = (activityManager.getMemoryClass()) / 8;
            final int memoryClassBytes = memoryClass * 1024 * 1024;

            Context context = EventScribeApplication.instance;
            // The assignments below give the fields that later null and false checks read a known
            // starting value; o is not reset and keeps whatever g_2 starts with.
            g_2 config = new g_2();
            config.b = null;
            config.c = null;
            config.d = false;
            config.e = false;
            config.f = 3;
            config.g = 3;
            config.h = false;
            config.i = g_2.q;
            config.j = 0;
            config.k = null;
            config.l = null;
            config.m = null;
            config.n = null;
            config.p = null;
            Context appContext = context.getApplicationContext();
            config.a = appContext;
            if (config.b != null || config.c != null) {
                d_2.p(5, null, "threadPoolSize(), threadPriority() and tasksProcessingOrder() calls can overlap taskExecutor() and taskExecutorForCachedImages() calls.");
            }
            // Sets g to 5, the second value passed to createExecutor, so both executors below are
            // built from (20, 5, LIFO).
            config.g = 5;
            if (memoryClassBytes <= 0) {
                throw new IllegalArgumentException("memoryCacheSize must be a positive number");
            } else {
                if (config.k != null) {
                    d_2.p(5, null, "memoryCache() and memoryCacheSize() calls overlap each other");
                }

                // j carries the byte size into the memory cache step, and h set to true makes that
                // step wrap the cache in a LeadScannerHolder.
                config.j = memoryClassBytes;
                config.h = true;
                if (config.b != null || config.c != null) {
                    d_2.p(5, null, "threadPoolSize(), threadPriority() and tasksProcessingOrder() calls can overlap taskExecutor() and taskExecutorForCachedImages() calls.");
                }
                // Sets 20 into f, the first value passed to createExecutor for both executors below.
                config.f = 20;
                // Setting m here means the ResourceHelper(11) fallback further down is never
                // taken, so this CallbackAdapter names the disk cache files.
                CallbackAdapter fileNameGenerator = new CallbackAdapter(5);
                if (config.l != null) {
                    d_2.p(5, null, "diskCache() and diskCacheFileNameGenerator() calls overlap each other");
                }

                config.m = fileNameGenerator;
                // With LIFO the executors start the most recently queued request first, so the
                // newest requests are fetched before older ones.
                QueueProcessingType processingType = QueueProcessingType.LIFO;
                if (config.b != null || config.c != null) {
                    d_2.p(5, null, "threadPoolSize(), threadPriority() and tasksProcessingOrder() calls can overlap taskExecutor() and taskExecutorForCachedImages() calls.");
                }

                config.i = processingType;
                EventScribeApplication application = EventScribeApplication.instance;
                OkHttpClient httpClient = EventScribeApplication.httpClient;

                // Downloads go through the application's shared OkHttpClient; because n is now
                // set, the BaseImageDownloader fallback further down is skipped.
                OkHttpImageDownloader downloader = new OkHttpImageDownloader(application, httpClient);
                config.n = downloader;
                // b and c are still null here, so two separate executors are always created from
                // the same values, and d and e stay false.
                if (config.b == null) {
                    config.b = DefaultConfigurationFactory.createExecutor(config.f, config.g, config.i);
                } else {
                    config.d = true;
                }

                if (config.c == null) {
                    config.c = DefaultConfigurationFactory.createExecutor(config.f, config.g, config.i);
                } else {
                    config.e = true;
                }

                if (config.l == null) {
                    if (config.m == null) {
                        config.m = new ResourceHelper(11);
                    }

                    FileNameGenerator simpleKeyGenerator = config.m;
                    // Passing false asks for the internal cache directory; the reserve becomes its
                    // "uil-images" subfolder, or the cache directory itself when that folder is
                    // missing and mkdir fails.
                    File cacheDir = com.nostra13.universalimageloader.utils.StorageUtils.getCacheDirectory(appContext, false);
                    File reserveCacheDir = new File(cacheDir, "uil-images");
                    File externalCacheDir;
                    if (!reserveCacheDir.exists() && !reserveCacheDir.mkdir()) {
                        externalCacheDir = cacheDir;
                    } else {
						externalCacheDir = reserveCacheDir;
                    }

                    // Passing true prefers external storage for the primary directory, while the
                    // internal directory chosen above is the reserve.
                    File cacheDir1 = com.nostra13.universalimageloader.utils.StorageUtils.getCacheDirectory(appContext, true);
                    UnlimitedDiskCache baseDiskCache = new UnlimitedDiskCache(cacheDir1, externalCacheDir, simpleKeyGenerator);
                    config.l = baseDiskCache;
                }

                if (config.k == null) {
                    // j already holds memoryClassBytes, which passed the positive check, so the
                    // zero branch does not run on this path and the LRU cache gets that size.
                    int memoryCacheSize = config.j;
                    if (memoryCacheSize == 0) {
                        ActivityManager am1 = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
                        int memoryClass1 = am1.getMemoryClass();
                        // Fallback sizing uses the large memory class when the application flags
                        // have bit 1048576 set; for example 256 MB gives 268,435,456 / 8 =
                        // 33,554,432 bytes.
                        if ((appContext.getApplicationInfo().flags & 1048576) != 0) {
                            memoryClass1 = am1.getLargeMemoryClass();
                        }

                        int availableMemory = memoryClass1 * 1024 * 1024;
                        memoryCacheSize = availableMemory / 8;
                    }

                    config.k = new LruMemoryCache(memoryCacheSize);
                }

                // h is always true on this path, so the LRU cache is handed to a LeadScannerHolder
                // together with a SortComparator(26), and that wrapper replaces it in k.
                if (config.h) {
                    MemoryCache memoryCache = config.k;
                    config.k = new LeadScannerHolder(22, memoryCache, new SortComparator(26));
                }

                if (config.n == null) {
                    config.n = new BaseImageDownloader(appContext);
                }

                // o is the one field not reset above, so a BaseImageDecoder(false) is used only if
                // g_2 leaves it null.
                if (config.o == null) {
                    config.o = new com.nostra13.universalimageloader.core.decode.BaseImageDecoder(false);
                }

                // p was reset to null, so the configuration always receives a c_2 built from a
                // fresh, unmodified c_2.
                if (config.p == null) {
                    com.nostra13.universalimageloader.core.c_2 builder = new com.nostra13.universalimageloader.core.c_2();
                    config.p = new com.nostra13.universalimageloader.core.c_2(builder);
                }

                ImageLoaderConfiguration config1 = config.toConfiguration();
                ImageLoader imageLoader = this.imageLoader;
                // The loader is checked again under its own lock, so if two managers reach this
                // point together only one init runs and the other hands d_2.p the
                // already-initialized message.
                synchronized(this.imageLoader) {
                    if(!imageLoader.isInited()) {
                        imageLoader.init(config1);
                    } else {
                        d_2.p(5, null, "Try to initialize ImageLoader which had already been initialized before. To re-init ImageLoader with new configuration call ImageLoader.destroy() at first.");
                    }

                }
            }
		}

		com.nostra13.universalimageloader.core.c_2 aBuilder = new com.nostra13.universalimageloader.core.c_2();
		// DEFAULT OPTIONS
		aBuilder.e = true;
		aBuilder.c = true;
		// ImageScaleType.NONE keeps decoded images at their full size instead of scaling them to
		// the view.
		aBuilder.f = ImageScaleType.NONE;
		aBuilder.h = true;

		// new Handler() binds to the constructing thread's Looper, so the constructor must run on
		// a thread that has one, such as the main thread; otherwise it throws.
		final Handler handler = new Handler();
		aBuilder.j = handler;

		this.displayOptions = new com.nostra13.universalimageloader.core.c_2(aBuilder);

		this.loadingListener = new ImageCache(6);
	}

	public final void cancelDisplay(final ImageView imageView) {
		final ImageLoader imageLoader = this.imageLoader;
		// A new ImageViewAware still matches the running task, because the loader tracks tasks by
		// the wrapped view rather than by the wrapper object.
		ImageAware aw = new ImageViewAware(imageView);

		imageLoader.cancelDisplayTask(aw);
	}

	public final void displayImage(final ImageView imageView, final String url) {
		ImageLoader imageLoader  = this.imageLoader;
		com.nostra13.universalimageloader.core.c_2 opts = this.displayOptions;

        imageLoader.displayImage(url, new ImageViewAware(imageView), opts.toDisplayImageOptions(), null);
	}

	public final void displayImageWithListener(final ImageView imageView, final String url,
			final ImageLoadingProgress progress) {
		final ImageLoader imageLoader  = this.imageLoader;
		com.nostra13.universalimageloader.core.c_2 opts = this.displayOptions;
		// Passing the ImageView directly lets the loader wrap it; progress receives start,
		// failure, completion and cancellation callbacks for this url.
		imageLoader.displayImage(url, imageView, opts.toDisplayImageOptions(), progress);
	}

	public final void displayImageWithOptions(final ImageView imageView, final String url,
											  final ImageOptions options) {
		ImageLoader imageLoader  = this.imageLoader;
		// The caller's ImageOptions replace the defaults entirely; nothing from displayOptions is
		// merged in.
		com.nostra13.universalimageloader.core.c_2 opts = options.getConfiguration();

		imageLoader.displayImage(url,new ImageViewAware(imageView),opts.toDisplayImageOptions(), null);
	}

	public final void displayImageWithOptionsAndListener(final ImageView imageView, final String url,
			final ImageOptions options, final ImageLoadingProgress progress) {
		final ImageLoader imageLoader = this.imageLoader;
		com.nostra13.universalimageloader.core.c_2 opts = options.getConfiguration();
		imageLoader.displayImage(url,imageView,opts.toDisplayImageOptions(),progress);
	}

	public final void displayImageSync(final ImageView imageView, final String url) {
		final ImageLoader imageLoader = this.imageLoader;
		// loadImageSync blocks the calling thread until loading ends and uses the configuration's
		// options, the ones built from p, not displayOptions.
		final Bitmap bitmap = imageLoader.loadImageSync(url);
		imageView.setImageBitmap(bitmap);
	}

	/**
	 * Shows url in imageView and calls onLoaded once the image is there.
	 */
	public final void loadImage(final ImageView imageView, final String url, final kotlin.jvm.functions.Function0<kotlin.Unit> onLoaded) {
		// Only onLoadingComplete calls onLoaded; the other callbacks do nothing, so onLoaded never
		// runs for a url that fails or is cancelled.
		displayImageWithListener(imageView, url, new ImageLoadingProgress() {
			@Override
			public void onLoadingStarted(android.view.View view, String imageUri) {
			}

			@Override
			public void onLoadingFailed(String imageUri, android.view.View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
			}

			@Override
			public void onLoadingComplete(String imageUri, android.view.View view, Bitmap loadedImage) {
				onLoaded.invoke();
			}

			@Override
			public void onLoadingCancelled(android.view.View view, String imageUri) {
			}
		});
	}

	/**
	 * Shows the placeholder image at defaultUrl in place of a missing one.
	 */
	public final void hideView(final ImageView imageView, final String defaultUrl) {
		// The view's visibility is left unchanged; defaultUrl is simply displayed with the default
		// options.
		displayImage(imageView, defaultUrl);
	}
}
