/*
 * Gives each subclass activity two message queues: a background thread for slow work and the main
 * thread for view updates. onCreate starts a HandlerThread and wraps its Looper in ServiceHandler,
 * which passes every message to performBackground. UiThreadHandler is built on the main thread and
 * passes its messages to performForeground. A subclass posts a code with sendEmptyMessageAsync,
 * does its work in performBackground, then posts a result code with sendEmptyMessageSync to update
 * views. The thread's looper is quit in onDestroy. The class also hides title-bar items and lets
 * Back close an open menu layout.
 */
package in.lormeren.android.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import in.lormeren.android.R;
import in.lormeren.android.utils.Util;

/** 
 * This class will be common super class for all activities
 * and easy to implement common functions that we can be used for any 
 * activities.
 */
public abstract class BaseActivityNew  extends AbstractAnalyticActivityNew implements View.OnClickListener {

	protected Context mContext;
	/**
	 * Bound to the background looper created in onCreate, so it is null until super.onCreate has
	 * run.
	 */
	private volatile ServiceHandler mServiceHandler;
	private volatile Looper mServiceLooper;
	private UiThreadHandler mUiThreadHandler;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The thread is named after the concrete subclass and runs at background priority. It is
		// started before getLooper is called, because getLooper waits until the thread has
		// prepared its looper.
		HandlerThread thread = new HandlerThread(this.getClass().getSimpleName(), Process.THREAD_PRIORITY_BACKGROUND);
		thread.start();
		mContext = this;
		mServiceLooper = thread.getLooper();
		mServiceHandler = new ServiceHandler(mServiceLooper);
		// The no-argument Handler constructor binds to the looper of the calling thread; onCreate
		// runs on the main thread, so this handler delivers to performForeground there.
		mUiThreadHandler = new UiThreadHandler();
	}
	
	@Override
	protected void onStop() {
		Util.deleteCachedImage(this);
		super.onStop();
	}

	/**
	 * Send the operation to another thread to perform in background
	 * @param what
	 */
	protected void sendEmptyMessageAsync(int what) {
		// Valid only after onCreate has set mServiceHandler; an earlier call throws
		// NullPointerException.
		mServiceHandler.sendEmptyMessage(what);
	}
	
	/**
	 * Use this method to load or show some operation in UI manipulation
	 * @param what
	 */
	protected void sendEmptyMessageSync(int what) {
		mUiThreadHandler.sendEmptyMessage(what);
	}
	
	protected void sendMessageDelayedAsync(int what, long time) {
		mServiceHandler.sendEmptyMessageDelayed(what, time);
	}
	
	@Override
	protected void onDestroy() {
		// Quitting the looper ends the background thread and drops any messages still queued, so
		// delayed or pending background work never runs after destroy.
		if (mServiceLooper!=null)
			mServiceLooper.quit();
		System.gc();
		Runtime.getRuntime().gc();
		super.onDestroy();
	}
	
	private final class ServiceHandler extends Handler {
		public ServiceHandler(Looper looper) {
			super(looper);
		}
		
		public void handleMessage(Message msg) {
			performBackground(msg);
		}
	}
	
	private class UiThreadHandler extends Handler {
		public void handleMessage(Message msg) {
			performForeground(msg);
		}
	}
	
	/**
	 * Works depth-first: it detaches the view's background drawable callback, recurses into every
	 * child, and only then removes the children. Recursing before removeAllViews matters, because
	 * otherwise getChildCount would already be zero. A view that is not a ViewGroup only has its
	 * background detached.
	 */
	public void unbindDrawables(View view) {
	    if (view.getBackground() != null) {
	      view.getBackground().setCallback(null);
	    }
	    if (view instanceof ViewGroup) {
	        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
	            unbindDrawables(((ViewGroup) view).getChildAt(i));
	        }
	        ((ViewGroup) view).removeAllViews();
	    }
	}
	
	/**
	 * method which override in subclass to implement background operation 
	 */
	protected abstract void performBackground(Message msg);
	
	/**
	 * method which override in subclass to implement UI manipulation
	 */
	protected abstract void performForeground(Message msg);

	protected UiThreadHandler getUiHandler() {
		return mUiThreadHandler;
	}
	
	public void onClick(View v) {
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		// Back consumes the event when the menu layout is on screen and only hides it, so the
		// activity stays open. Otherwise, and for every other key, the superclass decides.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			LinearLayout layout = (LinearLayout) findViewById(R.id.menu_list_layout);
			if (null != layout && layout.isShown()) {
				layout.setVisibility(View.INVISIBLE);
				handled = true;
			} else {
				handled = super.onKeyDown(keyCode, event);
			}
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}
	
	protected void hideSettings() {
		View view = findViewById(R.id.divider2);
		if (view != null) {
			view.setVisibility(View.INVISIBLE);
		}
		view = findViewById(R.id.id_menuicon);
		if (view != null) {
			view.setVisibility(View.INVISIBLE);
		}
	}
	
	protected void hideSearch() {
		View view = findViewById(R.id.divider1);
		if (view != null) {
			view.setVisibility(View.INVISIBLE);
		}
		view = findViewById(R.id.search);
		if (view != null) {
			view.setVisibility(View.INVISIBLE);
		}
	}
	
	protected void hideSearchAndSettings() {
		hideSearch();
		hideSettings();
	}
}
