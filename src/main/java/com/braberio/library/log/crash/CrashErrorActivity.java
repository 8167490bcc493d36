/*
 * Screen shown after a crash, which CrashHandler starts by default, offering three actions through
 * one click listener: show the stack trace passed in the launching intent, relaunch the restart
 * activity in a fresh task, or close the screen and end the process. The intent extras are read
 * through CrashHandler's static helpers, so this screen depends on the intent having been filled
 * with that handler's keys.
 */
package com.braberio.library.log.crash;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.braberio.library.R;

/**
 * Class: CrashErrorActivity
 *
 * @Description: application异常重启Activity
 **/
public class CrashErrorActivity extends AppCompatActivity implements View.OnClickListener {

    private Button showMessageButton;
    private Button restartButton;
    private Button exitButton;

    public CrashErrorActivity() {
    }

    /**
     * Buttons are matched against the fields assigned in onCreate, so a click from any other view
     * does nothing. When the intent has no stack trace extra, getStringExtra gives null and the
     * dialog shows no message.
     */
    public void onClick(View v) {
        if (v.equals(showMessageButton)) {
            final AlertDialog alertDialog = new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.error_report))
                    .setMessage(CrashHandler.getStackTraceFromIntent(getIntent()))
                    .setNeutralButton(R.string.crash_dialog_neutral, null)
                    .show();
        } else if (v.equals(restartButton)) {
            Class<? extends Activity> restartActivityClass;
            restartActivityClass = CrashHandler.getRestartClassFromIntent(getIntent());
            // A missing or wrongly typed restart extra arrives here as null, and only a toast is
            // shown.
            if (restartActivityClass != null) {
                Toast.makeText(this, R.string.restart_app, Toast.LENGTH_SHORT).show();
                final Intent intent = new Intent(this, restartActivityClass);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // FLAG_ACTIVITY_CLEAR_TASK works only together with FLAG_ACTIVITY_NEW_TASK and
                // does not exist on API 10 and below, so older releases fall back to
                // FLAG_ACTIVITY_CLEAR_TOP.
                intent.addFlags((Build.VERSION.SDK_INT > 10) ? Intent.FLAG_ACTIVITY_CLEAR_TASK : Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } else {
                Toast.makeText(this, "restartActivity is null", Toast.LENGTH_SHORT).show();
            }
        } else if (v.equals(exitButton)) {
            // The activity is finished first and the process is ended 500 ms later through a
            // handler on the main thread, so the finish has a moment to run.
            finish();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(0);
                }
            }, 500);
        }
    }


    /**
     * The three button fields must be assigned here before onClick can match any of them.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crash_error);
        showMessageButton = (Button) this.findViewById(R.id.btn_show_crash_message);
        restartButton = (Button) this.findViewById(R.id.btn_restart_application);
        exitButton = (Button) this.findViewById(R.id.btn_exit_application);
        showMessageButton.setOnClickListener(this);
        restartButton.setOnClickListener(this);
        exitButton.setOnClickListener(this);
    }
}
