package com.ad.libad;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ad.myad.MyInteritialAdvData;

import java.io.InputStream;
import java.net.URL;

/**
 * The in-house banner: the promo image saved in MyInteritialAdvData, and a tap opens the saved
 * link. With no image saved it stays empty. Its layout params carry the 320x50 dp banner size.
 */
public class MyAdview extends ImageView {
	private Activity activity;
	private Handler handler = new Handler();
	private boolean isDestroyed = false;

	public MyAdview(Activity activity) {
		super(activity);
		this.activity = activity;
		float density = activity.getResources().getDisplayMetrics().density;
		setLayoutParams(new FrameLayout.LayoutParams((int) (320 * density), (int) (50 * density)));
		setScaleType(ScaleType.FIT_XY);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				openLinkApp();
			}
		});
	}

	public void loadAd() {
		loadAd(null);
	}

	/**
	 * Loads the saved promo image off the main thread. onLoaded then runs on the main thread,
	 * with the image shown, or with none when nothing is saved or the image cannot be loaded.
	 */
	void loadAd(final Runnable onLoaded) {
		final String urlImage = MyInteritialAdvData.getUrlImage(activity);
		if (TextUtils.isEmpty(urlImage)) {
			showImage(null, onLoaded);
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				try {
					InputStream inputStream = new URL(urlImage).openStream();
					bitmap = BitmapFactory.decodeStream(inputStream);
					inputStream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				final Bitmap image = bitmap;
				handler.post(new Runnable() {
					@Override
					public void run() {
						showImage(image, onLoaded);
					}
				});
			}
		}).start();
	}

	private void showImage(Bitmap image, Runnable onLoaded) {
		if (isDestroyed)
			return;
		setImageDrawable(image == null ? null : new BitmapDrawable(getResources(), image));
		if (onLoaded != null) {
			onLoaded.run();
		}
	}

	private void openLinkApp() {
		String linkApp = MyInteritialAdvData.getLinkApp(activity);
		if (TextUtils.isEmpty(linkApp))
			return;
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(linkApp)));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Drops the image; a load still under way is not shown.
	 */
	public void onDestroy() {
		isDestroyed = true;
		setImageDrawable(null);
	}
}
