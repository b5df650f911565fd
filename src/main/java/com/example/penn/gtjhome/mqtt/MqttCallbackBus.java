/*
 * Receives MQTT broker callbacks and turns each incoming message into local ObjectBox updates or
 * RxBus events. messageArrived picks one branch by testing the topic, then the payload text, in a
 * fixed order, and the first match wins. Anything unmatched is treated as a plain device report.
 * Gateway defence status, Wi-Fi curtain timers and state, NB device actions, offline flags and
 * device switch states are written inside BoxStore transactions, while binding steps, Wi-Fi acks
 * and music frames are posted on the RxBus. Device-info edits are debounced per device through
 * updateDevice before reaching updateDeviceActual, and a lost connection asks MqttManager to
 * reconnect.
 */
package com.example.penn.gtjhome.mqtt;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.example.penn.gtjhome.bean.ActionBean;
import com.example.penn.gtjhome.bean.mqtt.MqttBean;
import com.example.penn.gtjhome.bean.mqtt.MqttFhwiseBean;
import com.example.penn.gtjhome.bean.mqtt.MqttHomeBean;
import com.example.penn.gtjhome.bean.mqtt.MqttNBBean;
import com.example.penn.gtjhome.bean.mqtt.MqttOffNetBean;
import com.example.penn.gtjhome.bean.mqtt.MqttWifiAckBean;
import com.example.penn.gtjhome.bean.mqtt.MqttWifiCurtain;
import com.example.penn.gtjhome.db.ObjectBox;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.db.entity.Device_;
import com.example.penn.gtjhome.db.entity.GateWay;
import com.example.penn.gtjhome.db.entity.GateWay_;
import com.example.penn.gtjhome.db.entity.Home;
import com.example.penn.gtjhome.rx.RxBus;
import com.example.penn.gtjhome.rx.rxevent.RxAddDeviceEvent;
import com.example.penn.gtjhome.rx.rxevent.RxMusicEvent;
import com.example.penn.gtjhome.source.local.GatewayLocalDataSource;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.objectbox.Box;
import io.objectbox.BoxStore;
import io.objectbox.query.Query;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttMessage;

public class MqttCallbackBus implements MqttCallback {
    public static final String TAG = "----mqtt-----";

    private Context mContext;
    private Gson gson = new Gson();
    private BoxStore boxStore;
    private Box<Home> homeBox;
    private Box<GateWay> gateWayBox;
    private Box<Device> deviceBox;

    /**
     * Pending debounced updates keyed by "gatewayMac_deviceMac_productType". Access is
     * synchronized on the map itself because the scheduled runs read and remove entries from other
     * threads.
     */
    private HashMap<String, Scheduler.Worker> messages = new HashMap<>();

    /**
     * Each worker created from a newThread scheduler gets its own thread, so a debounced update
     * runs off the MQTT callback thread.
     */
    private Scheduler scheduler = Schedulers.newThread();

    /**
     * The three boxes are cached from the shared ObjectBox store, so every branch writes through
     * the same BoxStore.
     */
    public MqttCallbackBus(Context context) {
        this.mContext = context;
        boxStore = ObjectBox.get();
        homeBox = boxStore.boxFor(Home.class);
        gateWayBox = boxStore.boxFor(GateWay.class);
        deviceBox = boxStore.boxFor(Device.class);
    }

    @Override
    public void connectionLost(Throwable throwable) {
        //连接丢失后进行重新连接操作
        if (throwable != null) Log.e(TAG, "连接失败:" + throwable.getMessage());
        else Log.e(TAG, "连接失败,connectionLost");
        // Reconnecting is handed to the MqttManager singleton, and no state in this class is reset
        // on loss.
        MqttManager.getInstance().reConnect();
    }

