/*
 * Holds the Context and the UI Handler that every request model shares. Subclasses do their
 * loading in startLoadingModel and can post results to the Handler with sendMsgToUi, which does
 * nothing when the Handler is null.
 */
package in.lormeren.android.model;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import in.lormeren.android.utils.Util;

/**
 * Base class for all the different models created for the Request and responses
 *
 */
public abstract class Model {
    /**
     * Static, so it is shared by all subclasses. The first getTag call from any model fixes the
     * name that every model then gets.
     */
    private static String TAG;
    protected Context mContext;
    protected Handler mHandler;

    public Model(Context ctx, Handler handler) {
        this.mContext = ctx;
        this.mHandler = handler;
    }

    protected void sendMsgToUi(int cmd, Bundle bun){
        if(mHandler != null) {
            Util.logd(getTag(),"sendMsgToUi ="+cmd);
            Message msg = Message.obtain();
            msg.what = cmd;
            if(bun != null)
                msg.obj = bun;
            mHandler.sendMessage(msg);
        }

    }
    protected String getTag() {
        if(TAG == null) {
            TAG = getClass().getSimpleName();
        }
        return TAG;
    }
    public abstract boolean  startLoadingModel();
    public boolean  startLoadingFromFile(){
       return true;
    }

}
