/*
 * Shows the quality actions as a two-column grid and opens the activity that matches the action
 * the user taps. onCreateView finds the RecyclerView, reads the user role and green-channel flag
 * from shared preferences and passes both to QualityCheckAdapter, which calls back into navigate
 * with the tapped item's title. navigate maps each title, ignoring case, to an activity. Every
 * launch except Today adds a "calling_from" extra that tells the shared target activities which
 * action opened them.
 */
package com.apps.rdpl_apps_arvind.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.rdpl_apps_arvind.R;
import com.apps.rdpl_apps_arvind.activity.FPTGPTActivity;
import com.apps.rdpl_apps_arvind.activity.FailedInspectionActivity;
import com.apps.rdpl_apps_arvind.activity.InspectionReportActivity;
import com.apps.rdpl_apps_arvind.activity.RequestGenerateActivity;
import com.apps.rdpl_apps_arvind.activity.ScheduleQualityActivity;
import com.apps.rdpl_apps_arvind.activity.Sealer_Sample_Approval;
import com.apps.rdpl_apps_arvind.activity.StyleCodeForViewActivity;
import com.apps.rdpl_apps_arvind.activity.Style_enquiry;
import com.apps.rdpl_apps_arvind.activity.TodayQualityListActivity;
import com.apps.rdpl_apps_arvind.activity.VendorFactoryLocationActivity;
import com.apps.rdpl_apps_arvind.adapter.QualityCheckAdapter;
import com.apps.rdpl_apps_arvind.db.DatabaseHelper;
import com.apps.rdpl_apps_arvind.utilities.DialogUtils;
import com.apps.rdpl_apps_arvind.utilities.SharedPreference;

public class QualityCheckFragment extends Fragment implements QualityCheckAdapter.OnQualityItemClick {
    private RecyclerView rvQualityCheck;
    private QualityCheckAdapter adapter;
    private DatabaseHelper databaseHelper;
    private String userRole;
    private String isGreenChannel;
    private String TAG = getClass().getSimpleName();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_quality_check, container, false);
        SharedPreference.getStringPreference(container.getContext(), "token");
        // getIds, initialization and setAdapter must run in this order, since setAdapter needs the
        // RecyclerView and the role values set by the first two.
        getIds(view);
        initialization();
        setAdapter();
        return view;
    }

    private void initialization() {
        databaseHelper = new DatabaseHelper(getActivity());
        userRole = SharedPreference.getStringPreference(getActivity(), "user_role");
        isGreenChannel = SharedPreference.getStringPreference(getActivity(), "IsGreenChannel");
    }

    private void getIds(View view) {
        rvQualityCheck = view.findViewById(R.id.rv_quality_check);
    }

    private void setAdapter() {
        // Set the layout manager to the RecyclerView
        rvQualityCheck.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        adapter = new QualityCheckAdapter(getActivity(), this, userRole,isGreenChannel);
        rvQualityCheck.setAdapter(adapter);
    }

    /**
     * Overload of Fragment.startActivity that first adds the "calling_from" extra; a null intent
     * is ignored. Calls that pass only an intent go straight to Fragment.startActivity and carry
     * no such extra.
     */
    private void startActivity(Intent intent, String callingFrom) {
        if (intent != null) {
            intent.putExtra("calling_from", callingFrom);
            startActivity(intent);
        }
    }

    @Override
    public void navigate(String strTitle, int position) {
        Intent intent;
        // A title that matches no branch starts nothing. Today is the one launch made without a
        // "calling_from" extra.
        if (strTitle.equalsIgnoreCase("Today")) {
            intent = new Intent(getContext(), TodayQualityListActivity.class);
            startActivity(intent);
        } else if (strTitle.equalsIgnoreCase("Schedule")) {
            intent = new Intent(getContext(), ScheduleQualityActivity.class);
            // The scheduled list opens with an empty dateValue and uses
            // "show_scheduled_inspection" as its caller tag instead of the title.
            intent.putExtra("dateValue", "");
            startActivity(intent,"show_scheduled_inspection");
        } else if (strTitle.equalsIgnoreCase("Inspection Report")) {
            intent = new Intent(getContext(), InspectionReportActivity.class);
            startActivity(intent,strTitle);
        } else if (strTitle.equalsIgnoreCase("Style Enquiry")) {
            intent = new Intent(getContext(), Style_enquiry.class);
            startActivity(intent,strTitle);
        } else if (strTitle.equalsIgnoreCase("Request")) {
            // Request is open only to the PV and SM roles, and both go to RequestGenerateActivity.
            // Any other role gets an alert and no activity starts.
            if (userRole.equalsIgnoreCase("PV")) {
                intent = new Intent(getContext(), RequestGenerateActivity.class);
                startActivity(intent, strTitle);
            } else if(userRole.equalsIgnoreCase("SM")) {
                intent = new Intent(getContext(), RequestGenerateActivity.class);
                startActivity(intent, strTitle);
            } else {
                DialogUtils.showAlertDialog(getActivity(), "User not authorized to perform this action.");
            }
        }else if (strTitle.equalsIgnoreCase("Risk Assessment")) {
            // Risk Assessment, OCR and De Branding all open StyleCodeForViewActivity and differ
            // only in the title passed as calling_from.
            intent = new Intent(getContext(), StyleCodeForViewActivity.class);
            startActivity(intent, strTitle);

        }else if (strTitle.equalsIgnoreCase("OCR")) {
            intent = new Intent(getContext(), StyleCodeForViewActivity.class);
            startActivity(intent, strTitle);
        }
        else if (strTitle.equalsIgnoreCase("De Branding")) {
            intent = new Intent(getContext(), StyleCodeForViewActivity.class);
            startActivity(intent, strTitle);

        } else if (strTitle.equalsIgnoreCase("Adhoc Inspection")) {
            // Adhoc Inspection shares RequestGenerateActivity with Request, and passes its own
            // title so the activity can tell the two apart.
            intent = new Intent(getContext(), RequestGenerateActivity.class);
            startActivity(intent, strTitle);
        } else if(strTitle.equalsIgnoreCase("FPT/GPT")){
            intent = new Intent(getContext(), FPTGPTActivity.class);
            startActivity(intent, strTitle);
        }else if(strTitle.equalsIgnoreCase("FPT/GPT")){
            intent = new Intent(getContext(), FPTGPTActivity.class);
            startActivity(intent, strTitle);
        }else if(strTitle.equalsIgnoreCase("Warehouse Inspection")){
            // Warehouse Inspection also opens RequestGenerateActivity, but its caller tag is the
            // ware_house_inspection string resource rather than the tapped title.
            intent = new Intent(getContext(), RequestGenerateActivity.class);
            startActivity(intent, getString(R.string.ware_house_inspection));
        }else if (strTitle.equalsIgnoreCase("Failed Inspection")) {
            intent = new Intent(getContext(), FailedInspectionActivity.class);
            startActivity(intent, strTitle);
        }
        else if (strTitle.equalsIgnoreCase("Update Factory Location")) {
            intent = new Intent(getContext(), VendorFactoryLocationActivity.class);
            startActivity(intent, strTitle);
        }
         else if (strTitle.equalsIgnoreCase("Sealer Sample Review")) {
             intent = new Intent(getContext(), Sealer_Sample_Approval.class);
            startActivity(intent, strTitle);
        }
    }
}
