/*
 * Shows the stored service address in a text field and writes an edited one back. When reading,
 * the value from the SQLiteAdapter row fetched by getValue(1L) comes first, and the StrPortadd
 * preference is used only if that value is missing or empty. On save, the preference is written
 * first, then row 1 is updated if it exists or inserted if it does not. Each method opens the
 * SQLiteAdapter and closes it before returning, so no connection stays open between calls.
 */
package com.apps.rdpl_apps_arvind.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.apps.rdpl_apps_arvind.R;
import com.apps.rdpl_apps_arvind.db.SQLiteAdapter;
import com.apps.rdpl_apps_arvind.utilities.SharedPreference;

/**
 * Sets the address (host:port) of the company's service. It is kept both in pref StrPortadd and in
 * SQLiteAdapter MY_TABLE row 1, the two places the app reads it from.
 */
public class ConfigurationIPSettingsActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private EditText etServerAddress;
    private Button btnSave;
    private SQLiteAdapter mySQLiteAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_configuration_ipsettings);
        getIds();
        setToolbar();
        mySQLiteAdapter = new SQLiteAdapter(ConfigurationIPSettingsActivity.this);
        etServerAddress.setText(getStoredAddress());
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAddress();
            }
        });
    }

    private void getIds() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        etServerAddress = (EditText) findViewById(R.id.et_server_address);
        btnSave = (Button) findViewById(R.id.btn_save);
    }

    private void setToolbar() {
        toolbar.setTitle("Configurations");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * The address is taken from column 1 of the row. If the cursor is null, the row is missing or
     * that column is empty, the StrPortadd preference is returned instead.
     */
    private String getStoredAddress() {
        String address = "";
        mySQLiteAdapter.openToRead();
        Cursor c = mySQLiteAdapter.getValue(1L);
        if (c != null) {
            if (c.moveToFirst()) {
                address = c.getString(1);
            }
            c.close();
        }
        mySQLiteAdapter.close();
        if (TextUtils.isEmpty(address)) {
            address = SharedPreference.getStringPreference(ConfigurationIPSettingsActivity.this, "StrPortadd");
        }
        return address;
    }

    private void saveAddress() {
        // The text is trimmed, so an entry of only spaces counts as empty and is rejected before
        // anything is written.
        String address = etServerAddress.getText().toString().trim();
        if (TextUtils.isEmpty(address)) {
            Toast.makeText(ConfigurationIPSettingsActivity.this, "Please enter the server address", Toast.LENGTH_SHORT).show();
            return;
        }
        SharedPreference.setStringPreference(ConfigurationIPSettingsActivity.this, "StrPortadd", address);
        // The store is opened for writing before the lookup, because the same open connection then
        // does the update or the insert.
        mySQLiteAdapter.openToWrite();
        Cursor c = mySQLiteAdapter.getValue(1L);
        // rowPresent chooses between the two paths: update_byID for an existing row 1, or insert
        // when the cursor holds no row yet.
        boolean rowPresent = c != null && c.moveToFirst();
        if (c != null) {
            c.close();
        }
        if (rowPresent) {
            mySQLiteAdapter.update_byID(1, address);
        } else {
            mySQLiteAdapter.insert(address);
        }
        mySQLiteAdapter.close();
        Toast.makeText(ConfigurationIPSettingsActivity.this, "Configuration saved", Toast.LENGTH_SHORT).show();
        // The screen closes only after both the preference and the table hold the new address.
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
