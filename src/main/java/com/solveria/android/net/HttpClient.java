/*
 * Sends HTTP requests with HttpURLConnection and returns the whole response body as one string.
 * The post overloads log the request data and pass it to request, which adds a fixed host in front
 * of the action. requestLenient takes the action as a complete URL instead. Both build the URL,
 * set timeouts, write a body for POST, read either the success stream or the error stream, and
 * join the lines.
 */
package com.solveria.android.net;

import android.util.Log;

import com.solveria.android.bean.request.BaseInput;
import com.solveria.android.bean.request.GetBannerAdInput;
import com.solveria.android.bean.request.GetHotFixInfoInput;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.zip.GZIPInputStream;

public class HttpClient {

    /**
     * Read only on the GET path of request, where its token becomes the access_token query
     * parameter.
     */
    private AccessTokenHolder tokenHolder;

    /**
     * The three overloads differ only in input type; each calls getRequestData once for the log
     * and again for the body.
     */
    public String post(String action, BaseInput input) throws IOException {
        Log.e("POST", input.getRequestData());
        return request(action, "POST", input.getRequestData());
    }

    public String post(String action, GetBannerAdInput input) throws IOException {
        Log.e("POST", input.getRequestData());
        return request(action, "POST", input.getRequestData());
    }

    public String post(String action, GetHotFixInfoInput input) throws IOException {
        Log.e("POST", input.getRequestData());
        return request(action, "POST", input.getRequestData());
    }

    /**
     * Returns the body of a 200 response and the error body otherwise. It returns an empty string
     * when there is no error stream or the URL is malformed. Other IOExceptions leave the method
     * after the streams are closed.
     */
    public String request(final String action, String httpMethod, String param) throws IOException {
        BufferedReader reader = null;
        StringBuilder sb = new StringBuilder();
        String urlStr = "http://api.mall.example/" + action;
        if (httpMethod.equals("GET")) {
            // For GET, param is appended after the token as raw query text and no body is sent.
            urlStr = "http://api.mall.example" + action + "?access_token=" + tokenHolder.getToken() + "&" + param;
        }
        BufferedWriter writer = null;

        try {
            URL url = new URL(urlStr);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            // Waits up to 8 s to connect and 15 s per read; a timeout is an IOException and leaves
            // this method.
            connection.setConnectTimeout(8000);
            connection.setReadTimeout(15000);
            connection.setRequestProperty("Accept-Encoding", "deflate,sdch");
            // Any method other than POST keeps HttpURLConnection's default GET and writes nothing.
            if (httpMethod.equals("POST")) {
                connection.setRequestMethod(httpMethod);
                connection.setDoOutput(true);
                writer = new BufferedWriter(new OutputStreamWriter(connection.getOutputStream()));
                writer.write(param);
                writer.flush();
            }
            // getResponseCode sends the request and blocks for the status. Only exactly 200 counts
            // as success, so 201 or 204 take the error-stream branch.
            if (200 == connection.getResponseCode()) {
                reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            } else if (connection.getErrorStream() != null) {
                // The error stream is wrapped in GZIPInputStream only when the server reports gzip
                // Content-Encoding.
                reader = new BufferedReader(new InputStreamReader("gzip".equals(connection.getContentEncoding())
                        ? new GZIPInputStream(connection.getErrorStream()) : connection.getErrorStream()));
            }
            String line;
            // readLine drops line breaks, so a body with lines "a" and "b" comes back as "ab".
            while (reader != null && (line = reader.readLine()) != null) {
                sb.append(line);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                writer.close();
            }
            if (reader != null) {
                reader.close();
            }
        }
        Log.e("RESPONSE", sb.toString());
        return sb.toString();
    }

    /**
     * Same flow as request, except that action is the full URL, GET appends "?" plus param, and no
     * token is added.
     */
    public String requestLenient(final String action, String httpMethod, String param) throws IOException {
        StringBuilder sb = new StringBuilder();
        String urlStr = action;
        if (httpMethod.equals("GET")) {
            urlStr = action + "?" + param;
        }
        BufferedWriter writer = null;

        BufferedReader reader = null;
        try {
            URL url = new URL(urlStr);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(8000);
            connection.setReadTimeout(15000);
            connection.setRequestProperty("Accept-Encoding", "deflate,sdch");
            if (httpMethod.equals("POST")) {
                connection.setRequestMethod(httpMethod);
                connection.setDoOutput(true);
                writer = new BufferedWriter(new OutputStreamWriter(connection.getOutputStream()));
                writer.write(param);
                writer.flush();
            }
            if (200 == connection.getResponseCode()) {
                reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            } else if (connection.getErrorStream() != null) {
                reader = new BufferedReader(new InputStreamReader("gzip".equals(connection.getContentEncoding())
                        ? new GZIPInputStream(connection.getErrorStream()) : connection.getErrorStream()));
            }
            String line;
            while (reader != null && (line = reader.readLine()) != null) {
                sb.append(line);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                writer.close();
            }
            if (reader != null) {
                reader.close();
            }
        }
        Log.e("RESPONSE", sb.toString());
        return sb.toString();
    }
}
