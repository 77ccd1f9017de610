/*
 * Volley request that decodes the response body as UTF-8, logs it together with the URL, and turns
 * it into an instance of the given class. Volley then passes that object to the success listener
 * through deliverResponse, or a ParseError to the error listener.
 */
package elledor.zsw.supermarket.utils;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;

/**
 * 用Gson把服务器返回的JSON（UTF-8）解析成指定类型的请求
 */
public class GsonRequest<T> extends Request<T> {

	private final Class<T> mClazz;
	private final Response.Listener<T> mListener;

	public GsonRequest(int method, String url, Class<T> clazz, Response.Listener<T> listener,
			Response.ErrorListener errorListener) {
		super(method, url, errorListener);
		mClazz = clazz;
		mListener = listener;
	}

	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {
		try {
			// The charset is fixed to UTF-8 whatever the response headers say.
			String json = new String(response.data, "UTF-8");
			LogUtils.d(getUrl() + " --> " + json);
			// The response's cache headers decide how long Volley's cache may reuse it.
			return Response.success(GsonParser.create().fromJson(json, mClazz),
					HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			return Response.error(new ParseError(e));
		} catch (JsonSyntaxException e) {
			// Malformed JSON becomes a ParseError instead of an exception, so it reaches the error
			// listener.
			return Response.error(new ParseError(e));
		}
	}

	@Override
	protected void deliverResponse(T response) {
		mListener.onResponse(response);
	}
}
