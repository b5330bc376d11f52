/*
 * Downloads the first given URI on a background thread through HttpExecutor and decodes the bytes
 * into a Bitmap. The result is then delivered in onPostExecute: onSuccess gets the bitmap, and
 * onError gets either the exception caught during download or decoding, or a generic one when
 * decoding produced nothing.
 */
package com.zalnenor.android.min;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.net.URI;
import java.util.Map;

/**
 * Loads a bitmap from an uri.
 */
public class BitmapLoadTask extends AsyncTask < URI, Void, Bitmap >
{
    public final ResultCallback < Bitmap > onSuccess;
    public final ResultCallback<Exception> onError;
    public final Map<String, String> headers;
    /**
     * Set by doInBackground and read by onPostExecute, so it connects the two phases of the task.
     */
    public Exception error;

    public BitmapLoadTask(@NonNull ResultCallback < Bitmap > onSuccess, @NonNull ResultCallback<Exception> onError, @Nullable Map<String, String> headers)
    {
        this.onSuccess = onSuccess;
        this.onError = onError;
        this.headers = headers;
    }

    @Override
    protected Bitmap doInBackground(URI... uris)
    {
        Bitmap bitmap = null;
        final HttpExecutor call = HttpExecutor.create(HttpMethod.GET, uris[0], headers);
        try
        {
            byte[] bytes = call.execute(null).body;
            // BitmapFactory returns null for bytes it cannot decode, so this can yield no bitmap
            // without setting error.
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }
        catch (Exception errorInfo)
        {
            error = errorInfo;
        }
        return bitmap;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap)
    {

        if (bitmap == null)
        {
            // Covers the undecodable-bytes case, where no exception was recorded.
            if (error == null)
            {
                error = new Exception("could not decode bitmap");
            }
            onError.onResult(error);
        }
        else
        {
            onSuccess.onResult(bitmap);
        }
    }
}
