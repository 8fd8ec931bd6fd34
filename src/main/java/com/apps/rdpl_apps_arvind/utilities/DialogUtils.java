package com.apps.rdpl_apps_arvind.utilities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

/**
 * Shared dialog helpers. Some callers use them from Rx computation threads, so the show methods
 * build their dialog on the main thread (at once when already there, else posted to it).
 */
public class DialogUtils {

    /**
     * Returns a dialog with the given message that is not shown yet; the caller shows it.
     */
    public static ProgressDialog getProgressDialog(Context context, String message) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        return progressDialog;
    }

    /**
     * Safe with null and with a dialog that is not showing; Dialog.dismiss may be called from any
     * thread.
     */
    public static void hideProgressDialog(ProgressDialog progressDialog) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public static void showAlertDialog(final Context context, final String message) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(context)
                        .setMessage(message)
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
        });
    }

    public static void showErrorDialog(Context context) {
        showAlertDialog(context, "Something went wrong. Unable to process your request. Please try again later.");
    }

    public static void showNetworkNotAvailableDialog(Context context) {
        showAlertDialog(context, "No internet connection. Please check your network connection and try again.");
    }

    /**
     * Two-button dialog: the positive button runs onPositive, the negative one runs onNegative.
     * Either Runnable may be null, in which case that button only closes the dialog.
     */
    public static void showCustomAlertDialog(final Context context, final String message,
                                             final String positiveText, final String negativeText,
                                             final Runnable onPositive, final Runnable onNegative) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(context)
                        .setMessage(message)
                        .setCancelable(false)
                        .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                if (onPositive != null) {
                                    onPositive.run();
                                }
                            }
                        })
                        .setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                if (onNegative != null) {
                                    onNegative.run();
                                }
                            }
                        })
                        .show();
            }
        });
    }

    private static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
