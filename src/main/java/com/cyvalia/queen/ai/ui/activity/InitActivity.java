/*
 * Shows an introductory screen. It inflates a layout, checks that seven required child views
 * exist, and installs the layout edge-to-edge with an insets listener and a click handler on the
 * button. It then turns two substrings of the terms text into bold, colored, clickable spans. If
 * any required view is absent, onCreate throws with the missing view's resource name and the
 * screen is never shown.
 */
package com.cyvalia.queen.ai.ui.activity;

import insets.WindowInsetsListener;

import fetch.RetryScheduler;

import app.chat.BaseActivity;
import app.chat.GenericClickListener;
import app.chat.ColoredLinkSpan;

import prefs.AppPreferences;

import com.cyvalia.queen.ai.R;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import np.NPFog;

public class InitActivity extends BaseActivity {

    public static final int DEFAULT_STATE = 0;

    /**
     * Assigned only after every required child view has been found, so it stays null whenever
     * onCreate throws.
     */
    public RetryScheduler binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent and without attaching; the view joins the window only through
        // setContentView below.
        View view = getLayoutInflater().inflate(NPFog.d(2090316217), null, false);

        // Every required child view must be present, otherwise report the missing id
        int missingId = 2131230828;
        // The button reference is kept because it is passed into the binding; the later lookups
        // serve only as presence checks.
        AppCompatButton button = (AppCompatButton) AppPreferences.findChildViewById(view, 2131230828);
        if (button != null) {
            missingId = 2131231007;
            if ((ImageView) AppPreferences.findChildViewById(view, 2131231007) != null) {
                missingId = 2131231267;
                if ((TextView) AppPreferences.findChildViewById(view, 2131231267) != null) {
                    missingId = 2131231321;
                    if ((TextView) AppPreferences.findChildViewById(view, 2131231321) != null) {
                        missingId = 2131231324;
                        if ((TextView) AppPreferences.findChildViewById(view, 2131231324) != null) {
                            missingId = 2131231325;
                            if ((TextView) AppPreferences.findChildViewById(view, 2131231325) != null) {
                                missingId = 2131231326;
                                if ((TextView) AppPreferences.findChildViewById(view, 2131231326) != null) {
                                    // Reached only when all seven lookups succeed, so nothing is
                                    // bound or shown for a partial layout.
                                    binding = new RetryScheduler(13, (ConstraintLayout) view, button);

                                    // Edge-to-edge is enabled before the content is set, and the
                                    // insets listener on the same root handles the system bars the
                                    // content now extends under.
                                    EdgeToEdge.enable(this);

                                    setContentView((ConstraintLayout) binding.first);
                                    ViewCompat.setOnApplyWindowInsetsListener((ConstraintLayout) binding.first, new WindowInsetsListener(9));
                                    ((AppCompatButton) binding.second).setOnClickListener(new GenericClickListener(1, this));

                                    final TextView textView = (TextView) findViewById(R.id.termsPolicy);

                                    // The spans are attached to this copy of the current text,
                                    // which replaces the view's text at the end.
                                    SpannableString spannableString = new SpannableString(textView.getText());
                                    final int color = ContextCompat.getColor(this, R.color.coral);

                                    final String text = textView.getText().toString();
                                    final String link1 = getString(NPFog.d(2089595066));
                                    final String link2 = getString(NPFog.d(2089595065));

                                    // A link text that is not found falls back to the start of the text
                                    final int t1Start = text.indexOf(link1);
                                    // For example, a 40-character text that lacks a 5-character
                                    // link1 gets its span on characters 0 to 5.
                                    final int t1Start2 = t1Start == -1 || t1Start >= text.length() ? 0 : t1Start;
                                    final int t1End = t1Start2 + link1.length();
                                    // Clamping keeps the end within the text, so setSpan is not
                                    // handed an end past the text length.
                                    final int t1End2 = t1End > text.length() ? text.length() : t1End;

                                    final int t2Start = text.indexOf(link2);
                                    final int t2Start2 = t2Start == -1 || t2Start >= text.length() ? 0 : t2Start;
                                    final int t2End = t2Start2 + link2.length();
                                    final int t2End2 = t2End > text.length() ? text.length() : t2End;

                                    // The two spans differ only in their last argument, which
                                    // tells the terms link apart from the privacy link.
                                    final ColoredLinkSpan goToTerms = new ColoredLinkSpan(this, color, 0);
                                    final ColoredLinkSpan goToPrivacy = new ColoredLinkSpan(this, color, 1);

                                    spannableString.setSpan(goToTerms, t1Start2, t1End2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    spannableString.setSpan(goToPrivacy, t2Start2, t2End2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                                    // The bold style uses the same ranges as the clickable spans,
                                    // so each link text is both colored and bold.
                                    spannableString.setSpan(new StyleSpan(Typeface.BOLD), t1Start2, t1End2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    spannableString.setSpan(new StyleSpan(Typeface.BOLD), t2Start2, t2End2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                                    // Without a LinkMovementMethod, taps on the text would not
                                    // reach the clickable spans.
                                    textView.setMovementMethod(LinkMovementMethod.getInstance());
                                    textView.setLongClickable(false);
                                    textView.setText(spannableString);
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Each nesting level sets missingId before its lookup, so this is the first view that was
        // not found. For example, a layout that has the button but lacks the image reports
        // 2131231007.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
