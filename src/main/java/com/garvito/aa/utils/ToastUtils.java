/*
 * Shows a centred short toast on the activity's UI thread and cancels it after one second through
 * a shared static Handler.
 */
package com.garvito.aa.utils;

import android.app.Activity;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

public class ToastUtils {

    /**
     * new Handler() binds to the Looper of the thread that first loads this class, so the delayed
     * cancel runs on that thread.
     */
    private static Handler handler = new Handler();

    public static void showToast(final Activity activity, final String msg){
        try {
            activity.runOnUiThread(new Runnable(){
                public void run(){
                    final Toast toast = Toast.makeText(activity, msg, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL| Gravity.CENTER_HORIZONTAL, 0, 0);
                    View view = toast.getView();
                    // Toast.getView returns null for text toasts on newer Android; those keep their look.
                    if (view != null) {
                        // An alpha of 180 out of 255 leaves the background about 70% opaque.
                        view.getBackground().setAlpha(180);   //toast背景的透明度
                        toast.setView(view);
                    }
                    toast.setText(msg);
                    toast.show();
                    // Cancelling at 1000 ms ends the toast before LENGTH_SHORT would.
                    handler.postDelayed(new Runnable() {    //设置toast时长
                        @Override
                        public void run() {
                            toast.cancel();
                        }
                    },1000);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
