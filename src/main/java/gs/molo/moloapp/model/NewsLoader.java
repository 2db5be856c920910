/*
 * Requests pages of news from a fixed HTTP endpoint and keeps the parsed results in newsList,
 * which NewsCallback updates when a reply arrives. handleMessage unpacks the request parameters
 * from an Object array for three message codes, and each code calls requestNews the same way.
 * parseNews turns a JSON array into UserProfile objects.
 */
package gs.molo.moloapp.model;

import android.os.Message;
import android.util.Log;

import java.util.ArrayList;

import molo.Data.Extra.UserProfile;
import molo.molo.OfflineService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NewsLoader extends BaseModel {
    public ArrayList newsList = new ArrayList();

    ArrayList tempList = new ArrayList();
    DataManager dataManager;

    public NewsLoader(DataManager dataManager) {
        super(dataManager);
        this.dataManager = dataManager;
    }

    /**
     * Stores content as signature, id as name, publishDate as nickname and title as avatar. A JSON
     * error ends parsing and returns the items read so far, which is an empty list if the text is
     * not an array.
     */
    public static ArrayList parseNews(String jsonText) {
        ArrayList list = new ArrayList();
        try {
            JSONArray jsonArray = new JSONArray(jsonText);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                UserProfile profile = new UserProfile();
                profile.setSignature(jsonObject.getString("content"));
                profile.setName(jsonObject.getString("id"));

                profile.setNickname(jsonObject.getString("publishDate"));
                profile.setAvatar(jsonObject.getString("title"));
                list.add(profile);
            }
        } catch (JSONException ex) {
            Log.e("JSONException", ex.toString());
        }
        return list;
    }

    private void requestNews(long startID, String local, int count, int operType) {
        // Values are joined without URL encoding, so local must already be valid in a query
        // string; the type parameter is always sent empty.
        String url = "http://203.0.113.10:8080/newsApi/QueryForMobile?local=" + local + "&type=&startID=" + startID + "&operType=" + operType + "&count=" + count;
        // The callback carries startID and operType so the reply is merged the way this request
        // asked for.
        OfflineService.imageLoader.get(new NewsCallback(this, startID, operType), url);
    }

    @Override
    public final void handleMessage(Message msg) {
        Object[] objects = (Object[]) msg.obj;

        switch (msg.what) {
            case 2001:
                // Here objects[0] must be an Integer for the (int) cast, while 2002 and 2003 need
                // a Long; the wrong boxed type throws ClassCastException.
                int startID = (int)objects[0];
                String local = (String)objects[1];
                int count = (int)objects[2];
                int operType = (int)objects[3];
                requestNews(startID, local, count, operType);
                break;

            case 2002:
                long updateStartID = (long)objects[0];
                String updateLocal = (String)objects[1];
                int updateCount = (int)objects[2];
                int updateOperType = (int)objects[3];
                requestNews(updateStartID, updateLocal, updateCount, updateOperType);
                break;

            case 2003:
                long startNewsID = (long)objects[0];
                String newsLocal = (String)objects[1];
                int newsCount = (int)objects[2];
                int newsOperType = (int)objects[3];
                requestNews(startNewsID, newsLocal, newsCount, newsOperType);
                break;
        }
    }
}
