/*
 * Sends a collect change for the current UID through SQBProvider and reports the result to a
 * Handler from the main thread. The single instance keeps the application context from the first
 * getInst call, so no Activity is needed.
 */
package com.sq.sqb.net_context;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.sq.sqb.net.SQBProvider;
import com.sq.sqb.net_model.SQBResponse;
import com.sq.sqb.net_model.SQBResponseListener;
import com.sq.sqb.util.ToastUtil;
import com.sq.sqb.utilinterfaces.CommonStatic;

/**
 * Collect requests. Callbacks are posted to the main thread, and mContext holds the application
 * context.
 */
public class NetworkRequests_ShouC {
    private static volatile NetworkRequests_ShouC sInst;
    private Context mContext;

    /**
     * Only the first context is used; later calls return the existing instance unchanged.
     */
    public static NetworkRequests_ShouC getInst(Context context) {
        if (sInst == null) {
            synchronized (NetworkRequests_ShouC.class) {
                if (sInst == null) {
                    sInst = new NetworkRequests_ShouC(context);
                }
            }
        }
        return sInst;
    }

    public NetworkRequests_ShouC(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * type must be a decimal integer string, since it is parsed into arg1 of the result message.
     * On code "1000", handler gets what 20000 with type in arg1 and the collect state in arg2.
     * Other codes and null responses only show a toast.
     */
    public void updateDefaultCollect(String id, String sqb_mark, final String type,final int pos, final Handler handler) {
        SQBProvider.getInst().updateDefaultCollect(id, sqb_mark, CommonStatic.UID, type, new SQBResponseListener() {
            @Override
            public void onResponse(final SQBResponse response) {
                // A main-looper Handler is used instead of runOnUiThread because mContext is an
                // application context, not an Activity.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (response == null) {
                            ToastUtil.showLongTimeToastAndCancel(mContext, "请求被阻止");
                            Log.i("devlog", "店铺收藏出现错误，请检查！");
                        } else {
                            Log.i("devlog", response.getCode());
                            Log.i("devlog", response.getMsg());
                            Log.i("devlog", response.getData().toString());
                            if (response.getCode().equals("1000")) {
                                ToastUtil.showLongTimeToastAndCancel(mContext, response.getMsg());
                                Message msg = new Message();
                                // Example: type "2" with message "收藏成功" sends arg1 2 and arg2 0,
                                // and any other success message gives arg2 1.
                                msg.arg1 = Integer.valueOf(type);
                                // arg2: 0 when collected, 1 otherwise
                                if(response.getMsg().toString().equals("收藏成功")){
                                    msg.arg2 =0;
                                }else{
                                    msg.arg2 =1;
                                }
                                msg.what = 20000;
                                handler.sendMessage(msg);
                            } else {
                                ToastUtil.showLongTimeToastAndCancel(mContext, response.getMsg());
                            }

                        }
                    }
                });

            }
        });
    }
}
