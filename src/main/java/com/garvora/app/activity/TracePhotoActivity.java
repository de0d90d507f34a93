package com.garvora.app.activity;

/**
 * This class has no fields or methods and does not extend any Activity class.
 */
public class TracePhotoActivity  {
}
