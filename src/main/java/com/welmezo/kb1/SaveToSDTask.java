/*
 * Downloads one track, picked by genre and track index from Lists, into a folder named by
 * R.string.dir_name on external storage, and then reports the outcome on the UI thread.
 * doInBackground runs getFile, which copies the stream in 1024-byte chunks, updates the progress
 * bar and records any failure in err. onPostExecute reads err and the static
 * MainActivity.stopDwnld flag to choose a message, or, when set_ringtone is true, registers the
 * saved file as a ringtone, notification or alarm sound according to choice. It then resets the
 * bar, the button icon and the flag so that the next download starts clean.
 */
package com.welmezo.kb1;

import android.content.ContentValues;
import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class SaveToSDTask extends AsyncTask<Void, String, String> {
	/**
	 * err is written only by getFile's catch block and read in onPostExecute. set_ringtone decides
	 * whether a successful download goes on to the tone setters.
	 */
	private boolean err  = false;  private boolean set_ringtone = false;
	/**
	 * choice 0 sets a ringtone, 1 a notification sound and 2 an alarm sound. Any other value saves
	 * the file and shows no message at all.
	 */
	private int genre_index,aud_index,choice;
	private Context context;private TextView tv;
	ProgressBar mProgress; private ImageButton download;
	public SaveToSDTask(Context context,int genre_index,int aud_index,ProgressBar mProgress,boolean set_ringtone,ImageButton download,int choice){
		this.genre_index = genre_index;
		this.aud_index = aud_index;
		this.context=context;
		this.mProgress = mProgress;
		this.set_ringtone = set_ringtone;
		this.download = download;
		this.choice = choice;
		
	}
	@Override
	protected String doInBackground(Void... params) {
		// Returns null; the outcome reaches onPostExecute only through the err field and the
		// stopDwnld flag.
		getFile();
        return null;
	}
	@Override
    protected void onPostExecute(String result) {
		// Checks run in a fixed order: error, then cancellation, then tone, then the plain "saved"
		// toast. So a failed download reports the error even if it was also cancelled, and a
		// cancelled one never sets a tone.
		if(err)
			Toast.makeText(context, R.string.err_saved, Toast.LENGTH_SHORT).show();
		else
			if(MainActivity.stopDwnld)
				Toast.makeText(context, context.getString(R.string.cancelled), Toast.LENGTH_SHORT).show();
			else if(set_ringtone){	
				switch(choice){
				case 0:
					set_ringtone();	
					break;
				case 1:
					set_smstone();	
					break;
				case 2:
					set_alarmtone();	
					break;
				default :
					break;
				}
			}
			else
				Toast.makeText(context, context.getString(R.string.dwnld_comp)+context.getString(R.string.dir_name), Toast.LENGTH_SHORT).show();
		// Runs after every branch above, so the bar and the button return to idle whatever the
		// outcome.
		mProgress.setProgress(0);mProgress.setVisibility(View.INVISIBLE);
		download.setImageResource(R.drawable.download_small);
		// Clears the shared flag so the next download is not stopped at once. It must come after
		// the checks above, which read it.
		MainActivity.stopDwnld=false;
	    super.onPostExecute(null);
	}
	
	private void getFile(){
		HttpURLConnection connection = null;InputStream input = null;OutputStream output = null;
	    try {
		        // An index outside the table, including any index into the five empty rows, throws
		        // here and lands in the catch block, which sets err.
		        URL url = new URL(Lists.audio_links[genre_index][aud_index]);
		        connection = (HttpURLConnection) url.openConnection();
		        connection.setDoInput(true);
		        // This connection supplies only the content length; the bytes themselves come from
		        // url.openStream() below, which opens a second request.
		        connection.connect();
		        long total = 0;int count;
		        // HttpURLConnection gives -1 when the server sends no length. The bar then stays at 0.
		        int lengthOfFile = connection.getContentLength();

		        // The return value of mkdirs is ignored; if the folder cannot be created, the
		        // FileOutputStream below throws and the download counts as failed.
		        File root = new File(Environment.getExternalStorageDirectory()+File.separator+context.getString(R.string.dir_name));
		        root.mkdirs();
		        input = new BufferedInputStream(url.openStream(),8192);
				output = new FileOutputStream (Environment.getExternalStorageDirectory()+File.separator+context.getString(R.string.dir_name)+File.separator+Lists.audio_save_name[genre_index][aud_index]);
		
		        byte data[] = new byte[1024];
		        // The flag is checked once per 1024-byte chunk, so a cancel takes effect after the
		        // current read returns. When read returns -1, the && short-circuits and the flag
		        // is not read.
		        while ((count = input.read(data)) != -1 && !MainActivity.stopDwnld) {
		         total += count;
		         // total is a long, so total*100 cannot overflow int. For example, 512000 bytes of
		         // 1024000 gives 51200000/1024000 = 50.
		         if(lengthOfFile>0) mProgress.setProgress((int) (total*100/lengthOfFile));
		         output.write(data, 0, count);
		        }
		        connection.disconnect();
		        output.flush();
	            output.close();
	            input.close();
	            // A cancelled download leaves a partial file behind
	            if(MainActivity.stopDwnld && total!=lengthOfFile){
		            File delfile = new File(Environment.getExternalStorageDirectory()+File.separator+context.getString(R.string.dir_name)+File.separator+Lists.audio_save_name[genre_index][aud_index]);
					delfile.delete();
	            }
	        } catch (Exception e)
	            {
	            // Any failure, whether from the network, the file or a bad index, ends up here.
	            Log.e("saving.error", e.toString());
		        // Causes onPostExecute to show the error toast and to skip any tone setting.
		        err = true;
	            }
	    finally {
	    	// After a failure the streams and the connection are still open; closing twice is harmless
	    	try { if(output!=null) output.close(); } catch (Exception e) {}
	    	try { if(input!=null) input.close(); } catch (Exception e) {}
	    	if(connection!=null) connection.disconnect();
	    }
	}
	
	/**
	 * Registers the saved file in MediaStore with only IS_RINGTONE true, then makes it the default
	 * ringtone. Any exception, such as a missing permission to write system settings, is logged
	 * and shown as err_ring_set.
	 */
	public void set_ringtone() {
	    String path = Environment.getExternalStorageDirectory()+File.separator+context.getString(R.string.dir_name);
	    String file_name = Lists.audio_save_name[genre_index][aud_index];
	        File savedFile = new File(path, file_name);
	        ContentValues values = new ContentValues();
	        values.put(MediaStore.MediaColumns.DATA,savedFile.getAbsolutePath());
	        values.put(MediaStore.MediaColumns.TITLE, file_name);
	        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
	        values.put(MediaStore.Audio.Media.ARTIST, context.getString(R.string.dir_name));
	        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
	        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
	        values.put(MediaStore.Audio.Media.IS_ALARM, false);
	        values.put(MediaStore.Audio.Media.IS_MUSIC, false);

	        try {	                
	                Uri uri = MediaStore.Audio.Media.getContentUriForPath(savedFile.getAbsolutePath());
	                // Removes any existing row for the same file path first, so setting the same
	                // track again does not leave duplicate media entries.
	                context.getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[] {savedFile.getAbsolutePath()});                 
	                Uri newUri = context.getContentResolver().insert(uri, values);
	                // Applies the newly inserted row's URI as the device default for the ringtone
	                // type.
	                RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE,newUri);
	                Toast.makeText(context, context.getString(R.string.ring_set_saved)+context.getString(R.string.dir_name), Toast.LENGTH_SHORT).show();
	        } catch (Exception e)
	        {
	        Log.e("saving.error", e.toString());
	        Toast.makeText(context, context.getString(R.string.err_ring_set),Toast.LENGTH_SHORT).show();
	        }
	        
	}
	/**
	 * Same steps as set_ringtone, but only IS_NOTIFICATION is true, and the default set is
	 * TYPE_NOTIFICATION.
	 */
	public void set_smstone() {
        String path = Environment.getExternalStorageDirectory()+File.separator+context.getString(R.string.dir_name);
        String file_name = Lists.audio_save_name[genre_index][aud_index];
		File savedFile = new File(path, file_name);
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA,savedFile.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, file_name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
        values.put(MediaStore.Audio.Media.ARTIST, context.getString(R.string.dir_name));
        values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
        values.put(MediaStore.Audio.Media.IS_ALARM, false);
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);

        try {	                
            Uri uri = MediaStore.Audio.Media.getContentUriForPath(savedFile.getAbsolutePath());
            // Deleting the old row by path before inserting keeps one entry per file.
            context.getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[] {savedFile.getAbsolutePath()});                 
            Uri newUri = context.getContentResolver().insert(uri, values);
            RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION,newUri);
            Toast.makeText(context, context.getString(R.string.sms_set_saved)+context.getString(R.string.dir_name), Toast.LENGTH_SHORT).show();
        } catch (Exception e)
        {
        Log.e("saving.error", e.toString());
        Toast.makeText(context, context.getString(R.string.err_ring_set),Toast.LENGTH_SHORT).show();
        }
    
	}
	/**
	 * Same steps as set_ringtone, but only IS_ALARM is true, and the default set is TYPE_ALARM.
	 */
	public void set_alarmtone() {
        String path = Environment.getExternalStorageDirectory()+File.separator+context.getString(R.string.dir_name);
        String file_name = Lists.audio_save_name[genre_index][aud_index];
		File savedFile = new File(path, file_name);
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA,savedFile.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, file_name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
        values.put(MediaStore.Audio.Media.ARTIST, context.getString(R.string.dir_name));
        values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
        values.put(MediaStore.Audio.Media.IS_ALARM, true);
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);

        try {
            Uri uri = MediaStore.Audio.Media.getContentUriForPath(savedFile.getAbsolutePath());
            context.getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[] {savedFile.getAbsolutePath()});                 
            Uri newUri = context.getContentResolver().insert(uri, values);
            // Applies the new row's URI as the default alarm sound; a failure here falls to the
            // shared err_ring_set toast.
            RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_ALARM,newUri);
            Toast.makeText(context, context.getString(R.string.alarm_set_saved)+context.getString(R.string.dir_name), Toast.LENGTH_SHORT).show();
            } catch (Exception e)
            {
	        Log.e("saving.error", e.toString());
	        Toast.makeText(context, context.getString(R.string.err_ring_set),Toast.LENGTH_SHORT).show();
        	}
	}

}
