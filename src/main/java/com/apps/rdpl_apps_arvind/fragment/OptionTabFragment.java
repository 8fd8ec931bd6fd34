/*
 * Builds a bottom tab bar for the T&A screen from the feature codes saved in shared preferences,
 * and swaps the matching page fragment into a child container whenever a tab or drawer item is
 * chosen. onCreate copies session values from the hosting OptionsNavItemActivity and deserializes
 * the feature and licence lists. onCreateView then builds the tabs, opens a start page and only
 * then attaches the tab listener. Every page switch is keyed by a tab tag string, and
 * lastOpenFragment records the latest one so that onResume can reopen it. PV and VM users also see
 * licence-expiry warnings here, with a sign-out dialog once the licence has lapsed.
 */
package com.apps.rdpl_apps_arvind.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.apps.rdpl_apps_arvind.Brand_extension.activity.Sampling_dashboard;
import com.apps.rdpl_apps_arvind.R;
import com.apps.rdpl_apps_arvind.activity.OptionsNavItemActivity;
import com.apps.rdpl_apps_arvind.adapter.CustomAdapterForDrawer;
import com.apps.rdpl_apps_arvind.network.NetworkCheck;
import com.apps.rdpl_apps_arvind.service.LoginLogoutTracker;
import com.apps.rdpl_apps_arvind.utilities.ObjectSerializer;
import com.apps.rdpl_apps_arvind.utilities.SharedPreference;
import com.google.android.material.tabs.TabLayout;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Implements both the drawer callbacks and the tab callbacks, so taps on either one lead to the
 * same set of pages.
 */
public class OptionTabFragment extends Fragment implements CustomAdapterForDrawer.DrawerListener,TabLayout.OnTabSelectedListener {
     public String strPort;
     public String strUserId;
    private String userRole;
     public ViewPager viewPager;
     public ActionBar actionbar;
     SharedPreferences.Editor editor;
     public String strCompany_id,strUserName,strGroupManager;
     TextView text_alert;
     AlertDialog.Builder dilog;
     /**
      * Tag of the page shown last. It starts at "TAStatus" and is what onResume reopens, so every
      * path that opens a page through openTab or onNavItemSelected updates it.
      */
     String lastOpenFragment = "TAStatus";
     OptionsNavItemActivity activity;
      public String mResult;
     public String strline;

    public Fragment fragment;
    public Context c;

    ActionBar actionBar;
    ArrayList<String> feature_code,license_expiry_date,license_start_date;
    /**
     * Static, so it is shared by every instance of this fragment; onDestroyView clears it only
     * while it still points at this fragment's own tab bar.
     */
    public static TabLayout tabLayout;
    /**
     * Read once, when the fragment object is constructed, from the drawer adapter's static
     * drawerType.
     */
    int drawerValue=CustomAdapterForDrawer.drawerType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires this fragment to be hosted by OptionsNavItemActivity; the user and
        // company values are copied from its public fields at creation time.
        activity = (OptionsNavItemActivity) getActivity();
       strPort=activity.strPort;
        strUserId=activity.strUserId;
         strCompany_id=activity.strCompany_id;
        strUserName=activity.strUserName;
        strGroupManager=activity.strGroupManager;
        actionBar= activity.getSupportActionBar();

