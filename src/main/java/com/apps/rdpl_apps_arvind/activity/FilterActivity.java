/*
 * Fetches the filter groups for one chart from a web service, shows them in an expandable list and
 * posts the user's filter entries back. onCreate reads the user id and port from shared
 * preferences and the chart code from the intent, and onResume then replaces the port with the
 * value stored in SQLite before loading again. loadFilter sends a Volley GET, parses the answer
 * into FilterData groups with one header each, and gives headers and groups to a new
 * AdapterClassForFilter. Selecting a menu item runs SaveFilter, which turns every entry the
 * adapter returns from get_listDataChild into JSON, POSTs it to the endpoint picked by the chart
 * code, and closes the screen on a 2xx status.
 */
package com.apps.rdpl_apps_arvind.activity;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.apps.rdpl_apps_arvind.R;
import com.apps.rdpl_apps_arvind.adapter.AdapterClassForFilter;
import com.apps.rdpl_apps_arvind.db.SQLiteAdapter;
import com.apps.rdpl_apps_arvind.model.FilterData;
import com.apps.rdpl_apps_arvind.progress_dialog.TransparentProgressDialogClass;
import com.apps.rdpl_apps_arvind.utilities.VolleySingleton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URI;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;
import org.json.JSONArray;
import org.json.JSONObject;

public class FilterActivity extends AppCompatActivity {

    ExpandableListView filterListView;
     static final String TAG = "FilterActivity";
    /**
     * Stays null until the first response parses, so a save started before that throws inside
     * doInBackground and ends in the error toast.
     */
    AdapterClassForFilter adapterClassForFilter;

    SharedPreferences pref;
    public SQLiteAdapter mySQLiteAdapter;
    private TransparentProgressDialogClass progressdialog;
    String useridget,chartCode;
    String port;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        mySQLiteAdapter = new SQLiteAdapter(FilterActivity.this);
        mySQLiteAdapter.openToWrite();

        progressdialog = new TransparentProgressDialogClass(FilterActivity.this);

        pref = getSharedPreferences("com.apps.rdpl_apps_arvind.activity", MODE_PRIVATE);
        useridget = pref.getString("UserId",null);
        port=pref.getString("StrPortadd",null);



        //loading expandable list
        filterListView = findViewById(R.id.filterExpandView);

        // The chart code "STA" selects the sample TNA save endpoint; any other code selects the
        // chart save endpoint.
        chartCode = getIntent().getStringExtra("chartCode");

