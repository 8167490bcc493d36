/*
 * Provides the camera's bottom control bar, with a capture button, a retry button and a close
 * button. It switches between a collapsed state for taking a picture and an expanded state for
 * confirming or retrying. setExpanded drives the switch. In the collapsed state the capture button
 * fires onTakePicture; in the expanded state it fires onConfirm, retry is enabled and close is
 * hidden. Expanding animates the capture button from 60 to 80dp centred, then widens the retry
 * area from 80 to 280dp with the capture button pushed to the end. Collapsing restores the start
 * sizes at once.
 */
package com.braberio.comdelivery.takepicture;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.braberio.comdelivery.R;
import com.braberio.library.util.DensityUtils;

public class CaptureLayout extends FrameLayout implements View.OnClickListener {
    public interface CaptureListener {
        void onTakePicture();

        void onRetry();

        void onConfirm();

        void onClose();
    }

    private ImageView captureButton;
    private View retryLayout;
    private ImageView retryButton, closeButton;

    /**
     * Mirrors the last value given to setExpanded and decides which callback the capture button
     * fires.
     */
    private boolean expanded;
    private CaptureListener clickListener;

    public CaptureLayout(Context context) {
        this(context, null);
    }

    public CaptureLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CaptureLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void expand() {
        captureButton.setImageResource(R.mipmap.ic_camera_done);
        retryButton.setEnabled(true);
        closeButton.setVisibility(GONE);

        // ValueAnimator exists only from API 11. Older devices jump straight to the end sizes:
        // capture 80dp at the end, retry area 280dp. Only retryLayout is asked to lay out again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            playExpandAnimation();
        } else {
            FrameLayout.LayoutParams cParams = (FrameLayout.LayoutParams) captureButton.getLayoutParams();
            cParams.width = DensityUtils.dpToPx(getContext(), 80);
            cParams.height = DensityUtils.dpToPx(getContext(), 80);
            cParams.gravity = Gravity.END;

            FrameLayout.LayoutParams rParams = (FrameLayout.LayoutParams) retryLayout.getLayoutParams();
            rParams.width = DensityUtils.dpToPx(getContext(), 280);
            retryLayout.requestLayout();
        }
    }

    private void collapse() {
        // Resource id 0 clears the done image shown while expanded.
        captureButton.setImageResource(0);
        retryButton.setEnabled(false);
        closeButton.setVisibility(VISIBLE);

        // Collapsing has no animation at any API level. It restores the 60dp centred capture
        // button and the 80dp retry width, which are exactly the expand animation's start values.
        int size = DensityUtils.dpToPx(getContext(), 60);
        FrameLayout.LayoutParams cParams = (FrameLayout.LayoutParams) captureButton.getLayoutParams();
        cParams.width = size;
        cParams.height = size;
        cParams.gravity = Gravity.CENTER;

        FrameLayout.LayoutParams rParams = (FrameLayout.LayoutParams) retryLayout.getLayoutParams();
        rParams.width = DensityUtils.dpToPx(getContext(), 80);
        retryLayout.requestLayout();
    }

    private void initViews() {
        setClickable(true);
        // attachToRoot is true, so the inflated views become children of this layout and the
        // findViewById calls below can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.camera_capture_layout, this, true);

        retryLayout = findViewById(R.id.camera_capture_retry_layout);
        captureButton = (ImageView) findViewById(R.id.camera_capture);
        retryButton = (ImageView) findViewById(R.id.camera_retry);
        closeButton = (ImageView) findViewById(R.id.camera_close);

        captureButton.setOnClickListener(this);
        retryButton.setOnClickListener(this);
        // Retry starts disabled to match the initial collapsed state, in which expanded is false.
        retryButton.setEnabled(false);
        closeButton.setOnClickListener(this);
    }

    @TargetApi(11)
    private void playExpandAnimation() {
        // First step: over 100 ms the capture button grows linearly from 60dp to 80dp and stays
        // centred, relaid out each frame.
        ValueAnimator cAnimator = ValueAnimator.ofInt(DensityUtils.dpToPx(getContext(), 60), DensityUtils.dpToPx(getContext(), 80));
        cAnimator.setInterpolator(new LinearInterpolator());
        cAnimator.setDuration(100);
        cAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) captureButton.getLayoutParams();
                params.width = value;
                params.height = value;
                params.gravity = Gravity.CENTER;
                captureButton.requestLayout();
            }
        });

        // Second step: because of playSequentially this starts only after the first ends. Over 200
        // ms the retry area widens from 80dp to 280dp, and the capture button's gravity is set to
        // END on every frame, for about 300 ms in total.
        ValueAnimator rAnimator = ValueAnimator.ofInt(DensityUtils.dpToPx(getContext(), 80), DensityUtils.dpToPx(getContext(), 280));
        rAnimator.setInterpolator(new LinearInterpolator());
        rAnimator.setDuration(200);
        rAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                FrameLayout.LayoutParams cParams = (FrameLayout.LayoutParams) captureButton.getLayoutParams();
                cParams.gravity = Gravity.END;

                FrameLayout.LayoutParams rParams = (FrameLayout.LayoutParams) retryLayout.getLayoutParams();
                rParams.width = value;
                retryLayout.requestLayout();
            }
        });

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(cAnimator, rAnimator);
        animatorSet.start();
    }

    @Override
    public void onClick(View v) {
        // With no listener set, every click is ignored.
        if (clickListener == null) return;
        if (v == captureButton) {
            if (!expanded) {
                clickListener.onTakePicture();
                return;
            }
            clickListener.onConfirm();
        } else if (v == retryButton) {
            clickListener.onRetry();
        } else if (v == closeButton) {
            clickListener.onClose();
        }
    }

    public void setClickListener(CaptureListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setExpanded(boolean newState) {
        // Setting the current state again does nothing, so the animation is not replayed; an
        // initial setExpanded(false) leaves the collapsed layout untouched.
        if (expanded == newState) return;
        expanded = newState;
        if (expanded) {
            expand();
        } else {
            collapse();
        }
    }
}
