/*
 * Loads an image from a URL into an ImageView on a background task, showing an optional default
 * drawable while it loads. setImage records the latest URL and starts a DownLoadImageTask; the
 * task probes the content length with getFileSize, picks a decode sample size from it, decodes the
 * stream and returns its URL. Back on the UI thread the bitmap is applied only if that URL still
 * equals m_url, so a late reply for an older URL is dropped. A failed decode calls setImage again
 * with the same URL, which counts toward MAX_FAILURES.
 */
package com.dorvalin.heiszh.base.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class RemoteImageView extends ImageView {

	/**
	 * Counts repeated setImage calls for the same URL; it returns to 0 whenever a different URL is
	 * set.
	 */
	private int mFailure = 0;
	private static int MAX_FAILURES = 3;
	private String m_url;
    private Integer defaultImage;

	public void setDefaultImage(Integer drawableRes) {
		defaultImage = drawableRes;
	}

    public RemoteImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    public RemoteImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public RemoteImageView(Context context) {
        super(context);
    }
    public class DownLoadImageTask extends AsyncTask<String, Integer, String> {
        private static final String TAG = "DownLoadImageTask";
        private InputStream inputStream = null;
        private Bitmap bitmap = null;
        @Override
        protected void onPreExecute() {
        	// Runs on the UI thread before the download starts, so the default replaces whatever
        	// image was shown while loading.
        	if( defaultImage != null )
        	  setImageResource(defaultImage);
        }

        @Override
        protected void onPostExecute(String result) {
        	// A null bitmap means the decode failed, and re-entering setImage with the same URL is
        	// the retry path.
        	if( result.equals( m_url ) ) {
                Bitmap bmp = bitmap;
                if (bmp != null)
                    setImageBitmap(bmp);
                else
                    setImage(result);
        	}
        }
        @Override
        protected String doInBackground(String... params) {
            String taskUrl = null;
            try {
                taskUrl = params[0];
                
                BitmapFactory.Options opts = new BitmapFactory.Options();   
                opts.inInputShareable = true;
                opts.inPurgeable = true; //能够将位图转化为偏移内存
                opts.inPreferredConfig = Bitmap.Config.ALPHA_8;
                
                // This is a second HTTP request made before the download; a result of 0 or -1
                // (failure or no length sent) falls into the smallest band. Example: a 100 KB body
                // (102400 bytes) is under 300*1024, so inSampleSize becomes 6.
                long fs = getFileSize(taskUrl);

                if( fs < 20*1024 ) opts.inSampleSize = 1;
                else if( fs < 50*1024 ) opts.inSampleSize = 2;
                else if( fs < 300*1024 ) opts.inSampleSize = 6;
                else if( fs < 800*1024 ) opts.inSampleSize = 8;
                else if( fs < 1024*1024 ) opts.inSampleSize = 10;
                else opts.inSampleSize = 14;
                
                //通过url获取输入流
                inputStream = new URL(taskUrl).openStream();
                // decodeStream returns null for data it cannot decode rather than throwing, which
                // leaves bitmap null and triggers the retry in onPostExecute.
                bitmap = BitmapFactory.decodeStream(inputStream,null,opts);
            } catch (Exception e) {
                Log.e(TAG, "DownLoadImageTask---->doInBackground:" + e.getMessage());
            }finally{
                try {
                    if(inputStream != null){
                        inputStream.close();
                    }

                } catch (IOException e) {
                    Log.e(TAG,"DownLoadImageTask---->doInBackground:"+e.getMessage());
                }
            }
            // Returns the URL, not the image; the bitmap travels in the task's field and is read
            // in onPostExecute.
            return taskUrl;
        }
    }
	public void setImage(String url) {
		// A null or empty URL starts no task and only shows the default image, if one is set.
		if (null != url && !url.equals("")) {
			if (null != m_url && m_url.equals(url)) {
				++mFailure;

				// Trace: first call sets mFailure to 0 and downloads; failures raise it to 1, 2
				// and 3, each still downloading; the fourth repeat makes it 4 and stops, so one
				// URL gets at most four attempts.
				if (mFailure > MAX_FAILURES) {
					return;
				}
			} else {
				m_url = url;
				mFailure = 0;
			}

			new DownLoadImageTask().execute(url);
		} else if (defaultImage != null) {
			setImageResource(defaultImage);
		}
	}

	/**
	 * Opens its own connection only to read the length and always disconnects; a non-200 response
	 * or any exception yields 0, and a missing length header yields -1 from getContentLength.
	 */
	public static int getFileSize(String str) {

		int file_size = 0;
		HttpURLConnection connection = null;

		try {
			URL url = new URL(str);
			connection = (HttpURLConnection) url
					.openConnection();
			if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				file_size = connection.getContentLength();
			}
		} catch (Exception e) {

		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
		return file_size;
	}

}
