/*
 * Unpacks server replies of the form {"error":…, "message":…, "result":…}, where an error of "ok"
 * means success. On any other error value the message is shown in a toast and null or false is
 * returned. A JSONException (missing key or bad JSON) is printed and also gives null or false,
 * without a toast. The overloads return the result object, a success flag, or the result's rows
 * array.
 */
package com.dorvalin.heiszh.base.util;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JsonToStringUtils {

    /**
     * Returns "" when the key is missing and logs the key name. A JSON null comes back as the text
     * "null".
     */
    public static String getJsonObjectString(JSONObject jsuonObject, String jsonName) {
        String string = "";
        try {
            string = jsuonObject.getString(jsonName);
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.LogV("解析数据getJsonObjectString:", jsonName);
        }
        return string;
    }

    public static JSONObject getResultJSONObject(String json, Context context) {
        JSONObject json1 = null;
        try {
            JSONObject jsonobj = new JSONObject(json);
            // A missing "error" key makes getString throw, so the method returns null with no
            // toast.
            if (jsonobj.getString("error") != null && jsonobj.getString("error").equals("ok")) {
                // result may be nested JSON or a string holding JSON. getString gives text in both
                // cases, and the tokener parses it again.
                Object json2 = new JSONTokener(jsonobj.getString("result")).nextValue();
                if (json2 instanceof JSONObject) {
                    json1 = (JSONObject) json2;
                } else if (json2 instanceof JSONArray) {
                    // For an array, the first element is taken. An empty array throws a
                    // JSONException, which gives null. A non-object element raises a
                    // ClassCastException, which is not caught here.
                    json1 = (JSONObject) ((JSONArray) json2).get(0);
                }
            } else {
                ToastUtil.showToast(context, jsonobj.getString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json1;
    }

    /**
     * shanchu decides whether the success message is toasted. The failure message is always
     * toasted.
     */
    public static boolean getResultJSONObject(String json, Context context, boolean shanchu) {
        boolean shanc = false;
        try {
            JSONObject jsonobj = new JSONObject(json);
            if (jsonobj.getString("error") != null && jsonobj.getString("error").equals("ok")) {
                if(shanchu){
                    ToastUtil.showToast(context, jsonobj.getString("message"));
                }
                shanc = true;
            } else {
                ToastUtil.showToast(context, jsonobj.getString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return shanc;
    }


    public static JSONArray getRowsJSONObject(String json, Context context) {
        JSONArray array = null;
        try {
            JSONObject jsonobj = new JSONObject(json);
            if (jsonobj.getString("error") != null && jsonobj.getString("error").equals("ok")) {
                // result must be an object that holds a rows array; otherwise the exception gives
                // null.
                array = jsonobj.getJSONObject("result").getJSONArray("rows");
            } else {
                ToastUtil.showToast(context, jsonobj.getString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return array;
    }

    /**
     * Same as above for a reply that is already parsed.
     */
    public static JSONArray getRowsJSONObject(JSONObject jsonobj, Context context) {
        JSONArray array = null;
        try {
            if (jsonobj.getString("error") != null && jsonobj.getString("error").equals("ok")) {
                array = jsonobj.getJSONObject("result").getJSONArray("rows");
            } else {
                ToastUtil.showToast(context, jsonobj.getString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return array;
    }

}
