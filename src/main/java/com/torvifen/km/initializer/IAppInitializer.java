/*
 * Contract for a startup step that receives the Application; init may throw reflection exceptions.
 */
package com.torvifen.km.initializer;

import android.app.Application;

import java.lang.reflect.InvocationTargetException;

public interface IAppInitializer {
    void init(Application application) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException;
}
