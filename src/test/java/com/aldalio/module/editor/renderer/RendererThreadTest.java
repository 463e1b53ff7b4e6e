/*
 * Pins the ordering contract of RendererThread. The start callback runs first, on a thread other
 * than the caller's, with an EGL context available. Events queued before or after start then run
 * in queue order on that same thread.
 */
package com.aldalio.module.editor.renderer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RendererThreadTest {

    @Test
    public void startCallbackRunsFirstThenQueuedEventsInOrder() throws Exception {
        RendererThread rendererThread = new RendererThread();
        // Synchronized because the renderer thread writes these lists while the test thread reads
        // them.
        List<String> calls = Collections.synchronizedList(new ArrayList<>());
        List<Thread> threads = Collections.synchronizedList(new ArrayList<>());
        CountDownLatch done = new CountDownLatch(1);

        // queued before start: still runs after the start callback
        rendererThread.queueEvent((egl, gl) -> calls.add("first event"));
        rendererThread.start((egl, gl) -> {
            threads.add(Thread.currentThread());
            calls.add("start, context " + (rendererThread.getEglContext() != null) + ", egl " + (egl != null));
        });
        rendererThread.queueEvent((egl, gl) -> calls.add("second event"));
        rendererThread.queueEvent((egl, gl) -> {
            threads.add(Thread.currentThread());
            done.countDown();
        });

        // The latch is counted down by the last queued event, so once await returns every earlier
        // callback has run. release follows only then.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        rendererThread.release();
        assertEquals(Arrays.asList("start, context true, egl true", "first event", "second event"), calls);
        assertNotSame(Thread.currentThread(), threads.get(0));
        // Entry 0 is the start callback's thread and entry 1 the last event's, so one thread ran
        // both.
        assertEquals(threads.get(0), threads.get(1));
    }
}
