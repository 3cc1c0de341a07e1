/*
 * Talks to the forum/posts endpoints in one of three modes, and the constructor used decides
 * which. The modes are fetching posts for a level, creating a post, or reporting an abusive post.
 * Each constructor stores exactly one callback, and the two sending modes also fill the inherited
 * postJson body. deserializeResponse picks the mode by checking which callback is non-null, and it
 * reports back only for status codes from 200 to 299.
 */
package com.syrato.museumibeacon.ws;

import android.content.Context;
import android.util.Log;

import com.syrato.museumibeacon.MuseumApp;
import com.syrato.museumibeacon.entities.PostEntity;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * WebService for forum posts: listing, creating and reporting abusive posts.
 */
public class WSForum extends WSBase {

    /**
     * Only one of these three callbacks is set per instance; deserializeResponse checks them in
     * the order list, report, creation to choose the reply.
     */
    private WSForumListResponse mCallback;
    private WSForumPostCreationResponse mCreationCallback;
    private WSForumAbusivePostReport mAbusivePostReportCallback;

    /**
     * Kept from the creation constructor so the success reply can rebuild the new post locally.
     */
    private String mContent;
    private String mUsername;
    private Long mParentID;


    public WSForum(Context context, WSForumListResponse callback, Integer level) {
        // Asks for up to 1000 posts of one level; level 2, for example, appends
        // "&level=2&limit=1000" after the app id part.
        super(context, "forum/posts",
                addAppId() + "&level=" + level + "&limit=1000");
        mCallback = callback;
    }

    /**
     * Creates a new forum post.
     *
     * @param mParentID - Parent ID or -1 if it doesn't have one.
     */
    public WSForum(Context context, WSForumPostCreationResponse callback, String mContent, String mUsername, Long mParentID) {
        super(context, "forum/posts",
                "app_id=" + MuseumApp.getAppId());
        this.mCreationCallback = callback;
        this.mContent = mContent;
        this.mUsername = mUsername;
        this.mParentID = mParentID;

        //Create Object
        try {
            postJson = new JSONObject();
            postJson.put("app_id", MuseumApp.getAppId());
            postJson.put("content", this.mContent);
            postJson.put("username", this.mUsername);

            // Any negative parent, such as the -1 used for a top-level post, leaves parent_id out
            // of the body.
            if (mParentID > -1) {
                postJson.put("parent_id", this.mParentID);
            }
        } catch (Exception e) {
            // A failed put is only logged, and the body keeps the fields added before it.
            e.printStackTrace();
        }
    }

    /**
     * Sends Abusive Post Report.
     *
     * @param post     - ID of the Post Entity
     */
    public WSForum(Context context, WSForumAbusivePostReport callback, long post, String comment, String email) {
        super(context, "forum/posts/abuses",
                addAppId());
        this.mAbusivePostReportCallback = callback;

        //Parameters.
        try {
            postJson = new JSONObject();
            postJson.put("post", post);
            postJson.put("content", comment);
            postJson.put("username", email);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void deserializeResponse() {
        // Responses outside 200 to 299 reach none of the callbacks.
        if (responseCode >= 200 && responseCode <= 299) {

            if (mCallback != null) {
                ArrayList<PostEntity> posts = new ArrayList<PostEntity>();

                if (jsonResponse.has("objects")) {
                    try {
                        jsonArrayResponse = jsonResponse.getJSONArray("objects");

                        for (int index = 0; index < jsonArrayResponse.length(); index++) {
                            // The try wraps the whole loop, so an exception from one element stops
                            // it; posts parsed before that element are still delivered.
                            posts.add(parsePostEntity(jsonArrayResponse.optJSONObject(index)));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Called even when objects is missing or parsing stopped early, so the list may be
                // empty or partial.
                mCallback.onForumThreadsReceived(posts);
            } else if (mAbusivePostReportCallback != null) {
                mAbusivePostReportCallback.onReportedSuccessfully();
            } else if (mCreationCallback != null) {
                // The reply body is not parsed. The post is rebuilt from the sent username and
                // content, with no children and the device's current time, so 5250 ms becomes 5 s.
                PostEntity createdPost = new PostEntity();
                createdPost.setUsername(mUsername);
                createdPost.setContent(mContent);
                createdPost.setChildren(new ArrayList<PostEntity>());
                createdPost.setCreated(System.currentTimeMillis() / 1000l); //Timestamp in seconds.

                mCreationCallback.onPostCreated(createdPost);
            }
        }
    }

    @Override
    protected void deserializeError() {
        Log.e("Error", "Received");
    }

    /**
     * Array of Post entities.
     */
    public interface WSForumListResponse {

        /**
         * Called when Successfully received threads.
         */
        void onForumThreadsReceived(ArrayList<PostEntity> result);

    }

    /**
     * Interface to notify on new post response - with notified data about it.
     */
    public interface WSForumPostCreationResponse {

        /**
         * Called when successfully created post.
         */
        void onPostCreated(PostEntity createdPost);

    }

    /**
     * Called when successfully reported an Abusive Post.
     */
    public interface WSForumAbusivePostReport {
        void onReportedSuccessfully();
    }
}
