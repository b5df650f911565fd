/*
 * Sends a REST answer through the app's response pipeline and checks what happens. Each test wraps
 * a BaseResponse, or an error, in an Observable and composes it with
 * RxTransformer.observeOnToMain. It subscribes a ResponseConsumer and an ErrorConsumer, and both
 * append to the shared delivered list. A stored user 7, named by lasted_user_id, is the session
 * whose token and password the tests read back.
 */
package com.example.penn.gtjhome.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.example.penn.gtjhome.db.ObjectBox;
import com.example.penn.gtjhome.db.entity.User;
import com.example.penn.gtjhome.testing.ObjectBoxSupport;
import com.example.penn.gtjhome.ui.login.LoginActivity;
import com.example.penn.gtjhome.util.sputil.SPUtil;
import com.google.gson.Gson;

import io.reactivex.Observable;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A REST answer through RxTransformer, ResponseConsumer and ErrorConsumer, as every
 * request of the app subscribes to it.
 */
@RunWith(RobolectricTestRunner.class)
public class ResponseHandlingTest {

    /**
     * A new instance is made for each test, so this list starts empty every time; responses and
     * throwables land here in arrival order.
     */
    private final List<Object> delivered = new ArrayList<>();

    @BeforeClass
    public static void objectBox() {
        ObjectBoxSupport.assumeAvailable();
    }

    @Before
    public void storedSession() {
        // Emptied first so a user blanked by an earlier test does not carry over into this one.
        ObjectBoxSupport.clear();
        ObjectBoxSupport.putEverywhere(() -> {
            User user = new User();
            user.id = 7;
            user.setToken("token-7");
            user.setPassword("pw");
            return user;
        });
        // Points the session at user 7, the record the token-invalid path is expected to blank.
        SPUtil.putLong("lasted_user_id", 7);
    }

    private void request(Observable<BaseResponse<Object>> answer) throws Exception {
        answer.compose(RxTransformer.<BaseResponse<Object>>observeOnToMain())
                .subscribe(new ResponseConsumer<BaseResponse<Object>>() {
                    @Override
                    public void response(BaseResponse<Object> response) {
                        delivered.add(response);
                    }
                }, new ErrorConsumer(delivered::add));
        // Returns once either a delivery or an activity start is recorded, limit 5000. peek leaves
        // the intent queued, so a test can still take it with getNextStartedActivity.
        ObjectBoxSupport.waitFor(() -> !delivered.isEmpty()
                || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 5000);
    }

    @SuppressWarnings("unchecked")
    private static BaseResponse<Object> answer(String json) {
        // Gson parses into the raw BaseResponse class, hence the unchecked cast; fields absent
        // from the JSON keep their defaults.
        return new Gson().fromJson(json, BaseResponse.class);
    }

    /** A normal answer reaches response() on the main thread; the stored session is left alone. */
    @Test
    public void normalAnswerReachesResponse() throws Exception {
        BaseResponse<Object> ok = answer("{\"success\":true,\"msgCode\":\"00000\",\"msg\":\"成功\"}");
        request(Observable.just(ok));
        // A singleton list means exactly one delivery: no duplicate call and no error alongside
        // it.
        assertEquals(java.util.Collections.singletonList(ok), delivered);
        assertEquals("token-7", ObjectBox.get().boxFor(User.class).get(7).getToken());
    }

    /** msgCode 33333 (token invalid): credentials blanked, login screen opened, no response(). */
    @Test
    public void tokenInvalidClearsSessionAndOpensLogin() throws Exception {
        request(Observable.just(answer("{\"success\":false,\"msgCode\":\"33333\",\"msg\":\"TOKEN失效\"}")));

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The flag is tested by mask because other flags may be set on the same intent.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        User user = ObjectBox.get().boxFor(User.class).get(7);
        assertEquals("", user.getToken());
        assertEquals("", user.getPassword());
        // Neither consumer may have received anything for this answer.
        assertTrue(delivered.isEmpty());
    }

    /** A transport failure goes to the caller's error consumer unchanged. */
    @Test
    public void transportErrorReachesErrorConsumer() throws Exception {
        IOException failure = new IOException("connect refused");
        request(Observable.error(failure));
        assertSame(failure, delivered.get(0));
        // A transport error must not open the login screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }
}
