package com.telbetra.library.lightweight_frame.take_photo.permission;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a TakePhoto method that must pass PermissionManager.checkPermission before it runs.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface TPermission {
    /**
     * True when the method opens the camera and so also needs CAMERA.
     */
    boolean camera() default false;
}
