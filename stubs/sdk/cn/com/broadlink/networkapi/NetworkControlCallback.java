// Stand-in for the BroadLink SDK's cn.com.broadlink.networkapi.NetworkControlCallback, which no
// registry serves: the cloud-control hook the tree's RemoteControlCallback implements. The
// device JSON and the control data JSON come in; the result JSON goes back.
package cn.com.broadlink.networkapi;

public interface NetworkControlCallback {

    String remoteControl(String inDeviceJson, String inDataJson);
}
