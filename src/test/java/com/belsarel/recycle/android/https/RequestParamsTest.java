/*
 * Checks how RequestParams turns put calls into a JSON request body. The body helper writes each
 * RequestBody into an okio Buffer and parses the UTF-8 text with org.json, so assertions see
 * exactly what would be sent. Covered cases are lists of beans, repeated and null keys, bodies
 * built before later puts, and nested Gson trees.
 */
package com.belsarel.recycle.android.https;

import com.belsarel.recycle.android.entity.VettingBean;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import okhttp3.RequestBody;
import okio.Buffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class RequestParamsTest {

    @Test
    public void listOfBeansBecomesAnArrayOfTheirFields() throws Exception {
        VettingBean.PhotoListBean shot = new VettingBean.PhotoListBean();
        shot.setUploadType(2);
        shot.setQnPhotoId(31);
        shot.setImagePathUser("http://127.0.0.1/img/a.png");
        VettingBean.PhotoListBean blank = new VettingBean.PhotoListBean();
        // One filled bean and one untouched bean go in as a single list value.
        JSONObject json = body(new RequestParams().put("qnId", 5).put("photoList", Arrays.asList(shot, blank)).getBody());

        assertEquals(5, json.getInt("qnId"));
        JSONArray photos = json.getJSONArray("photoList");
        assertEquals(2, photos.length());
        assertEquals(2, photos.getJSONObject(0).getInt("uploadType"));
        assertEquals(31, photos.getJSONObject(0).getInt("qnPhotoId"));
        assertEquals("http://127.0.0.1/img/a.png", photos.getJSONObject(0).getString("imagePathUser"));
        // Unset strings are left out, unset numbers are 0.
        assertFalse(photos.getJSONObject(1).has("qnPhotoTip"));
        assertEquals(0, photos.getJSONObject(1).getInt("qnPhotoSort"));
    }

    @Test
    public void nullsRepeatsAndBuiltBodies() throws Exception {
        // A second put of the same key replaces the first, so orderId is 13.
        RequestParams params = new RequestParams().put("orderId", "12").put("orderId", "13");
        // Built before the later puts. It still reads 13 afterwards, so getBody captures the
        // content at the moment it is called.
        RequestBody built = params.getBody();
        // Putting null for a key removes it, which leaves only curPage.
        params.put("orderId", (String) null).put("curPage", 1);
        assertEquals("13", body(built).getString("orderId"));
        assertEquals("{\"curPage\":1}", body(params.getBody()).toString());
        // No puts give an empty object rather than an empty body.
        assertEquals("{}", body(new RequestParams().getBody()).toString());
        assertEquals("application/json; charset=utf-8", built.contentType().toString());
    }

    @Test
    public void gsonObjectsAndArraysStayNested() throws Exception {
        JsonObject address = new JsonObject();
        address.addProperty("city", "杭州市");
        JsonArray ids = new JsonArray();
        ids.add(3);
        // Gson JsonObject and JsonArray values stay nested JSON rather than being written as
        // strings.
        JSONObject json = body(new RequestParams().put("address", address).put("ids", ids).getBody());
        assertEquals("杭州市", json.getJSONObject("address").getString("city"));
        assertEquals(3, json.getJSONArray("ids").getInt(0));
    }

    /**
     * Reads the body back the way OkHttp would send it.
     */
    private static JSONObject body(RequestBody body) throws Exception {
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        return new JSONObject(buffer.readUtf8());
    }
}
