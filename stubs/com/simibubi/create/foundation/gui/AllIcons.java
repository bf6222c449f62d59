package com.simibubi.create.foundation.gui;

// Stand-in for Create's AllIcons.
public enum AllIcons {
    I_CONFIG_OPEN
}
