/*
 * Names the preference keys shared across the app, so every caller reads and writes the same
 * stored entries.
 */
package com.example.penn.gtjhome.util.sputil;

public interface SPKey {

    String REGISTRATION_ID = "registrationID";

    String EZ_TOKEN = "ez_token";

    String JOINT_CONTROL = "jointcontrol";

    String VIBRATION = "vibration";

    String RECEIVE_PUSH = "receive_push";

    String LASTED_USER_TOKEN = "lasted_user_token";

    String LASTED_USER_ID = "lasted_user_id";
}
