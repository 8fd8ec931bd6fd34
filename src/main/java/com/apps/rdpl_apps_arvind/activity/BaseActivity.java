package com.apps.rdpl_apps_arvind.activity;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity {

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
}
