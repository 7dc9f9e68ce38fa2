/*
 * A clickable text span for InitActivity. It opens a policy page through a VIEW intent and draws
 * itself in the given color with no underline. The type code picks the page: 0 opens the privacy
 * page, and any other value opens the terms page.
 */
package app.chat;

import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.cyvalia.queen.ai.ui.activity.InitActivity;

public final class ColoredLinkSpan extends ClickableSpan {
    public final int type;
    public final InitActivity activity;
    public final int color;

    public ColoredLinkSpan(InitActivity activity, int color, int type) {
        super();
        this.type = type;
        this.activity = activity;
        this.color = color;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                // A failed start, such as no app handling VIEW for the link, is caught and
                // printed, so the click does nothing instead of crashing.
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
        switch (type) {
            case 0:
                // The base link styling is applied first, and then the color and underline
                // settings override it; both branches do the same thing.
                super.updateDrawState(textPaint);
                textPaint.setColor(color);
                textPaint.setUnderlineText(false);
                return;
            default:
                super.updateDrawState(textPaint);
                textPaint.setColor(color);
                textPaint.setUnderlineText(false);
                return;
        }
    }
}
