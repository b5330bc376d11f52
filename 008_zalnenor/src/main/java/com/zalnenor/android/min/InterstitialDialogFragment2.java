/*
 * Shows an interstitial ad in a full-screen dialog. The caller sets readyListener and
 * cancelListener before the fragment starts. On first start the fragment hands itself to
 * readyListener, and the ad code then puts its view in through attachView and ends the dialog with
 * close(). The screen orientation is locked in onCreate and restored in onDestroy.
 */
package com.zalnenor.android.min;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.zalnenor.android.R;

public class InterstitialDialogFragment2 extends DialogFragment implements InterstitialAdImpl2.DialogController {
    public ViewGroup container;
    public boolean registered = false;
    public ResultCallback<InterstitialAdImpl2.DialogController> readyListener;
    public DialogInterface.OnCancelListener cancelListener;
    public int originalOrientation;

    public InterstitialDialogFragment2() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // lockOrientation returns the orientation in force before the lock, and onDestroy restores
        // it from this field.
        originalOrientation = AdUtils.lockOrientation(getActivity());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), 16973840);
        dialog.setContentView(R.layout.feedad_interstitial_dialog);
        // attachView depends on this lookup, so it works only after the dialog has been created.
        container = dialog.findViewById(R.id.ad_container);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs again after every stop and start. The flag ensures the controller is handed
        // to readyListener only once. readyListener is null when the system recreates the dialog.
        if (!registered && readyListener != null) {
            readyListener.onResult(this);
            registered = true;
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // cancelListener is null when the system recreates the dialog.
        if (cancelListener != null) {
            cancelListener.onCancel(dialog);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().setRequestedOrientation(originalOrientation);
    }
    @Override
    public void attachView(View view) {
        // The ad view fills the width, keeps its own height and is centred vertically in the
        // container.
        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_VERTICAL
        );
        view.setLayoutParams(params);
        container.addView(view);
    }

    @Override
    public void close() {
        // Allowing state loss lets close() succeed even after the activity has saved its state.
        dismissAllowingStateLoss();
    }
}
