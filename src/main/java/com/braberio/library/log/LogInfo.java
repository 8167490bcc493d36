package com.braberio.library.log;

/**
 * 日志信息
 *
 */
public class LogInfo {
    /**
     * Log entries are built fresh per call by FileLogger.log and are not reused.
     */
    private Level level;
    private String message;
    private String tag;
    /**
     * Holds the full stack trace text, or a single "at Class.method(File:line)" caller line when
     * no throwable was given.
     */
    private String throwableInfo;
    /**
     * Set only when a throwable was given, and null otherwise.
     */
    private String throwableMessage;

    /**
     * @return the level
     */
    public Level getLevel() {
        return level;
    }

    /**
     * @return the message
     */
    public String getMessage() {
        return message;
    }

    /**
     * @return the tag
     */
    public String getTag() {
        return tag;
    }

    /**
     * @return the throwableInfo
     */
    public String getThrowableInfo() {
        return throwableInfo;
    }

    /**
     * @return the throwableMessage
     */
    public String getThrowableMessage() {
        return throwableMessage;
    }

    /**
     * @param level the level to set
     */
    public void setLevel(Level level) {
        this.level = level;
    }

    /**
     * @param message the message to set
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * @param tag the tag to set
     */
    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * @param throwableInfo the throwableInfo to set
     */
    public void setThrowableInfo(String throwableInfo) {
        this.throwableInfo = throwableInfo;
    }

    /**
     * @param throwableMessage the throwableMessage to set
     */
    public void setThrowableMessage(String throwableMessage) {
        this.throwableMessage = throwableMessage;
    }

    @Override
    public String toString() {
        // throwableMessage is left out of this text.
        return "LogInfo [level=" + level + ", tag=" + tag + ", message=" + message + ", throwableInfo=" + throwableInfo + "]";
    }

}
