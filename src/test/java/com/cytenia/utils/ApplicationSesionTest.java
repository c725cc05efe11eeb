package com.cytenia.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApplicationSesionTest {

    @Test
    public void keepsReadsRemovesAndClearsValues() {
        ApplicationSesion.setContext(RuntimeEnvironment.getApplication());
        ApplicationSesion.setToPreference("name", "value");
        ApplicationSesion.setBooleanToPreference("flag", true);
        assertEquals("value", ApplicationSesion.getFromPreference("name"));
        assertTrue(ApplicationSesion.getBooleanFromPreference("flag"));

        ApplicationSesion.removeFromPreference("name");
        assertEquals("", ApplicationSesion.getFromPreference("name"));
        assertTrue(ApplicationSesion.getBooleanFromPreference("flag"));

        ApplicationSesion.clearAllFromPreference();
        assertFalse(ApplicationSesion.getBooleanFromPreference("flag"));
    }
}
