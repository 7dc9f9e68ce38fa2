package app.chat;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;

import cache.CacheStrategy;

import content.ContextHelper;
import content.FileProviderSupport;
import content.PathStrategy;

import databinding.ChatBinding;

import drawer.Drawer;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.Set;

import permission.PermissionHelper;

public abstract class CameraDrawerActivity extends BaseActivity {

    public ChatBinding binding;
    public File photoFile;
    public String photoPath;

    @Override
    public void onBackPressed() {
        View drawerView = binding.drawerLayout.findDrawer(Gravity.START);
        if (drawerView != null ? Drawer.isDrawerOpen(drawerView) : false) {
            Drawer drawerLayout = binding.drawerLayout;
            View startDrawer = drawerLayout.findDrawer(Gravity.START);
            if (startDrawer == null) {
                throw new IllegalArgumentException(com.google.android.material.datepicker.f_2.h(
                        "No drawer view found with gravity ", "LEFT"));
            }
            drawerLayout.closeDrawer(startDrawer, true);
        } else if (binding.attachPanel.getVisibility() == View.VISIBLE) {
            binding.attachPanel.setVisibility(View.GONE);
            binding.attachToggle.animate().rotation(0f);
        } else {
            super.onBackPressed();
        }
    }

    public final void updateSubmitState() {
        binding.previewContainer.setVisibility(View.GONE);
        photoFile = null;
        String text = binding.messageInput.getText().toString();
        // The message counts as empty when it holds only whitespace
        boolean blank = true;
        int offset = 0;
        while (offset < text.length()) {
            int codePoint = text.codePointAt(offset);
            if (!Character.isWhitespace(codePoint)) {
                blank = false;
                break;
            }
            offset += Character.charCount(codePoint);
        }
        binding.sendButton.setEnabled(!blank);
        binding.primaryOption.setAlpha(1f);
        binding.secondaryOption.setAlpha(1f);
        binding.primaryOption.setEnabled(true);
        binding.secondaryOption.setEnabled(true);
    }

    public final void loadImage(File file) {
        photoFile = file;

        com.bumptech.glide.i_2 requestManager = com.bumptech.glide.b_2.b(this).k.c(this);
        requestManager.getClass();
        com.bumptech.glide.h requests = new com.bumptech.glide.h(requestManager.f, requestManager, Drawable.class, requestManager.g);
        requests.K = file;
        requests.L = true;
        requests = (com.bumptech.glide.h) requests.m();
        ((com.bumptech.glide.h) requests.d(CacheStrategy.NONE)).t(binding.previewImage);
        binding.sendButton.setEnabled(true);
        binding.attachToggle.animate().rotation(0f);
        binding.attachPanel.setVisibility(View.GONE);
        binding.previewContainer.setVisibility(View.VISIBLE);
        binding.removePreviewButton.setOnClickListener(new MainClickListener(this, 0));
        binding.primaryOption.setAlpha(0.3f);
        binding.secondaryOption.setAlpha(0.3f);
        binding.primaryOption.setEnabled(false);
        binding.secondaryOption.setEnabled(false);
        binding.primaryOption.setSelected(false);
        binding.secondaryOption.setSelected(false);
    }

    public final void launchCamera() {
        File filesDir = getFilesDir();
        File imageFile = new File(filesDir, "cam.jpg");
        photoPath = imageFile.getAbsolutePath();

        if (ContextHelper.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            PathStrategy configuredProviders = FileProviderSupport
                    .getPathStrategy(this, 0, "com.cyvalia.queen.ai.provider");

            String canonicalPath;
            try {
                canonicalPath = imageFile.getCanonicalPath();
            } catch (IOException e) {
                throw new IllegalArgumentException("Failed to resolve canonical path for " + imageFile);
            }
            // Pick the configured root with the longest path containing the file
            Map.Entry mostSpecific = null;
            for (Map.Entry root : (Set<Map.Entry>) configuredProviders.roots.entrySet()) {
                String rootPath = ((File) root.getValue()).getPath();
                if (PathStrategy.belongsToRoot(canonicalPath, rootPath)
                        && (mostSpecific == null
                        || rootPath.length() > ((File) mostSpecific.getValue()).getPath().length())) {
                    mostSpecific = root;
                }
            }
            if (mostSpecific == null) {
                throw new IllegalArgumentException(com.google.android.material.datepicker.f_2.h(
                        "Failed to find configured root that contains ", canonicalPath));
            }
            String rootPath = ((File) mostSpecific.getValue()).getPath();
            String relativePath = rootPath.endsWith("/") ? canonicalPath.substring(rootPath.length())
                    : canonicalPath.substring(rootPath.length() + 1);
            String encodedPath = Uri.encode((String) mostSpecific.getKey()) + "/" + Uri.encode(relativePath, "/");
            Uri photoUri = new Uri.Builder().scheme("content")
                    .authority(configuredProviders.authority).encodedPath(encodedPath).build();
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(intent, 30);
        } else {
            PermissionHelper.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},
                    10);
        }
    }

}
