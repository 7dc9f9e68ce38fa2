package api;

import android.content.Context;

import app.chat.DispatchTask;
import app.chat.MessagePairUpdateTask;
import app.chat.ResponseCompletionTask;
import app.chat.ScrollToBottomTask;
import app.chat.ThinkTimeUpdateTask;
import app.chat.TokenRequestCallback;

import com.cyvalia.queen.ai.R;
import com.cyvalia.queen.ai.model.ChatData;
import com.cyvalia.queen.ai.model.ChatMessage;
import com.cyvalia.queen.ai.ui.activity.MainActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import prefs.AppPreferences;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Streaming;

/**
 * The chat API. The single instance holds the Retrofit service of the chat server (base URL from
 * the chat_base_url string). Kind 8 is the callback of one request: it reads the streamed reply on
 * a thread of its own and hands each step to the UI tasks; kind 9 shows the reply so far.
 *
 * The reply is an OpenAI chat-completions stream: "data: {json}" lines whose
 * choices[0].delta carries reasoning_content (think text) and content (the answer), ended by
 * "data: [DONE]" or the end of the body.
 */
public final class ApiClient implements Callback<ResponseBody>, Runnable {
    public static ApiClient instance;

    public final int kind;
    /** Kind 8: the request's TokenRequestCallback; kind 9: the kind-8 ApiClient. */
    public final Object callback;
    public ChatService service;

    public final StringBuilder content = new StringBuilder();
    public final StringBuilder think = new StringBuilder();
    /** Final think time, written by ThinkTimeUpdateTask. */
    public final AtomicLong thinkTime = new AtomicLong();
    /** Think phase over: stops the DispatchTask ticker; its 20 s watchdog sets it too. */
    public final AtomicBoolean thinkDone = new AtomicBoolean();
    public final long start = System.currentTimeMillis();
    /** When think text last arrived; the watchdog gives up 20 s after it. */
    public final AtomicLong lastTick = new AtomicLong(start);
    public Call<ResponseBody> call;
    public Response<ResponseBody> response;

    public interface ChatService {
        @Streaming
        @POST("v1/chat/completions")
        Call<ResponseBody> sendChat(@Body ChatData chatData);
    }

    public ApiClient(int kind, Object callback) {
        this.kind = kind;
        this.callback = callback;
    }

    public static synchronized ApiClient getInstance(Context context) {
        if (instance == null) {
            instance = new ApiClient(0, null);
            // The read timeout outlasts the 20 s a think phase may stay silent.
            OkHttpClient httpClient = new OkHttpClient.Builder().readTimeout(60, TimeUnit.SECONDS).build();
            instance.service = new Retrofit.Builder()
                    .baseUrl(context.getApplicationContext().getString(R.string.chat_base_url))
                    .client(httpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(ChatService.class);
        }
        return instance;
    }

    public ChatService getService() {
        return this.service;
    }

    @Override // retrofit2.Callback
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        this.call = call;
        this.response = response;
        // On a device this arrives on the main thread, so the body is read on a thread of its own.
        new Thread(this, "chat-reply").start();
    }

