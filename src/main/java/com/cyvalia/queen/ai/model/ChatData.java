package com.cyvalia.queen.ai.model;

import java.util.List;

/**
 * The body of a chat request. Gson writes the field names as the JSON keys; unset fields are
 * left out.
 */
public final class ChatData {
    public String provider;
    public String model;
    public boolean deepthink;
    public List<Message> messages;
    // Play Integrity token and the nonce part it was asked for
    public String integrityToken;
    public String twoStepCode;
    // purchase token and product id of the subscription, null for free users
    public String token;
    public String product;
    // hex SHA-256 of the request time, may be null
    public String time;
    public String version;

    public ChatData() {
    }

    public String getProvider() { return provider; }
    public void setProvider(String provider) { this.provider = provider; }
    public String getModel() { return model; }
    public void setModel(String model) { this.model = model; }
    public boolean isDeepthink() { return deepthink; }
    public void setDeepthink(boolean deepthink) { this.deepthink = deepthink; }
    public List<Message> getMessages() { return messages; }
    public void setMessages(List<Message> messages) { this.messages = messages; }
    public String getIntegrityToken() { return integrityToken; }
    public void setIntegrityToken(String integrityToken) { this.integrityToken = integrityToken; }
    public String getTwoStepCode() { return twoStepCode; }
    public void setTwoStepCode(String twoStepCode) { this.twoStepCode = twoStepCode; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public String getProduct() { return product; }
    public void setProduct(String product) { this.product = product; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
    public String getVersion() { return version; }
    public void setVersion(String version) { this.version = version; }
}
