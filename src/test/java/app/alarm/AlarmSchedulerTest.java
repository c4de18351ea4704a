/*
 * Drives AlarmScheduler through Robolectric's alarm manager and job scheduler, then reads the
 * service start each firing causes to learn which task ran. The test expects id 1 to start BLINK
 * and id 13 to start HEARTBEAT, while id 99 schedules no job at all.
 */
package app.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.os.Looper;

import com.samsung.android.kgclient.alarm.AlarmService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import app.kg.TaskType;

/** Alarms are scheduled as jobs or exact alarms; when one fires, its task is started. */
@RunWith(RobolectricTestRunner.class)
public class AlarmSchedulerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Each call pops one started service from the shadow's queue, so two calls read two different
     * starts.
     */
    private TaskType startedEvent() {
        Intent started = shadowOf(app).getNextStartedService();
        return (TaskType) started.getSerializableExtra("com.samsung.android.prilelio.KEY_KGEVENT");
    }

    @Test
    public void exactAlarmFiresItsTaskThroughAlarmReceiver() {
        // Lets the shadow grant exact alarms so scheduleAlarmAtExact can set one.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        AlarmScheduler.scheduleAlarmAtExact(1, System.currentTimeMillis() + 60000L);
        assertTrue(AlarmScheduler.isAlarmScheduled(1));
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        // Fires the alarm at once instead of waiting 60 s; its pending intent is delivered only
        // when the main looper is idled on the next line.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(TaskType.BLINK, startedEvent());
        AlarmScheduler.cancelAlarm(1);
        assertFalse(AlarmScheduler.isAlarmScheduled(1));
    }

    @Test
    public void delayedJobRunsItsTaskThroughAlarmService() {
        AlarmScheduler.scheduleAlarmAtDelay(13, 60000L);
        JobInfo job = app.getSystemService(JobScheduler.class).getPendingJob(13);
        assertEquals(AlarmService.class.getName(), job.getService().getClassName());
        assertEquals(60000L, job.getMinLatencyMillis());
        AlarmService service = Robolectric.setupService(AlarmService.class);
        // Only the job id, 13, is set; the service must start the task for that id and return
        // false, meaning the job is already done when onStartJob returns.
        assertFalse(service.onStartJob(new JobParameters(null, null, 13, null, null, null, 0, false, false, false, null, null, null)));
        assertEquals(TaskType.HEARTBEAT, startedEvent());
        AlarmScheduler.scheduleAlarmAtDelay(99, 1000L);
        // Id 99 must leave no pending job, so an id without a task is expected to schedule
        // nothing.
        assertEquals(null, app.getSystemService(JobScheduler.class).getPendingJob(99));
    }
}
