package PelneLor;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

/** GETs a URL whose answer is a JSON array. */
public class JSONParser_Array {

    /** The parsed array; an empty one when the request or the parse fails (callers read length() unguarded). */
    public JSONArray getJSONFromUrl(String url) {
        String body = new JSONParser().makeHttpRequest(url, "GET", new ArrayList<NameValuePair>());
        try {
            return new JSONArray(body);
        } catch (JSONException e) {
            System.out.println("JSONParser_Array: no array from " + url + ": " + e.getMessage());
            return new JSONArray();
        }
    }
}
