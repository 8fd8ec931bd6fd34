/*
 * Static helpers for an inspection app. They test connectivity, convert and format dates, show
 * styled toasts, launch the camera into a defects folder and copy or rewrite image files there.
 * Other helpers check which database-listed images still exist on disk and do the defect count,
 * defect rate and packed-quantity arithmetic. A Volley request fetches the server's app version
 * and may raise a blocking update dialog, whose instance is kept in the static alert field.
 * Several helpers start ServiceForBackgroundTask for uploading or downloading; setToDateFromDate
 * first stores a date range in shared preferences and then starts the download.
 */
package com.apps.rdpl_apps_arvind.utilities;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.apps.rdpl_apps_arvind.R;
import com.apps.rdpl_apps_arvind.activity.ApprovalImageCaptureAndDescription;
import com.apps.rdpl_apps_arvind.activity.DeBranding;
import com.apps.rdpl_apps_arvind.activity.FilePostingActivity;
import com.apps.rdpl_apps_arvind.activity.InspectionAuditResultActivity;
import com.apps.rdpl_apps_arvind.activity.OCR;
import com.apps.rdpl_apps_arvind.activity.Risk_Assistment;
import com.apps.rdpl_apps_arvind.activity.ShowInspectionImageActivity;
import com.apps.rdpl_apps_arvind.activity.StartFinalInspectionActivity;
import com.apps.rdpl_apps_arvind.activity.StartInitialInspectionActivity;
import com.apps.rdpl_apps_arvind.activity.StartPPMeetingActivityOrigin;
import com.apps.rdpl_apps_arvind.activity.StartPPSampleInspectionActivity;
import com.apps.rdpl_apps_arvind.activity.StartSealerSampleActivity;
import com.apps.rdpl_apps_arvind.constant.FilePaths;
import com.apps.rdpl_apps_arvind.db.DatabaseHelper;
import com.apps.rdpl_apps_arvind.model.CameraModel;
import com.apps.rdpl_apps_arvind.model.InspectionRequestModel;
import com.apps.rdpl_apps_arvind.model.ModelToStoreImageDescription;
import com.apps.rdpl_apps_arvind.network.api.SubmitIInstitutionalOrderApiCall;
import com.apps.rdpl_apps_arvind.network.api.SubmitInspectionApiCall;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no instance state: every member is static, so methods can be called without an instance.
 */
public class Utils {
	private final static String TAG = "Utils";
	/**
	 * Defect type value that loadInspectionDefectImages routes to the same query as Measurement
	 * and MISC Defect.
	 */
	private  static String randomImageType="RandomImageType";
	/**
	 * Static, so its contents last as long as the process and are shared by every caller in the
	 * app.
	 */
	public static List<ModelToStoreImageDescription> listImage = new ArrayList<>();

	/**
	 * Accepts a context but keeps nothing from it.
	 */
	public Utils(Context context) {}