        try{
            // Each list is stored as a serialized string. If deserializing fails, the error is
            // only printed and the list stays null, while setupTabIcons and isPresent need
            // feature_code to be non-null.
            feature_code= (ArrayList<String>) ObjectSerializer.deserialize(SharedPreference.getStringPreference(getActivity(),"feature_code"));
            license_expiry_date= (ArrayList<String>) ObjectSerializer.deserialize(SharedPreference.getStringPreference(getActivity(),"licence_expiry_date"));
            license_start_date= (ArrayList<String>) ObjectSerializer.deserialize(SharedPreference.getStringPreference(getActivity(),"licence_start_date"));
        }catch (IOException e){e.printStackTrace();}catch (ClassNotFoundException e){e.printStackTrace();}

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
         // actionbar and actionBar both hold the host's support action bar: openTab and
         // ontnasample set titles through the first, the drawer handlers through the second.
         actionbar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        dilog = new AlertDialog.Builder(getContext());
        View view = inflater.inflate(R.layout.tab_layout, null);
        // userRole and text_alert must be set before displayLicenseExpiry runs below, because it
        // reads both.
        userRole = SharedPreference.getStringPreference(getActivity(), "user_role");
        tabLayout = view.findViewById(R.id.tabs);
        text_alert = view.findViewById(R.id.text_alert);
        if (actionBar != null) {
            actionBar.setTitle("T&A");
        }
        // The tabs are built and the start page opened before the listener is attached, so the
        // select() calls made during setup do not reach onTabSelected and do not open a second
        // page.
        setupTabIcons();
        displayLicenseExpiry();
        tabLayout.addOnTabSelectedListener(this);
        return view;
    }
    @SuppressLint("ResourceType")
    private void setupTabIcons() {
        // tabArr is sized by the number of feature codes, and k counts the tabs actually added, so
        // k is also the index of the next new tab.
        int tabPosition=feature_code.size();
        String[] tabArr=new String[tabPosition];
        int k =0;
         String []qualityBottomNavMenuArray = getResources().getStringArray(R.array.quality_manager_bottom_tab_menu_array);
        // Icons are matched to menu entries by index, so the menu string array must have no more
        // entries than this six-icon array.
        int[] resourceArrayForQualityBottomNavIcons={R.drawable.tna_icon,R.drawable.tna_sample,R.drawable.dashboard,R.drawable.message,R.drawable.quality,R.drawable.brandsss};
        for (int i =0;i<qualityBottomNavMenuArray.length;i++) {
        // A menu entry becomes a tab only if some feature code contains it (see isPresent); tabs
        // are added in menu-array order.
        if(isPresent(qualityBottomNavMenuArray[i])) {
            // An "MIS" entry is labelled and tagged as "DashBoard", so openTab and the drawer
            // handlers find it under that tag.
            if(qualityBottomNavMenuArray[i].equalsIgnoreCase("MIS")){
                setCustomView(resourceArrayForQualityBottomNavIcons[i], k, "DashBoard");
            }else
            setCustomView(resourceArrayForQualityBottomNavIcons[i], k,qualityBottomNavMenuArray[i]);
            tabArr[k]=qualityBottomNavMenuArray[i];
            k+=1;
        }

        }

        // Open the start page according to the user's role type
        if (tabPosition>0){
            // Example: Role_type "quality" opens the Quality page and selects the last tab added,
            // at index k-1; any other role opens whatever page the first tab is tagged with. A
            // null Role_type or a missing tab throws inside the try and is only printed.
            String strRolepref =SharedPreference.getStringPreference(getActivity(),"Role_type");
            try {
                if(strRolepref.equalsIgnoreCase("QUALITY")) {
                    showHomePage("Quality");
                    tabLayout.getTabAt(k-1).select();
                }
                else if(strRolepref.equalsIgnoreCase("BRAND")) {
                    showHomePage("Brand");
                    tabLayout.getTabAt(k-1).select();
                }else {
                    showHomePage(tabLayout.getTabAt(0).getTag().toString());
                }
            }catch (Exception e){e.printStackTrace();}
        }

    }

    private void showHomePage(String selectedTabName) {
        openTab(selectedTabName);
    }

    private void setCustomView(int iconId, int position, String tabName) {
        // The new tab is appended at the end, so position must equal its index for getTabAt below
        // to reach it; setupTabIcons keeps this true by passing its running count k.
        tabLayout.addTab(tabLayout.newTab());//add tabs to tab layout dynamically
        LayoutInflater inflter = (LayoutInflater.from(getActivity()));
        // Each tab's view is a TextView inflated from custom_tab, with the icon drawn above the
        // label.
        @SuppressLint("InflateParams") TextView title = (TextView) inflter.inflate(R.layout.custom_tab, null);//tab view is inflated from custom view
        title.setText(tabName);
        title.setTextSize(11);//set text size dynamically
        title.setTextColor(getResources().getColor(R.color.textColorSecondary));
        title.setGravity(Gravity.CENTER_HORIZONTAL);
        title.setCompoundDrawablesWithIntrinsicBounds(0, iconId, 0, 0);//set image dynamically

        //tint the tab icon
        title.getCompoundDrawables()[1].setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_IN));
        tabLayout.getTabAt(position).setCustomView(title);
        // The tag is the key that onTabSelected, the drawer handlers and onResume use to decide
        // which page belongs to a tab.
        tabLayout.getTabAt(position).setTag(tabName);//tag is set to get bottom tab name in tab click listener
    }
    /**
     * Case-insensitive substring test against each feature code: with a code "Quality Check",
     * isPresent("quality") is true. For an empty list it returns false.
     */
    public boolean isPresent(String obj){
         for (String s : feature_code) {
            if(s.toLowerCase().contains(obj.toLowerCase())){
                return true;
            }
        }
        return false;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
         // Looks up the tag through the TabLayout's selected position rather than the tab
         // argument; a tab without a tag would throw here.
         openTab(tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).getTag().toString());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    /**
     * Matches tags ignoring case; a null or empty tag, or one that fits no branch, leaves the
     * current page and title unchanged. Each branch records lastOpenFragment, sets the title and
     * replaces the content of frame_option_tab_fragment in the child fragment manager with a new
     * page instance.
     */
    private void openTab(String selectedTab) {
        if (selectedTab != null && !TextUtils.isEmpty(selectedTab)) {
            if (selectedTab.equalsIgnoreCase("TAStatus")) {
                lastOpenFragment = "TAStatus";
                actionbar.setTitle(R.string.ta);
                TADetailsFragment taDetailsFragment = new TADetailsFragment();
                FragmentManager supportFragmentManager = getChildFragmentManager();
                FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.frame_option_tab_fragment, taDetailsFragment);
                fragmentTransaction.commit();
            } else if (selectedTab.equalsIgnoreCase("TNASample")) {
                lastOpenFragment = "TNASample";
                actionbar.setTitle(R.string.sampleTna);
                SampleTNAFragment sampleTNAFragment = new SampleTNAFragment();
                FragmentManager supportFragmentManager2 = getChildFragmentManager();
                FragmentTransaction transaction2 = supportFragmentManager2.beginTransaction();
                transaction2.replace(R.id.frame_option_tab_fragment, sampleTNAFragment);
                transaction2.commit();
            } else if (selectedTab.equalsIgnoreCase("DashBoard")) {
                lastOpenFragment = "DashBoard";
                actionbar.setTitle(R.string.dashboard);
                DashBoard dashBoard = new DashBoard();
                FragmentManager supportFragmentManagerTA = getChildFragmentManager();
                FragmentTransaction fragmentTransactionTa = supportFragmentManagerTA.beginTransaction();
                fragmentTransactionTa.replace(R.id.frame_option_tab_fragment, dashBoard);
                fragmentTransactionTa.commit();
            } else if (selectedTab.equalsIgnoreCase("FGPosting")) {
                lastOpenFragment = "FGPosting";
                actionbar.setTitle(R.string.FG);
                FGPostingPageFragment msgFragment = new FGPostingPageFragment();
                FragmentManager msgSupportFragmentManager = getChildFragmentManager();
                FragmentTransaction msgFragmentTransaction = msgSupportFragmentManager.beginTransaction();
                msgFragmentTransaction.replace(R.id.frame_option_tab_fragment, msgFragment);
                msgFragmentTransaction.commit();
            } else if (selectedTab.equalsIgnoreCase("Quality")) {
                lastOpenFragment = "Quality";
                actionbar.setTitle("Quality Check");
                QualityCheckFragment qualityFragment = new QualityCheckFragment();
                FragmentManager qualityManager = getChildFragmentManager();
                FragmentTransaction qualityFragmentTransaction = qualityManager.beginTransaction();
                qualityFragmentTransaction.replace(R.id.frame_option_tab_fragment, qualityFragment);
                qualityFragmentTransaction.commit();
            } else if (selectedTab.equalsIgnoreCase("Brand")) {
                lastOpenFragment = "Brand";
                actionbar.setTitle("Brand");
                Brand_fragment brand_fragment = new Brand_fragment();
                Bundle args= new Bundle();
                // Brand_fragment receives a "from" argument set to an empty string, the same as in
                // onNavItemSelected.
                args.putString("from","");
                brand_fragment.setArguments(args);
                FragmentManager brandFragment = getChildFragmentManager();
                FragmentTransaction brandFragmentTransaction = brandFragment.beginTransaction();
                brandFragmentTransaction.replace(R.id.frame_option_tab_fragment, brand_fragment);
                brandFragmentTransaction.commit();
            }
        }
    }

    // Drawer Handler
    @Override
    public void onTNAClick() {
        // Each drawer handler sets the title first, then looks for the first tab whose tag
        // matches. If the user has no such tab, only the title changes.
        actionBar.setTitle("T&A");
        for (int i=0;i<tabLayout.getTabCount();i++){


            if (tabLayout.getTabAt(i).getTag().toString().equalsIgnoreCase("TAStatus")) {
                // onNavItemSelected replaces the page and selects tab i. If that tab was not
                // already selected, select() also fires onTabSelected, which opens the same page
                // once more through openTab.
                onNavItemSelected(i,"TAStatus");
                break;
            }

        }
    }
    @Override
    public void onSampleTNAClick() {
        actionBar.setTitle(R.string.sampleTna);
        for (int i=0;i<tabLayout.getTabCount();i++){
            // Unlike the other drawer handlers, a tab with no tag is caught and printed here, and
            // the search moves on to the next tab.
            try {
                if (tabLayout.getTabAt(i).getTag().toString().equalsIgnoreCase("TNASample")) {
                    onNavItemSelected(i,"TNASample");
                    break;
                }
            }catch (Exception e){e.printStackTrace();}

        }
    }

    @Override
    public void onDashboardClick() {
        actionBar.setTitle(R.string.dashboard);
        for (int i=0;i<tabLayout.getTabCount();i++){

            if (tabLayout.getTabAt(i).getTag().toString().equalsIgnoreCase("DashBoard")) {
                onNavItemSelected(i,"DashBoard");
                break;
            }

        }
    }

    @Override
    public void onFGPostingClick() {
        actionBar.setTitle(R.string.FG);
        for (int i=0;i<tabLayout.getTabCount();i++){

            if (tabLayout.getTabAt(i).getTag().toString().equalsIgnoreCase("FGPosting")) {
                onNavItemSelected(i,"FGPosting");
                break;
            }

        }

    }
    @Override
    public void onQualityClick() {
        actionBar.setTitle("Quality");
        for (int i=0;i<tabLayout.getTabCount();i++){

            if (tabLayout.getTabAt(i).getTag().toString().equalsIgnoreCase("Quality")) {
                onNavItemSelected(i,"Quality");
                break;
            }

        }
    }

    @Override
    public void onbrandclick() {
        actionBar.setTitle("Brand");
        for (int i=0;i<tabLayout.getTabCount();i++){

            if (tabLayout.getTabAt(i).getTag().toString().equalsIgnoreCase("Brand")) {
                onNavItemSelected(i,"Brand");
                break;
            }

        }
    }

    @Override
    public void onsamplingclick() {
        actionBar.setTitle("Sampling Dashboard");
        // Opens Sampling_dashboard as a separate activity rather than as a page in this fragment;
        // the tab selection and lastOpenFragment stay as they were.
        fragment=new Brand_fragment();
        if(fragment!=null){
            Intent i = new Intent(getActivity(), Sampling_dashboard.class);
            startActivity(i);
        }

    }

    @Override
    public void ontnasample() {
        // Replaces the page with a new SampleTNAFragment directly, without selecting a tab or
        // updating lastOpenFragment, so onResume reopens the page that was open before.
        actionbar.setTitle(R.string.sampleTna);
        SampleTNAFragment sampleTNAFragment = new SampleTNAFragment();
        FragmentManager supportFragmentManager2 = getChildFragmentManager();
        FragmentTransaction transaction2 = supportFragmentManager2.beginTransaction();
        transaction2.replace(R.id.frame_option_tab_fragment, sampleTNAFragment);
        transaction2.commit();
    }

    private void onNavItemSelected(int position, String selectedTab) {
        if(!TextUtils.isEmpty(selectedTab)) {
            // The switch compares strings exactly, so tags must match case-sensitively here, while
            // openTab ignores case.
            switch (selectedTab) {
                case "Quality":
                    QualityCheckFragment qualityFragment = new QualityCheckFragment();
                    lastOpenFragment = "Quality";
                    openFragment(qualityFragment, position);
                    break;
                case "FGPosting":
                    FGPostingPageFragment msgFragment = new FGPostingPageFragment();
                    lastOpenFragment = "FGPosting";
                    openFragment(msgFragment, position);
                    break;
                case "Brand":
                    Fragment fragment = new Brand_fragment();
                    lastOpenFragment = "Brand";
                    Bundle args = new Bundle();
                    args.putString("from", "");
                    fragment.setArguments(args);
                    openFragment(fragment,position);
                    break;
                case "TAStatus":
                    TADetailsFragment taDetailsFragment = new TADetailsFragment();
                    lastOpenFragment = "TAStatus";
                    openFragment(taDetailsFragment, position);
                    break;
                case "DashBoard":
                    DashBoard dashBoard = new DashBoard();
                    lastOpenFragment = "DashBoard";
                    openFragment(dashBoard, position);
                    break;
                case "TNASample":
                    SampleTNAFragment sampleTNAFragment = new SampleTNAFragment();
                    lastOpenFragment = "TNASample";
                    openFragment(sampleTNAFragment, position);
                    break;
            }
        }
    }


    @Override
    public void onDestroyView() {
        // Because tabLayout is static, it is cleared only if it is still this view's tab bar, so a
        // newer instance's tab bar is kept.
        if (getView() != null && tabLayout == getView().findViewById(R.id.tabs)) {
            tabLayout = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rechecks the licence on every resume, then reopens the page named by lastOpenFragment
        // and selects its tab. Example: after a QUALITY start, showHomePage has set
        // lastOpenFragment to "Quality", so the Quality tab is found and its page is opened again.
        displayLicenseExpiry();
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            if (tabLayout.getTabAt(i).getTag().toString().equalsIgnoreCase(lastOpenFragment)) {
                onNavItemSelected(i, lastOpenFragment);
                break;
            }
        }
    }

    public void displayLicenseExpiry() {
        // Only PV and VM roles see licence messages. PREF_LISENCE_DAYS must be empty or an integer
        // string, because it is parsed with Integer.parseInt.
        if(userRole.equalsIgnoreCase("PV") || userRole.equalsIgnoreCase("VM")) {
            String lisence_days = SharedPreference.getStringPreference(getActivity(), "PREF_LISENCE_DAYS");
            if (lisence_days.equalsIgnoreCase("")) {
                text_alert.setVisibility(View.GONE);
            } else if (Integer.parseInt(lisence_days) <= 15 && Integer.parseInt(lisence_days) > 0) {
                text_alert.setVisibility(View.VISIBLE);
                text_alert.setText("Your Account will be expired in " + lisence_days + " days");
            } else if (Integer.parseInt(lisence_days) == 0) {
                text_alert.setVisibility(View.VISIBLE);
                text_alert.setText("Your account is going to expire today.Please Renew.");
            } else if (Integer.parseInt(lisence_days) < 0) {
                //add a dialog
                showPaymentDialog();
                text_alert.setVisibility(View.GONE);
            } else {
                text_alert.setVisibility(View.GONE);
            }
        }
    }
    public void showPaymentDialog() {
        try {
            // The first saved message string becomes the dialog text. If deserializing fails or
            // the list is empty, the exception is caught and only printed, so no dialog appears.
            ArrayList<String> alertMSg = (ArrayList<String>) ObjectSerializer.deserialize(SharedPreference.getStringPreference(getContext(), "message"));
            dilog = new AlertDialog.Builder(getContext())
                    .setTitle(Html.fromHtml("<font color='#A5000A'>" + "App Alert" + "</font>"))
                    .setMessage(alertMSg.get(0) + "\nPlease use web platform for payment.");

            // setCancelable(false) keeps back presses and outside taps from closing the dialog.
            // Its blank negative button closes it with no action, and "Signout" starts the logout
            // request.
            new AlertDialog.Builder(getContext())
                    .setTitle(Html.fromHtml("<font color='#A5000A'>" + "App Alert" + "</font>"))
                    .setMessage(alertMSg.get(0))
                    .setNegativeButton(" ", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .setPositiveButton("Signout", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            logoutTracker();
                        }
                    })
                    .setCancelable(false)
                    .create()
                    .show();
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    void logoutTracker()
    {
        // The loginLogoutStatus extra tells the tracker service to record a logout.
        Intent serviceIntent = new Intent(getContext(), LoginLogoutTracker.class);
        serviceIntent.putExtra("loginLogoutStatus", "logout");
        // On either side of the SDK check, the service starts only when NetworkCheck reports a
        // connection; otherwise a long "No Network Connection" toast is shown and nothing is sent.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.O)
        {
            if(NetworkCheck.isNetworkConnected(getContext())) {
                getContext().startService(serviceIntent);
            }else {
                Toast.makeText(getContext(), "No Network Connection", Toast.LENGTH_LONG).show();
            }
        }else {
            if(NetworkCheck.isNetworkConnected(getContext())) {
                getContext().startService(serviceIntent);
            }else {
                Toast.makeText(getContext(), "No Network Connection", Toast.LENGTH_LONG).show();
            }
        }
    }
    /**
     * A null fragment is ignored. Otherwise the page replaces the container content and the tab at
     * position is selected, so a tab must exist at that index.
     */
    private void openFragment(Fragment fragment, int position) {
        if(fragment != null){
            FragmentManager supportFragmentManager = getChildFragmentManager();
            FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.frame_option_tab_fragment, fragment);
            fragmentTransaction.commit();
            tabLayout.getTabAt(position).select();
        }
    }

}
