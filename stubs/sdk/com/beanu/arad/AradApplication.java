package com.beanu.arad;

import android.app.Application;

import com.beanu.arad.core.AradCore;
import com.beanu.arad.core.DeviceInfo;

/**
 * Stand-in for the arad framework's application base: sets up the app context, the preferences,
 * the local object store and the device information that the rest of the framework hands out.
 */
public abstract class AradApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AradCore.config = createConfig();
        com.beanu.arad.a.a.init(this);
        com.beanu.arad.a.e.init(this);
        com.beanu.arad.a.b.init(this);
        AradCore.deviceInfo = new DeviceInfo(this);
    }

    protected abstract AradConfig createConfig();
}
