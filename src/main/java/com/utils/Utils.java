/*
 * Static helpers for Android screens. They check Play services, camera and network state, show
 * dialogs that must be answered with a button, and launch share, browser and store intents. They
 * also copy images to external storage, build scaled previews and thumbnails, and load an
 * interstitial ad. Images flow from saveToSdCard, which names each file with getCurrentTime, into
 * getThumbBitmapPath, which writes a PNG beside the original. Ads flow from showAdvertisement into
 * initializeAdMob, which keeps the ad in the shared iAd field and shows it from its own load
 * callback.
 */
package com.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.melvolio.universalnote.Security_policy;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class Utils {

	/**
	 * Only ConnectionResult.SUCCESS counts as available; every other status code returns false.
	 */
	public static boolean isGooglePlayServiceAvailable(Context c) {
		int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(c);
		if (resultCode == ConnectionResult.SUCCESS) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Stricter than isNetworkAvailable because it also requires isAvailable(). A null active
	 * network, such as airplane mode, counts as offline.
	 */
	public static boolean isDeviceOnline(Context c) {
		boolean ret = true;
		ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo i = cm.getActiveNetworkInfo();
		if (i == null || !i.isConnected() || !i.isAvailable()) {
			ret = false;
		}
		return ret;
	}
	
	/**
	 * setCancelable(false) means Back and outside taps do nothing, so the user has to press Yes or
	 * No.
	 */
	public static void showAlertDialogYesNo(Context context, String message, DialogInterface.OnClickListener yListener, DialogInterface.OnClickListener nListener) {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(message).setCancelable(false).setPositiveButton("Yes", yListener).setNegativeButton("No", nListener);

		AlertDialog alert = builder.create();
		alert.show();
	}
	
	public static void showAlertDialog(Context context, String message, DialogInterface.OnClickListener ocl) {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(message).setCancelable(false).setPositiveButton("Ok", ocl);

		AlertDialog alert = builder.create();
		alert.show();
	}
	
	/**
	 * The empty listener makes Ok only close the dialog.
	 */
	public static void showAlertDialog(Context context, String message) {
		DialogInterface.OnClickListener ocl = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
               
            }
        };
        showAlertDialog(context, message, ocl);
	}
	

	
	public static void sendViaIntent(String message, Context context){

	    String appPackageName = context.getPackageName();// package name of the app
	    String appUrl = "https://play.google.com/store/apps/details?id=" + appPackageName;

	    Intent share = new Intent(Intent.ACTION_SEND);
	    share.setType("text/plain");
	    share.putExtra(Intent.EXTRA_SUBJECT,message);
	    share.putExtra(Intent.EXTRA_TEXT,  appUrl);
	    context.startActivity(Intent.createChooser(share, "Share app"));
	}
	
	/**
	 * If no installed app can view the URI, startActivity throws ActivityNotFoundException to the
	 * caller.
	 */
	public static void loadSiteURL(Context context, String url){
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		context.startActivity(i);
	}
	
	public static void loadPolicy(Context context, String url)
	{
		Intent i = new Intent(context,Security_policy.class);
		context.startActivity(i);
	}
	
	/**
	 * Does nothing when offline. It tries the market: scheme first so the store app handles it,
	 * then falls back to the web page for the same package if no app accepts that scheme.
	 */
	public static void gotoLink(Context activity, String packageName) {
		if(isNetworkAvailable(activity)){
			try {
				activity.startActivity(new Intent(Intent.ACTION_VIEW,     
					Uri.parse("market://details?id=" + packageName)));    
			} catch (ActivityNotFoundException anfe) {  
				activity.startActivity(new Intent(Intent.ACTION_VIEW,  
				Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
			}
		}
	}
	
	
	/**
	 * Pattern letter k is the hour 1-24, so 00:07:09 formats as 24_07_09. The result has no
	 * slashes or colons, which lets saveToSdCard use it inside a file name.
	 */
	public static String getCurrentTime(){
		SimpleDateFormat sf= new SimpleDateFormat("dd-MM-yyyy_k_mm_ss");
		return sf.format(new Date());
	}
	
/**
 * This copies the stream into the Universal_note folder on external storage and returns the new
 * path. A failed copy throws, and the input stream is not closed here.
 */
public static String saveToSdCard( InputStream inputStream) {
		String extr = Environment.getExternalStorageDirectory().toString();
        // mkdir creates only this last folder. If it cannot be made, the FileOutputStream below
        // fails and the method throws.
        File mFolder = new File(extr + "/Universal_note");
        if (!mFolder.exists()) {
            mFolder.mkdir();
        }

        String timestamp = getCurrentTime();
        // The random int, which can be negative, separates two saves made within the same second,
        // since the timestamp only goes down to seconds.
        String s = "image_" + timestamp + new Random().nextInt();
        
        File f = new File(mFolder, s);
		// try-with-resources closes the output file on success or failure. A failed copy can leave
		// a partial file behind.
		try (FileOutputStream fos = new FileOutputStream(f)) {
				// Create a buffer to read in from the InputStream
	            byte[] buffer = new byte[1024];
	            int len;
	            // Read it in from the InputStream and write out bytes to FileOutputStream
	            while ( (len = inputStream.read(buffer)) != -1) {
	               fos.write(buffer, 0, len);	    
	            }
		} catch(Exception e){
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		return extr + "/Universal_note/" + s;
	}
	
	 /**
	  * Needs only isConnected(), unlike isDeviceOnline. gotoLink relies on this check.
	  */
	 public static boolean isNetworkAvailable(Context ctx)
	   {
	      ConnectivityManager connectivityManager 
	           = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
	      NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
	      return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	   }
	 
	 public static byte[] bitmapToByteArray(Bitmap b){
		 ByteArrayOutputStream stream = new ByteArrayOutputStream();
		 // PNG is lossless, so the quality value 100 is ignored.
		 b.compress(Bitmap.CompressFormat.PNG, 100, stream);
		 return stream.toByteArray();
	 }
	 
	 public static Bitmap getPreviewBitmap(String path){
		 int desiredWidth = 600;
		 Bitmap smallBitmap = null;
		 BitmapFactory.Options op1 = new BitmapFactory.Options();
		 // inJustDecodeBounds fills only outWidth and outHeight without allocating pixels, so the
		 // size is known before the real decode.
		 op1.inJustDecodeBounds = true;
		 BitmapFactory.decodeFile(path, op1);
		 float aspectRatio = op1.outWidth/(float) op1.outHeight;
		 int newWidth = desiredWidth;
		 int newHeight = (int) (newWidth / aspectRatio);
		 System.out.println(newWidth+ " " + newHeight );
		 // For a 2400x1600 image, the ratio is 1.5 and the target is 600x400, so scaleFactor is
		 // min(4, 4) = 4 and the preview decodes at 600x400.
		 int scaleFactor = Math.min(op1.outWidth/newWidth, op1.outHeight/newHeight);
		 System.out.println(op1.outWidth);
		 // Images 600 pixels wide or narrower decode at full size. The decoder rounds inSampleSize
		 // down to a power of two, so a factor of 3 acts as 2.
		 if(op1.outWidth>desiredWidth){
			 System.out.println(scaleFactor);
			 BitmapFactory.Options op2 = new BitmapFactory.Options();
			 op2.inSampleSize = scaleFactor;
			 smallBitmap = BitmapFactory.decodeFile(path, op2);
		 } else {
			 smallBitmap = BitmapFactory.decodeFile(path);
		 }

		 return smallBitmap;
	 }
	 
	 /**
	  * Same sampling scheme as getPreviewBitmap but at 160 wide, saved as a PNG at the original
	  * path with "_thumb" appended. Decode and write errors are printed, not thrown.
	  */
	 public static String getThumbBitmapPath(String path){
		 
		 int desiredWidth = 160;
		 Bitmap smallBitmap = null;
		 
		 try{
			 BitmapFactory.Options op1 = new BitmapFactory.Options();
			 op1.inJustDecodeBounds = true;
			 BitmapFactory.decodeFile(path, op1);
			 float aspectRatio = op1.outWidth/(float) op1.outHeight;
			 int newWidth = desiredWidth;
			 int newHeight = (int) (newWidth / aspectRatio);
			 System.out.println(newWidth+ " " + newHeight );
			 // For 800x600, the target is 160x120 and scaleFactor is 5. Rounded down to a power of
			 // two, it samples by 4 and gives a 200x150 thumbnail.
			 int scaleFactor = Math.min(op1.outWidth/newWidth, op1.outHeight/newHeight);
			 System.out.println(op1.outWidth);
			 if(op1.outWidth>desiredWidth){
				 System.out.println(scaleFactor);
				 BitmapFactory.Options op2 = new BitmapFactory.Options();
				 op2.inSampleSize = scaleFactor;
				 smallBitmap = BitmapFactory.decodeFile(path, op2);
			 } else {
				 smallBitmap = BitmapFactory.decodeFile(path);
			 }
		 } catch(Exception e){
			 e.printStackTrace();
		 }
		 
		 // The returned path is fixed here, before the write is attempted.
		 String thumbPath = path + "_thumb";
		 
		 FileOutputStream output = null;
		 
		 try {
		        output = new FileOutputStream(thumbPath);
		        smallBitmap.compress(Bitmap.CompressFormat.PNG, 100, output);   
		    } catch (Exception exception) {
		        exception.printStackTrace();
		    } finally {
		        // Closing in finally releases the file whether compress succeeded or threw.
		        if (output != null) {
		            try {
		                output.close();
		            } catch (IOException e) {
		                e.printStackTrace();
		            }
		        }
		    }
		 
		 return thumbPath;
	 }
	 
	 public static boolean isCameraAvailable(Context c){
		 
		 //check the camera availability
		 if (c.getPackageManager().hasSystemFeature(
							PackageManager.FEATURE_CAMERA)) {
			 return true;
		 } else {
			 return false;
		 }
		 
	 }
	 
	 
	 /**
	  * Shared by every caller. Each initializeAdMob call replaces it, and the load callback reads
	  * the field when it fires.
	  */
	 public static InterstitialAd iAd = null;
		
		public static void showAdvertisement(Activity activity){
			boolean willshow = true;
			
			int currentOpenCount;

			// willshow is always true here, so every call reads OpenCount (0 if never stored),
			// commits it synchronously and starts a new ad load.
			if(willshow){
				currentOpenCount = PreferenceManager.getDefaultSharedPreferences(activity).getInt("OpenCount", 0);
				
				PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt("OpenCount", currentOpenCount).commit();
				initializeAdMob(activity);
			}
			
			
		}
		
		
		public static void initializeAdMob(Context context){
			
			iAd = new InterstitialAd(context);
			iAd.setAdUnitId(Constants.ADMOB_INSTERTITIAL);
			// The ad is shown straight from onAdLoaded, so callers only request it and never call
			// show themselves. A failed load is only logged.
			iAd.setAdListener(new AdListener() {
			    @Override
			    public void onAdLoaded() {
			        
			    	Log.i("DREG", "Ad loaded successfully");
			    	// The flag is set before show() so it is already true while the ad is on
			    	// screen.
			    	Constants.isAdloaded = true;
			    	iAd.show();
			    	
			    }

			    @Override
			    public void onAdFailedToLoad(int errorCode) {
			        String errorMessage = String.format("Failed to load ad : "
			                + getAdMobErrorReason (errorCode));
			        Log.i("TAG",errorMessage);
			        
			    }
			});
			
			AdRequest adRequest = new AdRequest.Builder()
			        .build();

			iAd.loadAd(adRequest);
		}
		
		/**
		 * Maps the four AdRequest error codes to short text for logging. Any other value gives
		 * "unknown error".
		 */
		public static String getAdMobErrorReason (int value){
			String errorReson;

			switch (value) {
			case AdRequest.ERROR_CODE_INTERNAL_ERROR:
				errorReson = "internal error";
				break;
			case AdRequest.ERROR_CODE_INVALID_REQUEST:
				errorReson = "invalid request";
				break;
			case AdRequest.ERROR_CODE_NETWORK_ERROR:
				errorReson = "network Error";
				break;
			case AdRequest.ERROR_CODE_NO_FILL:
				errorReson = "no fill";
				break;

			default:
				errorReson = "unknown error";
				break;
			}
			
			return errorReson;
		}

}
