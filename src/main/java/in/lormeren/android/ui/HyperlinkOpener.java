/*
 * Shows a web page in a full-screen WebView with JavaScript enabled, taking the address from the
 * launching intent's "hyperlink_url" extra; tapping the logo image closes the screen.
 */
package in.lormeren.android.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;

import in.lormeren.android.R;

public class HyperlinkOpener  extends Activity{
	WebView hyper_view;	
	ImageView backView;
	String url;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);	
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.hyperlink_openers);
		this.url = getIntent().getExtras().getString("hyperlink_url");
		
		backView = (ImageView)findViewById(R.id.oneindialogo);		

		hyper_view = (WebView)findViewById(R.id.hyperlink_webview);
		hyper_view.getSettings().setJavaScriptEnabled(true);
		hyper_view.loadUrl(url);
		backView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				HyperlinkOpener.this.finish();
				
			}
		});
	}
	
	

}