	/**
	 * True only when there is an active network and it reports itself connected; with no active
	 * network getActiveNetworkInfo returns null and the result is false.
	 */
	public static boolean isNetworkAvailable(final Context context) {
		final ConnectivityManager connectivityManager = ((ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE));
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	/**
	 * The oval fills the drawable's bounds, and h and w become its intrinsic size when a view
	 * wraps its content. colorCode is an ARGB colour int.
	 */
	public static ShapeDrawable drawCircle(int h, int w, int colorCode) {
		ShapeDrawable oval = new ShapeDrawable(new OvalShape());
		oval.setIntrinsicHeight(h);
		oval.setIntrinsicWidth(w);
		oval.getPaint().setColor(colorCode);
		return oval;
	}

	public static float convertPxToDp(Context context, float px) {
		// Dividing by scaledDensity includes the user's font scale, so the result is in sp units:
		// 30 px at a scaledDensity of 3.0 gives 10.
		float sp = px / context.getResources().getDisplayMetrics().scaledDensity;
		Log.i("PX TO SP", px + ">> sp" + sp);

		return sp;
	}

	/**
	 * Parses date with from_pattern and re-renders it with to_pattern. Any parse or pattern
	 * failure is printed and turns into an empty string rather than an exception.
	 */
	public static String formatDate(String date, String from_pattern, String to_pattern){
		try {
			Date convertedDate = new SimpleDateFormat(from_pattern).parse(date);
			return new SimpleDateFormat(to_pattern).format(convertedDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}catch (Exception e){
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Parses dateString, adds addDays through Calendar, and formats the result in the same
	 * pattern. A negative addDays moves backwards, and month and year boundaries roll over. Parse
	 * failures propagate to the caller as ParseException.
	 */
	public static String getCalculatedDate(String dateString, String dateFormat, int addDays) throws ParseException {
		SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
		Date dt = sdf.parse(dateString);
		Date dt1 = new Date(dt.getTime() - (7 * 24 * 3600 * 1000L));
		Calendar c = Calendar.getInstance();
		c.setTime(dt);
		// DAY_OF_YEAR with add() carries into the month and year, so adding 3 days to the 30th of
		// a 31-day month lands on the 2nd of the next month.
		c.add(Calendar.DAY_OF_YEAR, addDays);
		return String.format(sdf.format(c.getTime()));
	}

	/**
	 * Returns an empty string when formatting throws, for example on a null date or an invalid
	 * pattern.
	 */
	public static String formatCalendarDate(Date date, String format) {
		String textDate = "";
		try {
			textDate = new SimpleDateFormat(format).format(date);
			Log.i("DATE", " >> " + textDate);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return textDate;
	}

	/**
	 * Note the argument order: output pattern before input pattern. Unlike formatDate, failure
	 * here yields null rather than an empty string.
	 */
	public static String dateFormater(String date, String outputFormaat, String inputFormat) {

		SimpleDateFormat inputFormatter = new SimpleDateFormat(inputFormat);
		String myFormatedDate;

		Date dt = null;
		try {
			dt = inputFormatter.parse(date);
		     SimpleDateFormat outputFormatter = new SimpleDateFormat(outputFormaat);
			 myFormatedDate = outputFormatter.format(dt);
		} catch (Exception e) {
			myFormatedDate = null;
			e.printStackTrace();
		}

		return myFormatedDate;
	}

	/**
	 * Returns null when date cannot be parsed with format, so callers must handle a null Date.
	 */
	public static Date convertStringToDate(String date, String format) {
		Date textDate = null;
		try {
			SimpleDateFormat dateFormatter = new SimpleDateFormat(format);
			textDate = dateFormatter.parse(date);
			Log.i("DATE", " >> " + textDate);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return textDate;
	}


	/**
	 * Shows a short toast centred on screen. Where the toast still exposes its default view, its
	 * background is tinted black and its text white; exceptions are printed rather than thrown.
	 */
	public static void showToast(Context context,String message) {
		try {
			Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);

			// getView returns null on newer platforms, in which case the toast is shown unstyled.
			View view = toast.getView();
			if (view != null) {
			view.getBackground().setColorFilter(ContextCompat.getColor(context, R.color.Black), PorterDuff.Mode.SRC_IN);
			TextView text = view.findViewById(android.R.id.message);
			text.setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
			text.setText(message);
			}
			toast.show();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * The camera app writes the picture into the file named here instead of returning it, so the
	 * returned model, with its file, URI and calledFrom tag, is how the picture is found once the
	 * result with Constants.CAPTURE_IMAGE arrives.
	 */
	public static CameraModel startCamera(Context context,String calledFrom) {
		CameraModel model = new CameraModel();
		try {
			Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			//create the image folders
			createFolder(context);
			// Must follow createFolder so the DEFECTS directory exists before the camera writes
			// into it.
			FilePaths filePaths = new FilePaths(context);
			// DEFECTS is concatenated directly with the name; the millisecond timestamp keeps
			// successive captures from reusing a name.
			File captureImageFile = new File(filePaths.DEFECTS + System.currentTimeMillis() + ".jpg");
			// The authority is the package name plus ".provider". FileProvider throws
			// IllegalArgumentException if no provider with that authority covers the path, and
			// that exception is not caught here.
			Uri imageUri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", captureImageFile);
			model.setCaptureImageFile(captureImageFile);
			model.setCaptureImageUri(imageUri);
			model.setCameraCalledFrom(calledFrom);
			cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			// Only these activity types launch the camera; any other context falls through, the
			// camera never opens, and the model is still returned with its file and URI set.
			if (context instanceof StartInitialInspectionActivity) {
				((StartInitialInspectionActivity)context). startActivityForResult(cameraIntent, Constants.CAPTURE_IMAGE);
			} else if (context instanceof StartFinalInspectionActivity) {
				((StartFinalInspectionActivity)context). startActivityForResult(cameraIntent, Constants.CAPTURE_IMAGE);
			} else if (context instanceof ShowInspectionImageActivity) {
				((ShowInspectionImageActivity)context). startActivityForResult(cameraIntent, Constants.CAPTURE_IMAGE);
			} else if (context instanceof StartPPSampleInspectionActivity) {
				((StartPPSampleInspectionActivity)context). startActivityForResult(cameraIntent, Constants.CAPTURE_IMAGE);
			} else if (context instanceof FilePostingActivity) {
				((FilePostingActivity)context). startActivityForResult(cameraIntent, Constants.CAPTURE_IMAGE);
			} else if (context instanceof StartSealerSampleActivity) {
				((StartSealerSampleActivity)context). startActivityForResult(cameraIntent, Constants.CAPTURE_IMAGE);
			} else if (context instanceof InspectionAuditResultActivity) {
				((InspectionAuditResultActivity)context). startActivityForResult(cameraIntent, Constants.CAPTURE_IMAGE);
			} else if (context instanceof StartPPMeetingActivityOrigin) {
				((StartPPMeetingActivityOrigin)context). startActivityForResult(cameraIntent, Constants.CAPTURE_IMAGE);
			} else if (context instanceof OCR) {
				((OCR)context). startActivityForResult(cameraIntent, Constants.CAPTURE_IMAGE);
			}else if (context instanceof DeBranding) {
				((DeBranding)context). startActivityForResult(cameraIntent, Constants.CAPTURE_IMAGE);
			}else if (context instanceof Risk_Assistment) {
				((Risk_Assistment)context). startActivityForResult(cameraIntent, Constants.CAPTURE_IMAGE);
			}else if (context instanceof ApprovalImageCaptureAndDescription) {
				((ApprovalImageCaptureAndDescription)context). startActivityForResult(cameraIntent, Constants.CAPTURE_IMAGE);
			}

		}catch (ActivityNotFoundException anfe) {
			// Thrown when no installed app handles ACTION_IMAGE_CAPTURE.
			Toast.makeText(context,"Whoops - your device doesn't support capturing images!", Toast.LENGTH_SHORT).show();
			anfe.printStackTrace();
		}
		return model;
	}

	/**
	 * Creates the DEFECTS and SAMPLE_TNA directories when missing, including parents. A failed
	 * mkdirs is only logged, so later writes into that folder will fail.
	 */
	public static void createFolder(Context context){
		FilePaths fp = new FilePaths(context);
		File convertionFileFolder = new File(fp.DEFECTS);
		if (!convertionFileFolder.exists()) {
			if (!convertionFileFolder.mkdirs()) {
				Log.e("TravellerLog :: ", "Problem creating Image folder");
			} else {
				Log.e("TravellerLog :: ", "Directory Created");
			}
		}


		//creating tna folder
		File convertionFileFolder1 = new File(fp.SAMPLE_TNA);
		if (!convertionFileFolder1.exists()) {
			if (!convertionFileFolder1.mkdirs()) {
				Log.e("TravellerLog :: ", "Problem creating Image folder");
			} else {
				Log.e("TravellerLog :: ", "Directory Created");
			}
		}
	}
	//to copy file to defects folder from given file path
	public static String copyFile(Context context,String inputPath,String extension,File file) {
		// Copies inputPath byte by byte into DEFECTS under a timestamped name and returns the new
		// path. The extension is appended as given, so it must carry its own dot, for example
		// ".pdf". A missing input file shows "File not exist" and returns an empty string.
		String outputPath = "";
		try {
			createFolder(context);
			//create input stream to read file; both streams close on every path
			try (InputStream in = new FileInputStream(inputPath)) {
				//output file in the defects folder
				FilePaths filePaths = new FilePaths(context);
				// Assigned only after the input stream has opened, so an unreadable source leaves
				// the result empty.
				outputPath = filePaths.DEFECTS + System.currentTimeMillis()+extension;
				Log.d("tesst", outputPath);
				//create output stream
				try (OutputStream out = new FileOutputStream(outputPath)) {
					//create buffer
					byte[] buffer = new byte[1024];
					int read = 0;
					// read returns -1 at end of stream; only the bytes actually read are written,
					// so a short last chunk is not padded.
					while ((read = in.read(buffer)) != -1) {
						out.write(buffer, 0, read);
					}
					//flush output stream
					out.flush();
				}
			}
		}catch (FileNotFoundException fe){
			Utils.showToast(context,"File not exist");
			Log.e("tag1",fe.getMessage());
		}
		catch (Exception ex){
			Log.e("tag2",ex.getMessage());
			Toast.makeText(context,"Unable to load file",Toast.LENGTH_SHORT).show();
		}
		return outputPath;
	}
	/**
	 * Writes the bitmap as JPEG at quality 90 beside file and moves it over file only when
	 * complete, so a failed write leaves the old file as it was. Returns whether file was written.
	 */
	public static boolean replaceWithJpeg(Bitmap bitmap, File file) {
		// The temporary file sits beside the target so that renameTo stays within one directory.
		File tmp = new File(file.getPath() + ".tmp");
		boolean written;
		try (OutputStream out = new FileOutputStream(tmp)) {
			written = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (Exception e) {
			e.printStackTrace();
			written = false;
		}
		// compress returns false when the bitmap cannot be encoded, and renameTo returns false
		// when the move fails. Either way the old file is kept.
		if (written && tmp.renameTo(file)) {
			return true;
		}
		// Removes the partial or orphaned temporary file on every failure path.
		tmp.delete();
		return false;
	}
	/**
	 * Runs the article-scoped query and counts only rows whose image_name, joined to DEFECTS,
	 * exists on disk. Rows whose file was deleted are ignored, so the result is true only if at
	 * least one listed image is actually present.
	 */
	public static boolean isMeasurementDefectImagesAlreadyAvailable_new(String type, String defectCode, String defectDescription, DatabaseHelper dh, String articleNumber, Context context) {
		List<String> arrayList = new ArrayList<>();
		Cursor cursorImages = dh.getAllInitialInspectionImages_new(defectCode, defectDescription, type, articleNumber);
		while (cursorImages.moveToNext()) {

			String imageName = new FilePaths(context).DEFECTS + cursorImages.getString(cursorImages.getColumnIndex("image_name"));
			File file = new File(imageName);
			if (file.exists()) {
				arrayList.add(imageName);
			}
		}
		cursorImages.close();
		return arrayList.size() > 0;
	}
	/**
	 * Same existence test as the _new variant but without an article filter, using
	 * getAllInitialInspectionImages.
	 */
	public static boolean isMeasurementDefectImagesAlreadyAvailable(String type, String defectCode, String defectDescription, DatabaseHelper dh, Context context) {
		List<String> arrayList = new ArrayList<>();
		Cursor cursorImages=null;
		cursorImages = dh.getAllInitialInspectionImages(defectCode, defectDescription, type);
		while (cursorImages.moveToNext()) {

			String imageName = new FilePaths(context).DEFECTS + cursorImages.getString(cursorImages.getColumnIndex("image_name"));
			File file = new File(imageName);
			if (file.exists()) {
				arrayList.add(imageName);
			}
		}
		cursorImages.close();
		return arrayList.size() > 0;
	}
	/**
	 * Looks up OCR images by article number and type, and returns true if any of their files still
	 * exists in DEFECTS.
	 */
	public static boolean isMeasurementDefectImagesAlreadyAvailable_FOR_OCR(String type, String articleNumber, DatabaseHelper dh, Context context) {
		List<String> arrayList = new ArrayList<>();
		Cursor cursorImages = dh.getAllInitialInspectionImages_OCR(articleNumber, type);
		while (cursorImages.moveToNext()) {

			String imageName = new FilePaths(context).DEFECTS + cursorImages.getString(cursorImages.getColumnIndex("image_name"));
			File file = new File(imageName);
			if (file.exists()) {
				arrayList.add(imageName);
			}
		}
		cursorImages.close();
		return arrayList.size() > 0;
	}
	/**
	 * Overload keyed by defect code and description. It differs from the article-number overload
	 * below only in the DatabaseHelper query it runs.
	 */
	public static boolean isMeasurementDefectImagesAlreadyAvailable1(String type, String defectCode, String defectDescription, DatabaseHelper dh, Context context) {
		List<String> arrayList = new ArrayList<>();
		Cursor cursorImages = dh.getAllInitialInspectionImages1(defectCode, defectDescription, type);
		while (cursorImages.moveToNext()) {

			String imageName = new FilePaths(context).DEFECTS + cursorImages.getString(cursorImages.getColumnIndex("image_name"));
			File file = new File(imageName);
			if (file.exists()) {
				arrayList.add(imageName);
			}
		}
		cursorImages.close();
		return arrayList.size() > 0;
	}

	/**
	 * Overload keyed by article number only; the file existence rule is the same as above.
	 */
	public static boolean isMeasurementDefectImagesAlreadyAvailable1(String type, String articleNumber, DatabaseHelper dh, Context context) {
		List<String> arrayList = new ArrayList<>();
		Cursor cursorImages = dh.getAllInitialInspectionImages1(articleNumber, type);
		while (cursorImages.moveToNext()) {

			String imageName = new FilePaths(context).DEFECTS + cursorImages.getString(cursorImages.getColumnIndex("image_name"));
			File file = new File(imageName);
			if (file.exists()) {
				arrayList.add(imageName);
			}
		}
		cursorImages.close();
		return arrayList.size() > 0;
	}

	/**
	 * Returns full paths in DEFECTS for the images recorded against this defect, skipping rows
	 * whose file is gone. The query is chosen by defectType, and a null defectType throws
	 * NullPointerException.
	 */
	public static List<String> loadInspectionDefectImages(String type, String defectType, String articleNumber, String defectDescription, String defectCode, DatabaseHelper dh, Context context) {
		List<String> arrayList = new ArrayList<>();
		Cursor cursorImages=null;
		// These three types are looked up by article and defect code with defectType passed
		// through; defectDescription is not used on this path.
		if (defectType.equals("Measurement")|| defectType.equals("MISC Defect") || defectType.equals(randomImageType))
			cursorImages = dh.getAllInitialInspectionImages_withdefects(articleNumber, defectCode, type, defectType);

		else if(defectType.equals("ppmeatingimage")) {

            // PP meeting images and documents use the same query, told apart only by the literal
            // type string.
            cursorImages = dh.getuploadppispresent(articleNumber, "ppmeatingimage", type);
        }else if(defectType.equals("ppmeatingdoc")){

            cursorImages = dh.getuploadppispresent(articleNumber, "ppmeatingdoc", type);
        }
			else
			cursorImages = dh.getAllOtherInspectionDefectImages(articleNumber, defectDescription, type);
		// The cursor may be empty, in which case an empty list is returned.
		while (cursorImages.moveToNext()) {

			String imageName = new FilePaths(context).DEFECTS + cursorImages.getString(cursorImages.getColumnIndex("image_name"));
			File file = new File(imageName);
			if (file.exists()) {
				arrayList.add(imageName);
			}
		}
		cursorImages.close();
		return arrayList;
	}


	/* Calculate the Total Defect Count [Minor, otherwise Major] */
	public static int calculateTotalDefectCount(ArrayList<InspectionRequestModel> inspectionRequestModelArrayList, String defectType) {
		// Any defectType other than "Minor" sums the MAJOR field, so "Critical" is also counted as
		// major here. Every count must parse as an int. A bad value stops the sum but keeps what
		// was already added, so counts "2", "x", "5" give 2.
		int totalDefectCount = 0;
		try {
			if (defectType.equals("Minor")) {
				for (int i = 0; i < inspectionRequestModelArrayList.size(); i++) {
					totalDefectCount = totalDefectCount + Integer.parseInt(inspectionRequestModelArrayList.get(i).getMINOR());
				}
			} else {
				for (int i = 0; i < inspectionRequestModelArrayList.size(); i++) {
					totalDefectCount = totalDefectCount + Integer.parseInt(inspectionRequestModelArrayList.get(i).getMAJOR());
				}
			}
		} catch (Exception ex) {
			// A null list or defectType also lands here and yields 0.
			ex.printStackTrace();
		}
		return totalDefectCount;
	}

	/* Calculate the Total Defect Count of all three lists for Critical/Major/Minor */
	public static long calculateBothTypeTotalDefectCount(ArrayList<InspectionRequestModel> finalInspectionARRAYLIST, ArrayList<InspectionRequestModel> tnaInspectionARRAYLIST, ArrayList<InspectionRequestModel> initialInspectionARRAYLIST, String defectType) {
		// Sums initial, then TNA, then final counts for the chosen severity; a type that matches
		// none of the three returns 0. A non-numeric count stops at that point and returns the
		// partial total.
		long bothTypeTotalDefectCount = 0;
		try {
			if (defectType.equals("Minor")) {
				for (int i = 0; i < initialInspectionARRAYLIST.size(); i++) {
					bothTypeTotalDefectCount = bothTypeTotalDefectCount + Long.parseLong(initialInspectionARRAYLIST.get(i).getMINOR());
				}
				for (int i = 0; i < tnaInspectionARRAYLIST.size(); i++) {
					bothTypeTotalDefectCount = bothTypeTotalDefectCount + Long.parseLong(tnaInspectionARRAYLIST.get(i).getMINOR());
				}
				for (int i = 0; i < finalInspectionARRAYLIST.size(); i++) {
					bothTypeTotalDefectCount = bothTypeTotalDefectCount + Long.parseLong(finalInspectionARRAYLIST.get(i).getMINOR());
				}
			} else if (defectType.equals("Major")) {
				for (int i = 0; i < initialInspectionARRAYLIST.size(); i++) {
					bothTypeTotalDefectCount = bothTypeTotalDefectCount + Long.parseLong(initialInspectionARRAYLIST.get(i).getMAJOR());
				}
				for (int i = 0; i < tnaInspectionARRAYLIST.size(); i++) {
					bothTypeTotalDefectCount = bothTypeTotalDefectCount + Long.parseLong(tnaInspectionARRAYLIST.get(i).getMAJOR());
				}
				for (int i = 0; i < finalInspectionARRAYLIST.size(); i++) {
					bothTypeTotalDefectCount = bothTypeTotalDefectCount + Long.parseLong(finalInspectionARRAYLIST.get(i).getMAJOR());
				}
			} else if (defectType.equals("Critical")) {
				for (int i = 0; i < initialInspectionARRAYLIST.size(); i++) {
					bothTypeTotalDefectCount = bothTypeTotalDefectCount + Long.parseLong(initialInspectionARRAYLIST.get(i).getCRITICAL());
				}
				for (int i = 0; i < tnaInspectionARRAYLIST.size(); i++) {
					bothTypeTotalDefectCount = bothTypeTotalDefectCount + Long.parseLong(tnaInspectionARRAYLIST.get(i).getCRITICAL());
				}
				for (int i = 0; i < finalInspectionARRAYLIST.size(); i++) {
					bothTypeTotalDefectCount = bothTypeTotalDefectCount + Long.parseLong(finalInspectionARRAYLIST.get(i).getCRITICAL());
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return bothTypeTotalDefectCount;
	}

	// defect rate in percent: (first value / second value) * 100
	public static double calculateDefectRate(String totalPackedCount, String totalDefects) {
		// Computes first value divided by second value times 100: "5" and "200" give 2.5. Either
		// string empty, or not an integer, gives 0.0.
		double defectRate = 0.0;
		try {
			if (!TextUtils.isEmpty(totalPackedCount) && !TextUtils.isEmpty(totalDefects)) {
				// Integer.parseInt rejects decimals such as "1.5"; the exception is caught and the
				// rate stays 0.0.
				double totalPackedCount1 = Integer.parseInt(totalPackedCount);
				double totalDefects1 = Integer.parseInt(totalDefects);

				// Double division does not throw on a zero divisor; it yields Infinity, or NaN
				// when both are zero.
				defectRate = (totalPackedCount1 / totalDefects1) * 100;
				Log.e("Defect Rate", String.valueOf(defectRate));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return defectRate;
	}
	// get current date and time
	public static Date getCurrentDateTime() {
		// Returns the current instant; the Calendar step adds nothing beyond new Date().
		Date date = null;
		try {
			Calendar c = Calendar.getInstance();
			date = c.getTime();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return date;
	}

	//get Time in 12 hour format
	public static String getTimeInTwelveHourFormat(int mHour, int mMinute) {
		// Converts a 24-hour time to a padded 12-hour string: 0,7 gives "12 : 07 AM", 12,30 gives
		// "12 : 30 PM" and 14,5 gives "02 : 05 PM".
		String time="";
		String am_pm="PM";
		// Midnight becomes 12 AM, noon stays 12 PM, hours 13 to 23 drop by 12 and stay PM, and
		// hours 1 to 11 are AM.
		if (mHour == 0) {
			mHour += 12;
			am_pm="AM";
		} else if (mHour == 12) {
			am_pm="PM";
		} else if (mHour > 12) {
			mHour -= 12;
		}else{
			am_pm="AM";
		}
		try {
			time=String.valueOf(mHour>=10?mHour:"0"+mHour)+" : "+String.valueOf(mMinute>=10?mMinute:"0"+mMinute)+" "+am_pm;
		}catch (Exception ex){
			ex.printStackTrace();
		}
		return time;
	}

	/**
	 * True when complete plus incomplete packed quantity is under 95 percent of the order
	 * quantity.
	 */
	public static boolean isNinetyFivePercent(String article_total_order_qty, String complete_packed_qty, String incomplete_packed_qty) {
		boolean isNinetyFivePer = false;
		int packedQty = 0;
		try {
			int conetainer = 100;
			float orderQty = 0;
			int completeQty = 0;
			int incompleteQty = 0;
			if (!TextUtils.isEmpty(article_total_order_qty) && !TextUtils.isEmpty(incomplete_packed_qty)) {
				orderQty = Float.parseFloat(article_total_order_qty);
				completeQty = TextUtils.isEmpty(complete_packed_qty) ? 0 : (int) Float.parseFloat(complete_packed_qty);
				incompleteQty = Integer.parseInt(incomplete_packed_qty);
				// Integer arithmetic truncates the percentage: order 1000, complete 900 and
				// incomplete 40 give 940*100/1000 = 94, so the result is true. An order quantity
				// below 1 truncates to 0 and divides by zero. That exception is caught, and the
				// result stays false.
				packedQty = ((completeQty + incompleteQty) * conetainer) / (int) orderQty;
			}
			// If the order or incomplete quantity is empty, packedQty stays 0, so the result is
			// true.
			isNinetyFivePer = packedQty < 95 ? true : false;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return isNinetyFivePer;
	}

	// If Order QTY = 23000 and CCT QTY= 23500 then valid packed entry which is a tollerance limit - 5 % of order QTY.
	public static boolean isValidPackedQuantity(String totalOrderQTY, String incompletePackedQTY, String completePackedQTY) {
		// Accepts the packed total when it is at most the order quantity plus 5 percent, rounded
		// up. For example, order 23000 allows up to 23000 + 1150 = 24150, so 23500 packed is
		// valid.
		boolean isGreaterPackedQuantity = false;
		int compareShippedQty = 0;
		try {
			int tolerencePercentage = 5;
			double shipQtyPlus10;
			int orderQty = 0;
			int totalPackedQty = 0;
			float incompletePacked = 0;
			float completePacked = 0;
			// Empty packed fields count as zero, so the parse block below runs whenever an order
			// quantity is given.
			if (TextUtils.isEmpty(completePackedQTY)) {
				completePackedQTY = "0";
			}
			if (TextUtils.isEmpty(incompletePackedQTY)) {
				incompletePackedQTY = "0";
			}
			if (!TextUtils.isEmpty(totalOrderQTY) && !TextUtils.isEmpty(completePackedQTY)) {
				orderQty = (int) Float.parseFloat(totalOrderQTY);
				// The complete quantity must be a whole number; "12.5" throws, is caught by the
				// outer handler, and returns false.
				completePacked = Integer.parseInt(completePackedQTY);
				incompletePacked = Float.parseFloat(incompletePackedQTY);
			}
			// Each part is truncated separately, so 10.7 incomplete plus 5 complete counts as 15.
			totalPackedQty = (int) incompletePacked + (int) completePacked;
			// An empty order quantity leaves orderQty at 0, giving a limit of 0; only a zero
			// packed total is then valid.
			shipQtyPlus10 = (orderQty * tolerencePercentage) / 100d;
			try {
				// Rounding up means any fractional tolerance widens the limit: order 30 gives 1.5,
				// which becomes 2, so the limit is 32.
				orderQty = orderQty + (int) Math.ceil(shipQtyPlus10);
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}

			compareShippedQty = orderQty;

			return totalPackedQty <= compareShippedQty ? true : false;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return isGreaterPackedQuantity;
	}

	/**
	 * Builds a 15-digit timestamp from two-digit year to milliseconds. Two calls within the same
	 * millisecond return the same value.
	 */
	public static String getForUniqueCurrentDateTime(){
		final Date currentTime = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyMMddHHmmssSSS");
		String uniqueId = sdf.format(currentTime);
		return uniqueId;
	}

	/**
	 * Returns true only if both fine and coarse location are already granted, or the OS is older
	 * than M, where permissions are granted at install. Otherwise it issues a request and returns
	 * false, and the user's answer reaches the activity's result callback with
	 * Constants.LOCATION_REQUEST_CODE.
	 */
	public static boolean checkLocationPermission(Context context) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
					&& ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
				return true;
			} else {

				// context is cast to Activity, so calling this with a non-activity context throws
				// ClassCastException.
				if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.ACCESS_FINE_LOCATION)) {
					ActivityCompat.requestPermissions((Activity) context,
							new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, Constants.LOCATION_REQUEST_CODE);

				} else {
					ActivityCompat.requestPermissions((Activity) context,
							new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
									Manifest.permission.ACCESS_COARSE_LOCATION}, Constants.LOCATION_REQUEST_CODE);

				}
				return false;
			}
		} else {
			return true;
		}
	}

	/**
	 * Returns true when the start date equals or is after the end date. It returns false when
	 * start is before end or either date is null.
	 */
	public static Boolean isValidInspectionDate(Date startDate,Date endDate) {
		Boolean IsdateValid = false;
		if (startDate != null && endDate != null) {
			SimpleDateFormat inputFormat = new SimpleDateFormat("dd/MM/yyyy");

			try {
				if (startDate.equals(endDate)) {
					return true;
				} else if (startDate.before(endDate)) {
					return false;
				} else if (startDate.after(endDate)) {
					return true;
				}
			} catch (Exception e) {

				e.printStackTrace();
			}
		}
		return IsdateValid;
	}

	/**
	 * Keeps the last update dialog so a later version check can dismiss the one on screen before
	 * showing another.
	 */
	private static AlertDialog alert = null;
	/**
	 * Sends a GET to the host stored under "StrPortadd" and hands the parsed server and installed
	 * versions to checkAppVersion on the response thread. Failures are only logged.
	 */
	public static void callApiGetVersionNumber( final Context context) {
		String GetVersionNumber = "http://" + SharedPreference.getStringPreference(context, "StrPortadd") + "/Service1.svc/GetAppVersion/ANDROID";

		StringRequest versionRequest = new StringRequest(Request.Method.GET, GetVersionNumber,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						float serverVersionNumber = 0, appVersionNumber = 0;
						try {
							// Expects a JSON array whose first object carries APP_VERSION; an
							// empty array throws JSONException and nothing happens.
							JSONArray jsonArray = new JSONArray(response);
							JSONObject jsonObject = (JSONObject) jsonArray.get(0);
							// Versions compare as decimal floats, so "1.10" reads as 1.1 and ranks
							// below "1.9".
							serverVersionNumber = Float.parseFloat(jsonObject.optString("APP_VERSION"));
							appVersionNumber = Float.parseFloat(getAppVersion(context));

							checkAppVersion(context, serverVersionNumber, appVersionNumber);


						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				},

				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e("Version Number", "onErrorResponse: " + error.toString());
					}
				}
		);
		// A retry count of 0 means one attempt bounded by Constants.VOLLEY_TIME_OUT with no
		// retries.
		versionRequest.setRetryPolicy(new DefaultRetryPolicy(
				Constants.VOLLEY_TIME_OUT,
				0,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
		);
		VolleySingleton.getInstance(context).addToRequestQueue(versionRequest);
	}

	/**
	 * Returns the manifest versionName, or "0.0" when the package lookup fails; checkAppVersion
	 * treats 0 as unknown.
	 */
	public static String getAppVersion(Context context) {
		String appVersion = "0.0";
		try {
			PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			appVersion = pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			appVersion = "0.0";
			e.printStackTrace();
		}

		return appVersion;
	}

	private static void checkAppVersion(Context context, float serverVersionNumber, float appVersionNumber) {
		final float versionDifferenceNumber;
		// A zero on either side means the version is unknown, so no dialog is shown.
		if (serverVersionNumber == 0 || appVersionNumber == 0) {
		}
		else {
			versionDifferenceNumber = serverVersionNumber - appVersionNumber;
			try {
				if (versionDifferenceNumber > 0) {
					// A dialog already on screen is dismissed first so only one update prompt is
					// visible at a time.
					if (alert != null && alert.isShowing()) {
						alert.dismiss();
						AlertDialog.Builder builder = new AlertDialog.Builder(context);
						builder.setMessage(context.getString(R.string.new_version_available_please_update_the_app)).setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								final String appPackageName = context.getPackageName();
								try {
									context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
								} catch (android.content.ActivityNotFoundException anfe) {
									context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
								}
							}
						});
						alert = builder.create();
						alert.show();
					} else {
						AlertDialog.Builder builder = new AlertDialog.Builder(context);
						builder.setMessage(context.getString(R.string.new_version_available_please_update_the_app)).setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								final String appPackageName = context.getPackageName(); // getPackageName() from Context or Activity object
								try {
									context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
								} catch (android.content.ActivityNotFoundException anfe) {
									context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
								}
							}
						});
						alert = builder.create();
						alert.show();
					}
				}
				// Runs whether or not the dialog was shown.
				Log.e("Version info", "No need Update Version " + "ServerVersion " + String.valueOf(serverVersionNumber) + " App Version " + String.valueOf(versionDifferenceNumber) + " diff " + String.valueOf(versionDifferenceNumber));
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Rounds up to a whole number string: "3.2" gives "4" and "-3.2" gives "-3". Empty input
	 * counts as "0", and unparsable input returns an empty string.
	 */
	public static String roundsUpValue(String defectrate) {
		String roundOffDefectrate = "";
		try {
			int roundof =(int) Math.ceil(Double.parseDouble(TextUtils.isEmpty(defectrate)? "0" :defectrate ));
			roundOffDefectrate = String.valueOf(roundof);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return roundOffDefectrate;
	}

	/**
	 * The worker thread does no work itself: it posts straight back to the main looper. There a
	 * SubmitInspectionApiCall is constructed and ServiceForBackgroundTask is started with START
	 * set to UPLOADING.
	 */
	public static void synSubmitInspectionFormData(final Context context) {
		try {
			new Thread(new Runnable() {

				@Override
				public void run() {
					// post to the main thread to start the service
					Handler mHandler = new Handler(Looper.getMainLooper());
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							SubmitInspectionApiCall submitInspectionApiCall = new SubmitInspectionApiCall(context);
							//now to start service
							Intent serviceIntent = new Intent(context, ServiceForBackgroundTask.class);
							serviceIntent.putExtra(ServiceForBackgroundTask.STOP_COMMAND, false);
							serviceIntent.putExtra("START", "UPLOADING");
							// From Android O, a service started with startForegroundService must
							// call startForeground shortly after it starts, or the system stops
							// the app.
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
								context.startForegroundService(serviceIntent);
							} else {
								context.startService(serviceIntent);
							}
						}
					});

				}
			}).start();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	/**
	 * Same main-thread hand-off as synSubmitInspectionFormData, but it constructs the
	 * institutional order call with getOrder before starting the uploading service.
	 */
	public static void synSubmitInspectionFormData1(final Context context, final String getOrder) {
		try {
			new Thread(new Runnable() {

				@Override
				public void run() {
					// post to the main thread to start the service
					Handler mHandler = new Handler(Looper.getMainLooper());
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							SubmitIInstitutionalOrderApiCall submitIInstitutionalOrderApiCall = new SubmitIInstitutionalOrderApiCall(context,getOrder);
							//now to start service
							Intent serviceIntent = new Intent(context, ServiceForBackgroundTask.class);
							serviceIntent.putExtra(ServiceForBackgroundTask.STOP_COMMAND, false);
							serviceIntent.putExtra("START", "UPLOADING");
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
								context.startForegroundService(serviceIntent);
							} else {
								context.startService(serviceIntent);
							}
						}
					});

				}
			}).start();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Uses the view's window token to close the soft keyboard. A null context does nothing, but a
	 * null view throws.
	 */
	public static void hideKeyboard(final Context context,View view){
		if(context!=null){
			InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	public static String getFirstOfMonthForSlotingList(Context context, Date date1){
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date1);
		// Sets the day to 1 and leaves the time of day unchanged; the result is formatted like
		// "01-Mar-2024".
		calendar.set(Calendar.DATE, calendar.getActualMinimum(Calendar.DATE));
		return formatCalendarDate(calendar.getTime(), "dd-MMM-yyyy");
	}
	public static String getLastDayOfMonthForSlotingList(Context context, Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// getActualMaximum follows the month's real length, so February yields 28 or 29.
		calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DATE));
		return formatCalendarDate(calendar.getTime(), "dd-MMM-yyyy");
	}
	/**
	 * Same first-day logic but in a full timestamp pattern, keeping the input's hours, minutes,
	 * seconds and milliseconds.
	 */
	public static String getFirstOfMonth(Context context, Date date1){
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date1);
		calendar.set(Calendar.DATE, calendar.getActualMinimum(Calendar.DATE));
		return formatCalendarDate(calendar.getTime(), "yyyy-MM-dd HH:mm:ss.SSS");
	}

	/**
	 * Last day of the month in the full timestamp pattern, with the input's time of day kept.
	 */
	public static String getLastDayOfMonth(Context context, Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DATE));
		return formatCalendarDate(calendar.getTime(), "yyyy-MM-dd HH:mm:ss.SSS");
	}

	/**
	 * Stores a sync range and a selected date in preferences, then starts the download service.
	 * With currentMonth true, both ends of the range are the current instant. Otherwise they are
	 * the first and last day of firstDay's month.
	 */
	public static void setToDateFromDate(final Context context,Date firstDay,Boolean currentMonth) {
		String firstDayofMonth ;
		String lastDayofMonth;
		try {
			if(context!=null) {
				if (currentMonth) {
					firstDayofMonth = Utils.formatCalendarDate(Utils.getCurrentDateTime(), "yyyy-MM-dd HH:mm:ss.SSS");
					lastDayofMonth=firstDayofMonth;
				}else {
					// The time of day from firstDay carries into both bounds, since the month
					// helpers keep it.
					firstDayofMonth = Utils.getFirstOfMonth(context, firstDay);
					lastDayofMonth = Utils.getLastDayOfMonth(context, firstDay);
				}
				String firstDate = Utils.formatCalendarDate(firstDay, "yyyy-MM-dd HH:mm:ss.SSS");

				//setSTR TO SHAREPREFERENCE
				SharedPreference.setStringPreference(context, "sync_to_date", lastDayofMonth);
				// The range and selected date are stored before callSynService starts the service.
				SharedPreference.setStringPreference(context, "sync_from_date", firstDayofMonth);
				SharedPreference.setStringPreference(context, "sync_selected_date", firstDate);
				// Any exception here, including a null currentMonth, is caught and only printed.
				callSynService(context);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}
	/**
	 * Clears LAST_SYN_TIME, then starts ServiceForBackgroundTask in DOWNLOADING mode tagged as
	 * called from HOME. A null context does nothing.
	 */
	public static void callSynService(final Context context){
		if(context!=null) {
			SharedPreference.setStringPreference(context, "LAST_SYN_TIME", "");
			final Intent serviceIntent = new Intent(context, ServiceForBackgroundTask.class);
			serviceIntent.putExtra(ServiceForBackgroundTask.STOP_COMMAND, false);
			serviceIntent.putExtra("START", "DOWNLOADING");
			serviceIntent.putExtra("calling_from","HOME");
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				context.startForegroundService(serviceIntent);
			} else {
				context.startService(serviceIntent);
			}
		}
	}
	public static void openPdf(Context context,String attachment){
		// The PDF is addressed relative to the host stored under "HostAddress", so attachment must
		// be a server-relative path.
		String BASE_URL = "http://" + SharedPreference.getStringPreference(context, "HostAddress") + "/";
		String url= BASE_URL+ attachment;
		Log.e(TAG,"PDF URl "+url);
		Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
		pdfIntent.setDataAndType(Uri.parse(url), "application/pdf");
		pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		try
		{
			// Hands the URL to whatever app handles the application/pdf type. When none is
			// installed, a toast is shown instead of throwing.
			context.startActivity(pdfIntent);
		}
		catch(ActivityNotFoundException e)
		{
			showToast(context,"No Application available to view pdf");
		}
	}






}
