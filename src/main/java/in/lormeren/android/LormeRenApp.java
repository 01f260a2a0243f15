/*
 * Application subclass that, when the process starts, creates one shared ImageLoader on the
 * application context and gives that context to comScore; other code reaches the loader through
 * getImageDownloader.
 */
package in.lormeren.android;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.comscore.analytics.comScore;

import in.lormeren.android.utils.imageLoader.ImageLoader;

/**
 * This class is to hold  application variables.
 *
 */

public class LormeRenApp extends Application{

    private static final String TAG = "LormeRenApp";
    Context appContext;
    ImageLoader imgDownloader;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        imgDownloader = new ImageLoader(appContext);
        comScore.setAppContext(this.getApplicationContext());
        Log.v(TAG, "Application Object: "+" onCreate() ");
    }



    /**
     * Returns null until onCreate has run.
     */
    public ImageLoader getImageDownloader(){
        return imgDownloader;
    }
}
