package com.torvifen.km.common;

/**
 * Abstract base with no members; KMSuccess and KMError are its subclasses here.
 */
public abstract class KMResult {
}
