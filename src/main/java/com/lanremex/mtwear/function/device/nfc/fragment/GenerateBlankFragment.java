/*
 * Shows a timed generation progress for a blank card: startGenerate begins a main-thread timer
 * that raises a percentage label until it reaches 100, then a non-cancelable dialog appears.
 * Confirming the dialog opens EditNfcCardActivity with isAddCard set to true and finishes the host
 * activity.
 */
package com.lanremex.mtwear.function.device.nfc.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.fragment.BaseFragment;
import com.lanremex.mtwear.function.device.nfc.activity.EditNfcCardActivity;

public class GenerateBlankFragment extends BaseFragment {
    private ImageView gifImg;
    private TextView generatingTv;

    private AlertDialog alertDialog;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int progress = 0;
    private final Runnable progressRun = new Runnable() {
        @Override
        public void run() {
            // Steps of 2 every 100 ms after the first 500 ms delay: ticks 1 to 49 show 2% to 98%,
            // and tick 50 reaches 100, so the dialog appears about 5.4 seconds after
            // startGenerate.
            progress += 2;
            if (progress < 100) {
                setProgress(progress);
                handler.postDelayed(this, 100);
            } else {
                // Shows exactly 100 and stops rescheduling, so each run opens the dialog only
                // once.
                setProgress(100);
                showDialog();
            }

        }
    };

    @Override
    protected void init() {
        statusBarView.setVisibility(View.GONE);
        Glide.with(this).load(R.drawable.img_nfc_blank_card).into(gifImg);
        setProgress(0);
    }

    @Override
    protected void bindView(View view) {
        gifImg = view.findViewById(R.id.generate_blank_gif_img);
        generatingTv = view.findViewById(R.id.generate_blank_tv);
    }

    public void startGenerate() {
        handler.postDelayed(progressRun, 500);
    }

    private void showDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_nfc_blank_generated, null);
        view.findViewById(R.id.nfc_blank_generated_confirm_tv).setOnClickListener(v -> {
            alertDialog.dismiss();
            Intent intent = new Intent(mActivity, EditNfcCardActivity.class);
            intent.putExtra("isAddCard", true);
            startActivity(intent);
            mActivity.finish();
        });
        alertDialog = new AlertDialog.Builder(mActivity)
                .setCancelable(false)
                .setView(view)
                .create();
        Window window = alertDialog.getWindow();
        // Zero padding plus a transparent window background let the inflated layout alone set the
        // dialog's visible shape.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        alertDialog.show();
    }

    private void setProgress(int progress) {
        generatingTv.setText(getString(R.string.nfc_blank_generating) + "..." + progress + "%");
    }

    @Override
    public void onDestroyView() {
        // Removing the callback keeps a queued step from touching generatingTv or opening a dialog
        // after the view is gone.
        handler.removeCallbacks(progressRun);
        super.onDestroyView();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_generate_blank;
    }
}
