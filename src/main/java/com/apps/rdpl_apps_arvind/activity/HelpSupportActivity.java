/*
 * Shows a help message under a titled toolbar with an up arrow, and turns the support email
 * address inside that message into an underlined link. Tapping the link opens an email-app chooser
 * addressed to that address. If the phone-call permission is granted, the permission callback
 * starts a call to phoneNumber. getIds looks up the views and initialization then configures the
 * toolbar and builds the link, so initialization relies on the views getIds has already found.
 */
package com.apps.rdpl_apps_arvind.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.apps.rdpl_apps_arvind.R;

public class HelpSupportActivity extends BaseActivity {

    private final String TAG = getClass().getSimpleName();
    String fgProfileUrl;
    static String login_email,password;
    static WebView webView;
    private ProgressBar progressBar;
    private Context context;
    String port,userId;
    public static String IPaddress;
    private String tnaId;
    private Toolbar toolbar;
    private TextView tvHelpSupport;
    private String phoneNumber;
    /**
     * Request code checked in onRequestPermissionsResult to pick out the phone-call permission
     * answer.
     */
    private static final int REQUEST_PHONE_CALL = 10;
    private String email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_support);
    }


    @Override
    void getIds() {
        toolbar = findViewById(R.id.toolbar);
        tvHelpSupport = findViewById(R.id.tv_help_n_support);

    }

    @Override
    void initialization() {
        context = this;
        setToolbar();
        setSpannable();
    }

    /**
     * Builds the link by searching the message for the address with indexOf. The outer length
     * check skips the search when the message is shorter than the address. For example, an address
     * of length 10 found at index 9 gives a span from 9 to 19, where 19 is the exclusive end.
     */
    private void setSpannable() {
        String textString = getResources().getString(R.string.help_and_support_msg);
        Spannable helpSpannable = new SpannableString(textString);
        email = "support@helpdesk.example";
        if(textString.length() >= email.length()) {
            int startPostion = textString.indexOf(email);
            // When the address is absent, startPostion is -1 and this end value is meaningless,
            // which is why the span is only set under the guard below.
            int endPosition = startPostion + email.length();
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // ACTION_SENDTO with a mailto URI limits the choices to email apps, and the
                    // chooser lets the user pick one each time.
                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
                    startActivity(Intent.createChooser(intent, "Email"));
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(getResources().getColor(R.color.royal_blue));
                    ds.setUnderlineText(true);
                }
            };
            // only link the address when the message actually contains it
            if (startPostion >= 0) {
                helpSpannable.setSpan(clickableSpan, startPostion, endPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }



        tvHelpSupport.setText(helpSpannable);
        // Without LinkMovementMethod, taps would not reach the ClickableSpan and onClick would
        // never run.
        tvHelpSupport.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void setToolbar() {
        toolbar.setTitle(getResources().getString(R.string.help_and_support));
        setSupportActionBar(toolbar);
        // The up arrow sends android.R.id.home, which onOptionsItemSelected handles by finishing
        // the screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id){
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PHONE_CALL:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
                    startActivity(intent);
                }
        }
    }



    @Override
    void handleListener() {
    }
}
