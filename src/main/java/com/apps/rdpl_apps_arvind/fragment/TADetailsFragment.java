/*
 * Shows a dashboard of up to five task-status cards, each with a count from a web service. It also
 * prunes old notification rows from the local database, updates the host activity's notification
 * badge, and checks the licence expiry against the server's date. onAttach reads the user's
 * preferences into fields. onCreate then runs initialization, which prunes notifications and
 * starts two independent background jobs: the status fetch (startURLFetch, then isConnected, then
 * getMyTask and a Volley request) and the DateFromTheServer task. onCreateView binds the cards,
 * and tapping a card stores a query code in preferences before opening the details activity.
 */
package com.apps.rdpl_apps_arvind.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.apps.rdpl_apps_arvind.R;
import com.apps.rdpl_apps_arvind.utilities.VolleySingleton;
import com.apps.rdpl_apps_arvind.activity.OptionsNavItemActivity;
import com.apps.rdpl_apps_arvind.activity.TAUserRecordsDetailsActivity;
import com.apps.rdpl_apps_arvind.db.DatabaseHelper;
import com.apps.rdpl_apps_arvind.db.SQLiteAdapter;
import com.apps.rdpl_apps_arvind.network.NetworkCheck;
import com.apps.rdpl_apps_arvind.progress_dialog.TransparentProgressDialogClass;
import com.apps.rdpl_apps_arvind.service.LoginLogoutTracker;
import com.apps.rdpl_apps_arvind.spalsh_screen.StartPage;
import com.apps.rdpl_apps_arvind.utilities.ObjectSerializer;
import com.apps.rdpl_apps_arvind.utilities.SharedPreference;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TADetailsFragment extends Fragment {
    public static String namevalue = "";
    private View mMainView;
    /**
     * The txt* views hold each card's label and the count* views hold its number; getIds binds
     * both and only getMyTask writes them.
     */
    private TextView txtPending, txtOngoing, txtUpcoming, txtApproval, txtSetup, countPending, countOngoing, countUpcoming, countApproval, countSetup;
    private String TAG = getClass().getSimpleName();
    /**
     * getMyTask makes a card VISIBLE only when the status response contains an entry with that
     * card's name.
     */
    private CardView cardPending, cardOngoing, cardUpcoming, cardApproval, cardSetup;
    Context mContext;
    /**
     * Shown when getMyTask starts and dismissed on success, on a JSON or null failure in the
     * response handler, and on a Volley error.
     */
    ProgressDialog progressDialog1;
    /**
     * URL of the most recent status request, rebuilt on every getMyTask call.
     */
    public String strline = "";

    /**
     * Parallel with name below: getMyTask clears both, then fills them from the same JSON object
     * at each index, so entry i of each list belongs together.
     */
    private ArrayList<String> orderCount = new ArrayList<>();
    private ArrayList<String> name = new ArrayList<>();

    public static int valueforRefreshta;
    SharedPreferences pref;
    public static int tafornavigationdrawer;

    /**
     * Read again in initialization; notificationday sets how many days of notification rows
     * setCommentDate keeps.
     */
    private String client_company_id, notificationday, strGroupManager;

    /**
     * Reset to "" in onPreExecute and set in doInBackground only on an HTTP 200 reply. If it stays
     * "", onPostExecute's Date parse throws, the catch there swallows it, and no expiry alert
     * appears.
     */
    private String datefromserver;


    /**
     * Holds the server address at row id 1; doInBackground prefers it over the StrPortadd
     * preference.
     */
    private SQLiteAdapter mySQLiteAdapter;
    /**
     * Deserialized in initialization, and only element 0 is ever read. If deserialization fails
     * the list stays null, onPostExecute throws, and the catch there suppresses the alert.
     */
    private ArrayList<String> license_expiry_date;
    private ArrayList<String> message;
    private DatabaseHelper databaseHelper;
    private String expiredate;
    public String mResult;


    /**
     * Filled in onAttach and partly again in getDataFromPreference. strPort and strUserId form the
     * request URLs, and strmanager picks the getMyTask branch.
     */
    public String strUserName, strUserId, strPort, strCompany_id, strmanager;

    /**
     * Runs before onCreate in the fragment lifecycle, so mContext and the preference fields are
     * set before initialization uses them.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;

        strmanager = SharedPreference.getStringPreference(mContext, "GroupManager");
        strUserName = SharedPreference.getStringPreference(mContext, "strUserName");
        strUserId = SharedPreference.getStringPreference(mContext, "UserId");
        strCompany_id = SharedPreference.getStringPreference(mContext, "client_company_id");
    }

    private TransparentProgressDialogClass progressdialog;
    /**
     * Set by a cast in onCreate, so this fragment must be hosted by OptionsNavItemActivity or a
     * ClassCastException follows. startURLFetch uses it to post work to the UI thread.
     */
    private OptionsNavItemActivity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (OptionsNavItemActivity) getActivity();
        // Work starts here, before any view exists; the card views are only bound later in
        // onCreateView.
        initialization();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mMainView = inflater.inflate(R.layout.fragment_tadetails, container, false);
        getIds(mMainView);
        handleListener();
        return mMainView;
    }

    /**
     * Binds the five cards and their label and count views. It must run before any status response
     * is applied, or getMyTask's handler hits a null view and its NullPointerException catch ends
     * the loop early.
     */
    private void getIds(View mainView) {
        cardPending = (CardView) mainView.findViewById(R.id.pending);
        cardOngoing = (CardView) mainView.findViewById(R.id.onGoing);
        cardUpcoming = (CardView) mainView.findViewById(R.id.upComing);
        cardApproval = (CardView) mainView.findViewById(R.id.approvalPending);
        cardSetup = (CardView) mainView.findViewById(R.id.setup);

        txtPending = (TextView) mainView.findViewById(R.id.textPending);
        txtOngoing = (TextView) mainView.findViewById(R.id.textOngoing);
        txtUpcoming = (TextView) mainView.findViewById(R.id.textUpcoming);
        txtApproval = (TextView) mainView.findViewById(R.id.textPendingApproval);
        txtSetup = (TextView) mainView.findViewById(R.id.textSetup);

        countPending = (TextView) mainView.findViewById(R.id.countPending);
        countOngoing = (TextView) mainView.findViewById(R.id.countOngoing);
        countUpcoming = (TextView) mainView.findViewById(R.id.countUpcoming);
        countApproval = (TextView) mainView.findViewById(R.id.countPendingApproval);
        countSetup = (TextView) mainView.findViewById(R.id.countSetup);
    }

    /**
     * Each card stores its own code in the "strQuery" preference before opening the same details
     * activity: Pending 1, Ongoing 2, Upcoming 3, Approval 4, Setup 5. The code is written before
     * startActivity so it is already saved when the new activity starts.
     */
    private void handleListener() {
        cardPending.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(getActivity(), TAUserRecordsDetailsActivity.class);
                intent.putExtra("FROM", "OptionNavItem");
                SharedPreference.setStringPreference(mContext, "strQuery", "1");
                startActivity(intent);
            }
        });
        cardOngoing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), TAUserRecordsDetailsActivity.class);
                intent.putExtra("FROM", "OptionNavItem");
                SharedPreference.setStringPreference(mContext, "strQuery", "2");
                startActivity(intent);
            }
        });
        cardUpcoming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), TAUserRecordsDetailsActivity.class);
                intent.putExtra("FROM", "OptionNavItem");
                SharedPreference.setStringPreference(mContext, "strQuery", "3");
                startActivity(intent);
            }
        });
        cardApproval.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), TAUserRecordsDetailsActivity.class);
                intent.putExtra("FROM", "OptionNavItem");
                SharedPreference.setStringPreference(mContext, "strQuery", "4");
                startActivity(intent);
            }
        });
        cardSetup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), TAUserRecordsDetailsActivity.class);
                intent.putExtra("FROM", "OptionNavItem");
                SharedPreference.setStringPreference(mContext, "strQuery", "5");
                startActivity(intent);
            }
        });
    }

    /**
     * Order matters here. The preferences must load first because setNotificationCount needs
     * strUserId and notificationday and getMyTask needs strPort. Only then do the two network jobs
     * start.
     */
    private void initialization() {

        getDataFromPreference();
        mySQLiteAdapter = new SQLiteAdapter(getActivity());
        progressdialog = new TransparentProgressDialogClass(getActivity());
        progressDialog1 = new ProgressDialog(mContext);
        progressDialog1.setMessage("Loading..");
        progressDialog1.setCancelable(false);
        databaseHelper = new DatabaseHelper(getActivity());
        client_company_id = SharedPreference.getStringPreference(mContext, "client_company_id");
        notificationday = SharedPreference.getStringPreference(mContext, "notificationday");
        strGroupManager = SharedPreference.getStringPreference(mContext, "GroupManager");
        try {
            // Both lists are stored in preferences as serialized strings. A failure in either call
            // leaves the fields null rather than stopping initialization.
            license_expiry_date = (ArrayList<String>) ObjectSerializer.deserialize(SharedPreference.getStringPreference(getActivity(), "licence_expiry_date"));
            message = (ArrayList<String>) ObjectSerializer.deserialize(SharedPreference.getStringPreference(getActivity(), "message"));
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        // Runs synchronously on the main thread, before the network jobs are started.
        setNotificationCount();

        try {
            // throws when the GroupManager preference is missing, which sends the user back to the start page
            strGroupManager.equals("Y");
        } catch (Exception e) {
            e.printStackTrace();
            // Sends the user to the start page but does not return, so the rest of initialization
            // still runs.
            Intent i = new Intent(getActivity(), StartPage.class);
            getActivity().startActivity(i);
        }

        // Clears this flag before the fetch; getMyTask's response handler reads it again and
        // clears it a second time when it holds Approval or RevisionReq.
        SharedPreference.setStringPreference(getActivity(), "ForRefreshTandApage", "");

        // The status fetch and the expiry check below run concurrently; neither waits for the
        // other.
        startURLFetch("A");

        exprireCheck();
    }

    /**
     * Works out the cut-off as today minus the notification days. The days default to 10 when the
     * preference is null, "null" or empty. For example, a value of 7 puts the cut-off seven days
     * back. A non-numeric value throws NumberFormatException, which the outer catch takes, so
     * nothing is pruned and the badge is left as it was.
     */
    private void setNotificationCount() {
        try {
            Cursor data = databaseHelper.getData(strUserId);
            int notificationdays;
            if ((null == notificationday) || notificationday.equals("null") || notificationday.equals("")) {
                notificationdays = 10;
            } else {
                notificationdays = Integer.parseInt(notificationday);

            }
            // cut-off date: today minus the notification days
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.DATE, -notificationdays);
            cal.add(Calendar.DATE, 0);
            // Only a non-empty cursor is passed on; setCommentDate closes it when done.
            if (data != null && data.getCount() > 0) {
                try {
                    setCommentDate(cal, data);
                    ((OptionsNavItemActivity) getActivity()).tvNotificationCount.setText("" + databaseHelper.getcount(strUserId));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            } else if (data != null) {
                // An empty cursor is closed here because it never reaches setCommentDate.
                data.close();
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Walks the cursor from its current row, parsing each comment_date with the English pattern
     * "dd MMM yyyy HH:mm:ss a". With a 10-day cut-off, a row stamped 12 days ago is not after the
     * cut-off and is deleted, while one from 3 days ago is kept. A row stamped exactly at the
     * cut-off instant is also deleted, because only "after" keeps it.
     */
    private void setCommentDate(Calendar cal, Cursor data) {
        try {
            if (data != null) {
                do {
                    try {
                        // A missing column or a null or empty date skips the row without deleting
                        // it.
                        String date = data.getString(data.getColumnIndex("comment_date"));
                        if (date != null && date.length() > 0) {
                            SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy HH:mm:ss a", Locale.ENGLISH);
                            Date date1 = formatter.parse(date);
                            Calendar calendarbd = Calendar.getInstance();
                            calendarbd.setTime(date1);

                            int year = calendarbd.get(Calendar.YEAR);
                            int month = calendarbd.get(Calendar.MONTH);
                            int day = calendarbd.get(Calendar.DAY_OF_MONTH);
                            if (!calendarbd.after(cal)) {
                                String id = data.getString(data.getColumnIndex("id"));
                                databaseHelper.delete(id);
                            }
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    } catch (CursorIndexOutOfBoundsException ex) {
                        ex.printStackTrace();
                    } catch (NullPointerException npe) {
                        Log.e(TAG, "onCreate: " + npe);
                    }
                }
                while (data.moveToNext());
                // Both the cursor and the helper are closed once the walk ends. onDestroy closes
                // the helper again if it is still set.
                data.close();
                databaseHelper.close();
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the fields the request URLs and the notification query depend on. initialization calls
     * it first.
     */
    private void getDataFromPreference() {
        strPort = SharedPreference.getStringPreference(mContext, "StrPortadd");
        strUserId = SharedPreference.getStringPreference(mContext, "UserId");
        strCompany_id = SharedPreference.getStringPreference(mContext, "client_company_id");
        strUserName = SharedPreference.getStringPreference(mContext, "strUserName");
        strGroupManager = SharedPreference.getStringPreference(mContext, "GroupManager");
    }

    /**
     * Starts the asynchronous licence check; its result only shows up as an alert in
     * onPostExecute.
     */
    public void exprireCheck() {
        DateFromTheServer date = new DateFromTheServer();
        date.execute();
    }

    /**
     * Starts the LoginLogoutTracker service with status "logout", but only when NetworkCheck
     * reports a connection; otherwise it shows a long toast and the user stays signed in.
     */
    void logoutTracker() {
        Intent logoutIntent = new Intent(getContext(), LoginLogoutTracker.class);
        logoutIntent.putExtra("loginLogoutStatus", "logout");

        if (Build.VERSION.SDK_INT > 26) {
            if (NetworkCheck.isNetworkConnected(getContext())) {
                getContext().startService(logoutIntent);
            } else {
                Toast.makeText(getContext(), "No Network Connection", Toast.LENGTH_LONG).show();
            }
        } else {
            if (NetworkCheck.isNetworkConnected(getContext())) {
                getContext().startService(logoutIntent);
            } else {
                Toast.makeText(getContext(), "No Network Connection", Toast.LENGTH_LONG).show();
            }
        }
    }

    // Gets the server date and checks it against the licence expiry date
    public class DateFromTheServer extends AsyncTask<String, Void, String> {
        /**
         * Holds the raw response body, with its square brackets removed before JSON parsing.
         */
        String str = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            datefromserver = "";

        }

        @Override
        protected String doInBackground(String... params) {

            try {
                mySQLiteAdapter.openToWrite();
                Cursor c = mySQLiteAdapter.getValue(1L);
                if (c.moveToFirst()) {
                    strPort = c.getString(1);
                } else {
                    mySQLiteAdapter.close();
                }
                HttpClient httpClient = new DefaultHttpClient();

                HttpResponse httpResponse = httpClient.execute(new HttpGet("http://" + strPort + "/Service1.svc/GetCloudDate"));
                // Any status other than 200 leaves datefromserver empty.
                if (httpResponse.getStatusLine().getStatusCode() == 200) {
                    ByteArrayOutputStream outstream = new ByteArrayOutputStream();
                    httpResponse.getEntity().writeTo(outstream);
                    outstream.close();
                    str = outstream.toString();
                    str = str.replace("[", "");
                    str = str.replace("]", "");

                    JSONObject obj = new JSONObject(str);
                    System.out.print("The value from the server" + obj);

                    datefromserver = obj.getString("CDATE");
                    System.out.print("the value form the server" + datefromserver);
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            try {
                DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
                Date currentlocaltime = new Date(datefromserver);
                String date_app_get = dateFormat.format(currentlocaltime);

                System.out.println(dateFormat.format(currentlocaltime));


                //license logic

                Date licence = new Date(license_expiry_date.get(0));
                expiredate = dateFormat.format(licence);

                // Strictly greater, so on the expiry day itself the app still counts as licensed;
                // only a server date after it raises the alert.
                if (date_app_get.compareTo(expiredate) > 0) {
                    // The dialog cannot be cancelled by back or outside taps. Signout calls
                    // logoutTracker, and the blank-labelled negative button only closes the
                    // dialog.
                    new AlertDialog.Builder(mContext)
                            .setTitle(Html.fromHtml("<font color='#A5000A'>App Alert</font>"))
                            .setMessage(message.get(0) + "\nPlease use web platform for payment.")
                            .setPositiveButton("Signout", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    logoutTracker();
                                }
                            })
                            .setNegativeButton(" ", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })

                            .setCancelable(false)
                            .create()
                            .show();
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        if ((databaseHelper != null)) {
            databaseHelper.close();
        }
        super.onDestroy();
    }

    /**
     * The outer thread exists because isConnected performs a blocking HTTP probe, which Android
     * forbids on the main thread. On success, getMyTask is posted back to the UI thread because it
     * shows a dialog and queues a Volley request whose listeners update views. With no connection
     * it posts a toast instead.
     */
    protected void startURLFetch(String msg) {
        new Thread(new Runnable() {
            public void run() {
                if (isConnected(mContext)) {
                    new Thread(new Runnable() {
                        public void run() {
                            activity.runOnUiThread(new Runnable() {
                                public void run() {
                                    getMyTask();
                                }
                            });
                        }
                    }).start();
                } else {
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(activity, "There is no Internet connection", Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Returns true only when there is an active connected network and a probe request answers with
     * HTTP 200. Any IOException, including a timeout, returns false, as does a missing network. It
     * blocks while connecting, for up to 100000 ms (100 seconds), so callers must run it off the
     * main thread.
     */
    public static boolean isConnected(Context mContext) {
        try {
            ConnectivityManager cm = (ConnectivityManager)
                    mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            if (activeNetwork != null && activeNetwork.isConnected()) {
                try {
                    HttpURLConnection urlc = (HttpURLConnection) (new URL("http://www.google.com/").openConnection());
                    urlc.setRequestProperty("User-Agent", "test");
                    urlc.setRequestProperty("Connection", "close");
                    urlc.setConnectTimeout(100000);
                    // The response code is read before disconnecting; disconnecting first would
                    // lose the reply.
                    urlc.connect();
                    int responseCode = urlc.getResponseCode();
                    urlc.disconnect();
                    if (responseCode == 200) {
                        return (true);
                    } else {
                        return (false);
                    }
                } catch (IOException e) {
                    Log.i("warning", "Error checking internet connection", e);
                    return false;
                }
            }
        } catch (NullPointerException nullPointerException) {
            nullPointerException.printStackTrace();
            return true;
        }

        return (false);
    }


    /**
     * Clears the parallel lists and shows the progress dialog. It then builds the status URL from
     * strPort and strUserId and queues a GET request whose listener fills the cards. Either
     * listener dismisses the dialog, so it does not stay up after a reply or error.
     */
    public void getMyTask() {
        name.clear();
        orderCount.clear();
        progressDialog1.show();
        // strmanager comes from the GroupManager preference read in onAttach.
        if (strmanager.equals("Y")) {
            strline = "http://" + strPort + "/Service1.svc/GetTAStatusDataM/" + strUserId + "/M";
        } else {
            strline = "http://" + strPort + "/Service1.svc/GetTAStatusDataM/" + strUserId + "/M";
        }

        StringRequest stringRequest = new StringRequest(Request.Method.GET, strline, new Response.Listener<String>() {
            public void onResponse(String response) {
                if (response != null) {
                    try {
                        // Expects a JSON array of objects, each with NAME, ORDERCOUNT and COLOR. A
                        // name that matches no card is still added to the lists but changes no
                        // view.
                        JSONArray array = new JSONArray(response);
                        for (int i = 0; i < array.length(); i++) {
                            String code = String.valueOf(array.length());
                            JSONObject obj = array.getJSONObject(i);
                            name.add(obj.getString("NAME"));
                            orderCount.add(obj.getString("ORDERCOUNT"));
                            // The Pending card is labelled "Overdue" instead of the server's name;
                            // the other cards show NAME as sent.
                            if (obj.getString("NAME").equals("Pending")) {
                                cardPending.setVisibility(View.VISIBLE);
                                txtPending.setText("Overdue");
                                countPending.setText(obj.getString("ORDERCOUNT"));
                                // COLOR must be a string Color.parseColor accepts, such as
                                // "#RRGGBB".
                                txtPending.setBackgroundColor(Color.parseColor(obj.getString("COLOR")));
                            } else if (obj.getString("NAME").equals("Ongoing")) {
                                cardOngoing.setVisibility(View.VISIBLE);
                                txtOngoing.setText(obj.getString("NAME"));
                                countOngoing.setText(obj.getString("ORDERCOUNT"));
                                txtOngoing.setBackgroundColor(Color.parseColor(obj.getString("COLOR")));
                            } else if (obj.getString("NAME").equals("Upcoming")) {
                                cardUpcoming.setVisibility(View.VISIBLE);
                                txtUpcoming.setText(obj.getString("NAME"));
                                countUpcoming.setText(obj.getString("ORDERCOUNT"));
                                txtUpcoming.setBackgroundColor(Color.parseColor(obj.getString("COLOR")));
                            } else if (obj.getString("NAME").equals("Approval Pending")) {
                                cardApproval.setVisibility(View.VISIBLE);
                                txtApproval.setText(obj.getString("NAME"));
                                countApproval.setText(obj.getString("ORDERCOUNT"));
                                txtApproval.setBackgroundColor(Color.parseColor(obj.getString("COLOR")));
                            } else if (obj.getString("NAME").equals("Setup")) {
                                cardSetup.setVisibility(View.VISIBLE);
                                txtSetup.setText(obj.getString("NAME"));
                                countSetup.setText(obj.getString("ORDERCOUNT"));
                                txtSetup.setBackgroundColor(Color.parseColor(obj.getString("COLOR")));
                            }
                        }
                        // Dismissed only after every entry has been applied, so the dialog covers
                        // the whole update.
                        progressDialog1.dismiss();
                        String strForRefreshTandApage = SharedPreference.getStringPreference(mContext, "ForRefreshTandApage");
                        // Clears both refresh-related preferences only for these two values; any
                        // other value is left in place.
                        if (strForRefreshTandApage.equals("Approval") || strForRefreshTandApage.equals("RevisionReq")) {
                            SharedPreference.setStringPreference(mContext, "ForRefreshTandApage", "");
                            SharedPreference.setStringPreference(mContext, "comment_type", "");
                        }
                    } catch (NullPointerException nl) {
                        nl.printStackTrace();
                        progressDialog1.dismiss();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        progressDialog1.dismiss();
                    }
                }
            }
        }, new Response.ErrorListener() {
            // Shows Volley's error message, which can be null for some failures, and dismisses the
            // dialog.
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(mContext, error.getMessage(), Toast.LENGTH_LONG).show();
                progressDialog1.dismiss();
            }
        });
        // Timeout of 30000 ms with zero retries and a backoff multiplier of 1.0, so a slow server
        // fails after one 30-second attempt.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0f));
        // Queued on the app-wide Volley queue so the request does not depend on this fragment's
        // lifetime.
        VolleySingleton.getInstance(mContext).addToRequestQueue(stringRequest);
        stringRequest.setTag("getMyTask");
    }

    public void populateResult(String aResult) {

    }
}