    @Override // retrofit2.Callback
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        this.call = call;
        stopReply(t);
    }

    @Override // java.lang.Runnable
    public void run() {
        switch (this.kind) {
            case 8:
                readReply();
                return;
            default:
                // 9, on the UI thread: the reply so far goes onto the placeholder, and the list stays at
                // the bottom if it was there.
                ApiClient owner = (ApiClient) this.callback;
                TokenRequestCallback cb = (TokenRequestCallback) owner.callback;
                synchronized (owner.think) {
                    if (owner.think.length() > 0) {
                        cb.thinkingMessage.setThinkContent(owner.think.toString());
                    }
                }
                // Content stays null until answer text arrives (MainActivity.onResponseError looks for that).
                synchronized (owner.content) {
                    if (owner.content.length() > 0) {
                        cb.thinkingMessage.setContent(owner.content.toString());
                    }
                }
                MainActivity activity = cb.activity;
                boolean atBottom = !activity.binding.recyclerView.canScrollVertically(1);
                activity.chatAdapter.notifyItemChanged(activity.messages.size() - 1);
                if (atBottom) {
                    activity.binding.recyclerView.post(new ScrollToBottomTask(owner, 1));
                }
                return;
        }
    }

    public void readReply() {
        TokenRequestCallback cb = (TokenRequestCallback) this.callback;
        MainActivity activity = cb.activity;
        ChatMessage ai = cb.thinkingMessage;
        Response<ResponseBody> response = this.response;
        if (!response.isSuccessful() || response.body() == null) {
            // Refused (e.g. a time hash that doesn't match) or failed on the server
            if (response.errorBody() != null) {
                response.errorBody().close();
            }
            stopReply(new IOException("HTTP " + response.code()));
            return;
        }
        boolean thinking = ai.isTinkMode();
        if (thinking) {
            // Ticks the think time every second until the think phase ends or stalls for 20 s.
            DispatchTask ticker = new DispatchTask(this, this.thinkDone, this.lastTick, this.think, this.start, 0);
            activity.pendingRunnable = ticker;
            activity.mainHandler.post(ticker);
        }
        try (ResponseBody body = response.body();
             BufferedReader reader = new BufferedReader(new InputStreamReader(body.byteStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.startsWith("data:")) {
                    continue;
                }
                String data = line.substring(5).trim();
                if ("[DONE]".equals(data)) {
                    break;
                }
                JsonObject delta = new JsonParser().parse(data).getAsJsonObject()
                        .getAsJsonArray("choices").get(0).getAsJsonObject().getAsJsonObject("delta");
                String thinkText = text(delta, "reasoning_content");
                String answerText = text(delta, "content");
                if (!thinkText.isEmpty()) {
                    synchronized (this.think) {
                        this.think.append(thinkText);
                    }
                    this.lastTick.set(System.currentTimeMillis());
                }
                if (!answerText.isEmpty()) {
                    // The first answer text ends the think phase.
                    if (thinking) {
                        thinking = false;
                        if (!endThink(activity, ai)) {
                            return;
                        }
                    }
                    synchronized (this.content) {
                        this.content.append(answerText);
                    }
                }
                if (!thinkText.isEmpty() || !answerText.isEmpty()) {
                    activity.runOnUiThread(new ApiClient(9, this));
                }
            }
        } catch (Exception e) {
            stopReply(e);
            return;
        }
        if (this.call.isCanceled()) {
            stopReply(new IOException("Canceled"));
            return;
        }
        if (thinking && !endThink(activity, ai)) {
            return;
        }
        // A reply that came through counts against today's free requests.
        AppPreferences.getInstance(activity).decreaseRemain();
        activity.runOnUiThread(new ResponseCompletionTask(this, ai, this.content, this.think, this.thinkTime, cb.contentMessage, (ArrayList) cb.requestMessages));
    }

    /** Records the think time; false when the watchdog already ended this reply (ThinkFinishTask saves it). */
    public boolean endThink(MainActivity activity, ChatMessage ai) {
        if (!this.thinkDone.compareAndSet(false, true)) {
            return false;
        }
        activity.runOnUiThread(new ThinkTimeUpdateTask(this, this.thinkTime, this.start, ai));
        return true;
    }

    /**
     * Stop or failure. MessagePairUpdateTask keeps a partial reply (with the retry footer) or drops
     * an empty one: kind 0 after the user's stop (cancelPending has reset the send button), kind 1
     * after an error. Nothing is done once the watchdog saved the pair, or when a newer request
     * cancelled this call.
     */
    public void stopReply(Throwable t) {
        TokenRequestCallback cb = (TokenRequestCallback) this.callback;
        MainActivity activity = cb.activity;
        this.thinkDone.set(true);
        if (activity.stopped) {
            return;
        }
        int kind = 1;
        if (this.call != null && this.call.isCanceled()) {
            if (!activity.stopRequested) {
                return;
            }
            kind = 0;
        } else {
            t.printStackTrace();
        }
        activity.runOnUiThread(new MessagePairUpdateTask(this, cb.contentMessage, cb.thinkingMessage, (ArrayList) cb.requestMessages, kind));
    }

    public static String text(JsonObject delta, String name) {
        JsonElement value = delta == null ? null : delta.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
