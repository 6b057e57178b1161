package support;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * One real 800x480 LWJGL3 window for the whole test run (under Xvfb where there is no display).
 * Its render loop only runs what the tests hand it, so each test drives the game's frames itself.
 */
public final class GdxTestApp {
    private static final BlockingQueue<FutureTask<?>> tasks = new LinkedBlockingQueue<>();
    /**
     * This is set only after create has run, under the lock of start.
     */
    private static Thread loop;

    private GdxTestApp() {
    }

    public static synchronized void start() throws InterruptedException {
        // There is one window for the whole run, so later calls return at once.
        if (loop != null) return;
        CountDownLatch ready = new CountDownLatch(1);
        // The Lwjgl3Application constructor runs the main loop and does not return until the
        // window closes, so it needs a thread of its own.
        Thread thread = new Thread(() -> {
            Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
            config.setWindowedMode(800, 480);
            config.setResizable(false);
            config.disableAudio(true);
            config.setForegroundFPS(60);
            new Lwjgl3Application(new ApplicationAdapter() {
                @Override
                public void create() {
                    ready.countDown();
                }

                @Override
                public void render() {
                    // Every queued task runs on the next frame; a task still waiting after 120
                    // seconds makes onGl time out.
                    FutureTask<?> task;
                    while ((task = tasks.poll()) != null) task.run();
                }
            }, config);
        }, "gdx-test-loop");
        // The thread is a daemon, so its endless loop does not keep the JVM alive once the tests
        // are done.
        thread.setDaemon(true);
        thread.start();
        if (!ready.await(60, TimeUnit.SECONDS)) throw new IllegalStateException("no window");
        loop = thread;
    }

    /** Runs the call on the GL thread and hands back its result or rethrows what it threw. */
    public static <T> T onGl(Callable<T> call) throws Exception {
        start();
        // On the loop thread itself, queuing would deadlock, because the task could not run until
        // this call returned.
        if (Thread.currentThread() == loop) return call.call();
        FutureTask<T> task = new FutureTask<>(call);
        tasks.add(task);
        try {
            return task.get(120, TimeUnit.SECONDS);
        } catch (ExecutionException e) {
            // This unwraps the cause, so the test sees the original exception or AssertionError.
            if (e.getCause() instanceof Exception) throw (Exception) e.getCause();
            throw (Error) e.getCause();
        }
    }

    public static void onGl(Runnable run) throws Exception {
        onGl(() -> {
            run.run();
            return null;
        });
    }
}
