/*
 * Shows the images of one folder in a swipeable full-screen pager, each with a stored text message
 * and an optional voice recording played through one shared MediaPlayer. onCreate builds the image
 * and audio path prefixes from the folder extra, then getFilePaths scans the image folder and
 * fills parallel lists of voice paths, messages and names indexed by pager position. Page
 * selection, voice deletion and saving from the edit dialog all end in showFeatures, which stops
 * playback and shows the message and voice controls for one position. The edit dialog records into
 * a temporary cache file while a button is held, plays back that file or the saved one, and on
 * save writes the message to the database and moves the recording to the current voice path.
 * Handlers re-post runnables every 100 ms to refresh time labels and seek bars while playing or
 * recording.
 */
package com.apps.rdpl_apps_arvind.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.apps.rdpl_apps_arvind.R;
import com.apps.rdpl_apps_arvind.adapter.FullScreenImageAdapter;
import com.apps.rdpl_apps_arvind.constant.FilePaths;
import com.apps.rdpl_apps_arvind.db.DatabaseHelper;
import com.apps.rdpl_apps_arvind.utilities.MediaPlayerUtilies;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Acts itself as the pager's page listener and as the completion and seek bar listener of the main
 * player mp.
 */
public class FullScreenViewActivity extends AppCompatActivity implements  ViewPager.OnPageChangeListener,MediaPlayer.OnCompletionListener,SeekBar.OnSeekBarChangeListener {

    public static final String TAG = "FullScreenViewActivity";


    private FullScreenImageAdapter adapter;
    private ViewPager viewPager;
    TextView imageMessage;
    ImageView btnClose,btnEdit,btnDeleteVoice;
    /**
     * Set once in onCreate as FilePaths.COLLECTION plus the folder name plus "/Images/" or
     * "/Audio/", so they must be filled before getFilePaths runs; for folder "A" the image path
     * ends in "A/Images/".
     */
    private String CAPTURED_IMAGE_PATH = null,FOLDER_NAME=null,VOICE_PATH=null;
    private ImageButton btnPlay;
    private SeekBar progressBar;
    private TextView currentDurationLabel;

    // Media Player
    private MediaPlayer mp;
    // Handler to update UI timer, progress bar etc,.
    private Handler mHandler = new Handler();;
    private MediaPlayerUtilies utils;
    /**
     * True once playSong has loaded the current page's voice; cleared on page change, completion,
     * dialog opening and stop, and also decides whether mUpdateTimeTask keeps re-posting itself.
     */
    private boolean playerStarted;

