/*
 * Shows a full-screen splash whose black overlay fades out, then opens Main. onCreate sets the
 * window flags, loads the layout and finds the overlay. onResume starts the background task, which
 * sleeps 5 ms per step and posts each new alpha to the UI thread. When the task ends,
 * onPostExecute starts Main and finishes this activity.
 */
package com.beldatix.puresynthpro.UI;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.beldatix.puresynthpro.R;

public class ScreenSplash extends Activity {

    private RelativeLayout Black;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window feature requests to come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.screen_ini);
        Black= (RelativeLayout) findViewById(R.id.RelativeBlack);


    }

    @Override
    public void onResume() {        new MiTarea().execute();
        super.onResume();

    }
    private class MiTarea extends AsyncTask<String,Float,Integer> {

        @Override
        protected void onPreExecute() { }
        @Override
        protected Integer doInBackground(String... timer) {
            int n=255;
            // 255 steps of about 5 ms take roughly 1.3 seconds; n is decremented before use, so
            // the alpha runs from 254 down to 0.
            for(int i=0; i<255 ; i++){
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {}
                n--;
                // N * 0x1000000 puts N in the alpha byte over a black colour; for example, 128
                // gives 0x80000000, which is half-transparent black.
                final int N=n;
                ScreenSplash.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // fade the black overlay by lowering its alpha byte
                        Black.setBackgroundColor(N * 0x1000000);

                    }
                });
            }
            return 255;
        }
        protected void onProgressUpdate(Float ... valores){ }
        protected void onPostExecute(Integer tamaño) {
            Intent intent = new Intent(ScreenSplash.this,Main.class);
            startActivity(intent);
            finish();
        }
    }
}
