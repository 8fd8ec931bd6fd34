/*
 * Shows one editable row per style for an inspection and writes each edit straight into the local
 * database through DatabaseHelper, keyed by order id, request id and style number.
 * onBindViewHolder fills a row from its model, detaches the watchers left by the previous binding
 * and attaches new ones. A packed-quantity edit derives the sample size from two parallel
 * integer-array resources and stores both, plus FG1/FG2. A sample-size edit stores packed and
 * sample, and an FG1 edit derives FG2 as packed minus FG1. Many writes are posted to the main
 * looper from a short-lived thread, so they run after the current callback returns, and the FG
 * scratch values, focus flag and progress dialog are adapter fields shared by all rows.
 */
package com.apps.rdpl_apps_arvind.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.rdpl_apps_arvind.R;
import com.apps.rdpl_apps_arvind.db.DatabaseHelper;
import com.apps.rdpl_apps_arvind.model.MatchingStyleModel;
import com.apps.rdpl_apps_arvind.utilities.Constants;
import com.apps.rdpl_apps_arvind.utilities.DialogUtils;
import com.apps.rdpl_apps_arvind.utilities.Utils;

import java.util.ArrayList;

/**
 * Adapter over a caller-owned list: items are read by position but never added or removed here,
 * and inspectionType and inspectionStatus decide which fields are editable and which watcher
 * branches run.
 */
public class MatchingStylePackedQuantityAdapter extends RecyclerView.Adapter<MatchingStylePackedQuantityAdapter.ViewHolder> {

    private final String TAG = getClass().getSimpleName();
    private final Context context;
    private final ArrayList<MatchingStyleModel> arrayList;
    private final DatabaseHelper databaseHelper;
    /**
     * Created only by the table lookup in calculateSampleSize and hidden at the end of each valid
     * sample-size calculation.
     */
    ProgressDialog progressDialog;
    /**
     * Scratch strings written by the FG1 watcher and read by its posted runnable when that
     * runnable runs, so the runnable sees the latest values written by any row.
     */
    String stFg1Value = "";
    String FG2qty = "";
    private ArrayList<MatchingStyleModel> matchingStyleModelArrayList = new ArrayList<>();
    private String inspectionType;
    private String inspectionStatus;
    /**
     * Reset to 0 at the start of every FG1 text change before being recomputed.
     */
    private int fg1QtyValue;
    private int packedQtyValue;
    private int calculatedFG2QTY;
    private int fg2QtyValue;
    /**
     * totalSampleSize and totalPackedQuantity are reset to 0 by calculateSampleSize.
     */
    int totalSampleSize;
    int totalPackedQuantity;
    int totalFG1;
    int totalFg2;

