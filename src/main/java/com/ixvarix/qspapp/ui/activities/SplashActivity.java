/*
 * Shows the splash layout, then a background thread sleeps two seconds and opens the home screen,
 * finishing this one. onDestroy interrupts that thread so a splash closed early does not go on to
 * open home.
 */
package com.ixvarix.qspapp.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixvarix.qspapp.R;
import com.ixvarix.qspapp.ui.comm.BaseActivity;

import java.util.List;

public class SplashActivity extends BaseActivity {

	private ViewPager vp;
	private static final int MSG_CLOSE = 100;
	private static final int REQUEST_CODE = 1000;

	private RelativeLayout splash_rlVIew; // 启动画面根标签
	private ImageView[] dots;
	private int currentIndex;
	private boolean isfirst = false;
	private ImageView spashImageView;
	private static final boolean SHOW_IMAGES = true;

	private static final int[] pics = {};

	private List<View> views;
	private Thread delay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash1);
		// 停留两秒后进入首页
		delay = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Interrupted when the splash is destroyed first (Back, rotation): no home then.
					Thread.sleep(2000);
					// goHome runs on the background thread, not the main thread.
					goHome();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		});
		delay.start();
	}

	@Override
	protected void onDestroy() {
		// If the sleep has already ended, goHome has already run and this interrupt has no effect.
		delay.interrupt();
		super.onDestroy();
	}

	private void goHome() {
		Intent home = new Intent(this, MenuHomeActivity.class);
		startActivity(home);
		finish();
	}

	@Override
	protected void initViews() {
	}

	@Override
	protected void initData() {

	}

	@Override
	public void onClick(View v) {

	}

}
