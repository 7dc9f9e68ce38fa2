package com.cyvalia.queen.ai.model;

import com.cyvalia.queen.ai.R;

/**
 * The models the app offers. The name is what the database and the settings store. code is sent
 * as the request's model, thinkCode instead of it when deep think is on; pro models need premium.
 * WS answers the web-search requests.
 */
public enum Model {
    GPT4OMINI("openai", "gpt-4o-mini", "o3-mini", "GPT-4o mini", R.drawable.ic_model_mini, false,
            Options.IMAGE, Options.THINK, Options.SEARCH),
    GPT4O("openai", "gpt-4o", "o3-mini", "GPT-4o", R.drawable.ic_model_pro, true,
            Options.IMAGE, Options.THINK, Options.SEARCH),
    WS("openai", "gpt-4o-mini-search-preview", null, "Web search", R.drawable.ic_model_search, false,
            Options.SEARCH);

    /** What a model can take besides text: images, deep think, web search. */
    public enum Options { IMAGE, THINK, SEARCH }

    public final String provider;
    public final String code;
    public final String thinkCode;
    public final String display;
    public final int ic;
    public final boolean pro;
    public final Options[] options;

    Model(String provider, String code, String thinkCode, String display, int ic, boolean pro, Options... options) {
        this.provider = provider;
        this.code = code;
        this.thinkCode = thinkCode;
        this.display = display;
        this.ic = ic;
        this.pro = pro;
        this.options = options;
    }

    public String getProvider() { return provider; }
    public String getCode() { return code; }
    public String getThinkCode() { return thinkCode; }
    public String getDisplay() { return display; }
    public int getIc() { return ic; }
    public boolean isPro() { return pro; }

    public static boolean has(Model model, Options option) {
        for (Options o : model.options) {
            if (o == option) {
                return true;
            }
        }
        return false;
    }
}
