/*
 * Builds the screen where the user chooses which profile list to open: FG, PD or fabric. Which of
 * the three cards show depends on the stored "user_role" and "Role_type" preferences and on an
 * optional "brand" intent extra. A tap on a card starts ProfileTypeActivity with the extra "fg"
 * set to the profile type, but only when a network connection is found.
 */
package com.apps.rdpl_apps_arvind.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.apps.rdpl_apps_arvind.R;
import com.apps.rdpl_apps_arvind.network.NetworkCheck;
import com.apps.rdpl_apps_arvind.utilities.SharedPreference;

public class ProfileActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView backButton;

    CardView card_fgProfile;

    CardView card_pdProfile;

    CardView card_fabricProfile;

    private Toolbar toolbar;
    String userRole;
    String isBrand="";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        initView();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
    /**
     * Binds the cards, makes this activity their click handler and sets their visibility. The
     * brand checks run after the role check, so they override it. For example, a non-FM/VM user
     * opened with brand "yes" first gets the FG card shown, then hidden again with the PD card
     * shown.
     */
    public void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        card_fgProfile=(CardView) findViewById(R.id.fgProfile);
        card_pdProfile=(CardView) findViewById(R.id.pdProfile);
        card_fabricProfile=(CardView) findViewById(R.id.febricProfile);

        card_fgProfile.setOnClickListener(this);
        card_pdProfile.setOnClickListener(this);
        card_fabricProfile.setOnClickListener(this);

        userRole= SharedPreference.getStringPreference(this, "user_role");

        // FM and VM roles see the fabric card. Every other role sees the FG card with the fabric
        // card hidden.
        if(userRole.equalsIgnoreCase("FM") || userRole.equalsIgnoreCase("VM"))
        {
            card_fabricProfile.setVisibility(View.VISIBLE);
        }else {
            card_fgProfile.setVisibility(View.VISIBLE);
            card_fabricProfile.setVisibility(View.GONE);

        }
        if (getIntent().getExtras() != null) {
            isBrand = getIntent().getStringExtra("brand");

            if (isBrand.equalsIgnoreCase("yes")) {
                card_fgProfile.setVisibility(View.GONE);
                card_pdProfile.setVisibility(View.VISIBLE);

            }
        }
        // A stored "Role_type" of "brand" has the same effect as the "brand" extra, whatever the
        // intent carried.
        if (SharedPreference.getStringPreference(ProfileActivity.this,"Role_type").equalsIgnoreCase("brand")) {
            card_fgProfile.setVisibility(View.GONE);
            card_pdProfile.setVisibility(View.VISIBLE);
        }
        setToolbar();
    }

    private void setToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Profile Type");
    }

    @Override
    public void onClick(View view) {
        // The connection is checked on each tap, before any screen is started.
        if (NetworkCheck.isNetworkConnected(this)) {
            switch (view.getId()) {

                case R.id.fgProfile:
                    Intent intent=new Intent(ProfileActivity.this,ProfileTypeActivity.class);
                    // The extra values "FGProfile", "pdProfile" and "fabricProfile" must match the
                    // strings ProfileTypeActivity compares, ignoring case, to pick which list to
                    // load.
                    intent.putExtra("fg","FGProfile");
                    startActivity(intent);

                    break;

                case R.id.pdProfile:
                    Intent PDintent=new Intent(ProfileActivity.this,ProfileTypeActivity.class);
                    PDintent.putExtra("fg","pdProfile");
                    startActivity(PDintent);

                    break;
                case R.id.febricProfile:
                    Intent fabricintent=new Intent(this, ProfileTypeActivity.class);
                    fabricintent.putExtra("fg","fabricProfile");
                    startActivity(fabricintent);
                    break;

            }
        } else {
            Toast.makeText(this, "There is no network connection.", Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar Up arrow closes this screen, like Back.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
