/*
 * Shows the line items of one purchase order in a vertical list, with a toolbar notification badge
 * and a logout action. onCreate reads the PO number from the launching intent and the client
 * company id from the app's named preferences, then starts CallAfterPOVerification. That task
 * builds a service URL from the server address stored in the local database and reads the reply on
 * a background thread into the shared strline field. Back on the UI thread it turns the reply into
 * parallel item lists handed to the adapter. The badge count is read from DatabaseHelper when the
 * menu is built and again on every resume.
 */
package com.apps.rdpl_apps_arvind.activity;

import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.rdpl_apps_arvind.R;
import com.apps.rdpl_apps_arvind.adapter.RecyclerAdaterPoVerification;
import com.apps.rdpl_apps_arvind.db.DatabaseHelper;
import com.apps.rdpl_apps_arvind.db.SQLiteAdapter;
import com.apps.rdpl_apps_arvind.progress_dialog.TransparentProgressDialogClass;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AfterPoVarificationPage extends AppCompatActivity {

    RecyclerView recList;
    RecyclerAdaterPoVerification adapter;
    /**
     * Parallel lists filled by onPostExecute: index i in itemcode, price, quantity, style and uom
     * describes the same row, so the five lists must stay the same length. This class only appends
     * to them and never clears them.
     */
    ArrayList<String> itemcode=new ArrayList<>();
    ArrayList<String> orderno=new ArrayList<>();
    ArrayList<String> price=new ArrayList<>();
    ArrayList<String> quantity=new ArrayList<>();
    ArrayList<String> style=new ArrayList<>();
    ArrayList<String> uom=new ArrayList<>();
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    String strCompanyId;
    String strPoType;
    TransparentProgressDialogClass pd;
    String client_company_id;
    DatabaseHelper db;
    private ImageView imageCallUI = null;
    /**
     * Badge text view, assigned in onCreateOptionsMenu and null until the menu is first inflated.
     */
    public static TextView ui_hot;
    private ArrayList<HashMap<String,String>> listparent;
    HashMap<String,String> parentdata;
    /**
     * Holds first the request URL and then the raw first line of the service reply. doInBackground
     * writes it and onPostExecute reads it, because the task's own return value is always an empty
     * string.
     */
    String strline;
    Toolbar toolbar;
    String strPoNo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_after_po_varification_page);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        recList = (RecyclerView) findViewById(R.id.my_recycler);
        pd = new TransparentProgressDialogClass(this);
        Intent getvalue = getIntent();
        strPoNo = getvalue.getStringExtra("PONO");
        strCompanyId = getvalue.getStringExtra("strCompany_id");
        strPoType=getvalue.getStringExtra("potype");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Same preference file the logout handler clears. If client_company_id is missing here,
        // URLEncoder.encode throws a NullPointerException, strline stays null, and the parse in
        // onPostExecute falls into its error toast.
        pref= getSharedPreferences("com.apps.rdpl_apps_arvind.activity", 0);
        client_company_id = pref.getString("client_company_id", null);
        editor = pref.edit();
     // The task starts before the layout manager is attached below. This works because the adapter
     // is only set in onPostExecute, which runs later on the UI thread after onCreate returns.
     new CallAfterPOVerification().execute();
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recList.setLayoutManager(llm);

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        MenuItem item = menu.findItem(R.id.menu_notification_messages);
        View view = menu.findItem(R.id.menu_notification_messages).getActionView();
        ui_hot = (TextView) view.findViewById(R.id.tv_notification_count);
        imageCallUI = (ImageView) view.findViewById(R.id.myimage);
        imageCallUI.setColorFilter(ContextCompat.getColor(this,R.color.White));
        MenuItem itemActionView = menu.findItem(R.id.menu_notification_messages);
        // A custom action view does not reach onOptionsItemSelected by itself, so its click is
        // forwarded through performIdentifierAction to get the same handling as a plain item.
        itemActionView.getActionView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                menu.performIdentifierAction(item.getItemId(), 0);
            }
        });
        try {
                db = new DatabaseHelper(this);
                // Badge rule: a count above 5 shows "5+", otherwise the number followed by a
                // space, e.g. 3 shows "3 ". Any exception from the database or the views is
                // swallowed silently here.
                if (db.getcount(pref.getString("UserId", null)) > 5) {
                    ui_hot.setText("5+");
                    ui_hot.setVisibility(View.VISIBLE);
                } else {
                    ui_hot.setText(db.getcount(pref.getString("UserId", null)) + " ");
                    ui_hot.setVisibility(View.VISIBLE);
                }
                db.getcount(client_company_id);
        } catch (Exception e) {

        }


        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id=item.getItemId();
        if(id==R.id.action_search) {
            // The action_search item triggers logout. After the user confirms, stored preferences
            // are cleared and the login screen starts in a fresh task.
            new AlertDialog.Builder(this).setIcon(R.drawable.ic_dialog_exit).setTitle(R.string.action_logout).setMessage(R.string.logout_msg).setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // The dialog is automatically dismissed when a dialog button is clicked.
                    Intent i = new Intent(AfterPoVarificationPage.this, LoginActivity.class);
                    // NEW_TASK together with CLEAR_TASK removes every activity of the current
                    // task, so Back from the login screen cannot return here.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    Bundle b = ActivityOptions.makeCustomAnimation(AfterPoVarificationPage.this.getApplicationContext(), R.anim.animation, R.anim.animation2).toBundle();
                    SharedPreferences.Editor editor = getSharedPreferences("com.apps.rdpl_apps_arvind.activity", 0).edit();
                    editor.putString("userid",null);
                    editor.putString("passwordget",null);
                    // The token is read before the preferences are cleared and written back
                    // afterwards, so it is the one value kept across logout.
                    String token=pref.getString("token", null);
                    db = new DatabaseHelper(AfterPoVarificationPage.this);

                    // clear() empties the whole named preference file, which also drops
                    // client_company_id and UserId for the next session.
                    editor.clear();
                    editor.apply();
                    LoginActivity.login=0;
                    finish();
                    PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit().clear().apply();

                    SharedPreferences.Editor edittoken=pref.edit();
                    edittoken.putString("token",token);
                    edittoken.commit();
                    startActivity(i, b);
                    finish();

                }
            }).setNegativeButton(R.string.no, null).show();
            return true;
        }

        if(id==R.id.menu_notification_messages){
            startActivity(new Intent(this, ShowNotificationMessageActivity.class),ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.animation, R.anim.animation2).toBundle());
            return true;
        }
        // The toolbar Up arrow goes through onBackPressed so it plays the same slide animation as
        // Back.
        if(id==android.R.id.home){
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Must follow super.onBackPressed(), because the pending transition applies to the finish
        // that call triggers.
        overridePendingTransition(R.anim.slide_enter, R.anim.slide_exit);
    }


    @Override
    protected void onResume() {
        super.onResume();
        try
        {
            db = new DatabaseHelper(this);
            // Refreshes the badge on return, e.g. from the notification screen, with the same 5+
            // rule as the menu. On the first resume the menu may not be inflated yet; ui_hot is
            // then null, and the exception is caught and printed.
            if (db.getcount(pref.getString("UserId", null))>5) {
                ui_hot.setText("5+");
                ui_hot.setVisibility(View.VISIBLE);
            } else {
                ui_hot.setText(db.getcount(pref.getString("UserId", null)) + " ");
                ui_hot.setVisibility(View.VISIBLE);
            }
            db.getcount(client_company_id);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.d(null, "In on Key Down");
        // The hardware Back key is routed through onBackPressed so it also plays the slide
        // transition.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Fetches one PO's items: onPreExecute shows the progress dialog, doInBackground stores the
     * reply in strline, and onPostExecute dismisses the dialog and fills the list.
     */
    private class CallAfterPOVerification extends AsyncTask<String,Void,String>{
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try{
                pref.getString("StrPortadd", null);
                SQLiteAdapter c = new SQLiteAdapter(AfterPoVarificationPage.this);
                c.openToWrite();
                Cursor cp = c.getValue(1L);
                new DatabaseHelper(AfterPoVarificationPage.this);
                String ip = null;
                if (cp.moveToFirst()) {

                    ip = cp.getString(1);
                    Log.i("the value of the port ",ip);
                    cp.close();
                    c.close();
                } else {
                    cp.close();
                    c.close();
                }
                strline = "http://" + ip + "/Service1.svc/ShowDetailsAccordingToPoNo?po_no=" + URLEncoder.encode(strPoNo) + "&client_company_id=" + URLEncoder.encode(client_company_id)+"";

                Log.i("URL THAT IS CALL", strline);
                // URLEncoder turns spaces into + but leaves hyphens alone. These replacements
                // therefore catch any remaining spaces (for example in the stored address) and
                // every hyphen, e.g. PO "AB-12" becomes "AB%2D12".
                strline = strline.replace(" ", "%20");
                strline=strline.replace("-","%2D");
                URL url = new URL(strline);
                URLConnection uc = url.openConnection();
                BufferedReader in = new BufferedReader(new InputStreamReader(uc.getInputStream()));
                try {
                    // Only the first line of the reply is kept, so the JSON must arrive on a
                    // single line to parse.
                    strline=in.readLine();
                } finally {
                    in.close();
                }
                Log.i("The reader is close",""+strline);
            }
            catch (MalformedURLException e) {
                // Toasts from the background thread must be posted with runOnUiThread. After any
                // failure strline still holds the URL or null, so onPostExecute's parse also fails
                // and shows its own toast.
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(AfterPoVarificationPage.this, R.string.ServerError, Toast.LENGTH_LONG).show();
                    }
                });
            }
            catch (IOException e) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(AfterPoVarificationPage.this, R.string.ServerError, Toast.LENGTH_LONG).show();
                    }
                });
            } catch (NullPointerException npe){
                npe.printStackTrace();
            }
            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            pd.dismiss();
            JSONObject declareJsonObject = new JSONObject();
            try {
                declareJsonObject.put("Value", "My name is jordan \\\"");
            }catch (JSONException e1) {
                e1.printStackTrace();
                Log.i("the value ","11111");
            }
            try {
                // Unwrap the JSON array the service returns as an escaped string
                strline=strline.replace("\\\\\\","DoubleQuote");
                strline=  strline.replace("\"[", "[");
                strline=  strline.replace("]\"", "]");
                strline=  strline.replace("\\", "");
                strline=  strline.replace( "DoubleQuote","\\");
               System.out.print("The value in the poverifiaction page");
                JSONArray jsonarr=new JSONArray(strline);
                listparent=new ArrayList<HashMap<String, String>>();
                listparent.clear();
                // Each element needs all five keys; a missing one makes getString throw, and the
                // catch shows the server-error toast with no adapter set. An empty array gives an
                // empty list.
                for(int j =0; j < jsonarr.length(); j++){
                    JSONObject Cono=(JSONObject)jsonarr.get(j);
                    itemcode.add(Cono.getString("item_code"));
                    price.add(Cono.getString("price"));
                    quantity.add(Cono.getString("quantity"));
                    style.add(Cono.getString("style_no"));
                    uom.add(Cono.getString("uom"));
                }
                Log.i("The value ",itemcode+" "+price+" "+quantity+style+" "+uom);
                adapter= new RecyclerAdaterPoVerification(AfterPoVarificationPage.this,itemcode,price,quantity,style,uom);
                recList.setAdapter(adapter);
            }catch (Exception e){
                e.printStackTrace();
                Toast.makeText(AfterPoVarificationPage.this, R.string.ServerError, Toast.LENGTH_LONG).show();
            }
        }
    }

}
