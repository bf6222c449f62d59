package com.elrerix.createindividualtrainspeeds;

import net.minecraftforge.fml.loading.FMLLoader;

import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

// Starts the stand-in loader before any test class loads a class that the mixins target
public class ModLoaderSession implements LauncherSessionListener {
    @Override
    public void launcherSessionOpened(LauncherSession session) {
        try {
            // Must run before any test class touches a class the mod patches.
            FMLLoader.load("com.elrerix.createindividualtrainspeeds.create_individual_train_speeds");
        } catch (Exception e) {
            // The listener may not throw checked exceptions, so a failed load is rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
    }
}
