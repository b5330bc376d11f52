/*
 * Runs a subclass's load() off the main thread with an AsyncTask and hands the outcome to
 * callbacks. A success is wrapped in Result with its value and a thrown error is wrapped in Result
 * with the throwable, so callbacks never see an exception directly.
 */
package com.zalnenor.android.min;

import android.os.AsyncTask;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public abstract class AsyncProvider<T> {
    /**
     * Pairs the load outcome with the callbacks that were passed to execute, so onPostExecute
     * knows whom to notify.
     */
    public static class LoadResult<T> {
        @NonNull
        public final Result<T> result;

        @NonNull
        public final Collection<ResultCallback<Result<T>>> callbacks;

        public LoadResult(@NonNull Result<T> result, @NonNull Collection<ResultCallback<Result<T>>> callbacks) {
            this.result = result;
            this.callbacks = callbacks;
        }
    }

    public static class LoadTask<T> extends AsyncTask<ResultCallback<Result<T>>, Void, LoadResult<T>> {
        @NonNull
        public final Provider<T> provider;

        public LoadTask(@NonNull Provider<T> provider) {
            this.provider = provider;
        }

        @SafeVarargs
        @Override
        public final LoadResult<T> doInBackground(ResultCallback<Result<T>>... cb) {
            LoadResult<T> v;
            List<ResultCallback<Result<T>>> callbacks = Arrays.asList(cb);
            try {
                // Catches Throwable, so errors as well as exceptions from provider.get() become a
                // failed Result.
                v = new LoadResult<>(new Result<>(provider.get()), callbacks);
            } catch (Throwable throwable) {
                v = new LoadResult<>(new Result<>(throwable), callbacks);
            }
            return v;
        }

        @Override
        public void onPostExecute(LoadResult<T> v) {
            // Runs on the main thread after the background work finishes, calling the callbacks in
            // the order they were passed.
            for (ResultCallback<Result<T>> resultCallback : v.callbacks) {
                resultCallback.onResult(v.result);
            }
        }
    }

    @NonNull
    public final LoadTask<T> loader = new LoadTask<>(this::load);

    @WorkerThread
    public abstract T load();
}