    public MatchingStylePackedQuantityAdapter(Context context, ArrayList<MatchingStyleModel> arrayList,
                                              String inspectionType, String inspectionStatus,
                                              DatabaseHelper databaseHelper) {

        this.context = context;
        this.arrayList = arrayList;
        this.inspectionType = inspectionType;
        this.inspectionStatus = inspectionStatus;
        this.databaseHelper = databaseHelper;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_matching_style_packed_quantity,
                null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The bind-time position is captured by every watcher below, which all look the item up
        // again with arrayList.get(position).
        MatchingStyleModel model = arrayList.get(position);

        // Detaching first stops the previous binding's watchers from reacting to the setText calls
        // below, which would otherwise write this row's values into the previously bound style's
        // database record.
        holder.etPackedQuantity.removeTextChangedListener(holder.packedWatcher);
        holder.etSampleSize.removeTextChangedListener(holder.sampleWatcher);
        holder.et_FG1Qty.removeTextChangedListener(holder.fg1Watcher);

        holder.tvStyleNo.setText(model.getStyleNumber());
        holder.tvFGCode.setText(model.getFgCode());
        holder.tvFGVendor.setText(model.getFgVendor());
        // Packed quantity and sample size are shown as stored, while the other quantities go
        // through Utils.roundsUpValue.
        holder.etPackedQuantity.setText(model.getPackedQuantity());
        holder.etSampleSize.setText(model.getSampleSize());
        holder.tvPrQuantity.setText(Utils.roundsUpValue(model.getPrQuantity()));
        holder.tvDoneQuantity.setText(Utils.roundsUpValue(model.getAlreadyInspectionDoneQuantity()));
        holder.et_FG2Qty.setText(Utils.roundsUpValue(model.getFg2Qty()));
        holder.et_FG1Qty.setText(Utils.roundsUpValue(model.getFg1Qty()));

        // Under "Submission Pending" only packed quantity and sample size are locked; the FG1 and
        // FG2 fields keep their current enabled state.
        if (inspectionStatus.equalsIgnoreCase("Submission Pending")) {

            holder.etPackedQuantity.setEnabled(false);
            holder.etSampleSize.setEnabled(false);
        }
        else {

            holder.etPackedQuantity.setEnabled(true);
            holder.etSampleSize.setEnabled(true);
        }

        // The FG1 watcher is attached in a later main-thread message, after this bind call has
        // already set the FG1 and FG2 texts.
        new Thread(new Runnable() {
            public void run() {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    public void run() {

                        CalculateFG1Qty(holder, arrayList.get(position));

                    }
                });
            }
        }).start();

        // Stored in the holder so the next bind of this holder can remove it.
        holder.etPackedQuantity.addTextChangedListener(holder.packedWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                String packedQuantity = holder.etPackedQuantity.getText().toString().trim();

                // For any type other than "Warehouse Inspection", a non-empty quantity other than
                // "0" computes the sample size and saves FG1/FG2, while an empty or "0" value
                // zeroes the stored values and clears the dependent fields.
                if(!inspectionType.equalsIgnoreCase("Warehouse Inspection")) {

                    try {

                        if (!TextUtils.isEmpty(packedQuantity) && !packedQuantity.equalsIgnoreCase("0")) {

                            // calculateSampleSize may reset the packed field to "0", which
                            // re-enters this watcher synchronously before the lines below run.
                            calculateSampleSize(arrayList.get(position), packedQuantity, holder.etSampleSize, position, holder.etPackedQuantity);

                            new Thread(new Runnable() {
                                public void run() {
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        public void run() {

                                            // The field texts are read when the posted message
                                            // runs, so in Final Inspection they already hold the
                                            // values set below: packed "80" is saved as FG1 "80"
                                            // and FG2 "0".
                                            updateValueFg1Fg2Qty(arrayList.get(position),
                                                    holder.et_FG1Qty.getText().toString(),
                                                    holder.et_FG2Qty.getText().toString());
                                        }
                                    });
                                }
                            }).start();

                        } else {
                            new Thread(new Runnable() {
                                public void run() {
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        public void run() {

                                            updateValueIntoDatabase(arrayList.get(position), "0", "0");
                                            updateValueFg1Fg2Qty(arrayList.get(position), "0", "0");
                                        }
                                    });
                                }
                            }).start();
                            // Clearing the sample field fires the sample watcher, which stores the
                            // current packed text with an empty sample size before the posted zero
                            // write runs.
                            holder.etSampleSize.setText("");
                            // Clearing FG1 only affects the FG1 watcher when that field has focus.
                            holder.et_FG1Qty.setText("");
                            holder.et_FG2Qty.setText("");
                        }

                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                }

                // In Final Inspection, unless the status is "C", FG1 mirrors the packed quantity,
                // FG2 is forced to 0, and the packed quantity is checked against the cut quantity.
                if (inspectionType.equalsIgnoreCase("Final Inspection") &&
                        !inspectionStatus.equalsIgnoreCase("C")) {

                    holder.et_FG1Qty.setText(packedQuantity);
                    holder.et_FG2Qty.setText("0");

                    // Empty strings count as 0 so the comparison can parse them; for example,
                    // packed "" against cut "120" compares 0 <= 120.
                    String packedStyleQty = packedQuantity.equalsIgnoreCase("") ? "0" : packedQuantity;
                    String cutQty = model.getCutqty().equalsIgnoreCase("") ? "0" : model.getCutqty();

                    // With cut 120, packed 100 passes and FG1/FG2 are saved, but packed 150 fails,
                    // the field is reset and a toast is shown.
                    if (Integer.parseInt(packedStyleQty) <= Integer.parseInt(cutQty)) {

                        new Thread(new Runnable() {
                            public void run() {
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    public void run() {

                                        updateValueFg1Fg2Qty(arrayList.get(position),
                                                holder.et_FG1Qty.getText().toString(),
                                                holder.et_FG2Qty.getText().toString());
                                    }
                                });
                            }
                        }).start();

                    } else {
                        // This setText re-enters the watcher with "0", which zeroes the stored
                        // values and, in this branch, sets FG1 to "0" and passes the cut check.
                        holder.etPackedQuantity.setText("0");
                        Toast.makeText(context, "Packed qty should not be more than the cut qty", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Fires on every change, including changes made by code such as calculateSampleSize's
        // setText, and pairs the sample size with the packed text currently in the field.
        holder.etSampleSize.addTextChangedListener(holder.sampleWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                updateValueIntoDatabase(arrayList.get(position), holder.etPackedQuantity
                        .getText().toString().trim(), charSequence.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Writes packed quantity and sample size for the row identified by order id, request id and
     * style number.
     */
    private void updateValueIntoDatabase(MatchingStyleModel model, String packedQty, String sampleSize) {

        databaseHelper.updateMatchingStylePackedQuantity(model.getOrderId(), model.getRequestId(),
                model.getStyleNumber(), packedQty, sampleSize);
    }

    /**
     * Uses the same three-part key as updateValueIntoDatabase, but writes the FG1 and FG2
     * quantities.
     */
    private void updateValueFg1Fg2Qty(MatchingStyleModel model, String fg1Quantity, String fg2Quantity) {

        databaseHelper.updateMatchingStyleFg1Fg2Qty(model.getOrderId(), model.getRequestId(),
                model.getStyleNumber(), fg1Quantity, fg2Quantity);
    }

    private void updateTotalSampleSize(int totalSampleSize, String orderNumber, String requestId) {

        Log.d("totalSample", "" + totalSampleSize);

        String totalSample = String.valueOf(totalSampleSize);

        databaseHelper.updateMatchingStyleTotalSampleSize(totalSample, orderNumber, requestId);
    }

    /**
     * Validates the packed quantity against the PR quantity and the already-inspected quantity
     * through Utils.isValidPackedQuantity. A valid quantity gets its sample size from Constants at
     * or above MAX_PACKED_QUANTITY, or from the resource table below it. An invalid one resets the
     * packed field and shows an alert.
     */
    private void calculateSampleSize(MatchingStyleModel model, String packedQuantity, EditText etSampleSize, int position, EditText etPackedQuantity) {

        boolean isValidQuantity = Utils.isValidPackedQuantity(Utils.roundsUpValue(model.getPrQuantity()),
                Utils.roundsUpValue(model.getAlreadyInspectionDoneQuantity()), packedQuantity);

        if (isValidQuantity) {

            String sampleSizeString = "0";

            // The arrays are read in parallel, so myArray[i] is the sample size for the bracket
            // that starts at bound myArray2[i].
            int[] myArray = context.getResources().getIntArray(R.array.sample_size_array);
            int[] myArray2 = context.getResources().getIntArray(R.array.packed_quantity_size_array);

            int packedQty = Integer.parseInt(packedQuantity);

            totalSampleSize = 0;
            totalPackedQuantity = 0;

            // These branches do not write to the database themselves; the setText below fires the
            // sample watcher, which stores the packed and sample pair.
            if (packedQty == Constants.MAX_PACKED_QUANTITY) {

                sampleSizeString = String.valueOf(Constants.MAX_SAMPLE_SIZE);
            } else if (packedQty > Constants.MAX_PACKED_QUANTITY) {

                sampleSizeString = String.valueOf(Constants.MAX_SAMPLE_SIZE);

            } else {

                // Shown only while the table is scanned.
                progressDialog = DialogUtils.getProgressDialog(context, context.getString(R.string.please_wait));
                progressDialog.show();

                // The sample size belongs to the bracket just below the first bound that exceeds the packed quantity
                for (int i = 0; i < myArray2.length; i++) {

                    // For example, with bounds {2, 9, 16} and sizes {2, 3, 5}, a packed quantity
                    // of 10 first fails 10 < 9 and then stops at i = 2, taking sizes[1] = 3.
                    if (packedQty < myArray2[i]) {

                        // When no bound exceeds the packed quantity, the loop ends without a match
                        // and the sample size stays "0".
                        sampleSizeString = String.valueOf(myArray[i - 1]);

                        // This write runs before the setText below, and the sample watcher then
                        // stores the same pair again.
                        updateValueIntoDatabase(model, String.valueOf(packedQty), sampleSizeString);
                        break;
                    }
                }
            }

            // Fires the sample watcher, which persists the value together with the current packed
            // text.
            etSampleSize.setText(sampleSizeString);

            DialogUtils.hideProgressDialog(progressDialog);

        } else {

            // Re-enters the packed watcher with "0", which zeroes the stored values and clears the
            // sample and FG fields.
            etPackedQuantity.setText("0");
            DialogUtils.showAlertDialog(context, context.getString(R.string.please_enter_a_valid_packed_quantity));
        }
    }

    /**
     * One flag shared by all rows, set by whichever FG1 field last gained or lost focus.
     */
    boolean et1Focus;
    boolean et2Focus;

    /**
     * Tracks focus on the row's FG1 field and replaces its watcher, removing any previous one so
     * repeated calls do not stack watchers. While the field is focused, each edit derives FG2 and
     * stores both values.
     */
    private void CalculateFG1Qty(final ViewHolder holder, final MatchingStyleModel matchingStyleModel) {

        holder.et_FG1Qty.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                et1Focus = hasFocus;
            }
        });
        holder.et_FG1Qty.removeTextChangedListener(holder.fg1Watcher);
        holder.et_FG1Qty.addTextChangedListener(holder.fg1Watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {

                    fg1QtyValue = 0;
                    packedQtyValue = 0;
                    calculatedFG2QTY = 0;
                    FG2qty = "";

                    // Only react to edits typed by the user, not to programmatic updates
                    if (et1Focus) {

                        if (s.length() != 0 && holder.et_FG1Qty.getText().length() != 0) {

                            if (holder.et_FG1Qty.getText().length() > 0) {

                                fg1QtyValue = Integer.parseInt(s.toString());
                                packedQtyValue = Integer.parseInt(holder.etPackedQuantity.getText().toString());
                                stFg1Value = holder.et_FG1Qty.getText().toString();
                                // For example, packed 100 and FG1 70 give FG2 30, saved as "70"
                                // and "30", while FG1 120 gives -20, which fails the range check;
                                // in effect FG1 must lie between 0 and packed.
                                calculatedFG2QTY = packedQtyValue - fg1QtyValue;

                                if (calculatedFG2QTY >= 0 && calculatedFG2QTY <= packedQtyValue) {

                                    FG2qty = "";
                                    FG2qty = String.valueOf(calculatedFG2QTY);

                                    // FG2 is set and saved in a later main-thread message, reading
                                    // FG2qty and stFg1Value as they stand when it runs.
                                    new Thread(new Runnable() {
                                        public void run() {
                                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                                public void run() {

                                                    holder.et_FG2Qty.setText(FG2qty);
                                                    updateValueFg1Fg2Qty(matchingStyleModel, stFg1Value, FG2qty);

                                                }
                                            });
                                        }
                                    }).start();

                                } else {

                                    new Thread(new Runnable() {
                                        public void run() {
                                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                                public void run() {

                                                    // Clearing the focused FG1 field re-enters this
                                                    // watcher, which takes the empty-text branch and
                                                    // writes zeros again.
                                                    holder.et_FG1Qty.setText("");
                                                    holder.et_FG2Qty.setText("");
                                                    updateValueFg1Fg2Qty(matchingStyleModel, "0", "0");

                                                    Toast.makeText(context, "Please enter valid FG1 Quantity", Toast.LENGTH_LONG).show();
                                                }
                                            });
                                        }
                                    }).start();
                                }
                            } else {
                                holder.et_FG2Qty.setText("");
                                holder.et_FG1Qty.setText("");
                                updateValueFg1Fg2Qty(matchingStyleModel, "0", "0");
                            }
                        } else {
                            // An emptied FG1 clears FG2 and stores zero for both values.
                            new Thread(new Runnable() {
                                public void run() {
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        public void run() {
                                            holder.et_FG2Qty.setText("");
                                            updateValueFg1Fg2Qty(matchingStyleModel, "0", "0");
                                        }
                                    });
                                }
                            }).start();
                        }
                    }

                } catch (NumberFormatException nfe) {
                    // This is reached when FG1 or the packed field is not a number, including an
                    // empty packed field; FG2 is cleared and zeros are stored.
                    nfe.printStackTrace();
                    holder.et_FG2Qty.setText("");
                    updateValueFg1Fg2Qty(matchingStyleModel, "0", "0");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Holds the row's views plus the watchers currently attached, so onBindViewHolder can detach
     * them before rebinding.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final TextView tvStyleNo, tvFGCode, tvFGVendor, tvPrQuantity, tvDoneQuantity;
        private final EditText etPackedQuantity, etSampleSize, et_FG1Qty, et_FG2Qty, et_TotalSample_Qty, et_TotalPacked_Qty;
        private final Button btnOk;
        private TextWatcher packedWatcher, sampleWatcher, fg1Watcher;

        public ViewHolder(View view) {
            super(view);

            tvStyleNo = view.findViewById(R.id.tv_style_no);
            tvFGCode = view.findViewById(R.id.txtFGCode);
            tvFGVendor = view.findViewById(R.id.tv_fg_vendor);
            etPackedQuantity = view.findViewById(R.id.et_packed_quantity);
            etSampleSize = view.findViewById(R.id.et_sample_size);
            btnOk = view.findViewById(R.id.btn_ok);
            tvPrQuantity = view.findViewById(R.id.tv_pr_quantity);
            tvDoneQuantity = view.findViewById(R.id.tv_done_quantity);
            et_FG1Qty = view.findViewById(R.id.et_fg1quantity);
            et_FG2Qty = view.findViewById(R.id.et_fg2quantity);
            et_TotalSample_Qty = view.findViewById(R.id.et_TotalSample_Qty);
            et_TotalPacked_Qty = view.findViewById(R.id.et_TotalPacked_Qty);
            // The OK button writes the packed and sample texts exactly as typed, independent of
            // the watchers.
            btnOk.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            // The item is looked up by the holder's current adapter position at click time, not by
            // the position used when the row was bound.
            MatchingStyleModel model = arrayList.get(getAdapterPosition());

            int id = view.getId();

            if (id == R.id.btn_ok) {

                databaseHelper.updateMatchingStylePackedQuantity(model.getOrderId(), model.getRequestId(),
                        model.getStyleNumber(), etPackedQuantity.getText().toString(),
                        etSampleSize.getText().toString());

                Utils.showToast(context, "Data saved successfully");
            }
        }
    }
}
