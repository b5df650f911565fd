/*
 * Reassembles device messages addressed to a given MAC, which may arrive split into numbered
 * parts, and passes each finished command to a registered listener. doCmd slices fixed character
 * ranges from each string and buffers parts in complete_data under their random code until every
 * slot is filled. It then reports the joined command and drops the entry. Messages with a part
 * count of 1 or less skip buffering and go straight to the listener.
 */
package com.example.penn.gtjhome.util;

import com.example.penn.gtjhome.bean.Complete_Cmd;

import java.util.ArrayList;
import java.util.List;

public class DoCmdUtil {
    /**
     * Pending multi-part messages, one entry per random code; an entry stays until all its parts
     * arrive.
     */
    private List<Complete_Cmd> complete_data=new ArrayList<>();
    private DoCmdUtil.DoCmdListener listener;

    public void setListener(DoCmdUtil.DoCmdListener listener) {
        this.listener = listener;
    }

    /**
     * Character offsets: 2-18 must equal mac, 26-30 random code, 30-32 part count, 32-34 part
     * number, payload from 36 to two chars before the end. For example, count "03" and number "02"
     * put the payload in slot 1 of a three-part message. A string that is too short or has
     * non-decimal digits throws, and the catch only prints it.
     */
    public void doCmd(String getCmdOne,String mac){
        try {

            if(getCmdOne.substring(2,18).equals(mac)) {
                String cmd = getCmdOne.substring(36, getCmdOne.length() - 2);
                String randomNum = getCmdOne.substring(26, 30);
                String max = getCmdOne.substring(30, 32);
                int index = -1;
                if (Integer.valueOf(max) > 1) {
                    // total number of parts of the split message
                    int Message_max = Integer.valueOf(max);
                    max = getCmdOne.substring(32, 34);
                    for (int j = 0; j < complete_data.size(); j++) {
                        if (complete_data.get(j).getRandomCode().equals(randomNum)) {
                            index = j;
                            break;
                        }
                    }

                    int Message_index = Integer.valueOf(max);
                    if (index == -1&&Message_max!=0) {
                        index = complete_data.size();
                        complete_data.add(new Complete_Cmd(randomNum, Message_max));
                        if (Message_max == 1) {
                            complete_data.get(index).getCmd()[0] = cmd;
                        } else {
                            complete_data.get(index).getCmd()[Message_index - 1] = cmd;
                        }
                    } else {
                        complete_data.get(index).getCmd()[Message_index - 1] = cmd;

                    }
                    // The message counts as complete only when no slot is null or empty.
                    boolean result = true;
                    for (int i = 0; i < complete_data.get(index).getCmd().length; i++) {
                        if (complete_data.get(index).getCmd()[i] == null||complete_data.get(index).getCmd()[i].equals("")) {
                            result = false;
                            break;
                        }

                    }
                    complete_data.get(index).setComplete(result);
                    if (complete_data.get(index).getIsComplete()) {
                        if(listener!=null){
                            listener.doThings(complete_data.get(index).getRandomCode(),complete_data.get(index).getTureCmd());
                        }

                        // Removing the entry after dispatch lets a later message reuse the same
                        // random code.
                        complete_data.remove(index);
                    }
                } else {
                    //只有一条数据处理一条数据
                    if(listener!=null){
                        listener.doThings(randomNum,cmd);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    public interface DoCmdListener {
        void doThings(String Id,String cmd);
    }
}
