/*
 * Non-cancelable ProgressDialog: back presses and outside taps do not close it. getInstance builds
 * a new dialog on each call, and dismissWithSuccess simply dismisses it.
 */
package com.melbeza.utils;

import android.app.ProgressDialog;
import android.content.Context;

public class ZProgressHUD extends ProgressDialog {

    private ZProgressHUD(Context context) {
        super(context);
        setCancelable(false);
    }

    public static ZProgressHUD getInstance(Context context) {
        return new ZProgressHUD(context);
    }

    /**
     * There is one spinner only, whatever the type.
     */
    public void setSpinnerType(int type) {
    }

    public void dismissWithSuccess() {
        dismiss();
    }
}
