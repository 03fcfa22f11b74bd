// Stand-in for com.yuexue.imagecache.ImageCache, which no registry serves; only the cache
// parameters DownloadFragment sets. The caching itself is done by universal-image-loader.
package com.yuexue.imagecache;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

public class ImageCache {

	public static class CacheParams {
		/** Memory cache size in KB. */
		public int memCacheSize;
		public Bitmap.CompressFormat compressFormat;
		public int quality;
		final File diskCacheDir;

		public CacheParams(Context context, String diskCacheDirName) {
			diskCacheDir = new File(context.getCacheDir(), diskCacheDirName);
		}
	}
}
