package com.gartafen.webtekno.Tool;

import com.gartafen.webtekno.App;
import com.gartafen.webtekno.R;

/**
 * Builds server URLs: the string resource api_url followed by the given path.
 */
public class ApiTool {

    public static String setApiUrl(String path) {
        return App.getContext().getResources().getString(R.string.api_url) + path;
    }
}
