/*
 * Robolectric tests of AdLoadTask.run: it loads with the unit id, request builder and orientation
 * given to its constructor and reports the outcome to its callback, while a refused load is only
 * logged.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import request.RequestBuilder;

@RunWith(RobolectricTestRunner.class)
public class AdLoadTaskTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> heard = new ArrayList<>();

    @Test
    public void runLoadsWithItsStoredArgumentsAndTheCallbackHearsTheOutcome() {
        // heard::add records each message the callback gets; the unit-7 message names both the
        // unit and orientation 2, and nothing is logged.
        new AdLoadTask(context, "unit-7", new RequestBuilder(), 2, heard::add).run();
        assertEquals(List.of("No ad loaded for unit-7 in orientation 2"), heard);
        assertTrue(ShadowLog.getLogsForTag("AppOpenAd.load").isEmpty());
    }

    @Test
    public void aRefusedLoadIsReportedAndNotRethrown() {
        // With this unit id the load is refused: the callback stays silent and exactly one log
        // entry carries the IllegalStateException, so run catches it instead of throwing.
        new AdLoadTask(context, "", new RequestBuilder(), 1, heard::add).run();
        assertTrue(heard.isEmpty());
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("AppOpenAd.load");
        assertEquals(1, logs.size());
        assertTrue(logs.get(0).throwable instanceof IllegalStateException);
    }
}
