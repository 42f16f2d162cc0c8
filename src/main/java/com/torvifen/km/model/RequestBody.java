/*
 * Memberless marker type for the body carried by a RequestMessage.
 */
package com.torvifen.km.model;

public interface RequestBody {}
