/*
 * Runs one round of local device discovery on a timer and reports what it finds through the
 * controller's callbacks. It builds a probe request from a scan time, the controller's G value and
 * a whitelist copied from controller.n. It then passes the request to b_3's deviceProbe and parses
 * the JSON that comes back. Each listed device becomes a BLDNADevice. If controller.a finds no
 * record for its did, it is reported as new; otherwise every matching record is refreshed in place
 * and reported. A JSONException ends the round and is passed to handleError.
 */
package cn.com.broadlink.sdk;

import cn.com.broadlink.base.BLCommonTools;
import cn.com.broadlink.sdk.data.controller.BLDNADevice;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备发现任务
 */
final class DeviceProbeTask extends TimerTask {

	final b controller;
	final int scanTime;

	DeviceProbeTask(b controller, int scanTime) {
		this.controller = controller;
		this.scanTime = scanTime;
	}

	@Override
	public final void run() {

		JSONObject json = new JSONObject();
		try {
			// A scanTime of 1000 or less falls back to the controller's F value. For example, 500
			// sends F as scantime, while 3000 sends 3000.
			int time = scanTime > 1000 ? scanTime : controller.F;
			json.put("scantime", time); // 设置超时时间
			json.put("scaninterval", controller.G);// 设置循环广播发现间隔时间

			JSONArray array = new JSONArray();
			// The copy is made while holding the lock on controller.n, so code synchronized on the
			// same object cannot change it mid-iteration.
			synchronized (controller.n) {
				for (Iterator iterator = controller.n.iterator(); iterator.hasNext();) {
					String device = (String) iterator.next();
					array.put(device);
				}
			}
			json.put("white", array);// 设置广播白名单

			// The request is already built at this point, but with no b_3 the round ends without
			// probing or reporting anything.
			if (controller.b_3 == null){
				return;
			}
			String probeParam = json.toString();
			BLCommonTools.verbose("Controller probe param: " + probeParam);
			String probeResult = controller.b_3.deviceProbe(probeParam);
			BLCommonTools.verbose("Controller probe result: " + probeResult);

			JSONObject jsonRst = new JSONObject(probeResult);
			int status = jsonRst.optInt("status");
			// Any nonzero status drops the whole result, so no device is reported for that round.
			if(status != 0) {
				return;
			}

			JSONArray deviceArray = jsonRst.optJSONArray("list");
			for (int i = 0; i < deviceArray.length(); i++) {
				JSONObject json_dev = deviceArray.optJSONObject(i);

				BLDNADevice dev = new BLDNADevice();
				dev.setDid(json_dev.optString("did", null));
				dev.setMac(json_dev.optString("mac", null));
				dev.setPid(json_dev.optString("pid", null));
				dev.setName(json_dev.optString("name", null));
				dev.setType(json_dev.optInt("type"));
				dev.setLock(json_dev.optBoolean("lock"));
				dev.setNewconfig(json_dev.optBoolean("newconfig"));
				dev.setPassword(json_dev.optInt("password"));
				dev.setLanaddr(json_dev.optString("lanaddr", null));
				dev.setState(1);
				dev.setFreshStateTime(System.currentTimeMillis());

				JSONObject extend = json_dev.optJSONObject("extend");
				if (extend == null) {
					extend = new JSONObject();
				}
				// protocol is set to 1 whether extend came with the entry or was created empty.
				// The same object is then stored both as text and as an object.
				extend.put("protocol", 1);
				dev.setExtend(extend.toString());
				dev.setExtendObject(extend);

				// An empty list for this did makes the device new, and it is reported with true.
				// Otherwise each returned record is updated and reported with false.
				ArrayList<BLDNADevice> devList = controller.a(dev.getDid());
				if (devList.size() == 0) {
					if(controller.h == null) {
						continue;
					}

					controller.h.onDeviceUpdate(dev.copy(), true);
				} else {
					dev.setState(1);
					for (BLDNADevice obj : devList) {

						// onChanged fires only for a record moving to state 1 from another state,
						// so a device already at 1 is not announced again.
						if (obj.getState() != 1) {
							if (null != controller.i) {
								controller.i.onChanged(obj.getDeviceId(), 1);
							}

						}
						// Only these fields are copied onto the existing record; did, pid, type,
						// password and extend keep their stored values.
						obj.setState(1);
						obj.setNewconfig(dev.isNewconfig());
						obj.setLanaddr(dev.getLanaddr());
						obj.setName(dev.getName());
						obj.setLock(dev.isLock());
						obj.setFreshStateTime(dev.getFreshStateTime());
						obj.setMac(dev.getMac());

						if(controller.h == null) {
							continue;
						}

						controller.h.onDeviceUpdate(obj.copy(), false);
					}
				}
			}

		} catch (JSONException e) {
			BLCommonTools.handleError(e);
		}
	}
}
