/*
 * Holds one shared loading-dialog handler and the dialog state it updates; getHandler records the
 * calling activity statically so the handler shows dialogs and notices on it.
 */
package com.dralera.formula.helper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;

public final class LoadingManager{
    ProgressDialog dialog = null;
    private static LoadingManager instance = new LoadingManager();
    @SuppressLint("HandlerLeak")
    public Handler handler = new LoadingHandler(this);
    
    private LoadingManager() {}
    
    static Activity activity;
    
    public static Handler getHandler(Activity act){
        activity = act;
        return instance.handler;
    }
    

}
