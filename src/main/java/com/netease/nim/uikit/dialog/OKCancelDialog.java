/*
 * Centered, full-width confirm/cancel dialog. setTitle and setButtonText only store text, which
 * init copies into the views during onCreate, so they must be called before the dialog is first
 * shown. Either button notifies the optional listener and then dismisses.
 */
package com.netease.nim.uikit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.netease.nim.uikit.R;

public class OKCancelDialog extends Dialog implements View.OnClickListener {

	private int mImgRes;
	private String mTitle,buttontxt;
	TextView tvTitle,tvConfirm,tvCancel;
	private OnConfirmClickListener mListener;

	public OKCancelDialog(Context context){
		super(context);
	}
	/**
	 * Must run after setContentView in onCreate, because findViewById finds nothing before the
	 * layout is inflated.
	 */
	private void init(){
		tvTitle= findViewById(R.id.tv_title);
		tvConfirm= findViewById(R.id.tv_confirm);
		tvCancel= findViewById(R.id.tv_cancel);
		tvConfirm.setOnClickListener(this);
		tvCancel.setOnClickListener(this);
			// Text is applied only here, so setter calls made after the first show are not
			// displayed.
			tvTitle.setText(mTitle);
			tvConfirm.setText(buttontxt);
	}

	@Override
	public void onClick(View view) {
		// Compares view references, so clicks from any other view are ignored.
		if (view == tvConfirm) {
			if (mListener != null) {
				mListener.onConfirm();
			}
			// The listener runs while the dialog is still showing, and the dialog is dismissed
			// even when no listener is set.
			dismiss();
		}else if(view==tvCancel){
			if (mListener != null) {
				mListener.onCancel();
			}
			dismiss();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_ok_cancel);
		Window window = this.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		window.setGravity(Gravity.CENTER);
		window.setBackgroundDrawableResource(android.R.color.transparent);
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		// The edited width and height take effect only once the attributes are set back on the
		// window.
		getWindow().setAttributes(lp);
		init();
	}

	/**
	 * A String argument selects this overload over Dialog.setTitle(CharSequence), so it stores the
	 * text instead of setting a window title.
	 */
	public void setTitle(String title) {
		mTitle = title;
	}
	public void setButtonText(String button){
		buttontxt=button;
	}
	public void setOnConfirmClickListener(OnConfirmClickListener listener) {
		mListener = listener;
	}

	/**
	 * onCancel fires only from the cancel button, not from a back press or an outside touch.
	 */
	public interface OnConfirmClickListener {
		public void onConfirm();
		void onCancel();
	}
}