    @Override
    public void messageArrived(String topic, MqttMessage message) {
        // Empty payloads are dropped before any parsing or logging.
        if (TextUtils.isEmpty(message.toString())) {
            return;
        }
        Log.i(TAG, "Mqtt收到消息：" + topic + "====" + message.toString());
        // Topic tests come before payload tests, so an "fx" topic is handled here even if its
        // payload also contains defendStatus, which a later branch looks for.
        if (topic.contains("fx")) {//网关防区
            boxStore.runInTx(()-> {
                MqttHomeBean bean = gson.fromJson(message.toString(), MqttHomeBean.class);
                GateWay gateWay = GatewayLocalDataSource.getInstance().getGateWay(bean.getHomeId());
                // Only the gateway stored for that home is updated, and only when its id equals
                // the message's gateway id. The write is skipped when the status is unchanged.
                if(gateWay!=null && gateWay.id==bean.getGatewayId()){
                    if (!TextUtils.equals(gateWay.getDefendStatus(),bean.getDefendStatus())){
                        gateWay.setDefendStatus(bean.getDefendStatus());
                        gateWayBox.put(gateWay);
                    }
                }

            });
        } else if (topic.contains("_60")) {//设备绑定第一步
            RxBus.getRxBus().post(new RxAddDeviceEvent(RxAddDeviceEvent.Step.FIRST,message.toString()));
        } else if (topic.contains("_param")) {//设备绑定第二步
            RxBus.getRxBus().post(new RxAddDeviceEvent(RxAddDeviceEvent.Step.SECOND,message.toString()));
        }else if(topic.contains("client/cmotor/")){//wifi 马达控制

            // A payload containing "ack" is a command reply, forwarded as a MqttWifiAckBean.
            // Otherwise "timer" is checked before "mac", so a timer payload that also carries a
            // mac field goes to the timer branch.
            if (message.toString().contains("ack")){
                MqttWifiAckBean bean = gson.fromJson(message.toString(), MqttWifiAckBean.class);
                RxBus.getRxBus().post(bean);
            }else {
                if (message.toString().contains("timer")) {
                    boxStore.runInTx(() -> {
                        MqttWifiCurtain.Timer bean = gson.fromJson(message.toString(), MqttWifiCurtain.Timer.class);
                        Box<Device> deviceBox = boxStore.boxFor(Device.class);
                        // The Wi-Fi MAC is the topic text after its first underscore. If the topic
                        // has no underscore, indexOf gives -1, so substring(0) uses the whole
                        // topic.
                        Query<Device> deviceQuery = deviceBox.query().equal(Device_.wifiMac, topic.substring(topic.indexOf("_") + 1)).build();
                        List<Device> devices = deviceQuery.find();
                        for (Device dev : devices) {
                            dev.setSwitchTime(System.currentTimeMillis());
                            //是否离网
                            dev.setLwbz(0);
                            // Existing actions are merged: only the timer array is replaced and
                            // other ActionBean fields are kept. A null result from gson starts a
                            // fresh bean.
                            ActionBean actionBean = gson.fromJson(dev.getActions(), ActionBean.class);
                            if (actionBean == null) {
                                actionBean = new ActionBean();
                            }
                            actionBean.setTimerArray(bean.getTimer().getTimerArray());
                            dev.setActions(gson.toJson(actionBean));
                        }
                        deviceBox.put(devices);
                    });
                } else if (message.toString().contains("mac")) {//窗帘状态
                    boxStore.runInTx(() -> {
                        MqttWifiCurtain.InfoBean bean = gson.fromJson(message.toString(), MqttWifiCurtain.InfoBean.class);
                        // The payload MAC is upper-cased before matching, while the timer branch
                        // matches the topic text as it is.
                        List<Device> devices = deviceBox.query().equal(Device_.wifiMac, bean.getMac().toUpperCase()).build().find();
                        for (Device dev : devices) {
                            dev.setSwitchTime(System.currentTimeMillis());
                            //是否离网
                            dev.setLwbz( 0);
                            // Every matched device is marked online and time-stamped. Switch state
                            // and curtain info are only written when deviceType is 2.
                            if (bean.getDeviceType() == 2) {//窗帘类设备
                                dev.setSwitchState(String.valueOf(bean.getDeviceState()));
                                ActionBean actionBean = gson.fromJson(dev.getActions(), ActionBean.class);
                                if (actionBean == null) {
                                    actionBean = new ActionBean();
                                }
                                actionBean.setWifiCurtainInfo(bean);
                                dev.setActions(gson.toJson(actionBean));
                            }

                        }
                        deviceBox.put(devices);
                    });
                }
            }
        }else if(topic.contains("_Fhwise")){//蓝牙音乐
            MqttFhwiseBean fhwiseBean = gson.fromJson(message.toString(),MqttFhwiseBean.class);
            // The hex frame is first checked for a room assignment. The raw frame is then posted
            // with type 2 whether or not that check matched.
            setMusicRoom(fhwiseBean.getFrame().getHexData());
            RxBus.getRxBus().post(new RxMusicEvent(fhwiseBean.getDeviceMac(),fhwiseBean.getFrame().getHexData(),2));
        }else if(topic.contains("_nb")){//NB 信息
            final MqttNBBean mqttBean = gson.fromJson(message.toString(),MqttNBBean.class);
            boxStore.runInTx(()->{
                // Only type 9 devices with the reported Zigbee MAC are touched, and their actions
                // are replaced wholesale, not merged, when present.
                Query<Device> deviceQuery = deviceBox.query().equal(Device_.zigbeeMac,mqttBean.getZigbeeMac()).equal(Device_.type,9L).build();
                List<Device> devices = deviceQuery.find();
                for (Device device : devices) {
                    device.setSwitchTime( System.currentTimeMillis());
                    if(mqttBean.getActions()!=null){
                        device.setActions( gson.toJson(mqttBean.getActions()));
                    }
                }
                deviceBox.put(devices);
            });
        }else if (message.toString().contains("defendStatus")){//网关防区
            boxStore.runInTx(()-> {
                MqttHomeBean bean = gson.fromJson(message.toString(), MqttHomeBean.class);
                // Unlike the "fx" branch, this one also requires the home to exist locally before
                // the gateway is checked.
                Home home = homeBox.get(bean.getHomeId());
                if(home!=null){
                    GateWay gateWay = GatewayLocalDataSource.getInstance().getGateWay(bean.getHomeId());
                    if(gateWay!=null && gateWay.id==bean.getGatewayId()){
                        if(!TextUtils.equals(gateWay.getDefendStatus(),bean.getDefendStatus())){
                            gateWay.setDefendStatus(bean.getDefendStatus());
                            gateWayBox.put(gateWay);
                        }
                    }
                }
            });
        } else if (message.toString().contains("lwbz")) {//离网信息
            boxStore.runInTx(()-> {
                MqttOffNetBean bean = gson.fromJson(message.toString(), MqttOffNetBean.class);
                // The offline flag from the payload is applied to every device sharing that Zigbee
                // MAC. An empty result is still put, which writes nothing.
                Query<Device> deviceQuery=deviceBox.query().equal(Device_.zigbeeMac,bean.getDevice_mac()).build();
                List<Device> devices=deviceQuery.find();
                if (!devices.isEmpty()){
                    for(Device dev:devices){
                        dev.setLwbz(bean.getLwbz());
                    }
                }
                deviceBox.put(devices);
            });
        }  else {//设备普通信息
            // Every plain device message is also posted as a binding second-step event before it
            // is parsed.
            RxBus.getRxBus().post(new RxAddDeviceEvent(RxAddDeviceEvent.Step.SECOND,message.toString()));
            final MqttBean mqttBean = gson.fromJson(message.toString(), MqttBean.class);
            // The odIndex, deviceType and productType strings are concatenated and compared with
            // fixed codes. The first code routes to the debounced updateDevice, the second to the
            // multi-switch split, and all others update immediately.
            if (TextUtils.equals("0FAC0202", mqttBean.getOdIndex() + mqttBean.getDeviceType() + mqttBean.getProductType())) { //修改设备信息
                updateDevice(message.toString());
            }else if(TextUtils.equals("0FAA8A09", mqttBean.getOdIndex() + mqttBean.getDeviceType() + mqttBean.getProductType())){
                //多路三键开关信息同步显示为三个面板
                boxStore.runInTx(()->{
                    // findUnique expects at most one gateway per Zigbee MAC.
                    GateWay gateWay = gateWayBox.query().equal(GateWay_.zigbeeMac,mqttBean.getGatewayMac()).build().findUnique();
                    if(gateWay!=null){
                        gateWay.setNowTime(System.currentTimeMillis());
                        gateWay.setSwitchTime(System.currentTimeMillis());
                        gateWayBox.put(gateWay);
                    }
                        String multiSwitchStatesStr = mqttBean.getActions().getMultiSwitchStates();
                        // multiSwitchStates is a JSON array string nested inside actions, decoded
                        // here into one state string per button.
                        List<String> multiSwitchStates = gson.fromJson(multiSwitchStatesStr,new TypeToken<List<String>>(){}.getType());

                        // Devices are ordered by product type, so index 0 is taken as the main
                        // record and each later one as a button. contains() matches product types
                        // that include the message's type as a substring.
                        List<Device> devices = deviceBox.query().equal(Device_.zigbeeMac,mqttBean.getDeviceMac()).contains(Device_.productType, mqttBean.getProductType()).order(Device_.productType).build().find();
                        // Example: three states need four devices, so devices 1 to 3 get states 0
                        // to 2 and device 0 only gets its time and online flag. With any other
                        // count nothing is changed, but the list is still put.
                        if(devices.size() == multiSwitchStates.size()+1){//过滤解析错误的引起的列表问题
                            for(int i=0;i<devices.size();i++){
                                Device dev = devices.get(i);
                                if(i>0){//从第二个开始
                                    dev.setSwitchState(multiSwitchStates.get(i-1));
                                    ActionBean actionBean = new ActionBean();
                                    actionBean.setSwitchState(multiSwitchStates.get(i-1));
                                    dev.setActions(gson.toJson(actionBean));
                                }
                                dev.setSwitchTime(System.currentTimeMillis());
                                dev.setLwbz(0);
                            }
                        }
                        deviceBox.put(devices);
                });
            }
            else {
                updateDeviceActual(message.toString());
            }
        }
    }

