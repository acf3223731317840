/*
 * Sets up each order and payment test with a reset backend, one user whose access token is
 * installed in MyApplication, and two saved addresses. It also offers helpers that launch screens
 * through Robolectric and read their text and list rows. login() runs before every test, so the
 * fields below are rebuilt each time and never carry over between tests.
 */
package com.solveria.android;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solveria.android.backend.Backend;
import com.solveria.android.backend.Model;
import com.solveria.android.bean.AccessToken;
import com.solveria.android.view.MyApplication;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;

/** Orders and payment tests: a fresh backend, a logged-in user with a Beijing and a Shanghai address. */
public abstract class OrderTestBase {
    protected Backend backend;
    protected Model.User user;
    protected Model.Address beijing;
    protected Model.Address shanghai;

    @Before
    public void login() {
        backend = Backend.reset();
        user = backend.addUser("13800000001", "123456");
        // The backend's JSON for this user is parsed into the static MyApplication.accessToken,
        // which stays set until the next login() replaces it.
        MyApplication.accessToken = new Gson().fromJson(backend.tokenJson(user), AccessToken.class);
        beijing = backend.addAddress(user, "张三", "13900000001", "北京", "北京市", "朝阳区", "建国路1号");
        shanghai = backend.addAddress(user, "李四", "13900000002", "上海", "上海市", "浦东新区", "世纪大道3号");
        // the screens' AsyncTasks run where they are started; their results wait on the main looper
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** A personal order Beijing to Shanghai by company 1, 1 kg: ¥20.00 to pay. */
    protected Model.Order order() {
        return backend.addOrder(user, beijing, shanghai, 1, 1f);
    }

    /**
     * Static and opened only once, so later calls to offline() reuse the same port instead of
     * binding more sockets.
     */
    private static ServerSocket cutOff;

    /**
     * The network drops: each request is cut off (a refused one would be retried without the proxy)
     * until Backend.start() sets the proxy again.
     */
    protected static void offline() throws IOException {
        if (cutOff == null) {
            // Port 0 lets the system pick any free port, and binding to loopback keeps it
            // reachable from this machine only.
            cutOff = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
            Thread cutter = new Thread(() -> {
                while (true) {
                    try {
                        // Every connection is accepted and closed at once; the loop ends only when
                        // accept throws, for example once the socket is closed.
                        cutOff.accept().close();
                    } catch (IOException e) {
                        return;
                    }
                }
            });
            // A daemon thread, so the endless accept loop does not keep the test JVM alive.
            cutter.setDaemon(true);
            cutter.start();
        }
        System.setProperty("http.proxyPort", String.valueOf(cutOff.getLocalPort()));
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setClass retargets the given intent, so an intent captured from another screen can be
        // passed unchanged; setup() drives the activity to resumed and visible.
        T activity = Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
        TestSupport.settle();
        return activity;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static Adapter adapter(AdapterView<?> view) {
        Adapter adapter = view.getAdapter();
        // A list with header or footer views wraps its adapter, and unwrapping makes positions
        // count data rows only.
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    /** Row i as the list draws it. */
    protected static View row(AdapterView<?> view, int i) {
        // A null convertView makes the adapter build a fresh row instead of reusing one.
        return adapter(view).getView(i, null, view);
    }
}
