/*
 * Describes one reaction: its name, its count, and the content type and id it belongs to.
 * getSmileIcon derives the drawable from the name on each call by resource lookup and falls back
 * to a fixed laugh icon.
 */
package com.gartafen.webtekno.Model;

import com.gartafen.webtekno.App;
import com.gartafen.webtekno.R;

public class SmilesModel {

    private String smileName;
    private int smileCount;
    private int smileIcon;
    private String contentType;
    private int contentId;

    public String getSmileName() {
        return smileName;
    }

    public void setSmileName(String smileName) {
        this.smileName = smileName;
    }

    public int getSmileCount() {
        return smileCount;
    }

    public void setSmileCount(int smileCount) {
        this.smileCount = smileCount;
    }

    public int getSmileIcon() {

        try {
            // Looks up a drawable named ic_smiles_ plus the name in the app package, so a name of
            // love looks for ic_smiles_love.
            int icon = App.getContext().getResources().getIdentifier("ic_smiles_" + getSmileName(), "drawable", App.getContext().getPackageName());
            // getIdentifier returns 0 when no drawable matches the name
            return icon != 0 ? icon : R.drawable.ic_smiles_laugh;
        } catch (Exception e) {
            // Any failure in the lookup, such as a context that cannot be reached, also yields the
            // laugh icon.
            return R.drawable.ic_smiles_laugh;
        }

    }

    public void setSmileIcon(int smileIcon) {
        this.smileIcon = smileIcon;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public int getContentId() {
        return contentId;
    }

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }
}
