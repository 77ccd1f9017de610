/*
 * Builds a Volley POST request to Constant.SERVER plus the given path and adds it to the app's
 * shared request queue. Volley turns the reply into a CommonDto through GsonRequest. The response
 * listener stores the result in mCommonDto, and the error listener logs the error. The request
 * runs asynchronously, so getData returns before either listener fires.
 */
package elledor.zsw.supermarket.utils;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import elledor.zsw.supermarket.dto.CommonDto;

public class CommonVolley {
	
	/**
	 * Written only by the response listener, after getData has already returned.
	 */
	private CommonDto mCommonDto = null;
	
	/**
	 * 发起数据请求，当前总是返回null
	 * @param context 上下文
	 * @param s 地址
	 * @param mmap 参数
	 */
	public CommonDto getData(Context context, String s, Map<Object, Object> mmap) {
		GsonRequest<CommonDto> gsonRequest = new GsonRequest<CommonDto>(
				Request.Method.POST,
				Constant.SERVER + s,
				CommonDto.class,
				new Response.Listener<CommonDto>() {
					@Override
					public void onResponse(CommonDto response) {
						mCommonDto = response;
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						LogUtils.e(error.toString());
					}
				}) {
					@Override
					protected Map<String, String> getParams() throws AuthFailureError {
						// TODO 待实现
						Map<String, String> params = new HashMap<String, String>();
						return super.getParams();
					}
				};
		// Adding the request to the queue only schedules it; the network call and the listener
		// callbacks happen later.
		SingleRequestQueue.getRequestQueue(context).add(gsonRequest);
		return null;
	}

}
