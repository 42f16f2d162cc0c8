/*
 * Memberless marker interface for response bodies, declaring nothing to implement.
 */
package com.torvifen.km.model;

public interface ResponseBody {}
