/*
 * A click handler for the main chat screen that picks one of six actions by code: refresh the send
 * state, open the premium screen, start the camera, pick an image, toggle the navigation drawer,
 * or open settings. Settings covers code 5 and any other value. Every action works through the
 * activity given at construction, and the drawer action also uses its view binding.
 */
package app.chat;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.activity.ComponentActivity;

import app.databinding.MainBinding;
import app.util.KeyboardUtils;

import com.cyvalia.queen.ai.ui.activity.GetPremiumActivity;
import com.cyvalia.queen.ai.ui.activity.SettingsActivity;

public final class MainClickListener implements View.OnClickListener {
    public final int action;
    /**
     * The activity that every action calls into.
     */
    public final CameraDrawerActivity host;

    public MainClickListener(CameraDrawerActivity host, int i) {
        this.action = i;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.host.updateSubmitState();
                return;
            case 1:
                Context context = this.host;
                context.getClass();
                context.startActivity(new Intent(context, GetPremiumActivity.class));
                return;
            case 2:
                this.host.launchCamera();
                return;
            case 3:
                ComponentActivity activity = this.host;
                activity.getClass();
                Intent intent = new Intent("android.intent.action.GET_CONTENT");
                intent.setType("image/*");
                // Request code 20 identifies this pick when its result comes back to the activity.
                // The chooser offers the apps that can return an image of any subtype.
                activity.startActivityForResult(Intent.createChooser(intent, "Choose a file"), 20);
                return;
            case 4:
                CameraDrawerActivity activity2 = this.host;
                activity2.getClass();
                // The keyboard is hidden in both cases, before the drawer opens or closes.
                KeyboardUtils.hideKeyboard(activity2);
                MainBinding mainBinding = activity2.binding;
                if (mainBinding.drawerLayout.isDrawerOpen(mainBinding.navigationView)) {
                    MainBinding mainBinding2 = activity2.binding;
                    // closeDrawer is asked to animate, and the one-argument openDrawer animates by
                    // default, so both directions slide.
                    mainBinding2.drawerLayout.closeDrawer(mainBinding2.navigationView, true);
                    return;
                } else {
                    MainBinding mainBinding3 = activity2.binding;
                    mainBinding3.drawerLayout.openDrawer(mainBinding3.navigationView);
                    return;
                }
            default:
                CameraDrawerActivity activity3 = this.host;
                activity3.getClass();
                activity3.startActivity(new Intent(activity3, SettingsActivity.class));
                // Custom enter and exit animations replace the default transition into settings;
                // the call has to follow startActivity to take effect.
                activity3.overridePendingTransition(2130772013, 2130772014);
                return;
        }
    }
}
