package com.cyvalia.queen.ai.model;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * One row of table ChatMessage: a user message or an answer. Messages of one chat share discId.
 * The columns follow the field order here; Dispatcher.validateChatMessage checks them on open.
 * equals stays identity-based, since lists find a message with indexOf.
 */
@Entity
public final class ChatMessage {
    @PrimaryKey(autoGenerate = true)
    public long id;
    public long discId;
    public Model model;
    public String content;
    public String thinkContent;
    public long thinkTime;
    public String path;
    public String url;
    public String type;
    public String label;
    public boolean formUser;
    public long timestamp;
    public boolean ignore;
    public boolean error;
    public boolean limitRequest;
    public Boolean approved;

    // Deep think was asked for this answer; sent with the request, never stored.
    @Ignore
    public boolean tinkMode;

    public ChatMessage() {
    }

    @Ignore
    public ChatMessage(long discId, Model model) {
        this.discId = discId;
        this.model = model;
    }

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public long getDiscId() { return discId; }
    public void setDiscId(long discId) { this.discId = discId; }
    public Model getModel() { return model; }
    public void setModel(Model model) { this.model = model; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getThinkContent() { return thinkContent; }
    public void setThinkContent(String thinkContent) { this.thinkContent = thinkContent; }
    public long getThinkTime() { return thinkTime; }
    public void setThinkTime(long thinkTime) { this.thinkTime = thinkTime; }
    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getLabel() { return label; }
    public void setLabel(String label) { this.label = label; }
    public boolean isFormUser() { return formUser; }
    public void setFormUser(boolean formUser) { this.formUser = formUser; }
    public long getTimestamp() { return timestamp; }
    public void setTimestamp(long timestamp) { this.timestamp = timestamp; }
    public boolean isIgnore() { return ignore; }
    public void setIgnore(boolean ignore) { this.ignore = ignore; }
    public boolean isError() { return error; }
    public void setError(boolean error) { this.error = error; }
    public boolean isLimitRequest() { return limitRequest; }
    public void setLimitRequest(boolean limitRequest) { this.limitRequest = limitRequest; }
    public Boolean getApproved() { return approved; }
    public void setApproved(Boolean approved) { this.approved = approved; }
    public boolean isTinkMode() { return tinkMode; }
    public void setTinkMode(boolean tinkMode) { this.tinkMode = tinkMode; }

    /** The chat's name in the history: its label once set, else the message text (never null). */
    public String getName() {
        if (label != null && !label.isEmpty()) {
            return label;
        }
        return content == null ? "" : content;
    }
}
