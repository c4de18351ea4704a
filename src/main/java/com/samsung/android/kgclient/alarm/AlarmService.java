/*
 * Job-scheduler counterpart of the alarm receiver: the job id itself is the key into the
 * scheduler's action map, and a recognised id is logged and started through KgUtils.startEvent.
 */
package com.samsung.android.kgclient.alarm;

import android.app.job.JobParameters;
import android.app.job.JobService;

import com.samsung.android.kgclient.utils.KgUtils;
import com.samsung.android.kgclient.utils.UserUtils;

import logging.ContentLogWriter;

import logging.Logger2;

import app.alarm.AlarmScheduler;

import app.kg.TaskType;

public class AlarmService extends JobService {

    @Override
    public final boolean onStartJob(final JobParameters params) {
        if (params == null) {
            Logger2.error("AlarmService", "@onStartJob - params is null");
            return false;
        }

        final int jobId = params.getJobId();
        if (!AlarmScheduler.actionMap.containsKey(jobId)) {
            Logger2.warn("AlarmService", "@onStartJob - action is not valid: " + jobId);
            return false;
        }

        // Job ids 2 and 4 are dropped when UserUtils reports maintenance mode unsupported, even
        // though they are in the map.
        if (UserUtils.isMaintenanceModeUnsupported() && (2 == jobId ||
                4 == jobId)) {
            Logger2.warn("AlarmService", "@onStartJob - maintenance mode is not supported");
            return false;
        }

        final TaskType eventType = (TaskType) AlarmScheduler.actionMap.get(jobId);
        final String actionName = eventType.name();
        Logger2.info("AlarmService", "@onStartJob - Alarm triggered, action -> " + actionName);
        ContentLogWriter.write("[Alarm Service] expired: " + actionName);

        KgUtils.startEvent(eventType, null);
        // Returning false tells the job scheduler that no work is still running, so jobFinished is
        // never called for this job.
        return false;
    }

    @Override
    public final boolean onStopJob(final JobParameters params) {
        // Returning false asks the scheduler not to reschedule a job that was stopped early.
        return false;
    }
}
