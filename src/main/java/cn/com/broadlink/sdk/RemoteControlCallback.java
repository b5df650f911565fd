/*
 * Turns a device JSON and a payload JSON into a control directive, posts it over HTTP and returns
 * the reply's payload. remoteControl packs the device's id, key, did, pid and mac into a Base64
 * cookie and wraps it in an endpoint. It adds a header and the caller's payload to form the
 * directive, then posts it with user, session and license headers taken from controller fields.
 * Every failure comes back as a JSON string with status -3001 rather than as an exception.
 */
package cn.com.broadlink.sdk;

import android.util.Base64;

import cn.com.broadlink.base.BLApiUrls;
import cn.com.broadlink.base.BLBaseHttpAccessor;
import cn.com.broadlink.base.BLCommonTools;
import cn.com.broadlink.base.fastjson.BLJSON;
import cn.com.broadlink.networkapi.NetworkControlCallback;
import cn.com.broadlink.sdk.data.controller.BLDNADevice;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 回调
 */
final class RemoteControlCallback implements NetworkControlCallback {

	final b controller;

	RemoteControlCallback(b controller) {
		this.controller = controller;
	}
	
	@Override
	public final String remoteControl(String inDeviceJson, String inDataJson){
		try {
			BLDNADevice mDevice = BLJSON.parseObject(inDeviceJson, BLDNADevice.class);
			// A device JSON that parses to null gets status -3001, with the raw input quoted in
			// msg.
			if(mDevice == null) {
				BLCommonTools.error("Parse device info from json fail: " + inDeviceJson);
				JSONObject json = new JSONObject();
				json.put("status", -3001);
				json.put("msg", "Parse device info from json fail: " + inDeviceJson);
				return json.toString();
			}

			JSONObject jsonDevice = new JSONObject();
			jsonDevice.put("id", mDevice.getId());
			jsonDevice.put("key", mDevice.getKey());
			// The same key is written under both key and aeskey.
			jsonDevice.put("aeskey", mDevice.getKey());
			jsonDevice.put("did", mDevice.getDid());
			jsonDevice.put("pid", mDevice.getPid());
			jsonDevice.put("mac", mDevice.getMac());

			JSONObject jsonCookie = new JSONObject();
			jsonCookie.put("device", jsonDevice);
			// NO_WRAP keeps line breaks out of the Base64 text, so the cookie stays a single JSON
			// string value.
			String cookie = Base64.encodeToString(jsonCookie.toString().getBytes(), Base64.NO_WRAP);

			JSONObject devicePairedInfo = new JSONObject();
			devicePairedInfo.put("did", mDevice.getDid());
			devicePairedInfo.put("pid", mDevice.getPid());
			devicePairedInfo.put("mac", mDevice.getMac());
			devicePairedInfo.put("cookie", cookie);

			JSONObject endpoint = new JSONObject();
			endpoint.put("devicePairedInfo", devicePairedInfo);
			endpoint.put("endpointId", mDevice.getDid());
			// The endpoint's own cookie is an empty object; the device data travels only in
			// devicePairedInfo.cookie.
			endpoint.put("cookie", new JSONObject());

			JSONObject header = new JSONObject();
			header.put("namespace", "DNA.TransmissionControl");
			header.put("name", "commonControl");
			header.put("interfaceVersion", "2");
			long messageId = System.currentTimeMillis() / 1000;
			// messageId is the did plus whole seconds since the epoch. For example, did abc at
			// 5999 ms gives abc-5, so two calls for one device within the same second get the same
			// id.
			header.put("messageId", mDevice.getDid()+"-"+String.valueOf(messageId ));

			// A payload that is not valid JSON throws here, and the call ends in the bare -3001
			// result at the bottom.
			JSONObject payload = new JSONObject(inDataJson);

			JSONObject directive = new JSONObject();
			directive.put("header", header);
			directive.put("endpoint", endpoint);
			directive.put("payload", payload);

			JSONObject jsonIn = new JSONObject();
			jsonIn.put("directive", directive);


			HashMap<String, String> headers = new HashMap<>();
			headers.put("userid", controller.z);
			headers.put("loginsession", controller.A);
			// The value from controller.y is sent under both licenseid and lid.
			headers.put("licenseid", controller.y);
			headers.put("lid", controller.y);

			String url = BLApiUrls.Family.getFamilyCommonUrl("/device/control/v2/sdkcontrol");
			String spcube_url = url + "?license=" + this.controller.c;
			// the request body carries the device key, so only the header is logged
			BLCommonTools.debug(header.toString());
			String strPost = BLBaseHttpAccessor.post(spcube_url, headers, jsonIn.toString().getBytes(),
					this.controller.p, b.getHeaderQuery());
			if (strPost != null) {
				BLCommonTools.debug(strPost);
				JSONObject jRet = new JSONObject(strPost);
				JSONObject event = jRet.optJSONObject("event");
				if (event != null) {
					JSONObject payloadRet = event.optJSONObject("payload");
					if (payloadRet != null) {
						// When the reply has event.payload, only that object is returned; any
						// other reply is returned as the full text.
						return payloadRet.toString();
					}
				}
				
				return strPost;
			} else {
				JSONObject json = new JSONObject();
				json.put("status", -3001);
				json.put("msg", "Unkown Error");
				return json.toString();
			}

		} catch (Exception e) {
			BLCommonTools.handleError(e);
		}

		// Any exception, including a reply that is not JSON, is logged and yields this status-only
		// object.
		return "{\"status\": -3001}";
	}
	
}
