/*
 * Lists a user's tutorial videos and opens a player for the one tapped. The server returns the
 * user's video links, and the last path segment of each link is kept as a video id in URL. One
 * YouTube Data API request per id then fetches the title, max-resolution thumbnail and duration,
 * and each result is appended to the adapter together with its id in RECORD_ID. All network
 * callbacks run on the computation scheduler, so list and adapter changes are posted to the main
 * thread. Pending requests are held in disposables and cancelled in onDestroy.
 */
package com.apps.rdpl_apps_arvind.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.rdpl_apps_arvind.R;
import com.apps.rdpl_apps_arvind.adapter.YoutubeVideoAdapter;
import com.apps.rdpl_apps_arvind.model.YouTubeModel;
import com.apps.rdpl_apps_arvind.utilities.MyRetrofit;
import com.apps.rdpl_apps_arvind.utilities.MyServices;
import com.apps.rdpl_apps_arvind.utilities.SharedPreference;
import com.google.android.youtube.player.YouTubePlayerView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HelpingVideo extends AppCompatActivity implements YoutubeVideoAdapter.ClickListener{

    WebView youtubeWebView = null;
    /**
     * URL holds the video ids taken from the server links, in server order. RECORD_ID holds the
     * same ids in the order their details arrived.
     */
    ArrayList<String> RECORD_ID = new ArrayList<>(),URL= new ArrayList<>();

    YoutubeVideoAdapter adapter;
    private Toolbar toolbar;

    private static final int RECOVERY_REQUEST = 1;
    private YouTubePlayerView youTubeView;
    private RecyclerView recyclerView;
    private final CompositeDisposable disposables = new CompositeDisposable();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_helping_video);

        toolbar = findViewById(R.id.toolbar);
        setToolbar();

        recyclerView = findViewById(R.id.recycler_view);

        // The request only starts here. Its results reach the adapter through runOnUiThread, which
        // cannot run until onCreate returns, so by then setUpRecyclerView has already created the
        // adapter.
        getYoutubeLink();

        setUpRecyclerView();


    }

    public void  getYoutubeLink(){
        // The stored "StrPortadd" value is used as the whole host part of the URL. The user id
        // comes from a separate preferences file and falls back to an empty string.
        String port = SharedPreference.getStringPreference(HelpingVideo.this, "StrPortadd");
        SharedPreferences pref = getApplicationContext().getSharedPreferences("com.apps.rdpl_apps_arvind.activity", 0);
        String userId = pref.getString("UserId","");

       String strurl = "http://" + port + "/Service1.svc/GetYoutubeLink/" + userId;

        disposables.add(MyRetrofit.getInstance(getApplicationContext())
                .getClient()
                .create(MyServices.class)
                .getYoutubeLink(strurl)
                .observeOn(Schedulers.computation())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableSingleObserver<String>() {
                    @Override
                    public void onSuccess(String response) {

                        Log.e("onSuccess: ", response);
                        try {

                            // Expects a JSON array of objects that each have a "URL" field.
                            // Splitting "a/b/abc123" on "/" gives "abc123" as the stored id. A
                            // link ending in "/" loses its trailing empty part, so "a/b/" yields
                            // "b".
                            JSONArray jsonArray = new JSONArray(response);
                            for( int i=0;i<jsonArray.length();i++){
                                JSONObject jsonObject=jsonArray.getJSONObject(i);
                                String link = jsonObject.getString("URL");
                                String name[] = link.split("/");
                                Log.e("onSuccess: ",name[name.length-1] );
                                URL.add(name[name.length-1]);

                            }
                            // Runs only after every link has been parsed. A JSONException partway
                            // through skips all detail requests.
                            findYouIdDetail();


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("Error on loading link","onError: "+e);
                    }
                }));
    }
    /**
     * Sends one detail request per collected id. The responses can complete in any order, so
     * adapter order follows arrival order, not URL order.
     */
    public void findYouIdDetail(){
        for(int i=0;i<URL.size();i++){
            // Captured by the callbacks so that each response is paired with the id it was
            // requested for.
            final String youtubeId = URL.get(i);
            // The fields filter limits the response to the snippet title and thumbnails and the
            // contentDetails duration.
            String strApiURl = "https://www.googleapis.com/youtube/v3/videos?part=contentDetails,snippet&fields=items/snippet(title,thumbnails),items/contentDetails/duration&key=YOUR_YOUTUBE_API_KEY&id="+URL.get(i);
            disposables.add(MyRetrofit.getInstance(getApplicationContext())
                    .getClient()
                    .create(MyServices.class)
                    .getYoutubeIdDetail(strApiURl)
                    .observeOn(Schedulers.computation())
                    .subscribeOn(Schedulers.io())
                    .subscribeWith(new DisposableSingleObserver<String>() {
                        @Override
                        public void onSuccess(String response) {

                            Log.e("onSuccess: ", response);
                            try {

                                JSONObject obj = new JSONObject(response);

                                JSONObject object = new JSONObject(response);
                                // Only the first item is read. An empty items array, as for an
                                // unknown id, or a video without a "maxres" thumbnail throws
                                // JSONException, and that video is then left out.
                                JSONArray ja =  new JSONArray(obj.getString("items"));
                                JSONObject itemsobj =new JSONObject(ja.getString(0));

                                JSONObject snippetobj = new JSONObject(itemsobj.getString("snippet"));
                                String title = snippetobj.getString("title");

                                JSONObject thumnailobj = new JSONObject(snippetobj.getString("thumbnails"));

                                JSONObject maxresobj = new JSONObject(thumnailobj.getString("maxres"));
                                String thumnailurl = maxresobj.getString("url");

                                JSONObject contentDetailsobj = new JSONObject(itemsobj.getString("contentDetails"));
                                // The duration is passed on unchanged in the API's ISO 8601 form,
                                // such as PT4M13S.
                                String duration = contentDetailsobj.getString("duration");


                                // The observer runs on a computation thread, so both lists are
                                // changed here on the main thread. Adding to both in one step
                                // keeps them the same length.
                                HelpingVideo.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // RECORD_ID holds the ids in the adapter's order, for onClick.
                                        RECORD_ID.add(youtubeId);
                                        adapter.addItem(new YouTubeModel(title,thumnailurl,duration));
                                                
                                    }
                                });


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e("Error on loading youtube file","onError: "+e);
                        }
                    }));
        }

    }


    /**
     * Re-finds the view, uses a vertical list, and registers this activity as the ClickListener
     * that receives onClick.
     */
    private void setUpRecyclerView() {
        //setting up recyclerView
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new YoutubeVideoAdapter();
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);

    }


    private void setToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(("Tutorials"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id){
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Disposing first cancels pending requests, so no callback touches the adapter after
        // destruction.
        disposables.dispose();
        super.onDestroy();
    }


    @Override
    public void onClick(int position) {
        Intent intent = new Intent(this, YouTubePlayVideo.class);
        intent.putExtra("youtube_id",RECORD_ID.get(position));
        startActivity(intent);

    }
}
