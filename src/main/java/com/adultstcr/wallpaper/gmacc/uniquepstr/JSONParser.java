/*
 * Builds a form-encoded request from name-value pairs, sends it over HttpURLConnection and parses
 * the whole reply body as one JSONObject, turning any failure, such as an error status, into null.
 */
package com.adultstcr.wallpaper.gmacc.uniquepstr;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Scanner;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

public class JSONParser {

    /**
     * Sends params form-encoded, in the body for POST and in the query otherwise, and returns the
     * parsed reply, or null when the request or the parse fails.
     */
    public JSONObject makeHttpRequest(String url, String method, List<NameValuePair> params) {
        try {
            StringBuilder form = new StringBuilder();
            for (NameValuePair param : params) {
                // Joins the encoded pairs with "&", none before the first: a=1 and b=x y give
                // a=1&b=x+y.
                form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(param.getName(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
            }
            boolean post = method.equals("POST");
            // Any method other than exactly "POST" gets the form in the query, with "?" appended
            // even when the form is empty.
            HttpURLConnection connection = (HttpURLConnection) new URL(post ? url : url + "?" + form).openConnection();
            connection.setRequestMethod(method);
            if (post) {
                connection.setDoOutput(true);
                connection.getOutputStream().write(form.toString().getBytes("UTF-8"));
            }
            try (InputStream in = connection.getInputStream()) {
                // The \A delimiter makes the whole body one token; an empty body makes next()
                // throw and so yields null.
                return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            }
        } catch (Exception e) {
            return null;
        }
    }
}