        // onResume runs right after onCreate and calls loadFilter again, so a first launch sends
        // two requests and the answer handled last sets the adapter.
        loadFilter(chartCode);

    }
    @Override
    protected void onResume() {
        super.onResume();
        mySQLiteAdapter.openToWrite();
        // Reads the row with id 1; its second column replaces port only when the cursor has a row,
        // otherwise the earlier value stays.
        Cursor c = mySQLiteAdapter.getValue(1L);
        if (c.moveToFirst()) {
               port = c.getString(1);
        }
        c.close();
        // The adapter was opened for writing above, so each resume opens it, reads one value and
        // closes it again.
        mySQLiteAdapter.close();
        loadFilter(chartCode);
    }
    @SuppressLint("LongLogTag")
    public void loadFilter(String chartCode){

        // FilterType is sent empty, and both values go through encodeQueryValue, so a null user id
        // is sent as the text "null".
        String url = "http://"+port+"/service1.svc/GetFilterList?FilterType=&chartCode="+encodeQueryValue(chartCode)+"&userID="+encodeQueryValue(useridget);

        Log.e(TAG, "loadFilter: URl "+url );

        final StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG, "Response : " + response);

                        HashMap<String, List<FilterData>> listDataChild = new HashMap<>();
                        List<String> listDataHeader = new ArrayList<>();

                        // A TypeToken keeps the full List<FilterData> type, which Gson needs to
                        // build FilterData objects instead of generic maps.
                        Type type = new TypeToken<List<FilterData>>(){}.getType();
                        Gson gson = new Gson();
                        List<List<FilterData>> arraylistChild = new ArrayList<>();


                        try {
                            // The body must be a JSON array whose elements are themselves arrays;
                            // getString(i) turns each inner array back into text for Gson.
                            JSONArray jsonArray = new JSONArray(response);

                            for (int i = 0; i< jsonArray.length(); i++){

                                try{
                                    List<FilterData> postsList = gson.fromJson(jsonArray.getString(i),type);

                                    // group header is derived from the TYPE of the first entry
                                    String postCatsName = "";
                                    // The header comes from the first entry's TYPE, so an empty
                                    // inner array throws IndexOutOfBoundsException and a null TYPE
                                    // throws NullPointerException; both are caught below and that
                                    // group is skipped. An unknown code such as "X" keeps the
                                    // empty header but the group is still added.
                                    switch (postsList.get(0).getTYPE()) {
                                        case "S":
                                            postCatsName = "Season";
                                            break;
                                        case "C":
                                            postCatsName = "Category";
                                            break;
                                        case "B":
                                            postCatsName = "Brand";
                                            break;
                                        case "SB":
                                            postCatsName = "Sub-Brand";
                                            break;
                                        case "M":
                                            postCatsName = "Merchant";
                                            break;
                                            case "N":
                                                postCatsName = "Delivery Month";
                                                break;
                                        case "V":
                                            postCatsName = "Vendor";
                                            break;
                                        case "P":
                                            postCatsName = "Pipeline";
                                            break;
                                        case "ST":
                                            postCatsName = "Style";
                                            break;
                                    }


                                    // Header and group are added together so that index i in
                                    // listDataHeader names the group at index i in arraylistChild.
                                    listDataHeader.add(postCatsName);
                                    arraylistChild.add(postsList);


                                } catch (NullPointerException | IndexOutOfBoundsException e) {
                                    Log.e(TAG, "onResponse: Internal exception : "+e);
                                }


                            }



                            // Each response builds a new adapter from the new lists, so SaveFilter
                            // later sends what the latest adapter holds.
                            adapterClassForFilter = new AdapterClassForFilter(filterListView, FilterActivity.this, listDataHeader, arraylistChild);

                            filterListView.setAdapter(adapterClassForFilter);

                            filterListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                                @Override
                                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                                    Log.e(TAG, "onGroupClick: " );





                                    // Returning false lets the list run its default expand and
                                    // collapse on a group click.
                                    return false;
                                }
                            });


                        } catch (Exception e) {
                            // Input that is not a JSON array ends here, and the adapter set by an
                            // earlier load stays in place.
                            Log.e(TAG, "onResponse: " + e);
                        }



                        Log.d(TAG, "onResponse: " + response);

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // Network and HTTP errors are only logged; the list keeps what it showed
                        // before.
                        Log.e(TAG, "onErrorResponse: iteration history"+volleyError);
                    }
                }
        );
        // Volley delivers the listeners above on the main thread, which is why they can touch the
        // list view directly.
        VolleySingleton.getInstance(FilterActivity.this).addToRequestQueue(stringRequest);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.filter_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The item is not checked, so every selected menu item starts a save.
        new SaveFilter().execute();

        return true;
    }


    @SuppressLint("StaticFieldLeak")
    public class SaveFilter extends AsyncTask<String,Void,String> {

        @Override
        protected void onPreExecute() {
            // Shown on the UI thread before the background work; onPostExecute dismisses it
            // whether the save succeeded or not.
            progressdialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            try{
                JSONArray jsonArray = new JSONArray();


                // Groups are walked in adapter order, and each entry's STATUS is sent as the
                // adapter currently holds it.
                for (int i = 0; i< adapterClassForFilter.get_listDataChild().size(); i++){
                    for (FilterData virdtl: adapterClassForFilter.get_listDataChild().get(i)) {

                        JSONObject allcatdtl = new JSONObject();


                        allcatdtl.put("ID",virdtl.getID());
                        allcatdtl.put("NAME", virdtl.getNAME());
                        allcatdtl.put("STATUS" , virdtl.getSTATUS());
                        allcatdtl.put("TYPE", virdtl.getTYPE());
                        allcatdtl.put("USER_ID", useridget);
                        // CHART_TYPE is added only for charts other than "STA"; a null chartCode
                        // throws here and ends in the error toast.
                        if(!chartCode.equalsIgnoreCase("STA")) {
                            allcatdtl.put("CHART_TYPE", chartCode);
                        }
                        Log.e(TAG, "doInBackground: "+allcatdtl );
                        jsonArray.put(allcatdtl);
                    }
                }
                Log.d("jsonarray",jsonArray.toString());

                JSONObject jsonObject = new JSONObject();

                String urladdress = "";
                // For example, chartCode "sta" matches without regard to case and posts under
                // FilterTNAData, while "ABC" posts to SaveChartFilter under FilterChartData.
                if (chartCode.equalsIgnoreCase("STA")) {
                    urladdress = "http://" + port + "/Service1.svc/SaveSampleTNAFilter";
                    jsonObject.put("FilterTNAData", jsonArray);
                }
                else {
                    urladdress = "http://" + port + "/Service1.svc/SaveChartFilter"; /*This part is use for save the filter data detail*/
                    jsonObject.put("FilterChartData", jsonArray);
                }
                Log.i("jsonobject is like this",jsonObject.toString());


                HttpClient httpClient = new DefaultHttpClient();
                URI website = new URI(urladdress);
                HttpPost httppost = new HttpPost();
                httppost.setEntity(new StringEntity(jsonObject.toString()));
                httppost.addHeader("content-type", "application/json");
                httppost.setURI(website);
                HttpResponse httpResponse = httpClient.execute(httppost);
                InputStream inputStream = httpResponse.getEntity().getContent();
                Header contentEncoding = httpResponse
                        .getFirstHeader(HTTP.CONTENT_ENCODING);
                // The stream is unwrapped only when the server declares gzip in Content-Encoding;
                // otherwise it is read as is.
                if (contentEncoding != null
                        && contentEncoding.getValue().equalsIgnoreCase("gzip")) {

                    inputStream = new GZIPInputStream(inputStream);
                }
                // The body is only logged; success is decided by the status code alone.
                String resultString= convertStreamToString(inputStream);
                Log.i("resultStirng ",resultString);
                inputStream.close();
                int statusCode = httpResponse.getStatusLine().getStatusCode();
                // For example, 200 or 204 closes the screen and returns null so no toast appears,
                // while 404 or 500 falls through to the error message.
                if (statusCode >= 200 && statusCode < 300) {
                    finish();
                    return null;
                }
            }
            catch (Exception e) {
                // Any failure in building, sending or reading, including a null adapter, lands
                // here and leads to the error message below.
                Log.d("InputStream 66666666666",e+" "+e);

            }


            // Anything but a 2xx answer leaves the screen open with this message
            return getString(R.string.something_went_wrong);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressdialog.dismiss();
            // A null result means the save succeeded and finish() was already called, so only
            // failures show a toast.
            if (s != null) {
                Toast.makeText(FilterActivity.this, s, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * String.valueOf turns null into "null" before encoding, and spaces become "+", so "a b" is
     * sent as "a+b"; the fallback returns the value unencoded.
     */
    private static String encodeQueryValue(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }

    /**
     * Lines are joined without separators, so a body "a\nb" becomes "ab"; a read error returns
     * what was read so far, and the caller closes the stream.
     */
    private String convertStreamToString(InputStream inputStream) {

        StringBuilder stringBuilder = new StringBuilder();
        String line = "";
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        try{
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
            }
        }catch (Exception e){
            Log.e("exception is like this",e.getLocalizedMessage());
        }


        return stringBuilder.toString();
    }
}
