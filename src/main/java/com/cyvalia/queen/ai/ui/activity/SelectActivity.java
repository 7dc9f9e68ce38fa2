/*
 * Shows the text passed in the "DATA" extra on a screen with a back button. onCreate inflates the
 * layout, checks that both child views exist, packs them into SelectBinding, adds an insets
 * listener and a back listener, and then sets the text.
 */
package com.cyvalia.queen.ai.ui.activity;

import screens.SelectBinding;

import insets.WindowInsetsListener;

import app.chat.BaseActivity;
import app.chat.GenericClickListener;

import prefs.AppPreferences;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.core.view.ViewCompat;

import np.NPFog;

public class SelectActivity extends BaseActivity {

    public SelectBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);

        View root = getLayoutInflater().inflate(NPFog.d(2090316219), null, false);
        // A missing view throws with its resource name, the same check MainActivity uses.
        ImageButton backButton = (ImageButton) AppPreferences.findChildViewById(root, 2131230815);
        if (backButton == null) {
            String resourceName = root.getResources().getResourceName(2131230815);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        LinearLayout rootLayout = (LinearLayout) root;
        TextView contentText = (TextView) AppPreferences.findChildViewById(root, 2131231320);
        if (contentText == null) {
            String resourceName = root.getResources().getResourceName(2131231320);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        binding = new SelectBinding(rootLayout, backButton, contentText, 6);
        setContentView(rootLayout);


        ViewCompat.setOnApplyWindowInsetsListener(binding.rootLayout, new WindowInsetsListener(10));


        Intent intent = getIntent();
        // If the extra is absent, data is null and TextView shows empty text.
        String data = intent.getStringExtra("DATA");


        // GenericClickListener gets code 2 and this activity.
        binding.backButton.setOnClickListener(new GenericClickListener(2, this));

        binding.contentText.setText(data);


    }
}
