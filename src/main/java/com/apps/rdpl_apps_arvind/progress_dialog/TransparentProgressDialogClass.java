/*
 * A non-cancelable dialog, styled by TransparentProgressDialog, that shows a progress spinner
 * above a white "Loading..." label, centred horizontally in its window. The constructor builds the
 * layout in code. show() displays the dialog and then attaches a repeating rotation animation to
 * the spinner.
 */
package com.apps.rdpl_apps_arvind.progress_dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.apps.rdpl_apps_arvind.R;

public class TransparentProgressDialogClass extends Dialog {

    private ProgressBar progressBar;
    public TransparentProgressDialogClass(Context context) {
        super(context, R.style.TransparentProgressDialog);
        if (context != null) {
            WindowManager.LayoutParams wlmp = getWindow().getAttributes();
            wlmp.gravity = Gravity.CENTER_HORIZONTAL;
            getWindow().setAttributes(wlmp);
            setTitle(null);
            // Because it is not cancelable, the back key does not close the dialog, so the code
            // that shows it must also dismiss it.
            setCancelable(false);
            setOnCancelListener(null);
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            // One set of params (full width, wrapped height) is reused for both child views and
            // for the content view itself.
            LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            progressBar = new ProgressBar(context);

            TextView tv = new TextView(context);
            tv.setText("Loading...");
            tv.setTextColor(Color.WHITE);

            layout.addView(progressBar, parms);
            layout.addView(tv, parms);

            addContentView(layout, parms);
        }
    }
    @Override
    public void show() {
        super.show();
        // Animation setup runs after the dialog is shown; any failure is logged and swallowed, so
        // the dialog stays on screen without the animation.
        try {
            RotateAnimation anim = new RotateAnimation(0.0f, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            anim.setInterpolator(new LinearInterpolator());
            // The animation repeats with no limit, and each cycle lasts 30000 ms.
            anim.setRepeatCount(Animation.INFINITE);
            anim.setDuration(30000);
            progressBar.setAnimation(anim);
            progressBar.startAnimation(anim);
        } catch (Exception e){Log.e("TransparentProgress","show: "+e );}
    }

}
