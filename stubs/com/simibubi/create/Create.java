package com.simibubi.create;

import com.simibubi.create.content.trains.GlobalRailwayManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

// Stand-in for Create's main class: its railways and its logger.
public class Create {
    public static final Logger LOGGER = LoggerFactory.getLogger("Create");
    public static final GlobalRailwayManager RAILWAYS = new GlobalRailwayManager();
}
