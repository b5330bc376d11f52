/*
 * Makes a remote media file available locally by downloading it once into a cache folder and
 * reporting success or failure through one OnLoadedListener. exec first accepts an
 * android.resource url as is, then looks for a non-empty cached copy, and only otherwise starts a
 * CacheDownloadTask on the thread pool. getUri returns the cached path once loaded and the
 * original url otherwise. The task and the outer object share the loaded and loadError flags.
 */
package com.calsavex.ads.ads.tools;

import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.calsavex.ads.Controller;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class FileLoader {
    public static final String TAG = "FileLoader";
    public static final String ANDROID_LOCAL_RESOURCE = "android.resource://";
    private String cacheDir;
    private String url;
    private String cacheFilePath;
    private int connTimeoutSec = 5;
    private int readTimeoutSec = 30;
    private boolean loadError = false;
    private boolean loaded = false;
    private CacheDownloadTask task;
    /**
     * Only one listener is kept; each setListener call replaces the previous one.
     */
    private OnLoadedListener listener;

    public abstract static class OnLoadedListener {
        public abstract void onLoaded();
        public abstract void onLoadError();
    }

    public FileLoader(String url) {
        this.url = url;

        // Local resource urls leave cacheDir and cacheFilePath null, so exec and getUri check for
        // that url again before touching any file.
        if (url.contains(ANDROID_LOCAL_RESOURCE))
            return;

        this.cacheDir = Controller.getInstance().getContext().getCacheDir() + File.separator + "calsavex.ads-cache";
        this.cacheFilePath = cacheDir + File.separator + this.url.split("/")[this.url.split("/").length - 1];
    }

    public void setListener (OnLoadedListener listener) {
        this.listener = listener;
    }

    /**
     * Both timeouts are in seconds and are multiplied by 1000 when the connection is set up, so
     * the default connect timeout of 5 becomes 5000 ms.
     */
    public void setConnTimeoutSec(int connTimeoutSec) {
        this.connTimeoutSec = connTimeoutSec;
    }

    public void setReadTimeoutSec(int readTimeoutSec) {
        this.readTimeoutSec = readTimeoutSec;
    }

    public void exec() {
        if (this.url.contains(ANDROID_LOCAL_RESOURCE)) {
            if (listener != null)
                listener.onLoaded();
            return;
        }

        File cacheDirectory = new File(cacheDir);
        cacheDirectory.mkdir();

        File cachedFile = new File(cacheFilePath);

        // A cached, non-empty file makes exec call onLoaded synchronously. If the file is still
        // unreadable after setReadable, neither callback runs and loaded stays unchanged.
        if (cachedFile.exists() && cachedFile.length() != 0) {
            if(!cachedFile.canRead())
                cachedFile.setReadable(true);

            if (cachedFile.canRead()) {
                this.loaded = true;
                if (listener != null)
                    this.listener.onLoaded();
            }
        } else {
            this.loaded = false;
            task = new CacheDownloadTask();
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this.url, this.cacheFilePath);
        }
    }

    public boolean isFileLoaded(){
        return this.loaded;
    }

    public Uri getUri()
    {
        if (url.contains(ANDROID_LOCAL_RESOURCE))
            return Uri.parse(url);

        File MediaCahche = new File(this.cacheFilePath);
        if(!MediaCahche.canRead())
            MediaCahche.setReadable(true);

        // The cache path is parsed without a scheme. Until loading has finished, or while the file
        // is empty, the remote url is returned instead.
        if (loaded && MediaCahche.exists() && MediaCahche.length() > 0)
            return Uri.parse(this.cacheFilePath);
        else
            return Uri.parse(this.url);
    }

    class CacheDownloadTask extends AsyncTask<String, String, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadError = false;
        }

        @Override
        protected Boolean doInBackground(String... params) {
            Log.i(TAG, "Caching media file: " + cacheFilePath);

            String url = params[0];
            String filePath = params[1];

            File mediaFile = new File(filePath);

            // A file already present at the path, even an empty one, is not downloaded again and
            // counts as success.
            if (!mediaFile.exists()) {
                InputStream input = null;
                BufferedInputStream bin = null;
                FileOutputStream fos = null;
                try {
                    URL uri = new URL(url);
                    URLConnection conn = uri.openConnection();

                    conn.setConnectTimeout(connTimeoutSec * 1000);
                    conn.setReadTimeout(readTimeoutSec * 1000);
                    conn.connect();

                    input = conn.getInputStream();
                    bin = new BufferedInputStream(input, 5*1024);

                    fos = new FileOutputStream(filePath);

                    byte[] data = new byte[5*1024];
                    int count;
                    while ((count = bin.read(data)) != -1) {
                        fos.write(data, 0, count);
                    }

                    fos.flush();
                    fos.close();
                    bin.close();
                    input.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    loadError = true;
                    // Deleting the partly written file keeps a later exec from treating it as a
                    // cached copy.
                    mediaFile.delete();
                    return false;
                } finally {
                    closeQuietly(fos);
                    closeQuietly(bin);
                    closeQuietly(input);
                }
            }
            return true;
        }

        private void closeQuietly(Closeable c) {
            if (c == null)
                return;
            try {
                c.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // The outcome comes from loadError, which onPreExecute resets, rather than from
            // result.
            if (loadError) {
                if (listener != null)
                    listener.onLoadError();
            } else {
                loaded = true;
                if (listener != null)
                    listener.onLoaded();
            }
        }
    }
}
