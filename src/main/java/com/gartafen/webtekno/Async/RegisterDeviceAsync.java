/*
 * Registers the device with the API as soon as the object is constructed, posting the given player
 * id together with the OS, manufacturer, carrier and model. It first stores a device-id control
 * timestamp in SharedTool. It then keeps the player id in SharedTool only when the server replies
 * with status "done".
 */
package com.gartafen.webtekno.Async;

import android.content.Context;

import com.gartafen.webtekno.Tool.ApiTool;
import com.gartafen.webtekno.Tool.AuthorizationTool;
import com.gartafen.webtekno.Tool.DeviceTool;
import com.gartafen.webtekno.Tool.SharedTool;
import com.gartafen.webtekno.Tool.TimeTool;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

public class RegisterDeviceAsync {

    public RegisterDeviceAsync(Context context, final String oneSignalPlayerId) {
        // Written before the request, so the control value becomes the current timestamp plus
        // 172800 whether or not registration succeeds.
        SharedTool.start().setData(SharedTool.SETTINGS_DEVICE_ID_CONTROL, (TimeTool.getNowTimestamp() + 172800));
        RequestParams params = new RequestParams();
        params.put("device_id", oneSignalPlayerId);
        params.put("device_os", "android");
        params.put("device_brand", DeviceTool.start().getDeviceManufacturer());
        params.put("device_operator", DeviceTool.start().getDeviceCarrier());
        params.put("device_model", DeviceTool.start().getDeviceModel());
        AuthorizationTool.getAsyncHttpClient().post(ApiTool.setApiUrl("device/register"), params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    // Any other status, a missing "status" key, a non-object body or a failed
                    // request leaves the stored player id unchanged.
                    if (response.getString("status").equals("done"))
                        SharedTool.start().setData(SharedTool.SETTINGS_ONESIGNAL_PLAYER_ID, oneSignalPlayerId);
                } catch (Exception e) {

                }
            }
        });
    }
}
