/*
 * Chains three loads: on creation it fetches the user's FG codes over Volley, each picked FG code
 * fetches that code's activities, and each picked activity resets paging and reads the first page
 * of posts through the Retrofit/RxJava service. Spinner positions index parallel model lists, so
 * selectedActivity() is the single source of the TNA and activity ids that reads and saves send.
 * The reload, Load more and error paths share the paging state (currentPage, lastRow) and the
 * pageRead handle. Comments and files go through one JSON builder and one save call, and a
 * confirmed save triggers the same reload. Volley requests are tagged and Rx subscriptions pooled
 * so onDestroyView can end both.
 */
package com.apps.rdpl_apps_arvind.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.apps.rdpl_apps_arvind.R;
import com.apps.rdpl_apps_arvind.model.Activity_Model_Fgposting;
import com.apps.rdpl_apps_arvind.model.FGPostingModel;
import com.apps.rdpl_apps_arvind.model.FG_Code_Modle_FGposting;
import com.apps.rdpl_apps_arvind.utilities.DialogUtils;
import com.apps.rdpl_apps_arvind.utilities.MyRetrofit;
import com.apps.rdpl_apps_arvind.utilities.MyServices;
import com.apps.rdpl_apps_arvind.utilities.PathUtil;
import com.apps.rdpl_apps_arvind.utilities.SharedPreference;
import com.apps.rdpl_apps_arvind.utilities.Utils;
import com.apps.rdpl_apps_arvind.utilities.VolleySingleton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * FG Posting tab: the post feed of one T&A activity of an FG code. Pick the FG code and the
 * activity, read its posts page by page (newest first), post a comment or a file; the feed then
 * reloads from its first page.
 */
public class FGPostingPageFragment extends Fragment implements View.OnClickListener {

    /**
     * Request code that ties the file chooser started in onClick to its result in
     * onActivityResult.
     */
    private static final int FILE_SELECT_CODE = 2;
    /**
     * Rows asked for per page; a page that returns exactly this many rows is taken as a sign that
     * more may follow, which is what shows the Load more button.
     */
    private static final int PAGE_SIZE = 10;

    private final String TAG = this.getClass().getSimpleName();
    private String strPort, userId;
    // page of the feed read last, and the newest row id of its first page (keeps the pages in place)
    private int currentPage = 1;
    /**
     * Starts at "0", the value every first-page request sends.
     */
    private String lastRow = "0";
    private MyServices services;
    /**
     * Pools every Rx page read and save so onDestroyView can end them all at once.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Handle of the latest page read only, so a reload or a new activity list can drop it without
     * touching a save in progress.
     */
    private Disposable pageRead;

    /**
     * Replaced by each FG code response; its order matches the FG code spinner's items, so a
     * spinner position indexes it directly.
     */
    private ArrayList<FG_Code_Modle_FGposting> fgCodeArrayList = new ArrayList<>();
    /**
     * Replaced by each activity response, in the same order as the activity spinner's items, which
     * is what selectedActivity() relies on.
     */
    private ArrayList<Activity_Model_Fgposting> activityArrayList = new ArrayList<>();
    /**
     * The same instance is held by the adapter, so it is only cleared and appended to in place,
     * followed by notifyDataSetChanged.
     */
    private final ArrayList<FGPostingModel> fgPostingModelArrayList = new ArrayList<>();
    private FGPostingAdapter fgPostingAdapter;

