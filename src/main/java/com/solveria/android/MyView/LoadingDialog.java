/*
 * Modal loading dialog with no title, whose content layout holds an image that plays a frame
 * animation while the dialog is shown. Each show loads the animation into the image and starts it
 * before showing the window, and dismissLoading stops it and closes the dialog.
 */
package com.solveria.android.MyView;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.Window;
import android.widget.ImageView;

import com.solveria.android.R;

public class LoadingDialog extends Dialog {
	private ImageView loadingImage;
	private AnimationDrawable animation;

	public LoadingDialog(Context context) {
		this(context, 0);
	}

	public LoadingDialog(Context context, boolean clearDim) {
		super(context, R.style.dialog_transparent);
		initView();
	}

	public LoadingDialog(Context context, int theme) {
		super(context, theme);
		initView();
	}

	protected LoadingDialog(Context context, boolean cancelable,
                            DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		initView();
	}

	private void initView() {
		// 设置无标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.loading_dialog);
		// Touches outside the dialog do not close it.
		setCanceledOnTouchOutside(false);
		loadingImage = (ImageView) findViewById(R.id.iv_load_dialog);
	}

	public void clearDim(boolean clearDim) {
		if (clearDim)
			getWindow().getAttributes().dimAmount = 0f;
	}

	public void startLoading() {
		loadingImage.setImageResource(R.drawable.running1);
		// The cast requires the running1 drawable to be a frame animation.
		animation = (AnimationDrawable) loadingImage.getDrawable();
		animation.start();
		super.show();
	}

	@Override
	public void show() {
		loadingImage.setImageResource(R.drawable.running1);
		// The image is set again before each show, so the animation started here is the one the
		// image currently holds.
		animation = (AnimationDrawable) loadingImage.getDrawable();
		animation.start();
		super.show();
	}

	public boolean isLoading() {
		// Counts as loading while the animation runs or the dialog is showing.
		return (animation != null && animation.isRunning()) || this.isShowing();
	}

	public void dismissLoading() {
		// Stopped before dismissing so the animation does not keep running after the dialog
		// closes.
		if (animation != null && animation.isRunning()) {
			animation.stop();
		}
		this.dismiss();
	}

}
