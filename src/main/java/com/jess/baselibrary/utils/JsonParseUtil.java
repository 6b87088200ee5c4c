/*
 * Loads the layer list of a background template from a JSON file on disk with Gson. Callers get
 * the shared instance from getInstance and pass the file path to paseBackground. The instance
 * keeps no state, so every call reads and parses the file afresh.
 */
package com.jess.baselibrary.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.jess.baselibrary.bean.BackgroundModel;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Reads a background template's description file: a JSON array of layers
 * [{"photoName": "bg.png", "x": 0, "y": 0}, {"photoName": "person.png", "x": 120, "y": 300}],
 * the background first.
 */
public class JsonParseUtil {
    private static JsonParseUtil instance;

    /**
     * The instance is created lazily on the first call, and context is not used.
     */
    public static JsonParseUtil getInstance(Context context) {
        if (instance == null) {
            instance = new JsonParseUtil();
        }
        return instance;
    }

    /** The layers, or null when the file can't be read. */
    public List<BackgroundModel> paseBackground(String jsonPath) {
        // A missing file raises FileNotFoundException, which is an IOException, and malformed JSON
        // raises a JsonParseException; both give null.
        try (Reader reader = new InputStreamReader(new FileInputStream(jsonPath), StandardCharsets.UTF_8)) {
            // The anonymous TypeToken subclass carries the generic List<BackgroundModel> type,
            // which a plain class literal cannot express.
            return new Gson().fromJson(reader, new TypeToken<List<BackgroundModel>>() {
            }.getType());
        } catch (IOException | JsonParseException e) {
            return null;
        }
    }
}
