// Stand-in for com.yuexue.imagecache.RecyclingImageView, which no registry serves: a plain
// ImageView (universal-image-loader keeps track of the bitmaps it shows).
package com.yuexue.imagecache;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RecyclingImageView extends ImageView {

	public RecyclingImageView(Context context) {
		super(context);
	}

	public RecyclingImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
