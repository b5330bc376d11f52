/*
 * On Lollipop and newer, gives its activity window an explode animation for entering in preCreate
 * and for exiting in postCreate. Older versions get no window transitions.
 */
package com.calsavex.ads;

import android.os.Build;
import android.transition.Explode;

public class DioTranslucentActivity extends DioGenericActivity {

    @Override
    protected void preCreate() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setEnterTransition(new Explode());
        }
    }


    @Override
    protected void postCreate() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setExitTransition(new Explode());
        }

    }
}
