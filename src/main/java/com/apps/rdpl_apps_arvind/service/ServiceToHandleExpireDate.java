/*
 * Asks a server for a date in the background and shows it in a toast, and shows a toast each time
 * an intent is handled. The constructor calls startService, which runs MyTask. MyTask's
 * doInBackground reads one line of the HTTP response, parses it as JSON and stores its CDATE field
 * in datefromserver. It then posts a Runnable to the main looper, which logs that value and shows
 * it in a toast.
 */
package com.apps.rdpl_apps_arvind.service;

import android.app.AlertDialog;
import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONObject;

public class ServiceToHandleExpireDate extends IntentService
{
    static final String TAG="ServiceToHandleExpireDate";
    /**
     * Holds the request URL first and is then reused for the raw response line.
     */
    String strline;
    /**
     * Written by MyTask on its worker thread and read by the Runnable it posts to the main thread.
     */
    String datefromserver;
    SharedPreferences pref;
    SharedPreferences.Editor editor;


    /**
     * The fetch starts as soon as the service object is constructed, before onCreate or
     * onHandleIntent run.
     */
    public ServiceToHandleExpireDate()
    {
        // The string is the name IntentService gives its worker thread.
        super("com.apps.apps.Service.ServiceToHandleExpireDate");
        startService();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        new AlertDialog.Builder(this).setTitle("APP ALERT")
                .setMessage("You Licence period is over").setCancelable(false);
        //show Toast
        Toast.makeText(getApplicationContext(),"this is the value you are going to ",Toast.LENGTH_LONG).show();

    }


    public  void startService()
    {
        MyTask mt=new MyTask();
        mt.execute();
    }

    public class MyTask extends AsyncTask<Void,Void,Void>
    {
        protected void onPostExecute()
        {
            super.onPreExecute();
        }
        protected Void doInBackground(Void... voids)
        {
            try
            {
                //build the URL to get the the value
                strline="http://192.168.1.140:99/Service1.svc/GetCloudDate";
                Log.i("message",strline);
                // Spaces are escaped first; escaping hyphens afterwards does not touch the "%20"
                // already inserted, since it holds no hyphen.
                strline=strline.replace(" ","%20");
                strline=strline.replace( "-","%2D");
                URL url=new URL(strline);
                URLConnection urlConnection=url.openConnection();

                //Reading the response we get from server
                BufferedReader br = new BufferedReader (new InputStreamReader(urlConnection.getInputStream()));
                // Only the first line is read, so the JSON object must arrive on a single line.
                strline=br.readLine();
                br.close();

                //store into json object to get the date
                JSONObject object=new JSONObject(strline);
                //Extracting the date from json
                datefromserver=object.getString("CDATE");
                // A Handler on the main looper is used because doInBackground runs on a worker
                // thread, and the toast is shown from the main thread.
                Handler handler=new Handler(getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("the value of the selectedRequestDate",""+datefromserver);
                        Toast.makeText(getApplicationContext(),"the value in the service class "+datefromserver,Toast.LENGTH_LONG).show();
                    }
                });

            }catch (Exception e){Log.e(TAG,"doInBackground: "+e);}
            // A network, parse or missing-CDATE failure is only logged, and then no toast is
            // posted.
            return null;
        }

    }

}
