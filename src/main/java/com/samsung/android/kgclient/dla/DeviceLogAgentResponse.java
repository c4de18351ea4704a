/*
 * Read-only model of a log-agent reply: an upload URL, an expiry value and a nested log policy
 * with an upload period and an upload on/off flag.
 */
package com.samsung.android.kgclient.dla;

public class DeviceLogAgentResponse {
    private String url;
    private Long expireDate;
    private LogPolicy logPolicy;

    public String getUrl() {
        return url;
    }

    public Long getExpireDate() {
        return expireDate;
    }

    public LogPolicy getLogPolicy() {
        return logPolicy;
    }

    public static class LogPolicy {
        private Long uploadPeriod;
        private Boolean logUpload;

        public Long getUploadPeriod() {
            return uploadPeriod;
        }

        /**
         * Returns the boxed Boolean, which may be null, so callers that unbox it directly can
         * throw.
         */
        public Boolean isLogUpload() {
            return logUpload;
        }

    }
}
