/*
 * A JUnit rule that gives every test its own AppServer, serving files from stubs/server/data. The
 * rule publishes the server's address as the app.server.url system property. It starts the server
 * in before() and stops it in after(), where it also clears the property so no later test inherits
 * a dead address. Its static await helper polls a condition while draining the main looper, which
 * is where server answers are delivered.
 */
package com.jess.baselibrary.http;

import android.os.Looper;

import org.junit.rules.ExternalResource;

import java.io.File;
import java.util.function.BooleanSupplier;

import appserver.AppServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * For tests that reach the app's server: starts the stand-in (stubs/server) on a free port before
 * each test, points ApiService at it through app.server.url, and stops it after.
 * <pre>
 * &#64;Rule public ServerRule server = new ServerRule();
 * ... ApiService.getPrivacy(listener);  ServerRule.await(() -&gt; listener got its answer);
 * </pre>
 */
public class ServerRule extends ExternalResource {

    public AppServer server;

    @Override
    protected void before() throws Throwable {
        // The argument 0 asks for a free port. The address actually chosen is read back only
        // through url() on the next line.
        server = new AppServer(new File("stubs/server/data")).start(0);
        System.setProperty("app.server.url", server.url());
    }

    @Override
    protected void after() {
        server.stop();
        System.clearProperty("app.server.url");
    }

    /** Runs the main looper's tasks (where ApiService answers) until done holds; fails after 10 s. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // The deadline is computed once, before the loop. A condition that never holds therefore
        // fails after about 10 000 ms, not after a fixed number of rounds.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer within 10 s");
            }
            Thread.sleep(10);
            // Sleeping first gives background threads time to post their results. idle() then runs
            // whatever reached the main looper before done is checked again.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
