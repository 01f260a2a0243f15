package in.lormeren.android.ui;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * "Depth" page animation for the article pager: the page leaving to the left slides away
 * normally, while the page behind it fades in and grows from three quarters of its size.
 */
public class DepthPageTransformer implements ViewPager.PageTransformer {

	private static final float MIN_SCALE = 0.75f;

	@Override
	public void transformPage(View page, float position) {
		if (position < -1 || position > 1) {
			// Off screen on either side.
			page.setAlpha(0);
		} else if (position <= 0) {
			// The page moving out to the left, or the centred page: the default slide.
			page.setAlpha(1);
			page.setTranslationX(0);
			page.setScaleX(1);
			page.setScaleY(1);
		} else {
			// The page behind: held in place against the slide, fading and scaling with the offset.
			float scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - position);
			page.setAlpha(1 - position);
			page.setTranslationX(page.getWidth() * -position);
			page.setScaleX(scale);
			page.setScaleY(scale);
		}
	}
}
