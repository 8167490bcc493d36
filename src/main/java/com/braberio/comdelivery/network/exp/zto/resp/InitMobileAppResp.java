package com.braberio.comdelivery.network.exp.zto.resp;

import java.util.List;

/**
 * Models the reply to a mobile app initialisation call. A status string decides success, and a
 * nested ResultBean carries the error details, the issued token and identifiers, and a CfgBean of
 * settings. isSuccess and getErrorMessage are the only methods that derive anything; every other
 * member just stores or returns a value. Until set, objects, lists and strings are null, numbers
 * are 0 and booleans are false. CfgBean in turn holds lists of UrlRulesBean and
 * IgnoredErrRulesBean, each built around a rule string and an int matchMode.
 */
public class InitMobileAppResp {
    /**
     * Null until setResult is called. getErrorMessage guards against that, but callers of
     * getResult must check for null too.
     */
    private ResultBean result;
    /**
     * Only this string decides success, through isSuccess.
     */
    private String status;

    /**
     * Returns an empty string on success, otherwise the errorMessage from result, otherwise a
     * fixed fallback text. For example, status "error" with result.errorMessage "timeout" gives
     * "timeout", while status "error" with result null gives the fallback.
     */
    public String getErrorMessage() {
        // Checked first, so a success reply never reports an error even if result carries an
        // errorMessage.
        if (isSuccess()) {
            return "";
        }
        // Only null is checked here, so an empty errorMessage is returned as "" instead of falling
        // through to the fallback. The outer class may read the nested class's private field
        // directly.
        if (result != null && result.errorMessage != null) {
            return result.errorMessage;
        }
        // Reached when the call failed and no message was supplied, for example when both status
        // and result are null.
        return "返回失败";
    }

    public ResultBean getResult() {
        return result;
    }

    public String getStatus() {
        return status;
    }

