/*
 * Checks that Robolectric creates the application as KGApplication and that it stores itself in
 * AppContextHolder, compared by identity.
 */
package com.samsung.android.kgclient.app;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import appcontext.AppContextHolder;

@RunWith(RobolectricTestRunner.class)
public class KGApplicationTest {

    @Test
    public void hostCreatesApplicationThatStoresItsContext() {
        android.content.Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof KGApplication);
        assertSame(app, AppContextHolder.getInstance().getContext());
    }
}
