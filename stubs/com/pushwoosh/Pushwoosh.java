// Stand-in for the Pushwoosh push SDK's entry point (com.pushwoosh.Pushwoosh): there is no push service here, so the
// device's tags are kept on the device itself (SharedPreferences), where sendTags stores them and getTags reads them.
package com.pushwoosh;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.pushwoosh.tags.TagsBundle;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The callers pass no Context, so the application is looked up the way the framework itself
 * knows it (ActivityThread.currentApplication, which Robolectric also provides).
 */
public class Pushwoosh {

    private static final String PREFS_NAME = "pushwoosh_tags";

    private static Pushwoosh instance;

    public static synchronized Pushwoosh getInstance() {
        if (instance == null) {
            instance = new Pushwoosh();
        }
        return instance;
    }

    /**
     * No push service can be reached, so no device token is ever obtained and nothing is registered.
     */
    public void registerForPushNotifications() {
    }

    /**
     * Answers with every tag stored so far, each a list of values.
     */
    public void getTags(Callback<TagsBundle> callback) {
        TagsBundle.Builder builder = new TagsBundle.Builder();
        try {
            for (Map.Entry<String, ?> entry : prefs().getAll().entrySet()) {
                JSONArray values = new JSONArray((String) entry.getValue());
                List<String> list = new ArrayList<>();
                for (int i = 0; i < values.length(); i++) {
                    list.add(values.getString(i));
                }
                builder.putList(entry.getKey(), list);
            }
        } catch (JSONException e) {
            callback.process(Result.failure(e));
            return;
        }
        callback.process(Result.success(builder.build()));
    }

    /**
     * Each tag in the bundle replaces the stored tag of that name; the others stay.
     */
    public void sendTags(TagsBundle tags, Callback<Void> callback) {
        SharedPreferences.Editor editor = prefs().edit();
        for (Map.Entry<String, List<String>> tag : tags.getLists().entrySet()) {
            editor.putString(tag.getKey(), new JSONArray(tag.getValue()).toString());
        }
        if (editor.commit()) {
            callback.process(Result.success(null));
        } else {
            callback.process(Result.failure(new Exception("Tags could not be stored")));
        }
    }

    private SharedPreferences prefs() {
        return application().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static Application application() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No application to store the tags in", e);
        }
    }
}
