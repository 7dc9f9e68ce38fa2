/*
 * Manages the chat screen's side drawer, attachment panel and photo attachment state, as an
 * abstract base for the chat activity. Back presses close the drawer first, then the attachment
 * panel, and only then fall through to the default behavior. loadImage and updateSubmitState
 * switch the input area between two modes. With a photo attached, the preview is shown, send is
 * enabled and the think and search toggles are dimmed and disabled. Without one, the preview is
 * hidden and send depends on whether the text has non-whitespace content. launchCamera either
 * starts a capture into a fixed file in the app's files directory or asks for the camera
 * permission.
 */
package app.chat;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import app.databinding.MainBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;

public abstract class CameraDrawerActivity extends BaseActivity {

    /**
     * Must be assigned before onBackPressed, updateSubmitState or loadImage runs, since each of
     * them reaches its views through it.
     */
    public MainBinding binding;
    /**
     * Holds the attached photo, or null when there is none; loadImage sets it and
     * updateSubmitState sets it back to null.
     */
    public File photoFile;
    /**
     * Set on every launchCamera call, including calls that only end up requesting the permission.
     */
    public String photoPath;

    @Override
    public void onBackPressed() {
        if (binding.drawerLayout.isDrawerOpen(Gravity.START)) {
            binding.drawerLayout.closeDrawer(Gravity.START, true);
        } else if (binding.attachPanel.getVisibility() == View.VISIBLE) {
            binding.attachPanel.setVisibility(View.GONE);
            // Turns the attach button back to its resting rotation when the panel closes.
            binding.attachButton.animate().rotation(0f);
        } else {
            super.onBackPressed();
        }
    }

    public final void updateSubmitState() {
        // Returns the input area to text mode: the photo preview is hidden and the attachment is
        // dropped.
        binding.inputContainer.setVisibility(View.GONE);
        photoFile = null;
        String text = binding.messageInput.getText().toString();
        // The message counts as empty when it holds only whitespace
        boolean blank = true;
        int offset = 0;
        // Walks the text by code point rather than by char: for "  a", offsets 0 and 1 are
        // whitespace and offset 2 ends the loop with blank false. An empty string never enters the
        // loop, so send stays disabled.
        while (offset < text.length()) {
            int codePoint = text.codePointAt(offset);
            if (!Character.isWhitespace(codePoint)) {
                blank = false;
                break;
            }
            // charCount is 2 for a supplementary character, so the offset never lands inside a
            // surrogate pair.
            offset += Character.charCount(codePoint);
        }
        binding.sendButton.setEnabled(!blank);
        binding.thinkButton.setAlpha(1f);
        binding.searchButton.setAlpha(1f);
        binding.thinkButton.setEnabled(true);
        binding.searchButton.setEnabled(true);
    }

    public final void loadImage(File file) {
        photoFile = file;

        // With DiskCacheStrategy.NONE, Glide neither writes nor reads a disk cache entry for this
        // file.
        Glide.with(this).load(file).diskCacheStrategy(DiskCacheStrategy.NONE).into(binding.toolbarIcon);
        binding.sendButton.setEnabled(true);
        binding.attachButton.animate().rotation(0f);
        binding.attachPanel.setVisibility(View.GONE);
        binding.inputContainer.setVisibility(View.VISIBLE);
        binding.toolbarImage.setOnClickListener(new MainClickListener(this, 0));
        // While a photo is attached, think and search are dimmed to 0.3, disabled and deselected.
        // updateSubmitState restores the alpha and enabled state but not the selection.
        binding.thinkButton.setAlpha(0.3f);
        binding.searchButton.setAlpha(0.3f);
        binding.thinkButton.setEnabled(false);
        binding.searchButton.setEnabled(false);
        binding.thinkButton.setSelected(false);
        binding.searchButton.setSelected(false);
    }

    public final void launchCamera() {
        File filesDir = getFilesDir();
        // Every capture targets the same file name, so each new photo replaces the previous one.
        File imageFile = new File(filesDir, "cam.jpg");
        photoPath = imageFile.getAbsolutePath();

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            // The camera app writes to a content URI of the app's provider, which covers filesDir.
            Uri photoUri = FileProvider.getUriForFile(this, "com.cyvalia.queen.ai.provider", imageFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            // Request code 30 marks the capture result; the permission request below uses 10.
            startActivityForResult(intent, 30);
        } else {
            // This branch only asks for the permission; no capture is started here.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},
                    10);
        }
    }

}
