package com.apps.rdpl_apps_arvind.activity;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public abstract class BaseActivity extends AppCompatActivity {

    private RequestQueue requestQueue;

    abstract void getIds();

    abstract void initialization();

    abstract void handleListener();

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);

        getIds();
        initialization();
        handleListener();
    }

    /**
     * The screen's one request queue, built and started on first use and stopped in onDestroy, so
     * replies that arrive after the screen is gone are not delivered.
     */
    protected RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        return requestQueue;
    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }
}
