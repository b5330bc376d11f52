/*
 * Downloads one image from a url on a background AsyncTask, decodes it into a Bitmap, and reports
 * the outcome to every registered listener from onPostExecute. Callers construct the loader with
 * the url, add listeners and then call exec. getBitmap and isLoaded expose the result; they stay
 * null and false until the task has finished.
 */
package com.calsavex.ads.ads.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public class BitmapLoader{

    String url;
    Bitmap bitmap;
    boolean loaded = false;
    /**
     * Listeners are only ever added; one registered after the task has finished receives no
     * callback.
     */
    ArrayList<BitmapLoadListener> listeners = new ArrayList<BitmapLoadListener>();

    public abstract static class BitmapLoadListener {
        public abstract void onSuccess();
        public abstract void onError();
    }

    public BitmapLoader(String url){
        this.url = url;
    }

    public void addListener(BitmapLoadListener listener){
        listeners.add(listener);
    }

    /**
     * From Honeycomb on, the task runs on the shared thread pool, so several loaders can download
     * at once. Older platforms use plain execute.
     */
    public void exec() {
        PreloadImageTask imgTask = new PreloadImageTask();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            imgTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this.url);
        } else {
            imgTask.execute(this.url);
        }
    }

    public Bitmap getBitmap(){
        return bitmap;
    }

    public boolean isLoaded(){
        return loaded;
    }

    protected class PreloadImageTask extends AsyncTask<String, String, Bitmap> {

        private Bitmap loadBitmap(String url) throws IOException {
            Bitmap bitmap = null;
            InputStream in = null;
            // Connection and stream errors thrown here propagate to doInBackground, which turns
            // them into a null result.
            URLConnection conn = new URL(url).openConnection();
            conn.connect();
            in = conn.getInputStream();
            BufferedInputStream bin = new BufferedInputStream(in);
            try {
                bitmap = BitmapFactory.decodeStream(bin);
            } catch (Exception e){
                for(BitmapLoadListener listener : listeners){
                    listener.onError();
                }
                e.printStackTrace();
            }
            bin.close();
            in.close();
            return bitmap;
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            try {
                return loadBitmap(params[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            bitmap = result;
            if(result != null) {
                loaded = true;
                for(BitmapLoadListener listener : listeners){
                    listener.onSuccess();
                }
            } else {
                for(BitmapLoadListener listener : listeners){
                    listener.onError();
                }
            }
        }
    }
}
