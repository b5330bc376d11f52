/*
 * Static checks behind the MRAID feature queries: whether the device can handle a calendar insert,
 * store pictures, give GPS location, or play inline video. A permission check that throws is
 * logged and counted as unsupported.
 */
package com.calsavex.ads.ads.components;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class MraidHelper {

    public static boolean isCalendarAvailable(Context context) {
        // True only if at least one installed activity accepts an insert of a calendar event item.
        Intent eventIntent = new Intent(Intent.ACTION_INSERT).setType("vnd.android.cursor.item/event");
        return canHandleIntent(context, eventIntent);
    }

    public static boolean isStorePictureSupported(Context context) {
        try {
            String storagePath = Environment.getExternalStorageState();

            // Storage must be mounted and the write permission granted; if either is missing the
            // result is false.
            if (!Environment.MEDIA_MOUNTED.equals(storagePath)) return false;

            int hasWriteExternalStoragePermission =
                    ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            return hasWriteExternalStoragePermission == PackageManager.PERMISSION_GRANTED;
        } catch (Exception e) {
            Log.e("com.calsavex.mraid", e.getLocalizedMessage(), e);
            return false;
        }
    }

    public static boolean canHandleIntent(@NonNull Context context, @NonNull Intent intent) {
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    public static boolean isGPSLocationAccessAvailable(Context context) {
        try {
            int hasLocationAccessPermission =
                    ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
            return hasLocationAccessPermission == PackageManager.PERMISSION_GRANTED;
        } catch (Exception e) {
            Log.e("com.calsavex.mraid", e.getLocalizedMessage(), e);
            return false;
        }
    }

    /**
     * Needs API 11 or later. Walks from the view up through each View parent, and returns false as
     * soon as one is not hardware accelerated or uses a software layer. After that, the activity's
     * window must carry FLAG_HARDWARE_ACCELERATED, and a missing window gives false.
     */
    public static boolean isInlineVideoAvailable(@NonNull Activity activity, @NonNull View view) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            return false;
        }

        //Every view up to the root must be hardware accelerated and must not use a software layer
        while (true) {
            if (!view.isHardwareAccelerated()
                    || bitMaskContainsFlag(view.getLayerType(), View.LAYER_TYPE_SOFTWARE)) return false;

            // Stops at the first parent that is not a View, such as the view root.
            if (!(view.getParent() instanceof View)) break;

            view = (View) view.getParent();
        }

        //If activity is not hardware accelerated, inline won't work
        Window window = activity.getWindow();

        if (window == null) return false;

        WindowManager.LayoutParams attributes = window.getAttributes();

        return bitMaskContainsFlag(attributes.flags, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    }

    /**
     * True when any bit of flag is set in bitMask. For example, a hardware layer type (2) &
     * software (1) = 0, so a view with a hardware layer passes the check in
     * isInlineVideoAvailable.
     */
    public static boolean bitMaskContainsFlag(int bitMask, int flag) {
        return (bitMask & flag) != 0;
    }
}
