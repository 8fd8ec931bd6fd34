/*
 * Holds the views of one notification row so an adapter can fill them without repeated lookups.
 * The constructor resolves every view once from the inflated row, and callers then read the fields
 * directly.
 */
package com.apps.rdpl_apps_arvind.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.apps.rdpl_apps_arvind.R;

public class RecycleViewHolderForNotification extends RecyclerView.ViewHolder {

    public LinearLayout groupDateLinear;
    public TextView message, date;
    public TextView markReadNotification;
    public TextView viewNotification;
    public TextView title_Text, fgCode_PrText, vendor_Text, qfe_Text, vdd_Text, TimeText;
    /**
     * Package-private unlike the other fields, so only code in this package can reach these title
     * labels.
     */
    TextView vendorTitle, qfeTitle, vddTitle, fgCodeTitle;

    public RecycleViewHolderForNotification(View itemView) {
        super(itemView);
        // Each findViewById returns null if the row layout lacks that id, and the matching field
        // then stays null.
        message = (TextView) itemView.findViewById(R.id.notificationMsg);
        date = (TextView) itemView.findViewById(R.id.notificationTime);
        markReadNotification = (TextView) itemView.findViewById(R.id.markReadNotification);
        viewNotification = (TextView) itemView.findViewById(R.id.tv_viewNotification);
        title_Text=(TextView)itemView.findViewById(R.id.notificationTitle);
        fgCode_PrText=(TextView)itemView.findViewById(R.id.fgCodeText);
        vendor_Text=(TextView)itemView.findViewById(R.id.vendorText);
        qfe_Text=(TextView)itemView.findViewById(R.id.qfeText);
        vdd_Text=(TextView)itemView.findViewById(R.id.vddText);
        TimeText=(TextView)itemView.findViewById(R.id.time);
        vendorTitle=(TextView)itemView.findViewById(R.id.vendorTitle);
        qfeTitle=(TextView)itemView.findViewById(R.id.qfeTitle);
        vddTitle=(TextView)itemView.findViewById(R.id.vddTitle);
        fgCodeTitle=(TextView)itemView.findViewById(R.id.fgCodeTitle);
        // The cast throws a ClassCastException if the view with this id is not a LinearLayout.
        groupDateLinear = (LinearLayout)itemView.findViewById(R.id.notificationTime1);
    }
}
