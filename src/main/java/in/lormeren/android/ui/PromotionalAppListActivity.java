package in.lormeren.android.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import in.lormeren.android.R;
import in.lormeren.android.utils.SharedPrefUtils;

/**
 * Promotion screen the article browser opens after a few minutes: records that it was shown (so
 * the browser waits a day before showing it again) and offers the publisher's other apps.
 */
public class PromotionalAppListActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The browser's promo timer checks these two values before it schedules this screen again.
		SharedPrefUtils.setPromoFirstVisible(this, true);
		SharedPrefUtils.setPromoNextOpeningTime(this,
				System.currentTimeMillis() + ArticleBrowserActivity.TIME_INTERVAL_MILLIS);
		setContentView(R.layout.activity_promotional_app_list);

		findViewById(R.id.close_button_alert_promoApp).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
		findViewById(R.id.more_apps_btn).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ArticleBrowserActivity.moreLormeRenApps(PromotionalAppListActivity.this);
					}
				});
	}
}
