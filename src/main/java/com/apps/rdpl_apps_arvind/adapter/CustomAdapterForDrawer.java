/*
 * Builds the navigation drawer rows, each a label with a tinted icon, and turns a row tap into
 * navigation. Construction places a new OptionTabFragment into containerView. A tap then either
 * sets the static drawerType and TADetailsFragment.tafornavigationdrawer flags and calls one of
 * that fragment's handlers, or starts another activity. Labels and icon resources come from two
 * lists read at the same position. The context must be a FragmentActivity for construction and an
 * OptionsNavItemActivity for getView, or the casts throw ClassCastException.
 */
package com.apps.rdpl_apps_arvind.adapter;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.apps.rdpl_apps_arvind.R;
import com.apps.rdpl_apps_arvind.Warehouse_Slotting.Activity.SlottingListCalendarView;
import com.apps.rdpl_apps_arvind.activity.ChooseCompanyActivity;
import com.apps.rdpl_apps_arvind.activity.ConfigurationIPSettingsActivity;
import com.apps.rdpl_apps_arvind.activity.FilePostingActivity;
import com.apps.rdpl_apps_arvind.activity.HelpSupportActivity;
import com.apps.rdpl_apps_arvind.activity.HelpingVideo;
import com.apps.rdpl_apps_arvind.activity.ORMDashboard;
import com.apps.rdpl_apps_arvind.activity.OptionsNavItemActivity;
import com.apps.rdpl_apps_arvind.activity.ProfileActivity;
import com.apps.rdpl_apps_arvind.fragment.OptionTabFragment;
import com.apps.rdpl_apps_arvind.fragment.TADetailsFragment;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class CustomAdapterForDrawer extends ArrayAdapter {

    private ArrayList<Integer> resourse = new ArrayList<>();
    private ArrayList<String> itemname1 = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater = null;
    private FragmentManager mFragmentManager;
    private FragmentTransaction mFragmentTransaction;
    private OptionTabFragment optionTabFragment;
    private DrawerLayout mDrawerLayout;
    /**
     * This is static, so the value set by the last tap can be read from anywhere. The click
     * handler sets 0 for T&A, 2 for Dashboard and 1 for the other fragment items, except FG
     * Posting, which leaves it unchanged.
     */
    public static int drawerType;
    private String TAG = getClass().getSimpleName();

    public CustomAdapterForDrawer(Context context, ArrayList<Integer> resourse, ArrayList<String> itemname1) {
        super(context, 0, itemname1);
        this.context = context;
        this.itemname1 = itemname1;
        this.resourse = resourse;

        // Each instance takes its own inflater from its context.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Each construction commits a replace of containerView with this adapter's own fragment,
        // which is the fragment the click handler later calls into.
        mFragmentManager = ((FragmentActivity) getContext()).getSupportFragmentManager();
        optionTabFragment = new OptionTabFragment();
        mFragmentManager.beginTransaction().replace(R.id.containerView, optionTabFragment).commit();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Read from the hosting activity on each call; this local hides the field of the same
        // name.
        final DrawerLayout mDrawerLayout = ((OptionsNavItemActivity) context).mDrawerLayout;
        View rowView;

        // A new row is inflated for every position, without reusing convertView.
        rowView = inflater.inflate(R.layout.drawerrow, null);
        TextView tv = (TextView) rowView.findViewById(R.id.text1);
        ImageView img = (ImageView) rowView.findViewById(R.id.imageview);

        // The row count comes from itemname1 through the superclass; resourse is read at the same
        // index.
        tv.setText(itemname1.get(position));
        // If resourse is shorter than itemname1, get throws here, the exception is printed and the
        // row keeps an empty icon.
        try {
            Glide.with(context).load(resourse.get(position)).into(img);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The tint is applied to whatever image Glide loads, so every icon shows in the accent
        // colour.
        img.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorAccent));

        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drawer closes on every tap, including taps on labels that match no branch
                // below.
                mDrawerLayout.closeDrawers();
                mFragmentTransaction = ((FragmentActivity) getContext()).getSupportFragmentManager().beginTransaction();/*initializing fragment transaction here*/
                // Branches match the tapped label text. Some use equals and some use
                // equalsIgnoreCase, so only the latter accept a label in a different letter case.
                // The flag values set before each fragment call are: T&A 0 and 1, Sample T&A 1 and
                // 1, Dashboard 2 and 2, Quality 1 and 4, Brand 1 and 5, FG Posting only the second
                // flag as 3, Sampling Dashboard 1 and 6, TNA Sample 1 and 7.
                if (itemname1.get(position).equals("T&A")) {
                    drawerType = 0;
                    TADetailsFragment.tafornavigationdrawer = 1;
                    optionTabFragment.onTNAClick();
                } else if (itemname1.get(position).equals("Sample T&A")) {
                    drawerType = 1;
                    TADetailsFragment.tafornavigationdrawer = 1;
                    optionTabFragment.onSampleTNAClick();
                } else if (itemname1.get(position).equals("Dashboard")) {
                    drawerType = 2;
                    TADetailsFragment.tafornavigationdrawer = 2;
                    optionTabFragment.onDashboardClick();
                } else if (itemname1.get(position).equals("Quality")) {
                    drawerType = 1;
                    TADetailsFragment.tafornavigationdrawer = 4;
                    optionTabFragment.onQualityClick();
                } else if (itemname1.get(position).equals("Brand")) {
                    drawerType = 1;
                    TADetailsFragment.tafornavigationdrawer = 5;
                    optionTabFragment.onbrandclick();
                } else if (itemname1.get(position).equals("Profile")) {
                    Intent i = new Intent(getContext(), ProfileActivity.class);
                    // The extra is "no" when both Brand and Quality are in the list, "yes" when
                    // only Brand is. In every other case no extra is set.
                    if (itemname1.contains("Brand") && itemname1.contains("Quality")) {
                        i.putExtra("brand", "no");
                    } else if (itemname1.contains("Brand")) {
                        i.putExtra("brand", "yes");
                    }
                    context.startActivity(i);

                } else if (itemname1.get(position).equalsIgnoreCase("File Posting")) {
                    Intent i = new Intent(getContext(), FilePostingActivity.class);
                    context.startActivity(i);
                } else if (itemname1.get(position).equals("Configurations")) {
                    Intent i = new Intent(getContext(), ConfigurationIPSettingsActivity.class);
                    context.startActivity(i);
                } else if (itemname1.get(position).equals("FG Posting")) {
                    TADetailsFragment.tafornavigationdrawer = 3;
                    optionTabFragment.onFGPostingClick();

                } else if (itemname1.get(position).equals("ORM Dashboard")) {
                    Intent i = new Intent(getContext(), ORMDashboard.class);
                    // ORM Dashboard, Help and Support, Tutorials and Warehouse Slotting start with
                    // a custom enter and exit animation; Profile, File Posting, Configurations and
                    // Switch Company start with the default transition.
                    Bundle bundle = ActivityOptions.makeCustomAnimation(getContext(), R.anim.animation, R.anim.animation2).toBundle();
                    (getContext()).startActivity(i, bundle);
                } else if (itemname1.get(position).equals(context.getResources().getString(R.string.help_and_support))) {
                    // This is the only label matched against a string resource rather than a fixed
                    // literal, so it follows whatever that resource resolves to.
                    Intent i = new Intent(getContext(), HelpSupportActivity.class);
                    Bundle bundle = ActivityOptions.makeCustomAnimation(getContext(), R.anim.animation, R.anim.animation2).toBundle();
                    (getContext()).startActivity(i, bundle);
                } else if (itemname1.get(position).equals("Tutorials")) {
                    Intent i = new Intent(getContext(), HelpingVideo.class);
                    Bundle bundle = ActivityOptions.makeCustomAnimation(getContext(), R.anim.animation, R.anim.animation2).toBundle();
                    (getContext()).startActivity(i, bundle);
                } else if (itemname1.get(position).equalsIgnoreCase("Sampling Dashboard")) {
                    drawerType = 1;
                    TADetailsFragment.tafornavigationdrawer = 6;
                    optionTabFragment.onsamplingclick();
                } else if (itemname1.get(position).equalsIgnoreCase("TNA Sample")) {
                    drawerType = 1;
                    TADetailsFragment.tafornavigationdrawer = 7;
                    optionTabFragment.ontnasample();
                } else if (itemname1.get(position).equalsIgnoreCase("Warehouse Slotting")) {
                    Intent i = new Intent(getContext(), SlottingListCalendarView.class);
                    Bundle bundle = ActivityOptions.makeCustomAnimation(getContext(), R.anim.animation, R.anim.animation2).toBundle();
                    (getContext()).startActivity(i, bundle);
                } else if (itemname1.get(position).equals("Switch Company")) {
                    context.startActivity(new Intent(getContext(), ChooseCompanyActivity.class));
                }
            }
        });
        return rowView;
    }

    /**
     * Declares eight callbacks whose names match the handlers the click listener calls on the
     * option tab fragment, one for each fragment-backed drawer item.
     */
    public interface DrawerListener {
        void onTNAClick();

        void onFGPostingClick();

        void onDashboardClick();

        void onQualityClick();
        void onsamplingclick();
        void ontnasample();

        void onSampleTNAClick();
        void onbrandclick();
    }
}