    FrameLayout voiceFeatures;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_view);

        Intent fullScExtras = getIntent();
        FOLDER_NAME=fullScExtras.getStringExtra("foldernamevalue");
        FilePaths filePaths=new FilePaths(this);
        CAPTURED_IMAGE_PATH = filePaths.COLLECTION +FOLDER_NAME+"/Images/";
        VOICE_PATH = filePaths.COLLECTION +FOLDER_NAME+"/Audio/";
        btnClose = (ImageView) findViewById(R.id.btnClose);
        btnEdit = (ImageView) findViewById(R.id.btnEdit);
        btnDeleteVoice = (ImageView) findViewById(R.id.delete_voice);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                genralComments();
            }
        });
        btnDeleteVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteVoice();
            }
        });

        viewPager = (ViewPager) findViewById(R.id.pager);
        imageMessage=(TextView) findViewById(R.id.image_message);
        voiceFeatures=(FrameLayout)findViewById(R.id.voice_features);

        // Defaults to 0 when the caller passes no position, so the first image is shown.
        int currentPosition = fullScExtras.getIntExtra("position", 0);

        // getFilePaths also fills imageVoices, imageMessages and imageName, which is why those
        // lists can be read further down in onCreate.
        adapter = new FullScreenImageAdapter(FullScreenViewActivity.this,
                getFilePaths());

        // A single player is reused for every page; playSong resets it before each new file and
        // onDestroy releases it.
        mp = new MediaPlayer();
        mp.setOnCompletionListener(this); // Important

        utils = new MediaPlayerUtilies();
        currentDurationLabel = (TextView) findViewById(R.id.time);

        progressBar = (SeekBar) findViewById(R.id.seekBar);
        progressBar.setOnSeekBarChangeListener(this);

        btnPlay = (ImageButton) findViewById(R.id.play);
        btnPlay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The first click on a page prepares and starts the file in mFileName; later
                // clicks only pause or resume without reloading it.
                if (!playerStarted) {
                    playerStarted = true;
                    playSong(mFileName);
                } else {
                    if (mp.isPlaying()) {
                        if (mp != null) {
                            mp.pause();
                            // Changing button image to play button
                            btnPlay.setImageResource(R.drawable.ic_play_arrow_black_24dp);
                        }
                    } else {
                        // Resume song
                        if (mp != null) {
                            mp.start();
                            // Changing button image to pause button
                            btnPlay.setImageResource(R.drawable.ic_pause_black_24dp);
                        }
                    }
                }

            }
        });

        viewPager.setAdapter(adapter);
        // displaying selected image first
        viewPager.setCurrentItem(currentPosition);
        viewPager.addOnPageChangeListener(this);

        // With no supported images the lists are empty and get(currentPosition) would throw, so
        // the voice controls are hidden and setup ends here.
        if (imageVoices.isEmpty()) {
            voiceFeatures.setVisibility(View.INVISIBLE);
            return;
        }
        // The page listener is added after setCurrentItem, so onPageSelected does not fire for the
        // first page; these lines do the same work as showFeatures for it.
        mFileName = imageVoices.get(currentPosition);
        imageMessage.setText(imageMessages.get(currentPosition));
        // The voice controls appear only when the .amr file derived from the image name exists on
        // disk.
        if(!new File(mFileName).exists()){
            voiceFeatures.setVisibility(View.INVISIBLE);
        }else {
            voiceFeatures.setVisibility(View.VISIBLE);
        }

    }

    /**
     * After confirmation the .amr file of the current page is deleted and showFeatures hides the
     * controls and stops the player; the stored message and database row are left as they are.
     */
    private void deleteVoice() {
        new AlertDialog.Builder(this)
                .setTitle("Delete Recording")
                .setMessage("Do you really want to delete recording")
                // Specifying a listener allows you to take an action before dismissing the dialog.
                // The dialog is automatically dismissed when a dialog button is clicked.
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        File delAudio = new File(imageVoices.get(viewPager.getCurrentItem()));
                        if (delAudio.exists())
                            delAudio.delete();
                        showFeatures(viewPager.getCurrentItem());
                    }
                })
                // A null listener allows the button to dismiss the dialog and take no further action.
                .setNegativeButton("No", null)
                .show();
    }

    /**
     * Turns every image_name row into a voice path by replacing the extension, e.g. "img1.jpg"
     * becomes VOICE_PATH + "img1.amr"; a name without a dot makes lastIndexOf return -1 and
     * substring throw.
     */
    public ArrayList<String> getImageVoiceName(String folderName) {
        ArrayList<String> imageVoices = new ArrayList<>();
        Cursor cursor1 = new DatabaseHelper(FullScreenViewActivity.this).getAllImageName(folderName);
        while (cursor1.moveToNext()) {
            String tempVoice = cursor1.getString(cursor1.getColumnIndex("image_name"));
            String noExtenExistVoice = tempVoice.substring(0, tempVoice.lastIndexOf('.'));
            imageVoices.add(VOICE_PATH + noExtenExistVoice + ".amr");
        }
        return imageVoices;
    }

    /**
     * Collects the image_message column of every row the helper returns, in cursor order.
     */
    public ArrayList<String> getImageMessages(String folderName) {
        ArrayList<String> imageMessages = new ArrayList<>();

        Cursor cursor2 = new DatabaseHelper(FullScreenViewActivity.this).getAllImageInformation(folderName);
        while (cursor2.moveToNext()) {
            imageMessages.add(cursor2.getString(cursor2.getColumnIndex("image_message")));
        }
        return imageMessages;
    }

    /**
     * Parallel lists: entry i of each belongs to the i-th supported file getFilePaths found, which
     * is also pager position i, so all three are read with viewPager.getCurrentItem().
     */
    ArrayList<String>imageVoices;
    ArrayList<String>imageMessages;
    ArrayList<String>imageName;
    /**
     * This rebuilds the voice, message and name lists from scratch on every call. Each file in the
     * Images folder that passes IsSupportedFile adds one entry to each of them and to the returned
     * list that feeds the adapter, in listing order.
     */
    public ArrayList<String> getFilePaths() {
        ArrayList<String> filePaths = new ArrayList<>();
        imageVoices = new ArrayList<>();
        imageMessages = new ArrayList<>();
        imageName = new ArrayList<>();
        DatabaseHelper db=new DatabaseHelper(this);
        getIntent().getIntExtra("position",0);

        Log.d("the value", FOLDER_NAME + "");

        File directory = new File(CAPTURED_IMAGE_PATH);
        if (directory.isDirectory()) {
            // File.listFiles gives no order guarantee, and the pager order, and therefore every
            // list index, follows whatever order it returns.
            File[] listFiles = directory.listFiles();
            if (listFiles.length > 0) {
                // getting file path
                for(int i=0;i<listFiles.length;i++){
                    // Unsupported files are skipped before anything is added, so all four lists
                    // stay the same length.
                    if (!IsSupportedFile(listFiles[i].getAbsolutePath()))
                        continue;
                    String filePath = listFiles[i].getName();
                    imageName.add(filePath);
                    // For "photo.JPG" this yields "photo" and a voice path of VOICE_PATH +
                    // "photo.amr"; the path is added whether or not the file exists, and existence
                    // is tested later in showFeatures.
                    String noExtentionImage = filePath.substring(0, filePath.lastIndexOf('.'));
                    String noExtenExistVoice = VOICE_PATH + noExtentionImage + ".amr";

                    // The message is looked up by folder and file name; with no row an empty
                    // string is added so the lists stay aligned.
                    Cursor intcursor = db.returnImageInformation(FOLDER_NAME,listFiles[i].getName());
                    if (intcursor.moveToNext()) {
                        imageMessages.add(intcursor.getString(intcursor.getColumnIndex("image_message")));
                        imageVoices.add(noExtenExistVoice);
                    } else  {
                        imageMessages.add("");
                        imageVoices.add(noExtenExistVoice);
                    }
                    intcursor.close();
                    String filePathName = listFiles[i].getAbsolutePath();
                    // check for supported file extension
                    if (IsSupportedFile(filePathName)) {
                        // Add image path to array list
                        filePaths.add(filePathName);
                    }
                }
            } else {
                // image directory is empty
                Toast.makeText(
                        this,
                        "androidhive is empty. Please load some images in it !",
                        Toast.LENGTH_LONG).show();
            }
        } else {
            // When the image path is not a directory an alert is shown and an empty list is
            // returned, which makes onCreate hide the voice controls.
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle("Error!");
            alert.setMessage("androidhive directory path is not valid! Please set the image directory name AppConstant.java class");
            alert.setPositiveButton("OK", null);
            alert.show();
        }


        return filePaths;
    }

    /**
     * Check supported file extensions
     */
    private boolean IsSupportedFile(String filePath) {
        // Takes the text after the last dot, e.g. "/x/b.JPG" gives "JPG", lower-cased with the
        // default locale to "jpg" before the lookup in AppConstant.FILE_EXTN; without a dot
        // lastIndexOf returns -1 and the whole path is compared.
        String ext = filePath.substring((filePath.lastIndexOf(".") + 1),
                filePath.length());

        if (AppConstant.FILE_EXTN
                .contains(ext.toLowerCase(Locale.getDefault())))
            return true;
        else
            return false;

    }

    /**
     * When page scrolls
     */
    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
    }

    /**
     * When page is selected Default method to handle page swipe
     */
    @Override
    public void onPageSelected(int position) {
        // Every swipe resets playback and loads the new page's message and voice through
        // showFeatures.
        showFeatures(position);
    }

    /**
     * Cancels the timer, clears playerStarted so the next play click reloads a file, stops mp
     * (playSong's reset makes it usable again) and then loads the message and voice path for
     * position, which must be a valid index into the parallel lists.
     */
    void showFeatures(int position) {

        // Removing Callbacks
        mHandler.removeCallbacks(mUpdateTimeTask);

        // Resetting player status for the newly shown page
        playerStarted = false;
        btnPlay.setImageResource(R.drawable.ic_play_arrow_black_24dp);

        //Reset The Progress Bar
        progressBar.setProgress(0);  //Reset The ProgressBar
        mp.stop();
        currentDurationLabel.setText("00:00");

        // mFileName is static and shared with the edit dialog, which plays it and renames a new
        // recording onto it.
        mFileName = imageVoices.get(position);
        imageMessage.setText(imageMessages.get(position));
        if(!new File(imageVoices.get(position)).exists()){
            voiceFeatures.setVisibility(View.INVISIBLE);
        }else {
            voiceFeatures.setVisibility(View.VISIBLE);
        }

    }

    /**
     * When calling startTrackingTouch()
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // remove message Handler from updating progress bar
        mHandler.removeCallbacks(mUpdateTimeTask);
    }

    /**
     * When calling stopTrackingTouch()
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Pending ticks are removed before seeking and the timer is restarted afterwards, so only
        // one update chain runs.
        mHandler.removeCallbacks(mUpdateTimeTask);
        mp.seekTo(seekBar.getProgress());
        updateProgressBar();
    }

    /**
     * On voice playback completed
     */
    @Override
    public void onCompletion(MediaPlayer mp) {

        // Clearing the flag ends the mUpdateTimeTask chain at its next tick, and the next play
        // click reloads the file from the start through playSong.
        playerStarted = false;
        btnPlay.setImageResource(R.drawable.ic_play_arrow_black_24dp);
    }

    // Play voice recording
    public void playSong(String voicePath) {
        // reset, setDataSource, prepare and start must run in this order for MediaPlayer; the seek
        // bar maximum is set to the duration in milliseconds so progress can be set straight from
        // getCurrentPosition.
        try {
            mp.reset();
            mp.setDataSource(voicePath);
            mp.prepare();
            mp.start();
            // Changing Button Image to pause image and setting Progress bar values
            btnPlay.setImageResource(R.drawable.ic_pause_black_24dp);
            progressBar.setProgress(0);
            progressBar.setMax(mp.getDuration());

            // Updating progress bar
            updateProgressBar();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Update timer on seekbar
     */
    public void updateProgressBar() {
        // Schedules the first tick after 100 ms; mUpdateTimeTask then re-posts itself while
        // playerStarted is true.
        mHandler.postDelayed(mUpdateTimeTask, 100);
    }

    /**
     * Runnable updating the playback timer and progress bar
     */
    private Runnable mUpdateTimeTask = new Runnable() {
        // Runs on the handler's thread every 100 ms; the label shows elapsed time through
        // milliSecondsToTimer and the seek bar takes the raw position, e.g. 2500 ms on a 10000 ms
        // maximum puts it at a quarter.
        public void run() {
            long totalDuration = mp.getDuration();
            long currentDuration = mp.getCurrentPosition();

            // Displaying time completed playing
            currentDurationLabel.setText("" + utils.milliSecondsToTimer(currentDuration));

            // Updating progress bar
            utils.getProgressPercentage(currentDuration, totalDuration);
            progressBar.setProgress(mp.getCurrentPosition());
            // Running this again after 100 milliseconds
            if (playerStarted)
                mHandler.postDelayed(this, 100);
        }
    };

    /**
     * These dialog objects are created anew every time genralComments opens the dialog and the
     * player and recorder are released again on dismissal.
     */
    private MediaPlayer dialogPlayer;
    private SeekBar dialogProgress;
    private TextView dialogCurrentTime;
    private ImageButton dialogRecode;
    private ImageButton dialogPlay;
    private MediaRecorder dialogRecorder;
    private boolean dialogIsRecorderStarted;
    private boolean dialogIsPlayerStarted;
    private Handler dialogHandler;
    /**
     * Stops main playback, then opens the edit dialog for the current page with its message
     * prefilled, a press-and-hold record button and a playback bar.
     */
    public void genralComments() {
        // Captured once, so save writes to the page that was shown when the dialog opened.
        final int position = viewPager.getCurrentItem();

        mHandler.removeCallbacks(mUpdateTimeTask);

        // Resetting player status before opening the dialog
        playerStarted = false;
        btnPlay.setImageResource(R.drawable.ic_play_arrow_black_24dp);

        //Reset The Progress Bar
        progressBar.setProgress(0);  //Reset The ProgressBar
        mp.stop();

        final Dialog dialog = new Dialog(this);
        // Every dialog records into this same cache file; it is deleted on dismissal unless save
        // has already moved it onto the voice path.
        final String finalTempRecodingPath = getExternalCacheDir().getAbsolutePath() + "/audiorecordtest.amr";
        dialog.setContentView(R.layout.photoinformation);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        ImageView ivImagePreview = (ImageView) dialog.findViewById(R.id.imagehold);
        ivImagePreview.setVisibility(View.GONE);
        final EditText etImageInfo = (EditText) dialog.findViewById(R.id.imageinformation);
        etImageInfo.setText(imageMessages.get(position));

        Button btnSave = (Button) dialog.getWindow().findViewById(R.id.saveimageinformation);
        Button btnSkip = (Button) dialog.getWindow().findViewById(R.id.skipinformation);

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatabaseHelper databaseHelper = new DatabaseHelper(FullScreenViewActivity.this);

                // Inserts a row for folder and image name when none exists, otherwise updates the
                // stored message.
                if (!databaseHelper.isRecordExist(FOLDER_NAME, imageName.get(position))) {
                    boolean val = databaseHelper.insertImageInformation(FOLDER_NAME, imageName.get(position), etImageInfo.getText().toString());
                    Log.e("the value ", "" + val);
                } else {
                    databaseHelper.updatePhotoInformtaion(etImageInfo.getText().toString(), FOLDER_NAME, imageName.get(position));
                }

                String dbPath = VOICE_PATH;
                File destination = new File(dbPath);
                // The audio folder is created if needed so the rename below has a target
                // directory.
                if (!destination.exists()) {
                    // create folder
                    boolean created = destination.mkdirs();
                    Log.i(TAG, "directory created: " + created + " " + dbPath);
                }
                // Moves the temporary recording onto the current page's voice path; when nothing
                // was recorded, renameTo returns false, the result is not checked and any existing
                // recording is kept.
                new File(finalTempRecodingPath).renameTo(new File(FullScreenViewActivity.mFileName));
                // Rebuilds the lists so that showFeatures reads the saved message and re-checks
                // whether the voice file now exists.
                getFilePaths();
                adapter.notifyDataSetChanged();
                showFeatures(position);
                // Dismissing runs the cleanup listener; after a successful rename the temp file is
                // gone, so nothing is deleted there.
                dialog.dismiss();
            }
        });
        btnSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("the value ", "22222222222");
                dialog.dismiss();

            }
        });

        // Runs on save, skip and any other dismissal, so a recording that was not saved is always
        // discarded with the temp file.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // The dialog player is stopped if it is still playing, then it and the recorder
                // are released at dismissal.
                dialogIsPlayerStarted = false;
                dialogHandler.removeCallbacks(dialogUpdateTimeTask);
                if (dialogPlayer.isPlaying()) {
                    dialogPlayer.stop();
                }
                dialogPlayer.release();
                dialogIsRecorderStarted = false;
                dialogHandler.removeCallbacks(dialogRecoderTimeUpdater);
                dialogRecorder.release();

                Log.e("the value ", "" + etImageInfo.getText().toString());
                File file = new File(finalTempRecodingPath);
                if (file.exists()) {
                    file.delete();
                }
            }
        });


        dialogProgress = (SeekBar) dialog.findViewById(R.id.seekBar);
        // Disabled until something is played, so it cannot be dragged before the dialog player has
        // a source.
        dialogProgress.setEnabled(false);
        dialogCurrentTime = (TextView) dialog.findViewById(R.id.time);

        dialogPlayer = new MediaPlayer();
        dialogPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                dialogIsPlayerStarted = false;
                dialogPlay.setImageResource(R.drawable.ic_play_arrow_black_24dp);
            }
        });

        dialogProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // remove message Handler from updating progress bar
                dialogHandler.removeCallbacks(dialogUpdateTimeTask);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                dialogHandler.removeCallbacks(dialogUpdateTimeTask);
                dialogPlayer.seekTo(seekBar.getProgress());
                updateDialogProgressBar();
            }
        });

        dialogHandler = new Handler();

        dialogRecorder = new MediaRecorder();
        dialogRecode = (ImageButton) dialog.findViewById(R.id.recode);
        // Pressing stops any dialog playback and starts recording into the temp file; releasing
        // only clears dialogIsRecorderStarted, and the recorder is stopped by
        // dialogRecoderTimeUpdater on its next tick. Returning true consumes the events so
        // ACTION_UP arrives here.
        dialogRecode.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == android.view.MotionEvent.ACTION_DOWN) {
                    if (dialogPlayer.isPlaying()) {
                        dialogIsPlayerStarted = false;
                        dialogPlayer.stop();
                        dialogPlay.setImageResource(R.drawable.ic_play_arrow_black_24dp);
                    }
                    dialogRecode(finalTempRecodingPath);
                    Log.i(TAG, "Recoding Started");

                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    dialogIsRecorderStarted = false;
                    Log.i(TAG, "Recoding Stopped");
                }
                return true;
            }
        });

        dialogPlay = (ImageButton) dialog.findViewById(R.id.play);
        dialogPlay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A recording made in this dialog is preferred over the saved voice file; if
                // neither exists a toast is shown and nothing starts.
                if (!dialogIsPlayerStarted) {
                    if (new File(finalTempRecodingPath).exists()) {
                        dialogProgress.setEnabled(true);
                        dialogPlaySong(finalTempRecodingPath);
                        dialogIsPlayerStarted = true;
                    } else if (new File(mFileName).exists()) {
                        dialogProgress.setEnabled(true);
                        dialogPlaySong(FullScreenViewActivity.mFileName);
                        dialogIsPlayerStarted = true;
                    } else {
                        Toast.makeText(FullScreenViewActivity.this, "No media found!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (dialogPlayer.isPlaying()) {
                        if (dialogPlayer != null) {
                            dialogPlayer.pause();
                            // Changing button image to play button
                            dialogPlay.setImageResource(R.drawable.ic_play_arrow_black_24dp);
                        }
                    } else {
                        // Resume song
                        if (dialogPlayer != null) {
                            dialogPlayer.start();
                            // Changing button image to pause button
                            dialogPlay.setImageResource(R.drawable.ic_pause_black_24dp);
                        }
                    }
                }

            }
        });
        dialog.show();
    }

    // Play song
    public void dialogPlaySong(String voicePath) {
        // Follows the same reset, prepare and start sequence as playSong but on the dialog player
        // and seek bar.
        try {
            dialogPlayer.reset();
            dialogPlayer.setDataSource(voicePath);
            dialogPlayer.prepare();
            dialogPlayer.start();
            // Changing Button Image to pause image and setting Progress bar values
            dialogPlay.setImageResource(R.drawable.ic_pause_black_24dp);
            dialogProgress.setProgress(0);
            dialogProgress.setMax(dialogPlayer.getDuration());

            // Updating progress bar
            updateDialogProgressBar();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Elapsed recording time counted from timer ticks rather than read from the recorder; reset to
     * 0 at each start, so 25 ticks show 2500 ms.
     */
    long recordeMiliseconds;

    /////////////recode funcation
    public void dialogRecode(String filename) {
        // MediaRecorder needs source, output format, output file and encoder set in this order
        // before prepare and start; an IOException is only logged, and the timer is started in
        // either case.
        try {
            recordeMiliseconds = 0;
            dialogIsRecorderStarted = true;
            dialogRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            dialogRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            dialogRecorder.setOutputFile(filename);
            dialogRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

            dialogRecorder.prepare();
            dialogRecorder.start();
        } catch (IOException e) {
            Log.e(TAG, "dialogRecode: " + e);
        }
        updateDialogRecordertime();

    }

    /**
     * Update timer on seekbar
     */
    public void updateDialogProgressBar() {
        dialogHandler.postDelayed(dialogUpdateTimeTask, 100);
    }

    public void updateDialogRecordertime() {
        dialogHandler.postDelayed(dialogRecoderTimeUpdater, 100);
    }

    /**
     * Runnable updating the recording timer; stops the recorder once recording ends
     */
    private Runnable dialogRecoderTimeUpdater = new Runnable() {
        public void run() {
            // Adds 100 per tick, so the shown time is approximate when postDelayed runs late.
            recordeMiliseconds += 100;
            // Displaying elapsed recording time
            dialogCurrentTime.setText("" + utils.milliSecondsToTimer(recordeMiliseconds));
            if (dialogIsRecorderStarted)
                dialogHandler.postDelayed(this, 100);
            else {
                // stop can throw a RuntimeException, for example when released right after
                // pressing; the recorder is then reset so dialogRecode can configure it again.
                try {
                    dialogRecorder.stop();
                } catch (RuntimeException e) {
                    Log.e(TAG, "dialogRecoderTimeUpdater: " + e);
                    dialogRecorder.reset();
                }
            }
        }
    };

    /**
     * Same update loop as mUpdateTimeTask but for the dialog player; it keeps running only while
     * dialogIsPlayerStarted is true.
     */
    private Runnable dialogUpdateTimeTask = new Runnable() {
        public void run() {
            long currentDuration = dialogPlayer.getCurrentPosition();

            // Displaying time completed playing
            dialogCurrentTime.setText("" + utils.milliSecondsToTimer(currentDuration));

            // Updating progress bar
            dialogProgress.setProgress(dialogPlayer.getCurrentPosition());
            // Running this again after 100 milliseconds
            if (dialogIsPlayerStarted)
                dialogHandler.postDelayed(this, 100);
        }
    };

    @Override
    protected void onStop() {
        // The player is stopped only when it is playing at the moment the activity stops; it is
        // released in onDestroy.
        if (mp.isPlaying()) {
            playerStarted = false;
            mHandler.removeCallbacks(mUpdateTimeTask);
            mp.stop();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Pending ticks are removed before release so no later tick calls into the released
        // player.
        mHandler.removeCallbacks(mUpdateTimeTask);
        mp.release();
        super.onDestroy();
    }

    /**
     * Voice path of the page currently shown, set by onCreate and showFeatures and read by the
     * main player and the edit dialog.
     */
    private static String mFileName;

    /**
     * Left empty; seeking happens once in onStopTrackingTouch instead of on every progress change.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
