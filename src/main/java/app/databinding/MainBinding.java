/*
 * Gathers the chat screen's views into final fields that the constructor sets once, so the
 * activity and its tasks reach each view by field instead of looking it up again; the class holds
 * no logic or state beyond these references.
 */
package app.databinding;

import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.cyvalia.queen.ai.ui.custom.CustomDrawerLayout;
import com.cyvalia.queen.ai.ui.custom.MyRecyclerView;
import com.google.android.material.navigation.NavigationView;

import drawer.IncludeBinding;

/**
 * View binding of the chat screen, built by MainActivity.onCreate in its lookup order. The root is
 * the drawer layout itself, so root and drawerLayout are the same view. The attachment preview is
 * inputContainer (the box), toolbarIcon (the image) and toolbarImage (its remove button).
 */
public final class MainBinding {
    public final CustomDrawerLayout root;
    public final ImageView attachButton;
    // the scroll-to-bottom button
    public final ImageView imageButton;
    // the bottom input area, padded above the keyboard
    public final LinearLayout headerLayout;
    public final ConstraintLayout contentLayout;
    public final CustomDrawerLayout drawerLayout;
    public final EditText messageInput;
    public final LinearLayout emptyLayout;
    public final LinearLayout galleryButton;
    public final LinearLayout attachPanel;
    // the top bar
    public final LinearLayout inputBar;
    public final TextView modelTitle;
    public final ConstraintLayout inputContainer;
    public final LinearLayout modelInfoButton;
    public final ImageView toolbarIcon;
    public final ImageView toolbarImage;
    public final LinearLayout newChatLayout;
    public final ImageView modelIcon;
    public final TextView modelName;
    public final IncludeBinding drawerContent;
    public final ImageView closeButton;
    public final NavigationView navigationView;
    public final ImageView menuButton;
    public final LinearLayout cameraButton;
    /**
     * ApiClient checks canScrollVertically(1) on this list before each streamed update and posts
     * ScrollToBottomTask only if the list was already at the bottom; ScrollListener uses the same
     * check to show or hide imageButton.
     */
    public final MyRecyclerView recyclerView;
    public final FrameLayout recyclerContainer;
    /**
     * InputWatcher enables this button when the trimmed input holds text or a photo is attached.
     * While a request runs it serves as the stop button, stays enabled and is left alone by
     * typing.
     */
    public final ImageView sendButton;
    public final LinearLayout thinkButton;
    public final LinearLayout searchButton;

    /**
     * Many parameters share a type (ImageView, LinearLayout, TextView, ConstraintLayout), so
     * passing two of them in swapped order still compiles and silently binds the wrong view. The
     * caller's arguments must follow this parameter order exactly.
     */
    public MainBinding(CustomDrawerLayout root, ImageView attachButton, ImageView imageButton, LinearLayout headerLayout,
            ConstraintLayout contentLayout, CustomDrawerLayout drawerLayout, EditText messageInput, LinearLayout emptyLayout,
            LinearLayout galleryButton, LinearLayout attachPanel, LinearLayout inputBar, TextView modelTitle,
            ConstraintLayout inputContainer, LinearLayout modelInfoButton, ImageView toolbarIcon, ImageView toolbarImage,
            LinearLayout newChatLayout, ImageView modelIcon, TextView modelName, IncludeBinding drawerContent,
            ImageView closeButton, NavigationView navigationView, ImageView menuButton, LinearLayout cameraButton,
            MyRecyclerView recyclerView, FrameLayout recyclerContainer, ImageView sendButton, LinearLayout thinkButton,
            LinearLayout searchButton) {
        this.root = root;
        this.attachButton = attachButton;
        this.imageButton = imageButton;
        this.headerLayout = headerLayout;
        this.contentLayout = contentLayout;
        this.drawerLayout = drawerLayout;
        this.messageInput = messageInput;
        this.emptyLayout = emptyLayout;
        this.galleryButton = galleryButton;
        this.attachPanel = attachPanel;
        this.inputBar = inputBar;
        this.modelTitle = modelTitle;
        this.inputContainer = inputContainer;
        this.modelInfoButton = modelInfoButton;
        this.toolbarIcon = toolbarIcon;
        this.toolbarImage = toolbarImage;
        this.newChatLayout = newChatLayout;
        this.modelIcon = modelIcon;
        this.modelName = modelName;
        this.drawerContent = drawerContent;
        this.closeButton = closeButton;
        this.navigationView = navigationView;
        this.menuButton = menuButton;
        this.cameraButton = cameraButton;
        this.recyclerView = recyclerView;
        this.recyclerContainer = recyclerContainer;
        this.sendButton = sendButton;
        this.thinkButton = thinkButton;
        this.searchButton = searchButton;
    }
}
