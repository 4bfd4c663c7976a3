/*
 * Base activity for the app's screens. It offers a loading dialog, short toasts, and a call that
 * passes the activity and an ad code id to RewardVideoAd.show. tabFlag is a protected flag left to
 * subclasses.
 */
package com.dalvivo.callshow.app.base;

import android.app.ProgressDialog;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dalvivo.callshow.stub.ad.RewardVideoAd;

public class CallShowBaseActivity extends AppCompatActivity {
    protected boolean tabFlag;
    private ProgressDialog loadingDialog;

    public void showLoading() {
        // The dialog is built on first use and kept, so later show and hide pairs reuse the same
        // dialog.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setMessage("加载中…");
        }
        loadingDialog.show();
    }

    public void hideLoading() {
        // Does nothing if showLoading has never run.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showAd(String codeId) {
        RewardVideoAd.show(this, codeId);
    }
}
