/*
 * Full-screen dialog that hosts an interstitial ad: it inflates a container, lets the ad attach
 * its view there, and forwards cancel and close. The activity's orientation is locked in onCreate
 * and restored in onDestroy. readyListener is told on the first start that finds it set, after
 * onCreateDialog has filled adContainer.
 */
package com.zalnenor.android.min;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.zalnenor.android.R;

public class InterstitialDialogFragment extends DialogFragment implements InterstitialAdImpl2.DialogController {

    public ViewGroup adContainer;
    public ResultCallback<InterstitialAdImpl2.DialogController> readyListener;
    public boolean started = false;
    public DialogInterface.OnCancelListener cancelListener;
    public int originalOrientation;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored so that onDestroy can restore the orientation requested before the lock.
        originalOrientation = AdUtils.lockOrientation(getActivity());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity(), 16973840);
        dialog.setContentView(R.layout.feedad_interstitial_dialog);
        adContainer = dialog.findViewById(R.id.ad_container);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The started flag makes readyListener fire at most once, though onStart runs again each
        // time the dialog returns to the foreground.
        if(!started && readyListener != null) {
            readyListener.onResult(this);
            started = true;
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if(cancelListener != null) {
            cancelListener.onCancel(dialog);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().setRequestedOrientation(originalOrientation);
    }

    @Override
    public void attachView(View adContainer) {
        adContainer.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        ));
        // Needs onCreateDialog to have run, since the field is null before that; the parameter
        // shadows the field, so the passed view is added to the dialog's container.
        this.adContainer.addView(adContainer);
    }

    @Override
    public void close() {
        // Allows state loss, so closing still works after the activity has saved its state.
        dismissAllowingStateLoss();
    }
}
