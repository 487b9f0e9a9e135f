package unnamed;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

/**
 * A canned request for retrieving the response body at a given URL as a String.
 */
public class TextRequest extends Request {
    /**
     * Receives the decoded body. Only deliverString calls it.
     */
    private final Response.Listener<String> listener;

    /**
     * Creates a new request with the given method.
     *
     * @param method the HTTP method code to use
     * @param url URL to fetch the string at
     * @param listener Listener to receive the String response
     * @param errorListener Error listener
     */
    public TextRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    /**
     * Creates a new GET request.
     *
     * @param url URL to fetch the string at
     * @param listener Listener to receive the String response
     * @param errorListener Error listener
     */
    public TextRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        this(Method.GET, url, listener, errorListener);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;

        try {
            // Decodes using the charset named in the response headers.
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            // If that charset is unsupported, the platform default charset is used instead.
            parsed = new String(response.data);
        }

        // The parsed string is returned with the cache entry built from the same response headers.
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(Object response) {
        // The cast holds because parseNetworkResponse only ever produces a String.
        deliverString((String) response);
    }

    /**
     * Hands the parsed string to the listener.
     */
    protected void deliverString(String response) {
        listener.onResponse(response);
    }
}
