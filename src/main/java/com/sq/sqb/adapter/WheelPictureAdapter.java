package com.sq.sqb.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.sq.sqb.model.ImageLoaderHolder;

import java.util.ArrayList;

/**
 * The banner pictures of the home and topic carousels (CarouselGallery). The carousel never ends:
 * position p shows picture p % count, so the selection listeners wrap the index the same way.
 */
public class WheelPictureAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<String> mImageUrls;
	private ImageLoaderHolder imageHolder = ImageLoaderHolder.create();

	public WheelPictureAdapter(Context context, ArrayList<String> imageUrls) {
		this.mContext = context;
		this.mImageUrls = imageUrls;
	}

	@Override
	public int getCount() {
		return mImageUrls == null || mImageUrls.isEmpty() ? 0 : Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		return mImageUrls.get(position % mImageUrls.size());
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			imageView = new ImageView(mContext);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		}
		imageHolder.displayImageForTopicImage((String) getItem(position), imageView);
		return imageView;
	}
}
