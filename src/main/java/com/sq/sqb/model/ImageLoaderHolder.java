/*
 * Wraps Universal Image Loader behind one shared holder that owns six prebuilt DisplayImageOptions
 * sets, one per kind of picture. create() builds the holder on its first call, fetching the
 * library singleton and building every option set once; later calls return the same holder. Each
 * display or load method passes the URL to the library together with its own option set. The two
 * clear methods empty both caches, either entirely or for one URL. The library must already be
 * initialised with a configuration before any display or load call.
 */
package com.sq.sqb.model;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.sq.sqb.R;

public class ImageLoaderHolder {

	private ImageLoader imageLoader;
	private DisplayImageOptions avatarOption;
	private DisplayImageOptions commonLoaderOption;
	private DisplayImageOptions topicOption;

	private DisplayImageOptions userAvatarOption;
	private DisplayImageOptions kFriendOption;
	private DisplayImageOptions kSpaceOption;

	private ImageLoaderHolder() {
		imageLoader = ImageLoader.getInstance();
		initOptions();
	}

	/**
	 * Set once by create() and reused by every later call.
	 */
	private static ImageLoaderHolder imageLoaderHolder;

	public static ImageLoaderHolder create() {
		if (imageLoaderHolder == null) {
			imageLoaderHolder = new ImageLoaderHolder();
		}
		return imageLoaderHolder;
	}

	public void displayImageForAvatar(String url, ImageView imageView) {
		imageLoader.displayImage(url, imageView, avatarOption);
	}

	public void displayImageForTopicImage(String url, ImageView imageView) {
		imageLoader.displayImage(url, imageView, topicOption);
	}

	/**
	 * Loads the bitmap without binding it to a view and hands the result to the listener. Its
	 * option set has no placeholders because there is no view to show them in.
	 */
	public void loadImageForSingerPersionTitleBG(String url, ImageLoadingListener imageLoadingListener) {
		imageLoader.loadImage(url, commonLoaderOption, imageLoadingListener);
	}

	public void displayImageForUserAvatar(String url, ImageView imageView) {
		imageLoader.displayImage(url, imageView, userAvatarOption);

	}

	public void displayImageForKFriend(String url, ImageView imageView) {
		imageLoader.displayImage(url, imageView, kFriendOption);

	}

	public void displayImageForKSpace(String url, ImageView imageView) {
		imageLoader.displayImage(url, imageView, kSpaceOption);

	}

	private void initOptions() {

		// Each view-bound set shows one drawable while loading, for an empty URL and on failure,
		// and caches in memory and on disk. Each also ignores EXIF orientation.
		avatarOption = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.defaultx100)
				.showImageForEmptyUri(R.drawable.defaultx100).showImageOnFail(R.drawable.defaultx100)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(false)
				.displayer(new FadeInBitmapDisplayer(1000)).build();

		commonLoaderOption = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(false).build();

		// Topic images fade in over 500 ms, half the time of the two avatar sets.
		topicOption = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.defaultx200)
				.showImageForEmptyUri(R.drawable.defaultx200).showImageOnFail(R.drawable.defaultx200)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(false)
				.displayer(new FadeInBitmapDisplayer(500)).build();

		userAvatarOption = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.defaultx200)
				.showImageForEmptyUri(R.drawable.defaultx200).showImageOnFail(R.drawable.defaultx200)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(false)
				.displayer(new FadeInBitmapDisplayer(1000)).build();

		// kSpaceOption and kFriendOption have no displayer, so their images appear without a fade.
		kSpaceOption = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.defaultx100)
				.showImageForEmptyUri(R.drawable.defaultx100).showImageOnFail(R.drawable.defaultx100)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(false).build();

		kFriendOption = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.defaultx120)
				.showImageForEmptyUri(R.drawable.defaultx120).showImageOnFail(R.drawable.defaultx120)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(false).build();

	}

	public void clearAllCache() {
		imageLoader.clearDiskCache();
		imageLoader.clearMemoryCache();
	}

	/**
	 * Removes only this URL's entries from the disk and memory caches, so the next display of that
	 * URL fetches it again.
	 */
	public void clearCacheFromeKey(String imageUrl) {
		DiskCacheUtils.removeFromCache(imageUrl, imageLoader.getDiskCache());
		MemoryCacheUtils.removeFromCache(imageUrl, imageLoader.getMemoryCache());
	}

}
