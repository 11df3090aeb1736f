/*
 * Declares a single no-argument hook, onlogin, for implementers.
 */
package com.telnelin.keeplive.config;

public interface KeepTyService {
    void onlogin();
}
