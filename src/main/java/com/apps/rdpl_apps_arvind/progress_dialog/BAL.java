/*
 * Shared helpers for activities: a confirmation dialog that logs the user out, a
 * network-availability check, and a timed loading indicator. On confirmation, Logout blanks the
 * stored password in the "Login" preferences, then opens LoginActivity with a custom transition
 * and finishes the calling activity. showLoading and hideLoading share the handler, dialog and
 * runnable fields, so hideLoading must follow a showLoading call on the same instance. If
 * hideLoading is not called first, the indicator closes itself after six seconds.
 */
package com.apps.rdpl_apps_arvind.progress_dialog;

import android.app.Activity;
import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;

import com.apps.rdpl_apps_arvind.R;
import com.apps.rdpl_apps_arvind.activity.LoginActivity;
import com.apps.rdpl_apps_arvind.session.Cls_SessionManager;

/**
 * The loading fields belong to each instance, so the same BAL object has to be used for a matching
 * showLoading and hideLoading pair.
 */
public class BAL {
    private Handler handlerProgressDialog;
    TransparentProgressDialogClass progressdialog;
    private Runnable runnableProgressDialog;
    /**
     * Session holder whose strSession flag is set to "False" when the user confirms logout.
     */
    Cls_SessionManager objSession = new Cls_SessionManager();
    String strClient_id, strHost_Address;

    /**
     * Nothing changes until the user picks yes; the no button has a null listener, so it only
     * dismisses the dialog.
     */
    protected void Logout(final Activity activity)
    {

        new AlertDialog.Builder(activity)
                .setIcon(R.drawable.ic_dialog_exit)
                .setTitle(R.string.action_logout)
                .setMessage(R.string.logout_msg)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        objSession.strSession="False";
                        // The remove is followed by a put in the same editor, so "Pwd" ends up
                        // holding an empty string rather than being absent; apply writes
                        // asynchronously.
                        SharedPreferences.Editor editor = activity.getSharedPreferences("Login", activity.MODE_PRIVATE).edit();
                        editor.remove("Pwd");
                        editor.putString("Pwd", "");
                        editor.apply();
                        Intent i=new Intent(activity, LoginActivity.class);
                        // CLEAR_TOP drops any activities above an existing LoginActivity in its
                        // task, and NEW_TASK lets the start go ahead from this context.
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Bundle bndlanimation =
                                ActivityOptions.makeCustomAnimation(activity.getApplicationContext(), R.anim.animation,R.anim.animation2).toBundle();
                        activity.startActivity(i, bndlanimation);
                        // Finishing the caller keeps back navigation from returning to the screen
                        // that was logged out.
                        activity.finish();
                    }
                })
                .setNegativeButton(R.string.no, null)
                .show();
    }
    /**
     * Returns true when either the mobile or the Wi-Fi network reports CONNECTED or CONNECTING,
     * and a null network type counts as not connected. Both later branches return false, so every
     * other state, such as SUSPENDED or UNKNOWN, also gives false.
     */
    protected boolean checkInternetConenction(Activity activity) {
        // get Connectivity Manager object to check connection
        ConnectivityManager connec =
                (ConnectivityManager)activity.getSystemService(activity.getBaseContext().CONNECTIVITY_SERVICE);
        // Check for network connections
        NetworkInfo mobile = connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if ( (mobile != null && (mobile.getState() == android.net.NetworkInfo.State.CONNECTED ||
                mobile.getState() == android.net.NetworkInfo.State.CONNECTING)) ||
                (wifi != null && (wifi.getState() == android.net.NetworkInfo.State.CONNECTING ||
                wifi.getState() == android.net.NetworkInfo.State.CONNECTED)) )
        {
            return true;
        }
        else if ( (mobile != null && mobile.getState() == android.net.NetworkInfo.State.DISCONNECTED) ||
                (wifi != null && wifi.getState() == android.net.NetworkInfo.State.DISCONNECTED))
        {
            return false;
        }
        return false;
    }
    public void showLoading(Activity activity)
    {
        // new Handler() binds to the calling thread's looper, so this must be called from a thread
        // that has one, normally the UI thread. Each call replaces all three fields, so a dialog
        // from an earlier call can no longer be reached by hideLoading.
        handlerProgressDialog = new Handler();
        //Custom progress dialog
        progressdialog=new TransparentProgressDialogClass(activity);
        //define progress dialog runnable
        runnableProgressDialog = new Runnable() {
            @Override
            public void run() {
                if(progressdialog.isShowing())
                    progressdialog.dismiss();
            }
        };
        progressdialog.show();
        // The runnable dismisses the dialog 6000 ms after it is shown, which caps how long it
        // stays up.
        handlerProgressDialog.postDelayed(runnableProgressDialog, 6000);
    }
    public void hideLoading()
    {
        // The pending auto-dismiss is cancelled first, so it cannot fire later; the dialog is then
        // closed only if it is still visible.
        handlerProgressDialog.removeCallbacks(runnableProgressDialog);
        if(progressdialog.isShowing()) {
            progressdialog.dismiss();
            progressdialog.hide();
        }
    }
}
