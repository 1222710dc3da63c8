/*
 * Checks that the channel and game id read from the app's packaged config are "default" and
 * "demo", the values the other tests log in with.
 */
package com.garvito.aa;

import static org.junit.Assert.assertEquals;

import com.garvito.aa.utils.ConfigValueHandler;
import com.garvito.aa.utils.request.SdkTestSupport;

import org.junit.Test;

public class ConfigValueHandlerTest extends SdkTestSupport {

    @Test
    public void readsChannelAndGameIdFromTheShippedAsset() {
        assertEquals("default", ConfigValueHandler.getChannel(activity));
        assertEquals("demo", ConfigValueHandler.getGameID(activity));
    }
}
