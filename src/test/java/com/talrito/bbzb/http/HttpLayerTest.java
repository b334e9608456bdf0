/*
 * Checks the HTTP layer from end to end against a local API server. A later request must see what
 * an earlier one changed, and a refused request must arrive through error(). Each call reports
 * into a Result, and await runs the looper until that Result's over() has been called.
 */
package com.talrito.bbzb.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.talrito.bbzb.AppRunner;
import com.talrito.bbzb.bean.UserInfo;
import com.talrito.bbzb.bean.WeChatLogin;
import com.wechars.httplib.base.HttpLib;
import com.wechars.httplib.base.HttpLibResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The HTTP layer against the server stand-in: state kept between calls, refusals reach error(). */
@RunWith(RobolectricTestRunner.class)
public class HttpLayerTest {

    /** Collects what one request hands back: "data", "empty" or "error: msg". */
    private static final class Result<T> extends HttpLibResult<T> {
        T data;
        /**
         * Stays null until a success or error callback fires; the value records which of them came
         * last.
         */
        String outcome;
        boolean over;

        public void success(T data) {
            this.data = data;
            outcome = "data";
        }

        public void success() {
            outcome = "empty";
        }

        public void error(String msg) {
            outcome = "error: " + msg;
        }

        public void over() {
            over = true;
        }
    }

    /**
     * Runs queued work until over() is called, so outcome and data are final when they are read.
     */
    private static <T> Result<T> await(Result<T> result) {
        AppRunner.idleUntil(() -> result.over);
        return result;
    }

    @Test
    public void aCallSeesWhatAnEarlierOneChangedAndARefusalReachesError() {
        AppRunner.startServer();
        Http http = Http.getInstance();
        Result<WeChatLogin> login = new Result<>();
        http.initApp(login);
        // The token from init goes into the shared header config, so the later requests from Http
        // run as this user.
        HttpLib.updateConfigHeader("Authorization", "Bearer " + await(login).data.getToken());

        Result<Object> saved = new Result<>();
        http.saveUser("nickname", "走路达人", saved);
        assertFalse(await(saved).outcome.startsWith("error"));
        Result<UserInfo> user = new Result<>();
        http.getUserInfo(user);
        assertEquals("走路达人", await(user).data.getNickname());

        Result<Object> refused = new Result<>();
        // An empty nickname is the refused case, and the server's message must come through
        // unchanged after the "error: " prefix.
        http.saveUser("nickname", "", refused);
        assertEquals("error: 昵称不能为空", await(refused).outcome);
    }
}
