// Stand-in for com.yuexue.imagecache.ImageLoader, which no registry serves; only what
// DownloadFragment calls. Fetching, caching and decoding are handed to universal-image-loader.
package com.yuexue.imagecache;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class ImageLoader {
	private final Context context;
	private final int imageSize;
	private DisplayImageOptions options;

	public ImageLoader(Context context, int imageSize) {
		this.context = context.getApplicationContext();
		this.imageSize = imageSize;
	}

	public void init() {
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();
	}

	/** The image loader engine is one per process: only the first cache set up configures it. */
	public void addImageCache(FragmentManager fragmentManager, ImageCache.CacheParams cacheParams) {
		com.nostra13.universalimageloader.core.ImageLoader loader = engine();
		if (loader.isInited()) {
			return;
		}
		UnlimitedDiskCache diskCache = new UnlimitedDiskCache(cacheParams.diskCacheDir);
		diskCache.setCompressFormat(cacheParams.compressFormat);
		diskCache.setCompressQuality(cacheParams.quality);
		loader.init(new ImageLoaderConfiguration.Builder(context)
				.memoryCacheSize(cacheParams.memCacheSize * 1024)
				.memoryCacheExtraOptions(imageSize, imageSize)
				.diskCache(diskCache)
				.defaultDisplayImageOptions(options)
				.build());
	}

	public void loadImage(String url, ImageView imageView) {
		engine().displayImage(url, imageView, options);
	}

	/** Cancels the pending and running loads; the engine restarts with the next load. */
	public void cancelWork() {
		engine().stop();
	}

	public void setPaused(boolean paused) {
		if (paused) {
			engine().pause();
		} else {
			engine().resume();
		}
	}

	/** Nothing to do: every image is written to the disk cache as soon as it arrives. */
	public void flushCache() {
	}

	/** Frees the memory cache; the disk cache and the engine stay for the next fragment. */
	public void closeCache() {
		engine().clearMemoryCache();
	}

	private static com.nostra13.universalimageloader.core.ImageLoader engine() {
		return com.nostra13.universalimageloader.core.ImageLoader.getInstance();
	}
}
