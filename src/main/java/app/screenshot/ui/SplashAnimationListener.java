/*
 * When the splash animation starts, builds a background for the Lottie view by filling the shape
 * of the ImageView's icon with the launcher background drawable, then shows the Lottie view. Each
 * drawable becomes a bitmap: taken directly from a BitmapDrawable, or otherwise drawn onto a new
 * ARGB_8888 canvas. The two bitmaps are then combined with SRC_IN. The end, cancel and repeat
 * callbacks are empty, so this listener acts only at start.
 */
package app.screenshot.ui;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.daldato.screengrabber8.R;
import com.daldato.screengrabber8.activity.SplashActivity;

public final class SplashAnimationListener implements Animator.AnimatorListener {
	public final ImageView imageView;
	public final LottieAnimationView animationView;
	public final SplashActivity activity;

	public SplashAnimationListener(ImageView imageView, LottieAnimationView animationView, SplashActivity activity) {
		this.imageView = imageView;
		this.animationView = animationView;
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(@NonNull Animator animation) {
		// With no ImageView the background is left as it was and only visibility changes. If the
		// launcher background can't be loaded, setBackground receives null.
		if (imageView != null) {
			Drawable drawable = imageView.getDrawable();
			Context context = this.activity;
			Drawable colorBackground = ContextCompat.getDrawable(context, R.drawable.ic_launcher_background);
			BitmapDrawable maskedBackground = null;
			if (colorBackground != null) {
				// Fill the icon's shape with the launcher background
				Bitmap iconBitmap;
				if (drawable instanceof BitmapDrawable) {
					iconBitmap = ((BitmapDrawable) drawable).getBitmap();
				} else {
					iconBitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
							Bitmap.Config.ARGB_8888);
					Canvas canvas = new Canvas(iconBitmap);
					drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
					drawable.draw(canvas);
				}
				int height = iconBitmap.getHeight();
				Bitmap backgroundBitmap;
				if (colorBackground instanceof BitmapDrawable) {
					backgroundBitmap = ((BitmapDrawable) colorBackground).getBitmap();
				} else {
					// A non-bitmap background is rendered as a square whose side is the icon's
					// height, and it is drawn from the origin over the icon.
					backgroundBitmap = Bitmap.createBitmap(height, height, Bitmap.Config.ARGB_8888);
					Canvas canvas = new Canvas(backgroundBitmap);
					colorBackground.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
					colorBackground.draw(canvas);
				}
				Bitmap result = Bitmap.createBitmap(iconBitmap.getWidth(), iconBitmap.getHeight(), Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(result);
				canvas.drawBitmap(iconBitmap, 0.0F, 0.0F, null);
				Paint paint = new Paint();
				// SRC_IN keeps background pixels only where the icon was already drawn, scaled by
				// the icon's alpha, so the result is the launcher background cut to the icon's
				// outline.
				paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
				canvas.drawBitmap(backgroundBitmap, 0.0F, 0.0F, paint);
				paint.setXfermode(null);
				maskedBackground = new BitmapDrawable(context.getResources(), result);
			}
			animationView.setBackground(maskedBackground);
		}

		// Runs whether or not a background was produced.
		animationView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationEnd(@NonNull Animator animation) {

	}

	@Override
	public void onAnimationCancel(@NonNull Animator animation) {

	}

	@Override
	public void onAnimationRepeat(@NonNull Animator animation) {

	}
}