    /**
     * Repeated edits for the same gateway, device and product type collapse, so only the last one
     * is applied, 1000 ms after it arrived.
     */
    private void updateDevice(String message) {
        MqttBean bean = gson.fromJson(message, MqttBean.class);
        String key = bean.getGatewayMac() + "_" + bean.getDeviceMac() + "_" + bean.getProductType();
        synchronized (messages) {
            if (messages.containsKey(key)) {
                Scheduler.Worker worker = messages.get(key);
                if (worker != null) {
                    // Disposing the older worker cancels its pending run, so the earlier message
                    // is dropped.
                    worker.dispose();
                }
                messages.remove(key);
            }
            Scheduler.Worker worker = scheduler.createWorker();
            worker.schedule(new Runnable() {
                @Override
                public void run() {
                    synchronized (messages) {
                        // The identity check stops this run from removing a newer worker's entry.
                        // Because put happens inside the same lock as schedule, this worker's own
                        // entry is already in the map by the time the check runs.
                        if (messages.get(key) == worker) {
                            messages.remove(key);
                        }
                    }
                    try {
                        updateDeviceActual(message);
                    } finally {
                        // Disposing in finally releases the worker even when the update throws.
                        worker.dispose();
                    }
                }
            }, 1000, TimeUnit.MILLISECONDS);

            messages.put(key, worker);
        }
    }

