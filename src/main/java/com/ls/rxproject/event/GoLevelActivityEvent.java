package com.ls.rxproject.event;

/** Posted by the red packet room when the daily upgrade screen must open. */
public class GoLevelActivityEvent {
}
