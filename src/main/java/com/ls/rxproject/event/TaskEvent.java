package com.ls.rxproject.event;

/** Posted when the task list must be reloaded (after a level unlock). */
public class TaskEvent {
}
