/*
 * Checks that Gson fills each NativeAppChannelsInfo getter from its JSON key, such as
 * "System_ChannelId" for getSystemChannelId.
 */
package com.solvavo.eas.meta.json.modal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.google.gson.Gson;
import org.junit.jupiter.api.Test;

class NativeAppChannelsInfoTest {

    @Test
    void fillsEveryKeyAndLeavesAbsentKeysNull() {
        NativeAppChannelsInfo channel = new Gson().fromJson("{\"System_ChannelId\":\"7\",\"System_ChannelAppDescription\":\"Shop app\","
                + "\"System_FabricAppName\":\"shop\",\"System_ChannelName\":\"mobile\",\"System_AppVersion\":\"2.1\",\"relativepath\":\"/apps/shop\"}",
                NativeAppChannelsInfo.class);

        assertEquals("7", channel.getSystemChannelId());
        assertEquals("Shop app", channel.getSystemChannelAppDescription());
        assertEquals("shop", channel.getSystemFabricAppName());
        assertEquals("mobile", channel.getSystemChannelName());
        assertEquals("2.1", channel.getSystemAppVersion());
        assertEquals("/apps/shop", channel.getRelativepath());
        // Only System_ChannelId is given here, so relativepath stays null rather than an empty
        // string.
        assertNull(new Gson().fromJson("{\"System_ChannelId\":\"7\"}", NativeAppChannelsInfo.class).getRelativepath());
    }
}
