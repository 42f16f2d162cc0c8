/*
 * Common base type for every event the task views send to onEvent.
 */
package com.torvifen.km.ui.task;

public abstract class TasksAdapter$Event {}
