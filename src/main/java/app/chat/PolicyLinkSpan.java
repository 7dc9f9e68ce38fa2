/*
 * A clickable span for GetPremiumActivity. It opens the privacy page for type 0 and the terms page
 * for any other type, catching and printing any failure to launch.
 */
package app.chat;

import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.cyvalia.queen.ai.ui.activity.GetPremiumActivity;

public final class PolicyLinkSpan extends ClickableSpan {
    public final int type;
    public final GetPremiumActivity activity;

    public PolicyLinkSpan(GetPremiumActivity activity, int type) {
        super();
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                // The try stops a missing handler for the VIEW intent from crashing the click.
                try {
                    activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://policies.example/privacy")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            default:
                try {
                    activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://policies.example/terms")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
        }
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        // The base drawing state is never applied, so the text keeps its existing color instead of
        // the link color; only the underline is turned off.
        switch (type) {
            case 0:
                textPaint.setUnderlineText(false);
                return;
            default:
                textPaint.setUnderlineText(false);
                return;
        }
    }
}
