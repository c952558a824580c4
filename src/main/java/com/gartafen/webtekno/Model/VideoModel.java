/*
 * Holds one video record that Gson fills from JSON, with fields mapped to keys by @SerializedName.
 * The author, category, image and comment-thread values stay untyped and are converted on demand.
 * For the category, image and thread, the getter writes the value back to JSON text and hands it
 * to the matching manager; for the author, org.json reads only the id. Duration and creation time
 * are stored as text and converted to numbers in their getters, and isActive is derived from the
 * status text.
 */
package com.gartafen.webtekno.Model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.gartafen.webtekno.Manager.CategoryModelManager;
import com.gartafen.webtekno.Manager.CommentModelManager;
import com.gartafen.webtekno.Manager.ImageModelManager;
import com.gartafen.webtekno.Tool.TimeTool;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoModel
{

    @SerializedName("id")
    private int videoId;

    /**
     * Any JSON shape is accepted here; getVideoAuthorId reads only its id.
     */
    @SerializedName("user")
    private Object videoAuthorObject;

    @SerializedName("title")
    private String videoTitle;

    @SerializedName("description")
    private String videoDescription;

    @SerializedName("sef")
    private String videosSef;

    @SerializedName("metatitle")
    private String videoMetaTitle;

    @SerializedName("category")
    private Object videoCategoryObject;

    @SerializedName("image")
    private Object videoImageObject;

    @SerializedName("content")
    private String videoContent;

    @SerializedName("provider")
    private String videoProvider;

    @SerializedName("video_id")
    private String videoSourceId;

    /**
     * Kept as text; the setter stores it unchanged and getVideoDuration parses it on each call.
     */
    @SerializedName("duration")
    private String videoDuration;

    @SerializedName("video")
    private String videoSourceUrl;

    @SerializedName("created_at")
    private String videoCreatedAt;

    @SerializedName("status")
    private String videoStatus;

    /**
     * A missing noads key leaves it false.
     */
    @SerializedName("noads")
    private boolean videoNoAds;

    /**
     * The JSON key is thread; getVideoComment turns it into a CommentModel.
     */
    @SerializedName("thread")
    private Object videoCommentObject;

    public int getVideoId()
    {
        return videoId;
    }

    public void setVideoId(int videoId)
    {
        this.videoId = videoId;
    }

    public String getVideoMetaTitle()
    {
        return videoMetaTitle;
    }

    public void setVideoMetaTitle(String videoMetaTitle)
    {
        this.videoMetaTitle = videoMetaTitle;
    }

    public String getVideoTitle()
    {
        return videoTitle;
    }

    public void setVideoTitle(String videoTitle)
    {
        this.videoTitle = videoTitle;
    }

    public String getVideoDescription()
    {
        return videoDescription;
    }

    public void setVideoDescription(String videoDescription)
    {
        this.videoDescription = videoDescription;
    }

    public String getVideosSef()
    {
        return videosSef;
    }

    public void setVideosSef(String videosSef)
    {
        this.videosSef = videosSef;
    }

    public int getVideoAuthorId()
    {
        try
        {
            // Round trip: the untyped author goes back to JSON text, which org.json parses to read
            // id. If the number was held as a double, the text reads {"id":42.0} and getInt still
            // returns 42.
            JSONObject object = new JSONObject(new Gson().toJson(getVideoAuthorObject()));
            return object.getInt("id");
        }
        catch(JSONException e)
        {
            // Returns 0 when the author is null (its text is null, not an object), has no id key,
            // or has an id that is not numeric.
            return 0;
        }
    }

    public Object getVideoAuthorObject()
    {
        return videoAuthorObject;
    }

    public void setVideoAuthorObject(Object videoAuthorObject)
    {
        this.videoAuthorObject = videoAuthorObject;
    }

    /**
     * Each call reparses the category. Keep the result if it is needed more than once.
     */
    public CategoryModel getVideoCategory()
    {
        return CategoryModelManager.getModel(getVideoCategoryString());
    }

    public String getVideoCategoryString()
    {
        return new Gson().toJson(getVideoCategoryObject());
    }

    public Object getVideoCategoryObject()
    {
        return videoCategoryObject;
    }

    public void setVideoCategoryObject(Object videoCategoryObject)
    {
        this.videoCategoryObject = videoCategoryObject;
    }

    /**
     * Built the same way as the category and image: the thread value is serialised, then
     * CommentModelManager.getModel parses it, and each call repeats both steps.
     */
    public CommentModel getVideoComment()
    {
        return CommentModelManager.getModel(getVideoCommentString());
    }

    public String getVideoCommentString()
    {
        return new Gson().toJson(getVideoCommentObject());
    }

    public Object getVideoCommentObject()
    {
        return videoCommentObject;
    }

    public void setVideoCommentObject(Object videoCommentObject)
    {
        this.videoCommentObject = videoCommentObject;
    }

    /**
     * Reparses on every call.
     */
    public ImageModel getVideoImage()
    {
        return ImageModelManager.getModel(getVideoImageString());
    }

    public String getVideoImageString()
    {
        return new Gson().toJson(getVideoImageObject());
    }

    public Object getVideoImageObject()
    {
        return videoImageObject;
    }

    public void setVideoImageObject(Object videoImageObject)
    {
        this.videoImageObject = videoImageObject;
    }

    public String getVideoContent()
    {
        return videoContent;
    }

    public void setVideoContent(String videoContent)
    {
        this.videoContent = videoContent;
    }

    public String getVideoProvider()
    {
        return videoProvider;
    }

    public void setVideoProvider(String videoProvider)
    {
        this.videoProvider = videoProvider;
    }

    public String getVideoSourceId()
    {
        return videoSourceId;
    }

    public void setVideoSourceId(String videoSourceId)
    {
        this.videoSourceId = videoSourceId;
    }

    public int getVideoDuration()
    {
        // "125" gives 125; the stored text must hold a plain integer, since null or anything else
        // makes Integer.valueOf throw NumberFormatException.
        return Integer.valueOf(videoDuration);
    }

    public void setVideoDuration(String videoDuration)
    {
        this.videoDuration = videoDuration;
    }

    public String getVideoSourceUrl()
    {
        return videoSourceUrl;
    }

    public void setVideoSourceUrl(String videoSourceUrl)
    {
        this.videoSourceUrl = videoSourceUrl;
    }

    public long getVideoCreatedAt()
    {
        // TimeTool.datetimeToTimestamp converts the stored created_at text on every call, so the
        // setter must be given text in the form that method reads.
        return TimeTool.datetimeToTimestamp(videoCreatedAt);
    }

    public void setVideoCreatedAt(String videoCreatedAt)
    {
        this.videoCreatedAt = videoCreatedAt;
    }

    public String getVideoStatus()
    {
        return videoStatus;
    }

    public void setVideoStatus(String videoStatus)
    {
        this.videoStatus = videoStatus;
    }

    public boolean isVideoNoAds()
    {
        return videoNoAds;
    }

    public void setVideoNoAds(boolean videoNoAds)
    {
        this.videoNoAds = videoNoAds;
    }

    public boolean isActive()
    {
        // True only for exactly "active": the comparison is case-sensitive, and it calls equals on
        // the status, so the status must be set.
        return getVideoStatus().equals("active");
    }
}
