package style_7.analoganddigitalclocklivewallpaper_7;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import clock.ClockUtils;
import app.clock.face.SettingsBase;

import c.n_2;

import d.c_2;
import d.f_2;

import results.ResultHandler;

import handlers.SaveRunnable;

import ui.MainScreenHelper;

/**
 * Lets the user pick, reset or save the background image over the background color.
 */
public class SetImage extends SettingsBase {

    public c.d_2 imagePicker;
    public Bitmap backgroundBitmap = null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.set_image);
        super.onCreate(savedInstanceState);
        // altText is the value loadBitmap uses to find the stored image.
        backgroundBitmap = ClockUtils.loadBitmap(this, appState.settings.altText);
        updatePreview();
        // Registered during onCreate, before the activity starts, as the activity result API
        // requires.
        imagePicker = registerForActivityResult(new f_2(),
                new ResultHandler(18, this));
    }

    public final void updatePreview() {
        ImageView imageView = (ImageView) findViewById(R.id.iv_back);
        imageView.setImageBitmap(backgroundBitmap);
        imageView.setBackgroundColor(appState.settings.backgroundColor);
        imageView.invalidate();
    }

    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.ok) {
            // Nothing is saved when altText is null. Reset sets it to "", not null, so saving
            // still runs after a reset.
            if (appState.settings.altText != null) {
                ProgressDialog progressDialog = new ProgressDialog(this);
                progressDialog.setMessage(getString(R.string.saving));
                // Not cancelable, so the user cannot dismiss it while the save thread runs.
                progressDialog.setCancelable(false);
                progressDialog.show();
                MainScreenHelper.requestRefresh(this);
                Thread saveThread = new Thread(
                        new SaveRunnable(this, 20, progressDialog));
                saveThread.start();
            }
        } else if (id == R.id.reset) {
            appState.settings.altText = "";
            if (backgroundBitmap != null) {
                // Recycled and cleared so the preview falls back to the background color alone.
                backgroundBitmap.recycle();
                backgroundBitmap = null;
            }
            updatePreview();
        } else if (id == R.id.select) {
            c_2 mediaType = c_2.a;
            d.d_2 mediaSource = d.d_2.a;
            n_2 pickRequest = new n_2();
            pickRequest.a = mediaType;
            pickRequest.b = mediaSource;
            imagePicker.a(pickRequest);
        }
    }
}