    // declare views
    private Spinner spFgCode, spActivity;
    private RecyclerView rvFgPost;
    private Button btnLoadMore, btnAttach, btnPost;
    private EditText etComment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fg_posting, container, false);
        // Views must be bound before initialization wires the adapter and starts loading, and
        // listeners are attached last.
        getIds(view);
        initialization();
        handleListener();
        return view;
    }

    private void getIds(View view) {
        spFgCode = (Spinner) view.findViewById(R.id.sp_fg_code);
        spActivity = (Spinner) view.findViewById(R.id.sp_activity);
        rvFgPost = (RecyclerView) view.findViewById(R.id.rv_fg_post);
        btnLoadMore = (Button) view.findViewById(R.id.btn_load_more);
        etComment = (EditText) view.findViewById(R.id.et_comment);
        btnAttach = (Button) view.findViewById(R.id.btn_attach);
        btnPost = (Button) view.findViewById(R.id.btn_post);
    }

    private void initialization() {
        strPort = SharedPreference.getStringPreference(getActivity(), "StrPortadd");
        userId = SharedPreference.getStringPreference(getActivity(), "UserId");
        // The Retrofit client serves post reads and saves, while FG codes and activities go
        // through Volley.
        services = MyRetrofit.getInstance(getActivity()).getClient().create(MyServices.class);

        fgPostingAdapter = new FGPostingAdapter(fgPostingModelArrayList);
        rvFgPost.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvFgPost.setAdapter(fgPostingAdapter);

        // Without a network nothing is requested, so both spinners stay empty and no posts load.
        if (Utils.isNetworkAvailable(getActivity())) {
            callApiGetFgCodeList();
        } else {
            DialogUtils.showNetworkNotAvailableDialog(getActivity());
        }
    }

    private void handleListener() {
        spFgCode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // The position is valid for fgCodeArrayList because the spinner's labels were
                // built from it in the same order; each selection reloads the activity list for
                // that code's TNA id.
                callApiGetActivityList(fgCodeArrayList.get(position).getTNA_ID());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        spActivity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // Any activity selection restarts the feed from page 1.
                reloadPosts();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        btnLoadMore.setOnClickListener(this);
        btnAttach.setOnClickListener(this);
        btnPost.setOnClickListener(this);
    }

    // call api to get the FG codes of this user
    private void callApiGetFgCodeList() {
        String url = "http://" + strPort + "/Service1.svc/GetFgChatFgCodeList/" + URLEncoder.encode(userId);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Volley may answer after the fragment is detached; returning early avoids
                        // getActivity() and getString() without a host.
                        if (!isAdded()) {
                            return;
                        }
                        // Gson turns the JSON array into models, and the labels are built in the
                        // same order, so label n names model n.
                        fgCodeArrayList = new Gson().fromJson(response, new TypeToken<ArrayList<FG_Code_Modle_FGposting>>() {
                        }.getType());
                        ArrayList<String> codes = new ArrayList<>();
                        for (FG_Code_Modle_FGposting model : fgCodeArrayList) {
                            codes.add(model.getSTYLE_FG_CODE());
                        }
                        // An empty list still replaces the spinner adapter, leaving it empty, with
                        // only a toast as notice.
                        if (codes.size() == 0) {
                            Utils.showToast(getActivity(), getString(R.string.data_not_availble));
                        }
                        setSpinner(spFgCode, codes);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (isAdded()) {
                    DialogUtils.showErrorDialog(getActivity());
                }
            }
        });
        // The tag lets onDestroyView cancel this request via cancelAll(this).
        stringRequest.setTag(this);
        VolleySingleton.getInstance(getActivity()).addToRequestQueue(stringRequest);
    }

    // call api to get the T&A activities of the picked FG code
    private void callApiGetActivityList(String tnaId) {
        String url = "http://" + strPort + "/Service1.svc/GetTNAActivityList/" + URLEncoder.encode(userId) + "/" + URLEncoder.encode(tnaId);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (!isAdded()) {
                            return;
                        }
                        activityArrayList = new Gson().fromJson(response, new TypeToken<ArrayList<Activity_Model_Fgposting>>() {
                        }.getType());
                        ArrayList<String> names = new ArrayList<>();
                        for (Activity_Model_Fgposting model : activityArrayList) {
                            names.add(model.getACTIVITY_NAME());
                        }
                        // Before the new activities replace the spinner, the old activity's page
                        // read is dropped and the feed emptied; with an empty new list there is no
                        // activity for reloadPosts to load, so the old posts would otherwise stay
                        // on screen.
                        if (pageRead != null) {
                            pageRead.dispose();
                        }
                        fgPostingModelArrayList.clear();
                        fgPostingAdapter.notifyDataSetChanged();
                        setSpinner(spActivity, names);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (isAdded()) {
                    DialogUtils.showErrorDialog(getActivity());
                }
            }
        });
        stringRequest.setTag(this);
        VolleySingleton.getInstance(getActivity()).addToRequestQueue(stringRequest);
    }

    /**
     * Each call installs a fresh adapter, so the previous items and selection are replaced rather
     * than merged.
     */
    private void setSpinner(Spinner spinner, ArrayList<String> items) {
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, items);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(arrayAdapter);
    }

    /**
     * Returns the model behind the activity spinner's selection, or null when nothing is selected
     * (position -1) or the position falls outside the list, for example after an empty response;
     * every post read and save checks this first.
     */
    private Activity_Model_Fgposting selectedActivity() {
        int position = spActivity.getSelectedItemPosition();
        return position >= 0 && position < activityArrayList.size() ? activityArrayList.get(position) : null;
    }

    // a reload drops the answer of a page read still under way
    private void reloadPosts() {
        if (pageRead != null) {
            pageRead.dispose();
        }
        // Page 1 with lastRow "0" asks for the newest posts afresh, and the list is emptied so
        // that page is not appended after older rows.
        currentPage = 1;
        lastRow = "0";
        fgPostingModelArrayList.clear();
        fgPostingAdapter.notifyDataSetChanged();
        callApiGetPosts();
    }

    // call api to get one page of the posts of the picked activity
    private void callApiGetPosts() {
        // Returns silently when no activity is selected, for example while the activity list is
        // empty.
        Activity_Model_Fgposting activity = selectedActivity();
        if (activity == null) {
            return;
        }
        // Arguments in order: TNA id, activity id, page size, page number, newest row id of the
        // first page, and user; the call runs on the io scheduler and its result arrives on the
        // main thread, where the list and views may be touched.
        pageRead = services.getFgChatPostData(activity.getTNA_ID(), activity.getACTIVITY_ID(), String.valueOf(PAGE_SIZE),
                String.valueOf(currentPage), lastRow, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<String>() {
                    @Override
                    public void onSuccess(@io.reactivex.annotations.NonNull String response) {
                        List<FGPostingModel> posts = new Gson().fromJson(response, new TypeToken<List<FGPostingModel>>() {
                        }.getType());
                        // Only the first page sets lastRow, from its first (newest) row; for
                        // example, if a reload's first row has id 512, pages 2, 3 and so on all
                        // send "512". An empty first page leaves it at "0".
                        if (currentPage == 1 && posts.size() > 0) {
                            lastRow = String.valueOf(posts.get(0).getRow_id());
                        }
                        fgPostingModelArrayList.addAll(posts);
                        fgPostingAdapter.notifyDataSetChanged();
                        // For example, 10 rows show Load more and 7 hide it; if exactly 10 rows
                        // remain, the button shows once more and the next, empty page hides it.
                        btnLoadMore.setVisibility(posts.size() == PAGE_SIZE ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        Log.e(TAG, "onError: " + e);
                        // Undoes the Load more increment so the next tap asks for the same page
                        // again; for example, a failed page 3 sets currentPage back to 2. Page 1
                        // is never stepped below 1.
                        if (currentPage > 1) {
                            currentPage--;
                        }
                        DialogUtils.showErrorDialog(getActivity());
                    }
                });
        compositeDisposable.add(pageRead);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_load_more) {
            // The page number advances before the read, and onError steps it back on failure.
            currentPage++;
            callApiGetPosts();
        } else if (view.getId() == R.id.btn_post) {
            // An empty or spaces-only comment is rejected; file posts skip this check.
            if (TextUtils.isEmpty(etComment.getText().toString().trim())) {
                Toast.makeText(getActivity(), "Please enter a comment", Toast.LENGTH_SHORT).show();
            } else if (selectedActivity() != null) {
                try {
                    // A JSON error from postData, or a missing activity, is caught here and only
                    // logged.
                    callApiSavePost(services.saveFgChatPostData(postData(null, null)));
                } catch (Exception e) {
                    Log.e(TAG, "post: " + e);
                }
            }
        } else if (view.getId() == R.id.btn_attach && selectedActivity() != null) {
            // Accepts any MIME type but only openable content; the chooser lets the user pick
            // which app supplies the file.
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            try {
                startActivityForResult(Intent.createChooser(intent, "Select a File to Upload"), FILE_SELECT_CODE);
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(getActivity(), "Please install a File Manager.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored.
        if (requestCode == FILE_SELECT_CODE && resultCode == Activity.RESULT_OK && data != null) {
            try {
                Uri uri = data.getData();
                // PathUtil turns the content URI into a file-system path; if that fails, the
                // exception lands in the catch below as "Can't load file".
                File file = new File(PathUtil.getPath(getActivity(), uri));
                // The whole file is read into memory, with the buffer sized from the file length
                // cast to int, then sent as base64 inside the JSON body.
                byte[] bytes = new byte[(int) file.length()];
                FileInputStream fileInputStream = new FileInputStream(file);
                fileInputStream.read(bytes);
                fileInputStream.close();
                // NO_WRAP keeps the base64 text free of line breaks inside the JSON string; the
                // current comment text, even if empty, is sent along with the file.
                callApiSavePost(services.postImage(postData(file.getName(), Base64.encodeToString(bytes, Base64.NO_WRAP))));
            } catch (Exception e) {
                Toast.makeText(getActivity(), "Can't load file", Toast.LENGTH_SHORT).show();
                Log.e(TAG, "onActivityResult: " + e);
            }
        }
    }

    /**
     * {"new_post_dt":[{...}]} for the picked activity: the comment, and for a file its name and
     * base64 content.
     */
    private JSONObject postData(String fileName, String fileData) throws Exception {
        // Reads the selection at call time; if there is none, activity is null and the first put
        // throws, and both callers catch that.
        Activity_Model_Fgposting activity = selectedActivity();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("tna_id", activity.getTNA_ID());
        jsonObject.put("tna_activity_id", activity.getTNA_ACTIVITY_ID());
        jsonObject.put("activity_id", activity.getACTIVITY_ID());
        jsonObject.put("status_remark", etComment.getText().toString().trim());
        jsonObject.put("to_user_id", "0");
        jsonObject.put("response_id", "0");
        jsonObject.put("user_id", userId);
        if (fileName != null) {
            jsonObject.put("file_name", fileName);
            jsonObject.put("file_data", fileData);
        }
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(jsonObject);
        JSONObject postData = new JSONObject();
        postData.put("new_post_dt", jsonArray);
        return postData;
    }

    private void callApiSavePost(Single<ResponseBody> call) {
        // The dialog is shown before subscribing, and each outcome below hides it: success, error,
        // or disposal when the view is destroyed.
        final ProgressDialog progressDialog = DialogUtils.getProgressDialog(getActivity(), getString(R.string.please_wait));
        progressDialog.show();
        compositeDisposable.add(call
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnDispose(new Action() {
                    @Override
                    public void run() {
                        DialogUtils.hideProgressDialog(progressDialog);
                    }
                })
                .subscribeWith(new DisposableSingleObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(@io.reactivex.annotations.NonNull ResponseBody responseBody) {
                        DialogUtils.hideProgressDialog(progressDialog);
                        try {
                            // The server reports success with STATUS "1" in a JSON object; any
                            // other value shows an alert, and a body that is not JSON ends in the
                            // generic error dialog.
                            if (new JSONObject(responseBody.string()).optString("STATUS").equals("1")) {
                                etComment.setText("");
                                Utils.showToast(getActivity(), "Posted successfully");
                                // Reloads from page 1 so the new post appears at the top with a
                                // fresh lastRow.
                                reloadPosts();
                            } else {
                                DialogUtils.showAlertDialog(getActivity(), "Unable to post. Please try again later");
                            }
                        } catch (Exception e) {
                            DialogUtils.showErrorDialog(getActivity());
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        DialogUtils.hideProgressDialog(progressDialog);
                        DialogUtils.showErrorDialog(getActivity());
                    }
                }));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear() disposes every pooled subscription but leaves the pool usable if the view is
        // created again; pending Volley requests tagged with this fragment are cancelled as well.
        compositeDisposable.clear();
        VolleySingleton.getInstance(getActivity()).getRequestQueue().cancelAll(this);
    }

    /**
     * One post a row: who wrote it and when, the activity, the comment and, for a file, its name,
     * which opens the file.
     */
    static class FGPostingAdapter extends RecyclerView.Adapter<FGPostingAdapter.ViewHolder> {
        private final ArrayList<FGPostingModel> arrayList;

        /**
         * Keeps the fragment's list itself, so the fragment's changes followed by
         * notifyDataSetChanged are what update the rows.
         */
        FGPostingAdapter(ArrayList<FGPostingModel> arrayList) {
            this.arrayList = arrayList;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_fg_posting, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            final FGPostingModel model = arrayList.get(position);
            // Shown as "name - date" on one line.
            holder.tvFromUser.setText(model.getFrom_user_name() + " - " + model.getStatus_date());
            holder.tvActivityName.setText(model.getActivity_name());
            holder.tvRemarks.setText(model.getStatus_remarks());
            // The file row appears only when the post has comment_image_src; it shows that value,
            // while a tap opens download_image_src with ACTION_VIEW.
            if (!TextUtils.isEmpty(model.getComment_image_src())) {
                holder.tvFile.setVisibility(View.VISIBLE);
                holder.tvFile.setText(model.getComment_image_src());
                holder.tvFile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        v.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(model.getDownload_image_src())));
                    }
                });
            } else {
                // A recycled holder may still carry the file row and listener of an earlier post,
                // so both are reset.
                holder.tvFile.setVisibility(View.GONE);
                holder.tvFile.setOnClickListener(null);
            }
        }

        @Override
        public int getItemCount() {
            return arrayList.size();
        }

        /**
         * Looks up the four text views once per inflated row so that binding does not search for
         * them again.
         */
        static class ViewHolder extends RecyclerView.ViewHolder {
            private final TextView tvFromUser, tvActivityName, tvRemarks, tvFile;

            ViewHolder(View itemView) {
                super(itemView);
                tvFromUser = (TextView) itemView.findViewById(R.id.tv_from_user);
                tvActivityName = (TextView) itemView.findViewById(R.id.tv_activity_name);
                tvRemarks = (TextView) itemView.findViewById(R.id.tv_remarks);
                tvFile = (TextView) itemView.findViewById(R.id.tv_file);
            }
        }
    }
}
