package com.sq.sqb;

import java.util.LinkedList;
import java.util.List;

import android.app.Activity;
import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The application: keeps the screens that registered themselves, so they can be finished
 * together.
 */
public class MyApplication extends Application {
	private static MyApplication sInst;
	private final List<Activity> activities = new LinkedList<Activity>();

	public static MyApplication getInst() {
		return sInst;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		sInst = this;
		// model/ImageLoaderHolder's loader must be set up before any picture is shown.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	/** Takes activity off the list and finishes it, unless it is finishing already. */
	public void finishActivity(Activity activity) {
		if (activity != null && activities.remove(activity) && !activity.isFinishing()) {
			activity.finish();
		}
	}

	/** Finishes the screen registered last. */
	public void finishActivity() {
		if (!activities.isEmpty()) {
			finishActivity(activities.get(activities.size() - 1));
		}
	}
}