    public boolean isSuccess() {
        // The comparison is exact and case-sensitive, so "Success" or " success" count as failure.
        // A null status is failure and does not throw, and errorCode plays no part in the result.
        return status != null && status.equals("success");
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Static nested class, so it can be created without an InitMobileAppResp instance. It holds
     * the error details next to the values issued on success.
     */
    public static class ResultBean {
        /**
         * Explicitly starts at 0, which is also Java's default for an int, so a reply that never
         * sets it reads as code 0.
         */
        private int errorCode = 0;
        private String errorMessage;
        private String token;
        private String did;
        private String tyId;
        private String tySecretKey;
        /**
         * enabled and disabledTimeout are primitive ints, so unset they read as 0. No method here
         * interprets them.
         */
        private int enabled;
        private int disabledTimeout;
        /**
         * Null until setCfg is called, so callers must check it before reading any setting.
         */
        private CfgBean cfg;

        public CfgBean getCfg() {
            return cfg;
        }

        public String getDid() {
            return did;
        }

        public int getDisabledTimeout() {
            return disabledTimeout;
        }

        public int getEnabled() {
            return enabled;
        }

        public int getErrorCode() {
            return errorCode;
        }

        public String getErrorMessage() {
            return errorMessage;
        }

        public String getToken() {
            return token;
        }

        public String getTyId() {
            return tyId;
        }

        public String getTySecretKey() {
            return tySecretKey;
        }

        public void setCfg(CfgBean cfg) {
            this.cfg = cfg;
        }

        public void setDid(String did) {
            this.did = did;
        }

        public void setDisabledTimeout(int disabledTimeout) {
            this.disabledTimeout = disabledTimeout;
        }

        public void setEnabled(int enabled) {
            this.enabled = enabled;
        }

        public void setErrorCode(int errorCode) {
            this.errorCode = errorCode;
        }

        public void setErrorMessage(String errorMessage) {
            this.errorMessage = errorMessage;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setTyId(String tyId) {
            this.tyId = tyId;
        }

        public void setTySecretKey(String tySecretKey) {
            this.tySecretKey = tySecretKey;
        }

        /**
         * Flat holder of settings: unset int fields read 0 and unset boolean fields read false,
         * while cdnHeaderName, netCellInfo, urlRules and ignoredErrRules stay null. No method here
         * validates or combines these values.
         */
        public static class CfgBean {
            private int actions;
            private int interval;
            /**
             * dnsconn, enableExtension, enableErrTrace and enableErrPing are primitive booleans.
             * An unset one reads false and can't be told apart from an explicit false.
             */
            private boolean dnsconn;
            private boolean enableExtension;
            private int urlFilterMode;
            private int crashTrails;
            private int anrThreshold;
            private int anrActions;
            private int stackDepth;
            private int hotStartThreshold;
            private int intervalOnIdle;
            private int slowPageThreshold;
            private int slowStartThreshold;
            private int slowDomThreshold;
            private int slowPageLoadThreshold;
            private int slowFirstPaintThreshold;
            private int slowFirstScreenThreshold;
            private int slowPageDurationThreshold;
            private int slowInteractionThreshold;
            private int slowUserActionThreshold;
            private int uiTraces;
            private int uiTraceSize;
            private int uiTraceThreshold;
            private int uiPages;
            private boolean enableErrTrace;
            private boolean enableErrPing;
            private int uiTraceRetries;
            private String cdnHeaderName;
            private int features;
            private int betaOn;
            private int betaFeatures;
            /**
             * Stored by reference, so getNetCellInfo returns the same list setNetCellInfo
             * received, and changes to that list show through this object.
             */
            private List<String> netCellInfo;
            private int errs;
            private int errRspSize;
            private int userActions;
            private int actionAge;
            private int actionFailureThreshold;
            /**
             * Both rule lists are kept exactly as given, with no copying or sorting. An absent
             * list stays null rather than empty.
             */
            private List<UrlRulesBean> urlRules;
            private List<IgnoredErrRulesBean> ignoredErrRules;

            public int getActionAge() {
                return actionAge;
            }

            public int getActionFailureThreshold() {
                return actionFailureThreshold;
            }

            public int getActions() {
                return actions;
            }

            public int getAnrActions() {
                return anrActions;
            }

            public int getAnrThreshold() {
                return anrThreshold;
            }

            public int getBetaFeatures() {
                return betaFeatures;
            }

            public int getBetaOn() {
                return betaOn;
            }

            public String getCdnHeaderName() {
                return cdnHeaderName;
            }

            public int getCrashTrails() {
                return crashTrails;
            }

            public int getErrRspSize() {
                return errRspSize;
            }

            public int getErrs() {
                return errs;
            }

            public int getFeatures() {
                return features;
            }

            public int getHotStartThreshold() {
                return hotStartThreshold;
            }

            public List<IgnoredErrRulesBean> getIgnoredErrRules() {
                return ignoredErrRules;
            }

            public int getInterval() {
                return interval;
            }

            public int getIntervalOnIdle() {
                return intervalOnIdle;
            }

            public List<String> getNetCellInfo() {
                return netCellInfo;
            }

            public int getSlowDomThreshold() {
                return slowDomThreshold;
            }

            public int getSlowFirstPaintThreshold() {
                return slowFirstPaintThreshold;
            }

            public int getSlowFirstScreenThreshold() {
                return slowFirstScreenThreshold;
            }

            public int getSlowInteractionThreshold() {
                return slowInteractionThreshold;
            }

            public int getSlowPageDurationThreshold() {
                return slowPageDurationThreshold;
            }

            public int getSlowPageLoadThreshold() {
                return slowPageLoadThreshold;
            }

            public int getSlowPageThreshold() {
                return slowPageThreshold;
            }

            public int getSlowStartThreshold() {
                return slowStartThreshold;
            }

            public int getSlowUserActionThreshold() {
                return slowUserActionThreshold;
            }

            public int getStackDepth() {
                return stackDepth;
            }

            public int getUiPages() {
                return uiPages;
            }

            public int getUiTraceRetries() {
                return uiTraceRetries;
            }

            public int getUiTraceSize() {
                return uiTraceSize;
            }

            public int getUiTraceThreshold() {
                return uiTraceThreshold;
            }

            public int getUiTraces() {
                return uiTraces;
            }

            public int getUrlFilterMode() {
                return urlFilterMode;
            }

            /**
             * Returns the stored list itself, so a caller that adds or removes rules changes this
             * configuration.
             */
            public List<UrlRulesBean> getUrlRules() {
                return urlRules;
            }

            public int getUserActions() {
                return userActions;
            }

            /**
             * Boolean getters use the is prefix, following the JavaBeans convention for boolean
             * properties.
             */
            public boolean isDnsconn() {
                return dnsconn;
            }

            public boolean isEnableErrPing() {
                return enableErrPing;
            }

            public boolean isEnableErrTrace() {
                return enableErrTrace;
            }

            public boolean isEnableExtension() {
                return enableExtension;
            }

            public void setActionAge(int actionAge) {
                this.actionAge = actionAge;
            }

            public void setActionFailureThreshold(int actionFailureThreshold) {
                this.actionFailureThreshold = actionFailureThreshold;
            }

            public void setActions(int actions) {
                this.actions = actions;
            }

            public void setAnrActions(int anrActions) {
                this.anrActions = anrActions;
            }

            public void setAnrThreshold(int anrThreshold) {
                this.anrThreshold = anrThreshold;
            }

            public void setBetaFeatures(int betaFeatures) {
                this.betaFeatures = betaFeatures;
            }

            public void setBetaOn(int betaOn) {
                this.betaOn = betaOn;
            }

            public void setCdnHeaderName(String cdnHeaderName) {
                this.cdnHeaderName = cdnHeaderName;
            }

            public void setCrashTrails(int crashTrails) {
                this.crashTrails = crashTrails;
            }

            public void setDnsconn(boolean dnsconn) {
                this.dnsconn = dnsconn;
            }

            public void setEnableErrPing(boolean enableErrPing) {
                this.enableErrPing = enableErrPing;
            }

            public void setEnableErrTrace(boolean enableErrTrace) {
                this.enableErrTrace = enableErrTrace;
            }

            public void setEnableExtension(boolean enableExtension) {
                this.enableExtension = enableExtension;
            }

            public void setErrRspSize(int errRspSize) {
                this.errRspSize = errRspSize;
            }

            public void setErrs(int errs) {
                this.errs = errs;
            }

            public void setFeatures(int features) {
                this.features = features;
            }

            public void setHotStartThreshold(int hotStartThreshold) {
                this.hotStartThreshold = hotStartThreshold;
            }

            public void setIgnoredErrRules(List<IgnoredErrRulesBean> ignoredErrRules) {
                this.ignoredErrRules = ignoredErrRules;
            }

            public void setInterval(int interval) {
                this.interval = interval;
            }

            public void setIntervalOnIdle(int intervalOnIdle) {
                this.intervalOnIdle = intervalOnIdle;
            }

            public void setNetCellInfo(List<String> netCellInfo) {
                this.netCellInfo = netCellInfo;
            }

            public void setSlowDomThreshold(int slowDomThreshold) {
                this.slowDomThreshold = slowDomThreshold;
            }

            public void setSlowFirstPaintThreshold(int slowFirstPaintThreshold) {
                this.slowFirstPaintThreshold = slowFirstPaintThreshold;
            }

            public void setSlowFirstScreenThreshold(int slowFirstScreenThreshold) {
                this.slowFirstScreenThreshold = slowFirstScreenThreshold;
            }

            public void setSlowInteractionThreshold(int slowInteractionThreshold) {
                this.slowInteractionThreshold = slowInteractionThreshold;
            }

            public void setSlowPageDurationThreshold(int slowPageDurationThreshold) {
                this.slowPageDurationThreshold = slowPageDurationThreshold;
            }

            public void setSlowPageLoadThreshold(int slowPageLoadThreshold) {
                this.slowPageLoadThreshold = slowPageLoadThreshold;
            }

            public void setSlowPageThreshold(int slowPageThreshold) {
                this.slowPageThreshold = slowPageThreshold;
            }

            public void setSlowStartThreshold(int slowStartThreshold) {
                this.slowStartThreshold = slowStartThreshold;
            }

            public void setSlowUserActionThreshold(int slowUserActionThreshold) {
                this.slowUserActionThreshold = slowUserActionThreshold;
            }

            public void setStackDepth(int stackDepth) {
                this.stackDepth = stackDepth;
            }

            public void setUiPages(int uiPages) {
                this.uiPages = uiPages;
            }

            public void setUiTraceRetries(int uiTraceRetries) {
                this.uiTraceRetries = uiTraceRetries;
            }

            public void setUiTraceSize(int uiTraceSize) {
                this.uiTraceSize = uiTraceSize;
            }

            public void setUiTraceThreshold(int uiTraceThreshold) {
                this.uiTraceThreshold = uiTraceThreshold;
            }

            public void setUiTraces(int uiTraces) {
                this.uiTraces = uiTraces;
            }

            public void setUrlFilterMode(int urlFilterMode) {
                this.urlFilterMode = urlFilterMode;
            }

            public void setUrlRules(List<UrlRulesBean> urlRules) {
                this.urlRules = urlRules;
            }

            public void setUserActions(int userActions) {
                this.userActions = userActions;
            }

            /**
             * One ignored-error rule: an errs string, a rule string and an int matchMode. No
             * method here applies them to actual errors.
             */
            public static class IgnoredErrRulesBean {
                private String errs;
                private String rule;
                /**
                 * Reads 0 when never set.
                 */
                private int matchMode;

                public String getErrs() {
                    return errs;
                }

                public int getMatchMode() {
                    return matchMode;
                }

                public String getRule() {
                    return rule;
                }

                public void setErrs(String errs) {
                    this.errs = errs;
                }

                public void setMatchMode(int matchMode) {
                    this.matchMode = matchMode;
                }

                public void setRule(String rule) {
                    this.rule = rule;
                }
            }

            /**
             * One URL rule, pairing a rule string with an int matchMode. It has the same shape as
             * IgnoredErrRulesBean without the errs field.
             */
            public static class UrlRulesBean {
                private String rule;
                private int matchMode;

                public int getMatchMode() {
                    return matchMode;
                }

                public String getRule() {
                    return rule;
                }

                public void setMatchMode(int matchMode) {
                    this.matchMode = matchMode;
                }

                public void setRule(String rule) {
                    this.rule = rule;
                }
            }
        }
    }
}