    /**
     * Refreshes the gateway's timestamps, then marks every device with the reported Zigbee MAC as
     * online and time-stamped.
     */
    private void updateDeviceActual(String message) {
        boxStore.runInTx(()-> {
            try {
                MqttBean bean = gson.fromJson(message, MqttBean.class);
                GateWay gateWay = gateWayBox.query().equal(GateWay_.zigbeeMac,bean.getGatewayMac()).build().findUnique();
                if(gateWay!=null){
                    gateWay.setNowTime(System.currentTimeMillis());
                    gateWay.setSwitchTime(System.currentTimeMillis());
                    gateWayBox.put(gateWay);
                }

                List<Device> devices = deviceBox.query().equal(Device_.zigbeeMac, bean.getDeviceMac()).build().find();
                for (Device dev : devices) {
                    dev.setSwitchTime(System.currentTimeMillis());
                    //是否离网
                    dev.setLwbz(0);
                    // Messages mentioning "version" only refresh timestamps and online flags.
                    // State and actions are copied only to the device whose product type matches,
                    // and an empty switchState leaves the stored one in place.
                    if (!message.contains("version")) {
                        if (TextUtils.equals(dev.getProductType(),bean.getProductType())) {
                            if (!TextUtils.isEmpty(bean.getSwitchState())) {
                                dev.setSwitchState(bean.getSwitchState());
                            }
                            if (bean.getActions() != null) {
                                dev.setActions(gson.toJson(bean.getActions()));
                            }
                        }
                    }

                }
                deviceBox.put(devices);
            }catch (Exception exception){
                exception.printStackTrace();
            }
        });
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken iMqttDeliveryToken) {

    }

