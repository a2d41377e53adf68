/*
 * Picks a background image for the clock from the system photo picker and previews it over the
 * background color. ResultHandler handles the picked result. OK saves on a worker thread behind a
 * modal progress dialog, and Reset clears the image and its bitmap.
 */
package style_7.analoganddigitalclocklivewallpaper_7;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import clock.ClockUtils;
import app.clock.face.SettingsBase;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia;

import results.ResultHandler;

import handlers.SaveRunnable;

import ui.MainScreenHelper;

public class SetImage extends SettingsBase {

    public ActivityResultLauncher<PickVisualMediaRequest> imagePicker;
    public Bitmap backgroundBitmap = null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.set_image);
        super.onCreate(savedInstanceState);
        // imageUri is the value loadBitmap uses to find the stored image.
        backgroundBitmap = ClockUtils.loadBitmap(this, appState.settings.imageUri);
        updatePreview();
        // registerForActivityResult must be called while the activity is being created, before it
        // starts, so the launcher is made here and only launched from onClick.
        imagePicker = registerForActivityResult(new PickVisualMedia(),
                new ResultHandler(18, this));
    }

    public final void updatePreview() {
        ImageView imageView = findViewById(R.id.iv_back);
        // A null bitmap leaves only the background color visible.
        imageView.setImageBitmap(backgroundBitmap);
        imageView.setBackgroundColor(appState.settings.backgroundColor);
        imageView.invalidate();
    }

    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.ok) {
            // Nothing is saved when imageUri is null. Reset sets it to "", not null, so saving
            // still runs after a reset.
            if (appState.settings.imageUri != null) {
                ProgressDialog progressDialog = new ProgressDialog(this);
                progressDialog.setMessage(getString(R.string.saving));
                // The dialog cannot be cancelled, so the user waits while SaveRunnable, which is
                // given this activity and the dialog, runs on its own thread.
                progressDialog.setCancelable(false);
                progressDialog.show();
                MainScreenHelper.requestRefresh(this);
                Thread saveThread = new Thread(
                        new SaveRunnable(this, 20, progressDialog));
                saveThread.start();
            }
        } else if (id == R.id.reset) {
            appState.settings.imageUri = "";
            if (backgroundBitmap != null) {
                // The bitmap is recycled before the reference is dropped, so its pixel memory is
                // freed now rather than at garbage collection.
                backgroundBitmap.recycle();
                backgroundBitmap = null;
            }
            updatePreview();
        } else if (id == R.id.select) {
            // The picker is limited to images and opens on the photos tab.
            imagePicker.launch(new PickVisualMediaRequest.Builder()
                    .setMediaType(PickVisualMedia.ImageOnly.INSTANCE)
                    .setDefaultTab(PickVisualMedia.DefaultTab.PhotosTab.INSTANCE)
                    .build());
        }
    }
}
