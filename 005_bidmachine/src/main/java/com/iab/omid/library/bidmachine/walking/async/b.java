/*
 * AsyncTask base that holds a JSON holder and an optional completion listener. a(executor) runs
 * the task on the given executor with no arguments. onPostExecute runs on the main thread once the
 * task finishes and hands the task to the listener if one is set.
 */
package com.iab.omid.library.bidmachine.walking.async;

import android.os.AsyncTask;

import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONObject;

public abstract class b extends AsyncTask<Object, Void, String> {
    protected final b_2 b;
    private a a;

    public interface b_2 {
        JSONObject a();

        void a(JSONObject json);
    }

    public interface a {
        void a(b task);
    }

    public b(b_2 jsonHolder) {
        this.b = jsonHolder;
    }

    public void a(a listener) {
        this.a = listener;
    }

    public void a(ThreadPoolExecutor executor) {
        executeOnExecutor(executor, new Object[0]);
    }

    @Override
    protected void onPostExecute(String result) {
        a taskListener = this.a;
        if (taskListener != null) {
            taskListener.a(this);
        }
    }
}
