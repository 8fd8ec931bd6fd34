/*
 * Binds a list of TodayInspection records into inspection cards in a RecyclerView and turns taps
 * on a card into new screens, network calls and history dialogs. onBindViewHolder fills the text
 * fields, then checkInspectionType picks the card colour from the activity name.
 * checkInspectionStatus then picks the banner, the status text and which action buttons show,
 * based on the record's status, the stored user role and whether the user is the responsible
 * resource. Those choices go through four small setters, each covering a fixed group of views.
 * MyViewHolder reads the tapped record by adapter position, starts activities for result on the
 * host activity, and fetches history over Retrofit to show it in dialogs.
 */
package com.apps.rdpl_apps_arvind.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.rdpl_apps_arvind.R;
import com.apps.rdpl_apps_arvind.activity.AbortActivity;
import com.apps.rdpl_apps_arvind.activity.CancelActivity;
import com.apps.rdpl_apps_arvind.activity.FGProfilePageActivity;
import com.apps.rdpl_apps_arvind.activity.RescheduleActivity;
import com.apps.rdpl_apps_arvind.activity.ScheduleQualityActivity;
import com.apps.rdpl_apps_arvind.activity.SearchInspectionActivity;
import com.apps.rdpl_apps_arvind.activity.ShowInspectionDetailActivity;
import com.apps.rdpl_apps_arvind.activity.StartFinalInspectionActivity;
import com.apps.rdpl_apps_arvind.activity.StartInitialInspectionActivity;
import com.apps.rdpl_apps_arvind.activity.StartPPMeetingActivityOrigin;
import com.apps.rdpl_apps_arvind.activity.StartSealerSampleActivity;
import com.apps.rdpl_apps_arvind.activity.TodayQualityListActivity;
import com.apps.rdpl_apps_arvind.db.DatabaseHelper;
import com.apps.rdpl_apps_arvind.interfaces.OnItemClick;
import com.apps.rdpl_apps_arvind.model.InspAbortData;
import com.apps.rdpl_apps_arvind.model.TodayInspection;
import com.apps.rdpl_apps_arvind.network.api.GetInspectionReportPDFApiCall;
import com.apps.rdpl_apps_arvind.utilities.Constants;
import com.apps.rdpl_apps_arvind.utilities.DialogUtils;
import com.apps.rdpl_apps_arvind.utilities.MyRetrofit;
import com.apps.rdpl_apps_arvind.utilities.MyServices;
import com.apps.rdpl_apps_arvind.utilities.SharedPreference;
import com.apps.rdpl_apps_arvind.utilities.Tags;
import com.apps.rdpl_apps_arvind.utilities.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Role and user id are read once in the constructor and kept in final fields, so a change of
 * signed-in role only shows on the cards once a new adapter is built.
 */
public class CalendarEventsAdapter extends RecyclerView.Adapter<CalendarEventsAdapter.MyViewHolder> {
    /**
     * Compared with each record's RESPONSIBLE_RESOURCE_ID to tell whether the signed-in user owns
     * the inspection; a QFE who does not own it gets a reduced set of actions and a rescheduled
     * status text.
     */
    private final String UserId;
    /**
     * Role code such as PV, QM or QFE from shared preferences; every visibility rule in
     * checkInspectionStatus and the reschedule rule in onBindViewHolder branch on it, compared
     * without regard to case.
     */
    private final String userRole;
    /**
     * The empty list here is replaced by the constructor argument by plain assignment, so the
     * adapter reads the caller's own list and sees its later changes once the caller notifies the
     * adapter.
     */
    private ArrayList<TodayInspection> arrayList = new ArrayList<>();
    private Context context;
    private OnItemClick onItemClick;
    /**
     * Local database access used on every bind to read the on-hold id list and to delete hold ids
     * for completed rows; the holder also uses it after a resubmit.
     */
    private DatabaseHelper databaseHelper;
    private String callingFrom;
    /**
     * Set by onBindViewHolder before checkInspectionStatus runs; the on-hold check at the end of
     * that method reads the record through this field, because that method takes no position
     * parameter.
     */
    private int position;

    /**
     * Reads role and user id from shared preferences and creates the DatabaseHelper. The
     * OnItemClick listener is passed on to every view holder, and in the click handler it only
     * receives accept taps.
     */
    public CalendarEventsAdapter(Context context, ArrayList<TodayInspection> arrayList, OnItemClick onItemClick, String callingFrom) {
        this.onItemClick = onItemClick;
        this.context = context;
        this.arrayList = arrayList;
        this.databaseHelper = new DatabaseHelper(context);
        this.callingFrom = callingFrom;
        this.userRole = SharedPreference.getStringPreference(context, "user_role");
        this.UserId = SharedPreference.getStringPreference(context, "UserId");
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.res_list_events, parent, false);

        // Each holder gets the parent's context; the click handler tests that context against the
        // three host activity types before it starts a screen for result.
        return new MyViewHolder(view, parent.getContext(), onItemClick);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Must be stored before checkInspectionStatus is called below, since that method reads the
        // record for its on-hold override through this field.
        this.position = position;
        final TodayInspection item = arrayList.get(position);

        // The vendor request date and time are joined and converted from 24-hour to 12-hour form
        // with an AM/PM marker; for example, a TIME of 14:30 is shown as 02:30 PM.
        String inspectionRequestedDateTime = item.getVENDOR_REQUEST_DATE() + " " + item.getTIME();
        String vendorRequestedDateAndTime = Utils.formatDate(inspectionRequestedDateTime, "dd/MM/yyyy HH:mm", "dd/MM/yyyy hh:mm a");

        // Cut, order and already-inspected quantities all pass through Utils.roundsUpValue before
        // display, so all three figures are formatted the same way.
        String cutQuantity = Utils.roundsUpValue(arrayList.get(position).getCUT_QUANTITY());
        String prQuantity = Utils.roundsUpValue(arrayList.get(position).getTOTAL_ORDER_QUANTITY());
        String alreadyInspectionDoneQuantity = Utils.roundsUpValue(arrayList.get(position).getALREADY_INSPECTION_DONE_QUANTITY());
        // With the output pattern above, the first space sits between the date and the time, so
        // replacing it with a line break puts the date on one line and the time with its AM/PM
        // marker on the next.
        vendorRequestedDateAndTime = vendorRequestedDateAndTime.replaceFirst(" ", "\n");
        holder.tvVendorName.setText(arrayList.get(position).getVENDOR_NAME());
        holder.tvVendorFactoryOrPackagingUnit.setText(item.getVENDOR_FACTORY_CITY());
        holder.tvTime.setText(vendorRequestedDateAndTime);
        holder.tvFGCode.setText(arrayList.get(position).getFG_CODE());
        holder.tvPRQuantity.setText(prQuantity);
        holder.tvCutQuantity.setText(cutQuantity);
        holder.tvStyle.setText(item.getSTYLE_NO());
        holder.tvCurrentActivityName.setText(item.getCURRENT_ACTIVITY_NAME());
        holder.tvInspectionType.setText(item.getACTIVITY_NAME());
        holder.tvInspectionRecordType.setText(item.getINSPECTION_RECORD_TYPE());
        holder.tvReportingUser.setText(item.getREPORTING_USER_NAME());
        holder.tvAlreadyInspectionDoneQuantity.setText(alreadyInspectionDoneQuantity);
        holder.tvPONumber.setText(item.getPO_NUMBER());
        holder.tvPRNumber.setText(item.getPR_NUMBER());
        // This sets the reschedule frame only for INSTITUTIONAL records that are not status C.
        // checkInspectionStatus resets that frame for every status it recognises, so this choice
        // only survives for a status that none of its branches match.
        if(item.getTYPE().equalsIgnoreCase("INSTITUTIONAL") && userRole.equalsIgnoreCase("QM") && !item.getSTATUS().equalsIgnoreCase("C")){
            holder.flRescheduleInspection.setVisibility(View.GONE);
        }else if(item.getTYPE().equalsIgnoreCase("INSTITUTIONAL") && userRole.equalsIgnoreCase("QFE") && !item.getSTATUS().equalsIgnoreCase("C")){
            holder.flRescheduleInspection.setVisibility(View.VISIBLE);
        }
        // Colour is set first and status second. The status pass sets the abort, accept, cancel
        // and reschedule frames for every status it recognises, so earlier settings on those
        // frames act only as defaults.
        checkInspectionType(item,holder);
        checkInspectionStatus(item,holder);
        // Re-enabled on each bind because the resubmit tap disables the button before syncing, and
        // a recycled holder would otherwise keep the disabled state on another record.
        holder.btnResubmitInspection.setEnabled(true);

