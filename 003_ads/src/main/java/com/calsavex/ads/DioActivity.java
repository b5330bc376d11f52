/*
 * Runs its activity full screen with the system bars hidden according to orientation. On Lollipop
 * and newer it also turns on content transitions with an explode entrance in preCreate. postCreate
 * removes the title bar and sets the window fullscreen flag. The bar hiding is applied again on
 * every resume and configuration change.
 */
package com.calsavex.ads;

import android.content.res.Configuration;
import android.os.Build;
import android.transition.Explode;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class DioActivity extends DioGenericActivity {

    @Override
    protected void preCreate() {
       // Content transitions and the Explode class exist only from Lollipop, so older devices open
       // without this animation.
       if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            requestWindowFeature(Window.FEATURE_CONTENT_TRANSITIONS);
            getWindow().setEnterTransition(new Explode());
        }
    }

    @Override
    protected void postCreate() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }



    @Override
    protected void onResume() {
        super.onResume();
        // The current configuration is read on each resume, so the bars are hidden again whenever
        // the activity returns to the foreground.
        applyImmersiveMode(getResources().getConfiguration());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A rotation passes the new configuration, so turning to portrait brings the navigation
        // bar back while the status bar stays hidden.
        applyImmersiveMode(newConfig);
    }

    // Landscape hides status and navigation bars; portrait hides only the status bar.
    private void applyImmersiveMode(Configuration newConfig) {
        // The sticky immersive flag needs KitKat; below it no system UI flags are set here.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                getWindow().getDecorView().setSystemUiVisibility(
                                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                                View.SYSTEM_UI_FLAG_FULLSCREEN |
                                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            } else {
                // setSystemUiVisibility replaces the whole flag set, so this also clears the
                // immersive and hide-navigation flags left from landscape.
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            }
        }
    }

}
