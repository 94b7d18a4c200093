/*
 * Builds a JSON request payload through chained put calls, each returning this, and turns it into
 * an OkHttp RequestBody with getBody for the @Body parameters of ApiService. getUploadBody is
 * separate: it wraps a file as a multipart part named uploadFile for the upload endpoint and does
 * not touch the JSON. A JSONException inside any put is printed and swallowed, so the chain
 * continues and that key is simply absent.
 */
package com.belsarel.recycle.android.https;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestParams {

    /**
     * Collects every put; putting an existing key again replaces its value, as JSONObject.put
     * does.
     */
    private JSONObject mJSONObject = new JSONObject();

    public RequestParams(){

    }
    public RequestParams put(String key, String value){
        try {
            mJSONObject.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public RequestParams put(String key, int value){
        try {
            mJSONObject.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * Gson and org.json types cannot be mixed, so the Gson object is copied by re-parsing its JSON
     * text.
     */
    public RequestParams put(String key, JsonObject value){
        try {
            mJSONObject.put(key, new JSONObject(value.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public RequestParams put(String key, JsonArray value){
        try {
            mJSONObject.put(key, new JSONArray(value.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * Java picks this overload for any value whose static type matches no other, including a List
     * declared as Object, which then skips the reflection path. A null value removes the key.
     */
    public RequestParams put(String key, Object value){
        try {
            mJSONObject.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    // Serializes each element's declared fields via reflection into a JSON array
    public RequestParams put(String key, List<?extends Object> list){
        try {
            JSONArray jsonArray = new JSONArray();
            for(int i = 0; i < list.size(); i++){
                Object bean = list.get(i);
                // getDeclaredFields returns only this class's own fields, static ones included,
                // not inherited ones; for example, a bean with name "a" and count 2 becomes
                // {"name":"a","count":2}.
                Field[] fields = bean.getClass().getDeclaredFields();
                JSONObject jsonObject = new JSONObject();
                for(Field field : fields) {
                    field.setAccessible(true);
                    jsonObject.put(field.getName(), field.get(bean));
                }
                jsonArray.put(jsonObject);
            }
            // The key is set only after the loop finishes, so an exception on any element leaves
            // it out entirely rather than adding a partial array.
            mJSONObject.put(key, jsonArray);
        } catch (IllegalAccessException | IllegalArgumentException | JSONException e) {

            e.printStackTrace();
        }
        return this;
    }

    public RequestBody getBody(){
        return getBody("application/json; charset=utf-8");
    }

    /**
     * Serializes the whole object at call time, so puts made after getBody are not in the returned
     * body.
     */
    public RequestBody getBody(String mediaType){
        return RequestBody.create(MediaType.parse(mediaType), mJSONObject.toString());
    }

    public MultipartBody.Part getUploadBody(File file){
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        return MultipartBody.Part.createFormData("uploadFile", file.getName(), requestFile);
    }


}
