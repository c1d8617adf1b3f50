package com.obtedor.screenrecorder.hdscreen.lecturerecorder.Services;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.Log;

import events.CameraStoppedEvent;

import subscriber.EventSubscriber;

import n2.EventBus;

/**
 * Controls the camera overlay. Starting it starts and binds FloatingButtonCameraViewService.
 * Destroying it unbinds (once started), clears the "tools_camera" preference and posts
 * CameraStoppedEvent.
 */
public class FloatingButtonControlCameraService extends Service {
    @Override
    public android.os.IBinder onBind(Intent intent) {
        Log.d("SCREENRECORDER_LOG", "Binding successful!");
        return binder;
    }

    public ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, android.os.IBinder service) {
            FloatingButtonCameraViewService.CameraViewBinder binder = (FloatingButtonCameraViewService.CameraViewBinder) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    public EventSubscriber subscriber = new EventSubscriber() {
        @Override
        public void onEvent(Object o) {

        }
    };

    public IBinder binder = new CameraBinder();

    public class CameraBinder extends Binder {

    }

    public SharedPreferences preferences;
    /** Set once onStartCommand has bound the camera view service; onDestroy unbinds only then. */
    public boolean bound;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned here, so onDestroy can write through it also when the service was only bound.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        EventBus.getInstance().register(subscriber);
    }

    @Override
    public void onDestroy() {
        if (bound) {
            unbindService(connection);
        }
        preferences.edit().putBoolean("tools_camera", false).apply();
        EventBus.getInstance().post(new CameraStoppedEvent());
        EventBus.getInstance().unregister(subscriber);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Started as well as bound, so the camera view service keeps running after the unbind in
        // onDestroy until it is stopped itself.
        Intent service = new Intent(this, FloatingButtonCameraViewService.class);
        startService(service);
        bindService(service, connection, BIND_AUTO_CREATE);
        bound = true;

        return super.onStartCommand(intent, flags, startId);
    }
}
