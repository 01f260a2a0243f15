/*
 * Full-screen translucent dialog whose layout is attached in show(int) and which cancels itself
 * when button1 is clicked.
 */
package in.lormeren.android.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import in.lormeren.android.R;

public class CustomDialog extends Dialog implements android.view.View.OnClickListener{

	Button button_resume;
	Button button_home,button_cancel;
	public CustomDialog(Context context) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		
	}
	/**
	 * The int argument is ignored. Content and listener are set after super.show(), on every call.
	 */
	public void  show(int i){
		
		super.show();
		setContentView(R.layout.alerttransparent);

		button_resume=(Button)findViewById(R.id.button1);

		button_resume.setOnClickListener(this);

	}
	@Override
	public void onClick(View v) {

		cancel();
	}
	

}