    /**
     * Stores the room id on the device and posts it as type 1, but only when the hex frame passes
     * the channel, marker, checksum and function-code checks below.
     */
    private void setMusicRoom(String msg){
        // Character layout: 4-6 channel, 6-22 device MAC, 40-42 start marker, 42-46 room id, 48-50
        // function code. The end marker sits at length-6 and the checksum byte at length-4.
        if (msg.length()>=40){
            String chnannel=msg.substring(4,6);

            if (chnannel.equals("07")) {
                String macCode = msg.substring(6,22);
                String frameEnd=msg.substring(msg.length()-6,msg.length()-4);
                String frameStart=msg.substring(40,42);
                if (frameEnd.equals("FE")&&frameStart.equals("FC")){
                    // The checksum covers everything from index 4 up to, but not including, the
                    // checksum byte.
                    String checkSum=msg.substring(4,msg.length()-4);
                    String endCode=makeChecksum(checkSum);
                    String endMsg=msg.substring(msg.length()-4,msg.length()-2);
                    if (endMsg.equals(endCode)){
                        String fucStart=msg.substring(48,50);

                        if (fucStart.equals("02")){
                            String roomId=msg.substring(42,46);
                            Box<Device> deviceBox = boxStore.boxFor(Device.class);
                            Query<Device> deviceQuery = deviceBox.query().equal(Device_.zigbeeMac,macCode.toUpperCase()).build();
                            Device device= deviceQuery.findFirst();
                            if (device!=null){
                                device.setMusicRoomId(roomId);
                                deviceBox.put(device);
                            }
                            RxBus.getRxBus().post(new RxMusicEvent(macCode.toUpperCase(), roomId,1));
                        }
                    }
                }
            }
        }
    }
    /**
     * Adds the hex byte pairs of data modulo 256 and returns the sum as two upper-case hex digits,
     * so it expects an even-length hex string. Example: "0102FF" sums 1+2+255=258, which wraps to
     * 2 and returns "02". Null or empty input returns "".
     */
    public  String makeChecksum(String data)
    {
        if (data == null || data.equals("")) {
            return "";
        }
        int total = 0;
        int len = data.length();
        int num = 0;
        while (num < len) {
            String s = data.substring(num, num + 2);
            System.out.println(s);
            total += Integer.parseInt(s, 16);
            num = num + 2;
            // Subtracting 256 whenever the total reaches it keeps the total below 256, since each
            // added byte is at most 255.
            if(total >=256) {
                total -= 256;
            }
        }
        int modulus = total % 256;
        String hex = decimalToHex(modulus);
        // decimalToHex returns "" for 0 and a single digit below 16, so padding gives "00" or, for
        // example, "0A".
        while(hex.length() < 2) {
            hex = "0" + hex;
        }
        return hex;
    }

    /**
     * Repeated division by 16 prepends digits, so the most significant digit ends up first. An
     * input of 0 returns an empty string.
     */
    private String decimalToHex(int decimal)
    {
        String hex = "";
        while(decimal != 0) {
            int hexValue = decimal % 16;
            hex = toHexChar(hexValue) + hex;
            decimal = decimal / 16;
        }
        return hex;
    }


    private char toHexChar(int hexValue)
    {
        if(hexValue <= 9 && hexValue >= 0) {
            return (char)(hexValue + '0');
        }else {
            // Values 10 to 15 map to 'A' to 'F'.
            return (char)(hexValue - 10 + 'A');
        }
    }
}
