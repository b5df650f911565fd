// Stand-in for the BroadLink SDK's internal controller class cn.com.broadlink.sdk.b (its name is
// obfuscated in the SDK), which no registry serves: only the fields and the method the tree's
// DeviceProbeTask and RemoteControlCallback read, as plain fields. Nothing in the tree creates
// one or sets them.
//   F, G  probe scan time and scan interval (ms)
//   n     the probe whitelist (lock on it while reading)
//   b_3   the native side that answers a probe request (JSON in, JSON out)
//   h, i  the scan listener and the device-state listener
//   z, A, y, c  user id, login session, license id and license for the cloud
//   p     the cloud request timeout (ms)
//   a(did) the known devices with that did
package cn.com.broadlink.sdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.com.broadlink.sdk.data.controller.BLDNADevice;

final class b {

    interface NetworkApi {
        String deviceProbe(String probeParam);
    }

    interface DeviceScanListener {
        void onDeviceUpdate(BLDNADevice device, boolean isNewDevice);
    }

    interface DeviceStateListener {
        void onChanged(String deviceId, int state);
    }

    int F = 3000;
    int G = 1000;
    final List<String> n = new ArrayList<>();
    NetworkApi b_3;
    DeviceScanListener h;
    DeviceStateListener i;
    String z;
    String A;
    String y;
    String c;
    int p = 10000;

    private final List<BLDNADevice> devices = new ArrayList<>();

    ArrayList<BLDNADevice> a(String did) {
        ArrayList<BLDNADevice> list = new ArrayList<>();
        synchronized (devices) {
            for (BLDNADevice device : devices) {
                if (did != null && did.equals(device.getDid())) {
                    list.add(device);
                }
            }
        }
        return list;
    }

    static Map<String, String> getHeaderQuery() {
        return new HashMap<>();
    }
}
