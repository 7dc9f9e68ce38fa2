/*
 * Handles the result of a token request for a pending chat. onToken takes the last 16 characters
 * of the first content part of the latest message, padding it with X when shorter. It appends the
 * first four token characters, hashes the result with SHA-256 and writes it as lowercase hex into
 * chatData. Along with the hash it stores the token, that four-character prefix, the stored token
 * and product, and the app version code. It then sends chatData through the ApiClient service,
 * keeps the call on the activity and enqueues it with an ApiClient of kind 8 that holds this
 * callback. Other chat tasks reach the activity and message lists through its fields.
 */
package app.chat;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.cyvalia.queen.ai.model.ChatData;
import com.cyvalia.queen.ai.model.ChatMessage;
import com.cyvalia.queen.ai.model.Message;
import com.cyvalia.queen.ai.ui.activity.MainActivity;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import compat.VersionCodeCompat;

import integrity.TokenCallback;

import prefs.AppPreferences;

import api.ApiClient;

public final class TokenRequestCallback implements TokenCallback {

    public final MainActivity activity;
    public final ChatData chatData;
    public final ChatMessage thinkingMessage;
    public final ChatMessage contentMessage;
    public final List messages;
    public final List requestMessages;

    public TokenRequestCallback(MainActivity mainActivity, ChatData chatData, ChatMessage thinkingMessage, ChatMessage contentMessage, List messages, ArrayList requestMessages) {
        this.activity = mainActivity;
        this.chatData = chatData;
        this.thinkingMessage = thinkingMessage;
        this.contentMessage = contentMessage;
        this.messages = messages;
        this.requestMessages = requestMessages;
    }

    @Override // integrity.TokenCallback
    public final void onToken(String token) {
        ChatData chatData = this.chatData;
        // An empty message list or content list makes these index lookups throw.
        Message.Content content = (Message.Content) ((Message) chatData.getMessages().get(chatData.getMessages().size() - 1)).getContent().get(0);
        // Image parts contribute their URL and other parts their text.
        String text = "image_url".equals(content.getType()) ? content.getImage_url().getUrl() : content.getText();
        StringBuilder sb = new StringBuilder();
        // Last 16 characters of the latest message, padded with 'X' when shorter
        if (text.length() < 16) {
            // E.g. "hello" (5 chars) gets 11 X's and becomes "XXXXXXXXXXXhello". A 20-character
            // text keeps only its last 16 characters.
            int length = 16 - text.length();
            if (length > 0) {
                StringBuilder sb2 = new StringBuilder();
                if (length < 0) {
                    throw new IllegalArgumentException("count is negative: " + length);
                }
                String padding;
                if (length != 0) {
                    padding = "X";
                    if (length != 1) {
                        if (1 <= Integer.MAX_VALUE / length) {
                            StringBuilder sb3 = new StringBuilder(length);
                            for (int i = 0; i < length; i++) {
                                sb3.append("X");
                            }
                            padding = sb3.toString();
                        } else {
                            throw new OutOfMemoryError("Repeating 1 bytes String " + length + " times will produce a String exceeding maximum size.");
                        }
                    }
                } else {
                    padding = "";
                }
                text = sb2.append(padding).append(text).toString();
            }
        } else {
            text = text.substring(text.length() - 16);
        }
        // The hash input is the 16-character text followed by the first four token characters. A
        // token shorter than four characters makes substring throw before any request is built.
        String hashInput = sb.append(text).append(token.substring(0, 4)).toString();
        chatData.setIntegrityToken(token);
        chatData.setTwoStepCode(token.substring(0, 4));
        MainActivity mainActivity = this.activity;
        chatData.setToken(AppPreferences.getInstance(mainActivity).getReToken());
        chatData.setProduct(AppPreferences.getInstance(mainActivity).getProduct());
        // If hashing throws, digestHex stays null and null is stored as the time value.
        String digestHex = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            byte[] bytes = hashInput.getBytes(StandardCharsets.UTF_8);
            StringBuilder hexBuilder = new StringBuilder();
            for (byte b : messageDigest.digest(bytes)) {
                // Masking with 255 maps a signed byte to 0–255, and the added leading zero keeps
                // each byte at two hex digits; e.g. 10 becomes "0a".
                String hexString = Integer.toHexString(b & 255);
                if (hexString.length() == 1) {
                    hexBuilder.append('0');
                }
                hexBuilder.append(hexString);
            }
            digestHex = hexBuilder.toString();
        } catch (Exception ignored) {
        }
        chatData.setTime(digestHex);
        StringBuilder versionBuilder = new StringBuilder();
        long j = 0;
        try {
            PackageInfo packageInfo = mainActivity.getPackageManager().getPackageInfo(mainActivity.getPackageName(), 0);
            // On API 28 and above, the long version code is read through the compat helper; older
            // versions use the int versionCode.
            j = Build.VERSION.SDK_INT >= 28 ? VersionCodeCompat.getLongVersionCode(packageInfo) : packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // If the package lookup fails, the version is sent as "0".
            j = 0L;
        }
        chatData.setVersion(versionBuilder.append(j).append("").toString());
        // The call is stored on the activity before it is enqueued, so the activity holds a
        // reference to it while the response is pending.
        mainActivity.pendingCall = ApiClient.getInstance(mainActivity).getService().sendChat(chatData);
        mainActivity.pendingCall.enqueue(new ApiClient(8, this));
    }

    @Override // integrity.TokenCallback
    public final void onError(Exception exc) {
        exc.printStackTrace();
        System.out.println("LIN____DDP TOKEN ERROR");
        MainActivity mainActivity = this.activity;
        mainActivity.thinking = false;
        List list = this.requestMessages;
        mainActivity.onResponseError(this.thinkingMessage, list);
        mainActivity.setSendButtonState(false);
        mainActivity.restoreMessages(list);
    }
}
