package com.lorvirio.service;

import android.app.admin.DeviceAdminReceiver;

/**
 * The device admin that keeps the app from being uninstalled while it is active.
 */
public class DeviceAdmin extends DeviceAdminReceiver {
}
