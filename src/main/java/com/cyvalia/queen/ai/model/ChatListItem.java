package com.cyvalia.queen.ai.model;

/**
 * One row of the drawer's history list: a header (type 1, with a title) or a chat (type 2, with
 * the chat's first message).
 */
public final class ChatListItem {
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_CHAT = 2;

    public final int type;
    public final String title;
    public final ChatMessage chat;

    public ChatListItem(int type, String title, ChatMessage chat) {
        this.type = type;
        this.title = title;
        this.chat = chat;
    }

    public int getType() { return type; }
    public String getTitle() { return title; }
    public ChatMessage getChat() { return chat; }
}