        // When RECHECK is null the recheck icon keeps whatever visibility this holder had from its
        // previous record or from the layout; a value of 0 hides it and any other value shows it.
        if (item.getRECHECK() != null) {
            if (item.getRECHECK().equalsIgnoreCase("0")) {
                holder.ivRecheck.setVisibility(View.GONE);
            } else {
                holder.ivRecheck.setVisibility(View.VISIBLE);
            }
        }
        // Only PV and QM make the reporting user row visible; for other roles nothing is set here,
        // so the row keeps the visibility the layout gives it.
        if (userRole.equalsIgnoreCase("PV")) {
            holder.llReportingUser.setVisibility(View.VISIBLE);
        }else if(userRole.equalsIgnoreCase("QM")){
            holder.llReportingUser.setVisibility(View.VISIBLE);
        }

        // The warehouse slot row is shown only for Final Inspection, matched case-sensitively.
        // Concatenating with an empty string turns the slot status into text whatever its type.
        if (item.getACTIVITY_NAME().equals("Final Inspection")) {
            holder.ll_warehouse_slot_status.setVisibility(View.VISIBLE);
            holder.tv_warehouse_slot_status.setText(""+item.getWAREHOUSE_SLOT_STATUS());
        } else {
            holder.ll_warehouse_slot_status.setVisibility(View.GONE);
        }

    }

    /**
     * Maps the activity name, compared case-sensitively, to a card background colour. PP Sample,
     * Sealer Sample and Size Set names share one colour. Final Inspection splits on TYPE:
     * INSTITUTIONAL gets its own colour and any other or missing type gets the accepted colour.
     * Any name not listed, such as Warehouse Inspection, falls back to white.
     */
    private void checkInspectionType(TodayInspection todayInspection,MyViewHolder holder){
        if (todayInspection.getACTIVITY_NAME().equals("PP Meeting")||
                todayInspection.getACTIVITY_NAME().equals("PP Meeting Q")) {
            holder.cvInspection.setBackgroundColor( ContextCompat.getColor(context, R.color.ppMeetingInspectionColor));
        } else if (todayInspection.getACTIVITY_NAME().equals("PP Sample")||
                todayInspection.getACTIVITY_NAME().equals("PP Sample Q")||
                todayInspection.getACTIVITY_NAME().equals("Sealer Sample")||
                todayInspection.getACTIVITY_NAME().equals("Sealer Sample Q")) {

            holder.cvInspection.setBackgroundColor( ContextCompat.getColor(context,R.color.ppSampleInspectionColor));
        } else if (todayInspection.getACTIVITY_NAME().equals("Size Set Inspection")||
                todayInspection.getACTIVITY_NAME().equals("Size Set Q")) {
            holder.cvInspection.setBackgroundColor( ContextCompat.getColor(context,R.color.ppSampleInspectionColor));
        }else if (todayInspection.getACTIVITY_NAME().equals("Inline Inspection")) {
            holder.cvInspection.setBackgroundColor( ContextCompat.getColor(context,R.color.requestedInspectionColor));
        }else if (todayInspection.getACTIVITY_NAME().equals("Interim Inspection")) {
            holder.cvInspection.setBackgroundColor( ContextCompat.getColor(context,R.color.rescheduledInspectionColor));
        }else if (todayInspection.getACTIVITY_NAME().equals("Final Inspection")) {
            // TYPE is null-checked here before the comparison, so a Final Inspection record
            // without a type gets the accepted colour instead of the institutional one.
            if(todayInspection.getTYPE()!=null &&todayInspection.getTYPE().equals("INSTITUTIONAL")){
                holder.cvInspection.setBackgroundColor( ContextCompat.getColor(context,R.color.institutionalOrderColor));
            }else{
                holder.cvInspection.setBackgroundColor( ContextCompat.getColor(context,R.color.acceptedInspectionColor));
            }
        }
        else {
            holder.cvInspection.setBackgroundColor( ContextCompat.getColor(context, R.color.colorWhite));
        }
    }

    /**
     * Handles the status codes P, A, ON HOLD, R, N, C or Completed, Submission Pending or RESEND,
     * and ABORT, tested in that order. Every branch calls all four view setters, so for the views
     * those setters cover, a recycled card carries nothing over from its previous record. A status
     * matching no branch leaves those views as they were. The method ends with a local on-hold
     * override on the status text.
     */
    private void checkInspectionStatus(TodayInspection todayInspection, MyViewHolder holder){
        // The trim applies to the literal, so the record's status is compared exactly as stored,
        // ignoring only case.
        if (todayInspection.getSTATUS().equalsIgnoreCase("P".trim())) {
            String inspectionStatus = context.getString(R.string.inspection_is_pending);
            // For a pending record, abort and cancel are passed as visible for every role; only
            // accept and reschedule vary. PV sees neither for INSTITUTIONAL and only reschedule
            // otherwise. QM sees only accept for INSTITUTIONAL. QM on other types and QFE see
            // both. Any other role keeps both hidden.
            int rescheduleVisibility=View.GONE,acceptVisibility=View.GONE;
            if(userRole.equalsIgnoreCase("PV") && todayInspection.getTYPE().equals("INSTITUTIONAL")) {
                acceptVisibility=View.GONE;
                rescheduleVisibility=View.GONE;
            }else if(userRole.equalsIgnoreCase("PV")){
                acceptVisibility=View.GONE;
                rescheduleVisibility=View.VISIBLE;
              }else if(userRole.equalsIgnoreCase("QM") && todayInspection.getTYPE().equals("INSTITUTIONAL")){
                acceptVisibility=View.VISIBLE;
                rescheduleVisibility=View.GONE;
              }else if(userRole.equalsIgnoreCase("QM") || userRole.equalsIgnoreCase("QFE")){
                rescheduleVisibility=View.VISIBLE;
                acceptVisibility =View.VISIBLE;
            }
            if(todayInspection.getTYPE().equals("INSTITUTIONAL")){
            }
            setAbortAcceptCancelRescheduleVisibility(holder,View.VISIBLE,acceptVisibility,View.VISIBLE,rescheduleVisibility);
            setCompletedInspectionResubmitViewMoreVisibility(holder,View.GONE,View.GONE,View.VISIBLE);
            setBannerImageInspectionStatusStartInspectionVisibility(holder,R.drawable.pending,inspectionStatus,View.GONE);
            setHistoryButton(holder,context.getString(R.string.status),View.GONE);
        }
        else if (todayInspection.getSTATUS().equalsIgnoreCase("A".trim()) && !(userRole.equalsIgnoreCase("QFE") && !UserId.equalsIgnoreCase(todayInspection.getRESPONSIBLE_RESOURCE_ID()))) {
            // Reached for status A unless the user is a QFE who is not the responsible resource;
            // that case falls through to the next branch. Example: a QFE whose UserId matches
            // RESPONSIBLE_RESOURCE_ID lands here and sees abort, cancel and reschedule, while
            // accept stays hidden.
            String inspectionStatus = context.getString(R.string.inspection_has_been_accepted);
            // Cancel and abort start at 0, which is the value of View.VISIBLE, so a role other
            // than PV, QM or QFE sees both of them while reschedule stays hidden.
            int rescheduleVisibility=View.GONE,cancelVisibility=0,abortVisibility=0;
            if(userRole.equalsIgnoreCase("PV")){
                rescheduleVisibility=View.GONE;
                abortVisibility=View.GONE;
                cancelVisibility=View.GONE;
            }else if(userRole.equalsIgnoreCase("QM") && todayInspection.getTYPE().equals("INSTITUTIONAL")){
                rescheduleVisibility=View.GONE;
                cancelVisibility=View.VISIBLE;
                abortVisibility=View.VISIBLE;
            }else if(userRole.equalsIgnoreCase("QM") || userRole.equalsIgnoreCase("QFE")){
                cancelVisibility=View.VISIBLE;
                abortVisibility=View.VISIBLE;
                rescheduleVisibility=View.VISIBLE;
            }
            if(todayInspection.getTYPE().equals("INSTITUTIONAL")){
            }
            setHistoryButton(holder,context.getString(R.string.reschedule_history),View.GONE);
            setAbortAcceptCancelRescheduleVisibility(holder,abortVisibility,View.GONE,cancelVisibility,rescheduleVisibility);
            setCompletedInspectionResubmitViewMoreVisibility(holder,View.GONE,View.GONE,View.VISIBLE);
            setBannerImageInspectionStatusStartInspectionVisibility(holder,R.drawable.accepted,inspectionStatus,View.GONE);
        }
        else if (todayInspection.getSTATUS().equalsIgnoreCase("A".trim()) || todayInspection.getSTATUS().equals("ON HOLD")) {
            // Reached for ON HOLD by any user, and for A only when a QFE is not the responsible
            // resource, because the previous branch takes every other A case. The starting zeros
            // are overwritten below before they are used.
            int rescheduleVisibility = 0;
            int startInspectionVisibility = 0;
            int inspectionHoldVisibility = 0;


            // Reschedule is hidden for PV, for QM on INSTITUTIONAL records, and for any role other
            // than QM and QFE; it is shown only for QM on other types and for QFE.
            if (userRole.equalsIgnoreCase("PV") || (userRole.equalsIgnoreCase("QM") && todayInspection.getTYPE().equals("INSTITUTIONAL")) || (!userRole.equalsIgnoreCase("QM") && !userRole.equalsIgnoreCase("QFE"))) {
                rescheduleVisibility = View.GONE;
            } else {
                rescheduleVisibility = View.VISIBLE;
            }

            // The start-inspection button is offered only for INSTITUTIONAL records; the QFE rule
            // below can still hide it.
            if (todayInspection.getTYPE().equals("INSTITUTIONAL")) {
                startInspectionVisibility = View.VISIBLE;
            } else {
                startInspectionVisibility = View.GONE;
            }

            String inspectionStatus;
            int cancelAcceptAbortVisibility;
            // The banner starts as the reschedule image and switches to the accepted image only in
            // the else branch below, when the user is not a QFE who is not the responsible
            // resource.
            int colorCode = R.drawable.reschedule;

            // The hold flag is later passed as the completed-inspection argument, so an ON HOLD
            // card shows the completed-inspection frame, whose button reopens the matching
            // inspection form.
            if (todayInspection.getSTATUS().equals("ON HOLD")) {
                inspectionStatus = context.getString(R.string.inspection_is_on_hold);
                inspectionHoldVisibility = View.VISIBLE;
            } else {
                inspectionStatus = context.getString(R.string.inspection_has_been_accepted);
                inspectionHoldVisibility = View.GONE;
            }

            // A QFE who is not the responsible resource only sees the inspection as rescheduled
            if (userRole.equalsIgnoreCase("QFE") && !UserId.equalsIgnoreCase(todayInspection.getRESPONSIBLE_RESOURCE_ID())) {
                // Hidden directly and also through startInspectionVisibility, which the banner
                // setter applies at the end of this branch.
                holder.startInspection.setVisibility(View.GONE);
                startInspectionVisibility = View.GONE;
                rescheduleVisibility = View.GONE;
                inspectionStatus = context.getString(R.string.inspection_has_been_rescheduled);
                cancelAcceptAbortVisibility=View.GONE;
            } else {
                cancelAcceptAbortVisibility=View.VISIBLE;
                colorCode = R.drawable.accepted;
            }
            // Example: a QM viewing a non-INSTITUTIONAL ON HOLD record gets abort, cancel and
            // reschedule shown, accept and start hidden, the accepted banner, the on-hold text and
            // the completed-inspection frame.
            setAbortAcceptCancelRescheduleVisibility(holder,cancelAcceptAbortVisibility,View.GONE,cancelAcceptAbortVisibility,rescheduleVisibility);
            setCompletedInspectionResubmitViewMoreVisibility(holder,inspectionHoldVisibility,View.GONE,View.VISIBLE);
            setBannerImageInspectionStatusStartInspectionVisibility(holder,colorCode,inspectionStatus,startInspectionVisibility);
            setHistoryButton(holder,context.getString(R.string.status),View.GONE);
        }
        else if (todayInspection.getSTATUS().equalsIgnoreCase("R".trim())) {
            // Reschedule and accept start hidden, while cancel and abort start at 0, which is
            // View.VISIBLE. PV gets reschedule, QM on INSTITUTIONAL gets accept only, and QM on
            // other types or QFE gets both, each alongside abort and cancel.
            String inspectionRescheduledMessage = context.getString(R.string.inspection_has_been_rescheduled);
            int rescheduleVisibility=View.GONE,acceptVisibility=View.GONE,cancelVisibility=0,abortVisibility=0;
            if (userRole.equalsIgnoreCase("PV")) {
                rescheduleVisibility=View.VISIBLE;
            } else if (userRole.equalsIgnoreCase("QM") && todayInspection.getTYPE().equals("INSTITUTIONAL")) {
                rescheduleVisibility=View.GONE;
                acceptVisibility=View.VISIBLE;
            } else if (userRole.equalsIgnoreCase("QM") || userRole.equalsIgnoreCase("QFE")) {
                acceptVisibility=View.VISIBLE;
                rescheduleVisibility=View.VISIBLE;
            }
            if(todayInspection.getTYPE().equals("INSTITUTIONAL")){
            }
            // A QFE who is not the responsible resource loses every action on a rescheduled card,
            // and the start button is also hidden directly.
            if (userRole.equalsIgnoreCase("QFE") && !UserId.equalsIgnoreCase(todayInspection.getRESPONSIBLE_RESOURCE_ID())) {
                holder.startInspection.setVisibility(View.GONE);
                cancelVisibility=View.GONE;
                abortVisibility=View.GONE;
                rescheduleVisibility=View.GONE;
                acceptVisibility=View.GONE;
            }
            setAbortAcceptCancelRescheduleVisibility(holder,abortVisibility,acceptVisibility,cancelVisibility,rescheduleVisibility);
            setCompletedInspectionResubmitViewMoreVisibility(holder,View.GONE,View.GONE,View.VISIBLE);
            setBannerImageInspectionStatusStartInspectionVisibility(holder,R.drawable.reschedule,inspectionRescheduledMessage,View.GONE);
            // The history button is labelled reschedule history here; the click handler maps
            // status R to an RS history fetch.
            setHistoryButton(holder,context.getString(R.string.reschedule_history),View.VISIBLE);
        }
        else if (todayInspection.getSTATUS().equalsIgnoreCase("N".trim())) {
            // On a cancelled card only reschedule and view-more can appear. PV gets both, QM on
            // INSTITUTIONAL gets view-more only, QM on other types and QFE get both, and any other
            // role gets neither.
            int rescheduleVisibility = View.GONE, viewMoreVisibility = View.GONE;
            String cancelMessage = context.getString(R.string.inspection_has_been_cancelled);

            if (userRole.equalsIgnoreCase("PV")) {
                rescheduleVisibility = View.VISIBLE;
                viewMoreVisibility = View.VISIBLE;
            } else if (userRole.equalsIgnoreCase("QM") && todayInspection.getTYPE().equals("INSTITUTIONAL")) {
                viewMoreVisibility = View.VISIBLE;
            } else if ((userRole.equalsIgnoreCase("QM") || userRole.equalsIgnoreCase("QFE"))) {
                viewMoreVisibility = View.VISIBLE;
                rescheduleVisibility = View.VISIBLE;
            }

            setAbortAcceptCancelRescheduleVisibility(holder,View.GONE,View.GONE,View.GONE,rescheduleVisibility);
            setCompletedInspectionResubmitViewMoreVisibility(holder,View.GONE,View.GONE,viewMoreVisibility);
            setBannerImageInspectionStatusStartInspectionVisibility(holder,R.drawable.cancel,cancelMessage,View.GONE);
            // Labelled cancel history; the click handler maps status N to a Cancel history fetch
            // that fills the cancel dialog.
            setHistoryButton(holder,context.getString(R.string.cancel_history),View.VISIBLE);
        }
        else if (todayInspection.getSTATUS().equalsIgnoreCase("C") || todayInspection.getSTATUS().equalsIgnoreCase("Completed")) {
            // Completed cards hide every action and show the completed-inspection and view-more
            // frames for every role; the role checks below set nothing.
            String inspectionCompletedMessage = context.getString(R.string.inspection_has_been_completed);
            if (userRole.equalsIgnoreCase("PV") || userRole.equalsIgnoreCase("QM")) {

            } else if (userRole.equalsIgnoreCase("QFE")) {

            }
            setAbortAcceptCancelRescheduleVisibility(holder,View.GONE,View.GONE,View.GONE,View.GONE);
            setCompletedInspectionResubmitViewMoreVisibility(holder,View.VISIBLE,View.GONE,View.VISIBLE);
            setBannerImageInspectionStatusStartInspectionVisibility(holder,R.drawable.done,inspectionCompletedMessage,View.GONE);
            setHistoryButton(holder,context.getString(R.string.status),View.GONE);
            // Runs on every bind of a completed row. It runs before the on-hold list is read at
            // the end of this method, so whatever delete_hold_id removes is already gone when the
            // override check runs.
            databaseHelper.delete_hold_id(todayInspection.getINSPECTION_REQUEST_ID());
        }
        else if (todayInspection.getSTATUS().equalsIgnoreCase("Submission Pending") || todayInspection.getSTATUS().equalsIgnoreCase("RESEND")) {
            // Submission Pending and RESEND cards show the resubmit frame together with the
            // completed-inspection and view-more frames, and hide all four action frames, whatever
            // the role.
            String inspectionSubmissonPendingMessage = context.getString(R.string.inspection_done_submittion_pending);

            if (todayInspection.getTYPE().equals("INSTITUTIONAL")) {

            }
            setAbortAcceptCancelRescheduleVisibility(holder,View.GONE,View.GONE,View.GONE,View.GONE);
            setCompletedInspectionResubmitViewMoreVisibility(holder,View.VISIBLE,View.VISIBLE,View.VISIBLE);
            setBannerImageInspectionStatusStartInspectionVisibility(holder,R.drawable.pending,inspectionSubmissonPendingMessage,View.GONE);
            setHistoryButton(holder,context.getString(R.string.status),View.GONE);
        }
        else if (todayInspection.getSTATUS().equalsIgnoreCase("ABORT")) {
            // Aborted cards keep only view-more and an abort history button; the click handler
            // maps status ABORT to an Abort history fetch.
            String inspAbortedMessage = context.getString(R.string.inspection_has_been_aborted);

            setAbortAcceptCancelRescheduleVisibility(holder,View.GONE,View.GONE,View.GONE,View.GONE);
            setCompletedInspectionResubmitViewMoreVisibility(holder,View.GONE,View.GONE,View.VISIBLE);
            setBannerImageInspectionStatusStartInspectionVisibility(holder,R.drawable.abort,inspAbortedMessage,View.GONE);
            setHistoryButton(holder,context.getString(R.string.abort_history),View.VISIBLE);
        }

        // Inspections held locally override the status text
        ArrayList<String> id_array;
        // Runs after the status branches so that a locally held inspection id replaces whatever
        // status text the branch set; the banner image and buttons stay as the branch left them.
        id_array = databaseHelper.get_on_holdlist1();
        // Every id is checked without stopping, so a duplicate id only writes the same text again;
        // records without a request id never match.
        for (int i = 0; i < id_array.size(); i++) {
            if (arrayList.get(position).getINSPECTION_REQUEST_ID() != null && arrayList.get(position).getINSPECTION_REQUEST_ID().equals(id_array.get(i))) {
                holder.tvInspectionStatus.setText("Inspection is on hold");
            }
        }
    }

    /**
     * Sets the history button label even when the frame is hidden, so the label always belongs to
     * the current record.
     */
    private void setHistoryButton(MyViewHolder holder,String actionButtonName,int visibility){
        holder.btInspectionStatus.setText(actionButtonName);
       holder.flInspecctionSatus.setVisibility(visibility);
    }

    /**
     * Sets the banner image, the status text and the start-inspection button together, so each
     * status branch sets all three at once.
     */
    private void setBannerImageInspectionStatusStartInspectionVisibility(MyViewHolder holder,int id, String status, int startInspectionVisibility) {
        holder.ivBanner.setImageResource(id);
        holder.tvInspectionStatus.setText(status);
        holder.startInspection.setVisibility(startInspectionVisibility);
    }

    /**
     * Sets the completed-inspection, resubmit and view-more frames from three visibility values
     * taken in that order.
     */
    private void setCompletedInspectionResubmitViewMoreVisibility(MyViewHolder holder,int completedInspectionVisibility, int resubmitInspectionVisibility, int viewMoreVisibity){
        holder.flViewCompletedInspection.setVisibility(completedInspectionVisibility);
        holder.flResubmitInspection.setVisibility(resubmitInspectionVisibility);
        holder.flViewMore.setVisibility(viewMoreVisibity);
    }
    /**
     * Sets the abort, accept, cancel and reschedule frames, in that argument order; every status
     * branch calls this, so these four frames never keep a previous record's state for a
     * recognised status.
     */
    private void setAbortAcceptCancelRescheduleVisibility(MyViewHolder holder,int abortVisibility,int acceptVisibilty,int cancelVisibility,int rescheduleVisibility){
       holder.fl_abort.setVisibility(abortVisibility);
       holder.flAcceptInspection.setVisibility(acceptVisibilty);
       holder.flCancelInspection.setVisibility(cancelVisibility);
       holder.flRescheduleInspection.setVisibility(rescheduleVisibility);

    }

    @Override
    public int getItemCount() {
        // The card count follows the shared list directly, so the host must notify the adapter
        // after changing that list.
        return arrayList.size();
    }

    /**
     * Caches every view of one card and serves as the click listener for its controls. Each tap
     * looks the record up by the current adapter position rather than by a value captured at bind
     * time, so the data used is the record the card shows at the moment of the tap.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView tvVendorName;
        private final TextView tvVendorFactoryOrPackagingUnit;
        private final TextView tvTime;
        private final TextView tvFGCode;
        private final TextView tv_warehouse_slot_status;
        private final TextView tvPRQuantity;
        private final TextView tvCutQuantity;
        private final TextView tvStyle;
        private final TextView tvCurrentActivityName;
        private final TextView tvInspectionType;
        private final TextView tvInspectionRecordType;
        private final CardView cvInspection;
        private final ImageView ivBanner;
        private final TextView tvReportingUser;
        private final LinearLayout llReportingUser;
        private final TextView tvInspectionStatus;
        private final TextView tvAlreadyInspectionDoneQuantity;
        private final TextView tvPONumber;
        private final TextView tvPRNumber;
        private final LinearLayout selection;
        private  final LinearLayout ll_warehouse_slot_status;
        private final Button btnAcceptInspection;
        private final Button btnCancelInspection;
        private final Button btnRescheduleInspection;
        private final Button btnViewMore;
        private final Button btInspectionStatus;
        private final Button btnViewCompletedInspection;
        private final Button btnResubmitInspection;
        private final Button btn_abort;
        private final Button startInspection;
        private final FrameLayout flAcceptInspection;
        private final FrameLayout flCancelInspection;
        private final FrameLayout flRescheduleInspection;
        private final FrameLayout flViewMore;
        private final FrameLayout flViewCompletedInspection;
        private final FrameLayout flResubmitInspection;
        private final FrameLayout fl_abort;
        private final FrameLayout flInspecctionSatus;
        /**
         * The parent's context, normally the host activity; the instanceof checks in onClick and
         * startActivityWithBundle run against this field, not against the adapter's own context.
         */
        Context context;
        OnItemClick onItemClick;
        private final ImageView ivFGProfile;
        private final ImageView ivRecheck;
        /**
         * Refreshed with the current time on each start through startActivityWithBundle and passed
         * to the started screen.
         */
        private String inspectionStartDateTime;


        /**
         * Looks up every view once and registers this holder as the click listener of the action
         * buttons, the abort frame, the type label and the FG profile image; a registered view
         * whose id has no case in onClick does nothing when tapped.
         */
        public MyViewHolder(@NonNull View itemView, Context context, OnItemClick onItemClick) {
            super(itemView);
            this.context = context;
            this.onItemClick = onItemClick;
            tvVendorName = itemView.findViewById(R.id.txtVendorName);
            ivFGProfile = itemView.findViewById(R.id.iv_fg_profile);
            ivRecheck = itemView.findViewById(R.id.iv_recheck);
            ll_warehouse_slot_status = itemView.findViewById(R.id.ll_warehouse_slot_status);
            tvVendorFactoryOrPackagingUnit = itemView.findViewById(R.id.txtVendorFactoryName);
            tvTime = itemView.findViewById(R.id.tv_inspection_requested_time_by_vendor);
            tvFGCode = itemView.findViewById(R.id.txtFGCode);
            tv_warehouse_slot_status = itemView.findViewById(R.id.tv_warehouse_slot_status);
            tvPRQuantity = itemView.findViewById(R.id.tv_pr_quantity);
            tvCutQuantity = itemView.findViewById(R.id.tv_cut_quantity);
            tvStyle = itemView.findViewById(R.id.txtStyle);
            tvCurrentActivityName = itemView.findViewById(R.id.tv_current_activity);
            tvInspectionType = itemView.findViewById(R.id.txtSourcingMerchant);
            tvInspectionRecordType = itemView.findViewById(R.id.tv_inspection_record_type);
            cvInspection = itemView.findViewById(R.id.cv_inspection);
            ivBanner = itemView.findViewById(R.id.iv_banner);
            tvReportingUser = itemView.findViewById(R.id.tv_reporting_user);
            llReportingUser = itemView.findViewById(R.id.ll_reporting_user);
            tvInspectionStatus = itemView.findViewById(R.id.tv_inspection_status);
            tvAlreadyInspectionDoneQuantity = itemView.findViewById(R.id.tv_already_inspection_done_quantity);
            selection = itemView.findViewById(R.id.ll_selection);
            btnAcceptInspection = itemView.findViewById(R.id.btn_accept_inspection);
            btnCancelInspection = itemView.findViewById(R.id.btn_cancel_inspection);
            btnRescheduleInspection = itemView.findViewById(R.id.btn_reschedule_inspection);
            btnViewMore = itemView.findViewById(R.id.btn_view_more);
            btInspectionStatus = itemView.findViewById(R.id.btn_inspection_status);
            btnViewCompletedInspection = itemView.findViewById(R.id.btn_completed_inspection);
            btnResubmitInspection = itemView.findViewById(R.id.btn_resubmit);
            flAcceptInspection = itemView.findViewById(R.id.fl_accept);
            flCancelInspection = itemView.findViewById(R.id.fl_cancel);
            flRescheduleInspection = itemView.findViewById(R.id.fl_reschedule);
            flViewMore = itemView.findViewById(R.id.fl_view_more);
            flViewCompletedInspection = itemView.findViewById(R.id.fl_view_completed_inspection);
            flResubmitInspection = itemView.findViewById(R.id.fl_resubmit);
            fl_abort=itemView.findViewById(R.id.fl_abort);
            btn_abort= itemView.findViewById(R.id.btn_abort);
            tvPONumber = itemView.findViewById(R.id.tv_po_number);
            tvPRNumber = itemView.findViewById(R.id.tv_pr_number);
            startInspection = itemView.findViewById(R.id.btn_startInspection);
            flInspecctionSatus=itemView.findViewById(R.id.fl_inspection_status);
            btnAcceptInspection.setOnClickListener(this);
            btnCancelInspection.setOnClickListener(this);
            btnRescheduleInspection.setOnClickListener(this);
            tvInspectionType.setOnClickListener(this);
            ivFGProfile.setOnClickListener(this);
            btnViewMore.setOnClickListener(this);
            btInspectionStatus.setOnClickListener(this);
            btnResubmitInspection.setOnClickListener(this);
            btnViewCompletedInspection.setOnClickListener(this);
            startInspection.setOnClickListener(this);
            fl_abort.setOnClickListener(this);
            btn_abort.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Dispatches on the id of the tapped view.
            switch (view.getId()) {
                case R.id.btn_abort:


                    // Abort opens AbortActivity for result with request code 1. INSTITUTIONAL
                    // records also carry their type under the key Type; otherwise both bundles
                    // hold the same keys.
                    if (arrayList.get(getAdapterPosition()).getTYPE() != null && arrayList.get(getAdapterPosition()).getTYPE().equalsIgnoreCase("INSTITUTIONAL")){
                        Bundle bundle = new Bundle();
                        bundle.putString("inspection_status", arrayList.get(getAdapterPosition()).getSTATUS());
                        bundle.putString("inspection_request_id", arrayList.get(getAdapterPosition()).getINSPECTION_REQUEST_ID());
                        bundle.putString("inspection_vendor_request_date", arrayList.get(getAdapterPosition()).getVENDOR_REQUEST_DATE());
                        // The adapter position is sent as a string under the key 0.
                        bundle.putString("0", String.valueOf(getAdapterPosition()));
                        bundle.putString("tnaId", arrayList.get(getAdapterPosition()).getTNA_ID());
                        bundle.putString("inspection_type_id", arrayList.get(getAdapterPosition()).getINSPECTION_TYPE_ID());
                        bundle.putString("inspection_type_name", arrayList.get(getAdapterPosition()).getACTIVITY_NAME());
                        bundle.putString("inspection_order_id", arrayList.get(getAdapterPosition()).getORDER_ID());
                        bundle.putString("responsible_qfe_name", arrayList.get(getAdapterPosition()).getREPORTING_USER_NAME());
                        bundle.putString("Type", arrayList.get(getAdapterPosition()).getTYPE());
                        Intent intent = new Intent(context, AbortActivity.class);
                        intent.putExtras(bundle);
                        // The screen is started only when the context is one of the three host
                        // activities, so the result returns to that activity's onActivityResult;
                        // with any other context the tap starts nothing.
                        if (context instanceof ScheduleQualityActivity)
                            ((ScheduleQualityActivity) context).startActivityForResult(intent, 1);
                        else if (context instanceof TodayQualityListActivity)
                            ((TodayQualityListActivity) context).startActivityForResult(intent, 1);
                        else if (context instanceof SearchInspectionActivity)
                            ((SearchInspectionActivity) context).startActivityForResult(intent, 1);
                    }else {
                        Bundle bundle = new Bundle();
                        bundle.putString("inspection_status", arrayList.get(getAdapterPosition()).getSTATUS());
                        bundle.putString("inspection_request_id", arrayList.get(getAdapterPosition()).getINSPECTION_REQUEST_ID());
                        bundle.putString("inspection_vendor_request_date", arrayList.get(getAdapterPosition()).getVENDOR_REQUEST_DATE());
                        bundle.putString("0", String.valueOf(getAdapterPosition()));
                        bundle.putString("tnaId", arrayList.get(getAdapterPosition()).getTNA_ID());
                        bundle.putString("inspection_type_id", arrayList.get(getAdapterPosition()).getINSPECTION_TYPE_ID());
                        bundle.putString("inspection_order_id", arrayList.get(getAdapterPosition()).getORDER_ID());
                        bundle.putString("inspection_type_name", arrayList.get(getAdapterPosition()).getACTIVITY_NAME());
                        bundle.putString("responsible_qfe_name", arrayList.get(getAdapterPosition()).getREPORTING_USER_NAME());
                        Intent intent = new Intent(context, AbortActivity.class);
                        intent.putExtras(bundle);
                        if (context instanceof ScheduleQualityActivity)
                            ((ScheduleQualityActivity) context).startActivityForResult(intent, 1);
                        else if (context instanceof TodayQualityListActivity)
                            ((TodayQualityListActivity) context).startActivityForResult(intent, 1);
                        else if (context instanceof SearchInspectionActivity)
                            ((SearchInspectionActivity) context).startActivityForResult(intent, 1);
                    }
                    break;
                case R.id.btn_accept_inspection:
                    // Accept is the only action handed to the OnItemClick listener, which receives
                    // the record and its type.
                    onItemClick.onAcceptClick(arrayList.get(getAdapterPosition()),arrayList.get(getAdapterPosition()).getTYPE());
                    break;
                case R.id.btn_cancel_inspection:
                    // Cancel mirrors the abort flow but opens CancelActivity, still with request
                    // code 1, and does not send the order id.
                    if (arrayList.get(getAdapterPosition()).getTYPE() != null && arrayList.get(getAdapterPosition()).getTYPE().equalsIgnoreCase("INSTITUTIONAL")){
                        Bundle bundle = new Bundle();
                        bundle.putString("inspection_status", arrayList.get(getAdapterPosition()).getSTATUS());
                        bundle.putString("inspection_request_id", arrayList.get(getAdapterPosition()).getINSPECTION_REQUEST_ID());
                        bundle.putString("inspection_vendor_request_date", arrayList.get(getAdapterPosition()).getVENDOR_REQUEST_DATE());
                        bundle.putString("0", String.valueOf(getAdapterPosition()));
                        bundle.putString("tnaId", arrayList.get(getAdapterPosition()).getTNA_ID());
                        bundle.putString("inspection_type_id", arrayList.get(getAdapterPosition()).getINSPECTION_TYPE_ID());
                        bundle.putString("inspection_type_name", arrayList.get(getAdapterPosition()).getACTIVITY_NAME());
                        bundle.putString("responsible_qfe_name", arrayList.get(getAdapterPosition()).getREPORTING_USER_NAME());
                        bundle.putString("Type", arrayList.get(getAdapterPosition()).getTYPE());
                        Intent intent = new Intent(context, CancelActivity.class);
                        intent.putExtras(bundle);
                        if (context instanceof ScheduleQualityActivity)
                            ((ScheduleQualityActivity) context).startActivityForResult(intent, 1);
                        else if (context instanceof TodayQualityListActivity)
                            ((TodayQualityListActivity) context).startActivityForResult(intent, 1);
                        else if (context instanceof SearchInspectionActivity)
                            ((SearchInspectionActivity) context).startActivityForResult(intent, 1);
                    }else {
                        Bundle bundle = new Bundle();
                        bundle.putString("inspection_status", arrayList.get(getAdapterPosition()).getSTATUS());
                        bundle.putString("inspection_request_id", arrayList.get(getAdapterPosition()).getINSPECTION_REQUEST_ID());
                        bundle.putString("inspection_vendor_request_date", arrayList.get(getAdapterPosition()).getVENDOR_REQUEST_DATE());
                        bundle.putString("0", String.valueOf(getAdapterPosition()));
                        bundle.putString("tnaId", arrayList.get(getAdapterPosition()).getTNA_ID());
                        bundle.putString("inspection_type_id", arrayList.get(getAdapterPosition()).getINSPECTION_TYPE_ID());
                        bundle.putString("inspection_type_name", arrayList.get(getAdapterPosition()).getACTIVITY_NAME());
                        bundle.putString("responsible_qfe_name", arrayList.get(getAdapterPosition()).getREPORTING_USER_NAME());
                        Intent intent = new Intent(context, CancelActivity.class);
                        intent.putExtras(bundle);
                        if (context instanceof ScheduleQualityActivity)
                            ((ScheduleQualityActivity) context).startActivityForResult(intent, 1);
                        else if (context instanceof TodayQualityListActivity)
                            ((TodayQualityListActivity) context).startActivityForResult(intent, 1);
                        else if (context instanceof SearchInspectionActivity)
                            ((SearchInspectionActivity) context).startActivityForResult(intent, 1);
                    }
                    break;
                case R.id.btn_reschedule_inspection:
                    // Reschedule puts the same kind of values straight on the intent and uses
                    // RESCHEDULE_INSPECTION_REQUEST_CODE, so the host can tell its result apart
                    // from abort and cancel results.
                    if (arrayList.get(getAdapterPosition()).getTYPE() != null && arrayList.get(getAdapterPosition()).getTYPE().equalsIgnoreCase("INSTITUTIONAL")){
                        Intent intent = new Intent(context, RescheduleActivity.class);
                        intent.putExtra("inspection_status", arrayList.get(getAdapterPosition()).getSTATUS());
                        intent.putExtra("inspection_request_id", arrayList.get(getAdapterPosition()).getINSPECTION_REQUEST_ID());
                        intent.putExtra("inspection_vendor_request_date", arrayList.get(getAdapterPosition()).getVENDOR_REQUEST_DATE());
                        intent.putExtra("0", String.valueOf(getAdapterPosition()));
                        intent.putExtra("Type", arrayList.get(getAdapterPosition()).getTYPE());
                        intent.putExtra("tnaId", arrayList.get(getAdapterPosition()).getTNA_ID());
                        intent.putExtra("inspection_type_id", arrayList.get(getAdapterPosition()).getINSPECTION_TYPE_ID());
                        intent.putExtra("inspection_type_name", arrayList.get(getAdapterPosition()).getACTIVITY_NAME());
                        intent.putExtra("responsible_qfe_name", arrayList.get(getAdapterPosition()).getREPORTING_USER_NAME());
                        if (context instanceof ScheduleQualityActivity)
                            ((ScheduleQualityActivity) context).startActivityForResult(intent, Constants.RESCHEDULE_INSPECTION_REQUEST_CODE);
                        else if (context instanceof TodayQualityListActivity)
                            ((TodayQualityListActivity) context).startActivityForResult(intent, Constants.RESCHEDULE_INSPECTION_REQUEST_CODE);
                        else if (context instanceof SearchInspectionActivity)
                            ((SearchInspectionActivity) context).startActivityForResult(intent, Constants.RESCHEDULE_INSPECTION_REQUEST_CODE);
                    }else {
                        Intent intent = new Intent(context, RescheduleActivity.class);
                        intent.putExtra("inspection_status", arrayList.get(getAdapterPosition()).getSTATUS());
                        intent.putExtra("inspection_request_id", arrayList.get(getAdapterPosition()).getINSPECTION_REQUEST_ID());
                        intent.putExtra("inspection_vendor_request_date", arrayList.get(getAdapterPosition()).getVENDOR_REQUEST_DATE());
                        intent.putExtra("0", String.valueOf(getAdapterPosition()));
                        intent.putExtra("tnaId", arrayList.get(getAdapterPosition()).getTNA_ID());
                        intent.putExtra("inspection_type_id", arrayList.get(getAdapterPosition()).getINSPECTION_TYPE_ID());
                        intent.putExtra("inspection_type_name", arrayList.get(getAdapterPosition()).getACTIVITY_NAME());
                        intent.putExtra("responsible_qfe_name", arrayList.get(getAdapterPosition()).getREPORTING_USER_NAME());
                        if (context instanceof ScheduleQualityActivity)
                            ((ScheduleQualityActivity) context).startActivityForResult(intent, Constants.RESCHEDULE_INSPECTION_REQUEST_CODE);
                        else if (context instanceof TodayQualityListActivity)
                            ((TodayQualityListActivity) context).startActivityForResult(intent, Constants.RESCHEDULE_INSPECTION_REQUEST_CODE);
                        else if (context instanceof SearchInspectionActivity)
                            ((SearchInspectionActivity) context).startActivityForResult(intent, Constants.RESCHEDULE_INSPECTION_REQUEST_CODE);
                    }
                    break;
                case R.id.btn_view_more:
                    // The message is empty because the intent here is never null, so
                    // startActivityWithBundle never shows its alert for this case.
                    Intent intent = new Intent(context, ShowInspectionDetailActivity.class);
                    startActivityWithBundle(intent, "");
                    break;
                case R.id.btn_startInspection:
                    // The start button always opens StartFinalInspectionActivity, whatever the
                    // activity name; it is only shown for INSTITUTIONAL records.
                    startActivityWithBundle(new Intent(context, StartFinalInspectionActivity.class), "");
                    break;
                case R.id.iv_fg_profile:
                    // The FG profile screen gets only the TNA id and is started without a request
                    // code, so no result comes back to the host.
                    Intent intent1 = new Intent(context, FGProfilePageActivity.class);
                    intent1.putExtra("tnaId", arrayList.get(getAdapterPosition()).getTNA_ID());
                    context.startActivity(intent1);
                    break;
                case R.id.btn_resubmit:
                    // Without a network connection no sync starts, the button stays enabled and a
                    // dialog reports the missing connection.
                    if (Utils.isNetworkAvailable(context)) {
                        // Disabled before syncing so that another tap does not start a second
                        // submission. It is enabled again on the offline path and on the next bind.
                        btnResubmitInspection.setEnabled(false);
                        // INSTITUTIONAL records use the sync variant that takes the type; any
                        // other type uses the plain form-data sync.
                        if (arrayList.get(getAdapterPosition()).getTYPE().equalsIgnoreCase("INSTITUTIONAL")) {
                            Utils.synSubmitInspectionFormData1(context, "INSTITUTIONAL");
                        } else {
                            Utils.synSubmitInspectionFormData(context);
                        }

                        // Runs straight after the sync call returns, for the request id of the
                        // tapped record.
                        databaseHelper.delete_hold_id(arrayList.get(getAdapterPosition()).getINSPECTION_REQUEST_ID());
                    } else {
                        btnResubmitInspection.setEnabled(true);
                        DialogUtils.showNetworkNotAvailableDialog(context);
                    }
                    break;
                case R.id.btn_completed_inspection:
                    // Picks the form activity from the activity name: Inline Inspection (matched
                    // exactly) opens the initial form; Size Set and Sealer Sample names open the
                    // sealer form; PP Meeting names open the meeting form; Interim, Final and
                    // Warehouse open the final form, each of these matched ignoring case. Any
                    // other name, such as PP Sample, leaves intent2 null.
                    String inspectionName = arrayList.get(getAdapterPosition()).getACTIVITY_NAME();
                    Intent intent2 = null;
                    if (inspectionName.equals("Inline Inspection")) {
                        intent2 = new Intent(context, StartInitialInspectionActivity.class);
                    } else {
                        if (inspectionName.equalsIgnoreCase("Size Set Inspection") || inspectionName.equalsIgnoreCase("Size Set Q") || inspectionName.equalsIgnoreCase("Sealer Sample") || inspectionName.equalsIgnoreCase("Sealer Sample Q")) {
                            intent2 = new Intent(context, StartSealerSampleActivity.class);
                        } else if (inspectionName.equalsIgnoreCase("PP Meeting") || inspectionName.equalsIgnoreCase("PP Meeting Q")) {
                            intent2 = new Intent(context, StartPPMeetingActivityOrigin.class);
                        } else if (inspectionName.equalsIgnoreCase("Interim Inspection") || inspectionName.equalsIgnoreCase("Final Inspection") || inspectionName.equalsIgnoreCase("Warehouse Inspection")) {
                            intent2 = new Intent(context, StartFinalInspectionActivity.class);
                        }
                    }
                    // This message is only shown when intent2 stayed null, in place of starting a
                    // screen.
                    String message = context.getResources().getString(R.string.different_inspection_type);
                    startActivityWithBundle(intent2, message);
                    break;
                case R.id.btn_view_pdf:
                    // Backslashes become forward slashes after trimming, so a stored path such as
                    // reports\a.pdf is opened as reports/a.pdf; an empty path requests the report
                    // from the server instead.
                    String mFilePath = arrayList.get(getAdapterPosition()).getFILE_PATH().trim().replace("\\", "/");
                    if (!TextUtils.isEmpty(mFilePath)) {
                        Utils.openPdf(context, mFilePath);
                    } else {
                        new GetInspectionReportPDFApiCall(context, arrayList.get(getAdapterPosition()),
                                arrayList.get(getAdapterPosition()).getTYPE());
                    }
                    break;

                case R.id.btn_inspection_status:
                    // Maps the record status to the history type sent to the server: R and N and
                    // ABORT give RS, Cancel and Abort. Status is compared ignoring case.
                    String status=arrayList.get(getAdapterPosition()).getSTATUS();
                    if (status.equalsIgnoreCase("R")){
                        getAbortedInformation(arrayList.get(getAdapterPosition()).getINSPECTION_REQUEST_ID(),"RS");
                    }
                    else if (status.equalsIgnoreCase("N")){
                        getAbortedInformation(arrayList.get(getAdapterPosition()).getINSPECTION_REQUEST_ID(),"Cancel");

                    }
                    else if (status.equalsIgnoreCase("ABORT")){
                        getAbortedInformation(arrayList.get(getAdapterPosition()).getINSPECTION_REQUEST_ID(),"Abort");

                    }
                    // A separate check rather than an else branch; since a status cannot be both A
                    // and R, N or ABORT, at most one history fetch starts per tap. An A record
                    // whose owner is not the current user also gets the RS history.
                    if(status.equalsIgnoreCase("A") && !UserId.equalsIgnoreCase(arrayList.get(getAdapterPosition()).getRESPONSIBLE_RESOURCE_ID())){
                        getAbortedInformation(arrayList.get(getAdapterPosition()).getINSPECTION_REQUEST_ID(),"RS");
                    }
                    break;
            }
        }

        /**
         * Fetches history rows for one inspection request and the given type, then shows the
         * dialog that matches the type. The user id is read again from shared preferences at call
         * time instead of using the adapter's stored value.
         */
        public void getAbortedInformation(String InspectionReqId,String status) {
            String userId = SharedPreference.getStringPreference(context, "UserId");

            MyServices service;
            service = MyRetrofit.getInstance(context).getClient().create(MyServices.class);
            // The request runs on the IO scheduler and its result is delivered on the main thread,
            // so the callbacks below can touch views and show dialogs directly.
            service.getInspAbortData(userId,InspectionReqId,status)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new DisposableSingleObserver<List<InspAbortData>>() {
                        @Override
                        public void onSuccess(List<InspAbortData> listvalue) {
                            // An empty result shows a no data toast and opens no dialog, so the
                            // dialogs below can read the first entry without a size check.
                            if (listvalue.size()>0)
                            {
                                if(status.equalsIgnoreCase("Abort")) {
                                    // The abort and cancel dialogs show only the first returned
                                    // entry.
                                    showAbortDialog(listvalue);
                                }
                                else if(status.equalsIgnoreCase("Cancel")) {
                                    showCancelDialog(listvalue);
                                }
                                else if(status.equalsIgnoreCase("RS")) {
                                    // Split the history into reschedule and re-assign entries off the main thread
                                    Schedulers.computation().scheduleDirect(new Runnable() {
                                        @Override
                                        public void run() {
                                            ArrayList<InspAbortData> list = new ArrayList<InspAbortData>();
                                            ArrayList<InspAbortData> reassign = new ArrayList<InspAbortData>();
                                            for (int i = 0; i < listvalue.size(); i++) {
                                                InspAbortData data = listvalue.get(i);
                                                if (data.RS_TYPE.equals("Re-assign")) {
                                                    reassign.add(data);
                                                } else {
                                                    list.add(data);
                                                }
                                            }
                                            AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                                                @Override
                                                public void run() {
                                                    showRescheduleDialog(list,reassign);
                                                }
                                            });
                                        }
                                    });

                                }
                                // For a status argument of A and a user who is not the responsible
                                // resource of the tapped record, the same split runs and the same
                                // dialog is shown.
                                if(status.equalsIgnoreCase("A") && !UserId.equalsIgnoreCase(arrayList.get(getAdapterPosition()).getRESPONSIBLE_RESOURCE_ID()))
                                {
                                    Schedulers.computation().scheduleDirect(new Runnable() {
                                        @Override
                                        public void run() {
                                            ArrayList<InspAbortData> list = new ArrayList<InspAbortData>();
                                            ArrayList<InspAbortData> reassign = new ArrayList<InspAbortData>();
                                            for (int i = 0; i < listvalue.size(); i++) {
                                                InspAbortData data = listvalue.get(i);
                                                if (data.RS_TYPE.equals("Re-assign")) {
                                                    reassign.add(data);
                                                } else {
                                                    list.add(data);
                                                }
                                            }
                                            AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                                                @Override
                                                public void run() {
                                                    showRescheduleDialog(list,reassign);
                                                }
                                            });
                                        }
                                    });
                                }
                            }
                            else
                            {
                                // Shown when the server returns an empty list for this request and
                                // type.
                                Utils.showToast(context,"No data found");

                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Any failure of the request, network or parsing, ends here with a
                            // single toast and no dialog.
                            Utils.showToast(context,"Unable to load history");
                        }
                    });
           }

        /**
         * Fills the cancel layout with who cancelled, when, the reason and the remark from the
         * first entry; the OK button only dismisses the dialog.
         */
        private void showCancelDialog(List<InspAbortData> listvalue) {
            AlertDialog dialog = new AlertDialog.Builder(context).create();
            LayoutInflater factory = LayoutInflater.from(context);
            final View view = factory.inflate(R.layout.cancel_information, null, false);
            dialog.setView(view);
            Button ok = view.findViewById(R.id.button_ok);
            TextView reassignBy=view.findViewById(R.id.tv_reassign_by);
            TextView date=view.findViewById(R.id.tv_date);
            TextView reason=view.findViewById(R.id.tv_reason);
            TextView comment=view.findViewById(R.id.tv_comment);
            reassignBy.setText(listvalue.get(0).CANCEL_BY);
            date.setText(listvalue.get(0).CANCEL_DATETIME);
            reason.setText(listvalue.get(0).CANCEL_REASON);
            comment.setText(listvalue.get(0).CANCEL_REMARK);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }

        /**
         * Builds one dialog with two lists: reschedule entries first and re-assign entries second,
         * each with its own header.
         */
        private void showRescheduleDialog(ArrayList<InspAbortData> listvalue1, List<InspAbortData> listvalue2) {
            AlertDialog dialog = new AlertDialog.Builder(context).create();
            LayoutInflater factory = LayoutInflater.from(context);
            final View view = factory.inflate(R.layout.reschedule_information, null, false);
            dialog.setView(view);
            RecyclerView rvReschedule = view.findViewById(R.id.rv_reschedule);
            RecyclerView rvReassign = view.findViewById(R.id.rv_reassign);
            TextView tvReassign=view.findViewById(R.id.tv_reassign);
            TextView tvReschedule=view.findViewById(R.id.tv_reschedule);
            View v=view.findViewById(R.id.view);

            // An empty reschedule list hides its header and list so only the reassign section
            // shows.
            if (listvalue1.size()==0)
            {
                tvReschedule.setVisibility(View.GONE);
                rvReschedule.setVisibility(View.GONE);
            }
            // The divider is hidden only together with the reassign section, so it shows whenever
            // reassign entries exist.
            if(listvalue2.size()==0)
            {
                v.setVisibility(View.GONE);
                tvReassign.setVisibility(View.GONE);
                rvReassign.setVisibility(View.GONE);

            }

            // Both adapters are attached even when their list is empty; an empty section is
            // already hidden above.
            RescheduleHistoryAdapter adapter=new RescheduleHistoryAdapter(context, listvalue1);
            rvReschedule.setLayoutManager(new LinearLayoutManager(context));
            rvReschedule.setAdapter(adapter);

            ReassignHistoryAdapter adapter2=new ReassignHistoryAdapter(context, listvalue2);
            rvReassign.setLayoutManager(new LinearLayoutManager(context));
            rvReassign.setAdapter(adapter2);

            dialog.show();
        }

        /**
         * Fills the abort layout from the first entry: the ABORT_BY_ID and ABORT_REASON_ID values
         * are shown as stored, beside the date and remarks; OK only dismisses the dialog.
         */
        private void showAbortDialog(List<InspAbortData> listvalue) {

            AlertDialog dialog = new AlertDialog.Builder(context).create();
            LayoutInflater factory = LayoutInflater.from(context);
            final View view = factory.inflate(R.layout.abort_information, null, false);
            dialog.setView(view);
            Button ok = view.findViewById(R.id.button_ok);
            TextView reassignBy=view.findViewById(R.id.tv_reassign_by);
            TextView date=view.findViewById(R.id.tv_date);
            TextView reason=view.findViewById(R.id.tv_reason);
            TextView comment=view.findViewById(R.id.tv_comment);
            reassignBy.setText(listvalue.get(0).ABORT_BY_ID);
            date.setText(listvalue.get(0).ABORT_DATETIME);
            reason.setText(listvalue.get(0).ABORT_REASON_ID);
            comment.setText(listvalue.get(0).REMARKS);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }


        /**
         * Common launcher for form and detail screens. A null intent shows the given message in an
         * alert instead. Otherwise the tapped record and a start time go into the bundle, and the
         * screen starts for result on whichever of the three host activities the context is.
         */
        private void startActivityWithBundle(Intent intent, String message) {
            if (intent != null) {
                final TodayInspection todayInspection = arrayList.get(getAdapterPosition());
                // The start time is taken at tap time in yyyy-MM-dd HH:mm form, for example 14:05
                // on the current day, and kept in the holder field before it is bundled.
                inspectionStartDateTime = Utils.formatCalendarDate(Utils.getCurrentDateTime(),"yyyy-MM-dd HH:mm");
                Bundle b = new Bundle();
                // The record goes in whole as a Serializable under Tags.MODEL, with calling_from
                // fixed to IR, so the started screen receives every field of the tapped record.
                b.putSerializable(Tags.MODEL, todayInspection);
                b.putString("calling_from","IR");
                b.putString("inspection_start_time",inspectionStartDateTime);
                intent.putExtras(b);

                // START_INSPECTION_REQUEST_CODE lets the host tell a finished form apart from
                // abort, cancel and reschedule results; a context outside the three host types
                // starts nothing.
                if (context instanceof ScheduleQualityActivity)
                    ((ScheduleQualityActivity) context).startActivityForResult(intent, Constants.START_INSPECTION_REQUEST_CODE);
                else if (context instanceof TodayQualityListActivity) {
                    ((TodayQualityListActivity) context).startActivityForResult(intent,  Constants.START_INSPECTION_REQUEST_CODE);
                } else if (context instanceof SearchInspectionActivity)
                    ((SearchInspectionActivity) context).startActivityForResult(intent, Constants.START_INSPECTION_REQUEST_CODE);
            }
            else
                DialogUtils.showAlertDialog(context, message);
        }

    }

}
