/*
 * Reads JSON text from the app's assets: whole files as strings, one named field from each object
 * of a top-level array, and a recursive list of .json file names under an asset folder. Errors are
 * printed rather than thrown, so callers get an empty or partial list or a null string.
 */
package com.lanremex.mtwear.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonFileUtils {

    /**
     * The file must be an array of objects that each hold field as a string. On the first missing
     * field or parse error the loop stops, and the items collected so far are returned.
     */
    public static List<String> parseJsonToStringList(Context context, String fileName, String field) {
        List<String> stringList = new ArrayList<>();
        try {
            InputStream is = context.getAssets().open(fileName);
            // The buffer is sized from available() and filled by a single read, then the whole
            // buffer is decoded as UTF-8.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            String json = new String(buffer, StandardCharsets.UTF_8);
            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                stringList.add(jsonObject.getString(field));
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
        return stringList;
    }






    /**
     * Returns null when the asset cannot be opened or read.
     */
    public static String loadJSONFromAsset(Context context, String fileName) {
        String json = null;
        try {
            InputStream is = context.getAssets().open(fileName);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }



    public static String readJsonFile(Context context, String fileName) {
        String json = null;
        try {
            InputStream is = context.getAssets().open(fileName);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return json;
    }

    /**
     * Collects bare file names, not paths, so a.json found in two subfolders appears twice under
     * the same name.
     */
    public static List<String> getCityJsonFileList(Context context, String assetPath) {
        List<String> cityFiles = new ArrayList<>();
        try {
            String[] files = context.getAssets().list(assetPath);
            for (String file : files) {
                if (isDirectory(context, assetPath + "/" + file)) {
                    cityFiles.addAll(getCityJsonFileList(context, assetPath + "/" + file));
                } else if (file.endsWith(".json")) {
                    cityFiles.add(file);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return cityFiles;
    }

    /**
     * Any path that the assets cannot open as a file counts as a directory here, including one
     * that does not exist.
     */
    public static boolean isDirectory(Context context, String assetPath) {
        try {
            InputStream is = context.getAssets().open(assetPath);
            is.close();
            return false;
        } catch (IOException e) {
            return true;
        }
    }


}
