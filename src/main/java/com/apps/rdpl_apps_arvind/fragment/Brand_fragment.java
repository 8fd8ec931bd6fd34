package com.apps.rdpl_apps_arvind.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.apps.rdpl_apps_arvind.Brand_extension.activity.Brand_report_status;
import com.apps.rdpl_apps_arvind.Brand_extension.activity.Calenderview_brand;
import com.apps.rdpl_apps_arvind.Brand_extension.activity.Costing_screen_activity;
import com.apps.rdpl_apps_arvind.Brand_extension.activity.Cts_trecker;
import com.apps.rdpl_apps_arvind.R;

/**
 * Brand page: one button per brand screen. The calendar is started without extras, which makes it
 * load the user's saved filter rather than a notification's ids.
 */
public class Brand_fragment extends Fragment implements View.OnClickListener {
    private Button btnCalendar, btnCtsTracker, btnPdtaStatus, btnCosting;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_brand, container, false);
        btnCalendar = (Button) view.findViewById(R.id.btn_brand_calendar);
        btnCtsTracker = (Button) view.findViewById(R.id.btn_cts_tracker);
        btnPdtaStatus = (Button) view.findViewById(R.id.btn_pdta_status);
        btnCosting = (Button) view.findViewById(R.id.btn_costing);
        btnCalendar.setOnClickListener(this);
        btnCtsTracker.setOnClickListener(this);
        btnPdtaStatus.setOnClickListener(this);
        btnCosting.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_brand_calendar) {
            startActivity(new Intent(getActivity(), Calenderview_brand.class));
        } else if (v.getId() == R.id.btn_cts_tracker) {
            startActivity(new Intent(getActivity(), Cts_trecker.class));
        } else if (v.getId() == R.id.btn_pdta_status) {
            startActivity(new Intent(getActivity(), Brand_report_status.class));
        } else if (v.getId() == R.id.btn_costing) {
            startActivity(new Intent(getActivity(), Costing_screen_activity.class));
        }
    }
}
