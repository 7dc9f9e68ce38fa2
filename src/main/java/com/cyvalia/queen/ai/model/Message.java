package com.cyvalia.queen.ai.model;

import java.util.List;

/**
 * One entry of the history sent with a request, in chat-completions form: a role ("user" or
 * "assistant") and its parts. Gson writes the field names as the JSON keys.
 */
public final class Message {
    public final String role;
    public List<Content> content;

    public Message(String role) {
        this.role = role;
    }

    public String getRole() { return role; }
    public List<Content> getContent() { return content; }
    public void setContent(List<Content> content) { this.content = content; }

    /** A text part ("text") or an image part ("image_url"); the unused field stays null and is left out. */
    public static final class Content {
        public final String type;
        public final String text;
        public final ImageUrl image_url;

        public Content(String text) {
            this.type = "text";
            this.text = text;
            this.image_url = null;
        }

        public Content(ImageUrl imageUrl) {
            this.type = "image_url";
            this.text = null;
            this.image_url = imageUrl;
        }

        public String getType() { return type; }
        public String getText() { return text; }
        public ImageUrl getImage_url() { return image_url; }
    }

    /** The image as a data URL ("data:image/jpeg;base64,..."). */
    public static final class ImageUrl {
        public final String url;

        public ImageUrl(String url) {
            this.url = url;
        }

        public String getUrl() { return url; }
    }
}
