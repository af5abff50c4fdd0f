/*
 * Shows a three-row choice dialog: local storage, camera and cancel. The caller sets each row's
 * text and click listener with the setters before calling show(). onCreate copies those fields
 * into the views only once, when the dialog is first created. The constructor applies the dialog
 * style, centres the window and sets its animation.
 */
package com.ralnoza.driver.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralnoza.driver.R;

public class MyAlertDialog extends Dialog{
	private TextView mTextViewCamera;
	private TextView mTextViewCancle;
	private TextView mtextTextViewSd;
	private String sd;
	private String camera;
	private String cancle;
	private View.OnClickListener ListenerCamera;
	private View.OnClickListener ListenerCancle;
	private View.OnClickListener ListenerSd;
	private Context context;

	/**
	 * onCreate runs on the first show(), so setter calls made after that do not change the views
	 * already on screen.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_layout_upload_userpic);
		mtextTextViewSd=(TextView) findViewById(R.id.tv_fromSD);
		mTextViewCamera=(TextView) findViewById(R.id.tv_Cameara);
		mTextViewCancle=(TextView) findViewById(R.id.tv_cancle);
		// A listener left null gives a row with no click action. Closing the dialog is left to the
		// listeners themselves.
		mtextTextViewSd.setOnClickListener(ListenerSd);
		mTextViewCamera.setOnClickListener(ListenerCamera);
		mTextViewCancle.setOnClickListener(ListenerCancle);
		Window dialogWindow = this.getWindow();
		// The width is set after setContentView so the dialog spans the full screen width and is
		// as tall as its content.
		dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		mtextTextViewSd.setText(sd);
		mTextViewCamera.setText(camera);
		mTextViewCancle.setText(cancle);
	}

	public String getSd() {
		return sd;
	}

	public void setSd(String sd) {
		this.sd = sd;
	}

	public String getCamera() {
		return camera;
	}

	public void setCamera(String camera) {
		this.camera = camera;
	}

	public String getCancle() {
		return cancle;
	}

	public void setCancle(String cancle) {
		this.cancle = cancle;
	}
	
	/**
	 * The window is set up here, before onCreate. Only the layout size waits until the content
	 * view exists.
	 */
	public MyAlertDialog(Context context) {
		super(context, R.style.weituo_dialog);
		this.context = context;
		Window dialogWindow = this.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);

		dialogWindow.setWindowAnimations(R.style.mystyle); 
		
	}

	public View.OnClickListener getListenerCamera() {
		return ListenerCamera;
	}

	public void setListenerCamera(View.OnClickListener listenerCamera) {
		ListenerCamera = listenerCamera;
	}

	public View.OnClickListener getListenerCancle() {
		return ListenerCancle;
	}

	public void setListenerCancle(View.OnClickListener listenerCancle) {
		ListenerCancle = listenerCancle;
	}

	public View.OnClickListener getListenerSd() {
		return ListenerSd;
	}

	public void setListenerSd(View.OnClickListener listenerSd) {
		ListenerSd = listenerSd;
	}

}
