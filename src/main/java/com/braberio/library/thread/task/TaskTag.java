package com.braberio.library.thread.task;

/**
 * Gives the string tag of the key a Task returns from getKey.
 */
public interface TaskTag {
    String getTag();
}
