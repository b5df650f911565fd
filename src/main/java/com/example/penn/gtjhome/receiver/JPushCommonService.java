/*
 * Subclasses the JPush JCommonService without adding or overriding any behaviour.
 */
package com.example.penn.gtjhome.receiver;

import cn.jpush.android.service.JCommonService;

public class JPushCommonService extends JCommonService {
}
