/*
 * Callback pair for a Volley request: a result object or a VolleyError.
 */
package com.dorlavex.cloudtourism.util;

import com.android.volley.VolleyError;

public interface volleyInterface {


	public void ResponseResult(Object result);

	public void ResponError(VolleyError volleyError);
}
