/*
 * Slides a content layout in or out inside a parent layout over 200 ms. Opening makes the parent
 * visible first and then slides the content up from one own-height below. Closing slides the
 * content down and hides the parent both when the animation ends and through a 200 ms
 * DelayExecuter.
 */
package com.ralnoza.driver.driver.uploadimages;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * 图片选择动画
 */
public class ImageSelectionAnimation {
	

	/**
	 * 打开界面
	 */
	public static void showPhotoDialog(final RelativeLayout fatherLayout, final LinearLayout contentLayout) {
		AlphaAnimation alanimation = new AlphaAnimation(0f, 1.0f);
		alanimation.setDuration(200);
	
		// The Y offset runs from 1.0 to 0.0 of the view's own height, so the content rises from
		// just below its final place.
		TranslateAnimation tanimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		tanimation.setDuration(200);//设置动画持续时间
		tanimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }
            public void onAnimationRepeat(Animation animation) {
            }
            public void onAnimationEnd(Animation animation) {
            	contentLayout.clearAnimation();
        		fatherLayout.setVisibility(View.VISIBLE);
            }
        });
		// The parent is made visible before the slide starts; otherwise the moving content would
		// not be drawn.
		fatherLayout.setVisibility(View.VISIBLE);
		contentLayout.startAnimation(tanimation);
	
	}

	/**
	 * 关闭界面
	 */
	public static void closePhotoDialog(final RelativeLayout fatherLayout, final LinearLayout contentLayout) {
		AlphaAnimation alanimation = new AlphaAnimation(1.0f, 0.0f);
		alanimation.setDuration(200);
	
		// The Y offset runs from 0.0 to 1.0, moving the content down by its own height until it is
		// out of its place.
		TranslateAnimation tanimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
		tanimation.setDuration(200);//设置动画持续时间
		tanimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }
            public void onAnimationRepeat(Animation animation) {
            }
            public void onAnimationEnd(Animation animation) {
            	contentLayout.clearAnimation();
        		fatherLayout.setVisibility(View.GONE);
            }
        });
		contentLayout.startAnimation(tanimation);
		// This is a second path to GONE that does not depend on the animation listener; both paths
		// only set GONE, so running twice does no harm.
		DelayExecuter delayExecuter = new DelayExecuter() {
			
			@Override
			public void onPostExecute() {
				fatherLayout.setVisibility(View.GONE);
			}
		};
		delayExecuter.execute(200);
		
		
	}

}
