/*
 * Converts a Retrofit response body into T with the Gson adapter, after checking the JSON "code"
 * field: code 2 logs out and opens the login screen, and any nonzero code shows "msg" as a toast.
 * The body is read once into a string, parsed twice, and closed in every case.
 */
package retrofit2.converter.gson;

import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.belsarel.baselibrary.utils.ToastUtils;
import com.belsarel.baselibrary.utils.Utils;
import com.belsarel.recycle.android.activity.login.LoginActivity;
import com.belsarel.recycle.android.utils.AppUtils;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;

public class CustomResponseConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    CustomResponseConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override public T convert(ResponseBody value) throws IOException {
      // string() consumes the body, so content is kept for both parses.
      String content=value.string();
        try {
            JSONObject jsonObject = new JSONObject(content);
            // A missing "code" yields 0, so such responses trigger no logout or toast.
            int code = jsonObject.optInt("code");
            if (code==2){
                AppUtils.loginOut(Utils.getContext());
                Intent intent=new Intent();
                // Android requires this flag to start an activity from a non-Activity context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setClass(Utils.getContext(), LoginActivity.class);
                Utils.getContext().startActivity(intent);
            }
            if (code!=0){
                ToastUtils.showShortSafe(jsonObject.optString("msg"));
            }
            // Error codes still deserialize, so callers get the object as well as the toast.
            return adapter.fromJson(content);
        } catch (JSONException e) {
            e.printStackTrace();
        }finally{
            value.close();
        }
        // Reached when the body is not a JSON object, such as an array or plain text.
        return null;
    }
}
