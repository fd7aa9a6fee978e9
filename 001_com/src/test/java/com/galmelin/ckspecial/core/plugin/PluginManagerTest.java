/*
 * Checks that a PluginManager built with two null arguments holds its plugins in a fixed order,
 * DBPlugin before RecordingPlugin, compared by runtime class.
 */
package com.galmelin.ckspecial.core.plugin;

import com.galmelin.ckspecial.db.DBPlugin;

import java.util.Arrays;
import java.util.stream.Collectors;

import org.galmelin.ckspecial.fixture.plugin.RecordingPlugin;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class PluginManagerTest {

    @Test
    void pluginsRunInTheirOrder() {
        assertEquals(Arrays.asList(DBPlugin.class, RecordingPlugin.class), new PluginManager(null, null).plugins
                .stream().map(Object::getClass).collect(Collectors.toList()));
    }
}
