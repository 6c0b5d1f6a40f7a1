package com.sq.sqb.main;

import android.app.Dialog;
import android.content.Context;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.sq.sqb.R;

/**
 * The loading dialog a goods screen shows from its creation until its handler gets the first
 * answer (StopDialog): a turning image over "加载中...".
 */
public class ProgressDialogView {
	private Dialog dialog;

	public ProgressDialogView(Context context) {
		dialog = new Dialog(context, R.style.CustomDialogTheme);
		dialog.setContentView(R.layout.dialogview);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		ImageView img = (ImageView) dialog.findViewById(R.id.img);
		img.startAnimation(AnimationUtils.loadAnimation(context, R.anim.base_loading_large_anim));
		dialog.show();
	}

	public void StopDialog() {
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
