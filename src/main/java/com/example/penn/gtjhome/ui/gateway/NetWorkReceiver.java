package com.example.penn.gtjhome.ui.gateway;

/**
 * The network receiver under the name the Wi-Fi set-up screens use; it is
 * com.example.penn.gtjhome.receiver.NetWorkReceiver.
 */
public class NetWorkReceiver extends com.example.penn.gtjhome.receiver.NetWorkReceiver {
}
